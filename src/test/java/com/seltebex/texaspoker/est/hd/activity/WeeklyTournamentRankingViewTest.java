/*
 * Walks from the hall through the championship screen to the weekly ranking. It checks that both
 * lists load further pages on scroll, with and without the player's own record in the server's
 * championshipRank answer. The second test swaps that AMF method's handler on the shared server
 * and puts the recorded one back in finally, so later tests get the normal answer. pages needs the
 * list to be on screen already, so it runs after openWeeklyRanking and, for the second tab, after
 * the tab click has settled.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TabActivity;
import android.widget.ListView;

import com.seltebex.texaspoker.est.hd.AppDriver;
import com.seltebex.texaspoker.est.hd.standin.StandInServer;
import com.seltebex.texaspoker.est.hd.util.Game;

import flex.messaging.io.amf.ASObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The weekly ranking against the stand-in's past weekly tournaments (three, of 36 regulars each):
 * the history by prizes and the latest one's places, each in pages of 20 (and the loading row).
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyTournamentRankingViewTest {

	private final AppDriver driver = new AppDriver();

	/** Waits for a first page in the list, then scrolls to its end for the next. */
	private void pages(String listId) {
		ListView list = (ListView) driver.view(listId);
		// More than 20 rows means the first page of 20 and the loading row have arrived.
		assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() > 20));
		// Selecting the last row scrolls to the end, which asks for the next page.
		list.setSelection(list.getAdapter().getCount() - 1);
		// More than 21 means rows beyond the first page have come in.
		assertTrue(driver.waitUntil(() -> list.getAdapter().getCount() > 20 + 1));
	}

	private void openWeeklyRanking() {
		driver.loginAsVisitor();
		driver.click("hallview_champion");
		driver.click("championship_btn_winner");
		assertTrue(driver.waitUntil(() -> driver.view("weekly_tournament_ranking").isShown()));
		driver.click("weekly_tournament_ranking");
		assertEquals(WeeklyTournamentRankingView.class, driver.waitFor(WeeklyTournamentRankingView.class).getClass());
	}

	@Test
	public void myRecordHeadsTheHistoryAndBothTabsPage() {
		openWeeklyRanking();
		String me = Game.getHomeModel().getPersionModel().getNick();
		assertTrue(driver.waitUntil(() -> driver.texts().contains(me)));
		// A new visitor has played none of the tournaments.
		assertTrue(driver.waitUntil(() -> driver.texts().contains("Tournaments played: 0")));
		pages("weekly_tournament_history_ranking");
		((TabActivity) driver.top()).getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		// Lets the tab switch finish before the second list is looked up.
		driver.settle();
		pages("championship_winner_lv");
		assertTrue(driver.texts().stream().anyMatch(text -> text.startsWith("Regular ")));
		driver.back();
		assertEquals(ChampionshipActivity.class, driver.top().getClass());
	}

	@Test
	public void withoutMyRecordTheHistoryStillPagesThePlayers() {
		StandInServer server = AppDriver.server();
		// Kept so the wrapper can delegate to it and finally can put it back.
		StandInServer.AmfMethod ranks = server.amfMethod("TexasPoker.championshipRank");
		server.onAmf("TexasPoker.championshipRank", (player, args) -> {
			ASObject result = ranks.answer(player, args);
			((ASObject) result.get("data")).remove("user_championship");
			return result;
		});
		try {
			openWeeklyRanking();
			pages("weekly_tournament_history_ranking");
		} finally {
			server.onAmf("TexasPoker.championshipRank", ranks);
		}
	}
}
