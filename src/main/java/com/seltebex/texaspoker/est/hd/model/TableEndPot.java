/*
 * Pairs one showdown pot's amount, as a long, with its winners; TableInfo sums potMoney over its
 * endPot list, and the winner list stays null until set.
 */
package com.seltebex.texaspoker.est.hd.model;

import java.util.ArrayList;

/**
 * A pot at a showdown and its winners.
 */
public class TableEndPot {
	private ArrayList<TableEndWinUser> lstEndWinUser;
	private long potMoney;

	public ArrayList<TableEndWinUser> getLstEndWinUser() {
		return lstEndWinUser;
	}

	public void setLstEndWinUser(ArrayList<TableEndWinUser> lstEndWinUser) {
		this.lstEndWinUser = lstEndWinUser;
	}

	public long getPotMoney() {
		return potMoney;
	}

	public void setPotMoney(long potMoney) {
		this.potMoney = potMoney;
	}

}
