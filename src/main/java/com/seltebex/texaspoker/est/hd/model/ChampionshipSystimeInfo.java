/*
 * Snapshot of a running tournament reported together with the current server time: server time,
 * start time, next blind-raise time, player and remaining-player counts, ranking, remaining rooms,
 * and field id and type. Comparing sys_time with start_time or blind_update_tm gives elapsed or
 * remaining time only if all three share a unit, and this class does not fix that unit. Accessors
 * pass values through without checks.
 */
package com.seltebex.texaspoker.est.hd.model;

public class ChampionshipSystimeInfo {

	/**
	 * 当前服务器时间
	 */
	private long sys_time;
	/**
	 * 比赛开始时间
	 */
	private long start_time;
	/**
	 * 下次升盲时间
	 */
	private long blind_update_tm;
	/**
	 * 总玩家数量
	 */
	private short player_num;
	/**
	 * 排名
	 */
	private short ranking;
	/**
	 * 赛场id
	 */
	private short field_id;
	/**
	 * 赛场类型
	 */
	private byte field_type;
	/**
	 * 剩余玩家数量
	 */
	private short left_player_num;
	/**
	 * 剩余房间数
	 */
	private short left_rooms_num;

	public long getSys_time() {
		return sys_time;
	}

	public void setSys_time(long sys_time) {
		this.sys_time = sys_time;
	}

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	/**
	 * Subtracting sys_time from this gives the time left to the next raise. For example, 1060
	 * minus 1000 leaves 60 when both use the same unit.
	 */
	public long getBlind_update_tm() {
		return blind_update_tm;
	}

	public void setBlind_update_tm(long blind_update_tm) {
		this.blind_update_tm = blind_update_tm;
	}

	/**
	 * player_num and left_player_num are shorts capped at 32,767. For example, left_player_num 40
	 * out of player_num 200 means 160 are out, provided both count the same tournament.
	 */
	public short getPlayer_num() {
		return player_num;
	}

	public void setPlayer_num(short player_num) {
		this.player_num = player_num;
	}

	public short getRanking() {
		return ranking;
	}

	public void setRanking(short ranking) {
		this.ranking = ranking;
	}

	public short getField_id() {
		return field_id;
	}

	public void setField_id(short field_id) {
		this.field_id = field_id;
	}

	public byte getField_type() {
		return field_type;
	}

	public void setField_type(byte field_type) {
		this.field_type = field_type;
	}

	public short getLeft_player_num() {
		return left_player_num;
	}

	public void setLeft_player_num(short left_player_num) {
		this.left_player_num = left_player_num;
	}

	/**
	 * Remaining room count, also a short with the same 32,767 ceiling.
	 */
	public short getLeft_rooms_num() {
		return left_rooms_num;
	}

	public void setLeft_rooms_num(short left_rooms_num) {
		this.left_rooms_num = left_rooms_num;
	}

	/**
	 * Prints all nine fields in declaration order for logging.
	 */
	@Override
	public String toString() {
		return "ChampionshipSystimeInfo [sys_time=" + sys_time + ", start_time=" + start_time + ", blind_update_tm=" + blind_update_tm + ", player_num=" + player_num + ", ranking=" + ranking + ", field_id=" + field_id + ", field_type=" + field_type
				+ ", left_player_num=" + left_player_num + ", left_rooms_num=" + left_rooms_num + "]";
	}

}
