/*
 * Pairs a byte level with the int experience at which the next level starts, both stored as given.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * A level and the experience at which the next level begins.
 */
public class LevelModel {
	private byte level;
	private int nextLevelExp;

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public int getNextLevelExp() {
		return nextLevelExp;
	}

	public void setNextLevelExp(int nextLevelExp) {
		this.nextLevelExp = nextLevelExp;
	}

}
