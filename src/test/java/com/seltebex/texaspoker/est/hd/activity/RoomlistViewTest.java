/*
 * Drives the room list: the tier buttons, the filter dialog with its 9-seat checkbox and room-id
 * search, and entering a room's table from a row and coming back. professionalRooms loads the
 * amateur tier a visitor starts on and then the professional one, so the list has seen two tiers.
 * searched adds a search typed into the open filter dialog, and tapEnters closes the dialog,
 * enters the tapped row's table and returns to the list. rowOf finds a row by the room id that
 * each row's ByteHashMap holds under key 3, so tests do not rely on the sort order.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.seltebex.texaspoker.est.hd.AppDriver;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomlistViewTest {

	@Test
	public void tiersFilterSearchAndARoomOpensTheTable() {
		AppDriver driver = professionalRooms();
		// Sorted by small blind, highest first outside the first tier.
		assertTrue(driver.texts().indexOf("Professional 403") < driver.texts().indexOf("Professional 401"));

		driver.click("roomlist_setting");
		driver.click("roomlist_select9_room_ckbox");
		// With only 9-seat rooms shown, one professional room remains.
		assertEquals(1, ((ListView) driver.view("roomlist_listview")).getAdapter().getCount());
		driver.type("roomlist_search_roomid_et", "40");
		// Searching "40" after the checkbox gives three rows, so the search is not confined to the
		// one 9-seat room.
		assertEquals(3, ((ListView) driver.view("roomlist_listview")).getAdapter().getCount());
		driver.back();

		// The first row is then room 401, whose table title must start with "Professional: 401 ".
		driver.clickItem("roomlist_listview", 0);
		driver.waitFor(TableViewHD.class);
		assertTrue(driver.waitUntil(() -> driver.texts().stream().anyMatch(t -> t.startsWith("Professional: 401 "))));
		driver.click("table_back_btn");
		driver.click("table_back_dlg_hall");
		driver.waitFor(RoomlistView.class);
		driver.click("roomlist_back_btn");
		// The instanceof check makes sure the activity found after leaving the list is not the
		// room list itself.
		assertFalse(driver.waitFor(HallView.class) instanceof RoomlistView);
	}

	/** Opens the room list on the professional tier, after the amateur one that a visitor starts on. */
	private static AppDriver professionalRooms() {
		AppDriver driver = new AppDriver();
		driver.loginAsVisitor();
		driver.click("hallview_roomlist");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Amateur 201")));
		driver.click("roomlist_professional_btn");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Professional 401")));
		return driver;
	}

	/** The row of the room with this ID in the list shown. */
	private static int rowOf(AppDriver driver, int roomId) {
		ListView list = (ListView) driver.view("roomlist_listview");
		// Walks the adapter's items, not only the visible child views, so rows scrolled out of
		// sight are found too.
		for (int i = 0; i < list.getCount(); i++) {
			if (((ByteHashMap) list.getItemAtPosition(i)).getInt((byte) 3) == roomId) {
				return i;
			}
		}
		// An absent room fails the test and names the room id.
		throw new AssertionError("room " + roomId + " is not shown");
	}

	/** The professional rooms, with this searched in the filter dialog. */
	private static AppDriver searched(String text) {
		AppDriver driver = professionalRooms();
		driver.click("roomlist_setting");
		driver.type("roomlist_search_roomid_et", text);
		return driver;
	}

	/**
	 * Closes the filter dialog and taps the row at this position, which must open that room's
	 * table; then back to the list.
	 */
	private static void tapEnters(AppDriver driver, int position, String room) {
		driver.back();
		driver.clickItem("roomlist_listview", position);
		driver.waitFor(TableViewHD.class);
		// The table title is the room name with its space turned into ": " and followed by a
		// space, so "Amateur 202" must appear as a title starting "Amateur: 202 ".
		assertTrue(room, driver.waitUntil(() -> driver.texts().stream().anyMatch(t -> t.startsWith(room.replace(" ", ": ") + " "))));
		driver.click("table_back_btn");
		driver.click("table_back_dlg_hall");
		driver.waitFor(RoomlistView.class);
	}

	@Test
	public void theSearchFindsTheRoomsOfEarlierTiersAndANoMatchKeepsWhatTheRowsEnter() {
		AppDriver driver = searched("20");
		// Searching "20" while the professional tier is shown still finds amateur room 202, so the
		// search covers every room seen so far.
		assertTrue(driver.texts().toString(), driver.texts().contains("Amateur 202"));
		driver.type("roomlist_search_roomid_et", "209");
		// "209" matches nothing; row 1 of the earlier "20" result must still enter Amateur 202, so
		// a search with no match leaves the shown rows and what they open unchanged.
		tapEnters(driver, 1, "Amateur 202");
	}

	@Test
	public void aClearedSearchShowsEveryRoomSeenAndARowEntersItsRoom() {
		AppDriver driver = searched("403");
		driver.type("roomlist_search_roomid_et", "");
		// An emptied search lists all rooms seen, with amateur room 201 in the first row.
		assertEquals(0, rowOf(driver, 201));
		tapEnters(driver, rowOf(driver, 402), "Professional 402");
	}

	@Test
	public void aFilterAfterASearchShowsTheFilteredRoomsAndARowEntersItsRoom() {
		AppDriver driver = searched("40");
		driver.click("roomlist_select9_room_ckbox");
		// Checking the 9-seat filter after a search must still show room 402, and its row must
		// open 402's table.
		tapEnters(driver, rowOf(driver, 402), "Professional 402");
	}

	@Test
	public void aTierChangeEmptiesTheShownRowsUntilItsListComes() {
		AppDriver driver = professionalRooms();
		ListView list = (ListView) driver.view("roomlist_listview");
		// While this block holds the server's lock, the reply for the new tier is held back, so
		// the list must already be empty inside the block; after the lock is released the adapter
		// must fill again.
		synchronized (AppDriver.server()) {
			driver.click("roomlist_fast_btn");
			// The stand-in holds the reply: the list view's rows and its emptied adapter agree.
			assertEquals(0, list.getCount());
		}
		assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() > 0));
	}
}
