/*
 * Holds how a hand ended without a showdown: the pot amounts as boxed longs, the winner's user id
 * and each player's result. One helper sums the pots up to an index and the other finds the
 * winner's seat by user id. TableInfo.getAllUnEndPotValue calls the sum with the last index.
 */
package com.seltebex.texaspoker.est.hd.model;

import java.util.ArrayList;

/**
 * The end of a hand without a showdown (16405): the pots, the winner and each player's result.
 */
public class TableUnEndPotInfo {
	private ArrayList<Long> potMoney;
	private int winnerId;
	private ArrayList<TableUnEndPlayerInfo> lstUnEndPlayerInfo;

	/**
	 * The total of pots 0 to potIndex, 0 when potIndex is below 0.
	 */
	public long getAllPotValue(byte potIndex) {
		long value = 0;
		if (potMoney == null) {
			return value;
		}
		// For example, with pots 200 and 80, index 1 gives 280, index 0 gives 200, and index 5
		// stops at the end and gives 280.
		for (int i = 0; i <= potIndex && i < potMoney.size(); i++) {
			value += potMoney.get(i);
		}
		return value;
	}

	/**
	 * The seat of the winner among the players' results, -1 when the winner is not among them.
	 */
	public byte getWinnerSeatNo() {
		if (lstUnEndPlayerInfo != null) {
			for (TableUnEndPlayerInfo info : lstUnEndPlayerInfo) {
				// Compares user ids and returns the seat of the first result that matches.
				if (info.getmPlayerId() == winnerId) {
					return info.getmSeatId();
				}
			}
		}
		return -1;
	}

	public ArrayList<Long> getPotMoney() {
		return potMoney;
	}

	public void setPotMoney(ArrayList<Long> potMoney) {
		this.potMoney = potMoney;
	}

	public int getWinnerId() {
		return winnerId;
	}

	public void setWinnerId(int winnerId) {
		this.winnerId = winnerId;
	}

	public ArrayList<TableUnEndPlayerInfo> getLstUnEndPlayerInfo() {
		return lstUnEndPlayerInfo;
	}

	public void setLstUnEndPlayerInfo(ArrayList<TableUnEndPlayerInfo> lstUnEndPlayerInfo) {
		this.lstUnEndPlayerInfo = lstUnEndPlayerInfo;
	}

}
