/*
 * Stand-in for the game's servers (not the game's own server code): the hall's answers. Quick
 * start (4125: a seat at a table of the player's tier, on Table), the bankrupt help (4152 → 16488,
 * 4140 → 16451), the login streak (16469 at login), the activities of AMF TexasActivity (the
 * list, the play-and-win and hand-lottery prizes, the free chips, the Christmas dice board), the
 * chips that a push or an app link brings (AMF TexasPushCallback), and what the server tells the
 * players online: a tournament about to start (16465, to its entrants), started (16474) or won
 * (16497), the maintenance notice (16423) and the end of a closed account's session (16523).
 * Each answer reads and changes the Player and what this file keeps per player (Hall).
 */
package com.seltebex.texaspoker.est.hd.standin;

import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;

import flex.messaging.io.amf.ASObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HallAnswers {
	/** Bankrupt helps a day, and the chips that one gives a player who has fewer. */
	public static final int HELPS_A_DAY = 3;
	public static final long HELP_CHIPS = 2000;
	/** Play and win (activity 1): the rounds of a day that win its one prize, of these chips. */
	public static final int TIME_ROUNDS = 10;
	public static final int TIME_PRIZE = 500;
	/** The hand lottery (activity 2): rounds for a draw, draws a day, and the prizes drawn. */
	public static final int LOTTERY_ROUNDS = 10;
	public static final int LOTTERY_DRAWS = 3;
	private static final int[][] LOTTERY_PRIZES = { { 1, 200 }, { 1, 500 }, { 1, 1000 }, { 8, 10 } };
	/** Free chips (activity 5): twice a day, in the morning and in the afternoon. */
	public static final long FREE_CHIPS = 1500;
	/**
	 * The Christmas dice board: 20 steps, the prizes on some (step, type, tid: type 1 chips, tid
	 * the chips; 8 expressions, tid how many); the first roll of a day is free, the second costs
	 * gold.
	 */
	public static final int BOARD = 20;
	private static final int[][] TREASURES = { { 2, 1, 1000 }, { 5, 8, 10 }, { 7, 1, 2000 },
			{ 10, 1, 5000 }, { 13, 8, 20 }, { 15, 1, 10000 }, { 18, 8, 50 }, { 20, 1, 50000 } };
	public static final int SECOND_ROLL_GOLD = 10;
	/** The activities on offer, by id (1 play and win .. 7 Christmas), running for these days. */
	private static final int ACTIVITIES = 7;
	private static final int ACTIVITY_DAYS = 30;
	/** The minutes before a start at which a tournament's entrants are told (16465). */
	private static final int[] NOTICES = { 5, 1 };

	private static final Map<Player, Hall> halls = new HashMap<Player, Hall>();
	private static final Random random = new Random();
	private static int nextPid = 1;
	/** App-link gifts: the chips of each gift code that a link carries. */
	private static final Map<String, Long> linkGifts = new HashMap<String, Long>();

	/** What the hall keeps of one player. */
	public static class Hall {
		/** The day that the day's counts are for. */
		LocalDate day;
		/** Bankrupt helps taken that day. */
		public int helps;
		/** The day of the player's last login, and the days in a row up to it. */
		public LocalDate lastLogin;
		public int loginDays;
		/** Rounds played (win + lose) when the day began: the day's rounds count from there. */
		int roundsBefore;
		int timePrizes;
		int lotteryDraws;
		/** The free-chips windows of the day claimed (morning, afternoon). */
		boolean[] freeChips = new boolean[2];
		/** The Christmas board: the step reached, and the rolls of the day. */
		public int step;
		int rolls;
		/** The next roll of the dice, when a test sets it (0: a random one). */
		public int roll;
		/** The chips of the pushes sent and not yet opened, by push id. */
		final Map<Integer, Long> pushes = new HashMap<Integer, Long>();
		/** The app-link gift codes taken. */
		final Set<String> links = new HashSet<String>();
	}

	static void register(final StandInServer server) {
		server.onCommand(4125, HallAnswers::quickStart);
		server.onCommand(4152, (from, body) -> {
			if (from.player == null) {
				return;
			}
			ByteHashMap reply = new ByteHashMap();
			reply.putByte((byte) 1, (byte) HELPS_A_DAY);
			reply.putByte((byte) 2, (byte) hall(from.player).helps);
			from.send((short) 16488, reply);
		});
		server.onCommand(4140, (from, body) -> {
			Player player = from.player;
			if (player == null) {
				return;
			}
			Hall hall = hall(player);
			if (hall.helps < HELPS_A_DAY && player.gameMoney < HELP_CHIPS) {
				hall.helps++;
				player.gameMoney += HELP_CHIPS;
			}
			ByteHashMap reply = new ByteHashMap();
			reply.putLong((byte) 4, player.gameMoney);
			from.send((short) 16451, reply);
		});
		server.onAmf("TexasActivity.mobiActivityStatus", (player, args) -> {
			long start = today().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
			ArrayList<ASObject> list = new ArrayList<ASObject>();
			for (int id = 1; id <= ACTIVITIES; id++) {
				ASObject item = new ASObject();
				item.put("id", Double.valueOf(id));
				// As text: seconds are too big for an AMF integer, and the client parses a long.
				item.put("start_time", String.valueOf(start));
				item.put("end_time", String.valueOf(start + ACTIVITY_DAYS * 24 * 3600L));
				list.add(item);
			}
			ASObject data = new ASObject();
			data.put("activtiys", list);
			return StandInServer.result(data);
		});
		server.onAmf("TexasActivity.mobiTimePlayActivityStatus", (player, args) -> {
			ASObject data = new ASObject();
			data.put("rounds", rounds(player));
			data.put("award_rounds", TIME_ROUNDS);
			data.put("award_times", hall(player).timePrizes);
			return StandInServer.result(data);
		});
		server.onAmf("TexasActivity.mobiTimePlayActivityAward", (player, args) -> {
			Hall hall = hall(player);
			if (hall.timePrizes > 0 || rounds(player) < TIME_ROUNDS) {
				return StandInServer.result("", -1, "no prize");
			}
			hall.timePrizes++;
			return prize(player, 1, TIME_PRIZE);
		});
		server.onAmf("TexasActivity.mobiPlayLotteryActivityStatus", (player, args) -> {
			ASObject data = new ASObject();
			data.put("rounds", rounds(player));
			data.put("per_lottery_rounds", LOTTERY_ROUNDS);
			data.put("daily_times", LOTTERY_DRAWS);
			data.put("award_times", hall(player).lotteryDraws);
			return StandInServer.result(data);
		});
		server.onAmf("TexasActivity.mobiPlayLotteryActivityAward", (player, args) -> {
			Hall hall = hall(player);
			if (hall.lotteryDraws >= LOTTERY_DRAWS
					|| rounds(player) < (hall.lotteryDraws + 1) * LOTTERY_ROUNDS) {
				return StandInServer.result("", -1, "no draw");
			}
			hall.lotteryDraws++;
			int[] prize = LOTTERY_PRIZES[random.nextInt(LOTTERY_PRIZES.length)];
			return prize(player, prize[0], prize[1]);
		});
		server.onAmf("TexasActivity.mobiTimeChipsActivityStatus", (player, args) -> {
			long[] windows = freeChipsWindows();
			ASObject data = new ASObject();
			// The client casts these to Double.
			data.put("daily_start_time_1", Double.valueOf(windows[0]));
			data.put("daily_end_time_1", Double.valueOf(windows[1]));
			data.put("daily_start_time_2", Double.valueOf(windows[2]));
			data.put("daily_end_time_2", Double.valueOf(windows[3]));
			int window = freeChipsWindow();
			data.put("is_award", window >= 0 && hall(player).freeChips[window] ? 1 : 0);
			return StandInServer.result(data);
		});
		server.onAmf("TexasActivity.mobiTimeChipsActivityAward", (player, args) -> {
			int window = freeChipsWindow();
			if (window < 0) {
				return StandInServer.result("", -4, "no free chips now");
			}
			Hall hall = hall(player);
			if (hall.freeChips[window]) {
				return StandInServer.result("", -3, "taken already");
			}
			hall.freeChips[window] = true;
			player.gameMoney += FREE_CHIPS;
			syncMoney(player);
			ASObject data = new ASObject();
			data.put("gamemoney", Double.valueOf(FREE_CHIPS));
			return StandInServer.result(data);
		});
		server.onAmf("TexasActivity.getMobiPunchInActivityStatus", (player, args) -> {
			Hall hall = hall(player);
			ASObject data = new ASObject();
			data.put("addtional_gamegold", SECOND_ROLL_GOLD);
			data.put("current_step", hall.step);
			data.put("today_times", hall.rolls);
			data.put("current_treasures", treasures(0, hall.step));
			return StandInServer.result(data);
		});
		server.onAmf("TexasActivity.getMobiPunchInActivityAward", (player, args) -> {
			Hall hall = hall(player);
			if (hall.rolls >= 2 || hall.step >= BOARD
					|| (hall.rolls == 1 && player.gameGold < SECOND_ROLL_GOLD)) {
				return StandInServer.result("", -1, "no roll");
			}
			if (hall.rolls == 1) {
				player.gameGold -= SECOND_ROLL_GOLD;
			}
			hall.rolls++;
			int roll = hall.roll > 0 ? hall.roll : 1 + random.nextInt(6);
			int from = hall.step;
			hall.step = Math.min(BOARD, from + roll);
			ArrayList<ASObject> won = treasures(from, hall.step);
			for (ASObject treasure : won) {
				give(player, (Integer) treasure.get("type"), (Integer) treasure.get("tid"));
			}
			syncMoney(player);
			ASObject data = new ASObject();
			data.put("rand_step", roll);
			data.put("award_treasures", won);
			return StandInServer.result(data);
		});
		server.onAmf("TexasPushCallback.pushChips", (player, args) -> {
			Long chips = hall(player).pushes.remove(Integer.valueOf(String.valueOf(args[1])));
			if (chips == null) {
				return StandInServer.result("");
			}
			player.gameMoney += chips;
			syncMoney(player);
			return message(chips + " chips");
		});
		server.onAmf("TexasPushCallback.linkChips", (player, args) -> {
			Matcher gift = Pattern.compile("\"gift\":\"([^\"]*)\"").matcher(String.valueOf(args[1]));
			Long chips = gift.find() ? linkGifts.get(gift.group(1)) : null;
			if (chips == null || !hall(player).links.add(gift.group(1))) {
				return StandInServer.result("");
			}
			player.gameMoney += chips;
			syncMoney(player);
			return message(String.valueOf(chips));
		});
		ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread thread = new Thread(r, "stand-in hall clock");
			thread.setDaemon(true);
			return thread;
		});
		final Set<String> told = new HashSet<String>();
		final int[] placesSeen = { -1 };
		clock.scheduleWithFixedDelay(() -> {
			synchronized (server) {
				tournaments(server, told, placesSeen);
			}
		}, 1, 1, TimeUnit.SECONDS);
	}

	/** The hall's state of this player, its day's counts new on a new day. */
	public static synchronized Hall hall(Player player) {
		Hall hall = halls.get(player);
		if (hall == null) {
			hall = new Hall();
			halls.put(player, hall);
		}
		if (!today().equals(hall.day)) {
			hall.day = today();
			hall.helps = 0;
			hall.roundsBefore = player.win + player.lose;
			hall.timePrizes = 0;
			hall.lotteryDraws = 0;
			hall.freeChips = new boolean[2];
			hall.rolls = 0;
		}
		return hall;
	}

	/**
	 * At each login (20486): on the first of a day, the days in a row (16469, 1 the day) to a
	 * player who logged in before; an account made today has no streak yet.
	 */
	static void loggedIn(Player player) {
		Hall hall = hall(player);
		LocalDate today = today();
		if (hall.lastLogin == null || hall.lastLogin.equals(today)) {
			hall.loginDays = Math.max(hall.loginDays, 1);
			hall.lastLogin = today;
			return;
		}
		hall.loginDays = hall.lastLogin.equals(today.minusDays(1)) ? hall.loginDays + 1 : 1;
		hall.lastLogin = today;
		ByteHashMap streak = new ByteHashMap();
		streak.putShort((byte) 1, (short) hall.loginDays);
		Table.send(player, 16469, streak);
	}

	/**
	 * 4125 (1 the auto buy-in): a table of the tier that the player's chips fit (as the room
	 * list's default tier) with a free seat; the player goes in (16386) and sits down with the
	 * buy-in that the client's own dialog offers first.
	 */
	private static void quickStart(Connection from, ByteHashMap body) {
		Player player = from.player;
		if (player == null) {
			return;
		}
		long chips = player.gameMoney;
		byte tier = (byte) (chips < 8000 ? 1 : chips < 80000 ? 2 : chips < 1600000 ? 3 : 4);
		Table table = Table.withFreeSeat(from.server, tier);
		table.enter(player);
		long buyin = chips < table.maxBuyin / 2 ? table.minBuyin : table.maxBuyin / 2;
		table.sit(player, table.freeSeat(), buyin, body.getByte((byte) 1) == 1);
	}

	/** The rounds that the player has played today. */
	private static int rounds(Player player) {
		return player.win + player.lose - hall(player).roundsBefore;
	}

	/**
	 * 16450 (0 the value: 2 the chips, in 2): the chips that an AMF answer gave, which the client
	 * doesn't add itself.
	 */
	private static void syncMoney(Player player) {
		ByteHashMap sync = new ByteHashMap();
		sync.putByte((byte) 0, (byte) 2);
		sync.putLong((byte) 2, player.gameMoney);
		Table.send(player, 16450, sync);
	}

	/** An activity's prize (type 1 chips, 8 expressions; tid how many), given, as the answer. */
	private static ASObject prize(Player player, int type, int tid) {
		give(player, type, tid);
		ASObject data = new ASObject();
		data.put("type", type);
		data.put("tid", tid);
		return StandInServer.result(data);
	}

	private static void give(Player player, int type, int tid) {
		if (type == 1) {
			player.gameMoney += tid;
		} else if (type == 8) {
			player.expressionAmount += tid;
		}
	}

	/** The board's treasures on the steps after from, up to to (steps counted from 1). */
	private static ArrayList<ASObject> treasures(int from, int to) {
		ArrayList<ASObject> list = new ArrayList<ASObject>();
		for (int[] treasure : TREASURES) {
			if (treasure[0] > from && treasure[0] <= to) {
				ASObject item = new ASObject();
				item.put("step", treasure[0]);
				item.put("type", treasure[1]);
				item.put("tid", treasure[2]);
				list.add(item);
			}
		}
		return list;
	}

	/** Today's free-chips windows in seconds: 0:00 to 12:00, then 12:00 to 24:00. */
	private static long[] freeChipsWindows() {
		long start = today().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		return new long[] { start, start + 12 * 3600, start + 12 * 3600, start + 24 * 3600 };
	}

	/** The free-chips window of now: 0 or 1. */
	private static int freeChipsWindow() {
		long[] windows = freeChipsWindows();
		return System.currentTimeMillis() / 1000 < windows[1] ? 0 : 1;
	}

	private static ASObject message(String message) {
		ASObject data = new ASObject();
		data.put("message", message);
		return StandInServer.result(data);
	}

	private static LocalDate today() {
		return LocalDate.now();
	}

	/**
	 * A push to the player with chips (the push's AMF callback TexasPushCallback.pushChips gives
	 * them once): the JSON that it carries, the "gcm" extra that the notification opens the app
	 * with; vtype is the screen that the app then shows (HallView.gotoWhichView).
	 */
	public static String push(StandInServer server, Player player, int vtype, long chips) {
		synchronized (server) {
			int pid = nextPid++;
			hall(player).pushes.put(pid, chips);
			return "{\"vtype\":" + vtype + ",\"pid\":" + pid
					+ ",\"amf\":{\"method\":\"pushChips\",\"params\":[]}}";
		}
	}

	/**
	 * An app link with a gift of chips (each player takes it once, TexasPushCallback.linkChips):
	 * the address that the "applink" extra carries; vtype is the screen that the app then shows.
	 */
	public static String appLink(StandInServer server, int vtype, long chips) {
		synchronized (server) {
			String gift = "g" + nextPid++;
			linkGifts.put(gift, chips);
			return "texaspoker://hall?vtype=" + vtype + "&amfmethod=linkChips&gift=" + gift;
		}
	}

	/** Sends to every player online. */
	public static void toAll(StandInServer server, int cmd, ByteHashMap body) {
		for (Player player : server.players()) {
			Table.send(player, cmd, body);
		}
	}

	/** 16423 to every player online: the server goes down for maintenance in these minutes. */
	public static void maintenance(StandInServer server, int minutes) {
		synchronized (server) {
			ByteHashMap body = new ByteHashMap();
			body.putShort((byte) 1, (short) minutes);
			toAll(server, 16423, body);
		}
	}

	/**
	 * Closes the player's account: its session is ended (16523, the client goes back to the
	 * login) and its logins are refused.
	 */
	public static void close(StandInServer server, Player player) {
		synchronized (server) {
			player.closed = true;
			Table.send(player, 16523, new ByteHashMap());
		}
	}

	/**
	 * The clock's look at the tournaments: 16465 (1 the minutes left, 2 the field id, 3 the type)
	 * to the entrants online five minutes and one minute before a start, 16474 (1 the type) to
	 * everyone at the start, and 16497 to everyone for each newly finished one's winner.
	 */
	private static void tournaments(StandInServer server, Set<String> told, int[] placesSeen) {
		ChampionshipAnswers championships = server.championships;
		if (championships == null) {
			return;
		}
		long now = System.currentTimeMillis() / 1000;
		for (ChampionshipAnswers.Tournament tournament : championships.tournaments) {
			long left = tournament.start - now;
			if (left <= 0) {
				if (left > -60 && told.add(tournament.fieldId + ":" + tournament.start)) {
					ByteHashMap started = new ByteHashMap();
					started.putByte((byte) 1, tournament.type);
					toAll(server, 16474, started);
				}
				continue;
			}
			boolean tell = false;
			for (int minutes : NOTICES) {
				tell |= left <= minutes * 60
						&& told.add(tournament.fieldId + ":" + tournament.start + ":" + minutes);
			}
			if (tell) {
				ByteHashMap soon = new ByteHashMap();
				soon.putByte((byte) 1, (byte) ((left + 59) / 60));
				soon.putShort((byte) 2, tournament.fieldId);
				soon.putByte((byte) 3, tournament.type);
				for (Player player : server.players()) {
					if (tournament.entrants.contains(player.id)) {
						Table.send(player, 16465, soon);
					}
				}
			}
		}
		List<ChampionshipAnswers.Place> places = championships.places;
		int fresh = placesSeen[0] < 0 ? 0 : places.size() - placesSeen[0];
		placesSeen[0] = places.size();
		for (ChampionshipAnswers.Place place : places.subList(0, fresh)) {
			if (place.rank == 1) {
				ByteHashMap won = new ByteHashMap();
				won.putByte((byte) 1, place.type);
				won.putInt((byte) 2, (int) place.bonus);
				won.put((byte) 4, place.fbid == null ? "" : place.fbid);
				won.put((byte) 6, place.nick);
				won.putByte((byte) 7, (byte) (place.fbid == null ? 1 : 0));
				won.putInt((byte) 8, place.uid);
				toAll(server, 16497, won);
			}
		}
	}
}
