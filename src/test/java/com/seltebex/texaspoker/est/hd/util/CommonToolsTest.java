/*
 * Checks three CommonTools helpers: one bit per pot in the win mask, reading a short as unsigned,
 * and comparing dotted versions number by number.
 */
package com.seltebex.texaspoker.est.hd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonToolsTest {

	@Test
	public void wonPotsBitNIsPotN() {
		short winPots = (short) 0b1000_0101; // pots 0, 2 and 7
		assertTrue(CommonTools.booleanWinPot0(winPots));
		assertFalse(CommonTools.booleanWinPot1(winPots));
		assertTrue(CommonTools.booleanWinPot2(winPots));
		assertFalse(CommonTools.booleanWinPot3(winPots));
		assertFalse(CommonTools.booleanWinPot6(winPots));
		assertTrue(CommonTools.booleanWinPot7(winPots));
		assertFalse(CommonTools.booleanWinPot0((short) 0x0100)); // pot 8 is none of 0..7
	}

	@Test
	public void aHeaderLengthAbove32767StaysPositive() {
		// (short) 40000 holds -25536; adding 65536 gives 40000 back.
		assertEquals(40000, CommonTools.shortToUnsignedInt((short) 40000));
	}

	@Test
	public void versionsCompareNumberByNumber() {
		// True when the first version is at least the second: 10 beats 9 although "1.10" sorts
		// first as text, and an empty version counts as lower.
		assertTrue(CommonTools.compareString("1.10", "1.9"));
		assertTrue(CommonTools.compareString("1.0", "1.0"));
		assertFalse(CommonTools.compareString("1.0", "1.0.1"));
		assertFalse(CommonTools.compareString("0.9.9", "1.0"));
		assertTrue(CommonTools.compareString("1.0", ""));
	}
}
