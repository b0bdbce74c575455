/*
 * Feeds login replies as JSON text to HttpReceive and reads what it posts to its handler. Any
 * reply with a return number should give message 10, with returnNo and returnMsg in the bundle.
 * Text that is not JSON, or that lacks returnNo, should give 11. A successful reply must also fill
 * Game's shared home model, including a new Facebook login model.
 */
package com.seltebex.texaspoker.est.hd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seltebex.texaspoker.est.hd.model.FacebookLoginModel;
import com.seltebex.texaspoker.est.hd.model.HomeModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpReceiveTest {
	private final ArrayList<Message> received = new ArrayList<Message>();
	private final HttpReceive receive = new HttpReceive(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The copy is needed because the looper recycles the delivered message once
			// handleMessage returns, which would clear its fields before the asserts read them.
			Message copy = new Message();
			copy.copyFrom(msg);
			received.add(copy);
		}
	});

	/**
	 * Clears earlier replies, runs the looper until the posted message is handled, and requires
	 * exactly one message per reply.
	 */
	private Message reply(String text) {
		received.clear();
		receive.onReceive(text);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
		return received.get(0);
	}

	@Test
	public void aSuccessfulLoginFillsHomeModelAndTheBundle() {
		HomeModel homeModel = Game.getHomeModel();
		// Cleared first, so the asserts can only see a model that this reply made.
		homeModel.setFacebookLoginModel(null);
		Message msg = reply("{\"returnNo\":\"0\",\"returnMsg\":\"ok\",\"pid\":1007,\"token\":\"t-42\","
				+ "\"minVersion\":\"1.0\",\"lastVersion\":\"1.2\",\"championship_daily_closed\":1,"
				+ "\"championship_weekly_closed\":0,\"konckout_closed\":1}");
		assertEquals(10, msg.what);
		assertEquals("0", msg.getData().getString("returnNo"));
		assertEquals("ok", msg.getData().getString("returnMsg"));
		FacebookLoginModel fcfb = homeModel.getFacebookLoginModel();
		assertEquals(1007, fcfb.getPlayerId());
		assertEquals("t-42", fcfb.getTokenKey());
		// 4 is the length of the token "t-42".
		assertEquals(4, fcfb.getTokenKeyLen());
		assertEquals("1.0", homeModel.getMinVersion());
		assertEquals("1.2", homeModel.getLastVersion());
		assertEquals(1, homeModel.getChampionship_daily_closed());
		assertEquals(0, homeModel.getChampionship_weekly_closed());
		assertEquals(1, homeModel.getKonckout_closed());
	}

	@Test
	public void aRefusedLoginOnlyCarriesItsMessage() {
		Game.getHomeModel().setFacebookLoginModel(null);
		Message msg = reply("{\"returnNo\":\"-2\",\"returnMsg\":\"Server closed\"}");
		assertEquals(10, msg.what);
		assertEquals("-2", msg.getData().getString("returnNo"));
		assertEquals("Server closed", msg.getData().getString("returnMsg"));
		// A refused login must leave the model as it was, null.
		assertNull(Game.getHomeModel().getFacebookLoginModel());
	}

	@Test
	public void anUnreadableReplyIsANetworkError() {
		assertEquals(11, reply("<html>502</html>").what);
		assertEquals(11, reply("{\"returnMsg\":\"no number\"}").what);
	}
}
