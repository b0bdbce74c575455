/*
 * Tests the personal info screen opened from the hall: editing nick and gender, picking and
 * cropping a photo for upload, and the props tab that lists and activates cards. The test plays
 * the outside apps itself. It takes each launched intent from driver.outside and answers it
 * through Robolectric's shadowOf(...).receiveResult. openInfo logs in as a visitor and returns the
 * PersonInfoView that hosts the tabs. Server-side effects are read from the Player record that
 * me() finds by the app's token.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seltebex.texaspoker.est.hd.AppDriver;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.standin.Player;
import com.seltebex.texaspoker.est.hd.util.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoViewTest {

	private final AppDriver driver = new AppDriver();

	private static Player me() {
		return AppDriver.server().byToken(Game.getHomeModel().getFacebookLoginModel().getTokenKey());
	}

	private PersonInfoView openInfo() {
		driver.loginAsVisitor();
		driver.click("hallview_info");
		return (PersonInfoView) driver.waitFor(PersonInfoView.class);
	}

	@Test
	public void theInfoShowsMyStatsAndAVisitorChangesNickAndGender() {
		openInfo();
		Player me = me();
		assertTrue(driver.texts().toString(), driver.waitUntil(() -> driver.texts().contains(me.nick)));
		assertTrue(driver.waitUntil(() -> driver.texts().contains(String.valueOf(me.id))));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("20.000")));
		// The first tap on the name button turns editing on; after typing, the second tap saves,
		// and the server record must then hold the new nick.
		driver.click("personinfo_name_et_btn");
		driver.type("personinfo_name_et", "Alice");
		driver.click("personinfo_name_et_btn");
		assertTrue(driver.waitUntil(() -> "Alice".equals(me.nick)));
		driver.click("personinfo_set_sex");
		// One tap on the gender control must reach the server as sex 1, and the new nick must
		// still be shown after it.
		assertTrue(driver.waitUntil(() -> me.sex == 1));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Alice")));
		driver.click("settings_back_btn");
		assertEquals(HallView.class, driver.top().getClass());
	}

	@Test
	public void aVisitorUploadsAPhotoPickedAndCropped() throws Exception {
		// Results go to the child activity inside the info view's LocalActivityManager, because
		// that activity launches the pick.
		Activity info = openInfo().getLocalActivityManager().getCurrentActivity();
		driver.click("personinfo_photo");
		// The first intent sent outside must be the gallery pick; it is removed so the next one is
		// the crop request.
		Intent pick = driver.outside.remove(0);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picked = new File(info.getCacheDir(), "picked.png");
		Bitmap red = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Answers the pick with a file URI of a 240 by 240 solid red PNG written to the activity's
		// cache directory.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		driver.settle();
		// The crop app: the picked image, cut to the asked size, back as the "data" bitmap.
		Intent crop = driver.outside.remove(0);
		// The crop request's data URI points at the picked file; the image is scaled to its
		// outputX and outputY extras, each 0 if missing.
		byte[] image = Files.readAllBytes(new File(crop.getData().getPath()).toPath());
		Bitmap cropped = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(image, 0, image.length),
				crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), true);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		Player me = me();
		assertTrue(driver.waitUntil(() -> me.photo != null));
		Bitmap uploaded = BitmapFactory.decodeByteArray(me.photo, 0, me.photo.length);
		// The uploaded bytes must decode to a 180 pixel wide image whose centre pixel (90, 90) is
		// still mostly red, which shows that the picked image went through the crop and not some
		// other picture.
		assertEquals(180, uploaded.getWidth());
		assertTrue(Color.red(uploaded.getPixel(90, 90)) > 200);
	}

	@Test
	public void myPropsListMyCardsAndOneIsActivated() {
		PersonInfoView view = openInfo();
		Player me = me();
		// The card is added to the server record directly, after login, so the tab must show what
		// the server holds when it is opened.
		me.cards.add(new Player.Card(1, 2, 7));
		// Tab index 1 is the props tab.
		view.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		driver.settle();
		assertTrue(driver.waitUntil(() -> driver.texts().contains("VIP card 2")));
		ListView list = (ListView) driver.view("person_prop_lv");
		((ViewGroup) list.getChildAt(0)).getChildAt(2).performClick();
		assertTrue(driver.waitUntil(() -> me.cards.get(0).expire > 0));
		assertTrue(driver.waitUntil(() -> driver.texts().toString().contains("Expires ")));
		driver.back();
		assertEquals(HallView.class, driver.top().getClass());
	}

	@Test
	public void myPropsShowWhenAChipsUpdateComesBeforeTheirList() {
		PersonInfoView view = openInfo();
		Player me = me();
		me.cards.add(new Player.Card(1, 2, 7));
		// A chips update with the player's current money, sent later as message 16450 on the
		// player's own connection.
		ByteHashMap chips = new ByteHashMap();
		chips.putByte((byte) 0, (byte) 2);
		chips.putLong((byte) 2, me.gameMoney);
		// The server answers the list only after this lock: the update comes first.
		synchronized (AppDriver.server()) {
			view.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
			me.connection.send((short) 16450, chips);
		}
		driver.settle();
		assertTrue(driver.waitUntil(() -> driver.texts().contains("VIP card 2")));
	}

	@Test
	public void myPropsOpenedFromTheTableListMyCards() {
		driver.loginAsVisitor();
		me().cards.add(new Player.Card(1, 2, 7));
		driver.click("hallview_quickstart");
		Activity table = driver.waitFor(TableViewHD.class);
		// Opens the props activity straight from the table with the "toTableView" extra; it must
		// come to the top and list the same cards.
		table.startActivity(new Intent(table, PersonPropActivity.class).putExtra("toTableView", true));
		driver.settle();
		assertEquals(PersonPropActivity.class, driver.top().getClass());
		assertTrue(driver.waitUntil(() -> driver.texts().contains("VIP card 2")));
	}
}
