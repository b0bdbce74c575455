/* Stand-in for Google Play services' ConnectionResult (push can't be had here). */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
