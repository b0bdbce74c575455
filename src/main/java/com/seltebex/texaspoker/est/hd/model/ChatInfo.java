/*
 * A plain holder for one chat line, with getters and setters only and no checks.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * One line of table chat (16406): the sender, the chat type, the text and its colour.
 */
public class ChatInfo {
	private String msg;
	private String playerName;
	private int textColor;
	private byte type;
	private int userid;
	/**
	 * msgLen and playerNameLen can only be set. Nothing here checks them against the actual
	 * lengths of msg and playerName.
	 */
	private short msgLen;
	private short playerNameLen;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setMsgLen(short msgLen) {
		this.msgLen = msgLen;
	}

	public void setPlayerNameLen(short playerNameLen) {
		this.playerNameLen = playerNameLen;
	}

}
