/*
 * Shows the weekly tournament latest ranking as a list that loads pages as the user scrolls.
 * onCreate sets up the list with a footer and starts a background request at offset 0 with count
 * -1. Its size becomes latestranking_count. The COUNT message then fetches the first page of 20,
 * and each page posted back advances latestranking_index and appends every entry. Scrolling to the
 * end requests the next offset. Worker threads only set fields and post messages to
 * mRefreshTimerHander, which does all view work.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.model.WeeklyLatestRankInfo;
import com.seltebex.texaspoker.est.hd.util.Game;

import java.util.ArrayList;

public class WeeklyTournamentLatestRankingView extends BaseActivity {

	private ListView mLatestRankingList;

	private WeeklyLatestRankingListAdapter latestAdapter;

	private View footView = null;

	/**
	 * Size of the count response. Paging stops when latestranking_index reaches it, and zero leads
	 * to the footer being hidden.
	 */
	private int latestranking_count;

	/**
	 * Rows received so far, used as the offset of the next page request.
	 */
	private int latestranking_index = 0;

	public static final int MSG_AMF_LATESTRANKING_LIST = 2;
	public static final int MSG_AMF_LATESTRANKING_COUNT = 3;
	public static final int MSG_AMF_LATESTRANKING_NULL = 4;
	
	/**
	 * Holds whichever response was assigned last, either the count result or the latest page,
	 * since both worker threads write it.
	 */
	private ArrayList<WeeklyLatestRankInfo> infos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(SplashView.isHDDevice)
			setContentView(R.layout.weekly_tournament_latest_ranking_hd);
		else
			setContentView(R.layout.weekly_tournament_latest_ranking);

		Game.getSocketService().setOnSocketHandler(mHandler);

		latestAdapter = new WeeklyLatestRankingListAdapter(this);
		mLatestRankingList = (ListView) findViewById(R.id.championship_winner_lv);
		footView = LayoutInflater.from(this).inflate(
				R.layout.championship_winner_list_item_footerview, null);
		mLatestRankingList.addFooterView(footView);
		mLatestRankingList.setAdapter(latestAdapter);
		mLatestRankingList.setOnScrollListener(onScrollListener);

		latestRankingListCount();
	}
	
	/**
	 * Offset of the last scroll-triggered request. Scrolling requests again only after a page has
	 * arrived and moved latestranking_index past it. For example, after the first 20 rows,
	 * reaching the end asks for offset 20 exactly once.
	 */
	private int query_latestranking_index;

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (totalItemCount <= 0) {
				return;
			}
			if(query_latestranking_index >= latestranking_index){
				return ;
			}
			// load the next page once the end of the list is reached
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				query_latestranking_index = latestranking_index;
				getWeeklyLatestlist(query_latestranking_index);
			}
		}

	};

	private Handler mRefreshTimerHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_AMF_LATESTRANKING_LIST:
				refreshLatestList((ArrayList)msg.obj);
				break;

			// The count is known at this point, so the first page is fetched from the current
			// index, which is 0.
			case MSG_AMF_LATESTRANKING_COUNT:
				getWeeklyLatestlist(latestranking_index);
				break;

			case MSG_AMF_LATESTRANKING_NULL:
				footView.setVisibility(View.INVISIBLE);
				break;

			}
		};
	};

	/**
	 * Registered as the socket handler in onCreate. Received events with arg1 16384 and a
	 * ByteHashMap payload go to the inherited handlerError.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SocketService.EVENT_RECEIVE:
				switch (msg.arg1) {
				case 16384:
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						handlerError((ByteHashMap) msg.obj);
						break;
					}
					break;
				}
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Counters are reset before the request. COUNT is posted even if the response is null, which
	 * leaves the count at 0.
	 */
	private void latestRankingListCount() {
		latestranking_count = 0;
		latestranking_index = 0;
		new Thread() {
			public void run() {
				infos = AmfService.weeklyLatestRankingList(""+0, ""+-1);
				if (infos != null){
					latestranking_count = infos.size();
				}
				mRefreshTimerHander.sendEmptyMessage(MSG_AMF_LATESTRANKING_COUNT);
			}
		}.start();
	}

	/**
	 * A count of zero posts NULL to hide the footer and then stops at the index check. Otherwise,
	 * for a count of 45, pages start at 0, 20 and 40, and fetching ends once the received rows
	 * reach 45. The guard reads latestranking_index rather than the argument.
	 */
	private void getWeeklyLatestlist(final int index) {
		if (latestranking_count == 0) {
			Message msg = mRefreshTimerHander.obtainMessage(MSG_AMF_LATESTRANKING_NULL, infos);
			mRefreshTimerHander.sendMessage(msg);
		}
		if (latestranking_index >= latestranking_count) {
			return;
		}
		footView.setVisibility(View.VISIBLE);
		int amfCount = 20;
		new Thread() {
			public void run() {
				infos = AmfService.weeklyLatestRankingList(""+index, ""+amfCount);
				Message msg = mRefreshTimerHander.obtainMessage(
						MSG_AMF_LATESTRANKING_LIST, infos);
				mRefreshTimerHander.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Hides the footer first, so it disappears even when a page comes back null or empty. An empty
	 * page leaves the index unchanged, so scrolling makes no new request.
	 */
	private void refreshLatestList(ArrayList<WeeklyLatestRankInfo> info) {
		footView.setVisibility(View.INVISIBLE);
		if(info==null||info.size()==0){
			return;
		}else{
		latestranking_index += info.size();
		for(WeeklyLatestRankInfo in:info){
			latestAdapter.add(in);
		}
		latestAdapter.notifyDataSetChanged();
		}
	}

}
