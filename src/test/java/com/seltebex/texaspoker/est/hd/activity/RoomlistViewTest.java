package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.seltebex.texaspoker.est.hd.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomlistViewTest {

	@Test
	public void tiersFilterSearchAndARoomOpensTheTable() {
		AppDriver driver = new AppDriver();
		driver.loginAsVisitor();
		driver.click("hallview_roomlist");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Amateur 201")));
		driver.click("roomlist_professional_btn");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Professional 401")));
		// Sorted by small blind, highest first outside the first tier.
		assertTrue(driver.texts().indexOf("Professional 403") < driver.texts().indexOf("Professional 401"));

		driver.click("roomlist_setting");
		driver.click("roomlist_select9_room_ckbox");
		assertEquals(1, ((ListView) driver.view("roomlist_listview")).getAdapter().getCount());
		driver.type("roomlist_search_roomid_et", "40");
		assertEquals(3, ((ListView) driver.view("roomlist_listview")).getAdapter().getCount());
		driver.back();

		driver.clickItem("roomlist_listview", 0);
		driver.waitFor(TableViewHD.class);
		assertTrue(driver.waitUntil(() -> driver.texts().stream().anyMatch(t -> t.startsWith("Professional: 401 "))));
		driver.click("table_back_btn");
		driver.click("table_back_dlg_hall");
		driver.waitFor(RoomlistView.class);
		driver.click("roomlist_back_btn");
		assertFalse(driver.waitFor(HallView.class) instanceof RoomlistView);
	}
}
