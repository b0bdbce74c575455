/*
 * Holds one pot's amount as a long; TableInfo.getAllPotValue sums these over the running hand.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * One pot of the running hand.
 */
public class TablePotInfo {
	private long potValue;

	public long getPotValue() {
		return potValue;
	}

	public void setPotValue(long potValue) {
		this.potValue = potValue;
	}

}
