/*
 * Hosts two child activities in a TabHost, one tab each, each with its own inflated indicator
 * view. After the tabs are added, showTabs paints every indicator, and it runs again on each tab
 * change, so only the current tab carries the highlighted image and the white text.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.R;

/**
 * A two-tab container: tab 0 the personal info (PersoninfoActivity), tab 1 my props
 * (PersonPropActivity).
 */
public class PersonInfoView extends TabActivity {

	private TabHost tabhost;
	private int[] tabImg = {R.drawable.shop_btn_left,R.drawable.shop_btn_right};
	private int[] tabImgDown = {R.drawable.shop_btn_left_hl,R.drawable.shop_btn_right_hl};
	/**
	 * classes, tabTitle, tabImg and tabImgDown are read by the same tab index, so they must keep
	 * the same length and order.
	 */
	private Class[] classes = {PersoninfoActivity.class, PersonPropActivity.class};
	private int[] tabTitle = { R.string.personinfoview_info, R.string.personinfoview_props };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personinfoview);
		Button closeBtn = (Button) findViewById(R.id.personinfoview_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tabhost = getTabHost();
		// Passing the local activity manager lets the tabs host activities given by Intents.
		tabhost.setup(getLocalActivityManager());
		for (int i = 0; i < classes.length; i++) {
			View tabItemView = getLayoutInflater().inflate(R.layout.tab_view, null);
			((TextView) tabItemView.findViewById(R.id.tab_title)).setText(tabTitle[i]);
			// The tab tag is the index as text.
			tabhost.addTab(tabhost.newTabSpec("" + i)
					.setIndicator(tabItemView)
					.setContent(new Intent(this, classes[i])));
		}
		tabhost.setCurrentTab(0);
		showTabs();
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				showTabs();
			}
		});
	}

	/** The current tab gets the highlighted drawable and white text. */
	private void showTabs() {
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			View view = tabhost.getTabWidget().getChildAt(i);
			ImageView tabImage = (ImageView) view.findViewById(R.id.tab_icon);
			TextView tabTV = (TextView) view.findViewById(R.id.tab_title);
			boolean current = tabhost.getCurrentTab() == i;
			tabImage.setBackgroundResource(current ? tabImgDown[i] : tabImg[i]);
			tabTV.setTextColor(getResources().getColor(current ? R.color.white : R.color.dialog_title_tv_unselect));
		}
	}
}
