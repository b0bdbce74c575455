/*
 * Holds one lottery win as seven String fields written through setters. There are no getters here,
 * and the ids and the time stay unparsed text.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * One win of the lottery.
 */
public class LotteryHistory {
	private String nickname;
	private String tid;
	private String time;
	private String type;
	private String uid;
	private String username;
	private String utype;

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

}
