/*
 * Holds one player's outcome of an elimination match: ids, nickname, a money amount and a result
 * type byte, all stored as given.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * One player's result in an elimination match.
 */
public class EliminationResultInfo {
	private String facebookId;
	/**
	 * A long, so amounts beyond the int range are kept without overflow.
	 */
	private long gameMoney;
	private String nickName;
	private byte resultType;
	private int userId;

	public String getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public long getGameMoney() {
		return gameMoney;
	}

	public void setGameMoney(long gameMoney) {
		this.gameMoney = gameMoney;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setResultType(byte resultType) {
		this.resultType = resultType;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
