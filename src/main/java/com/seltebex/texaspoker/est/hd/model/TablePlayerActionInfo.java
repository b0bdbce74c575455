/*
 * Holds the player's action panel: the action type, the amount to follow, the low and high raise
 * bounds and the all-in amount. The fields are plain, with no check between them, so nothing keeps
 * raiseLowValue at or below raiseHighValue. TableInfo keeps one as actionInfo and resetToBegin
 * drops it.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * The player's action panel: the actions offered and their amounts.
 */
public class TablePlayerActionInfo {
	private int followValue;
	private byte playerActionType;
	private int raiseHighValue;
	private int raiseLowValue;
	private int allInValue;
	private boolean followValueChange;
	private int mySettingAddMoney;

	public int getFollowValue() {
		return followValue;
	}

	public void setFollowValue(int followValue) {
		this.followValue = followValue;
	}

	public byte getPlayerActionType() {
		return playerActionType;
	}

	public void setPlayerActionType(byte playerActionType) {
		this.playerActionType = playerActionType;
	}

	public int getRaiseHighValue() {
		return raiseHighValue;
	}

	public void setRaiseHighValue(int raiseHighValue) {
		this.raiseHighValue = raiseHighValue;
	}

	public int getRaiseLowValue() {
		return raiseLowValue;
	}

	/**
	 * raiseLowValue is set through this method, seRaiseLowValue, and read through
	 * getRaiseLowValue.
	 */
	public void seRaiseLowValue(int raiseLowValue) {
		this.raiseLowValue = raiseLowValue;
	}

	public void setAllInValue(int allInValue) {
		this.allInValue = allInValue;
	}

	public void setFollowValueChange(boolean followValueChange) {
		this.followValueChange = followValueChange;
	}

	public void setMySettingAddMoney(int mySettingAddMoney) {
		this.mySettingAddMoney = mySettingAddMoney;
	}

}
