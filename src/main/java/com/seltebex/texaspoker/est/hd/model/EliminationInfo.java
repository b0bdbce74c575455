/*
 * Groups the settings and state of one elimination match as plain fields: blind amounts, three
 * prize amounts, a player count, the players by key, the list of results and a started flag.
 * Getters return the stored values and references as they are. No field is derived from another,
 * so a caller that changes the blinds or prizes must keep them consistent itself.
 */
package com.seltebex.texaspoker.est.hd.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An elimination match: the blinds, the prizes, the players and the results.
 */
public class EliminationInfo {
	private int bigBlind;
	/**
	 * Keyed by Byte. The getter returns this same map, so changes made through it change the
	 * model.
	 */
	private HashMap<Byte,  TablePlayer> eliminationPlayers;
	private ArrayList<EliminationResultInfo> eliminationResultInfos;
	private int firstPrise;
	/**
	 * A byte, so the count is limited to -128..127.
	 */
	private byte playerNum;
	private int secondPrise;
	private int smallBlind;
	private int thirdPrise;
	private boolean eliminationStart;

	public int getBigBlind() {
		return bigBlind;
	}

	public void setBigBlind(int bigBlind) {
		this.bigBlind = bigBlind;
	}

	public HashMap<Byte,  TablePlayer> getEliminationPlayers() {
		return eliminationPlayers;
	}

	public ArrayList<EliminationResultInfo> getEliminationResultInfos() {
		return eliminationResultInfos;
	}

	public void setEliminationResultInfos(ArrayList<EliminationResultInfo> eliminationResultInfos) {
		this.eliminationResultInfos = eliminationResultInfos;
	}

	public int getFirstPrise() {
		return firstPrise;
	}

	public void setFirstPrise(int firstPrise) {
		this.firstPrise = firstPrise;
	}

	public byte getPlayerNum() {
		return playerNum;
	}

	public void setPlayerNum(byte playerNum) {
		this.playerNum = playerNum;
	}

	public int getSecondPrise() {
		return secondPrise;
	}

	public void setSecondPrise(int secondPrise) {
		this.secondPrise = secondPrise;
	}

	public int getSmallBlind() {
		return smallBlind;
	}

	public void setSmallBlind(int smallBlind) {
		this.smallBlind = smallBlind;
	}

	public int getThirdPrise() {
		return thirdPrise;
	}

	public void setThirdPrise(int thirdPrise) {
		this.thirdPrise = thirdPrise;
	}

	public boolean isEliminationStart() {
		return eliminationStart;
	}

	public void setEliminationStart(boolean eliminationStart) {
		this.eliminationStart = eliminationStart;
	}

}
