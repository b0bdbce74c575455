package com.seltebex.texaspoker.est.hd.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.gif.CircleTimer;
import com.seltebex.texaspoker.est.hd.model.BroadcastInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipBrocast;
import com.seltebex.texaspoker.est.hd.model.ChampionshipInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipListInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipRankList;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.Constant;
import com.seltebex.texaspoker.est.hd.model.EliminationInfo;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.Props;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.BroadcastUtils;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TableView extends BaseActivity {

	protected class TimerChampionshipBeginLasttime extends TimerTask {

		@Override
		public void run() {
			// cancel() only stops later runs. This run still decrements and posts message 3.
			if (begin_lastime <= 0)
				cancel();
			begin_lastime--;
			mChampionshipHandler.sendEmptyMessage(3);
		}
	}

	protected class TimerChampionshipBlindLasttime extends TimerTask {

		@Override
		public void run() {
			// Stops only on exactly 0, unlike the begin countdown, which stops on any value at or
			// below 0.
			if (blind_update_tm == 0L)
				cancel();
			blind_update_tm--;
			mChampionshipHandler.sendEmptyMessage(2);
		}
	}

	protected class TimerChampionshipTotaltime extends TimerTask {

		@Override
		public void run() {
			// This timer counts up and stops only when totaltime is -1. Each tick posts message 1.
			if (totaltime == -1L)
				cancel();
			totaltime++;
			mChampionshipHandler.sendEmptyMessage(1);
		}
	}

	private Button buyAllTable;
	private Button buyMyself;
	private TextView roomInfoTv = null;
	private byte roomInfoRoomType = 0;

	private long blind_update_tm;

	private PersonInformation personInformation = null;

	private Resources mResources = null;

	private View mViewRank100 = null;

	private DialogTools mProgressDlg = null;

	private Timer mTimerTotalTime = null;
	private Timer mTimerBlindUpdate = null;
	private Timer mTimerLastStartTime = null;

	private TimerChampionshipBeginLasttime mTaskBeginLasttime = null;
	private TimerChampionshipTotaltime mTaskChampionshipTotaltime = null;
	private TimerChampionshipBlindLasttime mTaskBlindLasttime = null;

	private EliminationInfo eliminationInfos = null;
	private String blindChange = null;

	private boolean isChampionBrocastServerEnterRoom = false;

	protected View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The flag is set before logout() is called.
			showProgressDialog();
			isChampionshipBrocastEnterRoom = true;
			Game.getSocketService().logout();
		}
	};
	private Dialog mDlgGift = null;

	private void updateBlindTime() {
		// 300 ticks of the one-second blind timer. Restarting the timer drops any countdown
		// already running.
		blind_update_tm = 300L;
		startBlindUpdateTimer();
		// Only elimination rooms that have already started get the blind notice. The check reads
		// the eliminationInfos held before this call, and the short-circuit means it is never read
		// outside an elimination room.
		if (!isEliminationRoom() || !eliminationInfos.isEliminationStart())
			return;
		eliminationInfos = Game.getHomeModel().getEliminationInfo();
		// Builds "small/big", each side passed through setUnit1. For example, blinds 100 and 200
		// give the two formatted values joined by "/".
		blindChange = (new StringBuilder(String.valueOf(CommonUtils.getInstance().setUnit1(
				eliminationInfos.getSmallBlind())))).append("/").toString()
				+ CommonUtils.getInstance().setUnit1(eliminationInfos.getBigBlind());
		CommonTools.showHintLong(this, getString(R.string.eliminiation_blind_change, blindChange));
		String infos = "";
		// Room types 10 to 15 pick elimination1 to elimination6. Any other type leaves the label
		// empty, so the text starts with the spaces.
		if (roomInfoRoomType == 10)
			infos = getString(R.string.elimination1);
		else if (roomInfoRoomType == 11)
			infos = getString(R.string.elimination2);
		else if (roomInfoRoomType == 12)
			infos = getString(R.string.elimination3);
		else if (roomInfoRoomType == 13)
			infos = getString(R.string.elimination4);
		else if (roomInfoRoomType == 14)
			infos = getString(R.string.elimination5);
		else if (roomInfoRoomType == 15)
			infos = getString(R.string.elimination6);
		String result = (new StringBuilder(String.valueOf(infos))).append("     ").toString()
				+ getString(R.string.tableview_blind_hd)
				+ ": "
				+ blindChange;
		roomInfoTv.setText(result);
	}

	private void getChampionshipSystime() {
		Game.getSocketService().cmd_client_command_championship_time();
	}

	private void getChampionRank100List() {
		showRank100ProgressBar();
		Game.getSocketService().cmd_client_command_championship_ranking_list();
	}

	private void showRank100ProgressBar() {
		ProgressBar progress = null;
		if (mViewRank100 != null) {
			progress = (ProgressBar) mViewRank100.findViewById(R.id.championship_table_100th_progressbar);
			// 0 is View.VISIBLE. This does nothing until mViewRank100 has been inflated.
			progress.setVisibility(0);
		}
	}

	private void dismissRank100ProgressBar() {
		ProgressBar progress = null;
		if (mViewRank100 != null) {
			progress = (ProgressBar) mViewRank100.findViewById(R.id.championship_table_100th_progressbar);
			progress.setVisibility(View.INVISIBLE);
		}
	}

	private void dismissDlg(Dialog dlg) {
		if (dlg != null)
			if (dlg.isShowing())
				dlg.dismiss();
	}

	/**
	 * Shows the player's ranking and the players left. It returns quietly when the championship
	 * info or rank list is missing.
	 */
	private void setTableRankInfo() {
		ChampionshipInfo championsInfo = Game.getHomeModel().getmChampionshipInfo();
		if (championsInfo == null)
			return;
		ChampionshipRankList championRankList = championsInfo.getmChampionshipRankList();
		if (championRankList == null)
			return;
		short ranking = championRankList.getRanking();
		short player_num = championRankList.getPlayer_left_num();
		String string1 = getString(R.string.championship_table_100th_list_mylist);
		String string2 = getString(R.string.championship_table_100th_list_playernum);
		if (roomInfoTv != null)
			roomInfoTv.setText(new StringBuilder(String.valueOf(string1)).append(ranking).append("  ").append(string2)
					.append(player_num).toString());
	}

	private void showProgressDialog() {
		if (mProgressDlg == null)
			mProgressDlg = new DialogTools(this);
		mProgressDlg.showProgressDialog();
	}

	private void dismissProgressDialog() {
		if (mProgressDlg != null)
			if (mProgressDlg.isShowProgressDialog())
				mProgressDlg.dismissProgressDialog();
		// Always cleared, so the next showProgressDialog builds a new DialogTools.
		mProgressDlg = null;
	}

	public void mClickChampionshipRank100Btn(View v) {
		showRank100Dlg();
	}

	private void startAllChampionshipTimer() {
		startTotaltimer();
		startLastStartTimer();
		startBlindUpdateTimer();
	}

	private void startTotaltimer() {
		// Stop first so at most one total-time task and Timer exist. A cancelled Timer cannot take
		// new tasks, so a fresh one is built. The first tick comes after 1 s, then one every 1 s.
		stopTotaltimer();
		if (mTimerTotalTime == null)
			mTimerTotalTime = new Timer();
		mTaskChampionshipTotaltime = new TimerChampionshipTotaltime();
		mTimerTotalTime.schedule(mTaskChampionshipTotaltime, 1000L, 1000L);
	}

	private void startLastStartTimer() {
		// Same rule as startTotaltimer: one begin-countdown task at a time, on a fresh Timer.
		stopLastStartTimer();
		if (mTimerLastStartTime == null)
			mTimerLastStartTime = new Timer();
		mTaskBeginLasttime = new TimerChampionshipBeginLasttime();
		mTimerLastStartTime.schedule(mTaskBeginLasttime, 1000L, 1000L);
	}

	private void startBlindUpdateTimer() {
		// Same rule as startTotaltimer: one blind task at a time, on a fresh Timer.
		stopBlindUpdateTimer();
		if (mTimerBlindUpdate == null)
			mTimerBlindUpdate = new Timer();
		mTaskBlindLasttime = new TimerChampionshipBlindLasttime();
		mTimerBlindUpdate.schedule(mTaskBlindLasttime, 1000L, 1000L);
	}

	private void stopTotaltimer() {
		// Cancel the task, then its Timer, and null both so the matching start method rebuilds
		// them.
		if (mTaskChampionshipTotaltime != null) {
			mTaskChampionshipTotaltime.cancel();
			mTaskChampionshipTotaltime = null;
		}
		if (mTimerTotalTime != null) {
			mTimerTotalTime.cancel();
			mTimerTotalTime = null;
		}
	}

	private void stopLastStartTimer() {
		if (mTaskBeginLasttime != null) {
			mTaskBeginLasttime.cancel();
			mTaskBeginLasttime = null;
		}
		if (mTimerLastStartTime != null) {
			mTimerLastStartTime.cancel();
			mTimerLastStartTime = null;
		}
	}

	private void stopBlindUpdateTimer() {
		if (mTaskBlindLasttime != null) {
			mTaskBlindLasttime.cancel();
			mTaskBlindLasttime = null;
		}
		if (mTimerBlindUpdate != null) {
			mTimerBlindUpdate.cancel();
			mTimerBlindUpdate = null;
		}
	}

	private void stopAllChampionshipTimer() {
		stopBlindUpdateTimer();
		stopLastStartTimer();
		stopTotaltimer();
	}

	@Override
	protected void showBrocastDlg() {
		ChampionshipInfo championsInfo = Game.getHomeModel().getmChampionshipInfo();
		if (championsInfo == null)
			return;
		ChampionshipBrocast mChampionshipBrocast = championsInfo.getmChampionshipBrocast();
		if (mChampionshipBrocast == null)
			return;
		ChampionshipListInfo mChampionshipListInfo = championsInfo.getChampionshipListInfo(mChampionshipBrocast
				.getField_id());
		if (mChampionshipListInfo == null)
			return;
		String left_minute = String.valueOf(mChampionshipBrocast.getLeft_minute());
		long first_money = mChampionshipListInfo.getFirst_money();
		int resId = R.drawable.broadcast_championship_start;
		String stitle = null;
		// The first prize picks the title: 500000, 1000000 and 2000000 have named strings, and
		// field type 10 uses the weekly title and logo. Anything else shows the formatted amount
		// with resId 0, which leaves the logo without a background.
		if (first_money == 500000L)
			stitle = getString(R.string.championship_name_50w);
		else if (first_money == 1000000L)
			stitle = getString(R.string.championship_name_100w);
		else if (first_money == 2000000L)
			stitle = getString(R.string.championship_name_200w);
		else if (mChampionshipListInfo.getField_type() == 10) {
			resId = R.drawable.broadcast_weekchampionship;
			stitle = getString(R.string.championship_btn_list2);
		} else {
			stitle = CommonUtils.getInstance().setUnit(first_money);
			resId = 0;
		}
		Spanned msgStr = null;
		// Left minutes "1" and "5" have their own strings; every other value uses enter2. Title
		// and minutes are wrapped in font tags for Html.fromHtml.
		if (left_minute.equals("1"))
			msgStr = Html.fromHtml(getString(R.string.broadcast_championship_start_enter1,
					(new StringBuilder("<font color=#ffc002>")).append(stitle).append("</font>").toString(),
					(new StringBuilder("<font color=#ffc002>")).append(left_minute).append("</font>").toString()));
		else if (left_minute.equals("5"))
			msgStr = Html.fromHtml(getString(R.string.broadcast_championship_start_enter3,
					(new StringBuilder("<font color=#ffc002>")).append(stitle).append("</font>").toString(),
					(new StringBuilder("<font color=#ffc002>")).append(left_minute).append("</font>").toString()));
		else
			msgStr = Html.fromHtml(getString(R.string.broadcast_championship_start_enter2,
					(new StringBuilder("<font color=#ffc002>")).append(stitle).append("</font>").toString(),
					(new StringBuilder("<font color=#ffc002>")).append(left_minute).append("</font>").toString()));
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.broadcast_enter_championship,
				null);
		view.setBackgroundResource(R.drawable.broadcast_start_bg);
		// Tapping the banner runs clickListener.
		view.setOnClickListener(clickListener);
		ImageView broadcast_logo = (ImageView) view.findViewById(R.id.broadcast_logo);
		TextView broadcast_msg_tv = (TextView) view.findViewById(R.id.broadcast_msg_tv);
		final TextView broadcast_timer_tv = (TextView) view.findViewById(R.id.broadcast_timer_tv);
		broadcast_msg_tv.setText(msgStr);
		broadcast_logo.setBackgroundResource(resId);
		CircleTimer mCircleTimer = (CircleTimer) view.findViewById(R.id.broadcast_circletimer);
		mCircleTimer.setHandler(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				broadcast_timer_tv.setText((new StringBuilder()).append(msg.obj).toString());
			}
		});
		// The banner is registered with the timer list before it is shown.
		BroadcastInfo mBroadcastInfo = new BroadcastInfo(view, 10000);
		BroadcastUtils.getInstance().addTimer(mBroadcastInfo);
		BroadcastUtils.getInstance().showBroadcast(this, mBroadcastInfo);
		CommonTools.DebugLog("TableView", "showBrocastDlg");
	}

	private void enterchampionshipRoom() {
		ChampionshipInfo championsInfo = Game.getHomeModel().getmChampionshipInfo();
		if (championsInfo == null)
			return;
		ChampionshipBrocast mChampionshipBrocast = championsInfo.getmChampionshipBrocast();
		if (mChampionshipBrocast == null)
			return;
		// The flag is set before the enter request is sent. Field type 10 enters with room type
		// 18, others with 17.
		isChampionBrocastServerEnterRoom = true;
		if (mChampionshipBrocast.getField_type() == 10) {
			enterRoom(mChampionshipBrocast.getField_id(), (byte) 18);
		} else {
			enterRoom(mChampionshipBrocast.getField_id(), (byte) 17);
		}
	}

	private void enterRoom(int roomId, byte roomType) {
		showProgressDialog();
		Game.getSocketService().enterRoom(roomId, roomType);
	}

	protected void enterRoom(ByteHashMap hashMap) {
		// This activity finishes and a new TableView starts with the room read from the server
		// map. The extra names here are what the new TableView receives.
		finish();
		byte roomMaxPlayerNums = hashMap.getByte((byte) 21);
		byte roomTye = hashMap.getByte((byte) 19);
		int roomId = hashMap.getInt((byte) 18);
		int smallBlind = hashMap.getInt((byte) 25);
		int bigBlind = hashMap.getInt((byte) 26);
		Intent intent = new Intent();
		intent.setClass(this, TableView.class);
		intent.putExtra("FastStart", false);
		intent.putExtra("RoomMaxPlayerNums", roomMaxPlayerNums);
		intent.putExtra("roomType", roomTye);
		intent.putExtra("roomId", roomId);
		intent.putExtra("smallBlind", smallBlind);
		intent.putExtra("bigBlind", bigBlind);
		startActivity(intent);
	}

	public void showFacebookDialog(View view) {
		sendRequestDialog();
		CommonTools.trackButtonClick("A_\u9080\u8bf7\u597d\u53cb", this);
	}

	public void showRechargeDlg(View view) {
		CommonTools.startActivity(this, RechargeActivity.class);
		CommonTools.trackButtonClick("A_\u623f\u95f4\u5546\u57ce", this);
	}

	private void showGifDlg(TablePlayer tablePlayer) {
		// Returns without change while a gift dialog is already showing.
		if (mDlgGift != null)
			if (mDlgGift.isShowing())
				return;
		// Gifts need the player seated; this check runs before the null check on tablePlayer.
		if (!personInformation.getSitdown()) {
			CommonTools.showHintShort(this, R.string.gift_toast);
			return;
		}
		if (tablePlayer == null)
			return;
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.table_gift, null);
		ArrayList<View> views = new ArrayList<View>();
		ViewPager giftViewPager = (ViewPager) view.findViewById(R.id.gift_viewpager);
		switchGiftLayout(view, R.id.gift_shop);
		LinearLayout pointLayout = (LinearLayout) view.findViewById(R.id.gift_points);
		buyMyself = (Button) view.findViewById(R.id.gift_buy);
		if (tablePlayer.getUserId() == personInformation.getUserId())
			buyMyself.setText(R.string.gift_buy);
		else
			buyMyself.setText(R.string.gift_buy2);
		buyAllTable = (Button) view.findViewById(R.id.gift_buy_for_table);
		Button mBtnShop = (Button) view.findViewById(R.id.gift_shop);
		Button mBtnMygift = (Button) view.findViewById(R.id.gift_btn_mygift);
		// Both buy buttons start disabled with their pressed backgrounds.
		buyAllTable.setEnabled(false);
		buyMyself.setEnabled(false);
		buyAllTable.setBackgroundResource(R.drawable.championship_join_dialog_btn_cancel_press);
		buyMyself.setBackgroundResource(R.drawable.championship_join_dialog_btn_join_press);
		buyMyself.setOnClickListener(mListenerGift);
		buyAllTable.setOnClickListener(mListenerGift);
		mBtnShop.setOnClickListener(mListenerGift);
		mBtnMygift.setOnClickListener(mListenerGift);
		CommonUI.setupViewOnClickListener(view, R.id.table_gift_close_btn, mListenerGift);
		mBtnShop.setTag(view);
		mBtnMygift.setTag(view);
		ArrayList<Props> propsArrayList = Game.getHomeModel().getListProps();
		// With no props loaded, the props request is sent and no dialog appears, so the user has
		// to open it again.
		if (propsArrayList == null || propsArrayList.size() == 0) {
			CommonTools.httpRequest(null, Constant.PROPS_URL, 0);
			return;
		}
		int proCount = propsArrayList.size();
		int pageCount = 0;
		// Pages of 10 props, rounded up. For example, 23 props give 3 pages: 0-9, 10-19 and 20-22.
		if (proCount % 10 == 0)
			pageCount = proCount / 10;
		else
			pageCount = 1 + proCount / 10;
		ImageView[] pointViews = new ImageView[pageCount];
		GridView gridView = null;
		int pointSize = (int) mResources.getDimensionPixelSize(R.dimen.layy10);
		int pointMargin = (int) mResources.getDimensionPixelSize(R.dimen.layx10);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(pointSize,
				pointSize);
		params.leftMargin = pointMargin;
		for (int i = 0; i < pageCount; i++) {
			gridView = (GridView) inflater.inflate(R.layout.gift_gv, null);
			int start = i * 10;
			int end = start + 10;
			if (end > proCount)
				end = proCount;
			// subList is a view backed by propsArrayList.
			List<Props> subProps = propsArrayList.subList(start, end);
			GiftViewGridAdapter gridAdapter = new GiftViewGridAdapter(this, subProps);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(itemClickListener);
			views.add(gridView);
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			pointViews[i] = imageView;
			// The first page gets gift_dot and the rest gift_dot_hl, one dot per page.
			if (i == 0)
				imageView.setBackgroundResource(R.drawable.gift_dot);
			else
				imageView.setBackgroundResource(R.drawable.gift_dot_hl);
			pointLayout.addView(imageView);
		}
		// views holds at least one grid here because propsArrayList was not empty. The first grid
		// carries the target player, and both buy buttons point at that grid.
		View firstView = views.get(0);
		if (firstView != null) {
			firstView.setTag(tablePlayer);
			buyMyself.setTag(firstView);
			buyAllTable.setTag(firstView);
		}
		giftViewPager.setOnPageChangeListener(new PagerChangeListener(pointViews, views, buyMyself, buyAllTable,
				tablePlayer));
		GiftViewPagerAdapter mPagerAdapter = new GiftViewPagerAdapter(views);
		giftViewPager.setAdapter(mPagerAdapter);
		// The dialog size comes from dimension resources. Cancelling by back or by touching
		// outside is allowed.
		int dialogWidth = mResources.getDimensionPixelSize(R.dimen.layx636);
		int dialogHeight = mResources.getDimensionPixelSize(R.dimen.layy450);
		mDlgGift = new Dialog(this, R.style.Theme_Style_Dialogstyle);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(dialogWidth, dialogHeight);
		mDlgGift.setCancelable(true);
		mDlgGift.setCanceledOnTouchOutside(true);
		mDlgGift.setContentView(view, lp);
		mDlgGift.show();
	}

	private void showMygift(View view) {
		if (view == null)
			return;
		Button useBtn = (Button) view.findViewById(R.id.gift_use_btn);
		ArrayList<Props> propsArrayList = personInformation.getProps();
		// With no owned props, the use button is hidden, gift_tv is shown and user info is
		// reloaded. The pages are not built.
		if (propsArrayList == null || propsArrayList.size() <= 0) {
			useBtn.setVisibility(View.INVISIBLE);
			CommonResources.getInstance().loadUserInfo();
			CommonUI.setViewGone(view, R.id.gift_tv, true);
			return;
		}
		CommonUI.setViewGone(view, R.id.gift_tv, false);
		ViewPager giftViewPager = (ViewPager) view.findViewById(R.id.gift_viewpager2);
		// A pager that already has children was built before, so it is left as it is.
		if (giftViewPager.getChildCount() > 0)
			return;
		LinearLayout pointLayout = (LinearLayout) view.findViewById(R.id.gift_points2);
		pointLayout.removeAllViews();
		giftViewPager.removeAllViews();
		useBtn.setOnClickListener(mListenerGift);
		LayoutInflater inflater = LayoutInflater.from(this);
		ArrayList<View> views = new ArrayList<View>();
		int proCount = propsArrayList.size();
		int pageCount = 0;
		if (proCount % 10 == 0)
			pageCount = proCount / 10;
		else
			pageCount = 1 + proCount / 10;
		ImageView[] pointViews = new ImageView[pageCount];
		GridView gridView = null;
		int pointSize = (int) mResources.getDimensionPixelSize(R.dimen.layy10);
		int pointMargin = (int) mResources.getDimensionPixelSize(R.dimen.layx10);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(pointSize,
				pointSize);
		params.leftMargin = pointMargin;
		for (int i = 0; i < pageCount; i++) {
			gridView = (GridView) inflater.inflate(R.layout.gift_gv, null);
			int start = i * 10;
			int end = start + 10;
			if (end > proCount)
				end = proCount;
			List<Props> subProps = propsArrayList.subList(start, end);
			GiftViewGridAdapter gridAdapter = new GiftViewGridAdapter(this, subProps);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(itemClickListener);
			views.add(gridView);
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			pointViews[i] = imageView;
			if (i == 0)
				imageView.setBackgroundResource(R.drawable.gift_dot);
			else
				imageView.setBackgroundResource(R.drawable.gift_dot_hl);
			pointLayout.addView(imageView);
		}
		View firstView = views.get(0);
		useBtn.setTag(firstView);
		// This pager has a single button and no target player, so the second button and player are
		// passed as null.
		giftViewPager.setOnPageChangeListener(new PagerChangeListener(pointViews, views, useBtn, null, null));
		GiftViewPagerAdapter mPagerAdapter = new GiftViewPagerAdapter(views);
		giftViewPager.setAdapter(mPagerAdapter);
	}
}
