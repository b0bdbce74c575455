/*
 * Drives the login screen through AppDriver and checks each result against the player record that
 * AppDriver.server() keeps. Each test gets a fresh AppDriver from the field and must call launch
 * or loginAsVisitor before any click. me() looks the record up by the token the app stored at
 * login, so it only works once a login has finished. The tests cover the visitor and Facebook
 * buttons, the automatic login on a second start, leaving the app with back, and a login the
 * server refuses.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltebex.texaspoker.est.hd.AppDriver;
import com.seltebex.texaspoker.est.hd.aes.UUIDUtils;
import com.seltebex.texaspoker.est.hd.standin.Player;
import com.seltebex.texaspoker.est.hd.util.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {

	private final AppDriver driver = new AppDriver();

	/**
	 * Reads the server's record for the token the app now holds, so assertions see the server's
	 * state and not only what the screen shows.
	 */
	private static Player me() {
		return AppDriver.server().byToken(Game.getHomeModel().getFacebookLoginModel().getTokenKey());
	}

	/** The hall shows the logged-in player's name, level and chips, as the server keeps them. */
	private void assertHallShowsMe() {
		assertEquals(HallView.class, driver.waitFor(HallView.class).getClass());
		Player me = me();
		// The list of shown texts is the failure message, so a missing nick shows what was on
		// screen instead.
		assertTrue(driver.texts().toString(), driver.waitUntil(() -> driver.texts().contains(me.nick)));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Level 1")));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("20.000")));
	}

	@Test
	public void theStartShowsTheLoginScreenAndAVisitorLogsIn() {
		driver.launch();
		assertEquals(LoginView.class, driver.top().getClass());
		driver.click("login_visitor_btn");
		assertHallShowsMe();
		// A visitor login leaves the server record without a Facebook id; the Facebook test
		// expects "100001" in the same field.
		assertEquals(null, me().fbid);
	}

	@Test
	public void facebookLogsInTheSignedInUser() {
		driver.launch();
		driver.click("login_facebook_btn");
		assertHallShowsMe();
		assertEquals("100001", me().fbid);
	}

	@Test
	public void theNextStartLogsInByItselfWithTheLastMode() {
		driver.loginAsVisitor();
		int me = Game.getHomeModel().getPersionModel().getUserId();
		driver.back();
		assertTrue(driver.exited);
		// A second driver starts the app again with no click; reaching the hall and reporting the
		// same user id shows that the stored mode and account were reused.
		AppDriver nextStart = new AppDriver().launch();
		assertEquals(HallView.class, nextStart.waitFor(HallView.class).getClass());
		assertEquals(me, Game.getHomeModel().getPersionModel().getUserId());
	}

	@Test
	public void backInTheHallLeavesTheApp() {
		driver.loginAsVisitor();
		driver.back();
		assertTrue(driver.exited);
		// Leaving from the hall must also close the socket connection, not only the activity.
		assertTrue(!Game.getSocketService().isConnected());
	}

	@Test
	public void aLoginThatTheServerRefusesStaysOnTheLoginScreen() {
		driver.launch();
		String uuid = UUIDUtils.getUUID(RuntimeEnvironment.getApplication());
		// The record under this device's "uuid:" key is marked closed before the click, so the
		// visitor login that follows is refused.
		AppDriver.server().player("uuid:" + uuid, null).closed = true;
		driver.click("login_visitor_btn");
		// The one-second wait gives a wrongly accepted login time to reach the hall before the
		// screen is checked.
		driver.waitSeconds(1);
		assertEquals(LoginView.class, driver.top().getClass());
		assertTrue(driver.texts().toString(), driver.waitUntil(() -> driver.texts().contains("This account is closed")));
	}
}
