/*
 * Stand-in for the game's servers (not the game's own server code): the answers about a player
 * and their friends. AMF TexasUser.updateUserInfo and uploadProfilePicture change the player
 * (the photo is then served at the visitor photo address); getFriends, deleteFriends,
 * onlineFriends (with the friend's Table) and getWorldRanking answer from the players;
 * deleteMessage deletes messages; TexasFeedback's feedback calls keep each player's threads.
 * TCP 4166 lists the prop cards (16509) and 4167 activates one (16510); 4107 asks for a friend
 * (type 1: a request message to the other player, 16413, and 16417) or accepts a request
 * message (type 2: both become friends, each gets a message, 16413 and 16418). This file serves
 * both types of 4107.
 */
package com.seltebex.texaspoker.est.hd.standin;

import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;

import flex.messaging.io.amf.ASObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PersonAnswers {
	/** How long an activated VIP card (type 1) and experience card (type 2) last, in seconds. */
	static final long VIP_SECONDS = 30 * 86400L;
	static final long EXP_SECONDS = 86400L;
	/** How many players the world ranking lists. */
	static final int RANKING = 100;

	/** A feedback thread: the question, then the deals (the player's replies, type 0). */
	static class Feedback {
		int id;
		int uid;
		String question;
		String content;
		long time = System.currentTimeMillis() / 1000;
		final List<ASObject> deals = new ArrayList<ASObject>();
	}

	static void register(final StandInServer server) {
		final Map<Integer, List<Feedback>> feedbacks = new HashMap<Integer, List<Feedback>>();
		final int[] lastId = { 0 };

		server.onAmf("TexasUser.updateUserInfo", (player, args) -> {
			player.nick = String.valueOf(args[1]);
			if ("male".equals(args[2])) {
				player.sex = 0;
			} else if ("female".equals(args[2])) {
				player.sex = 1;
			}
			return StandInServer.result(user(player));
		});
		server.onAmf("TexasUser.uploadProfilePicture", (player, args) -> {
			player.photo = (byte[]) args[1];
			return StandInServer.result("/visitor/" + player.id + ".png");
		});
		server.onAmf("TexasUser.getFriends", (player, args) -> {
			Player of = byId(server, args[1]);
			ArrayList<ASObject> list = new ArrayList<ASObject>();
			for (int id : (of == null ? player : of).friends) {
				Player friend = byId(server, id);
				if (friend != null) {
					list.add(user(friend));
				}
			}
			return StandInServer.result(list);
		});
		server.onAmf("TexasUser.deleteFriends", (player, args) -> {
			for (Object id : list(args[1])) {
				Player friend = byId(server, id);
				if (friend != null) {
					player.friends.remove(Integer.valueOf(friend.id));
					friend.friends.remove(Integer.valueOf(player.id));
				}
			}
			return StandInServer.result("");
		});
		server.onAmf("TexasUser.onlineFriends", (player, args) -> {
			// Online: logged in, or seated at a table (a seat is kept when the connection drops).
			ArrayList<ASObject> list = new ArrayList<ASObject>();
			for (int id : player.friends) {
				Player friend = byId(server, id);
				Table table = friend == null ? null : Table.of(friend);
				boolean loggedIn = friend != null && friend.connection != null && friend.connection.player == friend;
				if (!loggedIn && (table == null || table.seat(friend) == null)) {
					continue;
				}
				ASObject item = user(friend);
				item.put("fid", friend.id);
				item.put("utype", friend.fbid == null ? 1 : 0);
				item.put("discard", friend.discard);
				if (table != null) {
					item.put("roomid", table.id);
					item.put("room_type", (int) table.type);
					item.put("small_blind", table.smallBlind);
					item.put("big_blind", table.bigBlind);
					item.put("max_carrying", String.valueOf(table.maxBuyin));
					item.put("title", table.name);
					item.put("is_match", table.type >= 10 ? 1 : 0);
					item.put("is_private_room", 0);
				}
				list.add(item);
			}
			ASObject data = new ASObject();
			data.put("friends", list);
			return StandInServer.result(data);
		});
		server.onAmf("TexasUser.getWorldRanking", (player, args) -> {
			List<Player> players = server.players();
			players.sort(Comparator.comparingLong((Player p) -> p.gameMoney).reversed());
			ArrayList<ASObject> list = new ArrayList<ASObject>();
			for (Player p : players.subList(0, Math.min(RANKING, players.size()))) {
				ASObject item = user(p);
				item.put("utype", p.fbid == null ? 1 : 0);
				list.add(item);
			}
			return StandInServer.result(list);
		});
		server.onAmf("TexasUser.deleteMessage", (player, args) -> {
			Collection<?> ids = list(args[1]);
			player.messages.removeIf(m -> ids.contains(String.valueOf(m.id)));
			return StandInServer.result("");
		});

		server.onAmf("TexasFeedback.addFeedback", (player, args) -> {
			// The client sends its title as the question and its text as the picture.
			Feedback feedback = new Feedback();
			feedback.id = ++lastId[0];
			feedback.uid = player.id;
			feedback.question = String.valueOf(args[1]);
			feedback.content = String.valueOf(args[2]);
			feedbacks.computeIfAbsent(player.id, k -> new ArrayList<Feedback>()).add(feedback);
			return StandInServer.result(id(feedback.id));
		});
		server.onAmf("TexasFeedback.replyFeedback", (player, args) -> {
			Feedback feedback = feedback(feedbacks, player, args[1]);
			if (feedback == null) {
				return StandInServer.result("", -2, "no feedback " + args[1]);
			}
			ASObject deal = new ASObject();
			deal.put("id", ++lastId[0]);
			deal.put("fbid", feedback.id);
			deal.put("content", String.valueOf(args[2]));
			deal.put("picture", "");
			deal.put("type", 0);
			deal.put("dealtime", System.currentTimeMillis() / 1000);
			feedback.deals.add(deal);
			return StandInServer.result(id(lastId[0]));
		});
		server.onAmf("TexasFeedback.feedbackList", (player, args) -> {
			ArrayList<ASObject> list = new ArrayList<ASObject>();
			for (Feedback feedback : feedbacks.getOrDefault(player.id, new ArrayList<Feedback>())) {
				ASObject item = new ASObject();
				item.put("id", feedback.id);
				item.put("uid", feedback.uid);
				item.put("nickname", player.nick);
				item.put("question", feedback.question);
				item.put("content", feedback.content);
				item.put("picture", "");
				item.put("translation", "");
				item.put("type", 0);
				// 0 pending: no one but the player has written in the thread.
				item.put("state", 0);
				item.put("questiontime", feedback.time);
				item.put("occurtime", feedback.time);
				list.add(item);
			}
			ASObject data = new ASObject();
			data.put("feedbacks", list);
			return StandInServer.result(data);
		});
		server.onAmf("TexasFeedback.feedbackDetail", (player, args) -> {
			Feedback feedback = feedback(feedbacks, player, args[1]);
			ASObject data = new ASObject();
			data.put("deal", feedback == null ? new ArrayList<ASObject>() : new ArrayList<ASObject>(feedback.deals));
			return StandInServer.result(data);
		});
		server.onCommand(4166, (from, body) -> {
			if (from.player != null) {
				from.send((short) 16509, cards(from.player));
			}
		});
		server.onCommand(4167, PersonAnswers::activate);
		server.onCommand(4107, (from, body) -> {
			if (from.player == null) {
				return;
			}
			if (body.getByte((byte) 1) == 1) {
				request(from.player, byId(server, body.getInt((byte) 3)));
			} else if (body.getByte((byte) 1) == 2) {
				accept(server, from.player, body.getInt((byte) 4));
			}
		});
	}

	/** The photo uploaded by the visitor of a photo path ("/visitor/ID.png"), or null. */
	static byte[] photo(StandInServer server, String path) {
		String name = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
		synchronized (server) {
			Player player = byId(server, name);
			return player == null ? null : player.photo;
		}
	}

	/** The player of this id (a number or its text), or null. */
	static Player byId(StandInServer server, Object id) {
		for (Player player : server.players()) {
			if (String.valueOf(player.id).equals(String.valueOf(id))) {
				return player;
			}
		}
		return null;
	}

	/**
	 * Adds a system message to a player (AMF getMessage lists it) from another: its text is the
	 * other's name and id, "name,id", which the client cuts at the last comma.
	 */
	static Player.Message message(Player to, int type, Player from, String value) {
		Player.Message message = new Player.Message();
		for (Player.Message m : to.messages) {
			message.id = Math.max(message.id, m.id);
		}
		message.id++;
		message.type = type;
		message.fid = from.id;
		message.msg = from.nick + "," + from.id;
		message.value = value;
		to.messages.add(message);
		return message;
	}

	/** A player as the friend lists and the ranking give one. */
	private static ASObject user(Player player) {
		ASObject item = new ASObject();
		item.put("id", player.id);
		item.put("nickname", player.nick);
		item.put("username", player.nick);
		item.put("gender", (int) player.sex);
		item.put("level", (int) player.level());
		item.put("experience", player.experience);
		item.put("gamemoney", String.valueOf(player.gameMoney));
		item.put("gamegold", String.valueOf(player.gameGold));
		item.put("win", player.win);
		item.put("lose", player.lose);
		item.put("rounds", player.win + player.lose);
		item.put("roomid", 0);
		item.put("lastlogintime", System.currentTimeMillis() / 1000);
		return item;
	}

	private static ASObject id(int id) {
		ASObject data = new ASObject();
		data.put("id", id);
		return data;
	}

	private static Collection<?> list(Object value) {
		return value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value;
	}

	private static Feedback feedback(Map<Integer, List<Feedback>> feedbacks, Player player, Object id) {
		for (Feedback feedback : feedbacks.getOrDefault(player.id, new ArrayList<Feedback>())) {
			if (String.valueOf(feedback.id).equals(String.valueOf(id))) {
				return feedback;
			}
		}
		return null;
	}

	/**
	 * 16509: key 1 the count, 3 the cards: 2 the type, 4 the catalogue id, 5 the card's own id
	 * (mysql id), 6 the buying time; type 1 7 the expiry, type 2 8 and 9 the period; the
	 * expressions left as one card of type 4 with 10 the count. Times in seconds as text, "0"
	 * before activation.
	 */
	private static ByteHashMap cards(Player player) {
		ArrayList<ByteHashMap> list = new ArrayList<ByteHashMap>();
		for (Player.Card card : player.cards) {
			ByteHashMap item = new ByteHashMap();
			item.putByte((byte) 2, (byte) card.type);
			item.put((byte) 4, String.valueOf(card.id));
			item.put((byte) 5, String.valueOf(card.mysqlId));
			item.put((byte) 6, String.valueOf(card.buyTime));
			if (card.type == 1) {
				item.put((byte) 7, String.valueOf(card.expire));
			} else {
				item.put((byte) 8, String.valueOf(card.start));
				item.put((byte) 9, String.valueOf(card.end));
			}
			list.add(item);
		}
		if (player.expressionAmount > 0) {
			ByteHashMap item = new ByteHashMap();
			item.putByte((byte) 2, (byte) 4);
			item.put((byte) 10, String.valueOf(player.expressionAmount));
			list.add(item);
		}
		ByteHashMap reply = new ByteHashMap();
		reply.putShort((byte) 1, (short) list.size());
		reply.put((byte) 3, list);
		return reply;
	}

	/**
	 * 4167: key 2 the type, 5 the card's own id. A card not yet activated starts now; 16510 gives
	 * 2 the type, 4 the catalogue id, 5 the card's id, 11 "1" (done) and the new times: type 1
	 * 7 the expiry and 12 the player's chips, type 2 8 and 9 the period.
	 */
	private static void activate(Connection from, ByteHashMap body) {
		Player player = from.player;
		if (player == null) {
			return;
		}
		for (Player.Card card : player.cards) {
			if (card.mysqlId != body.getInt((byte) 5) || card.type != body.getInt((byte) 2)
					|| card.expire != 0 || card.start != 0) {
				continue;
			}
			long now = System.currentTimeMillis() / 1000;
			ByteHashMap reply = new ByteHashMap();
			reply.putByte((byte) 2, (byte) card.type);
			reply.putInt((byte) 4, card.id);
			reply.putInt((byte) 5, card.mysqlId);
			reply.put((byte) 11, "1");
			if (card.type == 1) {
				card.expire = now + VIP_SECONDS;
				reply.put((byte) 7, String.valueOf(card.expire));
				reply.put((byte) 12, String.valueOf(player.gameMoney));
			} else {
				card.start = now;
				card.end = now + EXP_SECONDS;
				reply.put((byte) 8, String.valueOf(card.start));
				reply.put((byte) 9, String.valueOf(card.end));
			}
			from.send((short) 16510, reply);
			return;
		}
	}

	/** 4107 type 1: a request message to the other player, 16413 to them, 16417 to both. */
	private static void request(Player player, Player friend) {
		if (friend == null || friend == player || player.friends.contains(friend.id)) {
			return;
		}
		message(friend, 1, player, "REQ");
		send(friend, 16413, new ByteHashMap());
		ByteHashMap pair = pair(player, friend);
		send(player, 16417, pair);
		send(friend, 16417, pair);
	}

	/**
	 * 4107 type 2: the request message of this id is answered: the two become friends, the
	 * request gives way to a message to each that the other is now a friend (type 2, "P"), and
	 * each gets 16413 and 16418.
	 */
	private static void accept(StandInServer server, Player player, int messageId) {
		for (Player.Message request : player.messages) {
			if (request.id != messageId || request.type != 1 || !"REQ".equals(request.value)) {
				continue;
			}
			Player friend = byId(server, request.fid);
			player.messages.remove(request);
			if (friend == null) {
				return;
			}
			if (!player.friends.contains(friend.id)) {
				player.friends.add(friend.id);
				friend.friends.add(player.id);
			}
			message(player, 2, friend, "P");
			message(friend, 2, player, "P");
			ByteHashMap pair = pair(friend, player);
			for (Player p : new Player[] { player, friend }) {
				send(p, 16413, new ByteHashMap());
				send(p, 16418, pair);
			}
			return;
		}
	}

	/** Key 1 the asking player, 2 the asked one. */
	private static ByteHashMap pair(Player from, Player to) {
		ByteHashMap pair = new ByteHashMap();
		pair.putInt((byte) 1, from.id);
		pair.putInt((byte) 2, to.id);
		return pair;
	}

	private static void send(Player player, int cmd, ByteHashMap body) {
		if (player.connection != null) {
			player.connection.send((short) cmd, body);
		}
	}
}
