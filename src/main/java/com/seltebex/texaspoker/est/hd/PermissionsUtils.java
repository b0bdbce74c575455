/*
 * Answers whether the app holds a given permission by comparing the support library's self-check
 * result with PERMISSION_GRANTED.
 */
package com.seltebex.texaspoker.est.hd;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsUtils {

	/** Whether the permission is granted to the app. */
	public static boolean isPermissionGranter(String permission, Context context) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}
}
