/*
 * Stand-in for the Facebook SDK's LoginManager (sign-in can't be had here). A login signs in the
 * stand-in user at once, as if the user had accepted Facebook's dialog: the user id is the system
 * property texaspoker.facebook.user (default 100001), the token a new random one; the registered
 * callback gets it on the main thread.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

	private static final LoginManager instance = new LoginManager();

	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	/**
	 * The CallbackManager is ignored: the SDK routes the result through it from onActivityResult,
	 * while here the kept callback is called directly.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		final AccessToken token = new AccessToken(UUID.randomUUID().toString(),
				System.getProperty("texaspoker.facebook.user", "100001"));
		AccessToken.setCurrentAccessToken(token);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess(new LoginResult(token));
				}
			}
		});
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
