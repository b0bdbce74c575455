/*
 * Shows the weekly tournament history ranking as a list that loads pages as the user scrolls,
 * above a header holding the current player's own record. onCreate starts a background request at
 * offset 0 with count -1 and stores the result in infos. Its size becomes historyranking_count,
 * and its last element fills the header. When the COUNT message arrives, the first page of 20 is
 * fetched from historyranking_index. Each page result advances that index and fills the adapter.
 * Worker threads only set fields and post messages; all view work runs in mRefreshTimerHander.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.Constant;
import com.seltebex.texaspoker.est.hd.model.WeeklyHistoryRankInfo;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.Game;

import java.util.ArrayList;

public class WeeklyTournamentHistoryRankingView extends BaseActivity {

	private ListView mHistoryRankingList;

	private WeeklyHistoryRankingListAdapter historyAdapter;

	private View footView = null;
	
	/**
	 * Number of records returned by the count request. Page fetching stops once
	 * historyranking_index reaches it, and zero hides the footer without any page request.
	 */
	private int historyranking_count;
	
	/**
	 * Total records received across all pages so far, counted before filtering. It is the offset
	 * for the next page request.
	 */
	private int historyranking_index = 0;
	
	/**
	 * Message codes for mRefreshTimerHander: LIST carries one page, COUNT signals that the count
	 * request finished, and NULL hides the footer.
	 */
	public static final int MSG_AMF_HISTORYRANKING_LIST = 2;
	public static final int MSG_AMF_HISTORYRANKING_COUNT = 3;
	public static final int MSG_AMF_HISTORYRANKING_NULL = 4;
	/**
	 * Result of the count request, whose last element the COUNT case treats as the current
	 * player's own record.
	 */
	private ArrayList<WeeklyHistoryRankInfo> infos;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	private ImageView myPic;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(SplashView.isHDDevice)
			setContentView(R.layout.weekly_tournament_history_ranking_hd);
		else
			setContentView(R.layout.weekly_tournament_history_ranking);
		
		Game.getSocketService().setOnSocketHandler(mHandler);
		
		historyAdapter = new WeeklyHistoryRankingListAdapter(this);
		mHistoryRankingList = (ListView) findViewById(R.id.weekly_tournament_history_ranking);
		footView = LayoutInflater.from(this).inflate(R.layout.championship_winner_list_item_footerview, null);
		mHistoryRankingList.addFooterView(footView);
		mHistoryRankingList.setAdapter(historyAdapter);
		mHistoryRankingList.setOnScrollListener(onScrollListener);
		
		historyRankingListCount();
		
		myPic = (ImageView) findViewById(R.id.my_pic);
	}

	/**
	 * Offset of the last page requested from scrolling. onScroll only asks for more when this is
	 * below historyranking_index, that is, after the previous page has arrived. For example, the
	 * first page brings 20 rows, so the index becomes 20; reaching the end then requests offset
	 * 20, and later scroll events are ignored until the index reaches 40.
	 */
	private int query_historyranking_index;
	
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
			if(query_historyranking_index >= historyranking_index){
				return ;
			}
			// load the next page once the end of the list is reached
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				query_historyranking_index = historyranking_index;
				getWeeklyHistorylist(query_historyranking_index);
			}
		}

	};
	
	private Handler mRefreshTimerHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_AMF_HISTORYRANKING_LIST:
				refreshHistoryList((ArrayList)msg.obj);
				break;

			case MSG_AMF_HISTORYRANKING_COUNT:
				// Requests the first page at the current index, which is 0 after
				// historyRankingListCount, then fills the header from the last entry of infos.
				getWeeklyHistorylist(historyranking_index);
				
				// the last entry holds the current player's own record
				if(infos!=null&&infos.size()>0){
					// A utype of "0" selects the Facebook photo URL at size 60. Any other utype
					// parses the uid with Integer.parseInt for the visitor photo URL.
					String url = infos.get(infos.size()-1).getUtype().equals("0")?Constant.getFacebookPhotoUrl(infos.get(infos.size()-1).getUid(), 60):
							Constant.getVisitorPhotoUrl(Integer.parseInt(infos.get(infos.size()-1).getUid()));
				    imageLoader.displayImage(url, myPic);
				}
				if(infos!=null&&infos.size()!=0){
					CommonUI.setTextViewString(WeeklyTournamentHistoryRankingView.this, R.id.my_name,infos.get(infos.size()-1).getNickname());
					
					// The last-participation line is only written when the last game time is
					// non-empty, because it is parsed with Long.parseLong.
					if(!infos.get(infos.size()-1).getLastGameTime().equals("")){
						CommonUI.setTextViewString(WeeklyTournamentHistoryRankingView.this, R.id.last_time,getString(R.string.last_participation)+": "+CommonUtils.changeSecondToMonthFormat(Long.parseLong(infos.get(infos.size()-1).getLastGameTime())));
					}
					CommonUI.setTextViewString(WeeklyTournamentHistoryRankingView.this, R.id.last_ranking,getString(R.string.last_result)+": "+infos.get(infos.size()-1).getLastRank());
					CommonUI.setTextViewString(WeeklyTournamentHistoryRankingView.this, R.id.join_count,getString(R.string.tournaments_played)+": "+infos.get(infos.size()-1).getPlayTimes());
					CommonUI.setTextViewString(WeeklyTournamentHistoryRankingView.this, R.id.champion_count,getString(R.string.victories)+": "+infos.get(infos.size()-1).getFirstCount());
					CommonUI.setTextViewString(WeeklyTournamentHistoryRankingView.this, R.id.award_count,getString(R.string.prizes_won)+": "+infos.get(infos.size()-1).getPrizesCount());
				}else
					return;
				break;

			case MSG_AMF_HISTORYRANKING_NULL:
				// Sent by getWeeklyHistorylist when the count is zero.
				footView.setVisibility(View.INVISIBLE);
				break;

			}
		};
	};

	/**
	 * Registered with the socket service in onCreate. Received events with arg1 16384 and a
	 * ByteHashMap payload go to the inherited handlerError; all other messages are ignored.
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
	 * Resets both counters before the request. COUNT is posted even when the result is null, in
	 * which case the count stays 0.
	 */
	private void historyRankingListCount() {
		historyranking_count = 0;
		historyranking_index = 0;
		new Thread() {
			public void run() {
				infos = AmfService.weeklyHistoryRankingList(""+0, ""+-1);
				if (infos != null){
					historyranking_count = infos.size();
				}
				mRefreshTimerHander.sendEmptyMessage(MSG_AMF_HISTORYRANKING_COUNT);
			}
		}.start();
	}
	
	/**
	 * With a count of zero, this posts NULL and then returns, because the index 0 is not below 0.
	 * The stop check reads historyranking_index, not the index argument. Example with a count of
	 * 45: pages are requested at offsets 0, 20 and 40. If the last page returns 5 rows, the index
	 * becomes 45 and no further request is made.
	 */
	private void getWeeklyHistorylist(final int index) {
		if (historyranking_count == 0) {
			Message msg = mRefreshTimerHander.obtainMessage(
					MSG_AMF_HISTORYRANKING_NULL, infos);
			mRefreshTimerHander.sendMessage(msg);
		}
		if (historyranking_index >= historyranking_count) {
			return;
		}
		footView.setVisibility(View.VISIBLE);
        int amfCount = 20;
		new Thread() {
			public void run() {
				// Kept apart from infos, which holds the count result with the player's own
				// record last.
				ArrayList<WeeklyHistoryRankInfo> page = AmfService.weeklyHistoryRankingList(""+index, ""+amfCount);
				Message msg = mRefreshTimerHander.obtainMessage(
						MSG_AMF_HISTORYRANKING_LIST, page);
				mRefreshTimerHander.sendMessage(msg);
			}
		}.start();
	}

	private void refreshHistoryList(ArrayList<WeeklyHistoryRankInfo> info) {
		// The footer is hidden for every result, including a null or empty page.
		footView.setVisibility(View.INVISIBLE);
		if(info==null||info.size()==0){
			return;
		}else{
		// The index grows by the full page size even for entries skipped below, so the next offset
		// follows the server's numbering.
		historyranking_index += info.size();
		for(WeeklyHistoryRankInfo in:info){
			// Only entries whose last game time is empty are added to the adapter.
			if(in.getLastGameTime().equals("")){
				historyAdapter.add(in);
			}
		}
		historyAdapter.notifyDataSetChanged();
		}
	}

}
