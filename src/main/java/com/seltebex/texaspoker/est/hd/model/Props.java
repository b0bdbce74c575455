/*
 * Holds one prop's id, its two prices as strings and a second file path; a price used in
 * arithmetic must be parsed by the caller, and unset fields read null or 0.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * A prop (gift) of the catalogue, with its price in game money and in gold.
 */
public class Props {
	private int id;
	private String sellgold;
	private String sellmoney;
	private String filepath2;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSellgold() {
		return sellgold;
	}

	public void setSellgold(String sellgold) {
		this.sellgold = sellgold;
	}

	public String getSellmoney() {
		return sellmoney;
	}

	public void setSellmoney(String sellmoney) {
		this.sellmoney = sellmoney;
	}

	public void setFilepath2(String filepath2) {
		this.filepath2 = filepath2;
	}

}
