/*
 * Serves a fixed list of already-built page views to a ViewPager: each page's key object is the
 * view itself, added to the container when the pager asks for it and removed when the pager lets
 * it go.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of a ViewPager made beforehand, one view a page.
 */
public class GiftViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> mViews;

	public GiftViewPagerAdapter(ArrayList<View> views) {
		this.mViews = views;
	}

	@Override
	public int getCount() {
		return mViews == null ? 0 : mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
