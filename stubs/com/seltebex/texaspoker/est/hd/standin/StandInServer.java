/*
 * Stand-in for the game's servers (not the game's own server code): one program on 127.0.0.1
 * serving the game protocol over TCP, the HTTP login, catalogues and photos, and the AMF gateway,
 * answering from the players' state that it keeps in memory.
 *
 * Each area registers its answers in its own file: a TCP command with onCommand, an AMF method
 * with onAmf, an HTTP path with http.createContext; start() calls each file's register. TCP and
 * AMF answers run holding this server's lock, and an HTTP answer that uses the players takes it
 * (synchronized (server)), so the state needs no other locking.
 */
package com.seltebex.texaspoker.est.hd.standin;

import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.sun.net.httpserver.HttpServer;

import flex.messaging.io.amf.ASObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
	/** The game server's port as the code names it (SocketService.SERVER_PORT). */
	public static final int GAME_PORT = 16555;
	public static final int HTTP_PORT = 8080;

	/** A TCP command's answer. */
	public interface Command {
		void answer(Connection from, ByteHashMap body);
	}

	/**
	 * An AMF method's answer (see result()) to the player whose token is the first argument; a
	 * call with a token that no player holds gets returnNo -1.
	 */
	public interface AmfMethod {
		ASObject answer(Player player, Object[] args);
	}

	private static StandInServer shared;

	private final ServerSocket tcp;
	public final HttpServer http;
	private final Map<Short, Command> commands = new HashMap<Short, Command>();
	final Map<String, AmfMethod> amfMethods = new HashMap<String, AmfMethod>();
	/** The players by account (see Player.account), in the order they came. */
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private int nextId = 10001;
	/** The championships' state (ChampionshipAnswers). */
	public ChampionshipAnswers championships;
	/** The table extras' state (ExtrasAnswers). */
	public ExtrasAnswers extras;

	private StandInServer(int tcpPort, int httpPort) throws IOException {
		InetAddress local = InetAddress.getLoopbackAddress();
		tcp = new ServerSocket(tcpPort, 50, local);
		http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext(AmfGateway.PATH, new AmfGateway(this));
	}

	/**
	 * Starts the stand-in on these ports of 127.0.0.1; 0 takes a free one (see tcpPort(),
	 * url()).
	 */
	public static StandInServer start(int tcpPort, int httpPort) throws IOException {
		final StandInServer server = new StandInServer(tcpPort, httpPort);
		LoginAnswers.register(server);
		WebAnswers.register(server);
		TableAnswers.register(server);
		ChampionshipAnswers.register(server);
		PersonAnswers.register(server);
		HallAnswers.register(server);
		ExtrasAnswers.register(server);
		server.http.start();
		Thread accept = new Thread("stand-in game server") {
			public void run() {
				server.accept();
			}
		};
		accept.setDaemon(true);
		accept.start();
		return server;
	}

	/**
	 * One stand-in on free ports for all that runs in this class loader (a test JVM's tests), with
	 * the system properties pointed at it. The app reads them once, when its classes load: a
	 * class loaded before (SocketService comes with Game) keeps the defaults, and a test sets
	 * SocketService.SERVER_IP and SERVER_PORT itself.
	 */
	public static synchronized StandInServer shared() throws IOException {
		if (shared == null) {
			shared = start(0, 0);
			shared.setSystemProperties();
		}
		return shared;
	}

	public int tcpPort() {
		return tcp.getLocalPort();
	}

	/** This server's address for an HTTP path, such as url("/android/login.php"). */
	public String url(String path) {
		return "http://127.0.0.1:" + http.getAddress().getPort() + path;
	}

	/**
	 * The system properties that point the app at this server, as -D flags take them.
	 */
	public Map<String, String> systemProperties() {
		Map<String, String> properties = new LinkedHashMap<String, String>();
		properties.put("texaspoker.socket.host", "127.0.0.1");
		properties.put("texaspoker.socket.port", String.valueOf(tcpPort()));
		properties.put("texaspoker.amf.url", url(AmfGateway.PATH));
		properties.put("texaspoker.login.url", url(LoginAnswers.PATH));
		properties.put(WebAnswers.PROPERTY, url(""));
		properties.put(WebAnswers.PHOTO, url(""));
		return properties;
	}

	public void setSystemProperties() {
		for (Map.Entry<String, String> property : systemProperties().entrySet()) {
			System.setProperty(property.getKey(), property.getValue());
		}
	}

	public synchronized void onCommand(int cmd, Command command) {
		commands.put((short) cmd, command);
	}

	public synchronized void onAmf(String method, AmfMethod answer) {
		amfMethods.put(method, answer);
	}

	/** This AMF method's answer, so that a test may wrap it and then put it back. */
	public synchronized AmfMethod amf(String method) {
		return amfMethods.get(method);
	}

	/**
	 * The player of this account (see Player.account), a new one when it has none.
	 */
	public synchronized Player player(String account, String fbid) {
		Player player = players.get(account);
		if (player == null) {
			player = new Player(nextId++, account, fbid);
			players.put(account, player);
		}
		return player;
	}

	/** The players, in the order they came. */
	public synchronized List<Player> players() {
		return new ArrayList<Player>(players.values());
	}

	/** The player that holds this token, or null. */
	public synchronized Player byToken(Object token) {
		for (Player player : players.values()) {
			if (player.token != null && player.token.equals(token)) {
				return player;
			}
		}
		return null;
	}

	/** An AMF result: data with returnNo 0 and returnMsg "ok". */
	public static ASObject result(Object data) {
		return result(data, 0, "ok");
	}

	/** An AMF result: returnNo goes as a Number with a fraction (a Double), as the client reads it. */
	public static ASObject result(Object data, int returnNo, String returnMsg) {
		ASObject result = new ASObject();
		result.put("data", data);
		result.put("returnNo", Double.valueOf(returnNo));
		result.put("returnMsg", returnMsg);
		return result;
	}

	synchronized void answer(Connection from, short cmd, ByteHashMap body) {
		Command command = commands.get(cmd);
		if (command == null) {
			System.out.println("stand-in: no answer to command " + cmd);
			return;
		}
		command.answer(from, body);
	}

	private void accept() {
		while (true) {
			try {
				Socket socket = tcp.accept();
				Thread thread = new Thread(new Connection(this, socket), "stand-in connection");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/**
	 * Arguments: the TCP port and the HTTP port (defaults 16555 and 8080; 0 takes a free one).
	 * Prints the system properties that point the app at it, and runs until killed.
	 */
	public static void main(String[] args) throws IOException {
		int tcpPort = args.length > 0 ? Integer.parseInt(args[0]) : GAME_PORT;
		int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : HTTP_PORT;
		StandInServer server = start(tcpPort, httpPort);
		for (Map.Entry<String, String> property : server.systemProperties().entrySet()) {
			System.out.println("-D" + property.getKey() + "=" + property.getValue());
		}
	}
}
