/*
 * Tests the table features around the hands: chat and its shield, the other player's dialog,
 * friend requests, gifts, the slot machine, the jackpot with a royal flush, how hands are counted,
 * going broke, and broadcast banners. Each test seats a fresh visitor at a new Table built on
 * AppDriver.server(), mostly together with an opponent that the table seats itself. Server state
 * is changed only inside synchronized (AppDriver.server()), the lock that also holds back the
 * server's replies. Table.pause and Table.endPause are static and shared by every test, so the
 * fields copy them when the test object is built and leave() puts them back and takes the player
 * off the table after each test.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.AppDriver;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.model.ChatInfo;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.Props;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.model.TablePlayerActionInfo;
import com.seltebex.texaspoker.est.hd.standin.HallAnswers;
import com.seltebex.texaspoker.est.hd.standin.Player;
import com.seltebex.texaspoker.est.hd.standin.Table;
import com.seltebex.texaspoker.est.hd.util.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableExtrasTest {

	/** Table.pause for a test in which no hand is dealt. */
	private static final long NO_HAND = 600000;

	private final AppDriver driver = new AppDriver();
	/**
	 * Copied before the test changes the static value, so leave() can restore it for the next
	 * test.
	 */
	private final long pause = Table.pause;
	private final long endPause = Table.endPause;
	private Table table;
	private Player me;

	@After
	public void leave() {
		Table.pause = pause;
		Table.endPause = endPause;
		synchronized (AppDriver.server()) {
			// me is still null if login never finished, and Table.of(me) is not this table once
			// the player has left it, as after going broke; only then is leave skipped.
			if (me != null && Table.of(me) == table) {
				table.leave(me, false);
			}
		}
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * A new visitor let into a new room (of no tier) with this small blind; hands are dealt this
	 * long after one ends (the opponent acts after as long).
	 */
	private Table enterNewTable(int smallBlind, long pause) {
		// Set before login so the first hand is already timed by it.
		Table.pause = pause;
		driver.loginAsVisitor();
		me = AppDriver.server().byToken(Game.getHomeModel().getFacebookLoginModel().getTokenKey());
		synchronized (AppDriver.server()) {
			// The values after the small blind are two, twenty and two hundred times it: with 50
			// they are 100, 1000 and 10000.
			table = new Table(AppDriver.server(), 0, (byte) 9, 9, smallBlind, 2 * smallBlind,
					20L * smallBlind, 200L * smallBlind, "Extras");
			table.enter(me);
		}
		driver.waitFor(TableViewHD.class);
		return table;
	}

	/** Sits down at a free seat with the buy-in offered; the stand-in opponent sits too. */
	private void sitDown(Table table) {
		// The sit-down image only gets a tag once the seats are known, so the click waits for it.
		assertTrue(driver.waitUntil(() -> driver.view("table_player_sitdown_img").getTag() != null));
		driver.click("table_player_sitdown_img");
		driver.click("table_buyin_dlg_start_btn");
		// Two players means me and the opponent that the table seats after me.
		assertTrue(driver.waitUntil(() -> table.players().size() == 2));
	}

	/** Taps the view of the player's seat whose id name starts so (the photo, the gift). */
	private void tap(Player player, String idName) {
		View screen = driver.top().getWindow().getDecorView();
		// Seat views are rebuilt as server updates arrive, so the view is searched again once it
		// exists rather than reused.
		assertTrue(driver.waitUntil(() -> seatView(screen, idName, player.id) != null));
		seatView(screen, idName, player.id).performClick();
		driver.settle();
	}

	/**
	 * Depth-first search for a view that has an id whose resource entry name starts with idName
	 * and a TablePlayer tag with this user id; returns the first match or null.
	 */
	private static View seatView(View view, String idName, int userId) {
		if (view.getId() != View.NO_ID && view.getTag() instanceof TablePlayer
				&& ((TablePlayer) view.getTag()).getUserId() == userId
				&& view.getResources().getResourceEntryName(view.getId()).startsWith(idName)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = seatView(((ViewGroup) view).getChildAt(i), idName, userId);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Picks the gift of this id on the first page of the gift pager. */
	private void pick(String pager, int gift) {
		// The pager's first child is taken as the grid of its first page; items are Props matched
		// by id, and each match is clicked with a freshly built row view.
		GridView grid = (GridView) ((ViewGroup) driver.view(pager)).getChildAt(0);
		for (int i = 0; i < grid.getCount(); i++) {
			if (((Props) grid.getAdapter().getItem(i)).getId() == gift) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			}
		}
		driver.settle();
	}

	/** Answers the alert on top with its first button. */
	private void confirm() {
		// The latest dialog must be an AlertDialog, or the cast fails.
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.settle();
	}

	/** The player says this at the table, as the server tells it (16406). */
	private static void says(Table table, Player player, String text) {
		// Built as chat message 16406 and broadcast to the whole table, so the app receives it as
		// the player's line.
		ByteHashMap chat = new ByteHashMap();
		chat.putInt((byte) 1, player.id);
		chat.putByte((byte) 2, (byte) 2);
		chat.put((byte) 4, text);
		chat.put((byte) 6, player.nick);
		synchronized (AppDriver.server()) {
			table.broadcast(16406, chat);
		}
	}

	/** Lets the reels turn: the app's clock runs on by the reels' five seconds and a win's two. */
	private void spin() {
		// A short real wait lets the spin request land; Robolectric's main looper clock is then
		// run on seven seconds, the reels' five and a win's two.
		driver.waitSeconds(0.2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		driver.settle();
	}

	/**
	 * The next hand's cards: mine, the opponent's, the board (the first hand's small blind is the
	 * lower seat).
	 */
	private void stack(byte[] mine, byte[] his, byte[] board) {
		boolean first = table.seatOf(me) < table.seatOf(table.opponent());
		ByteBuffer deck = ByteBuffer.allocate(9);
		table.stack(deck.put(first ? mine : his).put(first ? his : mine).put(board).array());
	}

	/** Calls or checks at each turn of the hand in play until the condition holds. */
	private void playUntil(java.util.function.BooleanSupplier condition) {
		// At most 300 rounds of 0.2 seconds, about a minute, before the final assert fails.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			TablePlayerActionInfo turn = Game.getHomeModel().getTableInfo().getActionInfo();
			// Only action types 1 to 4 are treated as my turn, and the second choice button is the
			// one that calls or checks.
			if (turn != null && turn.getPlayerActionType() >= 1 && turn.getPlayerActionType() <= 4) {
				driver.click("table_choice_two_btn");
			}
			driver.waitSeconds(0.2);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The chips that the app shows the player to have, off the table. */
	private static long chips() {
		return Game.getHomeModel().getPersionModel().getGameMoney();
	}

	/** The text of the view of this id name. */
	private String text(String idName) {
		return ((TextView) driver.view(idName)).getText().toString();
	}

	/** Whether a thread that the table started still runs a looper. */
	private static boolean aTableLooperRuns() {
		// Stack frames run from innermost to outermost, so a frame from a TableView inner class
		// found after Looper.loop is code that called the loop, that is, a looper thread the table
		// started.
		for (StackTraceElement[] trace : Thread.getAllStackTraces().values()) {
			boolean looping = false;
			for (StackTraceElement frame : trace) {
				looping |= frame.getClassName().equals(Looper.class.getName()) && frame.getMethodName().equals("loop");
				if (looping && frame.getClassName().startsWith(TableView.class.getName() + "$")) {
					return true;
				}
			}
		}
		return false;
	}

	/** The texts shown over the seats. */
	private static List<String> overSeats() {
		// Texts over the seats are panel windows (TYPE_APPLICATION_PANEL) added to the window
		// manager, which Robolectric's ShadowWindowManagerImpl lists; every TextView text under
		// them is gathered.
		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WINDOW_SERVICE);
		List<String> texts = new ArrayList<String>();
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
			if (((WindowManager.LayoutParams) view.getLayoutParams()).type
					== WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
				collect(view, texts);
			}
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// TextView subclasses count as text; other leaf views add nothing.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	@Test
	public void chatSendsWordsFilteredTextAndExpressionsAndTheShieldHidesTableNews() {
		Table table = enterNewTable(50, NO_HAND);
		String nick = me.nick;
		driver.click("table_chat");
		// The shield toggles on with its toast; from then on table news is hidden while chat is
		// still shown.
		driver.click("chat_btn_shield");
		assertEquals(string(R.string.game_dynamic_shield), ShadowToast.getTextOfLatestToast());
		driver.click("chat_btn_words");
		driver.clickItem("chat_lv_words", 0);
		String phrase = RuntimeEnvironment.getApplication().getResources()
				.getStringArray(R.array.chat_fixed_words)[0];
		// The first phrase of R.array.chat_fixed_words must show on the chat line as
		// "nick:phrase".
		assertTrue(driver.waitUntil(() -> text("table_chat").equals(nick + ":" + phrase)));
		sitDown(table);
		driver.waitSeconds(0.5);
		// After sitting down the chat line still shows the phrase: with the shield on, the news of
		// the sit-down does not replace it.
		assertEquals(nick + ":" + phrase, text("table_chat"));
		driver.click("table_chat");
		driver.type("chat_et", "you bitch");
		driver.click("chat_btn_keyborad");
		// The typed text comes back with its rude word masked by five stars, both on the chat line
		// and in the bubble over my seat.
		assertTrue(driver.waitUntil(() -> text("table_chat").equals(nick + ":you *****")));
		assertTrue(overSeats().contains("you *****"));
		long chips = table.seat(me).chips;
		driver.click("table_chat");
		driver.clickItem("chat_gv_expression", 0);
		// An expression costs 50 chips from my seat's stack, shown as "-50" over the seat.
		assertTrue(driver.waitUntil(() -> overSeats().contains("-50")));
		assertEquals(chips - 50, table.seat(me).chips);

		driver.click("table_chat");
		// The chat dialog's list is taken while the dialog is open, before the two lines arrive.
		ListView said = (ListView) driver.view("chat_lv");
		says(table, table.opponent(), "one");
		says(table, table.opponent(), "two");
		assertTrue(driver.waitUntil(() -> text("table_chat").endsWith(":two")));
		// After two lines in quick order, the last one must be the last item of the chat list's
		// adapter.
		assertEquals("two", ((ChatInfo) said.getAdapter().getItem(said.getAdapter().getCount() - 1)).getMsg());
	}

	@Test
	public void theOtherPlayersDialogAsksAFriendGivesChipsReportsMutesAndThrowsEmotes() {
		Table table = enterNewTable(50, NO_HAND);
		sitDown(table);
		Player other = table.opponent();
		tap(other, "table_player_portrait");
		driver.click("table_otherplayer_info_addfriends_btn");
		// The add-friend button shows the already-sent toast at once; the request must then reach
		// the other player's messages with my id as sender.
		assertEquals(string(R.string.addfriend_request_already_send), ShadowToast.getTextOfLatestToast());
		assertTrue(driver.waitUntil(() -> !other.messages.isEmpty()));
		assertEquals(me.id, other.messages.get(0).fid);

		long mine = me.gameMoney;
		long his = other.gameMoney;
		tap(other, "table_player_portrait");
		driver.click("table_otherplayer_info_chips");
		assertTrue(driver.waitUntil(() -> other.gameMoney > his));
		// Giving chips costs five percent more than the other player receives: if he gains 1000,
		// my money drops by 1050.
		assertEquals(mine - (other.gameMoney - his) * 105 / 100, me.gameMoney);
		// The money that the app shows must then catch up with the server's figure.
		assertTrue(driver.waitUntil(() -> chips() == me.gameMoney));

		tap(other, "table_player_portrait");
		driver.click("table_otherplayer_info_report_btn");
		driver.type("report_write_area", "rude");
		driver.click("report_btn");
		// Each server report is stored as reporter, reported player's id and text, in that order.
		List<Object[]> reports = AppDriver.server().extras.reports;
		assertTrue(driver.waitUntil(() -> string(R.string.report_success).equals(ShadowToast.getTextOfLatestToast())));
		Object[] report = reports.get(reports.size() - 1);
		assertEquals(me, report[0]);
		assertEquals(other.id, report[1]);
		assertEquals("rude", report[2]);
		// Once the report is done, no looper thread started by TableView may still be running.
		assertTrue(driver.waitUntil(() -> !aTableLooperRuns()));

		says(table, other, "hello");
		assertTrue(driver.waitUntil(() -> text("table_chat").equals(other.nick + ":hello")));
		tap(other, "table_player_portrait");
		// The mute checkbox hides his later lines, so the chat line stays on "hello".
		driver.click("table_otherplayer_info_closechat_cb");
		driver.click("table_otherplayer_info_close_btn");
		says(table, other, "again");
		driver.waitSeconds(0.5);
		assertEquals(other.nick + ":hello", text("table_chat"));

		tap(other, "table_player_portrait");
		driver.click("interaction_expression_imgbtn1");
		// With no expressions left the first try asks to buy, and confirming opens the shop; the
		// server's count is then set to 2, the app must show 2 back at the table, and one use
		// leaves 1 on both sides.
		confirm();
		driver.waitFor(RechargeActivity.class);
		me.expressionAmount = 2;
		driver.back();
		driver.waitFor(TableViewHD.class);
		assertTrue(driver.waitUntil(() -> Game.getHomeModel().getInteractionCount() == 2));
		tap(other, "table_player_portrait");
		driver.click("interaction_expression_imgbtn1");
		assertTrue(driver.waitUntil(() -> Game.getHomeModel().getInteractionCount() == 1));
		assertEquals(1, me.expressionAmount);
	}

	@Test
	public void aFriendRequestAtTheTableIsAcceptedAndTheFriendDeleted() {
		Table table = enterNewTable(50, NO_HAND);
		sitDown(table);
		Player other = table.opponent();
		Player.Message request = new Player.Message();
		request.id = 1;
		request.type = 1;
		request.fid = other.id;
		request.msg = other.nick + "," + other.id;
		request.value = "REQ";
		synchronized (AppDriver.server()) {
			me.messages.add(request);
			// The message is added and 16413 is sent to me in one locked block, so the app cannot
			// get the message without the notice.
			Table.send(me, 16413, new ByteHashMap());
		}
		assertTrue(driver.waitUntil(() -> driver.texts().contains(other.nick + " wants to be your friend.")));
		confirm();
		assertTrue(driver.waitUntil(() -> me.friends.contains(other.id)));
		assertTrue(driver.waitUntil(() -> (other.nick + " " + string(R.string.addfriend_success))
				.equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(driver.waitUntil(() -> Game.getHomeModel().getListFriends() != null
				&& Game.getHomeModel().getListFriends().size() == 1));
		tap(other, "table_player_portrait");
		driver.click("table_otherplayer_info_addfriends_btn");
		// On a player who is already a friend the add-friend button asks to remove him instead;
		// confirming must empty both the server's friend list and the app's.
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Remove " + other.nick + " from your friends?")));
		confirm();
		assertTrue(driver.waitUntil(() -> !me.friends.contains(other.id)));
		assertTrue(driver.waitUntil(() -> Game.getHomeModel().getListFriends().isEmpty()));
	}

	@Test
	public void giftsAreBoughtForTheTableOrOnePlayerAndAnOwnedOneIsUsed() {
		Table table = enterNewTable(50, NO_HAND);
		sitDown(table);
		Player other = table.opponent();
		long chips = me.gameMoney;
		// The gift catalogue must be loaded before the gift pager can list anything.
		assertTrue(driver.waitUntil(() -> Game.getHomeModel().getListProps() != null));
		tap(me, "table_player_gift_");
		pick("gift_viewpager", 2);
		driver.click("gift_buy_for_table");
		assertTrue(driver.waitUntil(() -> me.currentProps == 2 && other.currentProps == 2));
		tap(other, "table_player_portrait");
		driver.click("table_otherplayer_info_gift_btn");
		pick("gift_viewpager", 3);
		driver.click("gift_buy");
		assertTrue(driver.waitUntil(() -> other.currentProps == 3));
		tap(me, "table_player_gift_");
		pick("gift_viewpager", 4);
		driver.click("gift_buy");
		assertTrue(driver.waitUntil(() -> me.currentProps == 4));
		// Gift 2 bought for the table costs 200 for each of the two players, gift 3 costs 300 and
		// gift 4 costs 400: 1300 in all.
		assertEquals(chips - 2 * 200 - 300 - 400, me.gameMoney);
		// The app must then hold two of my gifts.
		assertTrue(driver.waitUntil(() -> Game.getHomeModel().getPersionModel().getProps().size() == 2));
		tap(me, "table_player_gift_");
		driver.click("gift_btn_mygift");
		// Owned gifts sit in their own pager, gift_viewpager2; using gift 2 must show it at my
		// seat in the app and on the server.
		pick("gift_viewpager2", 2);
		driver.click("gift_use_btn");
		assertTrue(driver.waitUntil(() -> Game.getHomeModel().getTableInfo().getPlayer(me.id).getCurrentProp() == 2));
		assertEquals(2, me.currentProps);
	}

	@Test
	public void theSlotShowsItsOddsAndSpinsOnceAndTenTimes() {
		sitDown(enterNewTable(50, NO_HAND));
		driver.click("table_slot_btn");
		driver.click("slot_value_btn");
		driver.click("slot_value_2000");
		driver.click("slot_moneylist_btn");
		// With the 2000 bet chosen, the odds list must show the text "200.000".
		assertTrue(driver.waitUntil(() -> driver.texts().contains("200.000")));
		driver.back();
		long money = me.gameMoney;
		View lever = driver.view("slot_ball");
		// A pull is down, a move of 1000 pixels down the screen, and up there; it must take the
		// bet from the server's money.
		lever.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		lever.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000, 0));
		lever.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
		assertTrue(driver.waitUntil(() -> me.gameMoney != money));
		assertTrue(driver.waitUntil(() -> chips() == me.gameMoney));
		spin();
		long spun = me.gameMoney;
		// Down and up at the same point is no pull, so the money must stay as it was.
		lever.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		lever.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		driver.waitSeconds(1);
		assertEquals(spun, me.gameMoney);
		driver.click("slot_value_btn");
		driver.click("slot_value_200");
		driver.click("slot_start_btn");
		// Start with the 200 bet begins repeated spins, and the button turns into cancel until
		// they are done.
		assertEquals(string(R.string.dialog_cancel), text("slot_start_btn"));
		// At most 300 rounds of spin() before the check below fails.
		for (int i = 0; i < 300 && !string(R.string.slot_start).equals(text("slot_start_btn")); i++) {
			spin();
		}
		assertEquals(string(R.string.slot_start), text("slot_start_btn"));
		assertEquals(me.gameMoney, chips());
	}

	@Test
	public void aRoyalFlushWithAllHappyTakesTheJackpotTheHandPrizeAndALevelAndTheDealerIsTipped() {
		Table table = enterNewTable(100, 3000);
		sitDown(table);
		// 95 experience, so the points from this hand must take me to level 2, which ends
		// playUntil.
		me.experience = 95;
		driver.click("table_choice_allhappy");
		// The original pause is restored once the jackpot is bought, so hands then start at the
		// usual pace.
		Table.pause = pause;
		// The stacked cards must give me the royal flush that the checks below expect.
		stack(new byte[] { 30, 29 }, new byte[] { 50, 51 }, new byte[] { 28, 27, 26, 34, 67 });
		assertTrue(driver.waitUntil(() -> "$100".equals(text("table_djl_award_tv"))));
		assertTrue(driver.waitUntil(() -> Game.getHomeModel().getTableInfo().getBuyAllHappy() == 1));
		playUntil(() -> me.level() == 2);
		// After the level-up no further hand starts, so the prize texts and toasts are not
		// replaced.
		Table.pause = NO_HAND;
		String prize = RuntimeEnvironment.getApplication().getString(R.string.hands_prizes_tip,
				string(R.string.hand_type_10), "29.900");
		assertTrue(driver.waitUntil(() -> driver.texts().contains(prize)));
		driver.click("get_free_chips_btn");
		assertTrue(driver.waitUntil(() -> Game.getHomeModel().getTableInfo().getHandsType().isPokerRoyalFlush()));
		assertTrue(driver.waitUntil(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication()
				.getString(R.string.upgrade_msg1, 2000, 2))));

		assertTrue(driver.waitUntil(() -> driver.view("dealer_tips_layout").getVisibility() == View.VISIBLE));
		long chips = table.seat(me).chips;
		driver.click("tableview_dealer_btn");
		// Tipping the dealer must take 200 from my seat's chips.
		assertTrue(driver.waitUntil(() -> table.seat(me).chips == chips - 200));

		driver.click("table_djl_iv");
		driver.waitFor(DaJiaLeActivity.class);
		assertTrue(driver.waitUntil(() -> driver.texts().contains(me.nick)));
		// The jackpot screen must list me and the text "100".
		assertTrue(driver.waitUntil(() -> driver.texts().contains("100")));
	}

	@Test
	public void aShowdownWithASidePotCountsTheHandOnce() {
		Table table = enterNewTable(50, 3000);
		sitDown(table);
		synchronized (AppDriver.server()) {
			// All in on either blind with 40: what I put beyond it is a side pot.
			table.seat(table.opponent()).chips = 40;
			// Set in the same locked block so that no further hand starts after this one and only
			// one hand can be counted.
			Table.pause = NO_HAND;
		}
		PersonInformation mine = Game.getHomeModel().getPersionModel();
		int hands = mine.getWin() + mine.getLose();
		assertTrue(driver.waitUntil(() -> mine.getWin() + mine.getLose() != hands));
		driver.waitSeconds(0.5);
		// Half a second after the count changes, it must have grown by exactly one, so a side pot
		// does not count the hand a second time.
		assertEquals(hands + 1, mine.getWin() + mine.getLose());
	}

	@Test
	public void aWatcherCountsNoHandAndCardsShownByOneWhoLeftAreLeftOut() {
		Table table = enterNewTable(50, NO_HAND);
		Player other = AppDriver.server().player("watched:" + table.id, null);
		other.nick = "Watched";
		synchronized (AppDriver.server()) {
			table.withOpponent = false;
			table.sit(other, (byte) 0, table.minBuyin, false);
		}
		assertTrue(driver.waitUntil(() -> Game.getHomeModel().getTableInfo().getPlayer(other.id) != null));
		PersonInformation mine = Game.getHomeModel().getPersionModel();
		int lose = mine.getLose();
		// A hand that I only watch is won by fold (16405); the winner leaves, then shows (16455).
		ByteHashMap pot = new ByteHashMap();
		pot.putLong((byte) 3, 150);
		ByteHashMap winner = new ByteHashMap();
		winner.putInt((byte) 6, other.id);
		winner.putByte((byte) 7, (byte) 0);
		winner.putInt((byte) 8, (int) table.minBuyin);
		ByteHashMap won = new ByteHashMap();
		won.put((byte) 15, new ArrayList<ByteHashMap>(Arrays.asList(pot)));
		won.putInt((byte) 5, other.id);
		won.put((byte) 16, new ArrayList<ByteHashMap>(Arrays.asList(winner)));
		ByteHashMap shown = new ByteHashMap();
		shown.putInt((byte) 1, other.id);
		shown.putByte((byte) 2, (byte) 30);
		shown.putByte((byte) 3, (byte) 29);
		synchronized (AppDriver.server()) {
			table.broadcast(16405, won);
		}
		assertTrue(driver.waitUntil(() -> text("table_chat").contains("Watched wins ")));
		assertEquals(lose, mine.getLose());
		synchronized (AppDriver.server()) {
			table.leave(other, false);
			// He leaves and then his cards are shown; the app must drop his seat, and the
			// half-second wait lets the late show be handled while he is gone.
			table.broadcast(16455, shown);
		}
		assertTrue(driver.waitUntil(() -> Game.getHomeModel().getTableInfo().getPlayer(other.id) == null));
		driver.waitSeconds(0.5);
	}

	@Test
	public void goingBrokeAtTheTableOpensTheShopAndAsksForHelp() {
		Table table = enterNewTable(50, 3000);
		// A short end pause, so the hand's end is handled soon.
		Table.endPause = 3000;
		sitDown(table);
		synchronized (AppDriver.server()) {
			// 50 chips at my seat, none off the table and a stacked hand; the test expects me to
			// lose it, leave the seat, land in the shop and ask for help once.
			table.seat(me).chips = 50;
			me.gameMoney = 0;
			stack(new byte[] { 50, 71 }, new byte[] { 30, 46 }, new byte[] { 61, 73, 21, 35, 59 });
		}
		assertTrue(driver.waitUntil(() -> table.seat(me) == null));
		assertEquals(RechargeActivity.class, driver.waitFor(RechargeActivity.class).getClass());
		assertTrue(driver.waitUntil(() -> HallAnswers.hall(me).helps == 1));
	}

	@Test
	public void aBannerTappedAwayDoesNotLetTheNextOnesStackWhenItsTimeIsUp() {
		enterNewTable(50, NO_HAND);
		ByteHashMap started = new ByteHashMap();
		started.putByte((byte) 1, (byte) 0);
		// Message 16474 goes to every connected player, and the app shows it as a banner window.
		HallAnswers.toAll(AppDriver.server(), 16474, started);
		assertTrue(driver.waitUntil(() -> banners() == 1));
		long shown = System.currentTimeMillis();
		View screen = driver.view("tableview_fullscreen");
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// A touch on the full-screen view must remove the banner at once.
		assertEquals(0, banners());
		driver.waitSeconds(2.5);
		HallAnswers.toAll(AppDriver.server(), 16474, started);
		// 2.5 seconds later a second banner must show, in place of the one tapped away.
		assertTrue(driver.waitUntil(() -> banners() == 1));
		// The first banner's 4 seconds are up; the second shows, and a third waits for it.
		driver.waitSeconds((shown + 4300 - System.currentTimeMillis()) / 1000.0);
		// The third message arrives after the first banner's four seconds have run out; that timer
		// must not let the banners stack, so only one shows 0.7 seconds later.
		HallAnswers.toAll(AppDriver.server(), 16474, started);
		driver.waitSeconds(0.7);
		assertEquals(1, banners());
	}

	/** The broadcast banners showing. */
	private static int banners() {
		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WINDOW_SERVICE);
		int banners = 0;
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
			// Counts every window that holds the broadcast_msg_tv view, one per banner.
			banners += view.findViewById(R.id.broadcast_msg_tv) != null ? 1 : 0;
		}
		return banners;
	}
}
