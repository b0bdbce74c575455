/*
 * Base activity that the game's screens extend so that they answer shared socket commands in the
 * same way and show the same pop-ups. handlerCommonCommand routes a command code to an error hint,
 * a maintenance or illegal-client dialog, or one of the banner builders. Each banner builder reads
 * fields from a ByteHashMap or from the championship info in Game.getHomeModel(), inflates a
 * layout, fills it with text whose key values are coloured through Html.fromHtml, and hands it to
 * BroadcastUtils with addTimer followed by showBroadcast. The championship enter-room dialog and
 * the start banner share clickListener, which closes the dialog held in mBrocastDlg and may ask
 * the socket service to enter the room while the lazily made progress dialog in mDialogToolsBase
 * is shown.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.gif.CircleTimer;
import com.seltebex.texaspoker.est.hd.model.BroadcastInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipBrocast;
import com.seltebex.texaspoker.est.hd.model.ChampionshipInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipListInfo;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.Constant;
import com.seltebex.texaspoker.est.hd.util.BroadcastUtils;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;

public class BaseActivity extends Activity {
	/**
	 * Tag passed to CommonTools.DebugLog for the error and enter-room traces.
	 */
	private static final String TAG = "BaseActivity";
	/**
	 * Room type sent with enterRoom when the broadcast's field type is anything other than 10.
	 */
	public static final byte TEXAS_CHAMPIONSHIP_MATCH_ROOM = (byte) 17; // 德州冠军赛
	/**
	 * Room type sent with enterRoom when the broadcast's field type is 10.
	 */
	public static final byte TEXAS_WEEKLY_CHAMPIONSHIP_MATCH_ROOM = (byte) 18; // 德州周冠军赛
	/**
	 * Created on the first showProgressDialogBase call and dropped again in
	 * dismissProgressDialogBase after a shown dialog is dismissed.
	 */
	private DialogTools mDialogToolsBase = null;
	/**
	 * Holds the last enter-room dialog, so that a new dialog, or any click on this one's buttons,
	 * can close it first.
	 */
	private Dialog mBrocastDlg = null; // 冠军赛广播比赛对话框

	/**
	 * Fetched once per instance; the banners use this same loader to show the winners' photos.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}

	/**
	 * Empties both the disc cache and the memory cache of the image loader; the null check fetches
	 * the singleton again if the field was cleared.
	 */
	protected void releaseImageCache() {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		imageLoader.clearDiscCache();
		imageLoader.clearMemoryCache();
	}

	// 显示广播冠军赛入场对话框
	protected void showBrocastEnterRoomDlg() {
		// The previous dialog is closed before the early returns, so a call with no championship
		// data still leaves no stale dialog on screen.
		dismissDlg(mBrocastDlg);
		ChampionshipInfo info = Game.getHomeModel().getmChampionshipInfo();
		if (info == null)
			return;

		ChampionshipBrocast broadcast = info.getmChampionshipBrocast();
		if (broadcast == null)
			return;

		// The list entry is looked up by the broadcast's field id; a missing entry, like a missing
		// info or broadcast, ends the call with nothing shown.
		ChampionshipListInfo listInfo = info.getChampionshipListInfo(broadcast
				.getField_id());
		if (listInfo == null)
			return;

		String time = String.valueOf(broadcast.getLeft_minute());
		long awardMoney = listInfo.getFirst_money();
		String roomName = null;
		// The first prize picks the name: 500000, 1000000 and 2000000 map to fixed strings. Any
		// other amount uses the weekly name when the field type is 10, and otherwise the amount
		// formatted by setUnit; for example, 3000000 with field type 2 becomes setUnit(3000000).
		if (awardMoney == 500000)
			roomName = getString(R.string.championship_name_50w);
		else if (awardMoney == 1000000)
			roomName = getString(R.string.championship_name_100w);
		else if (awardMoney == 2000000)
			roomName = getString(R.string.championship_name_200w);
		else {
			// 判断是否为周赛
			if (listInfo.getField_type() == 10) {
				roomName = getString(R.string.championship_btn_list2);
			} else {
				roomName = CommonUtils.getInstance().setUnit(awardMoney);
			}
		}
		// The room name and the minutes left fill the two placeholders of the title string, in
		// that order.
		String title = getString(R.string.championship_boroadcast_enter_room_titles, roomName, time);
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(this);
		int nWidth = 0;
		int nHeight = 0;
		// HD devices get their own layout and a 420 by 200 dimension pair instead of 490 by 250;
		// the chosen pair becomes the dialog's content size below.
		if (SplashView.isHDDevice) {
			view = inflater.inflate(R.layout.championship_boradcast_enter_room_dialog_hd, null);
			nWidth = getResources().getDimensionPixelSize(R.dimen.layx420);
			nHeight = getResources().getDimensionPixelSize(R.dimen.layy200);
		} else {
			view = inflater.inflate(R.layout.championship_boradcast_enter_room_dialog, null);
			nWidth = getResources().getDimensionPixelSize(R.dimen.layx490);
			nHeight = getResources().getDimensionPixelSize(R.dimen.layy250);
		}

		// All three buttons go to clickListener, which tells them apart by view id.
		CommonUI.setupViewOnClickListener(view, R.id.championship_boroadcast_enter_room_wait, clickListener);// 继续等待
		CommonUI.setupViewOnClickListener(view, R.id.championship_boardcast_close_btn, clickListener); 
		CommonUI.setupViewOnClickListener(view, R.id.championship_boroadcast_enter_room_enter, clickListener);// 入场
		CommonUI.setTextViewLabel(view, R.id.championship_boroadcast_enter_room_title, title);

		// Setting the content with explicit layout params sizes the root view to nWidth by nHeight
		// instead of wrapping its content.
		Dialog dlg = new Dialog(this, R.style.Theme_Style_Dialogstyle);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(nWidth, nHeight);
		dlg.setContentView(view, lp);
		dlg.show();

		// Stored only after show, so the field points at the dialog that is on screen or was last
		// shown.
		mBrocastDlg = dlg;
	}

	// 显示广播冠军赛入场对话框
	protected void showBrocastDlg() {
		// Same lookups as the enter-room dialog; any missing piece ends the call without a banner.
		ChampionshipInfo info = Game.getHomeModel().getmChampionshipInfo();
		if (info == null)
			return;

		ChampionshipBrocast broadcast = info.getmChampionshipBrocast();
		if (broadcast == null)
			return;

		ChampionshipListInfo listInfo = info.getChampionshipListInfo(broadcast.getField_id());
		if (listInfo == null)
			return;

		String time = String.valueOf(broadcast.getLeft_minute());
		long awardMoney = listInfo.getFirst_money();
		// The logo starts as the championship-start picture. The weekly case swaps it, and an
		// unlisted amount sets 0, which setBackgroundResource treats as no background.
		int nInfoId = R.drawable.broadcast_championship_start;
		String roomName = null;
		if (awardMoney == 500000)
			roomName = getString(R.string.championship_name_50w);
		else if (awardMoney == 1000000)
			roomName = getString(R.string.championship_name_100w);
		else if (awardMoney == 2000000)
			roomName = getString(R.string.championship_name_200w);
		else {
			// 判断是否为周赛
			if (listInfo.getField_type() == 10) { 
				nInfoId = R.drawable.broadcast_weekchampionship;
				roomName = getString(R.string.championship_btn_list2);
			} else {
				roomName = CommonUtils.getInstance().setUnit(awardMoney);
				nInfoId = 0;
			}
		}
		
		Spanned spText = null;
		// Both values are wrapped in a colour tag, so Html.fromHtml renders them in the highlight
		// colour inside the plain message.
		String roouMoney = "<font color=#ffc002>" + roomName + "</font>";
		String leftTime = "<font color=#ffc002>" + time + "</font>";
		// The minutes left pick the wording: "1" takes enter1, "5" takes enter3, and any other
		// count such as "3" takes enter2. All three get the room name and the minutes.
		if(time.equals("1"))
		{
			spText = Html.fromHtml(getString(R.string.broadcast_championship_start_enter1, roouMoney, leftTime));
		}
		else if(time.equals("5"))
		{
			spText = Html.fromHtml(getString(R.string.broadcast_championship_start_enter3, roouMoney, leftTime));
		}
		else
		{
			spText = Html.fromHtml(getString(R.string.broadcast_championship_start_enter2, roouMoney, leftTime));
		}
		
		RelativeLayout mainView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.broadcast_enter_championship, null);
		// The start background is set in code on the inflated root.
		mainView.setBackgroundResource(R.drawable.broadcast_start_bg);

		ImageView logoImage = (ImageView) mainView.findViewById(R.id.broadcast_logo);
		TextView msgTextView = (TextView) mainView.findViewById(R.id.broadcast_msg_tv);
		final TextView timerTv = (TextView) mainView.findViewById(R.id.broadcast_timer_tv);
		msgTextView.setText(spText);
		logoImage.setBackgroundResource(nInfoId);

		// A tap anywhere on the banner goes to clickListener, which enters the room unless the
		// tapped view's id is that of the close or wait button.
		mainView.setOnClickListener(clickListener);

		CircleTimer circletimer = (CircleTimer) mainView.findViewById(R.id.broadcast_circletimer);
		// The no-argument Handler binds to the looper of the thread running this method, so each
		// timer message is shown in timerTv on that thread, using the text of its obj.
		circletimer.setHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				timerTv.setText(msg.obj + "");
			}
		});

		// This banner is built with 10000 where the other banners use 4000; addTimer is called
		// before showBroadcast, as in the other builders.
		BroadcastInfo bInfo = new BroadcastInfo(mainView, 10000);
		BroadcastUtils.getInstance().addTimer(bInfo);
		BroadcastUtils.getInstance().showBroadcast(this, bInfo);
	}

	protected void showChampionshipBroadcast(ByteHashMap maps) {

		// Key 1 holds the banner type: 0, 1 and 2 select the three fixed championship names, 10
		// selects the weekly name with the weekly logo, and any other value falls back to the
		// first fixed name.
		byte type = maps.getByte((byte) 1);// 广播类型
		int infoId = R.drawable.broadcast_championship_start;
		Spanned spText = null;
		if (type == 0) {
			String roomName = "<font color=#ffc002>"+getString(R.string.championship_name_50w)+"</font>";
			spText = Html.fromHtml(getString(R.string.broadcast_championship_start, roomName));

		} else if (type == 1) {
			String roomName = "<font color=#ffc002>"+getString(R.string.championship_name_100w)+"</font>";
			spText = Html.fromHtml(getString(R.string.broadcast_championship_start, roomName));

		} else if (type == 2) {
			String roomName = "<font color=#ffc002>"+getString(R.string.championship_name_200w)+"</font>";
			spText = Html.fromHtml(getString(R.string.broadcast_championship_start, roomName));

		} else if (type == 10) {
			// 周赛广播
			String roomName = "<font color=#ffc002>"+getString(R.string.championship_btn_list2)+"</font>";
			spText = Html.fromHtml(getString(R.string.broadcast_championship_start, roomName));
			infoId = R.drawable.broadcast_weekchampionship;
		} else {
			String roomName = "<font color=#ffc002>"+getString(R.string.championship_name_50w)+"</font>";
			spText = Html.fromHtml(getString(R.string.broadcast_championship_start, roomName));

		}
		// Unlike the start banner, this one uses the plain broadcast layout and has no tap
		// handler.
		RelativeLayout mainView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.broadcast, null);
		mainView.setBackgroundResource(R.drawable.broadcast_final_bg);

		ImageView logoImage = (ImageView) mainView.findViewById(R.id.broadcast_logo);
		TextView msgTextView = (TextView) mainView.findViewById(R.id.broadcast_msg_tv);
		msgTextView.setText(spText);
		logoImage.setBackgroundResource(infoId);

		BroadcastInfo bInfo = new BroadcastInfo(mainView, 4000);
		BroadcastUtils.getInstance().addTimer(bInfo);
		BroadcastUtils.getInstance().showBroadcast(this, bInfo);
	}

	protected void showChampionshipWinnerBroadcast(ByteHashMap maps) {
		// Keys 1, 2, 4, 6, 7 and 8 carry the play type, winnings, Facebook id, nickname, photo
		// type and visitor id.
		byte bPlayType = maps.getByte((byte) 1);
		int nWinMoney = maps.getInt((byte) 2);
		String strFaceBookID = maps.getString((byte) 4);
		String strNickName = maps.getString((byte) 6);
		byte bPhotoType = maps.getByte((byte) 7);
		int nVisitorId = maps.getInt((byte) 8);
		String strPhotoUrl = "";
		// Photo type 0 builds a Facebook photo URL sized to layy64, and type 1 builds a visitor
		// photo URL. Any other value leaves the URL empty, so the loader shows the placeholder set
		// by showImageForEmptyUri.
		if (bPhotoType == 0) {
			strPhotoUrl = Constant.getFacebookPhotoUrl(strFaceBookID, getResources().getDimensionPixelSize(R.dimen.layy64));
		} else if (bPhotoType == 1) {
			strPhotoUrl = Constant.getVisitorPhotoUrl(nVisitorId);
		}

		// The winnings are formatted by getChangeDataFormat before they are coloured and placed in
		// the message.
		String strMoney = CommonUtils.getInstance().getChangeDataFormat(
				nWinMoney);

		String strPlayType = "";
		// Same mapping as the championship banner: 0, 1, 2 and 10 have their own names, and
		// anything else falls back to the 50w name.
		if (bPlayType == 0)
			strPlayType = getString(R.string.championship_name_50w);
		else if (bPlayType == 1)
			strPlayType = getString(R.string.championship_name_100w);
		else if (bPlayType == 2)
			strPlayType = getString(R.string.championship_name_200w);
		else if (bPlayType == 10)
			strPlayType = getString(R.string.championship_btn_list2);
		else
			strPlayType = getString(R.string.championship_name_50w);

		// Photos are cached on disc but not in memory and are decoded as RGB_565, at two bytes per
		// pixel; a failed load also falls back to the default photo.
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.personinfo_photo)
				.showImageOnFail(R.drawable.personinfo_photo)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		int nInfoId = R.drawable.broadcast_championship;
		RelativeLayout mainView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.broadcast, null);
		mainView.setBackgroundResource(R.drawable.broadcast_final_bg);

		ImageView logoImage = (ImageView) mainView
				.findViewById(R.id.broadcast_logo);
		ImageView photo = (ImageView) mainView
				.findViewById(R.id.broadcast_photo);
		// The default photo is set first, so the view shows it until the loader delivers the real
		// one.
		photo.setImageResource(R.drawable.personinfo_photo);
		imageLoader.displayImage(strPhotoUrl, photo, options);
		TextView msgTextView = (TextView) mainView
				.findViewById(R.id.broadcast_msg_tv);
		Spanned spText = null;
		String user = "<font color=#ffc002>"+strNickName+"</font>";
		String playType ="<font color=#ffc002>"+strPlayType+"</font>";
		String money = "<font color=#ffc002>"+strMoney+"</font>";
		// Nickname, play type and amount fill the three placeholders of the winner string, in that
		// order.
		spText = Html.fromHtml(getString(
				R.string.broadcast_championship_winner, user, playType,
				money));
		msgTextView.setText(spText);
		logoImage.setBackgroundResource(nInfoId);

		BroadcastInfo bInfo = new BroadcastInfo(mainView, 4000);
		BroadcastUtils.getInstance().addTimer(bInfo);
		BroadcastUtils.getInstance().showBroadcast(this, bInfo);
	}

	protected void showSlotBroadcast(ByteHashMap maps) {
		// Slot banners read their fields from different keys than the championship banners: 1, 5,
		// 7, 9, 12 and 13.
		byte bType = maps.getByte((byte) 1);
		int nMoney = maps.getInt((byte) 5);
		String strFaceBookID = maps.getString((byte) 7);
		String strNickName = maps.getString((byte) 9);
		byte bPhotoType = maps.getByte((byte) 12);
		int nVisitorId = maps.getInt((byte) 13);
		String strPhotoUrl = "";
		if (bPhotoType == 0) {
			strPhotoUrl = Constant.getFacebookPhotoUrl(strFaceBookID, getResources().getDimensionPixelSize(R.dimen.layy64));
		} else if (bPhotoType == 1) {
			strPhotoUrl = Constant.getVisitorPhotoUrl(nVisitorId);
		}

		// Only types 1 and 2 have a logo; any other type returns before any view is inflated, so
		// no banner appears.
		int nInfoId = 0;
		if (bType == 1) {
			nInfoId = R.drawable.broadcast_slot_777;
		} else if (bType == 2) {
			nInfoId = R.drawable.broadcast_slot_bar;
		} else {
			return;
		}

		String strMoney = CommonUtils.getInstance().getChangeDataFormat(nMoney);
		RelativeLayout mainView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.broadcast, null);
		mainView.setBackgroundResource(R.drawable.broadcast_final_bg);

		ImageView logoImage = (ImageView) mainView.findViewById(R.id.broadcast_logo);
		ImageView photo = (ImageView) mainView.findViewById(R.id.broadcast_photo);
		photo.setImageResource(R.drawable.personinfo_photo);
		final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.personinfo_photo).showImageOnFail(R.drawable.personinfo_photo).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(strPhotoUrl, photo, options);
		TextView msgTextView = (TextView) mainView
				.findViewById(R.id.broadcast_msg_tv);

		Spanned spText = null;
		boolean isMy = false;
		String money = "<font color=#ffc002>"+strMoney+"</font>";
		// When the logged-in user's id equals the visitor id from the message, the "my" wording
		// without a nickname is used. With no person model, or with a different id, the nickname
		// wording below is used.
		if (Game.getHomeModel().getPersionModel() != null) {
			int myId = Game.getHomeModel().getPersionModel().getUserId();
			if (myId == nVisitorId) {
				spText = Html.fromHtml(getString(R.string.broadcast_slot_my,money));
				msgTextView.setText(spText);
				isMy = true;
			}
		}

		if (!isMy) {
			String nickName =  "<font color=#ffc002>"+strNickName+"</font>";
			spText = Html.fromHtml(getString(R.string.broadcast_slot,nickName,money));
			msgTextView.setText(spText);
		}

		logoImage.setBackgroundResource(nInfoId);

		BroadcastInfo bInfo = new BroadcastInfo(mainView, 4000);
		BroadcastUtils.getInstance().addTimer(bInfo);
		BroadcastUtils.getInstance().showBroadcast(this, bInfo);

	}

	protected void showAllHappyBroadcast(ByteHashMap maps) {
		// Keys 1, 2, 5, 7, 11 and 13 hold the type, winnings, Facebook id, nickname, visitor id
		// and photo type.
		byte bType = maps.getByte((byte) 1);
		int nMoney = maps.getInt((byte) 2);
		String strFaceBookID = maps.getString((byte) 5);
		String strNickName = maps.getString((byte) 7);
		maps.getByte((byte) 12);
		int nVisitorId = maps.getInt((byte) 11);
		byte bPhotoType = maps.getByte((byte) 13);
		// A type-3 banner is shown only to the user whose id matches the visitor id; when no
		// person model is set, the check is skipped and the banner is shown.
		if (bType == 3) {
			if (Game.getHomeModel().getPersionModel() != null) {
				int myId = Game.getHomeModel().getPersionModel().getUserId();
				if (myId != nVisitorId)
					return;
			}

		}
		String strPhotoUrl = "";
		if (bPhotoType == 0) {
			strPhotoUrl = Constant.getFacebookPhotoUrl(strFaceBookID, getResources().getDimensionPixelSize(R.dimen.layy64));
		} else if (bPhotoType == 1) {
			strPhotoUrl = Constant.getVisitorPhotoUrl(nVisitorId);
		}

		String strMoney = CommonUtils.getInstance().getChangeDataFormat(
				nMoney);
		// getPrizePokerType turns the type into a string resource id, which getString then turns
		// into text.
		String strPlayType = getString(CommonResources.getInstance().getPrizePokerType(bType));

		Spanned spText = null;
		boolean isMy = false;// 是不是我
		TextView msgTextView = null;
		int nInfoId = R.drawable.broadcast_jackpot;
		RelativeLayout mainView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.broadcast, null);
		mainView.setBackgroundResource(R.drawable.broadcast_final_bg);

		ImageView logoImage = (ImageView) mainView
				.findViewById(R.id.broadcast_logo);
		ImageView photo = (ImageView) mainView
				.findViewById(R.id.broadcast_photo);
		photo.setImageResource(R.drawable.personinfo_photo);
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.personinfo_photo)
				.showImageOnFail(R.drawable.personinfo_photo)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(strPhotoUrl, photo, options);
		String money = "<font color=#ffc002>" + strMoney + "</font>";
		String winType = "<font color=#ffc002>"+strPlayType+"</font>";
		// Mirrors the slot banner: the owner sees broadcast_jackpot_my with the amount and win
		// type, while others see broadcast_jackpot_others with the nickname and amount only.
		if (Game.getHomeModel().getPersionModel() != null) {
			int myId = Game.getHomeModel().getPersionModel().getUserId();
			if (myId == nVisitorId) {
				spText = Html.fromHtml(getString(R.string.broadcast_jackpot_my, money, winType));
				msgTextView = (TextView) mainView.findViewById(R.id.broadcast_msg_tv);
				msgTextView.setText(spText);
				isMy = true;
			}
		}

		if (!isMy) {
			String nickName = "<font color=#ffc002>"+strNickName+"</font>";
			spText = Html.fromHtml(getString(R.string.broadcast_jackpot_others, nickName, money));
			msgTextView = (TextView) mainView.findViewById(R.id.broadcast_msg_tv);
			msgTextView.setText(spText);

		}
		logoImage.setBackgroundResource(nInfoId);

		BroadcastInfo bInfo = new BroadcastInfo(mainView, 4000);
		BroadcastUtils.getInstance().addTimer(bInfo);
		BroadcastUtils.getInstance().showBroadcast(this, bInfo);
	}

	// 处理错误应答
	protected void handlerError(ByteHashMap maps) {
		// Key 1 holds the error code. Codes 1, 2 and 17 show a short hint, 18 logs the socket
		// service out, 6 shows the cut-connection message, and other codes only reach the debug
		// log below.
		byte bType = maps.getByte((byte) 1);
		switch (bType) {
		case 1:
			CommonTools.showHintShort(BaseActivity.this,
					R.string.sitdown_seat_has_person);
			break;
		case 2:
			CommonTools
					.showHintShort(BaseActivity.this, R.string.buy_chip_error);
			break;
		case 17:
			CommonTools.showHintShort(BaseActivity.this,
					getString(R.string.givemoney_err_player_cannot_accept));
			break;
		case 18:
			Game.getSocketService().logout();
			break;
		case 6:
			CommonTools.cutConnectMsg(BaseActivity.this);
			break;
		default:
			break;
		}
		// Runs for every code, including codes with no visible effect.
		CommonTools.DebugLog(TAG, "handlerError:" + bType);
	}

	// 处理客户端常见的错误信息
	protected void handlerClientIllegal() {
		// The dialog's only button leads back to the login screen, and taps outside the dialog do
		// not dismiss it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.data_error);
		android.content.DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				gotoLoginView();
			}
		};
		builder.setPositiveButton(getString(R.string.OK), listener);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false); // 不可以通过点击Dialog以外的地方取消此Dialog
		dialog.show();
	}

	// 回到登录界面
	protected void gotoLoginView() {
		// The socket is closed and the stored person model cleared before this screen finishes, so
		// the login screen starts with no session; the extra tells LoginView how it was opened.
		Game.getSocketService().close();
		Game.getHomeModel().setPersionModel(null);
		finish();
		Intent intent = new Intent(this, LoginView.class);
		intent.putExtra("changeLoginMode", "gotoLoginView");
		startActivity(intent);
	}

	// A tab's activity hands back to the tab screen that holds it, which closes: a tab alone is no
	// task's activity, so its own back does nothing.
	@Override
	public void onBackPressed() {
		if (getParent() != null)
			getParent().onBackPressed();
		else
			super.onBackPressed();
	}

	/**
	 * The socket commands that a screen answers as every other does: an error, the maintenance
	 * notice, an illegal client and the banners; any other command is left alone.
	 */
	protected void handlerCommonCommand(int cmd, ByteHashMap map) {
		// Commands whose handler reads fields are skipped when map is null; the illegal-client
		// dialog and the enter banner read nothing from the map and run regardless.
		switch (cmd) {
		case 16384:
			if (map != null) handlerError(map);
			break;
		case 16423:
			if (map != null) handlerMaintainInfo(map);
			break;
		case 16523:
			handlerClientIllegal();
			break;
		case 16465:
			// The enter banner takes its data from the home model's championship info, not from
			// map.
			showBrocastDlg();
			break;
		case 16438:
			if (map != null) showAllHappyBroadcast(map);
			break;
		case 16474:
			if (map != null) showChampionshipBroadcast(map);
			break;
		case 16487:
			if (map != null) showSlotBroadcast(map);
			break;
		case 16497:
			if (map != null) showChampionshipWinnerBroadcast(map);
			break;
		default:
			break;
		}
	}

	// 处理运维信息
	protected void handlerMaintainInfo(ByteHashMap maps) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Key 1 holds a short that fills the maintenance message's placeholder; the OK button has
		// no listener, so it only closes the dialog.
		short time = maps.getShort((byte) 1);
		builder.setMessage(getString(R.string.maintain_info, time));
		builder.setPositiveButton(getString(R.string.OK), null);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false); // 不可以通过点击Dialog以外的地方取消此Dialog
		dialog.show();
	}

	/**
	 * Shared by the enter-room dialog's buttons and the start banner's root view; on each click it
	 * reads the broadcast again instead of keeping the values from when the view was built.
	 */
	protected View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every button of the enter-room dialog closes it; its close and keep-waiting buttons
			// do no more, while its enter button and the banner enter the room.
			dismissDlg(mBrocastDlg);
			if (v.getId() == R.id.championship_boardcast_close_btn
					|| v.getId() == R.id.championship_boroadcast_enter_room_wait)
				return;
			ChampionshipInfo info = Game.getHomeModel().getmChampionshipInfo();
			if (info == null)
				return;
			
			ChampionshipBrocast broadcast = info.getmChampionshipBrocast();
			if (broadcast == null)
				return;
			
			// Field type 10 sends the weekly room type 18, and any other type sends 17; both use
			// the broadcast's field id as the room id.
			if(broadcast.getField_type()==10){
				enterRoomBase(broadcast.getField_id(),TEXAS_WEEKLY_CHAMPIONSHIP_MATCH_ROOM);
			}else {
				enterRoomBase(broadcast.getField_id(),TEXAS_CHAMPIONSHIP_MATCH_ROOM);
			}
		}
	};
	
	/**
	 * finish comes first; then keys 21, 19, 18, 25 and 26 supply the player count, room type, room
	 * id and the two blinds as intent extras. HD devices open TableViewHD and others open
	 * TableView, and FastStart is false here.
	 */
	protected void enterRoomBase(ByteHashMap maps) {
		finish();
		byte bRoomMaxPlayerNums = maps.getByte((byte) 21);
		byte bRoomType = maps.getByte((byte) 19);
		int nRoomId = maps.getInt((byte) 18);
		int nSmallBlind = maps.getInt((byte) 25);
		int nBigBlind = maps.getInt((byte) 26);

		Intent intent = new Intent();
		if (SplashView.isHDDevice) {
			intent.setClass(this, TableViewHD.class);
		} else {
			intent.setClass(this, TableView.class);
		}
		intent.putExtra("FastStart", false);
		intent.putExtra("RoomMaxPlayerNums", bRoomMaxPlayerNums);
		intent.putExtra("roomType", bRoomType);
		intent.putExtra("roomId", nRoomId);
		intent.putExtra("smallBlind", nSmallBlind);
		intent.putExtra("bigBlind", nBigBlind);
		startActivity(intent);

		CommonTools.DebugLog(TAG, "RoomMaxPlayerNums:" + bRoomMaxPlayerNums);
	}

	// 基类进入房间
	protected void enterRoomBase(int nRoomId, byte nRoomType) {
		// The progress dialog is shown before the request is sent; this overload only shows
		// progress and sends the request, and opens no screen itself.
		showProgressDialogBase();
		CommonTools.DebugLog(TAG, "nRoomId:" + nRoomId + ",nRoomType:"
				+ nRoomType);
		Game.getSocketService().enterRoom(nRoomId, nRoomType);
	}

	/**
	 * Skips null and already-hidden dialogs, so it can be called before any dialog exists.
	 */
	private void dismissDlg(Dialog dlg) {
		if (dlg != null && dlg.isShowing()) {
			dlg.dismiss();
		}
	}

	/**
	 * The isShowProgressDialog check keeps repeated calls from stacking a second progress dialog.
	 */
	protected void showProgressDialogBase() {
		if (mDialogToolsBase == null)
			mDialogToolsBase = new DialogTools(this);
		if (!mDialogToolsBase.isShowProgressDialog()) {
			mDialogToolsBase.showProgressDialog();
		}
	}

	/**
	 * The helper is discarded only when its dialog was showing, so the next show creates a new
	 * DialogTools.
	 */
	protected void dismissProgressDialogBase() {
		if (mDialogToolsBase != null) {
			if (mDialogToolsBase.isShowProgressDialog()) {
				mDialogToolsBase.dismissProgressDialog();
				mDialogToolsBase = null;
			}
		}
	}

}
