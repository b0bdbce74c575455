/*
 * Shows a ranking screen with three tabs: all players, friends and rules, where the two ranking
 * lists load pages of 20 rows from the server as the user scrolls. On start a background thread
 * fetches both totals, and then the handler requests the first page of each list. Each page is
 * fetched on its own thread and handed back to the UI thread through mHandler, whose message code,
 * ALL_PLAYERS or FRIENDS, says which list and counters to update. all_index and friend_index count
 * the rows loaded so far, while the query indices record where the last scroll request began, so a
 * list asks again only after new rows have arrived.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.model.DaJiaLeCount;
import com.seltebex.texaspoker.est.hd.model.DaJiaLeModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 功能：得了排行
 *
 */
public class DaJiaLeActivity extends Activity {
    /**
     * 滚动过程中选择显示所有玩家
     */
    public static final int ALL_PLAYERS = 0;
    /**
     * 滚动过程中选择显示我的好友
     */
    public static final int FRIENDS = 1;
    /**
     * 第一次查询
     */
    public static final int QUERY_COUNT = 3;
    
    private TabHost mTabHost = null;
    private ListView mLVAllPlayers;
    private ListView mLVMyFriends;
    private LayoutInflater mInflater = null;
    private DajialeAdapter mAdapterAll;
    private DajialeAdapter mAdapterFriend;
    /**
     * 所有玩家的查询数据总量
     */
    private int allplayers_count;
    /**
     * 好友玩家的查询数据总量
     */
    private int myfriend_count;
    /** 当前页面查询的用户总量 */
    private int all_index = 0;
    /** 好友玩家当前页面用户总量的index*/
    private int friend_index = 0;
    /** 滚动到index的位置查询*/
    private int query_all_index;
    /**
     * Friend counterpart of query_all_index: the loaded count at the last scroll request, compared
     * with friend_index so that one request goes out per page.
     */
    private int query_friend_index;
    /**
     * Footer rows shown while a page is loading and hidden again when its reply arrives.
     */
    private View footViewAll;
    private View footViewFriend;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.dajiale);
	setupView();
    }

    private void setupView() {
	mTabHost = (TabHost)findViewById(R.id.dajiale_tabhost);  
	mTabHost.setup();
	mInflater = LayoutInflater.from(this);
		
	// Each tab indicator is a button inflated from title_button and given a left, middle or right
	// background matching its tab order.
	Button allplayer= (Button) mInflater.inflate(R.layout.title_button, null);
	allplayer.setText(R.string.djl_players);
	allplayer.setBackgroundResource(R.drawable.shop_btn_left_selector);
	
	Button myfriend = (Button) mInflater.inflate(R.layout.title_button, null);
	myfriend.setText(R.string.friend_title);
	myfriend.setBackgroundResource(R.drawable.shop_btn_middle_selector);
	
	Button gamerule = (Button) mInflater.inflate(R.layout.title_button, null);
	gamerule.setText(R.string.championship_rule);
	gamerule.setBackgroundResource(R.drawable.shop_btn_right_selector);
		
	// Tab contents are views already in the dajiale layout, found by id.
	mTabHost.addTab(mTabHost.newTabSpec("allplayers").setIndicator(allplayer).setContent(R.id.dajiale_allplayers_layout)); 
	mTabHost.addTab(mTabHost.newTabSpec("myfriends").setIndicator(myfriend).setContent(R.id.dajiale_myfriends_layout)); 
	mTabHost.addTab(mTabHost.newTabSpec("rules").setIndicator(gamerule).setContent(R.id.dajiale_rule_layout)); 
	
	mTabHost.setCurrentTab(0);
		
		ImageButton close = (ImageButton)findViewById(R.id.djl_close);
		close.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
			
		});
		
		mLVAllPlayers = (ListView)findViewById(R.id.djl_allplayer_lv);
		mLVMyFriends = (ListView)findViewById(R.id.djl_myplayer_lv);
		mAdapterAll = new DajialeAdapter(this);
		mAdapterFriend = new DajialeAdapter(this);
		footViewAll = mInflater.inflate(R.layout.championship_winner_list_item_footerview, null);
		footViewFriend = mInflater.inflate(R.layout.championship_winner_list_item_footerview, null);
		// Footers start INVISIBLE, keeping their space but showing nothing until a page is
		// requested; they are added before setAdapter, which older Android versions require.
		footViewAll.setVisibility(View.INVISIBLE);
		footViewFriend.setVisibility(View.INVISIBLE);
		mLVAllPlayers.addFooterView(footViewAll);
		mLVMyFriends.addFooterView(footViewFriend);
		mLVAllPlayers.setAdapter(mAdapterAll);
		mLVMyFriends.setAdapter(mAdapterFriend);
		mLVAllPlayers.setOnScrollListener(onScrollListenerAll);
		mLVMyFriends.setOnScrollListener(onScrollListenerFriend);
		// Totals are fetched first because queryDaJiaLe returns at once while a list's loaded
		// count is not below its total, and both totals start at 0.
		queryDaJiaLeCount();
    }
    /**
	 * 查询得了排行总人数
	 */
    private void queryDaJiaLeCount() {
	new Thread(){
	    @Override
	    public void run() {
		// If the count request returns null, no message is posted and neither list loads.
		DaJiaLeCount count = AmfService.queryDaJiaLeCount();
		if(count == null)
		    return;
		allplayers_count = count.getAll_count();
		myfriend_count = count.getFriend_count();
		// The totals are written on this worker thread and read by the handler after this message
		// arrives.
		mHandler.sendEmptyMessage(QUERY_COUNT);
	    }
	}.start();
    }
    /**
	 * 查询每次特定数量的得了数据
	 * @param position 起始位置
	 * @param isFriend  isFriend==0,查找所有玩家的排行榜,isFriend==1,查找好友的排行榜
	 */
    private void queryDaJiaLe(int position,final int isFriend) {
    // A list stops loading once all its rows are loaded; e.g. total 45 with 40 loaded still
    // fetches, while 45 loaded stops.
    if(isFriend == ALL_PLAYERS){
    	if(all_index>=allplayers_count)
    		return;
    	else
    		footViewAll.setVisibility(View.VISIBLE);
    }else{
    	if(friend_index>=  myfriend_count)
    		return;
    	else
    		footViewFriend.setVisibility(View.VISIBLE);
    	
    }
	// Asks for 20 rows starting at index, with isFriend as the list selector, all sent as strings.
	final int index = position;
	new Thread(){
    	@Override
    	public void run() {
    		ArrayList<DaJiaLeModel> mDaJiaLeList = AmfService.queryDaJiaLe(String.valueOf(isFriend),String.valueOf(index),String.valueOf(20));
    		// The message code is isFriend itself, so ALL_PLAYERS and FRIENDS double as handler
    		// codes; the list travels as msg.obj and may be null.
    		Message msg = mHandler.obtainMessage(isFriend,mDaJiaLeList);
    		mHandler.sendMessage(msg);
    	}
	}.start();
	}
    
    /**更新listview*/
    private void refreshData(int type, ArrayList<DaJiaLeModel> daJiaLes) {
    	// Only a non-empty page advances the loaded count, e.g. 20 rows move all_index from 20 to
    	// 40, and its rows are appended after those already shown.
    	if(type == ALL_PLAYERS){
    		footViewAll.setVisibility(View.INVISIBLE);
        	if(daJiaLes == null||daJiaLes.size() == 0)
        		return;
        	else{
        		all_index = all_index + daJiaLes.size();
        		Iterator<DaJiaLeModel> iter = daJiaLes.iterator();
        		while(iter.hasNext()){
        			mAdapterAll.add(iter.next());
        			}
        		mAdapterAll.notifyDataSetChanged();
        		}
    	}else{
    		footViewFriend.setVisibility(View.INVISIBLE);
    		if(daJiaLes == null||daJiaLes.size() == 0)
        		return;
        	else{
        		friend_index = friend_index + daJiaLes.size();
        		Iterator<DaJiaLeModel> iter = daJiaLes.iterator();
        		while(iter.hasNext()){
        			mAdapterFriend.add(iter.next());
        			}
        		mAdapterFriend.notifyDataSetChanged();
        		}
    	}
    }
    
    /**
     * Created on the UI thread, so handleMessage runs there and can touch the adapters and footers
     * that the worker threads must not.
     */
    private Handler mHandler = new Handler(){

	    @Override
        public void handleMessage(Message msg) {
	    Object obj = msg.obj;
		switch(msg.what){
	    case ALL_PLAYERS:
	    	// A null list reaches refreshData too, so the footer is hidden for a failed reply.
	    	refreshData(ALL_PLAYERS, (ArrayList<DaJiaLeModel>)obj);
	    	break;
	    case FRIENDS:
	    	refreshData(FRIENDS, (ArrayList<DaJiaLeModel>) obj);
	    	break;
	    case QUERY_COUNT:
	    	// Both first pages are requested from all_index, which is 0 before any rows have
	    	// loaded.
	    	queryDaJiaLe(all_index,ALL_PLAYERS);
	    	queryDaJiaLe(all_index,FRIENDS);
	    	break;
	    default:
	    		break;
		}
	}
	};
	
	 private AbsListView.OnScrollListener onScrollListenerAll = new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				if(totalItemCount <= 0) {
					return;
				}
				// Allows one request per page: query_all_index is set when a request goes out, and
				// only a reply with rows raises all_index past it. E.g. with 20 rows loaded,
				// reaching the end requests from 20, and later scrolling is ignored until rows 20
				// to 39 arrive.
				if(query_all_index >= all_index) {
					return;
				}
				// The end is reached when the last visible item is the last item, with the footer
				// counted in totalItemCount.
				if(firstVisibleItem + visibleItemCount == totalItemCount) {
					query_all_index = all_index;
					queryDaJiaLe(query_all_index,ALL_PLAYERS);
				}
			}
		};
		
		private AbsListView.OnScrollListener onScrollListenerFriend = new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				if(totalItemCount <= 0) {
					return;
				}
				// Same one-request-per-page guard as the all-players list, using the friend
				// counters.
				if(query_friend_index >= friend_index) {
					return;
				}
				
				if(firstVisibleItem + visibleItemCount == totalItemCount) {
					query_friend_index = friend_index;
					queryDaJiaLe(query_friend_index,FRIENDS);
				}
			}
		};
}
