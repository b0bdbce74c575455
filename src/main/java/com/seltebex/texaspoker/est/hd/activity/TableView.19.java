package com.seltebex.texaspoker.est.hd.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.model.ChampionshipInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipRankList;
import com.seltebex.texaspoker.est.hd.model.ChampionshipRankPlayerInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipSystimeInfo;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.DialogModel;
import com.seltebex.texaspoker.est.hd.model.EliminationInfo;
import com.seltebex.texaspoker.est.hd.model.EliminationResultInfo;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableView extends BaseActivity {

	private ImageView userPokerOneIv = null;
	private ImageView userPokerTwoIv = null;
	private ImageView userPokerOneIv1 = null;
	private ImageView userPokerTwoIv1 = null;
	private byte roomInfoRoomType = (byte) 0;
	private byte s_tablePlayers = 9;
	
	private Dialog playerInfoDlg = null;
	private DialogTools dialogTools = null;
	private TableInfo tableInfo = null;
	private PersonInformation personInformation = null;
	private Dialog cardtypeDlg = null;
	private Resources mResources = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean isTimeout = false;
	private DialogModel dialogModel = null;
	private PopupWindow mPopupChat = null;
	private View mChatConvert = null;
	
	private GridView fixedexpressionGv;
	private ListView fixedwordLv;
	private ImageView arrowImg1;
	private ImageView arrowImg2;
	
	private List<Map<String, Object>> chatWordsList;
	private EliminationResultAdapter resultAdapter;
	private ListView eliminationResultList;
	
	
	private Dialog mGameoverDlg = null;
	private long begin_lastime;
	private long totaltime;
	private long blind_update_tm;
	private View mViewRank100 = null;
	private View mViewGameover = null;
	private ChampionshipRank100ListAdapter mRank100ListAdapter = null;
	private Dialog eliminationResultDlg = null;
	private EliminationInfo eliminationInfos = null;
	private Dialog mDlgGift = null;
	private Dialog mDlgGetAllHappy;
	
	private void sendChat(byte cType, String info) {

		if (null == personInformation) {
			return;
		}

		int id = personInformation.getUserId();
		String sName = personInformation.getNick();

		// A user id of 0 or an empty nick means there is no identity to send with, so nothing is
		// sent.
		if (id == 0 || sName == null || "".equals(sName)) {
			return;
		}

		// getBytes uses the platform default charset for both the content and the name.
		byte[] content = info.getBytes();
		byte[] name = sName.getBytes();

		Game.getSocketService().chat(id, cType, content, name);
		closePopupChat();
	}
	private void clearEditTVChat() {

		if (mChatConvert == null) {
			return;
		}

		EditText et = (EditText) mChatConvert.findViewById(R.id.chat_et);
		
		et.setText("");
	}
	
	
	private void sendEtMsg(String info) {

		// The popup closes even when info is empty; the edit text is still cleared afterwards.
		closePopupChat();
		
		if (mChatConvert == null) {
			return;
		}

		EditText et = (EditText) mChatConvert.findViewById(R.id.chat_et);
		
		if (info != null && !"".equals(info)) {
			// Typed text goes out as chat type 2; sendEtExpre sends type 3.
			sendChat((byte) 2, info);
		}
		
		et.setText("");
	}

	private void sendEtExpre(String info) {
		if (mChatConvert == null) {
			return;
		}
		// Only a seated player may send an expression. When personInformation is null this check
		// passes, and sendChat then drops the message.
		if((personInformation != null) && ! personInformation.getSitdown()){
			CommonTools.showHintShort(this, R.string.sitdown_can_use_expression);
			return;
		}
		sendChat((byte) 3, info);
	}
	private void chatExpreList() {
		fixedexpressionGv.setVisibility(View.VISIBLE);
		fixedwordLv.setVisibility(View.GONE);
		arrowImg1.setVisibility(View.VISIBLE);
		arrowImg2.setVisibility(View.INVISIBLE);
	}
	private void chatWordsList() {
		fixedexpressionGv.setVisibility(View.GONE);
		fixedwordLv.setVisibility(View.VISIBLE);
		arrowImg1.setVisibility(View.INVISIBLE);
		arrowImg2.setVisibility(View.VISIBLE);
	}
	private void closePopupChat() {
		// The reference is cleared only if the popup was showing; a hidden popup is kept.
		if (mPopupChat != null && mPopupChat.isShowing()) {
			mPopupChat.dismiss();
			mPopupChat = null;
		}
	}
	private void closeCardTypeDialog() {
		if (cardtypeDlg != null && cardtypeDlg.isShowing()) {
			cardtypeDlg.dismiss();
			cardtypeDlg = null;
		}
	}
	private void closeOthersDialog() {
		if (playerInfoDlg != null && playerInfoDlg.isShowing()) {
			playerInfoDlg.dismiss();
			playerInfoDlg = null;
		}
	}
	/**
	 * This does not touch mGameoverDlg or eliminationResultDlg.
	 */
	private void closeAllDialog() {
		closeOthersDialog();
		closePopupChat();
		closeCardTypeDialog();
		dismissDlg(mDlgGift);
		dismissDlg(mDlgGetAllHappy);
	}
	
	
	
	private void setUserPokerHignLight() {
		// A six-seat table uses the "1" pair of card views; every other size uses the default
		// pair.
		if(s_tablePlayers == 6){
			if(userPokerOneIv1 == null || userPokerTwoIv1 == null){
				return;
			}
			this.userPokerOneIv1.setImageDrawable(null);
			this.userPokerTwoIv1.setImageDrawable(null);
		}else{
			if(userPokerOneIv == null || userPokerTwoIv == null){
				return;
			}
			this.userPokerOneIv.setImageDrawable(null);
			this.userPokerTwoIv.setImageDrawable(null);
		}
		
	}
	
	private void setUserPokerDime() {
		// The cover bitmap and its copy rotated by 15 are built before the view checks, so they
		// are built even when the method returns early.
		Bitmap bp = getMemoryBitmap(R.drawable.poker_cover, mResources.getDimensionPixelSize(R.dimen.layx55), mResources.getDimensionPixelSize(R.dimen.layy74));
		Drawable mCardCoverBack = CommonResources.getInstance().getRotateDrawable(bp, 15);
		if(s_tablePlayers == 6){
			if(userPokerOneIv1 == null || userPokerTwoIv1 == null){
				return;
			}
			setViewImage(userPokerOneIv1, R.drawable.poker_cover, mResources.getDimensionPixelSize(R.dimen.layx55), mResources.getDimensionPixelSize(R.dimen.layy74));
			userPokerTwoIv1.setImageDrawable(mCardCoverBack);
		}else{
			if(userPokerOneIv == null || userPokerTwoIv == null){
				return;
			}
			setViewImage(userPokerOneIv, R.drawable.poker_cover, mResources.getDimensionPixelSize(R.dimen.layx55), mResources.getDimensionPixelSize(R.dimen.layy74));
			userPokerTwoIv.setImageDrawable(mCardCoverBack);
		}
	}
	
	private boolean isChampionshipRoom() {
		// Only room type 17 counts here.
		if(roomInfoRoomType == 17){
			return true;
		}
		
		return false;
	}
	private boolean isWeeklyTournamentRoom() {
		
		// Only room type 18 counts here.
		if(roomInfoRoomType == 18){
			return true;
		}
		return false;
	}
	private boolean isEliminationRoom() {
		// Room types 10 through 15 inclusive count here.
		if(roomInfoRoomType == 10 ||
				roomInfoRoomType == 11 ||
				roomInfoRoomType == 12 ||
				roomInfoRoomType == 13 ||
				roomInfoRoomType == 14 ||
				roomInfoRoomType == 15){
			return true;
		}
		return false;
	}
	private void showGiveupGameDlg(){
		dialogModel = new DialogModel();
		dialogModel.setMsg(Html.fromHtml(getString(R.string.championship_giveup_dialog_title)));
		dialogModel.setBgImgId(R.drawable.dialog_bg);
		dialogModel.setBottonTabImgId(R.drawable.dialog_bg_below);
		dialogModel.setLeftBtnStr(this.getString(R.string.dialog_cancel));
		dialogModel.setRightBtnStr(this.getString(R.string.OK));
	
		dialogModel.setLeftBtnListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The reference is cleared so the next dialogTools.dialog call starts from no
				// dialog.
				if (dialogTools.mDialog != null) {
					dialogTools.mDialog.dismiss();
					dialogTools.mDialog = null;
				}
				dialogModel = null;
			}
		});
		
		dialogModel.setRightBtnListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialogTools.mDialog != null) {
					dialogTools.mDialog.dismiss();
					dialogTools.mDialog = null;
				}
				// Confirming the give-up runs the normal back-press handling after the dialog is
				// gone.
				clickOnBackPressed();
				dialogModel = null;
			}
		});
		
		dialogModel.setShowBtn(true);
		dialogModel.setShowClose(true);
		dialogModel.setWidth(mResources.getDimensionPixelSize(R.dimen.layx490));
		dialogModel.setHeight(mResources.getDimensionPixelSize(R.dimen.layy250));
		
		// DialogTools is created lazily, on the first dialog shown.
		if (dialogTools == null) {
			dialogTools = new DialogTools(this);
		}
		dialogTools.dialog(dialogModel);
	}
	private void timeoutDlg() {

		// Any dialog from dialogTools is dismissed first so the timeout dialog does not stack over
		// it. Its reference is left in place.
		if (dialogTools != null && dialogTools.mDialog != null
				&& dialogTools.mDialog.isShowing()) {
			dialogTools.mDialog.dismiss();
		}

		final LayoutInflater inflater = LayoutInflater.from(this);
		if (inflater == null) {
			return;
		}
		
		final Dialog mDialog = new Dialog(this, R.style.Theme_Style_Dialogstyle);
		
		final View Layout = inflater.inflate(R.layout.dialog, null);
		TextView tv = (TextView) Layout.findViewById(R.id.dialog_msg);
		Button btn = (Button) Layout.findViewById(R.id.dialog_left_btn);
		RelativeLayout layout = (RelativeLayout) Layout
				.findViewById(R.id.dialog_bg);
		
		String current = tableInfo.getCurrentNum()+"/"+tableInfo.getTotalNum();
		// A positive count shows the trust message with "current/total". A count of 0 shows the
		// same message and also sets isTimeout. A negative count switches to the leave-game text
		// with an OK button.
		if (tableInfo.getCurrentNum() > 0) {
			tv.setText(Html
					.fromHtml(getString(R.string.timeout_trust, "<font color=#e4dd1f>"
							+ current + "</font>")));
			btn.setText(getString(R.string.back_game));
		} else if (tableInfo.getCurrentNum() == 0) {
			isTimeout = true;
			tv.setText(Html.fromHtml(getString(R.string.timeout_trust,
					"<font color=#e4dd1f>" + current + "</font>")));
			btn.setText(getString(R.string.back_game));
		} else {
			tv.setText(Html.fromHtml( getString(R.string.timeout_leave_game)));
			btn.setText(getString(R.string.OK));
		}

		layout.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.timeout_dialog_bg));

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
					
			}
		});
		btn.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, getResources()
						.getDimensionPixelSize(R.dimen.layy40)));
	
		int width = mResources.getDimensionPixelSize(R.dimen.timeout_dialog_width);
		int height = mResources.getDimensionPixelSize(R.dimen.timeout_dialog_height);
		ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(width, height);
		mDialog.setContentView(Layout, mParams);
		// Touches outside the dialog do not close it; only the button does.
		mDialog.setCanceledOnTouchOutside(false);
		
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}
	
	
	private void showGameoverDlg(ByteHashMap hMap){
		short myrank = hMap.getShort((byte) 1);
		int get_money= hMap.getInt((byte) 3);
		byte baddeye= hMap.getByte((byte) 4);
		
		// Ranks 1 to 3 have their own strings; any other rank is formatted into the generic title.
		String strMyRank = (myrank == 1) ? getString(R.string.championship_rank_the_first) :
			(myrank == 2) ? getString(R.string.championship_rank_the_second) :
				(myrank == 3) ? getString(R.string.championship_rank_the_third) :
					getString(R.string.championship_gameover_title,""+myrank);
		// Only a positive amount is shown as winnings; zero or negative shows the no-award text.
		String strGetMoney = (get_money >0) ? getString(R.string.championship_gameover_title2,CommonUtils.getInstance().getChangeDataFormat(get_money)): getString(R.string.championship_rank_no_award_money);
		mViewGameover = LayoutInflater.from(this).inflate(R.layout.championship_gameover_dialog, null);
		CommonUI.setupViewOnClickListener(mViewGameover, R.id.championship_gameover_continue_look, mChampionshipListener);
		CommonUI.setupViewOnClickListener(mViewGameover, R.id.championship_gameover_back_hall, mChampionshipListener);
		
		CommonUI.setTextViewLabel(mViewGameover, R.id.championship_gameover_rank, strMyRank);
		CommonUI.setTextViewLabel(mViewGameover, R.id.championship_gameover_get_money, strGetMoney);
		
		// When baddeye is 0 the continue button is hidden and its neighbour's left margin is
		// cleared, so the back-to-hall button stands alone.
		if(baddeye== 0){
			Button continue_look = (Button)mViewGameover.findViewById(R.id.championship_gameover_continue_look);
			Button back_hall = (Button)mViewGameover.findViewById(R.id.championship_gameover_back_hall);
			continue_look.setBackgroundResource(R.drawable.championship_join_dialog_btn_cancel_press);
			continue_look.setClickable(false);
			continue_look.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)back_hall.getLayoutParams();
			params.leftMargin = 0;
		}
		
		mGameoverDlg = new Dialog(this, R.style.Theme_Style_Dialogstyle);
		int width = mResources.getDimensionPixelSize(R.dimen.layx470);
		int height = mResources.getDimensionPixelSize(R.dimen.layy326);
		ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(width, height);
		// The dialog is not cancelable, so it can only be left through its two buttons.
		mGameoverDlg.setCancelable(false);
		mGameoverDlg.setContentView(mViewGameover, mParams);
		mGameoverDlg.show();
	}
	/**
	 * This applies the same hiding as the baddeye == 0 case, to a game-over view that is already
	 * showing.
	 */
	private void setGameoverViewContinueLookGone(){
		if(mViewGameover != null){
			Button continue_look = (Button)mViewGameover.findViewById(R.id.championship_gameover_continue_look);
			Button back_hall = (Button)mViewGameover.findViewById(R.id.championship_gameover_back_hall);
			continue_look.setBackgroundResource(R.drawable.championship_join_dialog_btn_cancel_press);
			continue_look.setClickable(false);
			continue_look.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)back_hall.getLayoutParams();
			params.leftMargin = 0;
		}
	}
	private void setLookPlayerBackToHall(){
		// Only a player who is not seated leaves, and only when no game-over dialog is showing, so
		// the result stays visible until it is closed.
		if(!personInformation.getSitdown()){
			if(mGameoverDlg == null ||! mGameoverDlg.isShowing()){
				// The table activity finishes before the championship list starts, so returning
				// from that list does not land back on this table.
				finish();
				CommonTools.startActivity(this, ChampionshipActivity.class);
			}
		}
	}
	
	private void eliminationResult(){
		LayoutInflater layoutInflater = LayoutInflater.from(this);		
		View view = layoutInflater.inflate(R.layout.elimination_result_dialog, null);
		eliminationInfos = Game.getHomeModel().getEliminationInfo();
		resultAdapter = new EliminationResultAdapter(this,
				eliminationInfos, eliminationInfos.getEliminationPlayers(),
				imageLoader);
		eliminationResultList = (ListView)view.findViewById(R.id.elimination_result);
		eliminationResultList.setAdapter(resultAdapter);
		// The player's entry is found by nick, and its index reads the game money back from the
		// result list.
		int num = findItem(eliminationInfos.getEliminationResultInfos(),
				personInformation.getNick());
		personInformation.setGameMoney(((EliminationResultInfo) eliminationInfos.getEliminationResultInfos().get(num)).getGameMoney());
		
		CommonUI.setupViewOnClickListener(view, R.id.elimination_result_dlg_back, mChampionshipListener);
		CommonUI.setupViewOnClickListener(view, R.id.elimination_result_dlg_close, mChampionshipListener);
		eliminationResultDlg = new Dialog (this, R.style.Theme_Style_Dialogstyle);
		int width = mResources.getDimensionPixelSize(R.dimen.layx600);
		int height = mResources.getDimensionPixelSize(R.dimen.layy415);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
		eliminationResultDlg.setContentView(view, params);
		eliminationResultDlg.show();
		
		eliminationResultDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the first back press (repeat count 0) dismisses the dialog and goes back to
				// the hall. Returning false leaves the key to the dialog's default handling as
				// well.
				if ((keyCode == KeyEvent.KEYCODE_BACK) &&(event.getRepeatCount() == 0)) {
					dialog.dismiss();
					clickBackPressBackHall();
				}
				return false;
			}
		});
	}
	
	
	
	private void showRank100Dlg(){
		mViewRank100 = LayoutInflater.from(this).inflate(R.layout.championship_100th_list_dialog, null);
		mRank100ListAdapter = new ChampionshipRank100ListAdapter(this);
		ListView rank100_lv = (ListView)mViewRank100.findViewById(R.id.championship_table_100th_lv);
		rank100_lv.setAdapter(mRank100ListAdapter);
		Dialog dialog = new Dialog(this, R.style.Theme_Style_Dialogstyle);
		ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(mResources.getDimensionPixelSize(R.dimen.layx199), mResources.getDimensionPixelSize(R.dimen.layy383));
		dialog.setCanceledOnTouchOutside(true);
		dialog.addContentView(mViewRank100, lp);
		Window win=dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes(); 
		// The dialog is anchored to the left edge and centred vertically, with a left in-out
		// animation.
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL; 
		params.windowAnimations = R.style.Animation_Dialog_LeftInOut;
		win.setAttributes(params); 
		dialog.show();
		// The list is requested after the dialog shows; updateRank100ListDlg fills the adapter
		// when the data arrives.
		getChampionRank100List();
	}
	private void updateRank100ListDlg(){
		
		// The progress bar is dismissed before any early return, so it never keeps spinning when
		// data is missing.
		dismissRank100ProgressBar();
		ChampionshipInfo championshipInfo = Game.getHomeModel().getmChampionshipInfo();
		if (championshipInfo == null) {
			return;
		}
		
		ChampionshipRankList championshipRankList = championshipInfo.getmChampionshipRankList();
		if (championshipRankList == null) {
			return;
		}
		
		if (mViewRank100 == null) {
			return;
		}
		CommonUI.setTextViewLabel(mViewRank100, R.id.championship_table_100th_list_mylist, getString(R.string.championship_table_100th_list_mylist)+championshipRankList.getRanking());
		CommonUI.setTextViewLabel(mViewRank100, R.id.championship_table_100th_list_playernum, getString(R.string.championship_table_100th_list_playernum)+championshipRankList.getPlayer_left_num());
		
		ArrayList<ChampionshipRankPlayerInfo> rankPlayerInfos = championshipRankList.getmPlayerInfos();
		// With no players the labels are still updated, but the list and table rank info are left
		// unchanged.
		if (rankPlayerInfos == null || rankPlayerInfos.size() == 0){
			return;
		}
		if (mRank100ListAdapter == null) {
			return;
		}
    	for (ChampionshipRankPlayerInfo item : rankPlayerInfos) {
    		mRank100ListAdapter.add(item);
		}
    	
    	mRank100ListAdapter.notifyDataSetChanged();
    	setTableRankInfo();
	}
	
	private void updateRank100ListDlgSystime(){
		
		ChampionshipInfo championshipInfo = Game.getHomeModel().getmChampionshipInfo();
		if (championshipInfo == null) {
			return;
		}
		
		ChampionshipSystimeInfo championshipInfoSystimeInfo = championshipInfo.getmChampionshipSystimeInfo();
		if (championshipInfoSystimeInfo == null) {
			return;
		}
		
		long sys_time = championshipInfoSystimeInfo.getSys_time();
		long start_time = championshipInfoSystimeInfo.getStart_time();
		// This is positive while the start lies ahead and negative once it has passed. For
		// example, start 1000 and sys 900 give 100, while sys 1300 gives -300.
		begin_lastime = start_time-sys_time;
		// Elapsed time is sys_time minus start_time, or -1 while the start is still ahead. For
		// example, start 1000 and sys 1300 give totaltime 300, while sys 900 gives -1.
		totaltime = sys_time < start_time ? -1 : sys_time - start_time;
		blind_update_tm = championshipInfoSystimeInfo.getBlind_update_tm();
		// Timers and table rank info are refreshed before the mViewRank100 check, so they update
		// even when the rank dialog was never opened.
		startAllChampionshipTimer();
		setTableRankInfo();
	
		if (mViewRank100 == null) {
			return;
		}
		
		CommonUI.setTextViewLabel(mViewRank100, R.id.championship_table_100th_list_mylist, getString(R.string.championship_table_100th_list_mylist)+championshipInfoSystimeInfo.getRanking());
		CommonUI.setTextViewLabel(mViewRank100, R.id.championship_table_100th_list_playernum, getString(R.string.championship_table_100th_list_playernum)+championshipInfoSystimeInfo.getLeft_player_num());
	}
	private void updateTotalTime() {
		totaltime = 0;
		// This resets the total timer to 0 and the blind interval to 300, then restarts both
		// timers from those values.
		blind_update_tm = 300;
		startTotaltimer();
		startBlindUpdateTimer();
	}

}
