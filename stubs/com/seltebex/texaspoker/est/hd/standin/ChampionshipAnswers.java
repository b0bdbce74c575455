/*
 * Stand-in for the game's servers (not the game's own server code): the championships. It keeps
 * the tournaments (the daily ones, field types 0, 1 and 2, and the weekly one, type 10) with their
 * start times relative to now, their sign-ups, and the places of the finished ones, and answers
 * from them: the list (4134 → 16460), the sign-up (4135 → 16461), and over AMF the champions list
 * (TexasPoker.championshipListCount, championshipList) and the weekly rankings
 * (TexasPoker.championshipRank, weeklyChampionshipList), numbers as integer text, which the
 * client parses. It runs them at ChampionshipTables: 4114 with room type 17 or 18 lets an entrant
 * to his table, with 10..15 it begins an elimination game; once a second its clock starts them,
 * raises the blinds (16434 in an elimination game), tells the places after a hand (16466), moves
 * a player left alone to another table (16468), tells one who is out his place (16462) and ends
 * them (16462, 16463; 16433 an elimination game). 4137 gives the clock (16467), 4136 the first
 * hundred (16464), 4184 ends a player's auto-play.
 */
package com.seltebex.texaspoker.est.hd.standin;

import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;

import flex.messaging.io.amf.ASObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ChampionshipAnswers {
	/** The weekly tournament's field type; 0, 1 and 2 are the daily ones. */
	public static final byte WEEKLY = 10;
	/** The sign-up closes this many seconds before the start (the client's rule too). */
	static final long SIGN_UP_CLOSES = 10;
	/** The fees of the daily field types 0, 1, 2, and of the weekly one. */
	static final int[] DAILY_FEES = { 2000, 10000, 50000 };
	static final int WEEKLY_FEE = 5000;
	/** The places that win a prize: four in a daily tournament, fifty in the weekly one. */
	static final int DAILY_PRIZES = 4;
	static final int WEEKLY_PRIZES = 50;
	/** The chips and the first small blind at a daily or weekly tournament's table. */
	static final long CHIPS = 2000;
	static final int SMALL_BLIND = 10;
	/** The seconds between blind rises (the client counts them down from 300). */
	static final long BLIND_SECONDS = 300;
	/** The tables open this many seconds before the start: daily, weekly (the client's rule). */
	static final long DAILY_OPENS = 300;
	static final long WEEKLY_OPENS = 600;
	/**
	 * The elimination games' entry fees, room types 10..15: the buy-in adds a tenth, the chips
	 * are the fee, the first small blind a hundredth, the prizes 3, 1.8 and 1.2 times the fee.
	 */
	static final long[] ENTRY_FEES = { 10000, 50000, 100000, 500000, 1000000, 5000000 };
	/** The error codes (16384) of a sign-up or an entry refused; only 2, short of chips, has a hint. */
	static final byte REFUSED = 3;
	static final byte SHORT_OF_CHIPS = 2;

	private final StandInServer server;
	/** The tournaments to come and running. */
	public final List<Tournament> tournaments = new ArrayList<Tournament>();
	/** The elimination games running. */
	public final List<Tournament> eliminations = new ArrayList<Tournament>();
	/** The places of the finished tournaments, newest tournament first, each one's by rank. */
	final List<Place> places = new ArrayList<Place>();
	/** The login reply's championship_daily_closed, championship_weekly_closed, konckout_closed. */
	public boolean dailyClosed;
	public boolean weeklyClosed;
	public boolean knockoutClosed;
	private short nextFieldId = 1;

	/**
	 * A tournament: its field id and type, the fee, the start (seconds), the players signed up;
	 * once it runs, its tables and who is in it. An elimination game is one too, of type -1.
	 */
	public static class Tournament {
		public final short fieldId;
		public final byte type;
		public final long fee;
		public long start;
		/** The ids of the players signed up, in the order they came. */
		public final List<Integer> entrants = new ArrayList<Integer>();
		/** The room type of its tables: 17 daily, 18 weekly, 10..15 elimination. */
		public final byte roomType;
		public final List<ChampionshipTable> tables = new ArrayList<ChampionshipTable>();
		public boolean started;
		/** When the blinds rise next, seconds. */
		public long blindsUp;
		/** Everyone who got a seat, and the ones out of it in the order they went out. */
		final List<Player> field = new ArrayList<Player>();
		final List<Player> out = new ArrayList<Player>();
		/** The chips of the ones in it, as last seen at their tables. */
		final Map<Player, Long> stacks = new HashMap<Player, Long>();

		Tournament(short fieldId, byte type, long fee, long start, byte roomType) {
			this.fieldId = fieldId;
			this.type = type;
			this.fee = fee;
			this.start = start;
			this.roomType = roomType;
		}

		boolean weekly() {
			return type == WEEKLY;
		}

		boolean elimination() {
			return type < 0;
		}

		/** The ones still in, the most chips first. */
		List<Player> alive() {
			List<Player> alive = new ArrayList<Player>(field);
			alive.removeAll(out);
			Collections.sort(alive, (a, b) -> Long.compare(stack(b), stack(a)));
			return alive;
		}

		long stack(Player player) {
			Long chips = stacks.get(player);
			return chips == null ? 0 : chips;
		}

		/** A place from 1: the ones in by chips, then the ones out, the last out first. */
		int rank(Player player) {
			int out = this.out.indexOf(player);
			return out >= 0 ? field.size() - out : alive().indexOf(player) + 1;
		}

		/** The table of the tournament where the player is, seated or watching, or null. */
		ChampionshipTable tableOf(Player player) {
			Table table = Table.of(player);
			return tables.contains(table) ? (ChampionshipTable) table : null;
		}

		boolean standIn(Player player) {
			for (ChampionshipTable table : tables) {
				if (table.opponent() == player) {
					return true;
				}
			}
			return false;
		}
	}

	/** One player's place in a finished tournament. */
	static class Place {
		short fieldId;
		byte type;
		/** The tournament's start, seconds. */
		long time;
		int players;
		int uid;
		String nick;
		String fbid;
		int rank;
		long bonus;
	}

	private ChampionshipAnswers(StandInServer server) {
		this.server = server;
		long now = now();
		// The next ones: a daily in a few minutes, the others later today, the weekly in days.
		schedule((byte) 0, now + 240);
		schedule((byte) 1, now + 3600);
		schedule((byte) 2, now + 2 * 3600);
		schedule(WEEKLY, now + 3 * 24 * 3600);
		pastTournaments(now);
	}

	static void register(StandInServer server) {
		final ChampionshipAnswers championships = new ChampionshipAnswers(server);
		server.championships = championships;
		server.onCommand(4134, championships::list);
		server.onCommand(4135, championships::signUp);
		server.onCommand(4137, championships::clock);
		server.onCommand(4136, championships::topList);
		server.onCommand(4184, (from, body) -> {
			ChampionshipTable table = championships.tableOf(from.player);
			if (table != null) {
				table.timeouts.remove(from.player);
			}
		});
		TableAnswers.onEnter((byte) 17, championships::enterTournament);
		TableAnswers.onEnter((byte) 18, championships::enterTournament);
		for (byte type = 10; type <= 15; type++) {
			TableAnswers.onEnter(type, championships::enterElimination);
		}
		ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread thread = new Thread(r, "stand-in championship clock");
			thread.setDaemon(true);
			return thread;
		});
		clock.scheduleWithFixedDelay(() -> {
			synchronized (server) {
				championships.tick();
			}
		}, 1, 1, TimeUnit.SECONDS);
		server.onAmf("TexasPoker.championshipListCount", (player, args) -> {
			ASObject data = new ASObject();
			data.put("count", String.valueOf(championships.champions().size()));
			return StandInServer.result(data);
		});
		server.onAmf("TexasPoker.championshipList", championships::championsPage);
		server.onAmf("TexasPoker.championshipRank", championships::weeklyRanks);
		server.onAmf("TexasPoker.weeklyChampionshipList", championships::latestWeekly);
	}

	/** A login reply (a JSON object's text) with the closed flags of the three kinds added. */
	String closedFlags(String reply) {
		return reply.substring(0, reply.lastIndexOf('}')) + ",\"championship_daily_closed\":"
				+ (dailyClosed ? 1 : 0) + ",\"championship_weekly_closed\":" + (weeklyClosed ? 1 : 0)
				+ ",\"konckout_closed\":" + (knockoutClosed ? 1 : 0) + "}";
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** A new tournament of this type starting then. */
	public Tournament schedule(byte type, long start) {
		Tournament tournament = new Tournament(nextFieldId++, type, fee(type), start, room(type));
		tournaments.add(tournament);
		return tournament;
	}

	static int fee(byte type) {
		return type == WEEKLY ? WEEKLY_FEE : DAILY_FEES[type];
	}

	/** The room type of a field type's tables. */
	static byte room(byte type) {
		return type == WEEKLY ? (byte) 18 : (byte) 17;
	}

	private Tournament tournament(short fieldId) {
		for (Tournament tournament : tournaments) {
			if (tournament.fieldId == fieldId) {
				return tournament;
			}
		}
		return null;
	}

	/** The first tournament to come of this type. */
	public Tournament next(byte type) {
		Tournament next = null;
		for (Tournament tournament : tournaments) {
			if (tournament.type == type && !tournament.started
					&& (next == null || tournament.start < next.start)) {
				next = tournament;
			}
		}
		return next;
	}

	/**
	 * 4134 → 16460: 7 the server's time, 2 the tournaments to come (3 field id, 4 type, 5 fee, 6
	 * players signed up, 11 start), 8 and 9 the field ids that this player signed up for.
	 */
	private void list(Connection from, ByteHashMap body) {
		ArrayList<ByteHashMap> items = new ArrayList<ByteHashMap>();
		ArrayList<ByteHashMap> applied = new ArrayList<ByteHashMap>();
		for (Tournament tournament : tournaments) {
			if (tournament.started) {
				continue;
			}
			ByteHashMap item = new ByteHashMap();
			item.putShort((byte) 3, tournament.fieldId);
			item.putByte((byte) 4, tournament.type);
			item.putInt((byte) 5, (int) tournament.fee);
			item.putInt((byte) 6, tournament.entrants.size());
			item.putLong((byte) 11, tournament.start);
			items.add(item);
			if (from.player != null && tournament.entrants.contains(from.player.id)) {
				ByteHashMap id = new ByteHashMap();
				id.putShort((byte) 10, tournament.fieldId);
				applied.add(id);
			}
		}
		ByteHashMap reply = new ByteHashMap();
		reply.putLong((byte) 7, now());
		reply.put((byte) 2, items);
		reply.putByte((byte) 8, (byte) applied.size());
		reply.put((byte) 9, applied);
		from.send((short) 16460, reply);
	}

	/**
	 * 4135 (1 field id) → 16461 (1 field id, 2 the player's chips less the fee, 3 the players
	 * signed up); the 16384 error when the sign-up is closed, done already or the chips are short.
	 */
	private void signUp(Connection from, ByteHashMap body) {
		Player player = from.player;
		Tournament tournament = tournament(body.getShort((byte) 1));
		if (player == null || tournament == null || tournament.entrants.contains(player.id)
				|| tournament.start - now() <= SIGN_UP_CLOSES) {
			error(from, REFUSED);
			return;
		}
		if (player.gameMoney < tournament.fee) {
			error(from, SHORT_OF_CHIPS);
			return;
		}
		player.gameMoney -= tournament.fee;
		tournament.entrants.add(player.id);
		ByteHashMap reply = new ByteHashMap();
		reply.putShort((byte) 1, tournament.fieldId);
		reply.putLong((byte) 2, player.gameMoney);
		reply.putInt((byte) 3, tournament.entrants.size());
		from.send((short) 16461, reply);
	}

	/** The tournament table where this player is, or null. */
	ChampionshipTable tableOf(Player player) {
		Table table = player == null ? null : Table.of(player);
		return table instanceof ChampionshipTable ? (ChampionshipTable) table : null;
	}

	/**
	 * 4114 with room type 17 or 18 and the field id: an entrant goes to his table (16386) from
	 * when the tables open until he is out; each entrant has his own, where the stand-in
	 * opponent joins him. One who comes after the start is seated at once.
	 */
	private void enterTournament(Connection from, ByteHashMap body) {
		Player player = from.player;
		Tournament tournament = tournament((short) body.getInt((byte) 1));
		if (player == null || tournament == null || !tournament.entrants.contains(player.id)
				|| tournament.out.contains(player)
				|| tournament.start - now() > (tournament.weekly() ? WEEKLY_OPENS : DAILY_OPENS)) {
			error(from, REFUSED);
			return;
		}
		ChampionshipTable table = tournament.tableOf(player);
		if (table == null) {
			table = new ChampionshipTable(server, tournament, SMALL_BLIND, "Tournament "
					+ tournament.fieldId);
			tournament.tables.add(table);
		}
		table.enter(player);
		if (tournament.started && table.seat(player) == null) {
			table.seat(player, CHIPS);
		}
	}

	/**
	 * 4114 with room type 10..15: the buy-in is paid and the player goes to an elimination game
	 * at his own table, which starts on the clock's next look, against the stand-in opponent;
	 * 16384 code 2 when his chips are short.
	 */
	private void enterElimination(Connection from, ByteHashMap body) {
		Player player = from.player;
		byte roomType = body.getByte((byte) 2);
		long fee = ENTRY_FEES[roomType - 10];
		if (player == null) {
			return;
		}
		if (player.gameMoney < fee + fee / 10) {
			error(from, SHORT_OF_CHIPS);
			return;
		}
		player.gameMoney -= fee + fee / 10;
		Tournament game = new Tournament((short) 0, (byte) -1, fee, now(), roomType);
		eliminations.add(game);
		ChampionshipTable table = new ChampionshipTable(server, game, (int) (fee / 100),
				"Elimination " + fee);
		game.tables.add(table);
		table.enter(player);
	}

	/** The start: the entrants in the rooms are seated (16390) and told (16435). */
	private void start(Tournament tournament) {
		tournament.started = true;
		tournament.blindsUp = now() + BLIND_SECONDS;
		for (ChampionshipTable table : tournament.tables) {
			for (Player player : table.everyone()) {
				table.seat(player, tournament.elimination() ? tournament.fee : CHIPS);
			}
			table.broadcast(16435, new ByteHashMap());
		}
		if (!tournament.elimination()) {
			schedule(tournament.type, tournament.start + (tournament.weekly() ? 7 : 1) * 24 * 3600);
		}
	}

	/** Once a second: the starts, and the running tournaments' blinds, ranks, moves and ends. */
	private void tick() {
		for (Tournament tournament : new ArrayList<Tournament>(tournaments)) {
			if (!tournament.started && tournament.start <= now()) {
				start(tournament);
			}
			if (tournament.started) {
				run(tournament);
			}
		}
		for (Tournament game : new ArrayList<Tournament>(eliminations)) {
			if (!game.started) {
				start(game);
			}
			run(game);
		}
	}

	private void run(Tournament tournament) {
		if (now() >= tournament.blindsUp) {
			tournament.blindsUp = now() + BLIND_SECONDS;
			for (ChampionshipTable table : tournament.tables) {
				table.smallBlind *= 2;
				table.bigBlind *= 2;
				if (tournament.elimination()) {
					ByteHashMap blinds = new ByteHashMap();
					blinds.putInt((byte) 1, table.smallBlind);
					blinds.putInt((byte) 2, table.bigBlind);
					table.broadcast(16434, blinds);
				}
			}
		}
		for (ChampionshipTable table : tournament.tables) {
			for (Player player : table.players()) {
				tournament.stacks.put(player, table.seat(player).chips);
			}
		}
		// Out: a player with no seat (busted or gone), a stand-in left with no chips.
		for (Player player : new ArrayList<Player>(tournament.field)) {
			ChampionshipTable table = tournament.tableOf(player);
			Table.Seat seat = table == null ? null : table.seat(player);
			if (tournament.out.contains(player) || (seat == null && tournament.standIn(player))
					|| (seat != null && (seat.chips > 0 || table.playing()))) {
				continue;
			}
			tournament.out.add(player);
			if (!tournament.elimination() && !tournament.standIn(player)) {
				gameOver(tournament, player, table != null);
			}
		}
		for (ChampionshipTable table : tournament.tables) {
			if (table.handEnded && !tournament.elimination()) {
				for (Player player : table.everyone()) {
					ByteHashMap rank = new ByteHashMap();
					rank.putShort((byte) 1, (short) tournament.rank(player));
					rank.putShort((byte) 2, (short) tournament.field.size());
					rank.putShort((byte) 3, (short) tournament.alive().size());
					Table.send(player, 16466, rank);
				}
			}
			table.handEnded = false;
		}
		// A player left alone with chips moves to the table with the fewest players that plays.
		boolean live = false;
		for (ChampionshipTable table : tournament.tables) {
			List<Player> left = table.withChips();
			live |= left.size() > 1 || table.playing();
			if (left.size() != 1 || table.playing() || tournament.standIn(left.get(0))) {
				continue;
			}
			ChampionshipTable to = null;
			for (ChampionshipTable other : tournament.tables) {
				if (other != table && other.withChips().size() > 1 && other.freeSeat() >= 0
						&& (to == null || other.players().size() < to.players().size())) {
					to = other;
				}
			}
			if (to != null) {
				move(left.get(0), table, to);
				live = true;
			}
		}
		if (!live) {
			finish(tournament);
		}
	}

	/** A table change: 16468, the old table's 16416, then the new one's 16390 and 16386. */
	private void move(Player player, ChampionshipTable from, ChampionshipTable to) {
		Table.send(player, 16468, new ByteHashMap());
		Table.Seat seat = from.seat(player);
		long chips = seat.chips;
		seat.chips = 0;
		from.leave(player, true);
		to.seat(player, chips);
		to.enter(player);
	}

	/** 16462 to a player out of a daily or weekly tournament: 1 the place, 3 the prize, 4 whether he may watch on. */
	private void gameOver(Tournament tournament, Player player, boolean watch) {
		int rank = tournament.rank(player);
		long prize = prize(tournament.type, rank);
		player.gameMoney += prize;
		ByteHashMap body = new ByteHashMap();
		body.putShort((byte) 1, (short) rank);
		body.putInt((byte) 3, (int) prize);
		body.putByte((byte) 4, (byte) (watch ? 1 : 0));
		Table.send(player, 16462, body);
	}

	/**
	 * The end, when no table can play: the places are kept; the ones still in get 16462 and
	 * everyone in the rooms 16463; an elimination game's players get their prizes and 16433 (1, 2,
	 * 3 the prizes, 4 and 12 the players by place: 5 the place, 6 the id, 7 the chips, 9 the
	 * Facebook id, 11 the nickname, 8 and 10 their lengths).
	 */
	private void finish(Tournament tournament) {
		List<Player> order = tournament.alive();
		for (Player player : order) {
			if (!tournament.elimination() && !tournament.standIn(player)) {
				gameOver(tournament, player, false);
			}
		}
		for (int i = tournament.out.size() - 1; i >= 0; i--) {
			order.add(tournament.out.get(i));
		}
		if (tournament.elimination()) {
			eliminations.remove(tournament);
			long[] prizes = { tournament.fee * 3, tournament.fee * 9 / 5, tournament.fee * 6 / 5 };
			ArrayList<ByteHashMap> list = new ArrayList<ByteHashMap>();
			for (int i = 0; i < order.size(); i++) {
				Player player = order.get(i);
				if (i < prizes.length && !tournament.standIn(player)) {
					player.gameMoney += prizes[i];
				}
				String fbid = player.fbid == null ? "" : player.fbid;
				ByteHashMap item = new ByteHashMap();
				item.putByte((byte) 5, (byte) (i + 1));
				item.putInt((byte) 6, player.id);
				item.putLong((byte) 7, player.gameMoney);
				item.putShort((byte) 8, (short) fbid.length());
				item.put((byte) 9, fbid);
				item.putShort((byte) 10, (short) player.nick.length());
				item.put((byte) 11, player.nick);
				list.add(item);
			}
			ByteHashMap body = new ByteHashMap();
			body.putInt((byte) 1, (int) prizes[0]);
			body.putInt((byte) 2, (int) prizes[1]);
			body.putInt((byte) 3, (int) prizes[2]);
			body.putByte((byte) 4, (byte) list.size());
			body.put((byte) 12, list);
			for (Player player : tournament.field) {
				if (tournament.tableOf(player) != null) {
					Table.send(player, 16433, body);
				}
			}
			return;
		}
		tournaments.remove(tournament);
		List<Place> ranks = new ArrayList<Place>();
		for (int i = 0; i < order.size(); i++) {
			Player player = order.get(i);
			Place place = new Place();
			place.fieldId = tournament.fieldId;
			place.type = tournament.type;
			place.time = tournament.start;
			place.players = order.size();
			place.uid = player.id;
			place.nick = player.nick;
			place.fbid = player.fbid;
			place.rank = i + 1;
			place.bonus = prize(tournament.type, place.rank);
			ranks.add(place);
		}
		places.addAll(0, ranks);
		for (ChampionshipTable table : tournament.tables) {
			table.broadcast(16463, new ByteHashMap());
		}
	}

	/** The tournament of the table where this player is, or null. */
	private Tournament tournamentOf(Player player) {
		ChampionshipTable table = tableOf(player);
		return table == null ? null : table.tournament;
	}

	/** The players of a tournament by place: the ones signed up before it starts. */
	private List<Player> standing(Tournament tournament) {
		if (tournament.started) {
			return tournament.alive();
		}
		List<Player> list = new ArrayList<Player>();
		for (Player player : server.players()) {
			if (tournament.entrants.contains(player.id)) {
				list.add(player);
			}
		}
		return list;
	}

	/**
	 * 4137 → 16467: 1 the server's time, 2 the start, 3 the seconds to the next blinds, 4 the
	 * players, 5 the player's place, 6 the field id, 7 the type, 8 the players left, 9 the
	 * tables left.
	 */
	private void clock(Connection from, ByteHashMap body) {
		Tournament tournament = tournamentOf(from.player);
		if (tournament == null) {
			return;
		}
		int tables = 0;
		for (ChampionshipTable table : tournament.tables) {
			tables += table.withChips().size() > 1 ? 1 : 0;
		}
		ByteHashMap reply = new ByteHashMap();
		reply.putLong((byte) 1, now());
		reply.putLong((byte) 2, tournament.start);
		reply.putLong((byte) 3, tournament.started ? tournament.blindsUp - now() : BLIND_SECONDS);
		reply.putShort((byte) 4, (short) (tournament.started ? tournament.field.size()
				: tournament.entrants.size()));
		reply.putShort((byte) 5, (short) (tournament.started ? tournament.rank(from.player) : 0));
		reply.putShort((byte) 6, tournament.fieldId);
		reply.putByte((byte) 7, tournament.type);
		reply.putShort((byte) 8, (short) standing(tournament).size());
		reply.putShort((byte) 9, (short) tables);
		from.send((short) 16467, reply);
	}

	/**
	 * 4136 → 16464: 1 the player's place, 2 the players left, 3 all, 4 and 10 the first hundred
	 * (5 chips, 7 Facebook id, 9 nickname).
	 */
	private void topList(Connection from, ByteHashMap body) {
		Tournament tournament = tournamentOf(from.player);
		if (tournament == null) {
			return;
		}
		List<Player> standing = standing(tournament);
		ArrayList<ByteHashMap> list = new ArrayList<ByteHashMap>();
		for (Player player : standing.subList(0, Math.min(100, standing.size()))) {
			ByteHashMap item = new ByteHashMap();
			item.putInt((byte) 5, (int) (tournament.started ? tournament.stack(player) : CHIPS));
			item.put((byte) 7, player.fbid == null ? "" : player.fbid);
			item.put((byte) 9, player.nick);
			list.add(item);
		}
		ByteHashMap reply = new ByteHashMap();
		reply.putShort((byte) 1, (short) (tournament.started ? tournament.rank(from.player) : 0));
		reply.putShort((byte) 2, (short) standing.size());
		reply.putShort((byte) 3, (short) (tournament.started ? tournament.field.size() : standing.size()));
		reply.putShort((byte) 4, (short) list.size());
		reply.put((byte) 10, list);
		from.send((short) 16464, reply);
	}

	static void error(Connection to, byte code) {
		ByteHashMap error = new ByteHashMap();
		error.putByte((byte) 1, code);
		to.send((short) 16384, error);
	}

	/** The prize of a place: the daily ones as the client lists them, doubling by type. */
	static long prize(byte type, int rank) {
		if (type == WEEKLY) {
			long[] top = { 5000000, 2000000, 1000000 };
			return rank <= 3 ? top[rank - 1] : rank <= 10 ? 50000 : rank <= 20 ? 30000
					: rank <= WEEKLY_PRIZES ? 10000 : 0;
		}
		long[] daily = { 500000, 150000, 100000, 50000 };
		return rank <= DAILY_PRIZES ? daily[rank - 1] << type : 0;
	}

	/** The winners of the daily tournaments, newest first. */
	private List<Place> champions() {
		List<Place> champions = new ArrayList<Place>();
		for (Place place : places) {
			if (place.type != WEEKLY && place.rank == 1) {
				champions.add(place);
			}
		}
		return champions;
	}

	/** championshipList: args the token, the first row and the rows in a page (both as text). */
	private ASObject championsPage(Player player, Object[] args) {
		ArrayList<ASObject> rows = new ArrayList<ASObject>();
		for (Place place : page(champions(), args, 1)) {
			ASObject row = placeRow(place);
			row.put("setUtype", String.valueOf(place.fbid == null ? 1 : 0));
			rows.add(row);
		}
		return StandInServer.result(rows);
	}

	/**
	 * championshipRank: args the token and the field type, then optionally the first row and the
	 * rows in a page. top_rank: the players by their weekly prizes (firsts, then all prizes);
	 * user_championship: the asking player's weekly record, which the client adds after the list
	 * when is_weekly is the weekly type: so with the whole list, not with a page.
	 */
	private ASObject weeklyRanks(Player player, Object[] args) {
		Map<Integer, int[]> counts = new LinkedHashMap<Integer, int[]>();
		Map<Integer, Place> names = new LinkedHashMap<Integer, Place>();
		for (Place place : places) {
			if (place.type != WEEKLY || place.bonus == 0) {
				continue;
			}
			int[] count = counts.get(place.uid);
			if (count == null) {
				count = new int[5];
				counts.put(place.uid, count);
				names.put(place.uid, place);
			}
			count[bucket(place.rank)]++;
		}
		List<Integer> uids = new ArrayList<Integer>(counts.keySet());
		Collections.sort(uids, (a, b) -> {
			int[] x = counts.get(a), y = counts.get(b);
			return x[0] != y[0] ? y[0] - x[0] : sum(y) - sum(x);
		});
		ArrayList<ASObject> top = new ArrayList<ASObject>();
		for (Integer uid : page(uids, args, 2)) {
			ASObject row = row(names.get(uid));
			putCounts(row, counts.get(uid));
			top.add(row);
		}
		ASObject own = new ASObject();
		Place last = null;
		int[] count = new int[5];
		int played = 0;
		for (Place place : places) {
			if (place.type == WEEKLY && place.uid == player.id) {
				if (last == null) {
					last = place;
				}
				played++;
				if (place.bonus > 0) {
					count[bucket(place.rank)]++;
				}
			}
		}
		own.put("is_weekly", String.valueOf(args.length < 4 ? WEEKLY : 0));
		own.put("nickname", player.nick);
		own.put("uid", String.valueOf(player.id));
		own.put("username", player.account);
		own.put("utype", String.valueOf(player.fbid == null ? 1 : 0));
		putCounts(own, count);
		own.put("gamegold", String.valueOf(player.gameGold));
		own.put("gamemoney", String.valueOf(player.gameMoney));
		own.put("play_times", String.valueOf(played));
		own.put("last_gametime", last == null ? "" : String.valueOf(last.time));
		own.put("last_rank", last == null ? "" : String.valueOf(last.rank));
		ASObject data = new ASObject();
		data.put("top_rank", top);
		data.put("user_championship", own);
		return StandInServer.result(data);
	}

	/**
	 * weeklyChampionshipList: args the token, then optionally the first row and the rows in a
	 * page: the places of the last weekly tournament.
	 */
	private ASObject latestWeekly(Player player, Object[] args) {
		List<Place> latest = new ArrayList<Place>();
		for (Place place : places) {
			if (place.type == WEEKLY && (latest.isEmpty() || place.fieldId == latest.get(0).fieldId)) {
				latest.add(place);
			}
		}
		ArrayList<ASObject> rows = new ArrayList<ASObject>();
		for (Place place : page(latest, args, 1)) {
			rows.add(placeRow(place));
		}
		ASObject data = new ASObject();
		data.put("championshipList", rows);
		return StandInServer.result(data);
	}

	/** A place's row in a list of places: the player, the tournament and its prize. */
	private static ASObject placeRow(Place place) {
		ASObject row = row(place);
		row.put("id", String.valueOf(place.fieldId));
		row.put("ranking", String.valueOf(place.rank));
		row.put("bonus", String.valueOf(place.bonus));
		row.put("game_players", String.valueOf(place.players));
		row.put("game_time", time(place.time));
		row.put("game_type", String.valueOf(place.type));
		return row;
	}

	private static ASObject row(Place place) {
		ASObject row = new ASObject();
		row.put("uid", String.valueOf(place.uid));
		row.put("nickname", place.nick);
		row.put("username", place.fbid == null ? "uuid:" + place.uid : "fb:" + place.fbid);
		row.put("utype", String.valueOf(place.fbid == null ? 1 : 0));
		return row;
	}

	/** The bucket of a prize place: 1, 2, 3, 4 to 6, 7 and below. */
	private static int bucket(int rank) {
		return rank <= 3 ? rank - 1 : rank <= 6 ? 3 : 4;
	}

	private static int sum(int[] count) {
		int sum = 0;
		for (int n : count) {
			sum += n;
		}
		return sum;
	}

	/** The counts as integer text, as the client parses them. */
	private static void putCounts(ASObject row, int[] count) {
		String[] keys = { "rank_1", "rank_2", "rank_3", "rank_4_6", "rank_7_10" };
		for (int i = 0; i < keys.length; i++) {
			row.put(keys[i], String.valueOf(count[i]));
		}
	}

	/** The rows of the page that args give from index at (the first row, the rows), else all. */
	private static <T> List<T> page(List<T> rows, Object[] args, int at) {
		if (args.length < at + 2) {
			return rows;
		}
		int first = Integer.parseInt(String.valueOf(args[at]));
		int size = Integer.parseInt(String.valueOf(args[at + 1]));
		return rows.subList(Math.min(first, rows.size()), Math.min(first + size, rows.size()));
	}

	private static String time(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	/**
	 * The stand-in's history, made by a rule: the daily tournaments of the last ten days and the
	 * weekly ones of the last three weeks, played by the stand-in's regulars.
	 */
	private void pastTournaments(long now) {
		Random random = new Random(7);
		List<Integer> regulars = new ArrayList<Integer>();
		for (int i = 1; i <= 40; i++) {
			regulars.add(i);
		}
		for (int week = 3; week >= 1; week--) {
			Collections.shuffle(regulars, random);
			ranks(WEEKLY, now - week * 7 * 24 * 3600, regulars.subList(0, 36));
		}
		for (int day = 10; day >= 1; day--) {
			for (byte type = 0; type < DAILY_FEES.length; type++) {
				Collections.shuffle(regulars, random);
				ranks(type, now - day * 24 * 3600 + type * 3600, regulars.subList(0, 12 + 4 * type));
			}
		}
	}

	/** A past tournament's places: the regulars (by number) in the order of their ranks. */
	private void ranks(byte type, long start, List<Integer> regulars) {
		short fieldId = nextFieldId++;
		List<Place> ranks = new ArrayList<Place>();
		for (int i = 0; i < regulars.size(); i++) {
			Place place = new Place();
			place.fieldId = fieldId;
			place.type = type;
			place.time = start;
			place.players = regulars.size();
			place.uid = regulars.get(i);
			place.nick = "Regular " + place.uid;
			place.rank = i + 1;
			place.bonus = prize(type, place.rank);
			ranks.add(place);
		}
		places.addAll(0, ranks);
	}
}
