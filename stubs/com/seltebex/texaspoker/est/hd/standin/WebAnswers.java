/*
 * Stand-in for the game's servers (not the game's own server code): the plain HTTP answers, as
 * HttpReceive and CommonTools.httpRequest read them: the login reply (LoginAnswers answers the
 * login), the catalogues of model.Constant (props, VIP cards, experience cards, expressions) as
 * JSON arrays, and the prop images and players' photos as one placeholder PNG.
 */
package com.seltebex.texaspoker.est.hd.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class WebAnswers {
	/** The system property of model.Constant's catalogue address; its photo address is PHOTO. */
	static final String PROPERTY = "texaspoker.http.url";
	static final String PHOTO = "texaspoker.photo.url";

	/** Prop ids of the props catalogue, 1..PROPS; a prop costs 100 chips a step of its id. */
	static final int PROPS = 12;

	/** The price in chips of the prop of this id. */
	static int price(int id) {
		return 100 * id;
	}

	/** An HTTP answer to the parameters of the query and of a form body, as text. */
	abstract static class Form implements HttpHandler {
		abstract String answer(Map<String, String> params);

		public void handle(HttpExchange exchange) throws IOException {
			Map<String, String> params = new HashMap<String, String>();
			read(exchange.getRequestURI().getRawQuery(), params);
			read(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
					params);
			send(exchange, "application/json; charset=utf-8",
					answer(params).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void register(final StandInServer server) {
		server.http.createContext("/android/props.php", new Form() {
			String answer(Map<String, String> params) {
				StringBuilder items = new StringBuilder();
				for (int id = 1; id <= PROPS; id++) {
					items.append(id == 1 ? "" : ",").append("{\"id\":").append(id)
							.append(",\"sellmoney\":\"").append(price(id))
							.append("\",\"sellgold\":\"0\"}");
				}
				return "[" + items + "]";
			}
		});
		server.http.createContext("/android/vipcard.php", cards("VIP card", 3));
		server.http.createContext("/android/expcard.php", cards("Experience card", 2));
		server.http.createContext("/android/expression.php", cards("Expression", 8));
		final byte[] image = placeholder();
		HttpHandler photo = new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, "image/png", image);
			}
		};
		server.http.createContext("/images/", photo);
		server.http.createContext("/facebook/", photo);
		server.http.createContext("/visitor/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// A visitor's photo: the one uploaded, else the placeholder.
				byte[] uploaded = PersonAnswers.photo(server, exchange.getRequestURI().getPath());
				send(exchange, uploaded == null ? "image/png" : "image/jpeg",
						uploaded == null ? image : uploaded);
			}
		});
	}

	/**
	 * The reply that HttpReceive reads: returnNo and returnMsg, and for a player pid, token and
	 * the versions (any version the app has passes).
	 */
	static String loginReply(Player player, String returnNo, String returnMsg) {
		StringBuilder reply = new StringBuilder("{\"returnNo\":\"" + returnNo
				+ "\",\"returnMsg\":\"" + returnMsg + "\"");
		if (player != null) {
			reply.append(",\"pid\":").append(player.id).append(",\"token\":\"")
					.append(player.token).append("\",\"minVersion\":\"1.0\"")
					.append(",\"lastVersion\":\"1.0\"");
		}
		return reply.append("}").toString();
	}

	/** A card catalogue: ids 1..count, named after kind. */
	private static Form cards(final String kind, final int count) {
		return new Form() {
			String answer(Map<String, String> params) {
				StringBuilder items = new StringBuilder();
				for (int id = 1; id <= count; id++) {
					items.append(id == 1 ? "" : ",").append("{\"id\":\"").append(id)
							.append("\",\"name\":\"").append(kind).append(' ').append(id)
							.append("\",\"filepath\":\"/images/props/").append(id)
							.append(".png\"}");
				}
				return "[" + items + "]";
			}
		};
	}

	private static void read(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange exchange, String type, byte[] bytes)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/** A grey square: a photo or prop image not had here. */
	private static byte[] placeholder() {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.GRAY);
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", bytes);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}
}
