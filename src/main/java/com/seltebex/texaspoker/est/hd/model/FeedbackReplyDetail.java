/*
 * Holds one reply as six String fields stored as given. Only content and type can be read back
 * through getters here.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * One reply to a feedback.
 */
public class FeedbackReplyDetail {
	private String content;
	private String type;
	private String dealTime;
	/**
	 * A text id held as received, not parsed.
	 */
	private String fbId;
	private String id;
	private String picture;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

	public void setFbId(String fbId) {
		this.fbId = fbId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

}
