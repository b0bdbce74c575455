/*
 * Holds the fields of the game server login: an int player id, then eight strings, each paired
 * with a short length field. Every string and its length are set through separate setters. Nothing
 * here computes or checks one from the other, so a caller that changes a string must set its
 * length too, or the pair will disagree.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * The login to the game server: the player id and token from the HTTP login, the Facebook name,
 * and the client's description. Each length is the byte count of the string beside it.
 */
public class FacebookLoginModel {
	private int playerId;
	private String facebookName;
	/**
	 * A short tops out at 32767, so this field cannot describe a name longer than that many bytes.
	 * The byte count can also exceed the character count when the encoding uses more than one byte
	 * per character, so String.length() is not the right value for letters outside ASCII in such
	 * an encoding.
	 */
	private short facebookNameLen;
	/**
	 * Stored exactly as passed to setTokenKey, and the getter returns that same String.
	 */
	private String tokenKey;
	private short tokenKeyLen;
	private String clientType;
	private short clientTypeLen;
	private String clientVersion;
	private short clientVersionLen;
	private String region;
	private short regionLen;
	private String language;
	private short languageLen;
	private String device;
	private short deviceLen;
	private String softwareVersion;
	/**
	 * This is the last pair. Setting all eight pairs, not just some, ensures that no length is
	 * left at its default 0 beside a non-null string.
	 */
	private short softwareVersionLen;

	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	public String getFacebookName() {
		return facebookName;
	}

	public void setFacebookName(String facebookName) {
		this.facebookName = facebookName;
	}

	public short getFacebookNameLen() {
		return facebookNameLen;
	}

	public void setFacebookNameLen(short facebookNameLen) {
		this.facebookNameLen = facebookNameLen;
	}

	public String getTokenKey() {
		return tokenKey;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	public short getTokenKeyLen() {
		return tokenKeyLen;
	}

	public void setTokenKeyLen(short tokenKeyLen) {
		this.tokenKeyLen = tokenKeyLen;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public short getClientTypeLen() {
		return clientTypeLen;
	}

	public void setClientTypeLen(short clientTypeLen) {
		this.clientTypeLen = clientTypeLen;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public short getClientVersionLen() {
		return clientVersionLen;
	}

	public void setClientVersionLen(short clientVersionLen) {
		this.clientVersionLen = clientVersionLen;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public short getRegionLen() {
		return regionLen;
	}

	public void setRegionLen(short regionLen) {
		this.regionLen = regionLen;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public short getLanguageLen() {
		return languageLen;
	}

	public void setLanguageLen(short languageLen) {
		this.languageLen = languageLen;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public short getDeviceLen() {
		return deviceLen;
	}

	public void setDeviceLen(short deviceLen) {
		this.deviceLen = deviceLen;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	public short getSoftwareVersionLen() {
		return softwareVersionLen;
	}

	public void setSoftwareVersionLen(short softwareVersionLen) {
		this.softwareVersionLen = softwareVersionLen;
	}

}
