package com.seltebex.texaspoker.est.hd.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seltebex.texaspoker.est.hd.model.LevelModel;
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
			out.write(service.encodeHeader((short) 24578, (short) bytes.length));
			out.write(bytes);
			out.flush();

			Message msg = await(SocketService.EVENT_RECEIVE);
			assertEquals(24578, msg.arg1);
			assertSame(ByteHashMap.class, msg.obj.getClass());
			ArrayList<LevelModel> models = Game.getHomeModel().getmLevelModel();
			LevelModel model = models.get(models.size() - 1);
			assertEquals(7, model.getLevel());
			assertEquals(5000, model.getNextLevelExp());

			peer.close();
			await(SocketService.EVENT_NETWORK_ERR);
			// The drop starts a reconnect; it is let end before the server closes.
			await(SocketService.EVENT_RECONNECTED_FAIL, SocketService.EVENT_RECONNECTED_SUCCESS);
		} finally {
			service.close();
			server.close();
			Game.setSocketService(old);
			SocketService.SERVER_IP = oldHost;
			SocketService.SERVER_PORT = oldPort;
		}
	}

	private Message await(int... whats) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Message msg : posted) {
				for (int what : whats) {
					if (msg.what == what) {
						return msg;
					}
				}
			}
			Thread.sleep(10);
		}
		fail("nothing posted with what " + whats[0]);
		return null;
	}
}
