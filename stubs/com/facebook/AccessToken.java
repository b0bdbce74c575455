/* Stand-in for the Facebook SDK's AccessToken (sign-in can't be had here): the token of the signed-in user. */
package com.facebook;

public class AccessToken {

	private static AccessToken current;

	private final String userId;
	private final String token;

	public AccessToken(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Never expires here; the SDK's token checks its expiry date.
	 */
	public boolean isExpired() {
		return false;
	}
}
