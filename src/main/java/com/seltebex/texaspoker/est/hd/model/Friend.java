/*
 * Holds one friend-list entry as thirteen String fields. Numeric-looking values such as money,
 * level, wins and losses stay text, so a caller must parse them before any arithmetic.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * A friend from the friend list.
 */
public class Friend {
	/**
	 * The id is text, so two friends compare equal by id only with equals.
	 */
	private String id;
	private String experience;
	private String gamegold;
	/**
	 * Text, not a number: "1200" + "50" concatenates to "120050", so parse first, for example with
	 * Long.parseLong.
	 */
	private String gamemoney;
	private String gender;
	private String lastlogintime;
	private String level;
	private String lose;
	private String nickname;
	private String roomid;
	private String rounds;
	private String username;
	private String win;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setGamegold(String gamegold) {
		this.gamegold = gamegold;
	}

	public void setGamemoney(String gamemoney) {
		this.gamemoney = gamemoney;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setLastlogintime(String lastlogintime) {
		this.lastlogintime = lastlogintime;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLose(String lose) {
		this.lose = lose;
	}

	public String getNickname() {
		return nickname;
	}

	public String getLevel() {
		return level;
	}

	public String getGamemoney() {
		return gamemoney;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public void setRounds(String rounds) {
		this.rounds = rounds;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWin(String win) {
		this.win = win;
	}

}
