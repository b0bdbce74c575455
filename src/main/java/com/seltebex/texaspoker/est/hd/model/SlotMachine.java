/*
 * Holds one slot machine state as a mutable bean: three reel values and the type as bytes, and the
 * win and five pot amounts as ints. Each is filled through its own setter and read back as is.
 * Nothing is checked or derived, so any value not yet set reads as 0.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * The slot machine at the table: the type, the three reels, the win and the jackpot pots.
 */
public class SlotMachine {
	/**
	 * The three reels are separate fields rather than an array, so code reading a spin goes
	 * through getSlot_data0, getSlot_data1 and getSlot_data2 in turn.
	 */
	private byte slot_data0;
	private byte slot_data1;
	private byte slot_data2;
	private int slot_money;
	private int slot_pot0;
	private int slot_pot1;
	private int slot_pot2;
	private int slot_pot3;
	private int slot_pot4;
	private byte slot_type;

	public byte getSlot_data0() {
		return slot_data0;
	}

	public void setSlot_data0(byte slot_data0) {
		this.slot_data0 = slot_data0;
	}

	public byte getSlot_data1() {
		return slot_data1;
	}

	public void setSlot_data1(byte slot_data1) {
		this.slot_data1 = slot_data1;
	}

	public byte getSlot_data2() {
		return slot_data2;
	}

	public void setSlot_data2(byte slot_data2) {
		this.slot_data2 = slot_data2;
	}

	public int getSlot_money() {
		return slot_money;
	}

	public void setSlot_money(int slot_money) {
		this.slot_money = slot_money;
	}

	public int getSlot_pot0() {
		return slot_pot0;
	}

	public void setSlot_pot0(int slot_pot0) {
		this.slot_pot0 = slot_pot0;
	}

	public int getSlot_pot1() {
		return slot_pot1;
	}

	public void setSlot_pot1(int slot_pot1) {
		this.slot_pot1 = slot_pot1;
	}

	public int getSlot_pot2() {
		return slot_pot2;
	}

	public void setSlot_pot2(int slot_pot2) {
		this.slot_pot2 = slot_pot2;
	}

	public int getSlot_pot3() {
		return slot_pot3;
	}

	public void setSlot_pot3(int slot_pot3) {
		this.slot_pot3 = slot_pot3;
	}

	public int getSlot_pot4() {
		return slot_pot4;
	}

	public void setSlot_pot4(int slot_pot4) {
		this.slot_pot4 = slot_pot4;
	}

	public void setSlot_type(byte slot_type) {
		this.slot_type = slot_type;
	}

}
