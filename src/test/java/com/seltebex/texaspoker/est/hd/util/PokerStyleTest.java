/*
 * Checks getPokerStyle on two, five and seven cards. Each card is a byte of suit times 16 plus
 * rank 2 to 14, with the ace as 14. The result is the number of the best five-card hand, 1 for
 * high card up to 10 for royal flush. The ace also counts low in A-2-3-4-5, and no straight wraps
 * past the ace.
 */
package com.seltebex.texaspoker.est.hd.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PokerStyleTest {
	// suit * 16 + rank: spades, hearts, clubs, diamonds
	private static final int S = 16, H = 32, C = 48, D = 64;

	/**
	 * Each int is narrowed to a byte; the largest card used, diamonds 14 = 78, stays positive.
	 */
	private static int style(int... cards) {
		byte[] bytes = new byte[cards.length];
		for (int i = 0; i < cards.length; i++) {
			bytes[i] = (byte) cards[i];
		}
		return PokerStyle.getPokerStyle(bytes);
	}

	@Test
	public void eachHandTypeHasItsNumberFromHighCardOneToRoyalFlushTen() {
		// Seven cards with no pair, at most two of a suit and no five in a row: high card.
		assertEquals(1, style(S + 2, H + 5, C + 9, D + 11, S + 13, H + 3, C + 7));
		assertEquals(2, style(S + 14, H + 14, C + 9, D + 11, S + 13));
		assertEquals(3, style(S + 2, H + 2, C + 9, D + 9, S + 13));
		assertEquals(4, style(S + 7, H + 7, C + 7, D + 2, S + 11));
		assertEquals(5, style(S + 6, H + 7, C + 8, D + 9, S + 10));
		assertEquals(6, style(H + 2, H + 5, H + 9, H + 11, H + 13));
		assertEquals(7, style(S + 3, H + 3, C + 3, S + 8, H + 8));
		assertEquals(8, style(S + 9, H + 9, C + 9, D + 9, S + 2));
		assertEquals(9, style(C + 5, C + 6, C + 7, C + 8, C + 9));
		assertEquals(10, style(D + 10, D + 11, D + 12, D + 13, D + 14));
	}

	@Test
	public void theAceAlsoEndsTheWheelLow() {
		// A-2-3-4-5 among seven mixed cards counts as a straight although the ace is 14.
		assertEquals(5, style(S + 14, H + 2, C + 3, D + 4, S + 5, H + 9, C + 13));
		assertEquals(9, style(S + 14, S + 2, S + 3, S + 4, S + 5));
		// no wrap-around: Q-K-A-2-3 is no straight
		assertEquals(1, style(S + 12, H + 13, C + 14, D + 2, S + 3));
	}

	@Test
	public void sevenCardsGiveTheBestFiveCardHand() {
		// a flush and a straight among the seven: the flush
		assertEquals(6, style(H + 2, H + 5, H + 9, H + 11, H + 13, S + 10, C + 12));
		// the straight flush beats the three nines beside it
		assertEquals(9, style(C + 5, C + 6, C + 7, C + 8, C + 9, D + 9, H + 9));
		// two threes of a kind make a full house
		assertEquals(7, style(S + 3, H + 3, C + 3, S + 8, H + 8, C + 8, D + 2));
		// three pairs are two pair
		assertEquals(3, style(S + 3, H + 3, C + 8, S + 8, H + 12, C + 12, D + 2));
		// a flush and a straight in other suits make no straight flush
		assertEquals(6, style(S + 5, S + 6, S + 7, S + 8, H + 9, S + 13, S + 2));
	}

	@Test
	public void twoHoleCardsArePairOrHighCard() {
		assertEquals(2, style(S + 11, D + 11));
		assertEquals(1, style(S + 2, H + 14));
	}
}
