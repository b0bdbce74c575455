/*
 * Pairs an Android View with an int time in two public fields set by the constructor.
 */
package com.seltebex.texaspoker.est.hd.model;

import android.view.View;

public class BroadcastInfo {
	public View v;
	public int time;

	public BroadcastInfo(View v, int time) {
		super();
		this.v = v;
		this.time = time;
	}
}
