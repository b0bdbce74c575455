/*
 * Holds one ranking line as nine strings set through plain setters. Bonus, player count, time,
 * last rank and nickname can be read back; type, id, uid and username have setters only. The
 * values stay text, so ordering by rank or bonus needs parsing first: as strings, "10" sorts
 * before "9".
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * One line of the latest weekly tournament ranking.
 */
public class WeeklyLatestRankInfo {
	private String bonus;
	private String game_players;
	private String game_time;
	private String game_type;
	private String id;
	private String lastRank;
	private String nickname;
	private String uid;
	private String username;

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public String getGame_players() {
		return game_players;
	}

	public void setGame_players(String game_players) {
		this.game_players = game_players;
	}

	public String getGame_time() {
		return game_time;
	}

	public void setGame_time(String game_time) {
		this.game_time = game_time;
	}

	public void setGame_type(String game_type) {
		this.game_type = game_type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLastRank() {
		return lastRank;
	}

	public void setLastRank(String lastRank) {
		this.lastRank = lastRank;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
