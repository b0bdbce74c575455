/*
 * Tests SocketService's reply handling. One test connects a fresh service to a local ServerSocket
 * and writes a framed level-table reply by hand. The others call the handlers directly with bodies
 * built as ByteHashMap. Each test swaps whatever it touches in Game's home model or static socket
 * settings and puts it back in finally, because that state is shared with other tests. Posted
 * messages are collected by the service's handler, and await drains the main looper to find them.
 */
package com.seltebex.texaspoker.est.hd.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seltebex.texaspoker.est.hd.model.HomeModel;
import com.seltebex.texaspoker.est.hd.model.LevelModel;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.model.VipCard;
import com.seltebex.texaspoker.est.hd.util.Game;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {
	/**
	 * Filled with copies from Message.obtain(msg), because the originals are recycled after
	 * dispatch.
	 */
	private final List<Message> posted = new ArrayList<Message>();

	@Test
	public void aReplyReachesItsHandlerTheModelAndTheScreenAndADropIsPosted()
			throws Exception {
		// A service of its own, so that no other test's connection is reused.
		SocketService old = Game.getSocketService();
		String oldHost = SocketService.SERVER_IP;
		int oldPort = SocketService.SERVER_PORT;
		SocketService service = new SocketService();
		Game.setSocketService(service);
		// Port 0 takes any free port, bound to loopback only, with a backlog of 5.
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		try {
			SocketService.SERVER_IP = "127.0.0.1";
			SocketService.SERVER_PORT = server.getLocalPort();
			service.setOnSocketHandler(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					posted.add(Message.obtain(msg));
				}
			});
			// The backlog lets connect complete before accept is called on this same thread.
			assertTrue(service.connect(SocketService.SERVER_IP, SocketService.SERVER_PORT));
			Socket peer = server.accept();

			// 24578: the level table, a list of maps under key 4.
			ByteHashMap level = new ByteHashMap();
			level.putByte((byte) 2, (byte) 7);
			level.putInt((byte) 3, 5000);
			ArrayList<ByteHashMap> levels = new ArrayList<ByteHashMap>();
			levels.add(level);
			ByteHashMap body = new ByteHashMap();
			body.put((byte) 4, levels);
			byte[] bytes = CommandBody.encode((short) 24578, body);
			OutputStream out = peer.getOutputStream();
			// The header carries the command and the body's byte length, so the service reads
			// exactly the body that follows.
			out.write(service.encodeHeader((short) 24578, (short) bytes.length));
			out.write(bytes);
			out.flush();

			Message msg = await(SocketService.EVENT_RECEIVE);
			assertEquals(24578, msg.arg1);
			// The decoded body is passed on in obj as a ByteHashMap.
			assertSame(ByteHashMap.class, msg.obj.getClass());
			ArrayList<LevelModel> models = Game.getHomeModel().getmLevelModel();
			// The last entry is read because the model's list may already hold levels from earlier
			// tests.
			LevelModel model = models.get(models.size() - 1);
			assertEquals(7, model.getLevel());
			assertEquals(5000, model.getNextLevelExp());

			// Closing the peer's end makes the service's reads fail, which it must post as a
			// network error.
			peer.close();
			await(SocketService.EVENT_NETWORK_ERR);
			// The drop starts a reconnect; it is let end before the server closes.
			await(SocketService.EVENT_RECONNECTED_FAIL, SocketService.EVENT_RECONNECTED_SUCCESS);
		} finally {
			// The service is closed before the server, and then every swapped global is put back.
			service.close();
			server.close();
			Game.setSocketService(old);
			SocketService.SERVER_IP = oldHost;
			SocketService.SERVER_PORT = oldPort;
		}
	}

	@Test
	public void aSeatFirstListedAtTheRoundBeginJoinsTheTableWithItsBankRollAndBlind() {
		TableInfo old = Game.getHomeModel().getTableInfo();
		// A fresh TableInfo with no players, so the seat can only come from the handler.
		TableInfo table = new TableInfo();
		Game.getHomeModel().setTableInfo(table);
		try {
			// 16393: small blind 50 at seat 3, which list 21 gives a bank roll of 9900.
			ByteHashMap seat = new ByteHashMap();
			seat.putByte((byte) 2, (byte) 3);
			seat.putInt((byte) 3, 9900);
			ArrayList<ByteHashMap> seats = new ArrayList<ByteHashMap>();
			seats.add(seat);
			ByteHashMap body = new ByteHashMap();
			body.putByte((byte) 5, (byte) 3);
			body.putInt((byte) 6, 50);
			body.put((byte) 21, seats);
			new SocketService().handleBroastBegin((short) 16393, body);
			// Seat 3, taken from key 5, is the key in the players map.
			TablePlayer player = table.getPlayers().get((byte) 3);
			assertEquals(9900, player.getBankRoll());
			// The expected status for the new seat, with a chip-in equal to key 6's 50.
			assertEquals(101, player.getStatus());
			assertEquals(50, player.getTotalChipInValue());
		} finally {
			Game.getHomeModel().setTableInfo(old);
		}
	}

	/** 16509 with one VIP card (type 1, not yet activated). */
	private static ByteHashMap vipCardList(String id, String mysqlId, String buyTime) {
		ByteHashMap card = new ByteHashMap();
		card.putByte((byte) 2, (byte) 1);
		card.put((byte) 4, id);
		card.put((byte) 5, mysqlId);
		card.put((byte) 6, buyTime);
		// This "0" is what getExpireTime is expected to still return after an activation that
		// matches no held card.
		card.put((byte) 7, "0");
		ArrayList<ByteHashMap> cards = new ArrayList<ByteHashMap>();
		cards.add(card);
		ByteHashMap body = new ByteHashMap();
		body.putShort((byte) 1, (short) 1);
		body.put((byte) 3, cards);
		return body;
	}

	@Test
	public void aPropCardMissingFromTheCatalogueOrFromMyCardsChangesNoOtherCard() {
		HomeModel home = Game.getHomeModel();
		PersonInformation oldPerson = home.getPersionModel();
		ArrayList<VipCard> oldCatalogue = home.getmListVipCard();
		PersonInformation person = new PersonInformation();
		home.setPersionModel(person);
		ArrayList<VipCard> catalogue = new ArrayList<VipCard>();
		home.setmListVipCard(catalogue);
		try {
			SocketService service = new SocketService();
			// First with an empty catalogue, so the card has no entry to take its details from.
			service.handlerPlayerPropData((short) 16509, vipCardList("3", "10", "100"));
			VipCard other = new VipCard();
			other.setId("4");
			other.setPropType((byte) 1);
			other.setName("VIP card 4");
			catalogue.add(other);
			// The catalogue now holds only id 4, so id 3 still finds no match; the card is
			// appended all the same.
			service.handlerPlayerPropData((short) 16509, vipCardList("3", "11", "101"));
			ArrayList<VipCard> mine = person.getVipCards();
			assertEquals(2, mine.size());
			// The unmatched card keeps a null name instead of borrowing the other entry's.
			assertNull(mine.get(1).getName());

			// 16510 for a card that I do not hold.
			ByteHashMap activated = new ByteHashMap();
			activated.putByte((byte) 2, (byte) 1);
			// Id 3 with mysql id 12 matches neither held card, which have 10 and 11.
			activated.putInt((byte) 4, 3);
			activated.putInt((byte) 5, 12);
			activated.put((byte) 11, "1");
			activated.put((byte) 7, "999");
			activated.put((byte) 12, "20000");
			service.handlerActivatePlayerProp((short) 16510, activated);
			// The held card's expiry is unchanged.
			assertEquals("0", mine.get(0).getExpireTime());
			person.setVipCards(new ArrayList<VipCard>());
			// With no cards held, the handler must return without throwing.
			service.handlerActivatePlayerProp((short) 16510, activated);
		} finally {
			home.setPersionModel(oldPerson);
			home.setmListVipCard(oldCatalogue);
		}
	}

	private Message await(int... whats) throws InterruptedException {
		// 500 rounds of 10 ms, about five seconds.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Message msg : posted) {
				for (int what : whats) {
					// Any of the given whats ends the wait, so either reconnect outcome passes.
					if (msg.what == what) {
						return msg;
					}
				}
			}
			Thread.sleep(10);
		}
		fail("nothing posted with what " + whats[0]);
		// Never reached after fail, but needed to satisfy the compiler.
		return null;
	}
}
