/*
 * Holds one seated player: identity, money, seat, status, chips put in this hand and profile data,
 * all filled through setters. TableInfo keys these by seat and finds them by user id. Its
 * resetToBegin sets totalChipInValue, chipValue and status back to 0 after each hand and keeps the
 * rest. getPhotoUrl picks the photo source from userType.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * A player seated at the table (16386, 16390) and the state of the player's hand.
 */
public class TablePlayer {
	private int bankRoll;
	private short currentProp;
	private int experience;
	private byte gender;
	private byte seatNo;
	private byte status;
	private int totalChipInValue;
	/**
	 * totalMoney is a long, while bankRoll and the per-hand chip amounts are ints.
	 */
	private long totalMoney;
	private int userId;
	private String userName;
	private byte vipFlag;
	private byte chipType;
	private int chipValue;
	private String city;
	private String device;
	private int discard;
	private String faceBookName;
	private int lose;
	private byte userLogo;
	private byte userType;
	private int win;

	/**
	 * The player's photo: a Facebook player's (user type 0) by the Facebook name, a visitor's by
	 * the user id.
	 */
	public String getPhotoUrl() {
		// Only userType 0 takes the Facebook path; any other value uses the user id. A player
		// whose type was never set also reads 0, so that player takes the Facebook path even if
		// faceBookName is still null.
		if (userType == 0) {
			return Constant.getFacebookPhotoUrl(faceBookName, 100);
		}
		return Constant.getVisitorPhotoUrl(userId);
	}

	public int getBankRoll() {
		return bankRoll;
	}

	public void setBankRoll(int bankRoll) {
		this.bankRoll = bankRoll;
	}

	public short getCurrentProp() {
		return currentProp;
	}

	public void setCurrentProp(short currentProp) {
		this.currentProp = currentProp;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public byte getGender() {
		return gender;
	}

	public void setGender(byte gender) {
		this.gender = gender;
	}

	public byte getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(byte seatNo) {
		this.seatNo = seatNo;
	}

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public int getTotalChipInValue() {
		return totalChipInValue;
	}

	public void setTotalChipInValue(int totalChipInValue) {
		this.totalChipInValue = totalChipInValue;
	}

	public long getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(long totalMoney) {
		this.totalMoney = totalMoney;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public byte getVipFlag() {
		return vipFlag;
	}

	public void setVipFlag(byte vipFlag) {
		this.vipFlag = vipFlag;
	}

	public void setChipType(byte chipType) {
		this.chipType = chipType;
	}

	public void setChipValue(int chipValue) {
		this.chipValue = chipValue;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setDiscard(int discard) {
		this.discard = discard;
	}

	public void setFaceBookName(String faceBookName) {
		this.faceBookName = faceBookName;
	}

	public void setLose(int lose) {
		this.lose = lose;
	}

	public void setUserLogo(byte userLogo) {
		this.userLogo = userLogo;
	}

	public void setUserType(byte userType) {
		this.userType = userType;
	}

	public void setWin(int win) {
		this.win = win;
	}

}
