/*
 * Stand-in for Google Play services' GoogleCloudMessaging (push can't be had here): registering gives
 * a new local registration id; no message ever arrives through it.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		// A new object each call; the library keeps one instance.
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		return "standin-" + UUID.randomUUID();
	}
}
