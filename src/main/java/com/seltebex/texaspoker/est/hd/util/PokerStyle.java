/*
 * Classifies a set of cards in one pass that counts ranks and builds rank bit masks for each suit
 * and for all suits together. It then tests the hand types from strongest down and returns the
 * first that holds. straightTop finds five ranks in a row in a mask; it runs once for each suit
 * with five or more cards and once on all ranks. Any number of cards works: invalid bytes are
 * skipped and an empty array gives high card.
 */
package com.seltebex.texaspoker.est.hd.util;

/**
 * 牌型分析: the best hand type among the cards given (hole cards, then the open cards).
 * A card is one byte, suit * 16 + rank (suit 1..4, rank 2..14 with 14 the ace); 0 is no card.
 * Hand types, weakest first: 1 high card, 2 one pair, 3 two pair, 4 three of a kind, 5 straight,
 * 6 flush, 7 full house, 8 four of a kind, 9 straight flush, 10 royal flush.
 */
public class PokerStyle {
	public static final int HIGH_CARD = 1;
	public static final int ONE_PAIR = 2;
	public static final int TWO_PAIR = 3;
	public static final int THREE_OF_A_KIND = 4;
	public static final int STRAIGHT = 5;
	public static final int FLUSH = 6;
	public static final int FULL_HOUSE = 7;
	public static final int FOUR_OF_A_KIND = 8;
	public static final int STRAIGHT_FLUSH = 9;
	public static final int ROYAL_FLUSH = 10;

	public static int getPokerStyle(byte[] pokers) {
		// Only indexes 2..14 are ever counted.
		int[] rankCount = new int[15];
		// rank bits per suit, and of all suits together
		int[] suitRanks = new int[5];
		int[] suitCount = new int[5];
		int allRanks = 0;
		for (byte poker : pokers) {
			// The mask removes sign extension, so a byte above 0x7F gets a suit of 8..15 and is
			// skipped.
			int suit = (poker >> 4) & 0x0F;
			int rank = poker & 0x0F;
			if (suit < 1 || suit > 4 || rank < 2 || rank > 14) {
				continue;
			}
			rankCount[rank]++;
			suitRanks[suit] |= 1 << rank;
			suitCount[suit]++;
			allRanks |= 1 << rank;
		}

		// The straight is looked for within one suit's mask only, so a straight and a flush made
		// from different cards are not a straight flush.
		for (int suit = 1; suit <= 4; suit++) {
			if (suitCount[suit] >= 5) {
				int top = straightTop(suitRanks[suit]);
				if (top == 14) {
					return ROYAL_FLUSH;
				}
				if (top > 0) {
					return STRAIGHT_FLUSH;
				}
			}
		}

		int pairs = 0;
		int threes = 0;
		boolean four = false;
		// A card byte that appears twice is counted twice.
		for (int rank = 2; rank <= 14; rank++) {
			if (rankCount[rank] == 4) {
				four = true;
			} else if (rankCount[rank] == 3) {
				threes++;
			} else if (rankCount[rank] == 2) {
				pairs++;
			}
		}
		if (four) {
			return FOUR_OF_A_KIND;
		}
		// a second three of a kind gives the pair of the full house
		if (threes > 0 && (pairs > 0 || threes > 1)) {
			return FULL_HOUSE;
		}
		// Tested after four of a kind and full house because both rank above a flush.
		for (int suit = 1; suit <= 4; suit++) {
			if (suitCount[suit] >= 5) {
				return FLUSH;
			}
		}
		if (straightTop(allRanks) > 0) {
			return STRAIGHT;
		}
		if (threes > 0) {
			return THREE_OF_A_KIND;
		}
		// Three pairs among seven cards still count as two pair.
		if (pairs > 1) {
			return TWO_PAIR;
		}
		if (pairs == 1) {
			return ONE_PAIR;
		}
		return HIGH_CARD;
	}

	/**
	 * The top rank of the highest five ranks in a row among the rank bits, 0 if there is none.
	 * The ace also counts low, so A-2-3-4-5 (the wheel) has top 5.
	 */
	private static int straightTop(int ranks) {
		// The ace is also set at bit 1, which no card sets, so it can start a straight.
		if ((ranks & (1 << 14)) != 0) {
			ranks |= 1 << 1;
		}
		// Counting down returns the highest straight; 10 through A gives 14, which getPokerStyle
		// takes as a royal flush within one suit.
		for (int top = 14; top >= 5; top--) {
			// For top 9 the mask 0x1F << 5 covers bits 5..9, ranks 5 to 9; for top 5 it covers
			// bits 1..5, the wheel.
			int five = 0x1F << (top - 4);
			if ((ranks & five) == five) {
				return top;
			}
		}
		return 0;
	}
}
