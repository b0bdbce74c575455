package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertTrue;

import com.seltebex.texaspoker.est.hd.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackViewTest {

	private final AppDriver driver = new AppDriver();

	/** A question sent shows in the list; its thread opens, and a reply to it shows there too. */
	@Test
	public void aQuestionIsSentListedOpenedAndRepliedTo() {
		driver.loginAsVisitor();
		driver.click("hallview_setting");
		driver.click("settings_feedback_btn");
		driver.type("faq_user_title_et", "Lost chips");
		driver.type("faq_user_content_et", "Where did my chips go?");
		driver.click("faq_send_btn");
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Lost chips")));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Pending")));
		driver.clickItem("faq_allcontent_reply_lv", 0);
		assertTrue(driver.texts().toString(), driver.waitUntil(() -> driver.texts().contains("Where did my chips go?")));
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Re:Lost chips")));
		driver.type("faq_user_content_et", "They came back.");
		driver.click("faq_send_btn");
		driver.waitSeconds(0.5);
		driver.clickItem("faq_allcontent_reply_lv", 0);
		assertTrue(driver.texts().toString(), driver.waitUntil(() -> driver.texts().contains("They came back.")));
	}
}
