/*
 * Holds one player's showdown record as a mutable bean of bytes and ints: the seat, the two own
 * cards, five cards and a type for the best hand, the money after the hand and the chips won.
 * TableInfo keeps these in showCardPlayers and in each TableEndPot's winner list, and resetToBegin
 * drops those lists, so a record lasts one hand. The fields from hasExpCard on have setters only.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * A player at a showdown: seat, cards, best hand, money and the pots won.
 */
public class TableEndWinUser {
	private byte addExpCard;
	private int currentMoney;
	private int playerId;
	/**
	 * poker1 to poker5 are five separate bytes with pokerType beside them; userPoker1 and
	 * userPoker2 hold the player's own two cards.
	 */
	private byte poker1;
	private byte poker2;
	private byte poker3;
	private byte poker4;
	private byte poker5;
	private byte pokerType;
	private byte seatNo;
	private byte userPoker1;
	private byte userPoker2;
	/**
	 * winTotalChips is a long, like the pot amounts in TableEndPot, while currentMoney is an int.
	 */
	private long winTotalChips;
	private byte hasExpCard;
	private int m_nDisCard;
	private int m_nLost;
	private int m_nTotalExp;
	private int m_nWin;
	/**
	 * m_nWinPotIdsData is kept as one short; this class does not split it.
	 */
	private short m_nWinPotIdsData;

	public byte getAddExpCard() {
		return addExpCard;
	}

	public void setAddExpCard(byte addExpCard) {
		this.addExpCard = addExpCard;
	}

	public int getCurrentMoney() {
		return currentMoney;
	}

	public void setCurrentMoney(int currentMoney) {
		this.currentMoney = currentMoney;
	}

	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	public byte getPoker1() {
		return poker1;
	}

	public void setPoker1(byte poker1) {
		this.poker1 = poker1;
	}

	public byte getPoker2() {
		return poker2;
	}

	public void setPoker2(byte poker2) {
		this.poker2 = poker2;
	}

	public byte getPoker3() {
		return poker3;
	}

	public void setPoker3(byte poker3) {
		this.poker3 = poker3;
	}

	public byte getPoker4() {
		return poker4;
	}

	public void setPoker4(byte poker4) {
		this.poker4 = poker4;
	}

	public byte getPoker5() {
		return poker5;
	}

	public void setPoker5(byte poker5) {
		this.poker5 = poker5;
	}

	public byte getPokerType() {
		return pokerType;
	}

	public void setPokerType(byte pokerType) {
		this.pokerType = pokerType;
	}

	public byte getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(byte seatNo) {
		this.seatNo = seatNo;
	}

	public byte getUserPoker1() {
		return userPoker1;
	}

	public void setUserPoker1(byte userPoker1) {
		this.userPoker1 = userPoker1;
	}

	public byte getUserPoker2() {
		return userPoker2;
	}

	public void setUserPoker2(byte userPoker2) {
		this.userPoker2 = userPoker2;
	}

	public long getWinTotalChips() {
		return winTotalChips;
	}

	public void setWinTotalChips(long winTotalChips) {
		this.winTotalChips = winTotalChips;
	}

	public void setHasExpCard(byte hasExpCard) {
		this.hasExpCard = hasExpCard;
	}

	public void setM_nDisCard(int m_nDisCard) {
		this.m_nDisCard = m_nDisCard;
	}

	public void setM_nLost(int m_nLost) {
		this.m_nLost = m_nLost;
	}

	public void setM_nTotalExp(int m_nTotalExp) {
		this.m_nTotalExp = m_nTotalExp;
	}

	public void setM_nWin(int m_nWin) {
		this.m_nWin = m_nWin;
	}

	public void setM_nWinPotIdsData(short m_nWinPotIdsData) {
		this.m_nWinPotIdsData = m_nWinPotIdsData;
	}

}
