/*
 * Holds the board for an early win both as a list of bytes and as five single card bytes. The list
 * setter and the card setters are independent, so filling one does not fill the other, and only
 * the list can be read back.
 */
package com.seltebex.texaspoker.est.hd.model;

import java.util.ArrayList;

/**
 * The board that is shown when a hand is won early.
 */
public class TableFastWinOpenPokerInfo {
	private ArrayList<Byte> listPokers;
	private byte card1;
	private byte card2;
	private byte card3;
	private byte card4;
	private byte card5;

	public ArrayList<Byte> getListPokers() {
		return listPokers;
	}

	public void setListPokers(ArrayList<Byte> listPokers) {
		this.listPokers = listPokers;
	}

	public void setCard1(byte card1) {
		this.card1 = card1;
	}

	public void setCard2(byte card2) {
		this.card2 = card2;
	}

	public void setCard3(byte card3) {
		this.card3 = card3;
	}

	public void setCard4(byte card4) {
		this.card4 = card4;
	}

	public void setCard5(byte card5) {
		this.card5 = card5;
	}

}
