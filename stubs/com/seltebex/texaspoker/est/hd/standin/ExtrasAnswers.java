/*
 * Stand-in for the game's servers (not the game's own server code): the extras at a table, each
 * told to everyone at the player's Table. Chat 4102 (16406; an interaction emote, type 7, uses
 * one of the player's expressions, 16450); chips given 4111 (16424, 5% to the house); gifts
 * bought 4113 (16430, then 16431 or 16432; the recipients own the gift for a week) and used 4115
 * (16431); the dealer's tip 4171 (16514); the slot machine 4151 (16485, 16486, and 16487 to
 * everyone for a pot won); All Happy 4118 (16437), its stake at each deal (16393 keys 18, 19;
 * 16439 the pot) and its jackpot at the showdown (16438 to everyone, and DaJiaLe's list, AMF
 * TexasPoker.queryDaJiaLeCount and queryDaJiaLe); at the showdown too, the hand prizes (16540;
 * 4185 gives 16541) and the experience, with the level-up (16428); reports, AMF
 * TexasFeedback.userComplaints.
 */
package com.seltebex.texaspoker.est.hd.standin;

import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;

import flex.messaging.io.amf.ASObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ExtrasAnswers {
	/** How long a gift received is owned, in seconds. */
	static final long GIFT_SECONDS = 7 * 86400L;
	/** The slot's stakes, one pot each (16485 keys 7..11); a pot starts at 100 stakes. */
	static final int[] SLOT_STAKES = { 200, 2000, 20000, 200000, 2000000 };
	/**
	 * The slot's payouts, the odds table's rows: three 0s, 1s, 2s take 60, 40, 30 percent of the
	 * stake's pot; three 3s, 4s, 5s, 6s pay 100, 50, 30, 10 stakes; two 0s two stakes and one 0
	 * half a stake. The reels show symbols 0..6; half of each stake goes to its pot.
	 */
	static final int[] SLOT_POT_SHARES = { 60, 40, 30 };
	static final int[] SLOT_TIMES = { 100, 50, 30, 10 };
	/**
	 * The hand prizes by type in the prizes' numbering (1 royal flush .. 5 flush), each paid once
	 * to a player: royal and straight flush 299 and 99 small blinds, the others fixed chips (the
	 * hall's activity page lists them).
	 */
	static final int[] PRIZE_BLINDS = { 299, 99 };
	static final int[] PRIZE_CHIPS = { 26999, 5999, 3999 };
	/**
	 * All Happy: a player who bought it pays a small blind a hand into the table's pot, and a
	 * hand of four of a kind or better at the showdown takes a share of it, in percent, by type
	 * in the prizes' numbering (1 royal flush, 2 straight flush, 3 four of a kind).
	 */
	static final int[] JACKPOT_SHARES = { 100, 50, 10 };
	/** The experience from a hand played to the showdown, and more for a pot won. */
	static final int EXP_SHOWDOWN = 10;
	static final int EXP_WON = 10;

	private final StandInServer server;
	private final Random random = new Random();
	private final int[] slotPots = new int[SLOT_STAKES.length];
	/** The hand prizes won by each player (by id), bit type, as 16541 gives them. */
	private final Map<Integer, Short> prizes = new HashMap<Integer, Short>();
	/**
	 * The players who buy All Happy at each deal of their table, and those who paid for the hand
	 * in play.
	 */
	private final Map<Player, Table> allHappy = new HashMap<Player, Table>();
	private final Set<Player> allHappyPaid = new HashSet<Player>();
	/** All Happy's pot of each table. */
	private final Map<Table, Long> jackpots = new HashMap<Table, Long>();
	/** The All Happy jackpot's winners, newest first. */
	private final List<Winner> winners = new ArrayList<Winner>();
	/** The reports, oldest first: each the reporter, the reported user's id and the words. */
	public final List<Object[]> reports = new ArrayList<Object[]>();

	private ExtrasAnswers(StandInServer server) {
		this.server = server;
		for (int i = 0; i < SLOT_STAKES.length; i++) {
			slotPots[i] = 100 * SLOT_STAKES[i];
		}
	}

	static void register(StandInServer server) {
		final ExtrasAnswers extras = new ExtrasAnswers(server);
		server.extras = extras;
		server.onCommand(4102, extras::chat);
		server.onCommand(4111, extras::giveChips);
		server.onCommand(4113, extras::buyGift);
		server.onCommand(4115, extras::useGift);
		server.onCommand(4171, extras::tip);
		server.onCommand(4151, extras::slot);
		server.onCommand(4118, extras::buyAllHappy);
		server.onCommand(4185, (from, body) -> extras.sendPrizes(from));
		server.onAmf("TexasPoker.queryDaJiaLeCount", extras::winnerCount);
		server.onAmf("TexasPoker.queryDaJiaLe", extras::winnerList);
		server.onAmf("TexasFeedback.userComplaints", (player, args) -> {
			extras.reports.add(new Object[] { player, args[2], args[3] });
			return StandInServer.result("");
		});
	}

	/**
	 * 4102: key 1 a user id (the sender; for an interaction, the one it goes to), 2 the type (2
	 * text, 3 an expression, 7 an interaction "fromSeat|toSeat|n"), 3 the text, 5 the sender's
	 * name; 16406 gives them to everyone at the table, with the texts' lengths. An expression
	 * costs a seated player a small blind from the chips on the table.
	 */
	private void chat(Connection from, ByteHashMap body) {
		Player player = from.player;
		Table table = player == null ? null : Table.of(player);
		if (table == null) {
			return;
		}
		byte type = body.getByte((byte) 2);
		Table.Seat seat = table.seat(player);
		if (type == 3) {
			if (seat == null || seat.chips < table.smallBlind) {
				return;
			}
			seat.chips -= table.smallBlind;
		} else if (type == 7) {
			if (player.expressionAmount <= 0) {
				return;
			}
			player.expressionAmount--;
			ByteHashMap left = new ByteHashMap();
			left.putByte((byte) 0, (byte) 1);
			left.putInt((byte) 1, player.expressionAmount);
			from.send((short) 16450, left);
		}
		String text = body.getString((byte) 3);
		String name = body.getString((byte) 5);
		ByteHashMap chat = new ByteHashMap();
		chat.putInt((byte) 1, body.getInt((byte) 1));
		chat.putByte((byte) 2, type);
		chat.putShort((byte) 3, (short) text.getBytes().length);
		chat.put((byte) 4, text);
		chat.putShort((byte) 5, (short) name.getBytes().length);
		chat.put((byte) 6, name);
		table.broadcast(16406, chat);
	}

	/**
	 * 4111: key 1 the user id, 2 the chips, given from the giver's chips off the table to the
	 * other's at the same table; the giver pays 5% more. 16424: 2 the chips, 5 the giver's chips,
	 * 6 the other's chips, 7 the other's chips on the table, 8 and 9 the two ids.
	 */
	private void giveChips(Connection from, ByteHashMap body) {
		Player player = from.player;
		Table table = player == null ? null : Table.of(player);
		int chips = body.getInt((byte) 2);
		long cost = chips + chips / 20;
		Player to = table == null ? null : byId(table.everyone(), body.getInt((byte) 1));
		if (to == null || to == player || chips <= 0 || player.gameMoney < cost) {
			return;
		}
		player.gameMoney -= cost;
		to.gameMoney += chips;
		Table.Seat seat = table.seat(to);
		ByteHashMap given = new ByteHashMap();
		given.putInt((byte) 2, chips);
		given.putLong((byte) 5, player.gameMoney);
		given.putLong((byte) 6, to.gameMoney);
		given.putInt((byte) 7, seat == null ? 0 : (int) seat.chips);
		given.putInt((byte) 8, player.id);
		given.putInt((byte) 9, to.id);
		table.broadcast(16424, given);
	}

	/**
	 * 4113: key 1 the line (3, gifts), 2 the gift (the props catalogue's id), 3 how many, 5 the
	 * user ids at the table it is for; the buyer pays the catalogue's price for each. 16430 to
	 * the buyer: 1 the line, 2 0 (the buyer's gifts are to be loaded again), 4 the chips, 5 the
	 * coins; then the gift over the seats: 16431 (1 the gift, 2 the seat) for one, else 16432 (1
	 * the gift, 5 the ids).
	 */
	private void buyGift(Connection from, ByteHashMap body) {
		Player player = from.player;
		Table table = player == null ? null : Table.of(player);
		int gift = body.getInt((byte) 2);
		int[] ids = (int[]) body.get((byte) 5);
		if (table == null || ids == null || gift < 1 || gift > WebAnswers.PROPS) {
			return;
		}
		List<Player> to = new ArrayList<Player>();
		for (int id : ids) {
			Player other = byId(table.players(), id);
			if (other != null) {
				to.add(other);
			}
		}
		long cost = (long) WebAnswers.price(gift) * to.size();
		if (to.isEmpty() || player.gameMoney < cost) {
			return;
		}
		player.gameMoney -= cost;
		long until = System.currentTimeMillis() / 1000 + GIFT_SECONDS;
		int[] given = new int[to.size()];
		for (int i = 0; i < given.length; i++) {
			Player other = to.get(i);
			other.props.put(gift, until);
			other.currentProps = (short) gift;
			given[i] = other.id;
		}
		ByteHashMap bought = new ByteHashMap();
		bought.putByte((byte) 1, body.getByte((byte) 1));
		bought.putByte((byte) 2, (byte) 0);
		bought.putLong((byte) 4, player.gameMoney);
		bought.putInt((byte) 5, (int) player.gameGold);
		from.send((short) 16430, bought);
		ByteHashMap shown = new ByteHashMap();
		shown.putInt((byte) 1, gift);
		if (given.length == 1) {
			shown.putByte((byte) 2, table.seatOf(to.get(0)));
			table.broadcast(16431, shown);
		} else {
			shown.put((byte) 5, given);
			table.broadcast(16432, shown);
		}
	}

	/** 4115: key 1 a gift the player owns, shown over the player's seat (16431). */
	private void useGift(Connection from, ByteHashMap body) {
		Player player = from.player;
		Table table = player == null ? null : Table.of(player);
		int gift = body.getInt((byte) 1);
		Long until = player == null ? null : player.props.get(gift);
		if (table == null || table.seat(player) == null || until == null
				|| until < System.currentTimeMillis() / 1000) {
			return;
		}
		player.currentProps = (short) gift;
		ByteHashMap shown = new ByteHashMap();
		shown.putInt((byte) 1, gift);
		shown.putByte((byte) 2, table.seatOf(player));
		table.broadcast(16431, shown);
	}

	/** 4171: key 1 the tip, from the chips in front of the player; 16514: 1 the tip, 3 the seat. */
	private void tip(Connection from, ByteHashMap body) {
		Player player = from.player;
		Table table = player == null ? null : Table.of(player);
		Table.Seat seat = table == null ? null : table.seat(player);
		int chips = body.getInt((byte) 1);
		if (seat == null || chips <= 0 || seat.chips < chips) {
			return;
		}
		seat.chips -= chips;
		ByteHashMap tip = new ByteHashMap();
		tip.putInt((byte) 1, chips);
		tip.putByte((byte) 3, seat.no);
		table.broadcast(16514, tip);
	}

	/**
	 * 4151: key 6 the stake, from the chips off the table. 16485 to the player: 1 the chips, 2
	 * the odds table's row won (1..9, 0 none), 3..5 the reels, 6 the win, 7..11 the pots; 16486
	 * the pots to the others at the table; a pot won, 16487 to everyone.
	 */
	private void slot(Connection from, ByteHashMap body) {
		Player player = from.player;
		int stake = body.getInt((byte) 6);
		int tier = 0;
		while (tier < SLOT_STAKES.length && SLOT_STAKES[tier] != stake) {
			tier++;
		}
		if (player == null || tier == SLOT_STAKES.length || player.gameMoney < stake) {
			return;
		}
		player.gameMoney -= stake;
		slotPots[tier] += stake / 2;
		byte[] reels = new byte[3];
		int zeros = 0;
		for (int i = 0; i < reels.length; i++) {
			reels[i] = (byte) random.nextInt(7);
			zeros += reels[i] == 0 ? 1 : 0;
		}
		int symbol = reels[0];
		byte row = 0;
		int win = 0;
		if (reels[1] == symbol && reels[2] == symbol) {
			row = (byte) (symbol + 1);
			if (symbol < SLOT_POT_SHARES.length) {
				win = slotPots[tier] / 100 * SLOT_POT_SHARES[symbol];
				slotPots[tier] -= win;
			} else {
				win = stake * SLOT_TIMES[symbol - SLOT_POT_SHARES.length];
			}
		} else if (zeros > 0) {
			row = (byte) (zeros == 2 ? 8 : 9);
			win = zeros == 2 ? 2 * stake : stake / 2;
		}
		player.gameMoney += win;
		ByteHashMap result = new ByteHashMap();
		result.putLong((byte) 1, player.gameMoney);
		result.putByte((byte) 2, row);
		for (int i = 0; i < reels.length; i++) {
			result.putByte((byte) (3 + i), reels[i]);
		}
		result.putInt((byte) 6, win);
		ByteHashMap pots = new ByteHashMap();
		for (int i = 0; i < slotPots.length; i++) {
			result.putInt((byte) (7 + i), slotPots[i]);
			pots.putInt((byte) (7 + i), slotPots[i]);
		}
		from.send((short) 16485, result);
		Table table = Table.of(player);
		if (table != null) {
			for (Player other : table.everyone()) {
				if (other != player) {
					Table.send(other, 16486, pots);
				}
			}
		}
		if (row >= 1 && row <= SLOT_POT_SHARES.length) {
			// The banner's art: 1 the first pot's, 2 the others'.
			ByteHashMap banner = new ByteHashMap();
			banner.putByte((byte) 1, (byte) (row == 1 ? 1 : 2));
			banner.putInt((byte) 5, win);
			banner.put((byte) 7, player.fbid == null ? "" : player.fbid);
			banner.put((byte) 9, player.nick);
			banner.putByte((byte) 12, (byte) (player.fbid == null ? 1 : 0));
			banner.putInt((byte) 13, player.id);
			toEveryone(16487, banner);
		}
	}

	/**
	 * 4118: key 1 2 buys All Happy at each deal from now on at the player's table, 0 stops; 16437
	 * gives it back.
	 */
	private void buyAllHappy(Connection from, ByteHashMap body) {
		Table table = from.player == null ? null : Table.of(from.player);
		if (table == null) {
			return;
		}
		byte status = body.getByte((byte) 1);
		if (status == 0) {
			allHappy.remove(from.player);
		} else {
			allHappy.put(from.player, table);
		}
		ByteHashMap reply = new ByteHashMap();
		reply.putByte((byte) 1, status);
		from.send((short) 16437, reply);
	}

	/**
	 * A hand is dealt to these seats: those who buy All Happy and have the chips off the table
	 * pay a small blind into the table's pot (16439 to everyone at the table).
	 */
	void dealt(Table table, Collection<Table.Seat> seats) {
		boolean paid = false;
		for (Table.Seat seat : seats) {
			Player player = seat.player;
			allHappyPaid.remove(player);
			if (allHappy.get(player) == table && player.gameMoney >= table.smallBlind) {
				player.gameMoney -= table.smallBlind;
				allHappyPaid.add(player);
				jackpots.put(table, jackpot(table) + table.smallBlind);
				paid = true;
			}
		}
		if (paid) {
			ByteHashMap pot = new ByteHashMap();
			pot.putInt((byte) 1, (int) jackpot(table));
			table.broadcast(16439, pot);
		}
	}

	/**
	 * 16393's keys for this player: 18 1 when the player paid for All Happy in this hand, then
	 * 19 the chips off the table.
	 */
	void putAllHappy(Player player, ByteHashMap body) {
		boolean paid = allHappyPaid.contains(player);
		body.putByte((byte) 18, (byte) (paid ? 1 : 0));
		if (paid) {
			body.putLong((byte) 19, player.gameMoney);
		}
	}

	/**
	 * The showdown, before 16404: each player there gains experience (16428 when it reaches a new
	 * level, with its chips and coins); a winner with a prize hand gets the hand prize (16540),
	 * and one who paid for All Happy with four of a kind or better takes the jackpot's share
	 * (16438). best gives each one's hand as Table.best does (the type at 1, the five cards from
	 * 2); won, the seats that won a pot.
	 */
	void showdown(Table table, Map<Table.Seat, long[]> best, Set<Table.Seat> won) {
		for (Map.Entry<Table.Seat, long[]> entry : best.entrySet()) {
			Player player = entry.getKey().player;
			int type = 11 - (int) entry.getValue()[1];
			long before = player.gameMoney;
			experience(table, player, EXP_SHOWDOWN + (won.contains(entry.getKey()) ? EXP_WON : 0));
			if (won.contains(entry.getKey())) {
				handPrize(player, type, table.smallBlind);
			}
			if (allHappyPaid.contains(player) && type <= JACKPOT_SHARES.length) {
				jackpot(table, player, type, entry.getValue());
			}
			if (player.gameMoney != before) {
				ByteHashMap chips = new ByteHashMap();
				chips.putByte((byte) 0, (byte) 2);
				chips.putLong((byte) 2, player.gameMoney);
				Table.send(player, 16450, chips);
			}
		}
	}

	/**
	 * 16428 to everyone at the table when the experience reaches a new level: 1 the player, 3 the
	 * experience, 5 and 7 the level's chips and coins (the player gets them), 6 and 4 the next
	 * level's, as the client shows them.
	 */
	private void experience(Table table, Player player, int gain) {
		int level = player.level();
		player.experience += gain;
		int now = player.level();
		if (now == level) {
			return;
		}
		player.gameMoney += levelChips(now);
		player.gameGold += now;
		ByteHashMap up = new ByteHashMap();
		up.putInt((byte) 1, player.id);
		up.putInt((byte) 3, player.experience);
		up.putInt((byte) 4, now + 1);
		up.putInt((byte) 5, levelChips(now));
		up.putInt((byte) 6, levelChips(now + 1));
		up.putInt((byte) 7, now);
		table.broadcast(16428, up);
	}

	/** The chips that reaching a level gives. */
	private static int levelChips(int level) {
		return 1000 * level;
	}

	/** The hand prize of this type (prizes' numbering), once per player: 16540, 2 the type, 3 the chips. */
	private void handPrize(Player player, int type, int smallBlind) {
		short won = prizes.containsKey(player.id) ? prizes.get(player.id) : 0;
		if (type < 1 || type > 5 || (won & (1 << type)) != 0) {
			return;
		}
		prizes.put(player.id, (short) (won | (1 << type)));
		int chips = type <= PRIZE_BLINDS.length ? PRIZE_BLINDS[type - 1] * smallBlind
				: PRIZE_CHIPS[type - 1 - PRIZE_BLINDS.length];
		player.gameMoney += chips;
		ByteHashMap prize = new ByteHashMap();
		prize.putByte((byte) 2, (byte) type);
		prize.putInt((byte) 3, chips);
		Table.send(player, 16540, prize);
	}

	/** 4185: 16541, key 1 the hand prizes won, bit type. */
	private void sendPrizes(Connection from) {
		if (from.player == null) {
			return;
		}
		Short won = prizes.get(from.player.id);
		ByteHashMap reply = new ByteHashMap();
		reply.putShort((byte) 1, won == null ? 0 : won);
		from.send((short) 16541, reply);
	}

	/**
	 * The player's share of the table's All Happy pot for a hand of this type: DaJiaLe lists the
	 * win, and 16438 tells everyone: 1 the type, 2 the chips, 5 the Facebook id, 7 the name, 11
	 * the user id, 13 the photo's kind (0 Facebook, 1 visitor).
	 */
	private void jackpot(Table table, Player player, int type, long[] hand) {
		long chips = jackpot(table) * JACKPOT_SHARES[type - 1] / 100;
		jackpots.put(table, jackpot(table) - chips);
		player.gameMoney += chips;
		Winner winner = new Winner();
		winner.id = winners.size() + 1;
		winner.player = player;
		winner.chips = chips;
		StringBuilder cards = new StringBuilder(String.format("%02d", type));
		for (int i = 2; i < 7; i++) {
			cards.append(String.format("%02d", hand[i]));
		}
		winner.cards = cards.toString();
		for (Winner other : winners) {
			winner.count += other.player == player ? 1 : 0;
		}
		winner.count++;
		winners.add(0, winner);
		ByteHashMap banner = new ByteHashMap();
		banner.putByte((byte) 1, (byte) type);
		banner.putInt((byte) 2, (int) chips);
		banner.put((byte) 5, player.fbid == null ? "" : player.fbid);
		banner.put((byte) 7, player.nick);
		banner.putInt((byte) 11, player.id);
		banner.putByte((byte) 13, (byte) (player.fbid == null ? 1 : 0));
		toEveryone(16438, banner);
		ByteHashMap pot = new ByteHashMap();
		pot.putInt((byte) 1, (int) jackpot(table));
		table.broadcast(16439, pot);
	}

	private long jackpot(Table table) {
		Long pot = jackpots.get(table);
		return pot == null ? 0 : pot;
	}

	/** DaJiaLe's totals: all the winners, and those that are the player's friends. */
	private ASObject winnerCount(Player player, Object[] args) {
		int friends = 0;
		for (Winner winner : winners) {
			friends += player.friends.contains(winner.player.id) ? 1 : 0;
		}
		ASObject data = new ASObject();
		data.put("all_count", winners.size());
		data.put("friend_count", friends);
		return StandInServer.result(data);
	}

	/**
	 * DaJiaLe's page: the arguments "1" for the friends' wins (else all), the first row and the
	 * page's size.
	 */
	private ASObject winnerList(Player player, Object[] args) {
		boolean friends = "1".equals(args[1]);
		int first = Integer.parseInt(String.valueOf(args[2]));
		int size = Integer.parseInt(String.valueOf(args[3]));
		ArrayList<ASObject> page = new ArrayList<ASObject>();
		int row = 0;
		for (Winner winner : winners) {
			if (friends && !player.friends.contains(winner.player.id)) {
				continue;
			}
			if (row++ < first || page.size() == size) {
				continue;
			}
			ASObject item = new ASObject();
			item.put("id", winner.id);
			item.put("uid", winner.player.id);
			item.put("username", winner.player.fbid == null ? "" : winner.player.fbid);
			item.put("nickname", winner.player.nick);
			item.put("gamemoney", String.valueOf(winner.chips));
			item.put("count", winner.count);
			item.put("time", winner.time);
			item.put("wincards", winner.cards);
			page.add(item);
		}
		return StandInServer.result(page);
	}

	private void toEveryone(int cmd, ByteHashMap body) {
		for (Player player : server.players()) {
			Table.send(player, cmd, body);
		}
	}

	private static Player byId(List<Player> players, int id) {
		for (Player player : players) {
			if (player.id == id) {
				return player;
			}
		}
		return null;
	}

	/** One win of the All Happy jackpot, as DaJiaLe lists it. */
	private static class Winner {
		int id;
		Player player;
		long chips;
		/** The player's wins so far, this one included. */
		int count;
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		/** The hand type (prizes' numbering) and the five cards, two decimal digits each. */
		String cards;
	}
}
