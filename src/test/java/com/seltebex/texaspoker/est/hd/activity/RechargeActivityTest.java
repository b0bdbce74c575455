/*
 * Opens the shop from the hall after a visitor login and walks its tabs. The first page lists VIP
 * cards, the experience tab replaces them with experience cards, and the expressions tab lists
 * expressions. A buy tap must then show the R.string.rechargeview_unpaid text as the latest toast.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltebex.texaspoker.est.hd.AppDriver;
import com.seltebex.texaspoker.est.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

	private final AppDriver driver = new AppDriver();

	/** Each page lists its catalogue; the billing stand-in leaves a purchase unpaid. */
	@Test
	public void eachPageListsItsCardsAndAPurchaseIsUnpaid() {
		driver.loginAsVisitor();
		driver.click("hallview_shop");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("VIP card 3")));
		driver.click("rechargeview_tab_exp");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Experience card 2")));
		// Checked once the experience list is shown: the VIP rows must already be gone, not merely
		// pushed down by the new ones.
		assertTrue(!driver.texts().contains("VIP card 3"));
		driver.click("rechargeview_tab_expression");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Expression 8")));
		driver.click("rechargeview_item_buy");
		// The expected text comes from the top activity's resources, so the check holds whatever
		// that string's wording is.
		assertEquals(driver.top().getString(R.string.rechargeview_unpaid), ShadowToast.getTextOfLatestToast());
	}
}
