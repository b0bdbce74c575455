/*
 * Drives the feedback screen through AppDriver: a visitor logs in, opens feedback from the hall's
 * settings, writes and sends questions, and the tests check the thread list, a thread's replies
 * and where the detail request runs. Each test gets its own AppDriver. The second test swaps the
 * server's TexasFeedback.feedbackDetail handler and puts the original back in finally. The third
 * clears the shared home model's reply list afterwards so later tests start with none.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.seltebex.texaspoker.est.hd.AppDriver;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.model.FeedbackReplyContent;
import com.seltebex.texaspoker.est.hd.standin.StandInServer;
import com.seltebex.texaspoker.est.hd.util.Game;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackViewTest {

	private final AppDriver driver = new AppDriver();

	/**
	 * Needs the hall on screen: the settings button opens the screen that holds the feedback
	 * button, so the two clicks must come in this order.
	 */
	private void openFeedback() {
		driver.click("hallview_setting");
		driver.click("settings_feedback_btn");
	}

	/** A new visitor opens the feedback screen and writes a question, not yet sent. */
	private void write(String title, String question) {
		// Logging in first brings up the hall that openFeedback starts from.
		driver.loginAsVisitor();
		openFeedback();
		driver.type("faq_user_title_et", title);
		driver.type("faq_user_content_et", question);
	}

	/** A question sent shows in the list; its thread opens, and a reply to it shows there too. */
	@Test
	public void aQuestionIsSentListedOpenedAndRepliedTo() {
		write("Lost chips", "Where did my chips go?");
		driver.click("faq_send_btn");
		// A new visitor has only this thread, so it shows with its title and a Pending status.
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Lost chips")));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Pending")));
		// Row 0 is the question just sent, being the visitor's only thread.
		driver.clickItem("faq_allcontent_reply_lv", 0);
		assertTrue(driver.texts().toString(), driver.waitUntil(() -> driver.texts().contains("Where did my chips go?")));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Re:Lost chips")));
		driver.type("faq_user_content_et", "They came back.");
		driver.click("faq_send_btn");
		// The half second lets the reply be sent before row 0 is tapped again to show the thread
		// with it.
		driver.waitSeconds(0.5);
		driver.clickItem("faq_allcontent_reply_lv", 0);
		assertTrue(driver.texts().toString(), driver.waitUntil(() -> driver.texts().contains("They came back.")));
	}

	/** While the server holds a thread's replies back, the screen goes on; then the list shows. */
	@Test
	public void theRepliesLoadWithoutHoldingTheScreen() {
		write("Slow replies", "Are they coming?");
		StandInServer server = AppDriver.server();
		String method = "TexasFeedback.feedbackDetail";
		// The original handler is kept so the replacement can still give its answer and can be put
		// back afterwards.
		StandInServer.AmfMethod detail = server.amfMethod(method);
		CountDownLatch held = new CountDownLatch(1);
		AtomicBoolean asked = new AtomicBoolean();
		AtomicBoolean timedOut = new AtomicBoolean();
		// The replacement records that it was asked, then waits up to 10 seconds on the latch.
		// timedOut becomes true only if those seconds pass with no countDown. It then returns the
		// original answer, so the list still loads.
		server.onAmf(method, (player, args) -> {
			asked.set(true);
			try {
				timedOut.set(!held.await(10, TimeUnit.SECONDS));
			} catch (InterruptedException e) {
				// Restores the interrupt flag that await cleared, so the caller can still see it.
				Thread.currentThread().interrupt();
			}
			return detail.answer(player, args);
		});
		try {
			driver.click("faq_send_btn");
			assertTrue(driver.waitUntil(asked::get));
			// The screen ran on while the server held the replies: they are asked off its thread.
			assertFalse(timedOut.get());
			// Releases the held handler so it returns the replies and the list can show.
			held.countDown();
			assertTrue(driver.waitUntil(() -> driver.texts().contains("Slow replies")));
		} finally {
			// Counted down again so that a failed assertion never leaves the handler waiting; on a
			// latch already at zero this does nothing.
			held.countDown();
			server.onAmf(method, detail);
		}
	}

	/** A thread opened, then the list scrolled: the rows reused show no replies of that thread. */
	@Test
	public void anOpenThreadsRepliesStayWithItWhenTheListScrolls() {
		driver.loginAsVisitor();
		// Thirty threads are more rows than the list shows at once, so scrolling reuses row views.
		for (int i = 0; i < 30; i++) {
			AmfService.addFeedback("Question " + i, "Text " + i);
		}
		try {
			openFeedback();
			ListView list = (ListView) driver.view("faq_allcontent_reply_lv");
			// The list's content is read only after the adapter holds all 30 threads.
			assertTrue(driver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 30));
			// The first thread's content is taken before the tap, so the check can first find it
			// shown and later find it gone.
			String text = ((FeedbackReplyContent) list.getAdapter().getItem(0)).getContent();
			driver.clickItem("faq_allcontent_reply_lv", 0);
			assertTrue(driver.texts().contains(text));
			// Scrolls one row at a time and settles after each step so rows are rebound. It stops
			// once row 29 is visible or the first row reaches 29.
			for (int first = 1; first < 30 && list.getLastVisiblePosition() < 29; first++) {
				list.setSelection(first);
				driver.settle();
			}
			assertFalse(driver.texts().toString(), driver.texts().contains(text));
		} finally {
			// The app keeps its list when the server sends an empty one: the next test's visitor,
			// who has none, would load these 30 threads' replies first.
			Game.getHomeModel().setListFeedbackReplyContent(null);
		}
	}
}
