/*
 * Plain holder of five flags, one per strong poker hand type, each read and written on its own.
 */
package com.seltebex.texaspoker.est.hd.util;

/**
 * 牌型类型
 */
public class HandsPrizesType {
	/** 皇家同花顺 **/
	private boolean isPokerRoyalFlush;
	/** 同花顺 **/
	private boolean isPokerStraightFlush;
	/** 四带一 **/
	private boolean isPokerFourOfKind;
	/** 葫芦 **/
	private boolean isPokerFullHouse;
	/** 同花 **/
	private boolean isPokerFlush;

	/**
	 * Each flag starts false as a Java field default, and no rule ties them together, so several
	 * may be true at once; nothing here looks at cards, so callers must judge the hand and call
	 * the setters.
	 */
	public boolean isPokerRoyalFlush() {
		return isPokerRoyalFlush;
	}

	public void setPokerRoyalFlush(boolean isPokerRoyalFlush) {
		this.isPokerRoyalFlush = isPokerRoyalFlush;
	}

	public boolean isPokerStraightFlush() {
		return isPokerStraightFlush;
	}

	public void setPokerStraightFlush(boolean isPokerStraightFlush) {
		this.isPokerStraightFlush = isPokerStraightFlush;
	}

	public boolean isPokerFourOfKind() {
		return isPokerFourOfKind;
	}

	public void setPokerFourOfKind(boolean isPokerFourOfKind) {
		this.isPokerFourOfKind = isPokerFourOfKind;
	}

	public boolean isPokerFullHouse() {
		return isPokerFullHouse;
	}

	public void setPokerFullHouse(boolean isPokerFullHouse) {
		this.isPokerFullHouse = isPokerFullHouse;
	}

	public boolean isPokerFlush() {
		return isPokerFlush;
	}

	public void setPokerFlush(boolean isPokerFlush) {
		this.isPokerFlush = isPokerFlush;
	}

}
