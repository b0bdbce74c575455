/*
 * Holds one player's balance in game and name for a rank list; fid can be set but has no getter
 * here.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * One line of a championship rank list.
 */
public class ChampionshipRankPlayerInfo {
	private int balance_in_game;
	private String name;
	private String fid;

	public int getBalance_in_game() {
		return balance_in_game;
	}

	public void setBalance_in_game(int balance_in_game) {
		this.balance_in_game = balance_in_game;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

}
