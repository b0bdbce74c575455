/*
 * Puts a friend request straight into the logged-in player's server-side message list, opens the
 * messages from the hall, accepts the request and deletes the message that follows. After each
 * step both the shown texts and the server records are checked. The asker is a second player whose
 * key includes the first player's id, so it never clashes with the visitor's own key.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertTrue;

import com.seltebex.texaspoker.est.hd.AppDriver;
import com.seltebex.texaspoker.est.hd.standin.Player;
import com.seltebex.texaspoker.est.hd.util.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageViewTest {

	private final AppDriver driver = new AppDriver();

	/** A friend request is listed and accepted; the message that follows is deleted. */
	@Test
	public void aFriendRequestIsAcceptedAndTheNextMessageDeleted() {
		driver.loginAsVisitor();
		Player me = AppDriver.server().byToken(Game.getHomeModel().getFacebookLoginModel().getTokenKey());
		Player asker = AppDriver.server().player("uuid:asker-of-" + me.id, null);
		Player.Message request = new Player.Message();
		request.id = 1;
		request.type = 1;
		request.fid = asker.id;
		request.msg = asker.nick + "," + asker.id;
		request.value = "REQ";
		// The message is added on the server after login, so the list shown by the message button
		// must come from the server's current state.
		me.messages.add(request);
		driver.click("hallview_msg");
		assertTrue(driver.waitUntil(() -> driver.texts().contains(asker.nick + " wants to be your friend.")));
		driver.click("messageview_item_accept");
		assertTrue(driver.waitUntil(() -> driver.texts().contains(asker.nick + " is now your friend.")));
		// Acceptance is mutual: both server records must list the other player as a friend.
		assertTrue(me.friends.contains(asker.id) && asker.friends.contains(me.id));
		driver.click("messageview_item_delete");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("No messages.")));
		// Deleting must empty the server's list, not only the view.
		assertTrue(me.messages.isEmpty());
	}
}
