/*
 * Drives the app's table screen through AppDriver against a Table hosted on AppDriver.server().
 * Each test opens the room list, finds the table by its id, and sits with a chosen buy-in. It then
 * plays a hand, stands up, drops the connection or uses the side buttons. Table's static pauses
 * and reward countdown are shortened in atTheRoomList and set back in restore, because every test
 * in the JVM shares them. open must run before anything that reads me.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.AppDriver;
import com.seltebex.texaspoker.est.hd.standin.Connection;
import com.seltebex.texaspoker.est.hd.standin.Player;
import com.seltebex.texaspoker.est.hd.standin.Table;
import com.seltebex.texaspoker.est.hd.util.CommonTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A new visitor at a new table of the stand-in, with its stand-in opponent: ten big blinds of
 * 100 to sit down with at least, a hundred at most.
 */
@RunWith(RobolectricTestRunner.class)
public class TableViewTest {
	// Cards: suit * 16 + rank (1 spades, 2 hearts, 3 clubs, 4 diamonds).
	private static final byte AS = 30, AD = 78, AH = 46, KS = 29, KD = 77, KH = 45, C2 = 50, D7 = 71, S9 = 25;

	private final AppDriver driver = new AppDriver();
	private Table table;
	/**
	 * The server's Player for this visitor, set by open. restore uses it to make the player leave
	 * whatever table the test ended at.
	 */
	private Player me;

	@Before
	public void atTheRoomList() {
		// Shorter waits than the 1000 and 7000 that restore puts back, so hands move on quickly
		// enough for the driver's waits.
		Table.pause = 300;
		Table.endPause = 4000;
		table = new Table(AppDriver.server(), 0, (byte) 2, 9, 50, 100, 1000, 10000, "Test");
		driver.loginAsVisitor();
		driver.click("hallview_roomlist");
		// The room list counts as loaded once its first entry's name is shown; the search in open
		// depends on it.
		driver.waitUntil(() -> driver.texts().contains("Amateur 201"));
	}

	/** Opens the room found by its id in the room list's search box. */
	private void open(Table room) {
		driver.click("roomlist_setting");
		driver.type("roomlist_search_roomid_et", String.valueOf(room.id));
		driver.back();
		// Counted before the click so the entry added by the join can be told apart from anyone
		// already listed.
		int before = room.everyone().size();
		driver.clickItem("roomlist_listview", 0);
		// Both the screen switch and the server-side join must have happened; otherwise the index
		// read below would not be this visitor.
		assertTrue(driver.waitUntil(() -> driver.top() instanceof TableView && room.everyone().size() > before));
		me = room.everyone().get(before);
	}

	@After
	public void restore() {
		// The check and the leave run while holding the server's monitor, so the two Table.of(me)
		// calls see the same table as long as the server changes tables under that same lock.
		synchronized (AppDriver.server()) {
			if (me != null && Table.of(me) != null) {
				Table.of(me).leave(me, false);
			}
		}
		// The values the rest of the JVM's tests expect; they are static, so leaving them short
		// would carry over.
		Table.pause = 1000;
		Table.endPause = 7000;
		Table.onlineSeconds = 300;
	}

	/** Sits down with the buy-in at this step of the dialog's bar (0: 1K, 90: 10K), or its default (5K). */
	private void sit(int step) {
		open(table);
		driver.click("table_player_sitdown_img");
		// A negative step leaves the bar at the dialog's default of 5K. Otherwise step s buys in
		// with 1000 + 100 × s chips, so 90 gives 10000.
		if (step >= 0) {
			((SeekBar) driver.view("chip_seekbar")).setProgress(step);
		}
		driver.click("table_buyin_dlg_start_btn");
		// Waits until the server has seated the player and a hand is running, so tests can act at
		// once.
		assertTrue(driver.waitUntil(() -> table.seat(me) != null && table.playing()));
	}

	/**
	 * Every test takes this as the sign that the server is waiting on this player: the buttons row
	 * is shown and its middle button has a listener.
	 */
	private boolean myTurn() {
		return driver.view("table_choice_buttonchoice_linear").isShown()
				&& driver.view("table_choice_two_btn").hasOnClickListeners();
	}

	private String text(String id) {
		return ((TextView) driver.view(id)).getText().toString();
	}

	@Test
	public void aHandCalledDownToTheShowdown() {
		// Fixes the deck order, so the winner at showdown is known before dealing.
		table.stack(AS, AD, KS, KD, AH, KH, C2, D7, S9);
		sit(-1);
		// Four streets, each ended by the middle button; the opponent's play is left to the
		// server.
		for (int street = 0; street < 4; street++) {
			assertTrue(driver.waitUntil(this::myTurn));
			driver.click("table_choice_two_btn");
		}
		// Three aces (PokerStyle 4) beat three kings; the label counts 11 - 4.
		assertEquals("7", text("table_pokerstyle_number_tv"));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("5,1K")));
		// 5100 is the 5000 default buy-in, less the 100 put in, plus the 200 pot.
		assertEquals(5100, table.seat(me).chips);
		assertTrue(driver.waitUntil(() -> driver.texts().stream().anyMatch(t -> t.contains(me.nick + " wins 200 with"))));
	}

	@Test
	public void aQuickRaiseTheOpponentFoldsToAndTheWinnerShowsTheCards() {
		sit(90);
		assertTrue(driver.waitUntil(this::myTurn));
		// The quick-add button sets the bet, and the third button then sends it.
		driver.click("quick_add_chip_btn_50");
		driver.click("table_choice_three_btn");
		assertTrue(driver.waitUntil(() -> text("table_choice_one_btn").equals("Show cards")));
		// More than the 10000 buy-in shows that the fold handed over the pot.
		assertTrue(table.seat(me).chips > 10000);
		driver.click("table_choice_one_btn");
		// After the cards are shown the button has no listener, so a second show cannot be sent.
		assertTrue(!driver.view("table_choice_one_btn").hasOnClickListeners());
	}

	@Test
	public void anAllInOnTheSliderRunsOutTheBoard() {
		table.stack(AS, AD, KS, KD, C2, D7, S9, AH, KH);
		sit(-1);
		assertTrue(driver.waitUntil(this::myTurn));
		driver.click("table_choice_three_btn");
		// At its maximum the raise popup's slider bets the whole 5000 stack.
		SeekBar slider = (SeekBar) driver.view("table_raise_popupwindow_sb");
		slider.setProgress(slider.getMax());
		driver.click("table_choice_three_btn");
		// 10000 is the 5000 stack doubled by winning the all-in with the stacked cards.
		assertTrue(driver.waitUntil(() -> table.seat(me).chips == 10000));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("10K")));
	}

	@Test
	public void aPreselectedBoxActsWhenTheTurnComes() {
		// Longer than the 300 set in atTheRoomList; restore sets it back to 1000.
		Table.pause = 1500;
		sit(-1);
		// Calls on each of the player's turns until the pre-select row is shown in place of the
		// buttons.
		while (!driver.view("table_choice_checkboxchoice_linear").isShown()) {
			assertTrue(driver.waitUntil(() -> myTurn() || driver.view("table_choice_checkboxchoice_linear").isShown()));
			if (myTurn()) {
				driver.click("table_choice_two_btn");
			}
		}
		// The status left by the player's last action. Ticking the box must change it to something
		// other than 104.
		int acted = table.seat(me).status;
		driver.click("table_choice_two_cb");
		assertTrue(driver.waitUntil(() -> table.seat(me).status != acted && table.seat(me).status != 104));
	}

	@Test
	public void foldStandUpThenLeaveToTheRoomList() {
		sit(-1);
		assertTrue(driver.waitUntil(this::myTurn));
		driver.click("table_choice_one_btn");
		assertTrue(driver.waitUntil(() -> table.seat(me).status == 4));
		driver.click("table_back_btn");
		driver.click("table_back_dlg_standup");
		assertTrue(driver.waitUntil(() -> table.seat(me) == null && driver.view("table_player_sitdown_img").isShown()));
		// Standing up returns the chips, so the money is at most one big blind under 20000.
		assertTrue(me.gameMoney >= 20000 - 100);
		driver.click("table_back_btn");
		driver.click("table_back_dlg_hall");
		assertTrue(driver.waitFor(RoomlistView.class) instanceof RoomlistView);
		// Going back to the hall removes the player from every table on the server.
		assertNull(Table.of(me));
	}

	@Test
	public void aDroppedConnectionComesBackToTheTable() {
		sit(-1);
		// The activity and the server-side connection are kept so the test can check that both are
		// new after the reconnect.
		Activity before = driver.top();
		Connection dropped = me.connection;
		dropped.close();
		// A new TableView showing this table's title means the app rejoined the same table.
		assertTrue(driver.waitUntil(() -> driver.top() instanceof TableView && driver.top() != before
				&& driver.texts().contains("Amateur: " + table.id + "  Blinds: 50/100")));
		assertNotSame(dropped, me.connection);
		assertEquals(table, Table.of(me));
	}

	@Test
	public void theOnlineTimeRewardIsPaidWhenTheCountdownEnds() {
		// One second, so the countdown ends during the test; restore sets 300 back.
		Table.onlineSeconds = 1;
		sit(-1);
		assertTrue(driver.waitUntil(driver.view("table_online_reward_btn")::hasOnClickListeners));
		// Other tables' countdowns run on in this JVM; the server's one ends a second after sitting.
		driver.waitSeconds(1);
		driver.click("table_online_reward_btn");
		// 15000 is the money left off the table after the 5K default buy-in.
		assertTrue(driver.waitUntil(() -> me.gameMoney == 15000 + Table.onlineReward));
	}

	@Test
	public void tooFewChipsTheHandTypesAndTheSound() {
		driver.click("roomlist_professional_btn");
		driver.waitUntil(() -> driver.texts().contains("Professional 401"));
		// Table 401 is looked up on the server, unlike the table built for each test.
		open(Table.byId(401));
		driver.click("table_player_sitdown_img");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("You do not have enough chips to sit down.")));
		driver.back();

		driver.click("table_cardtype_btn");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("1 Royal flush")));
		driver.back();

		driver.click("table_close_voice_Btn");
		// getInfo returns its last argument, "1", when the key is missing, so "0" shows the button
		// stored the setting.
		assertEquals("0", CommonTools.getInfo(driver.top(), "GameVoice", "isCloseVoice", "1"));
	}
}
