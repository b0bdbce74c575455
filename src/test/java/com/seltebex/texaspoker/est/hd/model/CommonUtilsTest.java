/*
 * Checks that setUnit shortens chip counts with a comma decimal and K or M and leaves counts under
 * 1000 as digits, and that getUnit reads that text back, with 0 for null.
 */
package com.seltebex.texaspoker.est.hd.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void chipsUnitsReadBackAsTheyWereShown() {
		CommonUtils utils = CommonUtils.getInstance();
		assertEquals("1,5M", utils.setUnit(1500000));
		assertEquals("2,5K", utils.setUnit(2500));
		assertEquals("999", utils.setUnit(999));
		assertEquals(1500000L, utils.getUnit("1,5M"));
		assertEquals(2500L, utils.getUnit("2,5K"));
		assertEquals(0L, utils.getUnit(null));
	}
}
