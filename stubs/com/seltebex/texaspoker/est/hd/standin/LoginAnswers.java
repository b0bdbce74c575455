/*
 * Stand-in for the game's servers (not the game's own server code): the login's answers. HTTP
 * login gives a player id and token; 20486 with that token gives 24580, the player's data; 20482
 * gives 24578, the level table; 4116, the heartbeat, is taken; AMF TexasUser.loadUserInfoEx,
 * loadUserInfo and getMessage answer from the player's state.
 */
package com.seltebex.texaspoker.est.hd.standin;

import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;

import flex.messaging.io.amf.ASObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

class LoginAnswers {
	/** The login's path in LoginView.LOGIN_URL. */
	static final String PATH = "/android/login.php";

	static void register(final StandInServer server) {
		server.http.createContext(PATH, new WebAnswers.Form() {
			String answer(Map<String, String> params) {
				synchronized (server) {
					return httpLogin(server, params);
				}
			}
		});
		server.onCommand(20486, LoginAnswers::login);
		server.onCommand(20482, LoginAnswers::levels);
		server.onCommand(4116, (from, body) -> {
		});
		server.onAmf("TexasUser.loadUserInfoEx", (player, args) -> {
			ASObject data = new ASObject();
			// Numbers with a fraction (Doubles), as the client reads them: it skips "0.0".
			data.put("expression_amount", Double.valueOf(player.expressionAmount));
			data.put("messagecount", Double.valueOf(player.messages.size()));
			return StandInServer.result(data);
		});
		server.onAmf("TexasUser.loadUserInfo", (player, args) -> {
			ArrayList<ASObject> props = new ArrayList<ASObject>();
			for (Map.Entry<Integer, Long> prop : player.props.entrySet()) {
				ASObject item = new ASObject();
				item.put("tid", prop.getKey());
				item.put("expiretime", prop.getValue());
				props.add(item);
			}
			ASObject data = new ASObject();
			data.put("props", props);
			return StandInServer.result(data);
		});
		server.onAmf("TexasUser.getMessage", (player, args) -> {
			ArrayList<ASObject> messages = new ArrayList<ASObject>();
			for (Player.Message message : player.messages) {
				ASObject item = new ASObject();
				item.put("id", message.id);
				item.put("type", message.type);
				item.put("fid", message.fid);
				item.put("uid", player.id);
				item.put("msg", message.msg);
				item.put("value", message.value);
				item.put("status", message.status);
				item.put("time", message.time);
				messages.add(item);
			}
			ASObject data = new ASObject();
			data.put("message", messages);
			return StandInServer.result(data);
		});
	}

	/**
	 * A visitor logs in by uuid, a Facebook user by fbid and fbtoken; each login gives the player
	 * a new token.
	 */
	private static String httpLogin(StandInServer server, Map<String, String> params) {
		String uuid = params.get("uuid");
		String fbid = params.get("fbid");
		String fbtoken = params.get("fbtoken");
		Player player;
		if (fbid != null && !fbid.isEmpty() && fbtoken != null && !fbtoken.isEmpty()) {
			player = server.player("fb:" + fbid, fbid);
		} else if (uuid != null && !uuid.isEmpty()) {
			player = server.player("uuid:" + uuid, null);
		} else {
			return WebAnswers.loginReply(null, "-2", "No uuid, or no fbid and fbtoken");
		}
		if (player.closed) {
			return WebAnswers.loginReply(null, "-2", "This account is closed");
		}
		player.token = UUID.randomUUID().toString();
		return server.championships.closedFlags(WebAnswers.loginReply(player, "0", "ok"));
	}

	/**
	 * 20486: key 0 the player id and key 4 the token that the HTTP login gave; a wrong pair gets
	 * the error reply 24576.
	 */
	private static void login(Connection from, ByteHashMap body) {
		Player player = from.server.byToken(body.getString((byte) 4));
		if (player == null || player.id != body.getInt((byte) 0)) {
			ByteHashMap error = new ByteHashMap();
			error.putByte((byte) 1, (byte) 1);
			from.send((short) 24576, error);
			return;
		}
		from.player = player;
		player.connection = from;
		HallAnswers.loggedIn(player);
		// ByteHashMap keeps a string as String: put is putString without the bytes.
		ByteHashMap reply = new ByteHashMap();
		reply.putInt((byte) 1, player.id);
		reply.put((byte) 17, player.nick);
		reply.putByte((byte) 3, player.sex);
		reply.putByte((byte) 100, player.logo);
		reply.putLong((byte) 4, player.gameMoney);
		reply.putLong((byte) 5, player.gameGold);
		reply.putInt((byte) 6, player.experience);
		reply.putShort((byte) 7, player.level());
		reply.putInt((byte) 8, player.lose);
		reply.putInt((byte) 9, player.win);
		reply.putInt((byte) 10, player.discard);
		reply.putByte((byte) 11, player.vipFlag);
		reply.putShort((byte) 12, player.currentProps);
		reply.putByte((byte) 13, player.dualExpTime);
		reply.putInt((byte) 14, player.maxWinMoney);
		reply.put((byte) 19, player.city);
		reply.put((byte) 102, player.email);
		reply.put((byte) 15, player.bestWin);
		// Back at a table (a reconnect): 24581, the player and the room (city at 104).
		Table table = Table.of(player);
		if (table != null) {
			reply.putAll(table.snapshot(player));
			reply.put((byte) 104, player.city);
			from.send((short) 24581, reply);
			return;
		}
		from.send((short) 24580, reply);
	}

	/** 20482: key 4 the levels, each 2 the level and 3 the experience that ends it. */
	private static void levels(Connection from, ByteHashMap body) {
		ArrayList<ByteHashMap> levels = new ArrayList<ByteHashMap>();
		for (int level = 1; level <= Player.LEVELS; level++) {
			ByteHashMap item = new ByteHashMap();
			item.putByte((byte) 2, (byte) level);
			item.putInt((byte) 3, Player.nextLevelExp(level));
			levels.add(item);
		}
		ByteHashMap reply = new ByteHashMap();
		reply.put((byte) 4, levels);
		from.send((short) 24578, reply);
	}
}
