/*
 * Holds one system message as nine String fields stored as received. Its type and value stay text
 * and must be compared with equals.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * A system message (friend requests and their answers).
 */
public class MessageInformation {
	/**
	 * fid and id are separate text ids, and neither is derived from the other.
	 */
	private String fid;
	private String id;
	private String msg;
	private String type;
	private String value;
	private String status;
	private String time;
	private String uid;
	private String utype;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Returns the type text as set. An unset type is null, so compare as "x".equals(getType()) to
	 * avoid a NullPointerException.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

}
