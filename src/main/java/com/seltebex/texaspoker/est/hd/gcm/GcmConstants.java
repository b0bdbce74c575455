/*
 * Static fields shared across the app with no locking; whichever code sets a field last overwrites
 * it.
 */
package com.seltebex.texaspoker.est.hd.gcm;

/**
 * What a push and its AMF replies leave for the screens: the push's type (5: welcome back with
 * chips) and the messages of the chips sent and of the app link.
 */
public class GcmConstants {
	public static int vtype;
	public static String sendChipMsg;
	public static String applinkChips;
}
