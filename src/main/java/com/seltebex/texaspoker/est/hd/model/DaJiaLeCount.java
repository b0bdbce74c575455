/*
 * Two win counts, one for all players and one for friends, with plain getters and setters and no
 * checks.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * The numbers of DaJiaLe wins, of all players and of friends.
 */
public class DaJiaLeCount {
	private int all_count;
	private int friend_count;

	public int getAll_count() {
		return all_count;
	}

	public void setAll_count(int all_count) {
		this.all_count = all_count;
	}

	public int getFriend_count() {
		return friend_count;
	}

	public void setFriend_count(int friend_count) {
		this.friend_count = friend_count;
	}

}
