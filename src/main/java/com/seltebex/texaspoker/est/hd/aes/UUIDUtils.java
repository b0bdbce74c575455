/*
 * Returns a per-installation id. The first call stores a random UUID in a private preferences
 * file, and later calls read it back, so the value lasts until the app's data is cleared.
 */
package com.seltebex.texaspoker.est.hd.aes;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id: a random UUID made on first use and kept on the device.
 */
public class UUIDUtils {
	private static final String PREFS = "device_id";
	private static final String KEY_UUID = "uuid";

	/**
	 * Synchronized so that two first calls cannot each store a different id. commit writes before
	 * returning, so the next read sees the value.
	 */
	public static synchronized String getUUID(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String uuid = sp.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}
}
