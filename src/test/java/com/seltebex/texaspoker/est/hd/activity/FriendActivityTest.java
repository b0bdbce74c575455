/*
 * Checks the friend screen against server state set up in the test: a visitor gets two mutual
 * friends, and one is seated alone at an empty table of room type 4. The tests list both friends,
 * delete one, open the ranking and join the seated friend's table. Server state is changed only
 * inside the server's lock, and the seat, the visitor's own seat and the opponent flag are undone
 * in finally.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltebex.texaspoker.est.hd.AppDriver;
import com.seltebex.texaspoker.est.hd.standin.Player;
import com.seltebex.texaspoker.est.hd.standin.StandInServer;
import com.seltebex.texaspoker.est.hd.standin.Table;
import com.seltebex.texaspoker.est.hd.standin.TableAnswers;
import com.seltebex.texaspoker.est.hd.util.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

	private final AppDriver driver = new AppDriver();

	/**
	 * My friends are listed and one is deleted; the world ranking lists the richest first; an
	 * online friend's table is joined.
	 */
	@Test
	public void friendsRankingAndJoiningAFriendsTable() {
		driver.loginAsVisitor();
		StandInServer server = AppDriver.server();
		// The visitor is found on the server by the token the app holds after login.
		Player me = server.byToken(Game.getHomeModel().getFacebookLoginModel().getTokenKey());
		// Ids built from the visitor's id keep these friends apart from those of other visitors.
		Player gone = server.player("uuid:gone-friend-of-" + me.id, null);
		Player playing = server.player("uuid:playing-friend-of-" + me.id, null);
		Table table = null;
		synchronized (server) {
			// Friendship is added both ways; the delete check later expects both links gone.
			for (Player friend : new Player[] { gone, playing }) {
				me.friends.add(friend.id);
				friend.friends.add(me.id);
			}
			// Keeps the last empty table among the type-4 rooms; if none is empty, table stays
			// null and the next line throws.
			for (Table room : TableAnswers.rooms(server, (byte) 4)) {
				table = room.players().isEmpty() ? room : table;
			}
			// No stand-in opponent while the friend sits there alone: no hand is played.
			table.withOpponent = false;
			// The large balance covers the table's minimum buy-in.
			playing.gameMoney = 2000000000L;
			assertTrue(table.sit(playing, (byte) 0, table.minBuyin, false));
		}
		try {
			driver.click("hallview_friend");
			assertTrue(driver.waitUntil(() -> driver.texts().contains(gone.nick)));
			assertTrue(driver.waitUntil(() -> driver.texts().contains(playing.nick)));
			// The item button is expected to delete gone, whose link must then vanish on both
			// sides.
			driver.click("friendview_item_btn");
			assertTrue(driver.waitUntil(() -> !me.friends.contains(gone.id) && !gone.friends.contains(me.id)));
			assertTrue(!driver.texts().contains(gone.nick));
			driver.click("friendview_tab_ranking");
			// With 2,000,000,000 chips the seated friend is expected to top the ranking as "1. ".
			assertTrue(driver.waitUntil(() -> driver.texts().contains("1. " + playing.nick)));
			driver.click("friendview_tab_online");
			assertTrue(driver.waitUntil(() -> driver.texts().contains("Join table")));
			driver.click("friendview_item_btn");
			assertEquals(TableViewHD.class, driver.waitFor(TableViewHD.class).getClass());
			// Joining puts the visitor at the very table the friend sits at.
			assertEquals(table, Table.of(me));
		} finally {
			synchronized (server) {
				table.leave(playing, false);
				table.leave(me, false);
				table.withOpponent = true;
			}
		}
	}
}
