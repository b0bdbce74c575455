/*
 * Holds one submitted feedback as eleven String fields, stored as received. Ids, state and times
 * are not parsed, so any comparison on them is a text comparison.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * A feedback the player sent, and its state.
 */
public class FeedbackReplyContent {
	private String content;
	/**
	 * A String id, matching the String keys of the reply-detail map in HomeModel, so this value
	 * can be used directly to look up its replies.
	 */
	private String id;
	private String question;
	/**
	 * State is text, so compare it with equals, not ==.
	 */
	private String state;
	private String nickName;
	private String occurTime;
	private String picture;
	private String questionTime;
	private String translation;
	private String type;
	private String uid;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOccurTime(String occurTime) {
		this.occurTime = occurTime;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setQuestionTime(String questionTime) {
		this.questionTime = questionTime;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
