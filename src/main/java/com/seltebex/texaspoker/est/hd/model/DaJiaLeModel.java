/*
 * A plain holder for one win, with every value kept as text, gamemoney and time included. Getters
 * exist for money, nickname, time, uid, username and the winning cards; count and id can only be
 * set.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * One DaJiaLe jackpot win.
 */
public class DaJiaLeModel {
	/**
	 * Kept as a String, so a caller must parse it before doing arithmetic.
	 */
	private String gamemoney;
	private String nickname;
	private String time;
	private String uid;
	private String username;
	private String wincards;
	private String count;
	private String id;

	public String getGamemoney() {
		return gamemoney;
	}

	public void setGamemoney(String gamemoney) {
		this.gamemoney = gamemoney;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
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

	public String getWincards() {
		return wincards;
	}

	public void setWincards(String wincards) {
		this.wincards = wincards;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setId(String id) {
		this.id = id;
	}

}
