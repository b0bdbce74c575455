/*
 * Holds a ranking snapshot for a tournament: total and remaining player counts, a ranking and a
 * player_num value, all shorts, plus a list of per-player rank entries. The accessors store and
 * return values and the list reference as given.
 */
package com.seltebex.texaspoker.est.hd.model;

import java.util.ArrayList;

public class ChampionshipRankList {
	/**
	 * Counts are shorts, so they hold at most 32,767 before wrapping negative.
	 */
	private short player_total_num;// # 玩家总数
	private short player_left_num;// # 剩余玩家的数
	private short ranking;
	private short player_num;
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show here. It is
	 * null until setmPlayerInfos is called.
	 */
	private ArrayList<ChampionshipRankPlayerInfo> mPlayerInfos;

	public short getRanking() {
		return ranking;
	}

	public void setRanking(short ranking) {
		this.ranking = ranking;
	}

	public short getPlayer_left_num() {
		return player_left_num;
	}

	public void setPlayer_left_num(short player_left_num) {
		this.player_left_num = player_left_num;
	}

	public short getPlayer_total_num() {
		return player_total_num;
	}

	public void setPlayer_total_num(short player_total_num) {
		this.player_total_num = player_total_num;
	}

	public short getPlayer_num() {
		return player_num;
	}

	public void setPlayer_num(short player_num) {
		this.player_num = player_num;
	}

	public ArrayList<ChampionshipRankPlayerInfo> getmPlayerInfos() {
		return mPlayerInfos;
	}

	public void setmPlayerInfos(
			ArrayList<ChampionshipRankPlayerInfo> mPlayerInfos) {
		this.mPlayerInfos = mPlayerInfos;
	}

}
