/*
 * Holds the seat places of one hand and the player's two own cards as bytes, filled by setters.
 * TableInfo keeps one as cardInfo and resetToBegin sets it to null when a hand ends, so readers
 * must check for null between hands.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * The places of a hand (dealer, blinds, the seat whose turn it is) and the player's own two
 * cards.
 */
public class TableCardInfo {
	/**
	 * A place that was never set reads 0, the same value as seat 0.
	 */
	private byte bigBlindPlace;
	private byte dealerPlace;
	private byte smallBlindPlace;
	private byte timerLocation;
	/**
	 * The two own cards are separate bytes, read through getUnderCard0 and getUnderCard1.
	 */
	private byte underCard0;
	private byte underCard1;
	private boolean underCardFlag;

	public byte getBigBlindPlace() {
		return bigBlindPlace;
	}

	public void setBigBlindPlace(byte bigBlindPlace) {
		this.bigBlindPlace = bigBlindPlace;
	}

	public byte getDealerPlace() {
		return dealerPlace;
	}

	public void setDealerPlace(byte dealerPlace) {
		this.dealerPlace = dealerPlace;
	}

	public byte getSmallBlindPlace() {
		return smallBlindPlace;
	}

	public void setSmallBlindPlace(byte smallBlindPlace) {
		this.smallBlindPlace = smallBlindPlace;
	}

	public byte getTimerLocation() {
		return timerLocation;
	}

	public void setTimerLocation(byte timerLocation) {
		this.timerLocation = timerLocation;
	}

	public byte getUnderCard0() {
		return underCard0;
	}

	public void setUnderCard0(byte underCard0) {
		this.underCard0 = underCard0;
	}

	public byte getUnderCard1() {
		return underCard1;
	}

	public void setUnderCard1(byte underCard1) {
		this.underCard1 = underCard1;
	}

	public void setUnderCardFlag(boolean underCardFlag) {
		this.underCardFlag = underCardFlag;
	}

}
