/*
 * Holds one card entry as text fields plus a byte prop type. It serves both catalogue items and
 * cards the player owns, so which fields are filled depends on where it came from. Times, count
 * and money stay strings and are not parsed here, so comparing or adding them is up to the caller;
 * money and successFlag have setters only.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * A card: of the VIP, experience or expression catalogue (prop type 1, 2 or 4), or one that
 * the player owns.
 */
public class VipCard {
	private String buyTime;
	private String filepath;
	private String id;
	/**
	 * id and mySqlId are two separate string ids, and nothing here links one to the other.
	 */
	private String mySqlId;
	private String name;
	private byte propType;
	private String count;
	private String endTime;
	private String expireTime;
	private String money;
	private String startTime;
	private String successFlag;

	public String getBuyTime() {
		return buyTime;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMySqlId() {
		return mySqlId;
	}

	public void setMySqlId(String mySqlId) {
		this.mySqlId = mySqlId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte getPropType() {
		return propType;
	}

	public void setPropType(byte propType) {
		this.propType = propType;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setSuccessFlag(String successFlag) {
		this.successFlag = successFlag;
	}

}
