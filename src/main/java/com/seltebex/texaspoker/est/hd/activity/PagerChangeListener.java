/*
 * Keeps a pager's page dots and two action buttons in step with the page shown. On each page
 * change it repaints every dot. Then, if the index is valid, it tags both buttons with that page's
 * view, so a click handler can find the page it acts on, and tags the page with the player when
 * one is given.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;

import java.util.ArrayList;

/**
 * Follows the page of a pager: the dot of the page shown is gift_dot, the others gift_dot_hl. When
 * the pages are given, the buttons are pointed at the page shown (their tag), and the page gets
 * the target player as its tag, as the first page has them when the pager is built.
 */
public class PagerChangeListener implements ViewPager.OnPageChangeListener {

	private ImageView[] mDots;
	private ArrayList<View> mViews;
	private Button mButton1;
	private Button mButton2;
	private TablePlayer mPlayer;

	public PagerChangeListener(ImageView[] dots, ArrayList<View> views, Button button1, Button button2,
			TablePlayer player) {
		this.mDots = dots;
		this.mViews = views;
		this.mButton1 = button1;
		this.mButton2 = button2;
		this.mPlayer = player;
	}

	@Override
	public void onPageSelected(int position) {
		if (mDots != null) {
			for (int i = 0; i < mDots.length; i++) {
				if (mDots[i] != null) {
					mDots[i].setBackgroundResource(i == position ? R.drawable.gift_dot : R.drawable.gift_dot_hl);
				}
			}
		}
		// Dots are updated even when no pages are given or the index falls outside the list.
		if (mViews == null || position < 0 || position >= mViews.size()) {
			return;
		}
		View page = mViews.get(position);
		if (mPlayer != null) {
			page.setTag(mPlayer);
		}
		if (mButton1 != null) {
			mButton1.setTag(page);
		}
		if (mButton2 != null) {
			mButton2.setTag(page);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
