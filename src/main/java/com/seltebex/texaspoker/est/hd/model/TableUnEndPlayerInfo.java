/*
 * Holds one player's result for a hand that ends without a showdown, as bytes and ints set through
 * the m-prefixed setters. TableUnEndPotInfo compares mPlayerId with its winnerId and returns
 * mSeatId on a match, so both fields must be set for the winner's seat to be found.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * A player's result when a hand ends without a showdown.
 */
public class TableUnEndPlayerInfo {
	private byte mAddExp;
	private byte mSeatId;
	private int mCurrentMoney;
	private int mDisCard;
	private byte mHasExpCard;
	private int mLose;
	private int mPlayerId;
	private int mTotalExp;
	private int mWin;

	public byte getmAddExp() {
		return mAddExp;
	}

	public void setmAddExp(byte mAddExp) {
		this.mAddExp = mAddExp;
	}

	public byte getmSeatId() {
		return mSeatId;
	}

	public void setmSeatId(byte mSeatId) {
		this.mSeatId = mSeatId;
	}

	public void setmCurrentMoney(int mCurrentMoney) {
		this.mCurrentMoney = mCurrentMoney;
	}

	public void setmDisCard(int mDisCard) {
		this.mDisCard = mDisCard;
	}

	public void setmHasExpCard(byte mHasExpCard) {
		this.mHasExpCard = mHasExpCard;
	}

	public void setmLose(int mLose) {
		this.mLose = mLose;
	}

	public int getmPlayerId() {
		return mPlayerId;
	}

	public void setmPlayerId(int mPlayerId) {
		this.mPlayerId = mPlayerId;
	}

	public void setmTotalExp(int mTotalExp) {
		this.mTotalExp = mTotalExp;
	}

	public void setmWin(int mWin) {
		this.mWin = mWin;
	}

}
