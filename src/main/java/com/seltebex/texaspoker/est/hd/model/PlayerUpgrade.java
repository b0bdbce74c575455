/*
 * Carries one level-up result as an immutable value: the constructor is the only place the six
 * numbers are set, so a changed value needs a new object.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * A player's level-up (16428): the experience, and the chips and coins that the level gives and
 * that the next level will give.
 */
public class PlayerUpgrade {
	private int userId;
	private int chips;
	private int exp;
	private int nextCoins;
	private int nextChips;
	private int coins;

	/**
	 * The arguments run userId, chips, exp, nextCoins, nextChips, coins, with the current coins
	 * last, so two int arguments can be swapped without any compile error.
	 */
	public PlayerUpgrade(int userId, int chips, int exp, int nextCoins,
			int nextChips, int coins) {
		this.userId = userId;
		this.chips = chips;
		this.exp = exp;
		this.nextCoins = nextCoins;
		this.nextChips = nextChips;
		this.coins = coins;
	}

	public int getUserId() {
		return userId;
	}

	public int getChips() {
		return chips;
	}

	public int getExp() {
		return exp;
	}

	public int getNextCoins() {
		return nextCoins;
	}

	public int getNextChips() {
		return nextChips;
	}

	public int getCoins() {
		return coins;
	}

}
