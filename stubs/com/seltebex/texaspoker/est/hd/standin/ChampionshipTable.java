/*
 * Stand-in for the game's servers (not the game's own server code): a table of a tournament
 * (room type 17 daily, 18 weekly) or of an elimination game (10..15), on the table stand-in
 * (Table). Its chips are the tournament's, not the players' own: a player out of chips is out of
 * the tournament (16426 tells it with result 3, which offers no buy-in), one who leaves while it
 * runs gives his chips up, and a stand-in opponent that leaves keeps its chips for the ranks. A
 * turn that the table's clock plays for a player is a time-out (16536, 1 the time-outs, 2 the
 * most allowed, -1 when they are used up and the player has to leave); 4184 sets the count back.
 * ChampionshipAnswers runs the tournament around its tables.
 */
package com.seltebex.texaspoker.est.hd.standin;

import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChampionshipTable extends Table {
	/** The time-outs that a player may have before he has to leave. */
	public static final byte TIMEOUTS = 3;
	/** 16426's result for a player out of the tournament: neither a buy-in nor bankrupt. */
	static final byte OUT = 3;
	/** The thread of Table's clock, which plays a turn that the player let run out. */
	private static final String TABLE_CLOCK = "stand-in table clock";

	public final ChampionshipAnswers.Tournament tournament;
	/** Each player's time-outs since his last 4184. */
	public final Map<Player, Integer> timeouts = new HashMap<Player, Integer>();
	/** Set when a hand ends (16403), cleared when the tournament has told the ranks. */
	boolean handEnded;

	ChampionshipTable(StandInServer server, ChampionshipAnswers.Tournament tournament,
			int smallBlind, String name) {
		super(server, 0, tournament.roomType, tournament.elimination() ? 6 : 9, smallBlind,
				2 * smallBlind, 0, 0, name);
		this.tournament = tournament;
	}

	/**
	 * Seats the player with these chips of the tournament (the first one gets the stand-in
	 * opponent, with as many); false when there is no free seat.
	 */
	boolean seat(Player player, long chips) {
		maxBuyin = chips;
		player.gameMoney += chips;
		boolean seated = sit(player, freeSeat(), chips, false);
		if (!seated) {
			player.gameMoney -= chips;
		}
		// A stand-in opponent out of chips gets none back.
		maxBuyin = 0;
		for (Player seatedOne : players()) {
			if (!tournament.field.contains(seatedOne)) {
				tournament.field.add(seatedOne);
			}
		}
		return seated;
	}

	/** The seated players who have chips. */
	List<Player> withChips() {
		List<Player> list = new ArrayList<Player>();
		for (Player player : players()) {
			if (seat(player).chips > 0) {
				list.add(player);
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void broadcast(int cmd, ByteHashMap body) {
		if (cmd == 16426) {
			for (ByteHashMap item : (List<ByteHashMap>) body.get((byte) 5)) {
				item.putByte((byte) 3, OUT);
			}
		}
		super.broadcast(cmd, body);
		if (cmd == 16403) {
			handEnded = true;
		}
	}

	@Override
	public void leave(Player player, boolean answer) {
		Seat seat = seat(player);
		if (seat != null && tournament.started) {
			if (player == opponent()) {
				tournament.stacks.put(player, seat.chips);
			}
			seat.chips = 0;
		}
		super.leave(player, answer);
	}

	@Override
	public void act(Player player, byte action, int amount) {
		if (player != opponent() && Thread.currentThread().getName().equals(TABLE_CLOCK)) {
			int count = timeouts.containsKey(player) ? timeouts.get(player) + 1 : 1;
			timeouts.put(player, count);
			ByteHashMap body = new ByteHashMap();
			body.putByte((byte) 1, (byte) (count > TIMEOUTS ? -1 : count));
			body.putByte((byte) 2, TIMEOUTS);
			send(player, 16536, body);
			if (count > TIMEOUTS) {
				leave(player, false);
				return;
			}
		}
		super.act(player, action, amount);
	}
}
