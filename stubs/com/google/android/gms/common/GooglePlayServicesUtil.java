/* Stand-in for Google Play services' GooglePlayServicesUtil (push can't be had here): services are there. */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
