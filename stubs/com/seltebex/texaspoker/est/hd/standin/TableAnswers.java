/*
 * Stand-in for the game's servers (not the game's own server code): the room list and the
 * table's answers. 20483 gives a tier's rooms (24579); 4114 lets the player into a room (16386);
 * 4099 sits down, 4101 acts, 4106 stands up, 4098 leaves (16416), 4129 shows a fold winner's
 * cards, 4121 claims the online-time reward; each goes to the player's Table.
 */
package com.seltebex.texaspoker.est.hd.standin;

import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableAnswers {
	/**
	 * Each tier's rooms (types 1..5): per room the small blind and the seats. The big blind is
	 * twice the small, the buy-in 10 to 100 big blinds, and a room's id is tier * 100 + n.
	 */
	private static final int[][][] TIERS = {
			{ { 5, 9 }, { 10, 6 }, { 25, 9 } },
			{ { 50, 9 }, { 100, 6 }, { 200, 9 } },
			{ { 500, 9 }, { 1000, 6 }, { 2500, 9 } },
			{ { 5000, 9 }, { 10000, 6 }, { 25000, 9 } },
			{ { 100, 6 }, { 500, 6 } } };

	/** 4114's answers for the room types that are not tiers (tournaments), by room type. */
	private static final Map<Byte, StandInServer.Command> entries = new HashMap<Byte, StandInServer.Command>();

	static void register(StandInServer server) {
		server.onCommand(20483, (from, body) -> {
			byte tier = body.getByte((byte) 1);
			ArrayList<ByteHashMap> list = new ArrayList<ByteHashMap>();
			for (Table table : rooms(from.server, tier)) {
				ByteHashMap item = new ByteHashMap();
				item.putInt((byte) 3, table.id);
				item.putByte((byte) 4, table.type);
				item.putByte((byte) 6, table.maxSeats);
				item.putInt((byte) 10, table.smallBlind);
				item.putInt((byte) 11, table.bigBlind);
				item.putInt((byte) 12, table.players().size());
				item.putInt((byte) 14, (int) table.minBuyin);
				item.putInt((byte) 15, (int) table.maxBuyin);
				item.put((byte) 17, table.name);
				list.add(item);
			}
			ByteHashMap reply = new ByteHashMap();
			reply.put((byte) 18, list);
			from.send((short) 24579, reply);
		});
		server.onCommand(4114, (from, body) -> {
			StandInServer.Command entry = entries.get(body.getByte((byte) 2));
			if (entry != null) {
				entry.answer(from, body);
				return;
			}
			Table table = Table.byId(body.getInt((byte) 1));
			if (table == null || from.player == null) {
				ByteHashMap error = new ByteHashMap();
				error.putByte((byte) 1, (byte) 3);
				from.send((short) 16384, error);
				return;
			}
			table.enter(from.player);
		});
		server.onCommand(4099, (from, body) -> {
			Table table = from.player == null ? null : Table.of(from.player);
			if (table != null) {
				table.sit(from.player, body.getByte((byte) 1), body.getInt((byte) 2), body.getByte((byte) 3) == 1);
			}
		});
		server.onCommand(4101, (from, body) -> {
			Table table = from.player == null ? null : Table.of(from.player);
			if (table != null) {
				table.act(from.player, body.getByte((byte) 1), body.getInt((byte) 2));
			}
		});
		server.onCommand(4106, (from, body) -> {
			Table table = from.player == null ? null : Table.of(from.player);
			if (table != null) {
				table.standUp(from.player);
			}
		});
		server.onCommand(4098, (from, body) -> {
			Table table = from.player == null ? null : Table.of(from.player);
			if (table != null) {
				table.leave(from.player, true);
			}
		});
		server.onCommand(4129, (from, body) -> {
			Table table = from.player == null ? null : Table.of(from.player);
			if (table != null) {
				table.showCards(from.player);
			}
		});
		server.onCommand(4121, (from, body) -> {
			if (from.player != null) {
				Table.onlineTime(from.player, true);
			}
		});
	}

	/**
	 * Sets 4114's answer for a room type that is not a tier (10..15, 17, 18): the answer lets the
	 * player into its table with Table.enter.
	 */
	public static synchronized void onEnter(byte roomType, StandInServer.Command answer) {
		entries.put(roomType, answer);
	}

	/**
	 * The tables of a room type: for a tier (1..5) its rooms, made on the first ask, and the
	 * tables made since.
	 */
	public static List<Table> rooms(StandInServer server, byte tier) {
		synchronized (TIERS) {
			if (tier >= 1 && tier <= TIERS.length && Table.byId(tier * 100 + 1) == null) {
				int n = 1;
				for (int[] room : TIERS[tier - 1]) {
					int id = tier * 100 + n++;
					int smallBlind = room[0];
					Table table = new Table(server, id, tier, room[1], smallBlind, smallBlind * 2,
							smallBlind * 20L, smallBlind * 200L, "Room " + id);
					if (tier == 5) {
						table.timeoutSeconds = 8;
					}
				}
			}
			return Table.ofType(server, tier);
		}
	}
}
