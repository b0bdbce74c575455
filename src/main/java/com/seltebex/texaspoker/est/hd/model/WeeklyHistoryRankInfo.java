/*
 * Carries one player's entry in a weekly history ranking as plain text fields, with a getter and
 * setter for each and no other logic. All twelve fields start as the empty string, so a new object
 * returns "" rather than null until a setter stores something else.
 */
package com.seltebex.texaspoker.est.hd.model;

public class WeeklyHistoryRankInfo {
	private String is_weekly = "";
	private String nickname = "";
	/**
	 * Counts, amounts, times and ranks are kept as strings too, so a caller wanting a number must
	 * parse them; Integer.parseInt on the default "" throws NumberFormatException.
	 */
	private String firstCount = "";
	private String prizesCount = "";
	private String uid = "";
	private String username = "";
	private String utype = "";
	private String gameGold = "";
	private String gameMoney = "";
	private String lastGameTime = "";
	private String lastRank = "";
	private String playTimes = "";
	
	/**
	 * The accessor keeps the field's underscore, so the bean property is is_weekly rather than
	 * weekly.
	 */
	public String getIs_weekly() {
		return is_weekly;
	}
	public void setIs_weekly(String is_weekly) {
		this.is_weekly = is_weekly;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getFirstCount() {
		return firstCount;
	}
	public void setFirstCount(String firstCount) {
		this.firstCount = firstCount;
	}
	public String getPrizesCount() {
		return prizesCount;
	}
	public void setPrizesCount(String prizesCount) {
		this.prizesCount = prizesCount;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUtype() {
		return utype;
	}
	public void setUtype(String utype) {
		this.utype = utype;
	}
	public String getGameGold() {
		return gameGold;
	}
	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
	}
	public String getGameMoney() {
		return gameMoney;
	}
	public void setGameMoney(String gameMoney) {
		this.gameMoney = gameMoney;
	}
	public String getLastGameTime() {
		return lastGameTime;
	}
	public void setLastGameTime(String lastGameTime) {
		this.lastGameTime = lastGameTime;
	}
	public String getLastRank() {
		return lastRank;
	}
	public void setLastRank(String lastRank) {
		this.lastRank = lastRank;
	}
	public String getPlayTimes() {
		return playTimes;
	}
	public void setPlayTimes(String playTimes) {
		this.playTimes = playTimes;
	}

}
