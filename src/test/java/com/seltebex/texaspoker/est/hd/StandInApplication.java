/*
 * Test Application that starts the StandInServer before any test code runs, then ends the screens
 * and the connection an earlier test left behind.
 */
package com.seltebex.texaspoker.est.hd;

import android.app.Application;

import com.seltebex.texaspoker.est.hd.standin.StandInServer;

/**
 * The test host's Application (robolectric.properties): it starts the stand-in servers on free ports
 * and sets the system properties that point the app at them before any test loads the app's classes,
 * which read them once. It also ends what the test before left running.
 */
public class StandInApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			StandInServer.shared();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		// Runs after the server is up, so the next launch meets a running server and none of the
		// earlier screens.
		AppDriver.endEarlierTests();
	}
}
