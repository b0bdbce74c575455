/*
 * Exercises the championship screens end to end. An AppDriver drives the real app while the test
 * reaches into the shared StandInServer to move tournament starts, empty an opponent's chips or
 * swap an AMF answer. Fields of the server's tournaments and tables are changed under the server's
 * lock. Any change that would outlive a test is undone in @After or a finally block. Most checks
 * use waitUntil, because answers come from the server's threads.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.AppDriver;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.CommandBody;
import com.seltebex.texaspoker.est.hd.communication.CommandHeader;
import com.seltebex.texaspoker.est.hd.model.ChampionshipListInfo;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.standin.ChampionshipAnswers;
import com.seltebex.texaspoker.est.hd.standin.ChampionshipTable;
import com.seltebex.texaspoker.est.hd.standin.Player;
import com.seltebex.texaspoker.est.hd.standin.StandInServer;
import com.seltebex.texaspoker.est.hd.standin.Table;
import com.seltebex.texaspoker.est.hd.util.Game;

import flex.messaging.io.amf.ASObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The championships screen against the stand-in's tournaments: the daily ones of field types 0,
 * 1 and 2 (fees 2.000, 10.000, 50.000; a new visitor has 20.000 chips) and the weekly one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChampionshipActivityTest {

	private final AppDriver driver = new AppDriver();
	private final StandInServer server = AppDriver.server();

	private Player me() {
		// The server's player is found by the token the app logged in with, so the test can see
		// its chips and table.
		return server.byToken(Game.getHomeModel().getFacebookLoginModel().getTokenKey());
	}

	/** Moves the next tournament of this type to start in these seconds. */
	private ChampionshipAnswers.Tournament startIn(byte type, long seconds) {
		return startIn(server.championships.next(type), seconds);
	}

	private ChampionshipAnswers.Tournament startIn(ChampionshipAnswers.Tournament tournament, long seconds) {
		// Changed under the server's lock, like the other server fields changed here.
		synchronized (server) {
			// start is in epoch seconds. Example: at 1,000,000 s, a delay of 120 gives 1,000,120.
			tournament.start = System.currentTimeMillis() / 1000 + seconds;
			return tournament;
		}
	}

	/** Logs in and opens the daily list, which shows this tournament. */
	private void openList(ChampionshipAnswers.Tournament tournament) {
		driver.loginAsVisitor();
		driver.click("hallview_champion");
		// The list fills from a server answer, so the test waits for the row.
		assertTrue(driver.waitUntil(() -> row(tournament) != null));
	}

	/** The list's row of this tournament, or null. */
	private View row(ChampionshipAnswers.Tournament tournament) {
		ListView list = (ListView) driver.top().findViewById(R.id.championship_lv);
		// Only rows built as child views are seen, so a tournament scrolled out of the list gives
		// null.
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			Object info = list.getChildAt(i).getTag();
			// Rows are matched by the ChampionshipListInfo in their tag, not by their position.
			if (info != null && ((ChampionshipListInfo) info).getField_id() == tournament.fieldId) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private void clickInRow(ChampionshipAnswers.Tournament tournament, int id) {
		row(tournament).findViewById(id).performClick();
		driver.settle();
	}

	/**
	 * Signs up for this tournament on its row, then, its start moved to 5 s from now, enters its
	 * table from there (the table counts down to the start that it is told on entering).
	 */
	private ChampionshipTable signUpAndEnter(ChampionshipAnswers.Tournament tournament) {
		clickInRow(tournament, R.id.championship_lv_item_apply_btn);
		driver.click("championship_join_btn_join");
		// The same button reads Enter table once the sign-up has gone through. It is clicked again
		// below to enter.
		assertTrue(driver.waitUntil(() -> ((TextView) row(tournament).findViewById(R.id.championship_lv_item_apply_btn))
				.getText().toString().equals("Enter table")));
		// Set 5 s ahead so the table's countdown has a start to show.
		startIn(tournament, 5);
		clickInRow(tournament, R.id.championship_lv_item_apply_btn);
		assertEquals(TableViewHD.class, driver.waitFor(TableViewHD.class).getClass());
		// The table the server seated the app's player at.
		return (ChampionshipTable) Table.of(me());
	}

	/** Starts the tournament now; its first hand is dealt. */
	private void start(ChampionshipAnswers.Tournament tournament, ChampionshipTable table) {
		startIn(tournament, 0);
		assertTrue(driver.waitUntil(table::playing));
	}

	private boolean myTurn() {
		// Both must hold: the choice bar is shown and its second button has a click listener.
		return driver.view("table_choice_buttonchoice_linear").isShown()
				&& driver.view("table_choice_two_btn").hasOnClickListeners();
	}

	/** Puts all the chips in at my turn, on the raise slider. */
	private void allIn() {
		assertTrue(driver.waitUntil(this::myTurn));
		// The same button is clicked before and after the slider is set to its max.
		driver.click("table_choice_three_btn");
		SeekBar slider = (SeekBar) driver.view("table_raise_popupwindow_sb");
		slider.setProgress(slider.getMax());
		driver.click("table_choice_three_btn");
	}

	@Before
	public void faster() {
		// Shortens Table's pause and endPause so hands run faster. They are static, so restore
		// sets them back to 1000 and 7000 for later tests.
		Table.pause = 300;
		Table.endPause = 1000;
	}

	@After
	public void restore() {
		Table.pause = 1000;
		Table.endPause = 7000;
	}

	@Test
	public void aSignUpSetsTheReminderWhoseNotificationOpensTheApp() {
		// Type 1, an hour away: a 10.000 fee, and far from any reminder.
		ChampionshipAnswers.Tournament later = startIn((byte) 1, 3600);
		openList(later);
		clickInRow(later, R.id.championship_lv_item_apply_btn);
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Time left:")));
		driver.click("championship_join_btn_join");
		assertTrue(driver.waitUntil(() -> later.entrants.contains(me().id)));
		// 20.000 minus the 10.000 fee leaves 10.000.
		assertEquals(Player.START_CHIPS - 10000, me().gameMoney);
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Signed up")));
		ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The alarm is set 300 s before the start, in milliseconds. Example: a start at 1,003,600
		// s gives 1,003,300,000 ms.
		assertEquals((later.start - 300) * 1000, alarm.triggerAtTime);

		// Five minutes before the start the server tells the entrants; then the alarm goes off.
		startIn((byte) 1, 290);
		// The broadcast must name the same tournament as the sign-up.
		assertTrue(driver.waitUntil(() -> Game.getHomeModel().getmChampionshipInfo().getmChampionshipBrocast() != null
				&& Game.getHomeModel().getmChampionshipInfo().getmChampionshipBrocast().getField_id() == later.fieldId));
		try {
			// The recorded alarm is fired by sending its PendingIntent.
			alarm.operation.send();
		} catch (android.app.PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		}
		AppDriver.idle();
		NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("1M Championship starts in 5 minutes. Take your seat!", shadowOf(reminder).getContentText());
		try {
			reminder.contentIntent.send();
		} catch (android.app.PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		}
		// peek rather than settle, so the started activity is checked without being built.
		assertEquals(SplashView.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.peekNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void atTheTableTheClockTheTopListAndTheRanksAfterAHand() {
		ChampionshipAnswers.Tournament soon = startIn((byte) 0, 120);
		openList(soon);
		ChampionshipTable table = signUpAndEnter(soon);
		// With 5 s to go, the clock reads 00:00:0 followed by one more digit.
		assertTrue(driver.waitUntil(() -> driver.texts().stream().anyMatch(t -> t.startsWith("Starts in 00:00:0"))));
		assertTrue(driver.waitUntil(table::playing));
		assertTrue(driver.waitUntil(() -> "The tournament has started!".equals(ShadowToast.getTextOfLatestToast())));
		driver.click("table_championship_rank100_show_btn");
		// The top list must show the opponent's nick, and then two players left.
		assertTrue(driver.waitUntil(() -> driver.texts().contains(table.opponent().nick)));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Players left: 2")));
		assertTrue(driver.waitUntil(this::myTurn));
		// Back is pressed to leave the rank view before the choice button is clicked.
		driver.back();
		driver.click("table_choice_one_btn");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("My rank: 2  Players left: 2")));
	}

	@Test
	public void aTimedOutPlayerIsToldAndCancelsTheAutoPlay() {
		ChampionshipAnswers.Tournament soon = startIn((byte) 0, 120);
		openList(soon);
		ChampionshipTable table = signUpAndEnter(soon);
		// Set before the start, so the first turn times out after 1 s.
		table.timeoutSeconds = 1;
		start(soon, table);
		assertTrue(driver.waitUntil(() -> driver.texts().contains("You timed out 1/3 times. Too many time-outs and you leave the table.")));
		// The server counts time-outs per player.
		assertEquals(1, (int) table.timeouts.get(me()));
		driver.click("dialog_left_btn");
		// After the left button, the server's count must be empty.
		assertTrue(driver.waitUntil(() -> table.timeouts.isEmpty()));
	}

	/** The stand-in opponent has lost its chips: at my turn it folds to a raise, and is out. */
	private void opponentLosesItsChips(ChampionshipTable table) {
		assertTrue(driver.waitUntil(this::myTurn));
		synchronized (server) {
			// Zero chips, set under the server lock. The all-in that follows ends the opponent.
			table.seat(table.opponent()).chips = 0;
		}
		allIn();
	}

	@Test
	public void theLastOneWithChipsWinsTheFirstPrize() {
		ChampionshipAnswers.Tournament soon = startIn((byte) 0, 120);
		openList(soon);
		ChampionshipTable table = signUpAndEnter(soon);
		start(soon, table);
		opponentLosesItsChips(table);
		assertTrue(driver.waitUntil(() -> driver.texts().contains("You finished first!")));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Prize: 500.000 chips")));
		// Daily type 0: 20.000 minus the 2.000 fee, plus the 500.000 prize.
		assertEquals(Player.START_CHIPS - 2000 + 500000, me().gameMoney);
		// A finished tournament is dropped from the server's list.
		assertTrue(!server.championships.tournaments.contains(soon));
	}

	@Test
	public void anEliminationGameRaisesItsBlindsAndEndsWithItsResult() {
		driver.loginAsVisitor();
		driver.click("hallview_champion");
		driver.click("elimination_btn_list");
		driver.click("elimination_item1");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Buy-in: 11.000 chips")));
		driver.click("elimination_join_enter");
		driver.waitFor(TableViewHD.class);
		ChampionshipTable table = (ChampionshipTable) Table.of(me());
		// elimination_item1 has a buy-in of 11.000, and its table is of type 10.
		assertEquals(10, table.type);
		assertEquals(Player.START_CHIPS - 11000, me().gameMoney);
		// A hand, and the next, whose deal marks the game as started.
		assertTrue(driver.waitUntil(this::myTurn));
		driver.click("table_choice_one_btn");
		assertTrue(driver.waitUntil(this::myTurn));
		synchronized (server) {
			// blindsUp is set to 0 under the lock, and the test then expects the 200/400 toast.
			table.tournament.blindsUp = 0;
		}
		assertTrue(driver.waitUntil(() -> "Blinds are now 200/400".equals(ShadowToast.getTextOfLatestToast())));
		opponentLosesItsChips(table);
		assertTrue(driver.waitUntil(() -> driver.texts().contains("30.000$")));
		assertTrue(driver.waitUntil(() -> driver.texts().contains(me().nick)));
		// 20.000 minus the 11.000 buy-in, plus the 30.000 prize.
		assertEquals(Player.START_CHIPS - 11000 + 30000, me().gameMoney);
	}

	/** A second player on his own connection, as the client sends: the header, then the body. */
	private static void send(OutputStream out, int cmd, ByteHashMap body) throws IOException {
		// The body is encoded first because the header carries its length as a short.
		byte[] bytes = CommandBody.encode((short) cmd, body);
		ByteHashMap header = new ByteHashMap();
		header.putString((byte) 1, "LT".getBytes());
		header.putShort((byte) 2, (short) cmd);
		header.putByte((byte) 3, (byte) 1);
		header.putByte((byte) 4, (byte) 1);
		header.putShort((byte) 5, (short) bytes.length);
		out.write(CommandHeader.encode(header));
		out.write(bytes);
	}

	@Test
	public void aPlayerLeftAloneAtHisTableMovesToAnother() throws IOException {
		ChampionshipAnswers.Tournament soon = startIn((byte) 0, 120);
		// A second player on the server, with a token of its own.
		Player other = server.player("test:" + System.nanoTime(), null);
		other.token = "token " + other.id;
		// The socket stays open for the whole test, so the second player stays connected.
		try (Socket socket = new Socket("127.0.0.1", server.tcpPort())) {
			ByteHashMap login = new ByteHashMap();
			login.putInt((byte) 0, other.id);
			login.put((byte) 4, other.token);
			// The login, signUp and enter messages are all sent before the app's own player signs
			// up.
			send(socket.getOutputStream(), 20486, login);
			ByteHashMap signUp = new ByteHashMap();
			signUp.putShort((byte) 1, soon.fieldId);
			send(socket.getOutputStream(), 4135, signUp);
			ByteHashMap enter = new ByteHashMap();
			enter.putInt((byte) 1, soon.fieldId);
			enter.putByte((byte) 2, (byte) 17);
			send(socket.getOutputStream(), 4114, enter);
			openList(soon);
			ChampionshipTable table = signUpAndEnter(soon);
			Table otherTable = Table.of(other);
			start(soon, table);
			opponentLosesItsChips(table);
			// Once the opponent is out, the app's player must be seated at the second player's
			// table, with the app showing that room.
			assertTrue(driver.waitUntil(() -> otherTable.seat(me()) != null
					&& driver.top().getIntent().getIntExtra("roomId", 0) == otherTable.id));
			// The new table opens as TableView, not TableViewHD.
			assertEquals(TableView.class, driver.top().getClass());
		}
	}

	@Test
	public void aSignUpShortOfChipsOffersTheShop() {
		// Type 2's fee of 50.000 is more than the 20.000 a visitor has.
		ChampionshipAnswers.Tournament big = server.championships.next((byte) 2);
		openList(big);
		clickInRow(big, R.id.championship_lv_item_apply_btn);
		driver.click("championship_join_btn_join");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("You do not have enough chips to sign up.")));
		driver.click("dialog_left_btn");
		// The dialog's left button leads to RechargeActivity.
		assertEquals(RechargeActivity.class, driver.waitFor(RechargeActivity.class).getClass());
		assertTrue(!big.entrants.contains(me().id));
	}

	@Test
	public void theRulesTellTheStartAndTheWinnersListPagesOnScrolling() {
		ChampionshipAnswers.Tournament first = server.championships.next((byte) 0);
		openList(first);
		clickInRow(first, R.id.championship_lv_item_rule);
		// The rule's first line shows the start as CommonUtils formats it.
		assertTrue(driver.texts().contains("1. The tournament starts at "
				+ CommonUtils.changeSecondToTimeFormat(first.start) + "."));
		driver.click("championship_rule_dialog_close");
		clickInRow(first, R.id.championship_lv_item_ranking);
		ListView winners = (ListView) driver.view("championship_winner_lv");
		// A first page means more than 20 rows.
		assertTrue(driver.waitUntil(() -> winners.getAdapter().getCount() > 20));
		winners.setSelection(winners.getAdapter().getCount() - 1);
		assertTrue(driver.waitUntil(() -> winners.getAdapter().getCount() > 20 + 1));
	}

	/** Opens the winners list of this tournament's row and waits for its first page. */
	private ListView winners(ChampionshipAnswers.Tournament tournament) {
		clickInRow(tournament, R.id.championship_lv_item_ranking);
		ListView winners = (ListView) driver.view("championship_winner_lv");
		assertTrue(driver.waitUntil(() -> winners.getAdapter().getCount() > 20));
		return winners;
	}

	/** Scrolls to the list's end; tells whether more rows (after the footer's one) came. */
	private boolean pagesOn(ListView winners, int rows) {
		winners.setSelection(winners.getAdapter().getCount() - 1);
		// rows + 1 allows for the footer row. Example: 20 rows and a footer count 21, so only a
		// 22nd row shows that a page came.
		return driver.waitUntil(() -> winners.getAdapter().getCount() > rows + 1);
	}

	@Test
	public void theWinnersListPagesWhenOpenedAgainAndLoadsItsLastRecord() {
		ChampionshipAnswers.Tournament first = server.championships.next((byte) 0);
		openList(first);
		assertTrue(pagesOn(winners(first), 20));
		driver.click("championship_ranking_dlg_close");
		// Opened again after its second page: it pages on again.
		assertTrue(pagesOn(winners(first), 20));
		driver.click("championship_ranking_dlg_close");
		// The server counts a page and one more: the one more is loaded too.
		String method = "TexasPoker.championshipListCount";
		StandInServer.AmfMethod count = server.amfMethod(method);
		// The answer is swapped here, and the saved one is put back in finally so later tests get
		// the real count.
		server.onAmf(method, (player, args) -> {
			ASObject data = new ASObject();
			data.put("count", "21");
			return StandInServer.result(data);
		});
		try {
			assertTrue(pagesOn(winners(first), 20));
		} finally {
			server.onAmf(method, count);
		}
	}

	@Test
	public void closedKindsAreLockedAndTheWeeklyTabSignsUp() {
		// The flags live on the shared server, so the finally block clears them.
		server.championships.dailyClosed = true;
		server.championships.knockoutClosed = true;
		try {
			driver.loginAsVisitor();
			driver.click("hallview_champion");
			// The hall opens the daily list, which is locked.
			assertTrue(driver.view("championship_lock").isShown());
			assertTrue(!driver.view("elimination_item1").isShown());
			driver.click("championship_btn_list");
			assertTrue(driver.view("championship_lock").isShown());
			driver.click("championship_btn_winner");
			assertTrue(driver.waitUntil(() -> driver.view("weekly_tournament_layout").isShown()));
			// The weekly tab is not locked, even with both other kinds closed.
			assertTrue(!driver.view("championship_lock").isShown());
			driver.click("weekly_tournament_rule");
			assertTrue(driver.waitUntil(() -> driver.texts().contains("5.000.000 chips")));
			driver.click("weekly_tournament_rule_dialog_close");
			ChampionshipAnswers.Tournament weekly = server.championships.next(ChampionshipAnswers.WEEKLY);
			driver.click("weekly_tournament_sign_up");
			driver.click("weekly_tournament_dialog_sign_up");
			assertTrue(driver.waitUntil(() -> weekly.entrants.contains(me().id)));
			assertTrue(driver.waitUntil(() -> driver.texts().contains("Signed up: " + weekly.entrants.size())));
		} finally {
			server.championships.dailyClosed = false;
			server.championships.knockoutClosed = false;
		}
	}
}
