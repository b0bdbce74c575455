/*
 * Holds one online friend and the room they sit in, as eighteen String fields written through
 * setters. Only nickname, level, money, room id and room type can be read back. Numbers such as
 * blinds and the room id stay text, so they need parsing before use as numbers.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * A friend who is online, and the room where the friend plays.
 */
public class OnlineFriend {
	/**
	 * Blinds are text, so they compare by characters: as strings "100" sorts before "20".
	 */
	private String big_blind;
	private String discard;
	private String experience;
	private String fid;
	private String gamemoney;
	/**
	 * These yes/no values are text, not booleans, and their exact spelling depends on whoever
	 * calls the setters.
	 */
	private String is_match;
	private String is_private_room;
	private String level;
	private String lose;
	private String max_carrying;
	private String nickname;
	private String room_type;
	/**
	 * Integer.parseInt throws NumberFormatException on null or empty text, so check this value
	 * before parsing it.
	 */
	private String roomid;
	private String small_blind;
	private String title;
	private String username;
	private String utype;
	private String win;

	public void setBig_blind(String big_blind) {
		this.big_blind = big_blind;
	}

	public void setDiscard(String discard) {
		this.discard = discard;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setGamemoney(String gamemoney) {
		this.gamemoney = gamemoney;
	}

	public void setIs_match(String is_match) {
		this.is_match = is_match;
	}

	public void setIs_private_room(String is_private_room) {
		this.is_private_room = is_private_room;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLose(String lose) {
		this.lose = lose;
	}

	public void setMax_carrying(String max_carrying) {
		this.max_carrying = max_carrying;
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

	public String getRoomid() {
		return roomid;
	}

	public String getRoom_type() {
		return room_type;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRoom_type(String room_type) {
		this.room_type = room_type;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public void setSmall_blind(String small_blind) {
		this.small_blind = small_blind;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

	public void setWin(String win) {
		this.win = win;
	}

}
