/*
 * Logs a visitor in against StandInServer.shared() the way the app does. First an HTTP POST
 * through HttpComm stores the login model in Game's home model, then a socket login runs on Game's
 * SocketService. Both report to one main-looper Handler that keeps copies of its messages, and
 * await runs the paused Robolectric looper until the wanted one appears. startStandIn must run
 * first, since it points SocketService's static host and port at the server. The second test swaps
 * the login model and restores it, so later reconnects still have a complete one.
 */
package com.seltebex.texaspoker.est.hd.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seltebex.texaspoker.est.hd.model.FacebookLoginModel;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.standin.Player;
import com.seltebex.texaspoker.est.hd.standin.StandInServer;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.HttpComm;
import com.seltebex.texaspoker.est.hd.util.HttpReceive;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginExchangeTest {
	private final ArrayList<Message> received = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A copy, because the looper recycles the Message once handleMessage returns.
			Message copy = new Message();
			copy.copyFrom(msg);
			received.add(copy);
		}
	};

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandInServer server = StandInServer.shared();
		// SocketService reads its properties once, when Game loads it, maybe in an earlier test.
		SocketService.SERVER_IP = "127.0.0.1";
		// Points the app's socket at the server's TCP port on loopback.
		SocketService.SERVER_PORT = server.tcpPort();
	}

	/** Runs the main looper until a message what (with arg1) comes, for up to ten seconds. */
	private Message await(int what, int arg1) throws InterruptedException {
		// 200 rounds of 50 ms make the ten seconds.
		for (int i = 0; i < 200; i++) {
			// Runs whatever the paused main looper has queued, including messages for the handler.
			shadowOf(Looper.getMainLooper()).idle();
			for (Message msg : received) {
				if (msg.what == what && msg.arg1 == arg1) {
					return msg;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message " + what + "/" + arg1);
	}

	/** A visitor's HTTP login, which gives the player id and the token. */
	private FacebookLoginModel httpLogin(String uuid) throws Exception {
		// Cleared so that the model read after the reply is the one this login stored.
		Game.getHomeModel().setFacebookLoginModel(null);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uuid", uuid));
		params.add(new BasicNameValuePair("apnstype", "androidPAD"));
		// The login URL comes from a system property.
		new HttpComm().getHttp(HttpComm.MODE_POST, System.getProperty("texaspoker.login.url"),
				null, params, new HttpReceive(handler));
		assertEquals("0", await(HttpReceive.MSG_SUCCESS, 0).getData().getString("returnNo"));
		return Game.getHomeModel().getFacebookLoginModel();
	}

	@Test
	public void aVisitorLogsInAndGetsANewPlayersData() throws Exception {
		// What LoginView.afterHttpLogin adds before the socket login.
		FacebookLoginModel login = httpLogin("login-exchange-test");
		login.setClientType("robolectric");
		// Each length matches its string's character count, for example 11 for "robolectric".
		login.setClientTypeLen((short) 11);
		login.setClientVersion("15");
		login.setClientVersionLen((short) 2);
		login.setRegion("UTC");
		login.setRegionLen((short) 3);
		login.setLanguage("en");
		login.setLanguageLen((short) 2);
		login.setDevice("android");
		login.setDeviceLen((short) 7);
		login.setSoftwareVersion("PAD_1.0");
		login.setSoftwareVersionLen((short) 7);
		Game.getSocketService().setOnSocketHandler(handler);
		// facebookLogin is expected to return 0. The reply with command 24580 is then awaited
		// before the person model is read.
		assertEquals(0, Game.getSocketService().facebookLogin());
		await(SocketService.EVENT_RECEIVE, 24580);

		PersonInformation person = Game.getHomeModel().getPersionModel();
		assertTrue(login.getPlayerId() > 0);
		assertEquals(login.getPlayerId(), person.getUserId());
		assertEquals(Player.START_CHIPS, person.getGameMoney());
		assertEquals(1, person.getLevel());
	}

	@Test
	public void theUserCountsThatTheGatewaySendsAsNumbersAreStored() throws Exception {
		FacebookLoginModel old = Game.getHomeModel().getFacebookLoginModel();
		try {
			FacebookLoginModel login = httpLogin("login-exchange-counts");
			// Set on the server's player found by the token, so the next user-info load carries
			// it.
			StandInServer.shared().byToken(login.getTokenKey()).expressionAmount = 3;
			// Zeroed first, so a 3 can only have come from the load.
			Game.getHomeModel().setInteractionCount(0);
			AmfService.loadUserInfoEx();
			assertEquals(3, Game.getHomeModel().getInteractionCount());
		} finally {
			// A later reconnect logs in with the model, which this one lacks the client fields of.
			Game.getHomeModel().setFacebookLoginModel(old);
		}
	}
}
