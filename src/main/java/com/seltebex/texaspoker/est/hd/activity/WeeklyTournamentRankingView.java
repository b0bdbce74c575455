/*
 * Hosts the history and latest weekly ranking screens as two tabs, with a close button that
 * finishes the activity. Each tab's indicator is inflated from tab_view and takes its image and
 * title from arrays indexed by tab position. The selected tab shows its highlighted image and a
 * white title, and the others show the plain image and the unselected color. A true "buySuccess"
 * extra opens the second tab.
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
import android.widget.TabWidget;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.R;

public class WeeklyTournamentRankingView extends TabActivity {

	public TabHost tabhost;
	public Button closeBtn;
	public ImageView tabimage;
	public TextView tabTV;
	private String curTab;
	/**
	 * These arrays run parallel to classes by tab index, so each needs at least classes.length
	 * entries.
	 */
	private int[] tabImg = {R.drawable.shop_btn_left,R.drawable.shop_btn_right};
	private int[] tabImgDown = {R.drawable.shop_btn_left_hl,R.drawable.shop_btn_right_hl};
	private Class[] classes = {WeeklyTournamentHistoryRankingView.class, WeeklyTournamentLatestRankingView.class};
	private int[] tabTitle = { R.string.history_ranking, R.string.latest_ranking };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(SplashView.isHDDevice)
			setContentView(R.layout.weekly_tournament_rankingview_hd);
		else
			setContentView(R.layout.weekly_tournament_rankingview);
		closeBtn = (Button) findViewById(R.id.personinfoview_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tabhost = getTabHost();
		// Setup with the local activity manager must come before addTab, because each tab's
		// content is an Intent launching an activity.
		tabhost.setup(getLocalActivityManager());

		tabhost.setPadding(tabhost.getPaddingLeft(), tabhost.getPaddingTop(),
				tabhost.getPaddingRight(), tabhost.getPaddingBottom());
		Intent fromIntent = getIntent();
		for (int i = 0; i < classes.length; i++) {
			View tabItemView = getLayoutInflater().inflate(R.layout.tab_view,
					null);
			ImageView tabImage = (ImageView) tabItemView
					.findViewById(R.id.tab_icon);
			TextView tabTitleTV = (TextView) tabItemView
					.findViewById(R.id.tab_title);
			tabImage.setBackgroundResource(tabImg[i]);
			tabTitleTV.setText(tabTitle[i]);

			// The tab tag is the position as a string, "0" or "1".
			tabhost.addTab(tabhost.newTabSpec("" + i)
					.setIndicator(tabItemView)
					.setContent(new Intent(this, classes[i])));

			// Every title starts in the unselected color, and the loop below recolors the selected
			// one.
			tabTitleTV.setTextColor(getResources().getColor(R.color.dialog_title_tv_unselect));
		
		}
		
		if(fromIntent.getBooleanExtra("buySuccess", false)){
        	tabhost.setCurrentTab(1);
        } else {
        	tabhost.setCurrentTab(0);
        }
        final TabWidget tabWidget = tabhost.getTabWidget();
		// This styling pass is needed because the change listener is only registered afterwards,
		// so it does not run for the initial selection.
		for(int i = 0; i < tabWidget.getChildCount(); i++){
			final View view = tabWidget.getChildAt(i);
			tabimage = (ImageView) view.findViewById(R.id.tab_icon);
			tabTV = (TextView) view.findViewById(R.id.tab_title);
			if(tabhost.getCurrentTab() == i){
				tabimage.setBackgroundResource(tabImgDown[i]);
				tabTV.setTextColor(getResources().getColor(R.color.white));
			}else{
				tabTV.setTextColor(getResources().getColor(R.color.dialog_title_tv_unselect));
				tabimage.setBackgroundResource(tabImg[i]);
			}
		}
		// Restyles every tab on each change. The tabimage and tabTV fields end up holding the last
		// tab's views.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){

			@Override
			public void onTabChanged(String tabId) {
							
				for(int i = 0; i < tabhost.getTabWidget().getChildCount(); i++){
					final View view = tabhost.getTabWidget().getChildAt(i);
					tabimage = (ImageView) view.findViewById(R.id.tab_icon);
					tabTV = (TextView) view.findViewById(R.id.tab_title);
					if(tabhost.getCurrentTab() == i){
						tabimage.setBackgroundResource(tabImgDown[i]);
						tabTV.setTextColor(getResources().getColor(R.color.white));
					}else{
						tabimage.setBackgroundResource(tabImg[i]);
						tabTV.setTextColor(getResources().getColor(R.color.dialog_title_tv_unselect));
					}
				}				
			}
		});
		
	}

	
	@Override
	protected void onStart() {
		super.onStart();

	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
