/*
 * Toggles three settings on the settings screen opened from the hall and reads each one back
 * through CommonTools.getInfo, with the file and key that the table and the hall read it from.
 * Each read passes "1" as its default, so a value that was never written shows as "1" and fails
 * the assert. Leaving and opening the screen again checks that the checkboxes are loaded from the
 * stored values.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.seltebex.texaspoker.est.hd.AppDriver;
import com.seltebex.texaspoker.est.hd.util.CommonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewTest {

	private final AppDriver driver = new AppDriver();

	/**
	 * Each toggle is stored under the file, key and value that its reader compares with, with the
	 * reader's default: the table (sound, chat shield) and the hall's quick start (auto buy-in).
	 */
	@Test
	public void eachToggleIsStoredWhereTheTableAndTheHallReadIt() {
		driver.loginAsVisitor();
		driver.click("hallview_setting");
		driver.click("settings_voice_cb");
		driver.click("settings_autobuyin_cb");
		driver.click("settings_chatshield_cb");
		// TableView: "0" is sound on; HallView.quickStart sends the flag as a byte; TableView: "0"
		// drops the dynamics.
		assertEquals("0", CommonTools.getInfo(driver.top(), "GameVoice", "isCloseVoice", "1"));
		// Parsed with Byte.parseByte as the hall sends it; a stored value that is not a number
		// would throw here.
		assertEquals(0, Byte.parseByte(CommonTools.getInfo(driver.top(), "AutoBuyin", "isAutoBuyin", "1")));
		assertEquals("0", CommonTools.getInfo(driver.top(), "ChatShield", "isChatShield", "1"));
		driver.click("settings_back_btn");
		driver.click("hallview_setting");
		// After one click each, the reopened screen shows voice checked and auto buy-in unchecked,
		// although both stored "0", so the two boxes map "0" the opposite way.
		assertTrue(((CheckBox) driver.view("settings_voice_cb")).isChecked());
		assertTrue(!((CheckBox) driver.view("settings_autobuyin_cb")).isChecked());
	}
}
