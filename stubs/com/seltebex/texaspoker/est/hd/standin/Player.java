/*
 * Stand-in for the game's servers (not the game's own server code): one player's state, kept in
 * memory by StandInServer and changed by the answers to what the client sends.
 */
package com.seltebex.texaspoker.est.hd.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Player {
	/** Chips that a new player starts with. */
	public static final long START_CHIPS = 20000;
	/** The levels that the level table (24578) lists, 1..LEVELS. */
	public static final int LEVELS = 30;

	public final int id;
	/** The login's key: "uuid:" and the device's uuid for a visitor, "fb:" and the Facebook id. */
	public final String account;
	/** The Facebook id, null for a visitor. */
	public final String fbid;
	/** A closed account: the server refuses its logins. */
	public boolean closed;
	/** Given by each HTTP login; the client sends it with 20486 and as the first AMF argument. */
	public String token;
	/** The game connection of the last 20486 with this player's token, null before. */
	public Connection connection;

	public String nick;
	public byte sex;
	public byte logo;
	public long gameMoney = START_CHIPS;
	public long gameGold;
	public int experience;
	public int win;
	public int lose;
	public int discard;
	public byte vipFlag;
	public short currentProps;
	public byte dualExpTime;
	public int maxWinMoney;
	public String bestWin = "";
	public String city = "";
	public String email = "";
	/** Interaction (expression) props left, AMF loadUserInfoEx's expression_amount. */
	public int expressionAmount;
	/** User ids of the friends. */
	public final List<Integer> friends = new ArrayList<Integer>();
	/** The system messages, oldest first (AMF getMessage). */
	public final List<Message> messages = new ArrayList<Message>();
	/** The props owned: prop id (tid) to expiry time in seconds (AMF loadUserInfo). */
	public final Map<Integer, Long> props = new HashMap<Integer, Long>();
	/** The prop cards (TCP 4166), in the order they came. */
	public final List<Card> cards = new ArrayList<Card>();
	/** The photo that the player uploaded (AMF uploadProfilePicture), null before. */
	public byte[] photo;

	public Player(int id, String account, String fbid) {
		this.id = id;
		this.account = account;
		this.fbid = fbid;
		nick = (fbid == null ? "Guest " : "Player ") + id;
	}

	/**
	 * The experience that ends a level: the level table's rule.
	 */
	public static int nextLevelExp(int level) {
		return 50 * level * (level + 1);
	}

	/**
	 * The level of the experience, as the client reads the level table: the first level whose
	 * next-level experience is above it.
	 */
	public short level() {
		int level = 1;
		while (level < LEVELS && experience >= nextLevelExp(level)) {
			level++;
		}
		return (short) level;
	}

	/**
	 * A system message as AMF getMessage gives it: type 1, 2 or 6, from user fid, value "REQ",
	 * "P" or "M".
	 */
	public static class Message {
		public int id;
		public int type;
		public int fid;
		public String msg = "";
		public String value = "";
		public int status;
		public long time = System.currentTimeMillis() / 1000;
	}

	/**
	 * A prop card as TCP 4166 lists it: type 1 a VIP card (until expire), type 2 an experience
	 * card (from start to end), of the catalogue's id; times in seconds, 0 until activated (4167).
	 */
	public static class Card {
		public final int type;
		public final int id;
		public final int mysqlId;
		public long buyTime = System.currentTimeMillis() / 1000;
		public long expire;
		public long start;
		public long end;

		public Card(int type, int id, int mysqlId) {
			this.type = type;
			this.id = id;
			this.mysqlId = mysqlId;
		}
	}
}
