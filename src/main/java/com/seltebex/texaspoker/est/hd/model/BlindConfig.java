/*
 * Mutable table settings: small and big blind as ints, player count and fast-mode flag as bytes,
 * and minimum and maximum buy-in as ints. Getters and setters pass values through without any
 * check, for example that minBuyin does not exceed maxBuyin.
 */
package com.seltebex.texaspoker.est.hd.model;

public class BlindConfig {
	/**
	 * 小盲注额度
	 */
	private int smallBind;
	/**
	 * 大盲注额度
	 */
	private int bigBind;
	/**
	 * 玩家人数
	 */
	private byte playerNumber;
	/**
	 * 快速模式
	 */
	private byte fastFlag;
	/**
	 * 最小买入
	 */
	private int minBuyin;
	/**
	 * 最大买入
	 */
	private int maxBuyin;

	public int getSmallBind() {
		return smallBind;
	}

	public void setSmallBind(int smallBind) {
		this.smallBind = smallBind;
	}

	public int getBigBind() {
		return bigBind;
	}

	public void setBigBind(int bigBind) {
		this.bigBind = bigBind;
	}

	/**
	 * Java bytes are signed, so playerNumber and fastFlag hold -128 to 127 and a larger value
	 * reads back negative.
	 */
	public byte getPlayerNumber() {
		return playerNumber;
	}

	public void setPlayerNumber(byte playerNumber) {
		this.playerNumber = playerNumber;
	}

	public byte getFastFlag() {
		return fastFlag;
	}

	public void setFastFlag(byte fastFlag) {
		this.fastFlag = fastFlag;
	}

	public int getMinBuyin() {
		return minBuyin;
	}

	public void setMinBuyin(int minBuyin) {
		this.minBuyin = minBuyin;
	}

	public int getMaxBuyin() {
		return maxBuyin;
	}

	public void setMaxBuyin(int maxBuyin) {
		this.maxBuyin = maxBuyin;
	}

}
