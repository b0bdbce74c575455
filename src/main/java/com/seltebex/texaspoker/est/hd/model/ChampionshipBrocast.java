/*
 * Holds one tournament broadcast: remaining minutes as a byte, field id as a short and field type
 * as a byte. The accessors pass values through, and toString prints all three for logging.
 */
package com.seltebex.texaspoker.est.hd.model;

public class ChampionshipBrocast {

	/**
	 * A signed byte, so the minute count can only hold 127 or less; larger values wrap negative.
	 */
	private   byte   left_minute;//	#剩余时间
	private   short  field_id;//	#奖场id
	private   byte   field_type;//	#奖场类型
	
	public byte getLeft_minute() {
		return left_minute;
	}
	public void setLeft_minute(byte left_minute) {
		this.left_minute = left_minute;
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
	@Override
	public String toString() {
		return "ChampionshipBrocast [left_minute=" + left_minute
				+ ", field_id=" + field_id + ", field_type=" + field_type + "]";
	}
	
	
	
}
