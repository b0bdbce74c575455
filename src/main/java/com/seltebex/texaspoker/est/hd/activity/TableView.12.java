package com.seltebex.texaspoker.est.hd.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.model.ChatInfo;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.EliminationInfo;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableCardInfo;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.BroadcastUtils;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.VerticalSeekBar;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class TableView extends BaseActivity {
	// 在线奖励剩余时间(秒)
	public static short onlineTime = -1;
	// SharedPreferences的键值 版本升级
	private SharedPreferences mSharedPreferences = null;
	// 声音开关状态
	private boolean isSoundOpen;
	// 游戏界面背景图片
	private RelativeLayout mainLayout;
	// 返回按钮
	private ImageButton backBtn = null;
	// 牌型按钮
	private ImageButton cardtypeBtn = null;
	// 动态注册的时间广播接收器
	private TimeIntentReceiver mTimeReceiver = null;
	// 大家乐按钮、图片和奖池值
	private Button allHappyButton;
	private ImageView dajialeImg;
	private TextView dajialePotTv;
	// 房间信息
	private TextView roomInfoTv;
	// 单选多选按钮管理按钮使用
	private TextView tableChoiceOneBtn = null;
	private TextView tableChoiceTwoBtn = null;
	private TextView tableChoiceThreeBtn = null;
	private CheckBox tableChoiceOneCb = null;
	private CheckBox tableChoiceTwoCb = null;
	private CheckBox tableChoiceThreeCb = null;
	private LinearLayout tableChoiceBtnLinear = null;
	private LinearLayout tableChoiceCbLinear = null;

	// 聊天
	private TextView chatEt = null;
	//底池控件
	private RelativeLayout mPotParent = null;
	private ImageView mIvPotDrawable = null;
	private TextView mTvPotValue = null;
	// 用户玩家扑克牌
	private ImageView userPokerOneIv = null;
	private ImageView userPokerTwoIv = null;
	private ImageView userPokerOneIv1 = null;
	private ImageView userPokerTwoIv1 = null;
	// 关闭玩家声音
	private CheckBox closeVoiceBtn;
	// 加码seekbar
	private View mConvertSeekBarAddValue = null;
	private VerticalSeekBar mVerticalSeekBar = null;
	private TextView mIVAllin;
	// 游戏发牌动画筹码
	private ImageView sendChipIv = null;
	// 游戏发牌动画扑克
	private ImageView sendpokerLeftIv = null;
	private ImageView sendpokerRightIv = null;
	// 用户坐下动画
	private ImageView sitdownAnimIv = null;
	// 屏蔽坐下用户
	private ImageView sitDownAnimBg = null;
	// 庄家动画
	private ImageView dealerAnimIv = null;
	// 荷官提示
	private ImageButton dealerTipBtn;
	private LinearLayout dealerTipsLayout;
	private ImageView dealerTipAnim;
	private ImageView dealerTipAnim1;
	// 等待下一局提示
	private TextView waitNextTipView;
	// 在线time文本
	private TextView onlineTv = null;
	private ImageButton onlineBtn = null;
	private ImageView mIvOnlineRotate;
	private Animation mAnimationRotate;
	private byte distance = 0;
	// 牌型显示
	private TextView mTvPokersytleNum;
	// 桌面信息
	private TableInfo tableInfo = null;
	// 桌面发牌信息
	private TableCardInfo cardInfo = null;
	// 个人信息
	private PersonInformation personInformation = null;

	// 大盲注
	private int bigBlind = 0;
	/**
	 * Both times are System.currentTimeMillis values, compared in onResume.
	 */
	private long onStopTime = 0;
	private long onResumeTime = 0;
	private boolean isOnstop = false;
	private Handler handler = new Handler();
	// 玩家列表副本
	private HashMap<Byte, TablePlayer> hashPlayers = null;
	// 资源类
	private Resources mResources = null;
	// 时间
	private TextView timeText = null;
	private String versionName = "";
	private boolean isInGame = true;
	// 缓存图片对象
	private LruCache<String, Bitmap> mMemoryCache;
	private SendChipRunnable mRunnableSendChip;

	private ChatInfoAdapter mChatInfoAdapter = null;
	private ArrayList<ChatInfo> mChatInfos = null;
	private DisplayMetrics mDisplayMetrics = null;
	// 锦标赛Top100
	private Button mBtnChampionshipRank100;
	private EliminationInfo eliminationInfos;
	private TextView quickChipTv1;
	private TextView quickChipTv20;
	private TextView quickChipTv50;
	private TextView quickChipTv5;
	private ImageButton quickChipBtn1;
	private ImageButton quickChipBtn5;
	private ImageButton quickChipBtn20;
	private ImageButton quickChipBtn50;
	private LinearLayout quickChipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen stays on while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.tableview);
		tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo != null) {
			cardInfo = tableInfo.getCardInfo();
		}
		loadSoudPool();
		// The cache limit is a sixteenth of maxMemory divided by 1024. For example, a 64 MB heap
		// gives 65536 / 16 = 4096.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int cacheSize = maxMemory / 16;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Each entry is weighed by its pixel buffer size, row bytes times height. A
				// 200x150 RGB_565 bitmap has 400 row bytes, so it weighs 60000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		personInformation = Game.getHomeModel().getPersionModel();
		eliminationInfos = Game.getHomeModel().getEliminationInfo();
		// A new EliminationInfo is stored in the home model, so later readers share this instance.
		if (eliminationInfos == null) {
			eliminationInfos = new EliminationInfo();
			Game.getHomeModel().setEliminationInfo(eliminationInfos);
		}

		if (tableInfo != null) {
			bigBlind = tableInfo.getBigBlind();
		}
		// 快速房间标记淘汰赛开始
		if (tableInfo != null && tableInfo.getFastRoomFlag() != 0) {
			eliminationInfos = Game.getHomeModel().getEliminationInfo();
			if (eliminationInfos == null) {
				eliminationInfos = new EliminationInfo();
				Game.getHomeModel().setEliminationInfo(eliminationInfos);
			}
			eliminationInfos.setEliminationStart(true);
		}
		// setupView must run after bigBlind is set, because the quick chip labels read it. It must
		// also run before the voice check below, which uses closeVoiceBtn.
		setupAllView();
		setupView();
		// 是否关闭声音
		if (CommonTools.getInfo(this, "GameVoice", "isCloseVoice", "1")
				.equals("0")) {
			closeVoiceBtn.setChecked(true);
			isSoundOpen = true;
		} else {
			closeVoiceBtn.setChecked(false);
			isSoundOpen = false;
		}
		// InitData runs on the main looper about 40 ms after onCreate returns, so every view it
		// touches must already be found by setupAllView and setupView.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InitData();
			}
		}, 40);
		try {
			versionName = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mSharedPreferences = getSharedPreferences("version_update",
				Context.MODE_PRIVATE);
		if (tableInfo != null) {
			// HashMap.clone is shallow. Later adds or removes in the table's map do not show here,
			// but the TablePlayer objects are shared.
			hashPlayers = (HashMap<Byte, TablePlayer>) tableInfo.getPlayers()
					.clone();
		}
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a fresh press clears the broadcast. Returning false leaves the touch
				// unconsumed, so child views still get it.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					BroadcastUtils.getInstance().removeBroadcast();
				}
				return false;
			}
		});
	}

	/**
	 * 以RGB_565和二分之一采样解码资源图片
	 * 
	 * @param id
	 * @return
	 */
	private Drawable getDrawable2(int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = 2;
		InputStream is = this.mResources.openRawResource(id);
		Bitmap bm = BitmapFactory.decodeStream(is, null, options);
		return new BitmapDrawable(bm);
	}

	private void setupView() {
		mainLayout = (RelativeLayout) findViewById(R.id.tableview_fullscreen);
		backBtn = (ImageButton) findViewById(R.id.table_back_btn);
		cardtypeBtn = (ImageButton) findViewById(R.id.table_cardtype_btn);
		dajialeImg = (ImageView) findViewById(R.id.table_djl_iv);
		dajialePotTv = (TextView) findViewById(R.id.table_djl_award_tv);

		allHappyButton = (Button) findViewById(R.id.table_choice_allhappy);
		allHappyButton.setOnClickListener(mAllHappyListener);
		dajialeImg.setOnClickListener(mAllHappyListener);
		roomInfoTv = (TextView) findViewById(R.id.table_room_info_tv);
		closeVoiceBtn = (CheckBox) findViewById(R.id.table_close_voice_Btn);
		closeVoiceBtn.setOnCheckedChangeListener(closeVoiceChangeListener);
		tableChoiceOneBtn = (TextView) findViewById(R.id.table_choice_one_btn);
		tableChoiceTwoBtn = (TextView) findViewById(R.id.table_choice_two_btn);
		tableChoiceThreeBtn = (TextView) findViewById(R.id.table_choice_three_btn);
		tableChoiceOneCb = (CheckBox) findViewById(R.id.table_choice_one_cb);
		tableChoiceTwoCb = (CheckBox) findViewById(R.id.table_choice_two_cb);
		tableChoiceThreeCb = (CheckBox) findViewById(R.id.table_choice_three_cb);
		tableChoiceBtnLinear = (LinearLayout) findViewById(R.id.table_choice_buttonchoice_linear);
		tableChoiceCbLinear = (LinearLayout) findViewById(R.id.table_choice_checkboxchoice_linear);
		chatEt = (TextView) findViewById(R.id.table_chat);
		chatEt.setOnClickListener(onButtonClick);
		chatEt.setVisibility(View.VISIBLE);
		// 快速加注按钮和文本(1, 5, 20, 50倍大盲注)
		quickChipView = (LinearLayout) findViewById(R.id.quick_chip_view);
		quickChipBtn1 = (ImageButton) quickChipView
				.findViewById(R.id.quick_add_chip_btn_1);
		quickChipBtn5 = (ImageButton) quickChipView
				.findViewById(R.id.quick_add_chip_btn_5);
		quickChipBtn20 = (ImageButton) quickChipView
				.findViewById(R.id.quick_add_chip_btn_20);
		quickChipBtn50 = (ImageButton) quickChipView
				.findViewById(R.id.quick_add_chip_btn_50);
		quickChipBtn1.setOnClickListener(onButtonClick);
		quickChipBtn5.setOnClickListener(onButtonClick);
		quickChipBtn20.setOnClickListener(onButtonClick);
		quickChipBtn50.setOnClickListener(onButtonClick);
		quickChipTv1 = (TextView) quickChipView
				.findViewById(R.id.quick_add_chip_tv_1);
		quickChipTv5 = (TextView) quickChipView
				.findViewById(R.id.quick_add_chip_tv_5);
		quickChipTv20 = (TextView) quickChipView
				.findViewById(R.id.quick_add_chip_tv_20);
		quickChipTv50 = (TextView) quickChipView
				.findViewById(R.id.quick_add_chip_tv_50);
		quickChipTv1.setOnClickListener(onButtonClick);
		quickChipTv5.setOnClickListener(onButtonClick);
		quickChipTv20.setOnClickListener(onButtonClick);
		quickChipTv50.setOnClickListener(onButtonClick);
		// Labels are 1, 5, 20 and 50 times the big blind, so 200 gives 200, 1000, 4000 and 10000
		// before formatting. The products are int, so they wrap above 42949672 for the 50x label.
		// With no table info, bigBlind stays 0.
		quickChipTv1.setText(CommonUtils.getInstance().setUnit1(bigBlind));
		quickChipTv5.setText(CommonUtils.getInstance().setUnit1(bigBlind * 5));
		quickChipTv20
				.setText(CommonUtils.getInstance().setUnit1(bigBlind * 20));
		quickChipTv50
				.setText(CommonUtils.getInstance().setUnit1(bigBlind * 50));

		userPokerOneIv = (ImageView) findViewById(R.id.table_user_player_pokerone_img);
		userPokerTwoIv = (ImageView) findViewById(R.id.table_user_player_pokertwo_img);
		userPokerOneIv1 = (ImageView) findViewById(R.id.table_user_player_pokerone_img1);
		userPokerTwoIv1 = (ImageView) findViewById(R.id.table_user_player_pokertwo_img1);
		sendpokerLeftIv = (ImageView) findViewById(R.id.table_sendpoker_left_iv);
		sendpokerRightIv = (ImageView) findViewById(R.id.table_sendpoker_right_iv);
		sendChipIv = (ImageView) findViewById(R.id.table_sendChip_anim_iv);

		sitdownAnimIv = (ImageView) findViewById(R.id.table_player_sitdown_anim_iv);
		sitDownAnimBg = (ImageView) findViewById(R.id.table_player_cover_bg);

		dealerAnimIv = (ImageView) findViewById(R.id.table_button_anim_iv);
		mTvPokersytleNum = (TextView) findViewById(R.id.table_pokerstyle_number_tv);

		onlineTv = (TextView) findViewById(R.id.table_online_reward_tv);
		onlineBtn = (ImageButton) findViewById(R.id.table_online_reward_btn);
		mIvOnlineRotate = (ImageView) findViewById(R.id.table_online_reward_iv);
		mAnimationRotate = AnimationUtils.loadAnimation(this,
				R.anim.anim_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		mAnimationRotate.setInterpolator(lin);

		mConvertSeekBarAddValue = findViewById(R.id.table_raise_seekbar_pw);
		backBtn.setOnClickListener(onButtonClick);
		cardtypeBtn.setOnClickListener(onButtonClick);
		mTvPokersytleNum.setOnClickListener(onButtonClick);
		CommonUI.setupViewOnClickListener(this, R.id.table_slot_btn,
				onButtonClick);

		// mResources is assigned midway through, before setTvDrawableSize and setSeekBarThumbSize,
		// which both read it.
		mResources = getResources();
		mChatInfoAdapter = new ChatInfoAdapter(this,
				mResources.getDimensionPixelSize(R.dimen.layx15));
		mChatInfos = new ArrayList<ChatInfo>();
		mDisplayMetrics = mResources.getDisplayMetrics();
		mBtnChampionshipRank100 = (Button) findViewById(R.id.table_championship_rank100_show_btn);

		// 底池
		mPotParent = (RelativeLayout) findViewById(R.id.table_pot_chip_clockwise_two_layout);
		mIvPotDrawable = (ImageView) findViewById(R.id.table_pot_chip_clockwise_two_drawable);
		mTvPotValue = (TextView) findViewById(R.id.table_pot_chip_clockwise_two);
		mVerticalSeekBar = (VerticalSeekBar) findViewById(R.id.table_raise_popupwindow_sb);
		mVerticalSeekBar.setOnSeekBarChangeListener(mAddChipSeekBarChangeListener);
		mIVAllin = (TextView) findViewById(R.id.table_raise_popupwindow_linear);
		setTvDrawableSize(chatEt, R.drawable.table_chat,
				mResources.getDimensionPixelSize(R.dimen.layx29),
				mResources.getDimensionPixelSize(R.dimen.layy28), 0);

		setSeekBarThumbSize();
		getRoomMaxPlayer();
		// 设置系统时间
		timeText = (TextView) findViewById(R.id.table_system_time);
		Calendar calendar = Calendar.getInstance();
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		// Hours and minutes are padded to two digits, so 9:05 shows as "09 : 05".
		String currentTime = new StringBuffer()
				.append(hours < 10 ? "0" + hours : hours).append(" : ")
				.append(minutes < 10 ? "0" + minutes : minutes).toString();
		timeText.setText(currentTime);

		dealerTipBtn = (ImageButton) findViewById(R.id.tableview_dealer_btn);
		dealerTipBtn.setOnClickListener(onButtonClick);
		dealerTipBtn
				.setBackgroundResource(R.drawable.table_dealer_tips_btn_selector);
		dealerTipsLayout = (LinearLayout) findViewById(R.id.dealer_tips_layout);
		isShowDealerBtn(false);
		dealerTipAnim = (ImageView) findViewById(R.id.tableview_dealer);
		dealerTipAnim1 = (ImageView) findViewById(R.id.tableview_dealer1);
		dealerTipAnim.setBackgroundResource(R.drawable.dealer_tips_gif1);
		waitNextTipView = (TextView) findViewById(R.id.tableview_wait_next_tip);

		ImageView ivTableBg = (ImageView) findViewById(R.id.tableview_table_bg);
		if(isChampionshipRoom() || isWeeklyTournamentRoom() || isEliminationRoom()){
			mainLayout.setBackgroundResource(R.drawable.tableview_championship_bg);
			ivTableBg.setBackgroundResource(R.drawable.tableview_table_championship);
		}else {
			mainLayout.setBackgroundResource(R.drawable.tableview_bg);
			ivTableBg.setBackgroundResource(R.drawable.tableview_table);
		}
	}

	private void setSeekBarThumbSize() {
		int w = mResources.getDimensionPixelSize(R.dimen.layy65);
		int h = mResources.getDimensionPixelSize(R.dimen.layx40);
		BitmapDrawable drawable = CommonResources.getInstance().getNewDrawable(this,
				R.drawable.table_raise_popupwindow_sb_thumb, w, h);
		mVerticalSeekBar.setThumb(drawable);
		mVerticalSeekBar.setThumbOffset(0);
	}

	/**
	 * location 0 is left, 1 top, 2 right and 3 bottom. Any other value leaves the text view
	 * unchanged.
	 */
	private void setTvDrawableSize(TextView tv, int drawableId, int w, int h, int location) {
		Drawable drawable = CommonResources.getInstance().getNewDrawable(this, drawableId, w, h);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to w by h
		// first.
		drawable.setBounds(0, 0, w, h);
		if (location == 0) {
			tv.setCompoundDrawables(drawable, null, null, null);
		} else if (location == 1) {
			tv.setCompoundDrawables(null, drawable, null, null);
		} else if (location == 2) {
			tv.setCompoundDrawables(null, null, drawable, null);
		} else if (location == 3) {
			tv.setCompoundDrawables(null, null, null, drawable);
		}
	}

	private void InitData() {
		if (mTimeReceiver == null) {
			mTimeReceiver = new TimeIntentReceiver();
		}
		// ACTION_TIME_TICK arrives once a minute and only reaches receivers registered in code.
		// The receiver object is reused, but it is registered on every InitData call.
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		registerReceiver(mTimeReceiver, filter);
		// The table handler is also set again in onResume, so socket events come back to this
		// screen after returning to it.
		Game.getSocketService().setOnSocketHandler(tableViewHandler);
		setRoomMaxPlayerNumsInvisibleOtherView();
		setBankerShow();
		setAllUserPokerDismiss();
		setOurselfPokersInvisible();
		setOurselfPokersInvisible1();
		setPokerStyleInVisible();
		refreshOpenCard();
		refreshAwardInfo();
		refreshButtonPanel();
		refreshTimer();
		setAllPlayersFoldInvisible();
		setAllSendPokerInvisible();
		setSendChipAnimImageInvisible();
		setCollectChipAnimImageInvisible();
		setAddExpAnimTextViewInvisible();
		setAddMoneyAnimTextViewInvisible();
		setViewInVisible(sitdownAnimIv);
		setViewInVisible(sitDownAnimBg);
		setRaiseSeekBarInvisible();
		setDealerVisible(false);
		dealerAnimIv.setVisibility(View.GONE);
		distance = 0;
		showPlayerPhoto();
		refreshAllPlayerInfo();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		addPokerStyle();
		// 锦标赛房间不显示在线奖励
		if (isChampionshipRoom() || isWeeklyTournamentRoom() ) {
			mBtnChampionshipRank100.setVisibility(View.VISIBLE);
			getChampionshipSystime();
			onlineBtn.setClickable(false);
			onlineBtn.setOnClickListener(null);
			onlineBtn.setBackgroundResource(R.drawable.table_online_gray);
			onlineTv.setVisibility(View.INVISIBLE);
			mIvOnlineRotate.setVisibility(View.INVISIBLE);
		} else {
			mBtnChampionshipRank100.setVisibility(View.GONE);
			onlineBtn.setClickable(true);
			onlineTv.setVisibility(View.VISIBLE);
			mIvOnlineRotate.setVisibility(View.INVISIBLE);
			// Only a positive remaining time is shown. At the start value of -1, or at 0, the text
			// stays as it was.
			if (onlineTime > 0) {
				String timeStr = changeSecondToTimeFormat(onlineTime);
				onlineTv.setText(timeStr);
			}
		}
		updateAllHappyStatus();
		// 显示欢迎回来对话框
		showWelcomeComeBackDlg();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Game.getSocketService().setOnSocketHandler(tableViewHandler);
		refreshOpenCard();
		getFriends();
		CommonResources.getInstance().loadUserInfoEx();
		isInGame = true;
		onResumeTime = System.currentTimeMillis();
		// 离开超过5秒后回到游戏时重新登录
		if (isOnstop) {
			if ((onResumeTime - onStopTime) > 5 * 1000) {
				CommonTools.DebugLog("TableView", "================come back to game.");
				// This drops every pending callback on this handler, including a delayed InitData
				// that has not run yet, before logging in again.
				handler.removeCallbacksAndMessages(null);
				handler.removeCallbacks(mRunnableSendChip);
				Game.getSocketService().facebookLogin();
			}
		}
		// The flag is cleared before handling, so one award event is handled once per resume.
		if (SocketService.isOnlineAward) {
			SocketService.isOnlineAward = false;
			handlerOnlineTime();
		}
		// Unlike onCreate, a new EliminationInfo made here is not put back into the home model.
		eliminationInfos = Game.getHomeModel().getEliminationInfo();
		if (eliminationInfos == null) {
			eliminationInfos = new EliminationInfo();
		}
	}

	/**
	 * 动态注册的时间广播接收器
	 */
	private class TimeIntentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored, and only the clock text changes.
			if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
				Calendar calendar = Calendar.getInstance();
				int hours = calendar.get(Calendar.HOUR_OF_DAY);
				int minutes = calendar.get(Calendar.MINUTE);
				String currentTime = new StringBuffer()
						.append(hours < 10 ? "0" + hours : hours).append(" : ")
						.append(minutes < 10 ? "0" + minutes : minutes)
						.toString();
				// timeText is found in setupView before InitData registers this receiver.
				timeText.setText(currentTime);
			}
		}
	}

}
