/*
 * Stand-in for the game's servers (not the game's own server code): one poker table, its seats
 * and the hand played at it, kept in memory and changed by the answers to what the client sends
 * (TableAnswers). A player sitting down alone gets one stand-in opponent, whose plain rule is to
 * check, or call a bet of up to half its chips and fold to a bigger one. Hands run as the
 * client reads them: blinds, the action order, the minimum raise, side pots for all-ins, and the
 * showdown decided by the project's PokerStyle.
 *
 * For the other answers: Table.of(player) is a player's table, players() its seated players,
 * broadcast(cmd, body) sends to everyone at it; withFreeSeat(server, type) finds or makes a
 * table of a room type, enter(player) lets a player in (16386), sit(...) seats one (16390).
 * All of it runs holding the server's lock.
 */
package com.seltebex.texaspoker.est.hd.standin;

import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.util.PokerStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Table {
	/** Milliseconds before a new hand and before the opponent acts. */
	public static long pause = 1000;
	/** Milliseconds from a hand's result (16404, 16405) to 16403: the client's end animation. */
	public static long endPause = 7000;
	/** The online-time countdown (16445) in seconds, and its reward (16444) in chips. */
	public static short onlineSeconds = 300;
	public static short onlineReward = 500;

	/** The tables of this JVM by room id, in the order they were made. */
	private static final Map<Integer, Table> tables = new LinkedHashMap<Integer, Table>();
	private static int nextId = 1001;
	/** When each player's online reward is due (System.currentTimeMillis). */
	private static final Map<Player, Long> onlineDue = new HashMap<Player, Long>();
	private static final ScheduledExecutorService clock = Executors
			.newSingleThreadScheduledExecutor(r -> {
				Thread thread = new Thread(r, "stand-in table clock");
				thread.setDaemon(true);
				return thread;
			});

	public final StandInServer server;
	public final int id;
	/** The room type of 4114 and 16386: 1..5 the tiers, 10..15 elimination, 17, 18 tournaments. */
	public final byte type;
	public final byte maxSeats;
	public final String name;
	public int smallBlind;
	public int bigBlind;
	public long minBuyin;
	public long maxBuyin;
	public byte timeoutSeconds = 15;
	/** Whether a stand-in opponent sits down beside a player who is alone at the table. */
	public boolean withOpponent = true;

	private final Seat[] seats;
	/** Everyone in the room, seated or watching, in the order they came. */
	private final List<Player> here = new ArrayList<Player>();
	private Player opponent;
	private byte[] stacked;

	// The hand: playing from the deal until 16403.
	private boolean playing;
	private boolean handDue;
	private int handNo;
	private int turnNo;
	private final List<Seat> inHand = new ArrayList<Seat>();
	private final ArrayList<Byte> board = new ArrayList<Byte>();
	private byte[] boardCards;
	private byte dealer = -1;
	private byte sbSeat;
	private byte bbSeat;
	private byte turn = -1;
	private int currentBet;
	private int minRaise;
	private List<Pot> pots = new ArrayList<Pot>();
	/** The winner of the last hand won by fold, who may show the cards (4129). */
	private Seat foldWinner;

	/** One seat's player and chips, and their part in the hand. */
	public static class Seat {
		public final Player player;
		public final byte no;
		/** The chips in front of the player (the bankroll). */
		public long chips;
		/** As CommonResources.getPlayerStatusResId: 1 call, 2 check, 3 raise, 4 fold, 5 all-in, 101, 102 blinds, 104 in the hand, 0 waiting. */
		public byte status;
		public long buyin;
		public boolean autoBuyin;
		byte[] cards = new byte[2];
		/** When the player sat down, the order the cards are dealt in. */
		final long sat = System.nanoTime();
		int bet;
		long put;
		boolean folded;
		boolean allIn;
		boolean acted;

		Seat(Player player, byte no, long chips) {
			this.player = player;
			this.no = no;
			this.chips = chips;
		}
	}

	private static class Pot {
		long money;
		List<Seat> shares = new ArrayList<Seat>();
	}

	/**
	 * A new table, kept until the JVM ends; a roomId of 0 takes the next free one.
	 */
	public Table(StandInServer server, int roomId, byte type, int maxSeats, int smallBlind,
			int bigBlind, long minBuyin, long maxBuyin, String name) {
		this.server = server;
		this.type = type;
		this.maxSeats = (byte) maxSeats;
		this.smallBlind = smallBlind;
		this.bigBlind = bigBlind;
		this.minBuyin = minBuyin;
		this.maxBuyin = maxBuyin;
		this.name = name;
		seats = new Seat[maxSeats];
		synchronized (tables) {
			this.id = roomId != 0 ? roomId : nextId++;
			tables.put(id, this);
		}
	}

	/** The table of this room id, or null. */
	public static Table byId(int roomId) {
		synchronized (tables) {
			return tables.get(roomId);
		}
	}

	/** The table where this player is, seated or watching, or null. */
	public static Table of(Player player) {
		synchronized (tables) {
			for (Table table : tables.values()) {
				if (table.here.contains(player)) {
					return table;
				}
			}
		}
		return null;
	}

	/** The tables of this server and room type, in the order they were made. */
	public static List<Table> ofType(StandInServer server, byte type) {
		List<Table> list = new ArrayList<Table>();
		synchronized (tables) {
			for (Table table : tables.values()) {
				if (table.server == server && table.type == type) {
					list.add(table);
				}
			}
		}
		return list;
	}

	/**
	 * A table of this tier (1..5) with a free seat: the fullest one, or a new one like the
	 * tier's first.
	 */
	public static Table withFreeSeat(StandInServer server, byte type) {
		Table best = null;
		for (Table table : TableAnswers.rooms(server, type)) {
			if (table.freeSeat() >= 0 && (best == null || table.players().size() > best.players().size())) {
				best = table;
			}
		}
		if (best == null) {
			Table first = TableAnswers.rooms(server, type).get(0);
			best = new Table(server, 0, type, first.maxSeats, first.smallBlind, first.bigBlind,
					first.minBuyin, first.maxBuyin, first.name);
		}
		return best;
	}

	/** The seated players, the opponent too, by seat. */
	public List<Player> players() {
		List<Player> list = new ArrayList<Player>();
		for (Seat seat : seats) {
			if (seat != null) {
				list.add(seat.player);
			}
		}
		return list;
	}

	/** Everyone in the room, seated or watching. */
	public List<Player> everyone() {
		return new ArrayList<Player>(here);
	}

	/** The player's seat, or null. */
	public Seat seat(Player player) {
		for (Seat seat : seats) {
			if (seat != null && seat.player == player) {
				return seat;
			}
		}
		return null;
	}

	/** The player's seat number, or -1. */
	public byte seatOf(Player player) {
		Seat seat = seat(player);
		return seat == null ? -1 : seat.no;
	}

	/** The first free seat, or -1. */
	public byte freeSeat() {
		for (byte i = 0; i < maxSeats; i++) {
			if (seats[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public boolean playing() {
		return playing;
	}

	/** The stand-in opponent of this table, null before anyone sat down alone. */
	public Player opponent() {
		return opponent;
	}

	/**
	 * The next hand's deck from the top: two hole cards for each player in the hand, in the order
	 * they sat down, then the flop, turn and river; the rest is shuffled.
	 */
	public void stack(byte... cards) {
		stacked = cards;
	}

	/** Sends to everyone at the table who is still logged in. */
	public void broadcast(int cmd, ByteHashMap body) {
		for (Player player : everyone()) {
			send(player, cmd, body);
		}
	}

	/** Sends to the player if the player's connection is still theirs (see Player.connection). */
	public static void send(Player player, int cmd, ByteHashMap body) {
		if (online(player)) {
			player.connection.send((short) cmd, body);
		}
	}

	private static boolean online(Player player) {
		return player.connection != null && player.connection.player == player;
	}

	/** Lets the player in, out of any other table, and sends the room (16386). */
	public void enter(Player player) {
		Table old = of(player);
		if (old != null && old != this) {
			old.leave(player, false);
		}
		if (!here.contains(player)) {
			here.add(player);
		}
		send(player, 16386, snapshot(player));
	}

	/**
	 * Seats the player with this buy-in: 16390 to everyone, 16445 to the player, then the
	 * opponent if the player is alone, then a hand. A taken seat gets 16384 code 1, a buy-in that
	 * the player's chips or the room's limits don't allow code 2.
	 */
	public boolean sit(Player player, byte no, long buyin, boolean autoBuyin) {
		ByteHashMap error = new ByteHashMap();
		if (no < 0 || no >= maxSeats || seats[no] != null || seat(player) != null) {
			error.putByte((byte) 1, (byte) 1);
		} else if (buyin < minBuyin || buyin > maxBuyin || buyin > player.gameMoney) {
			error.putByte((byte) 1, (byte) 2);
		}
		if (!error.isEmpty()) {
			send(player, 16384, error);
			return false;
		}
		if (!here.contains(player)) {
			here.add(player);
		}
		player.gameMoney -= buyin;
		Seat seat = new Seat(player, no, buyin);
		seat.buyin = buyin;
		seat.autoBuyin = autoBuyin;
		seats[no] = seat;
		broadcast(16390, seated(seat));
		if (player != opponent) {
			onlineTime(player, false);
			if (withOpponent && players().size() == 1) {
				seatOpponent(no);
			}
		}
		handSoon();
		return true;
	}

	/** Stands the player up (16391 to everyone), folding a hand in play; the chips go back. */
	public void standUp(Player player) {
		Seat seat = seat(player);
		if (seat == null) {
			return;
		}
		if (playing && inHand.contains(seat) && !seat.folded) {
			fold(seat);
		}
		seats[seat.no] = null;
		player.gameMoney += seat.chips;
		seat.chips = 0;
		ByteHashMap body = new ByteHashMap();
		body.putByte((byte) 1, seat.no);
		body.putInt((byte) 2, player.id);
		body.putLong((byte) 3, player.gameMoney);
		broadcast(16391, body);
		if (!playing) {
			dismissOpponent();
		}
	}

	/**
	 * The player leaves the room, standing up first; with answer, 16416 tells the player (3
	 * result 0: back to the hall).
	 */
	public void leave(Player player, boolean answer) {
		byte no = seatOf(player);
		standUp(player);
		here.remove(player);
		if (answer) {
			ByteHashMap body = new ByteHashMap();
			body.putByte((byte) 0, no);
			body.putInt((byte) 1, player.id);
			body.putLong((byte) 2, player.gameMoney);
			body.putByte((byte) 3, (byte) 0);
			send(player, 16416, body);
		}
	}

	/**
	 * 4101: the player's action, as TableView sends it: 1 call, 2 fold, 3 check, 4 raise to the
	 * amount (this round's total), 5 all-in. Out of turn it is ignored.
	 */
	public void act(Player player, byte action, int amount) {
		Seat seat = seat(player);
		if (!playing || seat == null || seat.no != turn) {
			return;
		}
		int toCall = currentBet - seat.bet;
		int before = seat.bet;
		if (action == 2 || (action == 3 && toCall > 0)) {
			fold(seat);
			return;
		}
		if (action == 4 || action == 5) {
			int most = (int) (seat.bet + seat.chips);
			int to = action == 5 ? most : Math.min(Math.max(amount, currentBet + minRaise), most);
			if (to > currentBet) {
				pay(seat, to - seat.bet);
				if (to - currentBet >= minRaise) {
					minRaise = to - currentBet;
					for (Seat other : inHand) {
						other.acted = false;
					}
				}
				currentBet = to;
				seat.status = seat.allIn ? (byte) 5 : 3;
				acted(seat, seat.allIn ? (byte) 5 : 4, seat.bet - before);
				return;
			}
		}
		if (toCall == 0) {
			seat.status = 2;
			acted(seat, (byte) 3, 0);
		} else {
			pay(seat, Math.min(toCall, (int) seat.chips));
			seat.status = seat.allIn ? (byte) 5 : 1;
			acted(seat, seat.allIn ? (byte) 5 : 1, seat.bet - before);
		}
	}

	/** 4129: the winner of a hand won by fold shows the cards to the others (16455). */
	public void showCards(Player player) {
		Seat seat = foldWinner;
		if (seat == null || seat.player != player) {
			return;
		}
		ByteHashMap body = new ByteHashMap();
		body.putInt((byte) 1, player.id);
		body.putByte((byte) 2, seat.cards[0]);
		body.putByte((byte) 3, seat.cards[1]);
		broadcast(16455, body);
		foldWinner = null;
	}

	/**
	 * 4121 (reward false) or sitting down: the online-time countdown (16445), and with reward,
	 * the reward (16444) once it is due.
	 */
	public static void onlineTime(Player player, boolean reward) {
		long now = System.currentTimeMillis();
		Long due = onlineDue.get(player);
		if (due == null) {
			due = now + onlineSeconds * 1000L;
		} else if (reward && now >= due) {
			player.gameMoney += onlineReward;
			ByteHashMap paid = new ByteHashMap();
			paid.putShort((byte) 2, onlineReward);
			paid.putLong((byte) 3, player.gameMoney);
			send(player, 16444, paid);
			due = now + onlineSeconds * 1000L;
		}
		onlineDue.put(player, due);
		ByteHashMap body = new ByteHashMap();
		body.putShort((byte) 2, (short) Math.max(0, (due - now + 999) / 1000));
		send(player, 16445, body);
	}

	/**
	 * The room as 16386 (and 24581) give it to this player: the room, the seated players, and a
	 * hand in play with the player's own cards and action panel.
	 */
	public ByteHashMap snapshot(Player to) {
		ByteHashMap body = new ByteHashMap();
		body.putInt((byte) 18, id);
		body.putByte((byte) 19, type);
		body.putByte((byte) 20, (byte) (type == 5 ? 1 : 0));
		body.putByte((byte) 21, maxSeats);
		body.putByte((byte) 22, (byte) players().size());
		body.putByte((byte) 23, (byte) (here.size() - players().size()));
		body.putByte((byte) 24, timeoutSeconds);
		body.putInt((byte) 25, smallBlind);
		body.putInt((byte) 26, bigBlind);
		body.putLong((byte) 27, minBuyin);
		body.putLong((byte) 28, maxBuyin);
		body.putShort((byte) 29, (short) server.tcpPort());
		body.put((byte) 31, name);
		body.put((byte) 33, "127.0.0.1");
		ArrayList<ByteHashMap> list = new ArrayList<ByteHashMap>();
		ArrayList<ByteHashMap> bets = new ArrayList<ByteHashMap>();
		for (Seat seat : seats) {
			if (seat == null) {
				continue;
			}
			Player player = seat.player;
			ByteHashMap item = new ByteHashMap();
			item.putByte((byte) 35, seat.no);
			item.putByte((byte) 36, seat.status);
			item.putByte((byte) 37, player.sex);
			item.putByte((byte) 38, player.vipFlag);
			item.putShort((byte) 39, player.currentProps);
			item.putInt((byte) 40, (int) seat.chips);
			item.putLong((byte) 41, player.gameMoney);
			item.putInt((byte) 42, player.id);
			item.putByte((byte) 101, (byte) (player.fbid == null ? 1 : 0));
			item.putByte((byte) 102, player.logo);
			item.putInt((byte) 43, player.win);
			item.putInt((byte) 44, player.lose);
			item.putInt((byte) 45, player.discard);
			item.putInt((byte) 46, player.experience);
			item.put((byte) 48, player.nick);
			item.put((byte) 50, player.fbid == null ? "" : player.fbid);
			item.putShort((byte) 51, (short) player.city.length());
			item.put((byte) 52, player.city);
			list.add(item);
			if (playing && seat.bet > 0) {
				ByteHashMap bet = new ByteHashMap();
				bet.putByte((byte) 62, seat.no);
				bet.putInt((byte) 63, seat.bet);
				bets.add(bet);
			}
		}
		body.put((byte) 75, list);
		body.putByte((byte) 54, (byte) (playing && turn >= 0 ? 1 : 0));
		if (playing && turn >= 0) {
			body.putByte((byte) 55, dealer);
			body.putByte((byte) 56, sbSeat);
			body.putByte((byte) 57, bbSeat);
			body.putByte((byte) 58, turn);
			body.put((byte) 60, new ArrayList<Byte>(board));
			body.put((byte) 76, bets);
			body.put((byte) 77, potList((byte) 66));
			Seat own = seat(to);
			boolean dealt = own != null && inHand.contains(own);
			body.putByte((byte) 67, (byte) (dealt ? 1 : 0));
			if (dealt) {
				body.putByte((byte) 68, own.cards[0]);
				body.putByte((byte) 69, own.cards[1]);
			}
			ByteHashMap panel = panel(own);
			body.putByte((byte) 70, panel.getByte((byte) 2));
			body.putInt((byte) 71, panel.getInt((byte) 7));
			body.putInt((byte) 72, panel.getInt((byte) 4));
			body.putInt((byte) 73, panel.getInt((byte) 5));
			body.putInt((byte) 74, panel.getInt((byte) 3));
		}
		return body;
	}

	/** 16390: a seated player. */
	private ByteHashMap seated(Seat seat) {
		Player player = seat.player;
		ByteHashMap body = new ByteHashMap();
		body.putByte((byte) 1, seat.no);
		body.putByte((byte) 2, seat.status);
		body.putByte((byte) 3, player.sex);
		body.putByte((byte) 4, player.vipFlag);
		body.putShort((byte) 5, player.currentProps);
		body.putInt((byte) 6, (int) seat.chips);
		body.putLong((byte) 7, player.gameMoney);
		body.putInt((byte) 8, player.id);
		body.putByte((byte) 9, (byte) (player.fbid == null ? 1 : 0));
		body.putByte((byte) 10, player.logo);
		body.putInt((byte) 11, player.win);
		body.putInt((byte) 12, player.lose);
		body.putInt((byte) 13, player.discard);
		body.putInt((byte) 14, player.experience);
		body.put((byte) 16, player.nick);
		body.put((byte) 18, player.fbid == null ? "" : player.fbid);
		body.put((byte) 20, player.city);
		body.put((byte) 23, "");
		return body;
	}

	private void seatOpponent(byte beside) {
		if (opponent == null) {
			opponent = server.player("standin:" + id, null);
			opponent.nick = "Stand-in " + opponent.id;
		}
		byte no = (byte) ((beside + maxSeats / 2) % maxSeats);
		if (seats[no] != null) {
			no = freeSeat();
		}
		opponent.gameMoney = Math.max(opponent.gameMoney, maxBuyin);
		sit(opponent, no, maxBuyin, true);
	}

	/** The opponent stands up when no one else is seated. */
	private void dismissOpponent() {
		if (opponent != null && seat(opponent) != null && players().size() == 1) {
			leave(opponent, false);
		}
	}

	private void handSoon() {
		if (!playing && !handDue) {
			handDue = true;
			later(pause, -1, this::deal);
		}
	}

	/** Runs the task after the delay, holding the server's lock, if the hand and turn are still those of when it was set (turn -1: any). */
	private void later(long millis, final int turnOf, final Runnable task) {
		final int hand = handNo;
		clock.schedule(() -> {
			synchronized (server) {
				if (hand == handNo && (turnOf < 0 || turnOf == turnNo)) {
					task.run();
				}
			}
		}, millis, TimeUnit.MILLISECONDS);
	}

	private void deal() {
		handDue = false;
		if (playing) {
			return;
		}
		List<Seat> ready = new ArrayList<Seat>();
		for (Seat seat : seats) {
			if (seat != null && seat.chips > 0 && (seat.player == opponent || online(seat.player))) {
				ready.add(seat);
			}
		}
		if (ready.size() < 2) {
			return;
		}
		playing = true;
		handNo++;
		inHand.clear();
		board.clear();
		pots = new ArrayList<Pot>();
		foldWinner = null;
		for (Seat seat : seats) {
			if (seat != null) {
				seat.status = 0;
			}
		}
		for (Seat seat : ready) {
			seat.bet = 0;
			seat.put = 0;
			seat.folded = false;
			seat.allIn = false;
			seat.acted = false;
			seat.status = 104;
		}
		dealer = next(dealer, ready);
		sbSeat = ready.size() == 2 ? dealer : next(dealer, ready);
		bbSeat = next(sbSeat, ready);
		byte no = sbSeat;
		do {
			inHand.add(seats[no]);
			no = next(no, ready);
		} while (no != sbSeat);
		List<Byte> deck = deck();
		List<Seat> bySitting = new ArrayList<Seat>(inHand);
		Collections.sort(bySitting, (x, y) -> Long.compare(x.sat, y.sat));
		for (Seat seat : bySitting) {
			seat.cards[0] = deck.remove(0);
			seat.cards[1] = deck.remove(0);
		}
		boardCards = new byte[5];
		for (int i = 0; i < 5; i++) {
			boardCards[i] = deck.remove(0);
		}
		pay(seats[sbSeat], smallBlind);
		seats[sbSeat].status = 101;
		pay(seats[bbSeat], bigBlind);
		seats[bbSeat].status = 102;
		currentBet = Math.max(seats[sbSeat].bet, seats[bbSeat].bet);
		minRaise = bigBlind;
		turn = -1;
		turn = nextToAct(bbSeat);
		server.extras.dealt(this, inHand);
		for (Player player : everyone()) {
			Seat own = seat(player);
			ByteHashMap body = new ByteHashMap();
			body.putByte((byte) 4, dealer);
			body.putByte((byte) 5, sbSeat);
			body.putInt((byte) 6, smallBlind);
			body.putByte((byte) 7, bbSeat);
			body.putInt((byte) 8, bigBlind);
			if (own != null && inHand.contains(own)) {
				body.putByte((byte) 9, own.cards[0]);
				body.putByte((byte) 10, own.cards[1]);
			}
			body.putByte((byte) 11, turn);
			ByteHashMap panel = panel(own);
			body.putByte((byte) 12, panel.getByte((byte) 2));
			body.putInt((byte) 13, panel.getInt((byte) 3));
			body.putInt((byte) 14, panel.getInt((byte) 4));
			body.putInt((byte) 15, panel.getInt((byte) 5));
			body.putInt((byte) 16, panel.getInt((byte) 7));
			server.extras.putAllHappy(player, body);
			ArrayList<ByteHashMap> list = new ArrayList<ByteHashMap>();
			for (Seat seat : inHand) {
				ByteHashMap item = new ByteHashMap();
				item.putByte((byte) 2, seat.no);
				item.putInt((byte) 3, (int) seat.chips);
				list.add(item);
			}
			body.put((byte) 21, list);
			send(player, 16393, body);
		}
		if (turn < 0) {
			endRound();
		} else {
			turnTimers();
		}
	}

	/** The stacked cards first, then the rest of a shuffled deck. */
	private List<Byte> deck() {
		List<Byte> rest = new ArrayList<Byte>();
		for (int suit = 1; suit <= 4; suit++) {
			for (int rank = 2; rank <= 14; rank++) {
				rest.add((byte) (suit * 16 + rank));
			}
		}
		Collections.shuffle(rest);
		List<Byte> deck = new ArrayList<Byte>();
		if (stacked != null) {
			for (byte card : stacked) {
				rest.remove(Byte.valueOf(card));
				deck.add(card);
			}
			stacked = null;
		}
		deck.addAll(rest);
		return deck;
	}

	/** The next seat after this one that is among these. */
	private byte next(byte from, List<Seat> among) {
		for (int i = 1; i <= maxSeats; i++) {
			byte no = (byte) (((from < 0 ? -1 : from) + i) % maxSeats);
			if (seats[no] != null && among.contains(seats[no])) {
				return no;
			}
		}
		return from;
	}

	/** The next seat after this one that still has to act this round, or -1 when none has. */
	private byte nextToAct(byte from) {
		List<Seat> live = live();
		int free = 0;
		for (Seat seat : live) {
			if (!seat.allIn) {
				free++;
			}
		}
		for (int i = 1; i <= maxSeats; i++) {
			Seat seat = seats[(from + i) % maxSeats];
			if (seat == null || !live.contains(seat) || seat.allIn) {
				continue;
			}
			boolean owes = seat.bet < currentBet;
			if (owes || (!seat.acted && free > 1)) {
				return seat.no;
			}
		}
		return -1;
	}

	/** The seats in the hand that haven't folded. */
	private List<Seat> live() {
		List<Seat> live = new ArrayList<Seat>();
		for (Seat seat : inHand) {
			if (!seat.folded) {
				live.add(seat);
			}
		}
		return live;
	}

	private void pay(Seat seat, long amount) {
		long paid = Math.min(amount, seat.chips);
		seat.chips -= paid;
		seat.bet += paid;
		seat.put += paid;
		if (seat.chips == 0) {
			seat.allIn = true;
		}
	}

	private void fold(Seat seat) {
		seat.folded = true;
		seat.status = 4;
		acted(seat, (byte) 2, 0);
	}

	/** 16398 to everyone, then the next turn, the next round or the hand's end. */
	private void acted(Seat seat, byte action, int chips) {
		seat.acted = true;
		ByteHashMap body = new ByteHashMap();
		body.putByte((byte) 1, action);
		body.putByte((byte) 2, seat.status);
		body.putInt((byte) 3, seat.player.id);
		body.putInt((byte) 4, (int) seat.chips);
		body.putInt((byte) 5, chips);
		body.putInt((byte) 6, seat.bet);
		broadcast(16398, body);
		if (seat.no != turn) {
			// One who stood up out of turn: the turn stays.
			if (live().size() == 1) {
				winByFold(live().get(0));
			}
			return;
		}
		List<Seat> live = live();
		if (live.size() == 1) {
			winByFold(live.get(0));
			return;
		}
		turn = nextToAct(turn);
		if (turn < 0) {
			endRound();
		} else {
			panels();
			turnTimers();
		}
	}

	/** 16399 to everyone: whose turn, and each one's own action panel. */
	private void panels() {
		for (Player player : everyone()) {
			ByteHashMap body = panel(seat(player));
			body.putByte((byte) 1, turn);
			send(player, 16399, body);
		}
	}

	/**
	 * The action panel of this seat as 16399 gives it: 2 the state (1 fold, check, raise; 2 fold,
	 * call, raise; 3 fold, call; 4 fold, call, all-in; 5 and 6 the pre-select boxes with or
	 * without a bet to call; 7 none), 3 the call, 4 and 5 the raise range (this round's totals),
	 * 7 all-in.
	 */
	private ByteHashMap panel(Seat seat) {
		ByteHashMap body = new ByteHashMap();
		if (seat == null || !playing || turn < 0 || !inHand.contains(seat) || seat.folded || seat.allIn) {
			body.putByte((byte) 2, (byte) 7);
			return body;
		}
		int toCall = currentBet - seat.bet;
		if (seat.no != turn) {
			body.putByte((byte) 2, (byte) (toCall > 0 ? 5 : 6));
			body.putInt((byte) 3, (int) Math.min(toCall, seat.chips));
			return body;
		}
		int most = (int) (seat.bet + seat.chips);
		int low = Math.min(currentBet + minRaise, most);
		boolean answered = false;
		for (Seat other : live()) {
			answered |= other != seat && !other.allIn;
		}
		byte state;
		if (toCall == 0) {
			state = 1;
		} else if (toCall >= seat.chips || !answered) {
			state = 3;
		} else if (most < currentBet + minRaise) {
			state = 4;
		} else {
			state = 2;
		}
		body.putByte((byte) 2, state);
		body.putInt((byte) 3, (int) Math.min(toCall, seat.chips));
		body.putInt((byte) 4, low);
		body.putInt((byte) 5, most);
		body.putInt((byte) 7, (int) seat.chips);
		return body;
	}

	/**
	 * The opponent acts after a pause: it checks, or calls a bet of up to half its chips and
	 * folds to a bigger one. A player who lets the time run out checks or folds.
	 */
	private void turnTimers() {
		turnNo++;
		final Seat seat = seats[turn];
		if (seat.player == opponent) {
			later(pause, turnNo, () -> act(opponent, (byte) (currentBet - seat.bet > seat.chips / 2 ? 2 : 1), 0));
		} else {
			later(timeoutSeconds * 1000L + pause, turnNo, () -> act(seat.player, (byte) 3, 0));
		}
	}

	/** The bets go into the pots (16402); then the next card, or the showdown. */
	private void endRound() {
		for (Seat seat : inHand) {
			seat.bet = 0;
			seat.acted = false;
		}
		currentBet = 0;
		minRaise = bigBlind;
		pots = pots();
		ByteHashMap edge = new ByteHashMap();
		edge.put((byte) 4, potList((byte) 3));
		broadcast(16402, edge);
		int free = 0;
		for (Seat seat : live()) {
			if (!seat.allIn) {
				free++;
			}
		}
		if (free <= 1 && board.size() < 5) {
			ByteHashMap run = new ByteHashMap();
			for (int i = 0; i < 5; i++) {
				run.putByte((byte) (i + 1), boardCards[i]);
			}
			board.clear();
			for (byte card : boardCards) {
				board.add(card);
			}
			broadcast(16401, run);
		}
		if (board.size() == 5) {
			showdown();
			return;
		}
		ByteHashMap cards = new ByteHashMap();
		if (board.isEmpty()) {
			for (int i = 0; i < 3; i++) {
				board.add(boardCards[i]);
				cards.putByte((byte) (i + 1), boardCards[i]);
			}
			broadcast(16395, cards);
		} else {
			board.add(boardCards[board.size()]);
			cards.putByte((byte) 1, board.get(board.size() - 1));
			broadcast(board.size() == 4 ? 16396 : 16397, cards);
		}
		turn = -1;
		turn = nextToAct(dealer);
		panels();
		turnTimers();
	}

	/**
	 * The pots from what each one put in this hand: a side pot at each all-in, each shared by
	 * the ones who haven't folded and put in as much.
	 */
	private List<Pot> pots() {
		List<Long> levels = new ArrayList<Long>();
		for (Seat seat : live()) {
			if (seat.allIn && !levels.contains(seat.put)) {
				levels.add(seat.put);
			}
		}
		Collections.sort(levels);
		levels.add(Long.MAX_VALUE);
		List<Pot> list = new ArrayList<Pot>();
		long below = 0;
		for (long level : levels) {
			Pot pot = new Pot();
			for (Seat seat : inHand) {
				pot.money += Math.max(0, Math.min(seat.put, level) - below);
				if (!seat.folded && seat.put > below) {
					pot.shares.add(seat);
				}
			}
			if (pot.money > 0) {
				list.add(pot);
			}
			below = level;
		}
		return list;
	}

	private ArrayList<ByteHashMap> potList(byte key) {
		ArrayList<ByteHashMap> list = new ArrayList<ByteHashMap>();
		for (Pot pot : pots) {
			ByteHashMap item = new ByteHashMap();
			item.putLong(key, pot.money);
			list.add(item);
		}
		return list;
	}

	/** 16404: each one's best five cards and hand type; each pot goes to its best hands. */
	private void showdown() {
		Map<Seat, long[]> best = new HashMap<Seat, long[]>();
		for (Seat seat : live()) {
			best.put(seat, best(seat));
		}
		Map<Seat, Integer> won = new HashMap<Seat, Integer>();
		ArrayList<ByteHashMap> potList = potList((byte) 3);
		for (int i = 0; i < pots.size(); i++) {
			Pot pot = pots.get(i);
			long top = -1;
			List<Seat> winners = new ArrayList<Seat>();
			for (Seat seat : pot.shares) {
				long score = best.get(seat)[0];
				if (score > top) {
					top = score;
					winners.clear();
				}
				if (score == top) {
					winners.add(seat);
				}
			}
			long share = pot.money / winners.size();
			winners.get(0).chips += pot.money - share * winners.size();
			for (Seat seat : winners) {
				seat.chips += share;
				Integer mask = won.get(seat);
				won.put(seat, (mask == null ? 0 : mask) | 1 << i);
			}
		}
		server.extras.showdown(this, best, won.keySet());
		ArrayList<ByteHashMap> list = new ArrayList<ByteHashMap>();
		for (Seat seat : live()) {
			long[] hand = best.get(seat);
			Player player = seat.player;
			if (won.containsKey(seat)) {
				player.win++;
			} else {
				player.lose++;
			}
			ByteHashMap item = new ByteHashMap();
			item.putByte((byte) 5, seat.no);
			item.putByte((byte) 6, (byte) hand[1]);
			for (int i = 0; i < 5; i++) {
				item.putByte((byte) (7 + i), (byte) hand[2 + i]);
			}
			item.putByte((byte) 12, seat.cards[0]);
			item.putByte((byte) 13, seat.cards[1]);
			item.putInt((byte) 17, player.id);
			item.putInt((byte) 18, (int) seat.chips);
			item.putInt((byte) 21, player.experience);
			item.putInt((byte) 22, player.win);
			item.putInt((byte) 23, player.lose);
			item.putInt((byte) 24, player.discard);
			item.putShort((byte) 25, (short) (won.containsKey(seat) ? won.get(seat) : 0));
			list.add(item);
		}
		ByteHashMap body = new ByteHashMap();
		body.putByte((byte) 4, (byte) list.size());
		body.put((byte) 15, list);
		body.put((byte) 14, potList);
		broadcast(16404, body);
		handOver();
	}

	/**
	 * The best five of the seat's seven cards: {score, hand type, the five cards}, the score
	 * ordering hands by PokerStyle's type, then by the ranks that break ties.
	 */
	private long[] best(Seat seat) {
		byte[] seven = new byte[7];
		seven[0] = seat.cards[0];
		seven[1] = seat.cards[1];
		for (int i = 0; i < 5; i++) {
			seven[2 + i] = board.get(i);
		}
		long[] best = null;
		for (int a = 0; a < 7; a++) {
			for (int b = a + 1; b < 7; b++) {
				byte[] five = new byte[5];
				int k = 0;
				for (int i = 0; i < 7; i++) {
					if (i != a && i != b) {
						five[k++] = seven[i];
					}
				}
				int type = PokerStyle.getPokerStyle(five);
				long score = type;
				for (int rank : tieRanks(five, type)) {
					score = score * 16 + rank;
				}
				if (best == null || score > best[0]) {
					best = new long[] { score, type, five[0], five[1], five[2], five[3], five[4] };
				}
			}
		}
		return best;
	}

	/** The five ranks, most-repeated first and then highest first; a straight's low ace counts 1. */
	private static int[] tieRanks(byte[] five, int type) {
		final int[] count = new int[15];
		List<Integer> ranks = new ArrayList<Integer>();
		for (byte card : five) {
			ranks.add(card & 0x0F);
			count[card & 0x0F]++;
		}
		Collections.sort(ranks, (x, y) -> count[x] != count[y] ? count[y] - count[x] : y - x);
		boolean straight = type == PokerStyle.STRAIGHT || type == PokerStyle.STRAIGHT_FLUSH;
		if (straight && ranks.get(0) == 14 && ranks.get(1) == 5) {
			ranks.remove(0);
			ranks.add(1);
		}
		int[] result = new int[5];
		for (int i = 0; i < 5; i++) {
			result[i] = ranks.get(i);
		}
		return result;
	}

	/** 16405: all but one folded; that one takes every pot, and may show the cards (4129). */
	private void winByFold(Seat winner) {
		for (Seat seat : inHand) {
			seat.bet = 0;
		}
		pots = pots();
		for (Pot pot : pots) {
			winner.chips += pot.money;
		}
		ArrayList<ByteHashMap> list = new ArrayList<ByteHashMap>();
		for (Seat seat : inHand) {
			Player player = seat.player;
			if (seat == winner) {
				player.win++;
			} else {
				player.discard++;
			}
			ByteHashMap item = new ByteHashMap();
			item.putInt((byte) 6, player.id);
			item.putByte((byte) 7, seat.no);
			item.putInt((byte) 8, (int) seat.chips);
			item.putInt((byte) 11, player.experience);
			item.putInt((byte) 12, player.win);
			item.putInt((byte) 13, player.lose);
			item.putInt((byte) 14, player.discard);
			list.add(item);
		}
		ByteHashMap body = new ByteHashMap();
		body.put((byte) 15, potList((byte) 3));
		body.putInt((byte) 5, winner.player.id);
		body.put((byte) 16, list);
		broadcast(16405, body);
		foldWinner = winner;
		handOver();
	}

	/**
	 * After the client's end animation: 16403, the opponent tops up, a player with no chips left
	 * buys in again or is removed (16426), and the next hand follows.
	 */
	private void handOver() {
		turn = -1;
		turnNo++;
		later(endPause, -1, () -> {
			playing = false;
			broadcast(16403, new ByteHashMap());
			for (Seat seat : seats) {
				if (seat == null || seat.chips > 0) {
					continue;
				}
				Player player = seat.player;
				if (player == opponent) {
					seat.chips = maxBuyin;
				} else if (seat.autoBuyin && player.gameMoney >= seat.buyin) {
					player.gameMoney -= seat.buyin;
					seat.chips = seat.buyin;
				} else {
					seats[seat.no] = null;
					ByteHashMap item = new ByteHashMap();
					item.putByte((byte) 2, seat.no);
					item.putByte((byte) 3, (byte) (player.gameMoney >= minBuyin ? 1 : 2));
					item.putInt((byte) 4, player.id);
					item.putLong((byte) 5, player.gameMoney);
					ArrayList<ByteHashMap> list = new ArrayList<ByteHashMap>();
					list.add(item);
					ByteHashMap body = new ByteHashMap();
					body.put((byte) 5, list);
					broadcast(16426, body);
				}
			}
			dismissOpponent();
			handSoon();
		});
	}
}
