/*
 * Tests the hall screen from login onward: quick start, its buttons, the activities panel, the
 * Christmas dice, the daily timer, the login streak, push and app-link intents, the Facebook
 * switch, server notices and the tournament banner. Server-side state is set through Player fields
 * and HallAnswers, and the player is found by the app's token or its uuid. Tests that need another
 * edition set the versionTag of the CommonUtils singleton and put "est" back in finally, since the
 * singleton outlives each test.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.AppDriver;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.aes.UUIDUtils;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.standin.HallAnswers;
import com.seltebex.texaspoker.est.hd.standin.ChampionshipAnswers.Tournament;
import com.seltebex.texaspoker.est.hd.standin.Player;
import com.seltebex.texaspoker.est.hd.standin.StandInServer;
import com.seltebex.texaspoker.est.hd.standin.Table;
import com.seltebex.texaspoker.est.hd.util.Game;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class HallViewTest {

	private final AppDriver driver = new AppDriver();

	/**
	 * Valid only after login, since it uses the token that the app's login model holds.
	 */
	private static Player me() {
		return AppDriver.server().byToken(Game.getHomeModel().getFacebookLoginModel().getTokenKey());
	}

	/** The launched app's visitor on the server, before the login. */
	private Player visitor() {
		// The app is launched but not logged in, so a test can change this player's money or hall
		// state before clicking the visitor login, and the login sees the change.
		driver.launch();
		return AppDriver.server().player("uuid:" + UUIDUtils.getUUID(RuntimeEnvironment.getApplication()), null);
	}

	@Test
	public void quickStartSeatsThePlayerAtATableOfHisTier() {
		driver.loginAsVisitor();
		driver.click("hallview_quickstart");
		assertEquals(TableViewHD.class, driver.waitFor(TableViewHD.class).getClass());
		Table table = Table.of(me());
		// A newly logged-in visitor is expected at a table of type 2, already seated.
		assertEquals(2, table.type);
		assertTrue(table.seat(me()) != null);
	}

	@Test
	public void quickStartWithTooFewChipsOffersChipsAndTheBankruptHelp() {
		Player me = visitor();
		// Ten chips are too few to sit, which brings up the get-chips dialog and the bankrupt
		// help.
		me.gameMoney = 10;
		driver.click("login_visitor_btn");
		driver.waitFor(HallView.class);
		driver.click("hallview_quickstart");
		// The get-chips dialog shows on the hall; the help's shop may already be over it.
		TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg);
		assertEquals("You do not have enough chips to sit down.", message.getText().toString());
		assertEquals(RechargeActivity.class, driver.waitFor(RechargeActivity.class).getClass());
		// The help was given exactly once.
		assertEquals(1, HallAnswers.hall(me).helps);
		driver.click("rechargeview_close");
		driver.waitFor(HallView.class);
		// The balance shown after the help, written with a dot between thousands.
		assertTrue(driver.texts().toString(), driver.waitUntil(() -> driver.texts().contains("2.010")));
	}

	@Test
	public void eachButtonOpensItsScreen() {
		driver.loginAsVisitor();
		String[] buttons = { "hallview_roomlist", "hallview_champion", "hallview_friend", "hallview_info",
				"hallview_setting", "hallview_msg", "hallview_shop" };
		Class<?>[] screens = { RoomlistView.class, ChampionshipActivity.class, FriendActivity.class,
				PersonInfoView.class, SettingsView.class, MessageView.class, RechargeActivity.class };
		// buttons and screens are matched by index.
		for (int i = 0; i < buttons.length; i++) {
			driver.click(buttons[i]);
			Activity screen = driver.top();
			assertEquals(screens[i], screen.getClass());
			// Finishing and settling returns to the hall, so the next button is clicked there.
			screen.finish();
			driver.settle();
			assertEquals(HallView.class, driver.top().getClass());
		}
	}

	@Test
	public void theActivitiesPanelTellsThePlayedHandsAndGivesTheFreeChips() {
		// An edition that offers the free chips (the est one leaves them out).
		CommonUtils.getInstance().versionTag = "de";
		try {
			Player me = visitor();
			HallAnswers.hall(me);
			// Setting win to TIME_ROUNDS makes the played-hands activity count as done, so its
			// button pays the 500 chips.
			me.win = HallAnswers.TIME_ROUNDS;
			driver.click("login_visitor_btn");
			assertTrue(driver.waitUntil(() -> driver.texts().contains("Play and win")));
			driver.click("activity_Btn");
			assertTrue(driver.waitUntil(() -> "Congratulations! You won 500.0 chips."
					.equals(ShadowToast.getTextOfLatestToast())));
			// The button's thread ends once its hint has gone.
			assertTrue(driver.waitUntil(() -> !pageThreadRuns()));
			// The app's own model must now hold the start chips plus the 500.
			assertEquals(Player.START_CHIPS + 500, Game.getHomeModel().getPersionModel().getGameMoney());
			ViewPager pages = (ViewPager) driver.view("activity_viewpages");
			// Moving to page 4 makes the pager create the free-chips page; the loop then looks for
			// it among the pager's current children by title, and the click throws if it is not
			// found.
			pages.setCurrentItem(4);
			driver.settle();
			View freeChips = null;
			for (int i = 0; i < pages.getChildCount(); i++) {
				TextView title = pages.getChildAt(i).findViewById(R.id.activity_title);
				if ("Free chips".equals(title.getText().toString())) {
					freeChips = pages.getChildAt(i).findViewById(R.id.activity_Btn);
				}
			}
			freeChips.performClick();
			assertTrue(driver.waitUntil(() -> driver.texts().contains("You got 1,5K chips!")));
			driver.click("get_free_chips_btn");
			assertTrue(driver.waitUntil(() -> !pageThreadRuns()));
			// The server's balance adds FREE_CHIPS on top of the 500 from the first activity.
			assertEquals(Player.START_CHIPS + 500 + HallAnswers.FREE_CHIPS, me.gameMoney);
			assertTrue(driver.waitUntil(() -> "22.000".equals(((TextView) driver.view("hallview_chip_tv")).getText().toString())));
		} finally {
			CommonUtils.getInstance().versionTag = "est";
		}
	}

	/** Whether a thread that an activity page's button started still runs. */
	private static boolean pageThreadRuns() {
		// Scans every live thread's stack for a frame of a class nested in ActivitiesAdapter,
		// whose name starts with "ActivitiesAdapter$", and stops at the first match.
		for (StackTraceElement[] frames : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : frames) {
				if (frame.getClassName().startsWith(ActivitiesAdapter.class.getName() + "$")) {
					return true;
				}
			}
		}
		return false;
	}

	/** The launched visitor logs in, opens the Christmas board and rolls the dice, which win a prize. */
	private void logInAndRollTheDice() {
		driver.click("login_visitor_btn");
		driver.waitFor(HallView.class);
		assertTrue(driver.waitUntil(() -> driver.view("christmas_activity_btn").getVisibility() == View.VISIBLE));
		driver.click("christmas_activity_btn");
		driver.click("lottery_btn");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("You won! Open your prizes")));
	}

	@Test
	public void theChristmasDiceWinTheTreasuresOfTheStepsPassed() {
		// An edition that offers the event (the est one leaves it out).
		CommonUtils.getInstance().versionTag = "de";
		try {
			Player me = visitor();
			// Starting at step 1, the roll passes the steps whose treasure gives the 1.000 prize.
			HallAnswers.hall(me).step = 1;
			logInAndRollTheDice();
			driver.click("open_prize_layout");
			assertTrue(driver.texts().toString(), driver.waitUntil(() -> driver.texts().contains("Prize: 1.000")));
			assertTrue(HallAnswers.hall(me).step > 1);
			// At least this much, since the roll may pass more than one treasure.
			assertTrue(me.gameMoney >= Player.START_CHIPS + 1000);
		} finally {
			CommonUtils.getInstance().versionTag = "est";
		}
	}

	@Test
	public void anActivityThatTheEditionLacksIsSkippedAndTheLaterOnesStay() {
		// An edition without the free chips (5) that has the hand prizes (6) and the event (7).
		CommonUtils.getInstance().versionTag = "rus";
		try {
			driver.loginAsVisitor();
			assertTrue(driver.waitUntil(() -> driver.view("christmas_activity_btn").getVisibility() == View.VISIBLE));
			// 1 to 4 and 6; the event has a button rather than a page.
			assertEquals(5, ((ViewPager) driver.view("activity_viewpages")).getAdapter().getCount());
		} finally {
			CommonUtils.getInstance().versionTag = "est";
		}
	}

	@Test
	public void aRollPastTheBoardsEndWinsItsLastStepAndTheBoardOpensWithoutItsStatus() {
		CommonUtils.getInstance().versionTag = "de";
		try {
			Player me = visitor();
			// From step 19 a roll of 6 passes the board's end, so the step must stop at
			// HALLAnswers' BOARD, the last step.
			HallAnswers.hall(me).step = 19;
			HallAnswers.hall(me).roll = 6;
			logInAndRollTheDice();
			assertEquals(HallAnswers.BOARD, HallAnswers.hall(me).step);
			// The session has moved to another login: the gateway answers this one with no data.
			me.token = "elsewhere";
			driver.click("christmas_activity_btn");
			// With no status from the server, the dice button stays disabled.
			assertFalse(driver.view("lottery_btn").isEnabled());
		} finally {
			CommonUtils.getInstance().versionTag = "est";
		}
	}

	@Test
	public void theDailyCountdownEndsWithTheHall() throws Exception {
		Activity hall = driver.loginAsVisitor();
		// The hall's private mTimer is read by reflection to check that it was cancelled.
		Field field = HallView.class.getDeclaredField("mTimer");
		field.setAccessible(true);
		Timer timer = (Timer) field.get(hall);
		driver.click("hallview_fb_login");
		driver.waitFor(LoginView.class);
		assertTrue(hall.isDestroyed());
		try {
			// java.util.Timer throws IllegalStateException on schedule once cancelled, so reaching
			// fail means the timer outlived the hall.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 60000);
			fail("the hall's timer runs on");
		} catch (IllegalStateException cancelled) {
			// the timer ended with the hall
		}
	}

	@Test
	public void aPlayerBackTheNextDaySeesTheLoginStreak() {
		Player me = visitor();
		// A last login yesterday with two days behind it makes today the third day: the third
		// label turns white and the fourth does not.
		HallAnswers.hall(me).lastLogin = LocalDate.now().minusDays(1);
		HallAnswers.hall(me).loginDays = 2;
		driver.click("login_visitor_btn");
		driver.waitFor(HallView.class);
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Daily login reward")));
		int white = driver.top().getResources().getColor(R.color.white);
		assertEquals(white, ((TextView) driver.view("continue_login_dialog_three_tv")).getCurrentTextColor());
		assertTrue(white != ((TextView) driver.view("continue_login_dialog_four_tv")).getCurrentTextColor());
	}

	/** Opens the app as a tap on a notification or a link does, with this extra. */
	private void openWith(String extra, String value) {
		Application app = RuntimeEnvironment.getApplication();
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the application
		// context rather than from an activity.
		app.startActivity(new Intent(app, SplashView.class).putExtra(extra, value)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		driver.settle();
	}

	@Test
	public void aPushAndAnAppLinkBringTheirChipsAndOpenTheirScreens() {
		driver.loginAsVisitor();
		Player me = me();
		// The push brings 3000 chips, and the app link below adds 2000, for 5000 in all.
		openWith("gcm", HallAnswers.push(AppDriver.server(), me, 25, 3000));
		assertEquals(MessageView.class, driver.waitFor(MessageView.class).getClass());
		assertEquals(Player.START_CHIPS + 3000, me.gameMoney);
		openWith("applink", HallAnswers.appLink(AppDriver.server(), 26, 2000));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Welcome back!")));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("2000")));
		assertEquals(PersonInfoView.class, driver.waitFor(PersonInfoView.class).getClass());
		assertEquals(Player.START_CHIPS + 5000, me.gameMoney);
	}

	@Test
	public void aVisitorSwitchesToFacebook() {
		driver.loginAsVisitor();
		driver.click("hallview_fb_login");
		assertEquals(LoginView.class, driver.waitFor(LoginView.class).getClass());
		driver.click("login_facebook_btn");
		driver.waitFor(HallView.class);
		assertEquals("100001", me().fbid);
		assertTrue(driver.waitUntil(() -> driver.texts().contains(me().nick)));
		assertEquals(View.GONE, driver.view("hallview_fb_login").getVisibility());
	}

	@Test
	public void theMaintenanceNoticeShowsItsMinutes() {
		driver.loginAsVisitor();
		HallAnswers.maintenance(AppDriver.server(), 30);
		assertTrue(driver.waitUntil(() -> driver.texts().contains(
				"The server will go down for maintenance in 30 minutes.")));
	}

	@Test
	public void aClosedAccountsClientGoesBackToTheLogin() {
		driver.loginAsVisitor();
		HallAnswers.close(AppDriver.server(), me());
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Data error. Please log in again.")));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		driver.settle();
		assertEquals(LoginView.class, driver.waitFor(LoginView.class).getClass());
	}

	@Test
	public void aTournamentAboutToStartIsAnnouncedAndATapOnTheBannerEntersIt() {
		driver.loginAsVisitor();
		StandInServer server = AppDriver.server();
		Tournament tournament;
		synchronized (server) {
			// Scheduled 600 seconds ahead with the visitor entered, so the hall has a tournament
			// to announce once its start draws near.
			tournament = server.championships.schedule((byte) 0, System.currentTimeMillis() / 1000 + 600);
			tournament.entrants.add(me().id);
		}
		driver.click("hallview_champion");
		// Waits until the app has loaded this tournament's info, so the hall knows of it before
		// the start moves.
		assertTrue(driver.waitUntil(() -> Game.getHomeModel().getmChampionshipInfo()
				.getChampionshipListInfo(tournament.fieldId) != null));
		driver.back();
		driver.waitFor(HallView.class);
		// Moving the start to 30 seconds ahead brings it into the announcement window, and the
		// banner reads "starts in 1 minute".
		tournament.start = System.currentTimeMillis() / 1000 + 30;
		// The banner is its own window on the window manager, so it is searched among the windows
		// rather than in the activity's views.
		ShadowWindowManagerImpl windows = Shadow.extract(driver.top().getWindowManager());
		View[] banner = new View[1];
		assertTrue(driver.waitUntil(() -> {
			for (View window : windows.getViews()) {
				// Keeps the last window that holds the circle timer.
				banner[0] = window.findViewById(R.id.broadcast_circletimer) != null ? window : banner[0];
			}
			return banner[0] != null;
		}));
		assertTrue(((TextView) banner[0].findViewById(R.id.broadcast_msg_tv)).getText().toString()
				.contains("starts in 1 minute"));
		// The enter-room dialog's keep-waiting and close buttons only close it.
		for (String button : new String[] { "championship_boroadcast_enter_room_wait", "championship_boardcast_close_btn" }) {
			Activity screen = driver.top();
			((BaseActivity) screen).showBrocastEnterRoomDlg();
			Dialog dialog = ShadowDialog.getLatestDialog();
			driver.click(button);
			driver.waitSeconds(1);
			assertFalse(button, dialog.isShowing());
			assertEquals(screen, driver.top());
		}
		banner[0].performClick();
		assertEquals(TableViewHD.class, driver.waitFor(TableViewHD.class).getClass());
		// Entering through the banner seats the visitor at the tournament's first table.
		assertTrue(tournament.tables.get(0).everyone().contains(me()));
	}
}
