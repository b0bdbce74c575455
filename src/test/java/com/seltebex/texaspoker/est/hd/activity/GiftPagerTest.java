/*
 * Builds two gift pages as GridViews, each with a GiftViewGridAdapter over a blank Props and one
 * with id 10 + page, and a PagerChangeListener over them. Selecting page 1 must point both buy
 * buttons at that page's grid, tag the grid with the player, let the grid's picked item be read,
 * and swap the two dots' backgrounds.
 */
package com.seltebex.texaspoker.est.hd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.Props;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftPagerTest {

	@Test
	public void buyButtonsActOnThePickOfThePageShown() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<View> pages = new ArrayList<View>();
		ImageView[] dots = new ImageView[2];
		for (int i = 0; i < 2; i++) {
			Props props = new Props();
			props.setId(10 + i);
			GridView grid = new GridView(context);
			// Position 1 holds the props with an id: 10 on page 0 and 11 on page 1.
			grid.setAdapter(new GiftViewGridAdapter(context, Arrays.asList(new Props(), props)));
			pages.add(grid);
			dots[i] = new ImageView(context);
		}
		Button buy = new Button(context);
		Button buyForTable = new Button(context);
		TablePlayer player = new TablePlayer();
		PagerChangeListener listener = new PagerChangeListener(dots, pages, buy, buyForTable, player);

		GiftViewGridAdapter second = (GiftViewGridAdapter) ((GridView) pages.get(1)).getAdapter();
		// Nothing is picked before setClickPosition is called.
		assertNull(second.getClickPositionItem());
		// Picking position 1 on page 1 makes id 11 the pick that the buy buttons act on.
		second.setClickPosition(1);
		listener.onPageSelected(1);

		GridView shown = (GridView) buy.getTag();
		assertSame(shown, buyForTable.getTag());
		assertSame(player, shown.getTag());
		assertEquals(11, ((GiftViewGridAdapter) shown.getAdapter()).getClickPositionItem().getId());
		// After page 1 is chosen, dot 1 has gift_dot and dot 0 has gift_dot_hl; the test holds
		// that mapping.
		assertEquals(R.drawable.gift_dot, shadowOf(dots[1].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.gift_dot_hl, shadowOf(dots[0].getBackground()).getCreatedFromResId());
	}
}
