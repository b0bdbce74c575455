/*
 * Describes one tournament field: id, type, fee, starting player count, start time, current time,
 * joined status, a position value and four prize amounts. A new object's status byte is 0, which
 * equals STATUS_NO_JOIN. ChampionshipInfo sets it to STATUS_JOIN when the field's id is among the
 * joined ids. toString prints id, type, fee, player count, times and status, but leaves out
 * position and the prize amounts.
 */
package com.seltebex.texaspoker.est.hd.model;

public class ChampionshipListInfo {

	/**
	 * The two status values; 0 is also the default of an unset byte field.
	 */
	public final static byte STATUS_NO_JOIN = 0;// 没有参加该赛场
	public final static byte STATUS_JOIN = 1;// 已经参加该赛场

	/**
	 * 赛场id
	 */
	private short field_id;

	/**
	 * 赛场类型
	 */
	private byte field_type;

	/**
	 * Fee is an int, with no unit or range set by this class.
	 */
	private int fee;
	/**
	 * 赛场开局玩家数
	 */
	private int player_num;

	/**
	 * 赛事开始时间
	 */
	private long start_time;

	/**
	 * 赛事当前时间
	 */
	private long tm;

	/**
	 * 参加状态（STATUS_JOIN / STATUS_NO_JOIN）
	 */
	private byte status;
	/**
	 * Plain int with accessors at the end of the class; the class gives it no further meaning.
	 */
	private int position;

	/**
	 * 奖励金额
	 */
	private long first_money;
	/**
	 * Second to fourth prize amounts follow first_money, all longs kept as given.
	 */
	private long second_money;
	private long third_money;
	private long forth_money;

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

	public int getFee() {
		return fee;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public int getPlayer_num() {
		return player_num;
	}

	public void setPlayer_num(int player_num) {
		this.player_num = player_num;
	}

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public long getTm() {
		return tm;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	public byte getStatus() {
		return status;
	}

	/**
	 * Accepts any byte; nothing limits it to the two status constants.
	 */
	public void setStatus(byte status) {
		this.status = status;
	}

	public long getFirst_money() {
		return first_money;
	}

	public void setFirst_money(long first_money) {
		this.first_money = first_money;
	}

	public long getSecond_money() {
		return second_money;
	}

	public void setSecond_money(long second_money) {
		this.second_money = second_money;
	}

	public long getThird_money() {
		return third_money;
	}

	public void setThird_money(long third_money) {
		this.third_money = third_money;
	}

	public long getForth_money() {
		return forth_money;
	}

	public void setForth_money(long forth_money) {
		this.forth_money = forth_money;
	}

	@Override
	public String toString() {
		return "ChampionshipListInfo [field_id=" + field_id + ", field_type="
				+ field_type + ", fee=" + fee + ", player_num=" + player_num
				+ ", start_time=" + start_time + ", tm=" + tm + ", status="
				+ status + "]";
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
