/*
 * Turns the login server's reply into HomeModel fields and one Handler message per reply, 10 or
 * 11. getHttp's worker thread calls onReceive or onError, so these methods touch no views and
 * leave the UI work to the handler's thread.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.seltebex.texaspoker.est.hd.model.FacebookLoginModel;
import com.seltebex.texaspoker.est.hd.model.HomeModel;

import org.json.JSONObject;

/**
 * HTTP 登录的应答: reads the login reply into HomeModel and tells the handler, what = 10 with
 * returnNo and returnMsg in the message's Bundle, or what = 11 when the request or the reading
 * failed. The reply is a JSON object: returnNo and returnMsg (text); when returnNo is "0" also
 * pid (the player id) and token for the game server's login, minVersion and lastVersion, and
 * championship_daily_closed, championship_weekly_closed and konckout_closed (1 closed).
 */
public class HttpReceive {
	public static final int MSG_SUCCESS = 10;
	public static final int MSG_NETWORK_BROKEN = 11;

	private Handler mHandler;

	public HttpReceive(Handler handler) {
		mHandler = handler;
	}

	public void onReceive(String reply) {
		Bundle data = new Bundle();
		try {
			JSONObject json = new JSONObject(reply);
			String returnNo = json.getString("returnNo");
			// Any other returnNo leaves HomeModel untouched but still sends 10, so the handler
			// must check returnNo.
			if ("0".equals(returnNo)) {
				HomeModel homeModel = Game.getHomeModel();
				FacebookLoginModel loginModel = homeModel.getFacebookLoginModel();
				// Created on the first successful login and reused afterwards, so a later login
				// overwrites its player id and token.
				if (loginModel == null) {
					loginModel = new FacebookLoginModel();
					homeModel.setFacebookLoginModel(loginModel);
				}
				// token and pid are required on success; if either is missing the read throws
				// before any field is stored, and 11 is sent even though returnNo was "0".
				String token = json.getString("token");
				loginModel.setPlayerId(json.getInt("pid"));
				loginModel.setTokenKey(token);
				// Measured in bytes of the platform's default charset, not in characters.
				loginModel.setTokenKeyLen((short) token.getBytes().length);
				// The opt readers return "" or 0 for a missing key, so an absent closed flag
				// counts as open.
				homeModel.setMinVersion(json.optString("minVersion"));
				homeModel.setLastVersion(json.optString("lastVersion"));
				homeModel.setChampionship_daily_closed(json.optInt("championship_daily_closed"));
				homeModel.setChampionship_weekly_closed(json.optInt("championship_weekly_closed"));
				homeModel.setKonckout_closed(json.optInt("konckout_closed"));
			}
			data.putString("returnNo", returnNo);
			data.putString("returnMsg", json.optString("returnMsg"));
		} catch (Exception e) {
			CommonTools.DebugLog("HttpReceive", "login reply: " + e);
			onError();
			return;
		}
		// Reached only when parsing did not throw, so a reply produces either this message or
		// onError's, never both.
		Message msg = mHandler.obtainMessage(MSG_SUCCESS);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	public void onError() {
		mHandler.sendEmptyMessage(MSG_NETWORK_BROKEN);
	}
}
