/*
 * Runs the poker client's main lobby. It shows the player's portrait, name, level, chips and
 * experience, sends each lobby button to its own screen, and reacts to socket events that arrive
 * at hallViewHanlder: errors, quick-start room entry, money updates, broadcasts, the login-reward
 * dialog and the hand-prize flags. onCreate starts background work: the activity list from
 * AmfService, prop data over HTTP, and the push and applink extras of the launching intent. Their
 * results reach the UI thread through mHandler, runOnUiThread or delayed posts. A daily activity
 * countdown runs as TimerTasks on mTimer, which post what=3 messages to mHandler. A 20-step
 * dice-board mini-game chains several dialogs around the prizeType/prizeDetails arrays, and two
 * flags make the dice stop only after both its animation and the award request have finished.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.gcm.GcmConstants;
import com.seltebex.texaspoker.est.hd.gif.Panel;
import com.seltebex.texaspoker.est.hd.model.ActivitiesModel;
import com.seltebex.texaspoker.est.hd.model.ChristmasActivityStatus;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.Constant;
import com.seltebex.texaspoker.est.hd.model.FacebookLoginModel;
import com.seltebex.texaspoker.est.hd.model.LevelModel;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.StepDetails;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.HandsPrizesType;
import com.seltebex.texaspoker.est.hd.util.ParseUrlUtils;
import com.seltebex.texaspoker.est.hd.util.Rotate3dAnimation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HallView extends BaseActivity {

	// start  for christmas
	private static final String TAG = "HallView";
	/**
	 * Message code that the award thread in shaiZiAnimation sends to christmasHandler once
	 * AmfService has returned the roll result.
	 */
	private static final int MSG_CHRISTMAS_BACK = 101;
	/**
	 * Length in milliseconds of each half of the flip that reveals today's login-reward tile.
	 */
	private static final int ANIM_TIME = 500;
	/**
	 * Welcome-back dialog from showWelcomeComeBackDlg. Both of its buttons go through
	 * onButtonClick to dismissDlg, which dismisses it but keeps the reference.
	 */
	private Dialog mDlgWelcomePush;
	/**
	 * The launching intent. onCreate assigns it before gcmNotifacition and doApplink run, because
	 * both read their "gcm" and "applink" extras from it and return early when it is null.
	 */
	private Intent mIntent;

	/**
	 * Board-game dialogs. Each show method first dismisses and nulls its own previous instance, so
	 * at most one of each kind is on screen.
	 */
	private android.app.Dialog christmasActivityDlg;
	private android.app.Dialog christmasActivityWinDlg;
	private android.app.Dialog christmasActivityPrizesDlg;
	private android.app.Dialog christmasActivityAgainDlg;
	private android.app.Dialog christmasActivityBuyGoldDlg;
	/**
	 * Roll button of the board dialog. The close and back handlers of the win, prize, roll-again
	 * and buy-gold dialogs enable it again, so christmasActivity() must have assigned it before
	 * any of them appear.
	 */
	private Button lotteryBtn;
	private ImageView lotteryBtnImg;
	private Button christmasActivityBtn;
	/**
	 * Dice image. shaiZiAnimation removes it from shaiziMask and adds it back before each drop,
	 * and stopChristmasAnim hides it together with the mask once the roll is shown.
	 */
	private ImageView shaiZiImg;
	private LinearLayout shaiziMask;
	/**
	 * Rules overlay in the board dialog. The dialog's back key hides it before the dialog itself
	 * may close.
	 */
	private RelativeLayout christmasActivityRule;
	/**
	 * Drawable resource for each of the 20 board steps, indexed by step from 0. setPrizeType
	 * writes it; christmasActivity paints passed tiles from it and stopChristmasAnim flips new
	 * tiles to it.
	 */
	private int[] prizeType = new int[20];
	/**
	 * Text for each step, parallel to prizeType. It holds the chip amount (the tid) for type "1"
	 * and null for every other prize type.
	 */
	private String[] prizeDetails = new String[20];
	/**
	 * The 20 tile views of the board, in step order. They are rebuilt each time the board dialog
	 * is created, so flips always target the dialog that is currently shown.
	 */
	private LinearLayout[] imgList;
	private TextView[] textList;
	/**
	 * Latest activity status from AmfService. After a roll it is replaced by the award result.
	 * Null leaves the board's roll button disabled and keeps the lobby button hidden.
	 */
	private ChristmasActivityStatus christmasActivityStatus = null;
	/**
	 * True from the start of a roll until the delayed call that opens the win dialog.
	 */
	private boolean isShaiZiAnimationStart = false;
	/**
	 * True once the award thread's MSG_CHRISTMAS_BACK has been handled. It pairs with
	 * isChristmasAnimEnd so that stopChristmasAnim runs from whichever of the two finishes last.
	 */
	private boolean isChristmasAmfBack;
	/**
	 * True once the dice spin has run for its fixed extra second after the drop.
	 */
	private boolean isChristmasAnimEnd;
	/**
	 * Steps moved by the last roll, parsed from getStepCount. It sets how many tiles flip and how
	 * long to wait before the win dialog opens.
	 */
	private int stepLength;
	/**
	 * Player model cached by setUserInfoInit. The board's roll button reads it to compare gold
	 * with the cost of a second roll.
	 */
	private PersonInformation personInfo;
	// end  for christmas
	
	
	private ImageView portraitImage = null;// 头像
	private TextView userNameTv = null;// 用户名
	private TextView userChipTv = null;// 筹码
	private ProgressBar userExpPb = null;// 经验
	private TextView userLevelTv = null;// 级别
	private ImageView mIvShopChip = null;
	private View mVShop = null;
	/**
	 * Created on first use by showProgressDialog and nulled by dismissProgressDialog, so each wait
	 * builds a fresh DialogTools.
	 */
	private DialogTools mDialogTools = null;
	/**
	 * Reset to false on every resume. While false, a back press that leaves the lobby also ends
	 * the process.
	 */
	private boolean isLogout = false;
	/**
	 * Shared login-reward payload, shown once after onCreate. showContinueLoginRewardDialog clears
	 * it once a reward day is read, so the same reward is not shown again.
	 */
	public static ByteHashMap continueLoginRewardMap = new ByteHashMap();//连续登录奖励
	/**
	 * The login-reward dialog. It is dismissed and nulled before a new one is built and when its
	 * close button is pressed.
	 */
	private Dialog continueDlg = null;//连续登录奖励Dialog
	// 以下是关于活动界面的变量
	private ArrayList<ActivitiesModel> activities;//活动信息
	/**
	 * One inflated page per activity, except activities with id 7, so it can be shorter than
	 * activities.
	 */
	private ArrayList<View> viewPagesList;//活动图片
	private ViewPager viewpages;//图片
	private ViewGroup viewpoints;//点的组
	private ActivitiesAdapter viewPageAdapter;//活动的适配器
	/**
	 * Page indicator dots, one per entry of viewPagesList. Only the selected page's dot uses the
	 * focus drawable.
	 */
	private ImageView[] pointsImageViews;//点
	private Panel panel;//活动介绍
	private LayoutInflater mInflater=null;//布局
	private LinearLayout drawerLinear = null;
	/**
	 * Single timer that runs every countdown task. onDestroy cancels and nulls it, and startTimer
	 * creates a new one if it is null.
	 */
	private Timer mTimer = new Timer();
	/**
	 * Value last posted by the countdown tasks for the daily activity. A positive number is
	 * seconds until the next window opens, 0 means a window is open, and -1 means the activity is
	 * over.
	 */
	private long activityCountDown = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Panel.isCircle is set before setContentView, so it is already in place when the Panel
		// inside the layout is inflated.
		super.onCreate(savedInstanceState);
		Panel.isCircle=true;
		// Both layouts must provide the same view ids, because setupView looks them up without
		// checking which layout was used.
		if (SplashView.isHDDevice) {
			setContentView(R.layout.hallview_hd);
		} else {
			setContentView(R.layout.hallview);
		}
		mInflater=LayoutInflater.from(this);
		// setupView must run before the load methods, because their results write into the views
		// and the socket handler it binds.
		setupView();
		// Posts the login-reward dialog 50 ms later instead of showing it inside onCreate.
		createContinueLoginRewardDialog();
		loadActivities();
		loadPropData();
		mIntent = getIntent();
		gcmNotifacition();
		doApplink();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Binds the socket handler to this screen on every resume, so socket events reach
		// hallViewHanlder again when the user comes back to the lobby.
		InitData();
		setUserInfoInit();

		// Both prompts read SharedPreferences on every resume; each returns early unless its own
		// condition holds.
		showVersionUpdateDlg();
		showCommentDlg();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Collapses the activity panel when the screen is no longer visible. With mIsShrinking
		// true, onKeyDown treats the next back press as leaving the app.
		panel.mContent.setVisibility(View.GONE);//活动介绍
		panel.mIsShrinking = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	// 加载道具数据
	private void loadPropData() {
    	// Starts three HTTP requests (VIP card, experience card and expression data). Each passes
    	// hallViewHanlder and a distinct tag, 4, 5 or 7.
    	CommonTools.httpRequest(hallViewHanlder, Constant.VIPCARD_URL, 4);
    	CommonTools.httpRequest(hallViewHanlder, Constant.EXPCARD_URL, 5);
    	CommonTools.httpRequest(hallViewHanlder, Constant.EXPRESSION_URL, 7);
	}

	private void InitData() {
		// Makes hallViewHanlder the socket's handler and clears isLogout; onResume calls it before
		// refreshing the user info.
		Game.getSocketService().setOnSocketHandler(hallViewHanlder);
		isLogout = false;
	}
	
	private void setupView() {
		// Looks up the lobby views and wires every lobby button to onButtonClick. The panel is
		// found inside drawerLinear here, and onStop and onKeyDown use it without a null check.
		mVShop = findViewById(R.id.hallview_shop);
		portraitImage = (ImageView) findViewById(R.id.hallview_photo_iv);
		userNameTv = (TextView) findViewById(R.id.hallview_name_tv);
		userChipTv = (TextView) findViewById(R.id.hallview_chip_tv);
		userExpPb = (ProgressBar) findViewById(R.id.hallview_exp_pb);
		userLevelTv = (TextView) findViewById(R.id.hallview_level_tv);
		mIvShopChip = (ImageView) findViewById(R.id.hallview_shop_chip_iv);
		christmasActivityBtn = (Button)this.findViewById(R.id.christmas_activity_btn);
		viewpages = (ViewPager) findViewById(R.id.activity_viewpages);
		viewpoints = (ViewGroup) findViewById(R.id.activity_viewgroup);
		drawerLinear = (LinearLayout) findViewById(R.id.drawer_layout);
		
		mVShop.setOnClickListener(onButtonClick);
		// The touch listener only swaps the shop chip image between pressed and normal. It returns
		// false, so the click listener still fires.
		mVShop.setOnTouchListener(onTouchListener);
		CommonUI.setupViewOnClickListener(this, R.id.hallview_quickstart, onButtonClick);
		CommonUI.setupViewOnClickListener(this, R.id.hallview_roomlist, onButtonClick);
		CommonUI.setupViewOnClickListener(this, R.id.hallview_info, onButtonClick);
		CommonUI.setupViewOnClickListener(this, R.id.hallview_friend, onButtonClick);
		CommonUI.setupViewOnClickListener(this, R.id.hallview_msg, onButtonClick);
		CommonUI.setupViewOnClickListener(this, R.id.hallview_setting, onButtonClick);
		ImageButton championImageButton =  (ImageButton) findViewById(R.id.hallview_champion);
		championImageButton.setBackgroundResource(R.drawable.hallview_champion_selector);
		championImageButton.setOnClickListener(onButtonClick);
		
		// Also bound in InitData. Binding here covers socket events that arrive between onCreate
		// and the first onResume.
		Game.getSocketService().setOnSocketHandler(hallViewHanlder);
		
		setFbLoginButton();
		panel = (Panel)drawerLinear.findViewById(R.id.leftPanel);
	}

	/**
	 * The login-switch button is shown only to visitor accounts. Its click tears down the session
	 * and returns to LoginView in switch mode.
	 */
	private void setFbLoginButton() {
		Button btn = (Button) findViewById(R.id.hallview_fb_login);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeLoginMode();
				
				CommonTools.trackButtonClick("A_大厅FB登录", HallView.this);
			}
		});
		
		if (SplashView.s_bisVisitor)
			btn.setVisibility(View.VISIBLE);
		else
			btn.setVisibility(View.GONE);
	}
	
	private void changeLoginMode() {
		// Closes the socket and clears the player model first, so nothing left in this screen acts
		// on the old account. finish() then takes the lobby off the back stack before LoginView
		// starts.
		Game.getSocketService().close();
		Game.getHomeModel().setPersionModel(null);

		finish();
		Intent intent = new Intent(HallView.this, LoginView.class);
		intent.putExtra("changeLoginMode", "changeMode");
		startActivity(intent);
	}
	
	/**
	 * Fills the experience bar: the maximum is the experience needed at the player's level and the
	 * progress is the current experience. If the level table has not loaded, getNextLevelExp
	 * requests it and returns 0. The socket event in case 24578 calls this method again.
	 */
	private void setUserExp() {
		PersonInformation personInformation = Game.getHomeModel().getPersionModel();
		if(personInformation == null)
			return;
		
		int experience = personInformation.getExperience();
		int needExp = getNextLevelExp(personInformation.getLevel());
		userExpPb.setMax(needExp);
		userExpPb.setProgress(experience);
		
		if (SplashView.isHDDevice) {
			Drawable drawable = this.getResources().getDrawable(
					R.drawable.hallview_exp_pb_hd);
			userExpPb.setProgressDrawable(drawable);
		}
	}
	
	/**
	 * Draws the header from the player model. With no model it goes back to login instead. The
	 * portrait loads asynchronously through the image loader, with a placeholder chosen by sex.
	 */
	private void setUserInfoInit() {
		personInfo = Game.getHomeModel().getPersionModel();
		if (personInfo == null) {
			gotoLoginView();
			return;
		}
		
		String nickName = personInfo.getNick();
		int defaultRes = R.drawable.personinfo_photo;
		// Sex 0 uses the default portrait; every other value uses the female portrait, for both an
		// empty URI and a failed load.
		if (personInfo.getSex()==0) {
			defaultRes = R.drawable.personinfo_photo;
		} else {
			defaultRes = R.drawable.personinfo_photo_female;
		}
		// Images are cached in memory and on disc. RGB_565 stores 2 bytes per pixel instead of 4,
		// with no alpha channel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.showImageForEmptyUri(defaultRes)
		.showImageOnFail(defaultRes)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		final int exp = personInfo.getExperience();
		final long chips = personInfo.getGameMoney();
		final short level = personInfo.getLevel();
		
		/**
		 * 判断用户是Facebook还是Visitor,下载地址
		 */
		String photoUrl;
		// Visitors get a photo URL built from their user id; other accounts get one built from the
		// login model's name at size 100.
		if (SplashView.s_bisVisitor) {
			photoUrl = Constant.getVisitorPhotoUrl(personInfo.getUserId());
		} else {
			photoUrl = Constant.getFacebookPhotoUrl(Game.getHomeModel().getFacebookLoginModel().getFacebookName(), 100);
			
		}
		imageLoader.displayImage(photoUrl, portraitImage, options);
		userNameTv.setText(nickName);
		// The level label is the localized prefix, a space, then the number, e.g. "Level 12" for
		// level 12.
		userLevelTv.setText(getString(R.string.hall_left_ui_userlevel) + " " +  level);
		userChipTv.setText(CommonUtils.getInstance().getChangeDataFormat(chips));
		
		setUserExp();
	}
	
	/**
	 * Looks up the experience needed at the given level in the shared level table. It returns 0
	 * when the table is missing (after asking the socket for it) or when no entry matches. For
	 * example, an entry for level 5 with nextLevelExp 1200 gives 1200.
	 */
	private int getNextLevelExp(short level) {
		ArrayList<LevelModel> levelModels = Game.getHomeModel().getmLevelModel();
		int needExp = 0;
		if (levelModels == null) {
			Game.getSocketService().getLevel();
			return 0;
		}
		// Iterates over a shallow copy, so a change to the shared list during the loop cannot
		// cause a ConcurrentModificationException.
		ArrayList<LevelModel> tempmodels = (ArrayList<LevelModel>) levelModels.clone();
		for (LevelModel levelModel : tempmodels) {
			if (levelModel.getLevel() == level) {
				needExp =  levelModel.getNextLevelExp();//经验
				break;
			}
		}
		
		return needExp;
	}
	
	 /**
	  * One click listener for the lobby buttons and for buttons inside the board and welcome
	  * dialogs. The lobby cases record an analytics event after starting the navigation.
	  */
	 OnClickListener onButtonClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hallview_champion:
				championships(R.id.championship_btn_list);
				CommonTools.trackButtonClick("A_比赛场", HallView.this);
				break;
			case R.id.hallview_quickstart:
				quickStart();
				CommonTools.trackButtonClick("A_快速开始", HallView.this);
				break;
			case R.id.hallview_roomlist:
				roomList(0);
				CommonTools.trackButtonClick("A_普通场", HallView.this);
				break;
			case R.id.hallview_friend:
				friend(0);
				CommonTools.trackButtonClick("A_好友", HallView.this);
				break;
			case R.id.hallview_info:
				personInfo();
				CommonTools.trackButtonClick("A_个人信息", HallView.this);
				break;
			case R.id.hallview_setting:
				settingSystem();
				CommonTools.trackButtonClick("A_设置", HallView.this);
				break;
			case R.id.hallview_msg:
				info();
				CommonTools.trackButtonClick("A_消息", HallView.this);
				break;
			case R.id.hallview_shop:
				shop(0);
				CommonTools.trackButtonClick("A_大厅商城", HallView.this);
				break;
			// start button for christmas
			case R.id.christmas_activity_btn:
				// Refreshes the status on every press, then fills the prize arrays for steps 0 to
				// currentStep-1 from the current step info. christmasActivity paints exactly those
				// tiles. For example, currentStep "3.0" fills steps 0, 1 and 2.
				christmasActivityStatus = AmfService.getChristmasActivityStatus();
				if(christmasActivityStatus != null) {
					// 获取圣诞活动物品信息
					getChristmasPrizesList(christmasActivityStatus.getCurStepInfo(), 0, (int) Float.parseFloat(christmasActivityStatus.getCurrentStep()));
				}
				christmasActivity();
				break;	
			case R.id.christmas_activity_dlg_close:
				// The close button exists only inside the board dialog, so christmasActivityDlg is
				// assumed non-null when this case runs.
				christmasActivityDlg.dismiss();
				christmasActivityDlg = null;
				break;
			case R.id.christmas_activity_rule_btn:
				christmasActivityRule.setVisibility(View.VISIBLE);
				break;
			case R.id.rule_layout_close:
				christmasActivityRule.setVisibility(View.GONE);
				break;	
			// end button for christmas
			case R.id.push_dialog_ok:
				dismissDlg(mDlgWelcomePush);
				break;
			case R.id.push_dialog_close:
				dismissDlg(mDlgWelcomePush);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Runs on the main thread and meets the timer posted in shaiZiAnimation. Whichever of the two
	 * sets its flag last calls stopChristmasAnim, so the dice stop only when both the result and
	 * the spin are done.
	 */
	private Handler christmasHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHRISTMAS_BACK:
				// Set here, on the UI thread like the animation's end, so one of the two stops it.
				isChristmasAmfBack = true;
				if (isChristmasAnimEnd == true)
					stopChristmasAnim();
				break;
			}

		}
	};

	private OnTouchListener onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v.getId() == R.id.hallview_shop) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mIvShopChip
							.setBackgroundResource(R.drawable.hallview_shop_chip);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mIvShopChip
							.setBackgroundResource(R.drawable.hallview_shop_chip_press);
				}
			}
			return false;
		}
	};
	
	/**
	 * Dispatches socket events. For EVENT_RECEIVE, arg1 carries the command. Each case that uses a
	 * payload first checks that obj is exactly a ByteHashMap (not a subclass) before casting.
	 * Network errors only close the wait dialog, and a failed reconnect goes back to login with a
	 * hint.
	 */
	private Handler hallViewHanlder = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == SocketService.EVENT_RECEIVE) {
				switch (msg.arg1) {
				case 16384:
					if (msg.obj != null && ByteHashMap.class == msg.obj.getClass()) {
						ByteHashMap byteHashMap = (ByteHashMap)msg.obj;
						handlerError(byteHashMap);
					}
					break;
				case 16488:
					if (msg.obj != null && ByteHashMap.class == msg.obj.getClass()) {
						ByteHashMap byteHashMap = (ByteHashMap)msg.obj;
						handlerBankruptCheck(byteHashMap);
					}
					break;
				case 16465:
					showBrocastDlg();
					break;
				case 16386:
					// A room-entry reply ends the quick-start wait, so both the base class's
					// progress dialog and this screen's are closed before the table screen starts.
					dismissProgressDialogBase();
					dismissProgressDialog();
					if (msg.obj != null && ByteHashMap.class == msg.obj.getClass()) {
						ByteHashMap byteHashMap = (ByteHashMap)msg.obj;
						enterRoom(byteHashMap);
					}
					break;
				case 24578:
					setUserExp();
					break;
				case 16523:
					handlerClientIllegal();
					break;
				case 16423:
					if (msg.obj != null && ByteHashMap.class == msg.obj.getClass()) {
						ByteHashMap byteHashMap = (ByteHashMap)msg.obj;
						handlerMaintainInfo(byteHashMap);
					}
					break;
				case 16450://获取游戏币
					if (msg.obj != null && ByteHashMap.class == msg.obj.getClass()) {
						ByteHashMap byteHashMap = (ByteHashMap)msg.obj;
						updateGameMoney(byteHashMap);
					}
					break;
				case 16451://游戏币刷新
					// Redraws the chip count from the model; this event carries no payload that is
					// read here.
					PersonInformation me = Game.getHomeModel().getPersionModel();
					if(me != null) {
						userChipTv.setText(CommonUtils.getInstance().getChangeDataFormat(me.getGameMoney()));
					}
					break;
				case 16469:
					if (msg.obj != null && ByteHashMap.class == msg.obj.getClass()) {
						final ByteHashMap byteHashMap = (ByteHashMap)msg.obj;//连续登录处理
						// Shows the login-reward dialog 50 ms later through a fresh main-thread
						// Handler, using the same path as the one posted from onCreate.
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								showContinueLoginRewardDialog(byteHashMap);
							}
						}, 50);
					}
					break;

				case 16541: {
					if (msg.obj != null && ByteHashMap.class == msg.obj.getClass()) {
						ByteHashMap result = (ByteHashMap)msg.obj;
						TableInfo tableInfo = Game.getHomeModel().getTableInfo();
						if(tableInfo == null) {
							tableInfo = new TableInfo();
							Game.getHomeModel().setTableInfo(tableInfo);
						}
						// Each flag is bit (i+1) of the short; bit 0 is not read. For example,
						// 0x000A has bits 1 and 3 set, so i=0 gives royal flush and i=2 gives four
						// of a kind. The other three stay false.
						short serverHandsEveryTimes = result.getShort((byte)1);
						HandsPrizesType handsPrizesType = new HandsPrizesType();
						for (int  i = 0; i < 5; i++) {
							if((serverHandsEveryTimes & (1 << (i+1))) != 0)
							  switch (i) {
							  case 0:
								  handsPrizesType.setPokerRoyalFlush(true);
								  break;
							  case 1:
								  handsPrizesType.setPokerStraightFlush(true);
								  break;
							  case 2:
								  handsPrizesType.setPokerFourOfKind(true);
								  break;
							  case 3:
								  handsPrizesType.setPokerFullHouse(true);
								  break;
							  case 4:
								  handsPrizesType.setPokerFlush(true);
								  break;
							  default:
								  break;
							}
						}
						// Stores the flags on the shared TableInfo (created here if absent) and
						// then redraws the activity pages with them.
						tableInfo.setHandsType(handsPrizesType);
						viewPageAdapter.refresh(activities, handsPrizesType);
					}
					break;
				}

				case 16438: {
					if (msg.obj != null && ByteHashMap.class == msg.obj.getClass()) {
						showAllHappyBroadcast( (ByteHashMap)msg.obj);
					}
					break;
				}

				case 16474:
					if (msg.obj != null && ByteHashMap.class == msg.obj.getClass()) {
						showChampionshipBroadcast((ByteHashMap)msg.obj);
					}
					break;
				case 16497:
					if (msg.obj != null && ByteHashMap.class == msg.obj.getClass()) {
						showChampionshipWinnerBroadcast((ByteHashMap)msg.obj);
					}
					break;
				case 16487:
					if (msg.obj != null && ByteHashMap.class == msg.obj.getClass()) {
						showSlotBroadcast((ByteHashMap)msg.obj);
					}
					break;
				}
			} else if (msg.what == SocketService.EVENT_NETWORK_ERR){
				// Only the wait dialog is closed; the screen stays up and waits for a reconnect
				// result.
				dismissProgressDialog();
			} else if (msg.what == SocketService.EVENT_RECONNECTED_FAIL) {
				gotoLoginView();
				CommonTools.showHintLong(HallView.this, R.string.network_setting);
			}
			
		}
	};
	
	/**
	 * Opens the championship screen. "GameType" carries a view id (list, winner or elimination
	 * button) that picks the tab to show.
	 */
	private void championships(int whichBtn) {
		Bundle bundle = new Bundle();
		bundle.putInt("GameType", whichBtn);
		CommonTools.startActivity(HallView.this, ChampionshipActivity.class, bundle);
	}

	private void personInfo() {
		CommonTools.startActivity(HallView.this, PersonInfoView.class);
	}
	
	private void settingSystem() {
		CommonTools.startActivity(HallView.this, SettingsView.class);
	}
	
	/**
	 * Opens the recharge screen with the given page index and a flag marking the lobby as the
	 * caller.
	 */
	private void shop(int page) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("FromHallView", true);
		bundle.putInt("WhichPage", page);
		CommonTools.startActivity(HallView.this, RechargeActivity.class, bundle);
	}
	
	private void friend(int page) {
		Bundle bundle = new Bundle();
		bundle.putInt("WhichPage", page);
		CommonTools.startActivity(HallView.this, FriendActivity.class, bundle);
	}
	
	/**
	 * Opens the room list filtered by roomType. Lobby buttons pass 0; push and applink targets
	 * pass 1 to 5.
	 */
	private void roomList(int roomType) {
		Bundle bundle = new Bundle();
		bundle.putInt("selectRoomType", roomType);
		CommonTools.startActivity(HallView.this, RoomlistView.class, bundle);
	}
	
	private void info() {
		Intent intent = new Intent();
		intent.setClass(HallView.this, MessageView.class);
		startActivity(intent);
	}
	
	/**
	 * Under 20 chips it shows the get-chips dialog, asks the server for the bankruptcy check and
	 * returns. Otherwise it shows a wait dialog and sends a fast-start request. The dialog stays
	 * until a room-entry or network-error event closes it, or right away if sending fails.
	 */
	private void quickStart() {
		PersonInformation personInformation = Game.getHomeModel().getPersionModel();
		if(personInformation == null)
			return;
		if(personInformation.getGameMoney() < 20) {
			DialogTools dialogTools = new DialogTools(this);
			dialogTools.showGetChipsAlertDialog(
					getString(R.string.money_less_than_buy), getString(R.string.get_chips));
			Game.getSocketService().checkBankruptTimes();
			return;
		}
		
		showProgressDialog();
		// The saved auto-buy-in setting must be a decimal byte string; it defaults to "1" when
		// never set.
		String autoBuyin = CommonTools.getInfo(this, "AutoBuyin", "isAutoBuyin", "1");
		int sendQucikStartResult = Game.getSocketService().fastStart(Byte.parseByte(autoBuyin));
		// A negative result means the request was not sent, so no reply will come to close the
		// wait dialog.
		if (sendQucikStartResult < 0) {
			dismissProgressDialog();
			return;
		}
	}
	
	/**
	 * Reads the room's player count, type, id and blinds from the reply by byte key. It then opens
	 * the HD or normal table screen with FastStart set.
	 */
	private void enterRoom(ByteHashMap byteHashMap) {
		byte maxPlayerNums = byteHashMap.getByte((byte) 21);
		byte roomType = byteHashMap.getByte((byte) 19);
		int roomId = byteHashMap.getInt((byte) 18);
		int roomSmallBlind = byteHashMap.getInt((byte) 25);
		int roomBigBlind = byteHashMap.getInt((byte) 26);
		
		Intent intent = new Intent();
		if (SplashView.isHDDevice) {
			intent.setClass(HallView.this, TableViewHD.class);
		} else {
			intent.setClass(HallView.this, TableView.class);
		}
		
		intent.putExtra("FastStart", true);
		intent.putExtra("RoomMaxPlayerNums", maxPlayerNums);
		intent.putExtra("roomType", roomType);
		intent.putExtra("roomId", roomId);
		intent.putExtra("smallBlind", roomSmallBlind);
		intent.putExtra("bigBlind", roomBigBlind);
		startActivity(intent);
	}
	
	/**
	 * Only sub-type 2 updates the chips: the new total (a long at key 2) goes into the player
	 * model and the header. Other sub-types are ignored.
	 */
	private void updateGameMoney(ByteHashMap byteHashMap) {
		int subType = byteHashMap.getByte((byte) 0);
		if (subType == 2) {
			PersonInformation personInformation = Game.getHomeModel().getPersionModel();
			if (personInformation != null) {
				personInformation.setGameMoney(byteHashMap.getLong((byte) 2));
				userChipTv.setText(CommonUtils.getInstance().getChangeDataFormat(personInformation.getGameMoney()));
			}
		}
	}
	
	/**
	 * 创建连续显示的对话框
	 */
	private void createContinueLoginRewardDialog(){
		// Shows the shared reward map 50 ms after onCreate. If that map has no reward day, nothing
		// is shown.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showContinueLoginRewardDialog(continueLoginRewardMap);
			}
		}, 50);
	}
	
	/**
	 * 显示连续登陆的领取奖励对话框
	 */
	private void showContinueLoginRewardDialog(ByteHashMap byteHashMap) {
		// Shows a five-tile login streak. Earlier days appear already open, today's tile flips
		// open, and the captions up to today turn white. Any dialog already showing is replaced.
		if (continueDlg != null && continueDlg.isShowing()) {
			continueDlg.dismiss();
			continueDlg = null;
		}

		// A reward day of 0 shows nothing and leaves the shared map untouched.
		short rewardDay = byteHashMap.getShort((byte) 1);
		if (rewardDay == 0) {
			return;
		}
		
		// rewardDay is read before this clear because the argument can be this same shared map, as
		// it is when the call comes from createContinueLoginRewardDialog.
		continueLoginRewardMap.clear();
		
		LayoutInflater factory;
		factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (factory != null) {
			View dialogView;
			if (SplashView.isHDDevice) {
				dialogView = factory.inflate(R.layout.continue_login_dialog_hd,
						null);
			} else {
				dialogView = factory.inflate(R.layout.continue_login_dialog,
						null);
			}
			
			ImageButton closeBut = (ImageButton) dialogView.findViewById(R.id.continue_login_dialog_close_btn);
			ImageView rewardDaysOne = (ImageView) dialogView.findViewById(R.id.continue_login_dialog_one_iv);
			ImageView rewardDaysTwo = (ImageView) dialogView.findViewById(R.id.continue_login_dialog_two_iv);
			ImageView rewardDaysThree = (ImageView) dialogView.findViewById(R.id.continue_login_dialog_three_iv);
			ImageView rewardDaysFour = (ImageView) dialogView.findViewById(R.id.continue_login_dialog_four_iv);
			ImageView rewardDaysFive = (ImageView) dialogView.findViewById(R.id.continue_login_dialog_five_iv);
			TextView tvOne = (TextView) dialogView.findViewById(R.id.continue_login_dialog_one_tv);
			TextView tvTwo = (TextView) dialogView.findViewById(R.id.continue_login_dialog_two_tv);
			TextView tvThree = (TextView) dialogView.findViewById(R.id.continue_login_dialog_three_tv);
			TextView tvFour = (TextView) dialogView.findViewById(R.id.continue_login_dialog_four_tv);
			TextView tvFive = (TextView) dialogView.findViewById(R.id.continue_login_dialog_five_tv);
			
			// The HD and normal layouts use different fixed dialog sizes from dimension resources.
			// The window is centered with a 0.6 dim and closes on a touch outside.
			continueDlg = new Dialog(this, R.style.Table_dialogstyle);
			int width;
			int height;
			
			if (SplashView.isHDDevice) {
				width = getResources().getDimensionPixelSize(R.dimen.layx540);
				height = getResources().getDimensionPixelSize(R.dimen.layy350);
				
			} else {
				width = getResources().getDimensionPixelSize(R.dimen.layx605);
				height = getResources().getDimensionPixelSize(R.dimen.layy400);
			}
			
			LayoutParams layoutParams = new LayoutParams(width, height);
			continueDlg.addContentView(dialogView, layoutParams);
			
			Window window = continueDlg.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 1f; // 透明度
			lp.dimAmount = 0.6f; // 黑暗度
			lp.gravity = android.view.Gravity.CENTER;
			continueDlg.setCanceledOnTouchOutside(true);
			window.setAttributes(lp);
			continueDlg.show();
			
			// For example, with rewardDay 3, tiles one and two are set open, tile three flips, and
			// captions one to three turn white. Any value other than 1 to 5, such as 7 or a
			// negative number, is drawn like day 5.
			if (rewardDay == 1) {
				setContinueLoginRewardDaysImageAnim(rewardDaysOne, R.drawable.continue_login_dialog_reward_one);
				setContinueLoginRewardDaysTextColorWhite(tvOne);
			} else if (rewardDay == 2) {
				setContinueLoginRewardDaysImageOpen(rewardDaysOne, R.drawable.continue_login_dialog_reward_one);
				setContinueLoginRewardDaysImageAnim(rewardDaysTwo, R.drawable.continue_login_dialog_reward_two);
				setContinueLoginRewardDaysTextColorWhite(tvOne);
				setContinueLoginRewardDaysTextColorWhite(tvTwo);
			} else if (rewardDay == 3) {
				setContinueLoginRewardDaysImageOpen(rewardDaysOne, R.drawable.continue_login_dialog_reward_one);
				setContinueLoginRewardDaysImageOpen(rewardDaysTwo, R.drawable.continue_login_dialog_reward_two);
				setContinueLoginRewardDaysImageAnim(rewardDaysThree, R.drawable.continue_login_dialog_reward_three);
				setContinueLoginRewardDaysTextColorWhite(tvOne);
				setContinueLoginRewardDaysTextColorWhite(tvTwo);
				setContinueLoginRewardDaysTextColorWhite(tvThree);
			} else if (rewardDay == 4) {
				setContinueLoginRewardDaysImageOpen(rewardDaysOne, R.drawable.continue_login_dialog_reward_one);
				setContinueLoginRewardDaysImageOpen(rewardDaysTwo, R.drawable.continue_login_dialog_reward_two);
				setContinueLoginRewardDaysImageOpen(rewardDaysThree, R.drawable.continue_login_dialog_reward_three);
				setContinueLoginRewardDaysImageAnim(rewardDaysFour, R.drawable.continue_login_dialog_reward_four);
				setContinueLoginRewardDaysTextColorWhite(tvOne);
				setContinueLoginRewardDaysTextColorWhite(tvTwo);
				setContinueLoginRewardDaysTextColorWhite(tvThree);
				setContinueLoginRewardDaysTextColorWhite(tvFour);
			} else if (rewardDay == 5) {
				setContinueLoginRewardDaysImageOpen(rewardDaysOne, R.drawable.continue_login_dialog_reward_one);
				setContinueLoginRewardDaysImageOpen(rewardDaysTwo, R.drawable.continue_login_dialog_reward_two);
				setContinueLoginRewardDaysImageOpen(rewardDaysThree, R.drawable.continue_login_dialog_reward_three);
				setContinueLoginRewardDaysImageOpen(rewardDaysFour, R.drawable.continue_login_dialog_reward_four);
				setContinueLoginRewardDaysImageAnim(rewardDaysFive, R.drawable.continue_login_dialog_reward_five);
				setContinueLoginRewardDaysTextColorWhite(tvOne);
				setContinueLoginRewardDaysTextColorWhite(tvTwo);
				setContinueLoginRewardDaysTextColorWhite(tvThree);
				setContinueLoginRewardDaysTextColorWhite(tvFour);
				setContinueLoginRewardDaysTextColorWhite(tvFive);
			} else {
				setContinueLoginRewardDaysImageOpen(rewardDaysOne, R.drawable.continue_login_dialog_reward_one);
				setContinueLoginRewardDaysImageOpen(rewardDaysTwo, R.drawable.continue_login_dialog_reward_two);
				setContinueLoginRewardDaysImageOpen(rewardDaysThree, R.drawable.continue_login_dialog_reward_three);
				setContinueLoginRewardDaysImageOpen(rewardDaysFour, R.drawable.continue_login_dialog_reward_four);
				setContinueLoginRewardDaysImageAnim(rewardDaysFive, R.drawable.continue_login_dialog_reward_five);
				setContinueLoginRewardDaysTextColorWhite(tvOne);
				setContinueLoginRewardDaysTextColorWhite(tvTwo);
				setContinueLoginRewardDaysTextColorWhite(tvThree);
				setContinueLoginRewardDaysTextColorWhite(tvFour);
				setContinueLoginRewardDaysTextColorWhite(tvFive);
			}

			// Closing also nulls continueDlg, so a later payload builds a new dialog instead of
			// reusing this one.
			closeBut.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (continueDlg != null && continueDlg.isShowing()) {
						continueDlg.dismiss();
						continueDlg = null;
					}
				}
			});
		}
	}
	
	private void setContinueLoginRewardDaysTextColorWhite(TextView tv){
		tv.setTextColor(this.getResources().getColor(R.color.white));
	}
	
	private void setContinueLoginRewardDaysImageOpen(ImageView iv, int reward){
		iv.setBackgroundResource(reward);
	}
	
	/**
	 * Flips the tile for 500 ms per half with z depth 200 and no start delay; the background
	 * switches to the reward image at the midpoint.
	 */
	private void setContinueLoginRewardDaysImageAnim(ImageView iv, int reward){
		this.applyRotation(iv, null, reward, null, ANIM_TIME, 200.0f, 0);
	}
	
	/**
	 * Two-phase flip around the view's centre: 0 to 90 degrees accelerating, then the background
	 * and optional text are swapped while the view is edge-on, then -90 to 0 decelerating. The
	 * first half starts after TimeDelayed ms. The pivot comes from the view's size at call time.
	 */
	private void applyRotation(final View iv, final TextView tv, final int resId, final String text, final int time, float zDepth, int TimeDelayed){
		final int width = iv.getWidth();
		final int height = iv.getHeight();
		// For example, a 120 by 80 view pivots at (60.0, 40.0). A view not yet laid out reports 0
		// by 0 and pivots at its corner.
		final float centerX = width / 2.0f;
		final float centerY = height / 2.0f;

		final Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, centerX, centerY, zDepth, true);
		rotation.setDuration(time);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				iv.setBackgroundResource(resId);
				if (tv != null) {
					tv.setText(text);
				}
				Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, zDepth, false);
				rotation.setDuration(time);
				rotation.setInterpolator(new DecelerateInterpolator());
				iv.startAnimation(rotation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
		});
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				iv.startAnimation(rotation);
			}
		}, TimeDelayed);
	}
	
	/**
	 * Creates the DialogTools on first use; dismissProgressDialog nulls it again, so each wait
	 * gets a fresh instance.
	 */
	private void showProgressDialog() {
		if(mDialogTools == null)
			mDialogTools = new DialogTools(this);
		mDialogTools.showProgressDialog();
	}
	
	private void dismissProgressDialog() {
		if(mDialogTools != null) {
			mDialogTools.dismissProgressDialog();
			mDialogTools = null;
		}
	}
	
	
	
	//// start for christmas
	private void christmasActivity() {
		if (christmasActivityDlg != null && christmasActivityDlg.isShowing()) {
			christmasActivityDlg.dismiss();
			christmasActivityDlg = null;
		}
		
		LayoutInflater factory = LayoutInflater.from(HallView.this);
		if (factory == null) {
			return;
		}
		
		View dialogView= factory.inflate(R.layout.christmas_activity_dialog, null);
		lotteryBtn = (Button) dialogView.findViewById(R.id.lottery_btn);
		lotteryBtnImg = (ImageView) dialogView.findViewById(R.id.lottery_tv);
		CommonUI.setupViewOnClickListener(dialogView, R.id.christmas_activity_dlg_close, onButtonClick);
		
		// 根据收到的信息 动态设置图片
		if(christmasActivityStatus != null) {

			// Counts arrive as numeric strings, possibly with a decimal part, so they go through
			// Float before the int cast. Zero rolls today shows the free-roll image, any other
			// count the paid-roll image.
			int todayTimes = (int)Float.parseFloat(christmasActivityStatus.getTodayTimes());

			if(todayTimes == 0) {

				lotteryBtnImg.setBackgroundResource(R.drawable.christmas_activity_punch_in);

			} else {
				lotteryBtnImg.setBackgroundResource(R.drawable.christmas_activity_buy_punch_in);
			}
		}
		
		// Rolling is allowed only with fewer than 2 rolls today and the marker below step 20.
		// Otherwise the button is disabled, greyed out and dimmed to alpha 180.
		if(christmasActivityStatus != null
				&& (int)Float.parseFloat(christmasActivityStatus.getTodayTimes()) < 2
				&& Float.parseFloat(christmasActivityStatus.getCurrentStep()) < 20) {
			
			lotteryBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The first roll is free: the dice start, the button locks, and the local
					// count moves to "1" before the server answers. The second roll checks the
					// player's gold against the extra cost and opens either the buy-gold or the
					// roll-again dialog.
					if(christmasActivityStatus.getTodayTimes().equals("0")) {
						shaiZiAnimation();
						lotteryBtn.setEnabled(false);
						christmasActivityStatus.setTodayTimes("1");
						lotteryBtnImg.setBackgroundResource(R.drawable.christmas_activity_buy_punch_in);
					}
					
					else if (christmasActivityStatus.getTodayTimes().equals("1") && personInfo != null) {

						if (personInfo.getGameGold() < Long.parseLong(christmasActivityStatus.getAdditionalGamegold())) {
							christmasBuyGold();
						} else
							christmasLotteryAgain();
					}
				}
			});
		} else {
			lotteryBtn.setEnabled(false);
			lotteryBtn.setBackgroundResource(R.drawable.christmas_activity_gray_btn);
			lotteryBtnImg.getBackground().setAlpha(180);
		}
		
		CommonUI.setupViewOnClickListener(dialogView, R.id.christmas_activity_rule_btn, onButtonClick);
		CommonUI.setupViewOnClickListener(dialogView, R.id.rule_layout_close, onButtonClick);
		shaiZiImg = (ImageView) dialogView.findViewById(R.id.shaizi_img);
		shaiziMask = (LinearLayout) dialogView.findViewById(R.id.shaizi_mask);
		christmasActivityRule = (RelativeLayout) dialogView.findViewById(R.id.rule_layout);
		LinearLayout prize1 = (LinearLayout) dialogView.findViewById(R.id.prize1);
		LinearLayout prize2 = (LinearLayout) dialogView.findViewById(R.id.prize2);
		LinearLayout prize3 = (LinearLayout) dialogView.findViewById(R.id.prize3);
		LinearLayout prize4 = (LinearLayout) dialogView.findViewById(R.id.prize4);
		LinearLayout prize5 = (LinearLayout) dialogView.findViewById(R.id.prize5);
		LinearLayout prize6 = (LinearLayout) dialogView.findViewById(R.id.prize6);
		LinearLayout prize7 = (LinearLayout) dialogView.findViewById(R.id.prize7);
		LinearLayout prize8 = (LinearLayout) dialogView.findViewById(R.id.prize8);
		LinearLayout prize9 = (LinearLayout) dialogView.findViewById(R.id.prize9);
		LinearLayout prize10 = (LinearLayout) dialogView.findViewById(R.id.prize10);
		LinearLayout prize11 = (LinearLayout) dialogView.findViewById(R.id.prize11);
		LinearLayout prize12= (LinearLayout) dialogView.findViewById(R.id.prize12);
		LinearLayout prize13 = (LinearLayout) dialogView.findViewById(R.id.prize13);
		LinearLayout prize14 = (LinearLayout) dialogView.findViewById(R.id.prize14);
		LinearLayout prize15 = (LinearLayout) dialogView.findViewById(R.id.prize15);
		LinearLayout prize16 = (LinearLayout) dialogView.findViewById(R.id.prize16);
		LinearLayout prize17 = (LinearLayout) dialogView.findViewById(R.id.prize17);
		LinearLayout prize18 = (LinearLayout) dialogView.findViewById(R.id.prize18);
		LinearLayout prize19 = (LinearLayout) dialogView.findViewById(R.id.prize19);
		LinearLayout prize20 = (LinearLayout) dialogView.findViewById(R.id.prize20);
		TextView text1 = (TextView) dialogView.findViewById(R.id.prize_tv1);
		TextView text2 = (TextView) dialogView.findViewById(R.id.prize_tv2);
		TextView text3 = (TextView) dialogView.findViewById(R.id.prize_tv3);
		TextView text4 = (TextView) dialogView.findViewById(R.id.prize_tv4);
		TextView text5 = (TextView) dialogView.findViewById(R.id.prize_tv5);
		TextView text6 = (TextView) dialogView.findViewById(R.id.prize_tv6);
		TextView text7 = (TextView) dialogView.findViewById(R.id.prize_tv7);
		TextView text8 = (TextView) dialogView.findViewById(R.id.prize_tv8);
		TextView text9 = (TextView) dialogView.findViewById(R.id.prize_tv9);
		TextView text10 = (TextView) dialogView.findViewById(R.id.prize_tv10);
		TextView text11 = (TextView) dialogView.findViewById(R.id.prize_tv11);
		TextView text12= (TextView) dialogView.findViewById(R.id.prize_tv12);
		TextView text13 = (TextView) dialogView.findViewById(R.id.prize_tv13);
		TextView text14 = (TextView) dialogView.findViewById(R.id.prize_tv14);
		TextView text15 = (TextView) dialogView.findViewById(R.id.prize_tv15);
		TextView text16 = (TextView) dialogView.findViewById(R.id.prize_tv16);
		TextView text17 = (TextView) dialogView.findViewById(R.id.prize_tv17);
		TextView text18 = (TextView) dialogView.findViewById(R.id.prize_tv18);
		TextView text19 = (TextView) dialogView.findViewById(R.id.prize_tv19);
		TextView text20 = (TextView) dialogView.findViewById(R.id.prize_tv20);
		// Number of tiles to paint, taken from the current step. This matches the range that the
		// button handler filled from curStepInfo just before this dialog was built.
		int delta = christmasActivityStatus != null ? (int) Float.parseFloat(christmasActivityStatus.getCurrentStep()) : 0;

		imgList = new LinearLayout[] {prize1, prize2, prize3, prize4, prize5, prize6, prize7,
				prize8, prize9, prize10, prize11, prize12, prize13, prize14, prize15,
				prize16, prize17, prize18, prize19, prize20};

		textList = new TextView[] {text1, text2, text3, text4, text5, text6, text7,
				text8, text9, text10, text11, text12, text13, text14, text15,
				text16, text17, text18, text19, text20};

		for(int i = 0; i < delta; i++) {
			imgList[i].setBackgroundResource(prizeType[i]);
			textList[i].setText(prizeDetails[i]);
		}


		christmasActivityDlg = new android.app.Dialog(HallView.this, R.style.Theme_Style_Dialogstyle);

		int width = getResources().getDimensionPixelSize(R.dimen.layx645);
		int height = getResources().getDimensionPixelSize(R.dimen.layy460);
		LayoutParams layoutParams = new LayoutParams(width, height);
		christmasActivityDlg.setContentView(dialogView, layoutParams);
		christmasActivityDlg.show();
		// Back first hides an open rules overlay and consumes the key; otherwise the dialog
		// handles back as usual.
		christmasActivityDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
			                     KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& christmasActivityRule.getVisibility() == View.VISIBLE) {
					christmasActivityRule.setVisibility(View.GONE);
					return true;
				}

				return false;
			}
		});
	}

	/**
	 * Dialog shown after the tiles have flipped. Its button leads to the prize summary. It ignores
	 * touches outside, and back enables the roll button again.
	 */
	private void christmasWin() {
		if (christmasActivityWinDlg != null && christmasActivityWinDlg.isShowing()) {
			christmasActivityWinDlg.dismiss();
			christmasActivityWinDlg = null;
		}

		LayoutInflater factory = LayoutInflater.from(HallView.this);
		if (factory == null) {
			return;
		}

		View dialogView= factory.inflate(R.layout.christmas_activity_win_dialog, null);
		Button openPrizeBtn = (Button) dialogView.findViewById(R.id.open_prize_layout);
		openPrizeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				christmasActivityWinDlg.dismiss();
				christmasActivityWinDlg = null;
				christmasPrizes();
			}
		});

		christmasActivityWinDlg = new android.app.Dialog(HallView.this, R.style.Theme_Style_Dialogstyle);
		int width = getResources().getDimensionPixelSize(R.dimen.layx274);
		int height = getResources().getDimensionPixelSize(R.dimen.layy244);
		LayoutParams layoutParams = new LayoutParams(width, height);
		christmasActivityWinDlg.setContentView(dialogView, layoutParams);
		christmasActivityWinDlg.setCanceledOnTouchOutside(false);
		christmasActivityWinDlg.show();
		christmasActivityWinDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
			                     KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					lotteryBtn.setEnabled(true);
				}

				return false;
			}
		});
	}

	/**
	 * Prize summary for the award just received. Type "1" awards supply chip amounts for up to
	 * three rows, in order, and any further ones are dropped. Types "8", "6" and "4" each show one
	 * fixed row, and other types show nothing.
	 */
	private void christmasPrizes() {
		if (christmasActivityPrizesDlg != null && christmasActivityPrizesDlg.isShowing()) {
			christmasActivityPrizesDlg.dismiss();
			christmasActivityPrizesDlg = null;
		}

		LayoutInflater factory = LayoutInflater.from(HallView.this);
		if (factory == null) {
			return;
		}

		View dialogView = factory.inflate(R.layout.christmas_activity_prize_dialog, null);
		LinearLayout chip1Linear = (LinearLayout)dialogView.findViewById(R.id.red_chip_prize);
		LinearLayout chip2Linear = (LinearLayout)dialogView.findViewById(R.id.blue_chip_prize);
		LinearLayout chip3Linear = (LinearLayout)dialogView.findViewById(R.id.purple_chip_prize);
		LinearLayout expressionLayout = (LinearLayout)dialogView.findViewById(R.id.expression_prize);
		LinearLayout vipCardLayout = (LinearLayout)dialogView.findViewById(R.id.vipcard_prize);
		LinearLayout vipLayout = (LinearLayout)dialogView.findViewById(R.id.christmas_prize);
		TextView text1 = (TextView)dialogView.findViewById(R.id.prize_tv1);
		TextView text2 = (TextView)dialogView.findViewById(R.id.prize_tv2);
		TextView text3 = (TextView)dialogView.findViewById(R.id.prize_tv3);
		TextView text4 = (TextView)dialogView.findViewById(R.id.prize_tv4);
		TextView text5 = (TextView)dialogView.findViewById(R.id.prize_tv5);
		TextView text6 = (TextView)dialogView.findViewById(R.id.prize_tv6);
		LinearLayout[] chipPrizeList = new LinearLayout[] {chip1Linear, chip2Linear, chip3Linear};
		TextView[] chipTextList = new TextView[] {text1, text2, text3};
		ArrayList<String> chipPrizeArrayList = new ArrayList<String>();
		int len = christmasActivityStatus != null && christmasActivityStatus.getAwardStepInfo() != null ?
				christmasActivityStatus.getAwardStepInfo().size() : 0;
		for(int i = 0; i < len; i++) {

			if(christmasActivityStatus.getAwardStepInfo().get(i).getType().equals("1")) {
				chipPrizeArrayList.add(christmasActivityStatus.getAwardStepInfo().get(i).getTid());
			} 
			else if(christmasActivityStatus.getAwardStepInfo().get(i).getType().equals("8")) {
				expressionLayout.setVisibility(View.VISIBLE);
				text4.setText(getString(R.string.christmas_chips, getString(R.string.ten_expression)));
			}
			else if(christmasActivityStatus.getAwardStepInfo().get(i).getType().equals("6")) {
				text5.setText(getString(R.string.christmas_chips, getString(R.string.christmas_vipcard)));
				vipCardLayout.setVisibility(View.VISIBLE);
			}
			else if(christmasActivityStatus.getAwardStepInfo().get(i).getType().equals("4")) {
				vipLayout.setVisibility(View.VISIBLE);
				text6.setText(getString(R.string.christmas_chips, getString(R.string.christmas_gift)));
			}
		}
		for(int i = 0; i < chipPrizeArrayList.size(); i++ ) {
			if(chipPrizeArrayList.get(i) != null && i < chipPrizeList.length) {
				chipPrizeList[i].setVisibility(View.VISIBLE);
				// The tid holds the chip amount. It is parsed as a long, formatted, and wrapped in
				// a font tag rendered by Html.fromHtml, so only the number is coloured.
				String chipNumber = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong(chipPrizeArrayList.get(i)));
				chipTextList[i].setText(Html.fromHtml(getString(R.string.christmas_chips, 
						"<font color=#fec634>"+ chipNumber + "</font>")));
			}
		}
		Button button = (Button) dialogView.findViewById(R.id.christmas_activity_dlg_close);
		button.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				christmasActivityPrizesDlg.dismiss();
				christmasActivityPrizesDlg = null;
				lotteryBtn.setEnabled(true);
			}
		});

		christmasActivityPrizesDlg = new android.app.Dialog(HallView.this, R.style.Theme_Style_Dialogstyle);
		int width = getResources().getDimensionPixelSize(R.dimen.layx560);
		int height = getResources().getDimensionPixelSize(R.dimen.layy375);
		LayoutParams layoutParams = new LayoutParams(width, height);
		christmasActivityPrizesDlg.setContentView(dialogView, layoutParams);
		christmasActivityPrizesDlg.setCanceledOnTouchOutside(false);
		christmasActivityPrizesDlg.show();
		christmasActivityPrizesDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
			                     KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					lotteryBtn.setEnabled(true);
				}

				return false;
			}
		});
	}

	/**
	 * Confirms the paid second roll. Confirming rolls again and marks today's count "2", greying
	 * out the roll button for the day. Closing or pressing back enables the button again.
	 */
	private void christmasLotteryAgain() {
		if (christmasActivityAgainDlg != null && christmasActivityAgainDlg.isShowing()) {
			christmasActivityAgainDlg.dismiss();
			christmasActivityAgainDlg = null;
		}

		LayoutInflater factory = LayoutInflater.from(HallView.this);
		if (factory == null) {
			return;
		}

		View dialogView= factory.inflate(R.layout.christmas_activity_lottery_again_dialog, null);
		Button lotteryAgainBtn = (Button) dialogView.findViewById(R.id.lottery_again_btn);
		lotteryAgainBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				christmasActivityAgainDlg.dismiss();
				christmasActivityAgainDlg = null;
				// Copies the last result's step count into currentStep before rolling again.
				// christmasActivityStatus is then replaced by the new award result when the roll
				// thread returns.
				christmasActivityStatus.setCurrentStep(christmasActivityStatus.getStepCount());
				shaiZiAnimation();
				lotteryBtn.setEnabled(false);
				christmasActivityStatus.setTodayTimes("2");
				lotteryBtn.setBackgroundResource(R.drawable.christmas_activity_gray_btn);
				lotteryBtnImg.getBackground().setAlpha(180);

			}
		});
		dialogView.findViewById(R.id.dlg_close).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				christmasActivityAgainDlg.dismiss();
				christmasActivityAgainDlg = null;
				lotteryBtn.setEnabled(true);

			}
		});

		christmasActivityAgainDlg = new android.app.Dialog(HallView.this, R.style.Theme_Style_Dialogstyle);
		int width = getResources().getDimensionPixelSize(R.dimen.layx536);
		int height = getResources().getDimensionPixelSize(R.dimen.layy324);
		LayoutParams layoutParams = new LayoutParams(width, height);
		christmasActivityAgainDlg.setContentView(dialogView, layoutParams);
		christmasActivityAgainDlg.setCanceledOnTouchOutside(false);
		christmasActivityAgainDlg.show();
		christmasActivityAgainDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
			                     KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					lotteryBtn.setEnabled(true);
				}

				return false;
			}
		});
	}

	/**
	 * Shown when the player's gold is below the cost of a second roll. Buying closes the dialog
	 * and opens the recharge screen without touching the roll button; closing or back enables it
	 * again.
	 */
	private void christmasBuyGold() {
		if (christmasActivityBuyGoldDlg != null && christmasActivityBuyGoldDlg.isShowing()) {
			christmasActivityBuyGoldDlg.dismiss();
			christmasActivityBuyGoldDlg = null;
		}
		LayoutInflater factory = LayoutInflater.from(HallView.this);
		if (factory == null) {
			return;
		}

		View dialogView = factory.inflate(R.layout.christmas_activity_buygold_dialog, null);
		Button buyGoldBtn = (Button) dialogView.findViewById(R.id.buy_gold_btn);
		buyGoldBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				christmasActivityBuyGoldDlg.dismiss();
				christmasActivityBuyGoldDlg = null;
				Intent intent = new Intent();
				intent.setClass(HallView.this, RechargeActivity.class);
				startActivity(intent);
			}
		});
		Button dlg_close = (Button) dialogView.findViewById(R.id.dlg_close);
		dlg_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				christmasActivityBuyGoldDlg.dismiss();
				christmasActivityBuyGoldDlg = null;
				lotteryBtn.setEnabled(true);

			}
		});

		christmasActivityBuyGoldDlg = new android.app.Dialog(HallView.this, R.style.Theme_Style_Dialogstyle);
		int width = getResources().getDimensionPixelSize(R.dimen.layx536);
		int height = getResources().getDimensionPixelSize(R.dimen.layy324);
		LayoutParams layoutParams = new LayoutParams(width, height);
		christmasActivityBuyGoldDlg.setContentView(dialogView, layoutParams);
		christmasActivityBuyGoldDlg.setCanceledOnTouchOutside(false);
		christmasActivityBuyGoldDlg.show();
		christmasActivityBuyGoldDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
			                     KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					lotteryBtn.setEnabled(true);
				}

				return false;
			}
		});
	}

	/**
	 * Reveals a roll once both the spin and the award have finished. It stops the spin, fills the
	 * prize arrays for the newly reached steps, shows the dice face, flips those tiles one by one
	 * and then opens the win dialog.
	 */
	private void stopChristmasAnim() {

		if(shaiZiImg == null) 
			return;

		Drawable dw = shaiZiImg.getBackground();
		if (dw != null && dw instanceof AnimationDrawable) {
			((AnimationDrawable) dw).stop();
		}

		if(christmasActivityStatus == null) 
			return;

		// 更新配置信息
		if(christmasActivityStatus != null) {
			// The award can carry missing values, or the string "null", for its counts; both
			// become "0" so that the Float parsing below does not fail.
			if(christmasActivityStatus.getStepCount() == null || christmasActivityStatus.getStepCount().equals("null")) {
				christmasActivityStatus.setStepCount("0");
			}

			if(christmasActivityStatus.getCurrentStep() == null || christmasActivityStatus.getCurrentStep().equals("null")) {
				christmasActivityStatus.setCurrentStep("0");
			}
			// Fills steps currentStep to currentStep+stepCount-1 from the award's step list,
			// capped at step 19 by getChristmasPrizesList.
			if(christmasActivityStatus.getAwardStepInfo() != null) {
				if(christmasActivityStatus.getCurrentStep() != null && !christmasActivityStatus.getCurrentStep().equals(""))
					getChristmasPrizesList(christmasActivityStatus.getAwardStepInfo(),
							(int) Float.parseFloat(christmasActivityStatus.getCurrentStep()),
							(int) Float.parseFloat(christmasActivityStatus.getStepCount()) );
			}

			stepLength = (int) Float.parseFloat(christmasActivityStatus.getStepCount());

		}

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Faces 1 to 6 have their own drawables; any other count leaves the last spin
				// frame showing.
				switch((int) Float.parseFloat(christmasActivityStatus.getStepCount())) {

				case 1:shaiZiImg.setBackgroundResource(R.drawable.shaizi1);
				break;
				case 2:shaiZiImg.setBackgroundResource(R.drawable.shaizi2);
				break;
				case 3:shaiZiImg.setBackgroundResource(R.drawable.shaizi3);
				break;
				case 4:shaiZiImg.setBackgroundResource(R.drawable.shaizi4);
				break;
				case 5:shaiZiImg.setBackgroundResource(R.drawable.shaizi5);
				break;
				case 6:shaiZiImg.setBackgroundResource(R.drawable.shaizi6);
				break;
				default: 
					break;

				}

				// The face stays visible for 1.5 s. Then the dice and mask are hidden and the
				// reached tiles flip one after another.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						shaiZiImg.clearAnimation();
						shaiZiImg.setVisibility(View.GONE);
						shaiziMask.setVisibility(View.GONE);

						int curStep = christmasActivityStatus.getCurrentStep() != null ?
								(int)Float.parseFloat(christmasActivityStatus.getCurrentStep()) : 0;
						// For example, curStep 4 and stepLength 3 flip tiles 4, 5 and 6, starting
						// 0, 300 and 600 ms later. The win dialog opens 1000 + 300*3 = 1900 ms
						// after the first flip starts. nextStep is clamped to 20 so the loop never
						// passes the last tile.
						int nextStep = curStep + stepLength;
						if(nextStep >= 20)
							nextStep = 20;
						for(int i = curStep; i < nextStep; i++) {
							applyRotation(imgList[i], textList[i], prizeType[i], prizeDetails[i], 300, 0.0f, 300*(i-curStep));
						}
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								christmasWin();
								isShaiZiAnimationStart = false;
							}
						}, 1000+ 300*stepLength);
					}
				}, 1500);
			}
		}, 1);
	}

	/**
	 * Starts a roll. A thread fetches the award while the dice drop from 500 px above into place
	 * with a bounce over 1 s, then spin for 1 s more. Both flags are cleared first, so
	 * stopChristmasAnim runs once for this roll, when the second of the two finishes.
	 */
	private void shaiZiAnimation() {
		isChristmasAmfBack = false;
		isChristmasAnimEnd = false;
		//点数和奖励物品相互对应 动态调用
		new Thread() {
			public void run() {
				// This call runs off the main thread. The result is written to the shared status,
				// and the UI is told only through the handler message.
				christmasActivityStatus = AmfService.getChristmasActivityAward();
				christmasHandler.sendEmptyMessage(MSG_CHRISTMAS_BACK);
			};
		}.start();
		isShaiZiAnimationStart = true;
		// Removing and re-adding the dice places it again inside the mask, so the new drop starts
		// from a fresh position.
		shaiziMask.removeView(shaiZiImg);
		TranslateAnimation animation = new TranslateAnimation(0, 0, -500, 30);
		animation.setDuration(1000);
		animation.setFillAfter(true);
		shaiziMask.addView(shaiZiImg);
		shaiZiImg.setBackgroundResource(R.drawable.shaizi1);
		shaiZiImg.setVisibility(View.VISIBLE);
		shaiziMask.setVisibility(View.VISIBLE);
		shaiZiImg.startAnimation(animation);
		animation.setInterpolator(new BounceInterpolator());
		animation.setFillEnabled(true);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				shaiZiImg.clearAnimation();
				// Swaps in the animated drawable and starts it. The cast assumes shaizi_gif is an
				// animation list.
				shaiZiImg.setBackgroundResource(R.drawable.shaizi_gif);

				((AnimationDrawable) shaiZiImg.getBackground()).start();

				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						isChristmasAnimEnd = true;
						if (isChristmasAmfBack)
							stopChristmasAnim();
					}
				}, 1000);

			}
		});
	}

	/**
	 * Records a prize for each step from begin to begin+delta-1, stopping at step 19. The prize
	 * comes from the entry whose step parses to that index; steps with no entry get the empty
	 * tile. A null list changes nothing, and an empty list blanks every step in range.
	 */
	private void getChristmasPrizesList(ArrayList<StepDetails> stepDetails, int begin, int delta) {
		if (stepDetails == null)
			return;

		int stepDetailsListLen = stepDetails.size();

		if (stepDetailsListLen > 0) {

			// Steps past the board's last (a roll near its end) have no prize.
			for(int i = begin; i < (delta + begin) && i < prizeType.length; i++) {

				for(int j = 0; j < stepDetailsListLen; j++) {

					// For example, begin 4, delta 3 and a single entry with step "5.0", type "1"
					// and tid "5000" give an empty tile at 4, a chip tile reading 5000 at 5 and an
					// empty tile at 6.
					if (i == (int) Float.parseFloat(stepDetails.get(j).getStep())) {

						setPrizeType(stepDetails.get(j).getType(), i, stepDetails.get(j).getTid());
						break;
					}
					setPrizeType("", i, "");
				}
			}

		} else if (stepDetailsListLen == 0) {

			for(int i = begin; i < (delta + begin) && i < prizeType.length; i++) {
				setPrizeType("", i, "");
			}
		}

	}

	/**
	 * Maps a prize type code to a tile drawable and text for one step. Codes "2", "3", "5" and "7"
	 * leave that step as it was; any unlisted code, including "", gives the empty tile.
	 */
	private void setPrizeType(String type, int step, String tid) {
		if(type.equals("1")) {
			prizeType[step] = R.drawable.prize_chip_bg;
			prizeDetails[step] = tid;
		}
		else if(type.equals("2") || type.equals("3")) {
			//贵宾队
		}
		else if(type.equals("4")) {
			prizeType[step] = R.drawable.christmas_gift;
			prizeDetails[step] = null;
		}
		else if(type.equals("5")) {
		}
		else if(type.equals("6")) {
			prizeType[step] = R.drawable.christmas_activity_vip;
			prizeDetails[step] = null;
		}
		else if(type.equals("7")) {
			//奖杯
		}
		else if(type.equals("8")) {
			prizeType[step] = R.drawable.christmas_activity_package;
			prizeDetails[step] = null;
		}
		else {
			prizeType[step] = R.drawable.christmas_activity_null;
			prizeDetails[step] = null;
		}
	}


	// end for christmas

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//关闭等待框
		DialogTools.dismissProgressDialogOf(mDialogTools);
		// The daily countdown ends with the screen.
		if (mTimer != null) {
			// Timer.cancel drops every scheduled countdown task. Nulling the field lets startTimer
			// build a new timer if a task that is still running calls it.
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * With the panel collapsed, back closes the socket, frees the image cache, ends the process
	 * unless isLogout is set, and consumes the key. Any other key, or back while the panel is
	 * open, collapses the panel and falls through to the default handling, so the first back press
	 * closes the panel and the next one exits.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && panel.mIsShrinking) {
			//发送关闭socket消息
			Game.getSocketService().close();
			releaseImageCache();
			if (!isLogout)
				System.exit(0);
			return true;
		}
		panel.mContent.setVisibility(View.GONE);//活动介绍
		panel.mIsShrinking = true;
		return super.onKeyDown(keyCode, event);
	}
	
	// 破产补助处理
	private void handlerBankruptCheck(ByteHashMap returnMap) {
		byte helpMoney = returnMap.getByte((byte) 1);
		byte times = returnMap.getByte((byte) 2);

		if (helpMoney > times) {
			// 申请补助
			bankruptGetHelp();

			CommonTools.showHintLong(HallView.this,
					R.string.bankrupt_gethelp_money_before_data);
			Intent intent = new Intent(HallView.this, RechargeActivity.class);
			startActivity(intent);
		}
	}

	// 发送申请破产补助
	private void bankruptGetHelp() {
		Game.getSocketService().getBankruptHelp();
	}
	
	//加载活动
	private void loadActivities(){
		//获得活动信息
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				activities = AmfService.activities();
				// With no activities, the panel's auto-open preference is reset to "true", so the
				// panel opens by itself again once activities exist.
				if(activities == null || activities.size()<=0){
					if(CommonTools.getInfo(HallView.this, "Panel", "isOpenPanel", "true").equals("false")){
						CommonTools.setInfo(HallView.this, "Panel", "isOpenPanel", "true");
					}
					return;
				}
				// The pages and their points are views: they are built and set on the UI thread,
				// ahead of the messages below.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						addPages();
						addPointsImageViews();
						viewPageAdapter = new ActivitiesAdapter(HallView.this, viewPagesList, activities);
						viewpages.setAdapter(viewPageAdapter);
						viewpages.setOnPageChangeListener(onPagesChangeListener);
					}
				});
				
				//是否打开
				Message message=mHandler.obtainMessage();
				message.what=1;
				message.sendToTarget();
				// Times for the daily activity are Unix seconds. Before the first window or
				// between the two windows, a TimeLastTask counts down to the next opening. Inside
				// a window, 0 is posted and an OpenTimeLastTask runs to that window's end. After
				// the second window, a TimeLastTask starts at -1. A time exactly on a boundary
				// matches no branch, so no task starts.
				for (int i=0 ;i<activities.size();i++)
				{
					if(activities.get(i).getId()==5)//每日
					{
						long nowDate = System.currentTimeMillis() / 1000;
						if (nowDate < activities.get(i).getDailyStartDate())
						{
							// For example, now 1000 and first start 1600 give 600. The task posts
							// 600, 599 and so on once a second, starting one second after
							// scheduling.
							long lastTime = activities.get(i).getDailyStartDate() - nowDate;
							TimeLastTask task = new TimeLastTask(lastTime,mHandler,activities);
							startTimer(task);
							// Entering a wait before a window also resets the stored chip-claim
							// flag to "0".
							CommonTools.setInfo(HallView.this, "GetChips", "isGetChips", "0");
						}else if (nowDate < activities.get(i).getSecondDailyStartDate() && nowDate > activities.get(i).getDailyEndDate())
						{
							long lastTime = activities.get(i).getSecondDailyStartDate() - nowDate;
							TimeLastTask task = new TimeLastTask(lastTime,mHandler,activities);
							startTimer(task);
							CommonTools.setInfo(HallView.this, "GetChips", "isGetChips", "0");
						}else if (nowDate > activities.get(i).getDailyStartDate() && nowDate < activities.get(i).getDailyEndDate())
						{
							activityCountDown = 0;
							Message msg = mHandler.obtainMessage();
							msg.what = 3;
							mHandler.sendMessage(msg);
							
							long lastTime = activities.get(i).getDailyEndDate() - nowDate;
							OpenTimeLastTask task = new OpenTimeLastTask(lastTime, mHandler, activities);
							startTimer(task);
						}else if (nowDate > activities.get(i).getSecondDailyStartDate() && nowDate < activities.get(i).getSecondDailyEndDate())
						{
							activityCountDown = 0;
							Message msg = mHandler.obtainMessage();
							msg.what = 3;
							mHandler.sendMessage(msg);
							
							long lastTime = activities.get(i).getSecondDailyEndDate() - nowDate;
							OpenTimeLastTask task = new OpenTimeLastTask(lastTime, mHandler, activities);
							startTimer(task);
						}else if (nowDate > activities.get(i).getSecondDailyEndDate())
						{
							long lastTime = -1;
							TimeLastTask task = new TimeLastTask(lastTime,mHandler, activities);
							startTimer(task);
						}
					}else if(activities.get(i).getId()==6){//荣耀
						// Activity id 6 sends a hand-prize request on the socket.
						Game.getSocketService().handsPrizes();
					}else if(activities.get(i).getId() == 7 && christmasActivityBtn != null) {
						//圣诞活动
						christmasActivityStatus  = AmfService.getChristmasActivityStatus();

						
						Message msg = mHandler.obtainMessage();
						msg.what = 4;
						msg.sendToTarget();

					}
				}
			}
			
		}.start();
	}
	
	/**
	 * Every countdown task runs once per second, with the first run one second after scheduling. A
	 * new Timer is created when onDestroy has already nulled the old one.
	 */
	private void startTimer(TimerTask task)
	{
		if (mTimer == null)
		{
			mTimer = new Timer();
		}
		mTimer.schedule(task,  1000, 1000);
	}
	
	/**
	 * Handles messages about activities on the UI thread. 1 auto-opens the panel once or makes the
	 * drawer visible, 3 applies activityCountDown to the daily activity's page, and 4 shows the
	 * board-game button.
	 */
	Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1)
			{
				// activities.get(0) relies on the list being non-empty, which loadActivities
				// checks before it sends message 1.
				Long startDate=activities.get(0).getStartDate();
				for (int i=0;i<activities.size();i++)
				{
					Long  activityStartDate=activities.get(i).getStartDate();
					if(activityStartDate<startDate){
						startDate = activityStartDate;
					}
				}
				String isOpenPanel = CommonTools.getInfo(HallView.this,
						"Panel", "isOpenPanel", "true");
				long nowDate = System.currentTimeMillis() ;
				// Finds the earliest start date among all activities. If it is in the past and the
				// preference still says "true", the panel opens once and the preference is set to
				// "false" so it does not open by itself again.
				if(startDate<nowDate && "true".equals(isOpenPanel))
				{
					CommonTools.setInfo(HallView.this, "Panel", "isOpenPanel", "false");
					showActivityView();
				}else if (drawerLinear.getVisibility() ==View.INVISIBLE)
				{
					drawerLinear.setVisibility(View.VISIBLE);
				}
			}else if (msg.what == 3)
			{
				for (int i=0;i<activities.size();i++)
				{
					if (activities.get(i).getId() == 5)//每日送筹码
					{
						// -1 is stored on the model as 0. The adapter mode says which: 1 while
						// counting down, 2 when the activity is over, 3 while a window is open.
						// Any other negative value updates the model without a redraw.
						if (activityCountDown == -1)
						{
							activities.get(i).setCountDown(0);
						}else {
							activities.get(i).setCountDown(activityCountDown);
						}
						if (activityCountDown > 0)
						{
							viewPageAdapter.refresh(activities, 1);
						}else if(activityCountDown == -1)
						{
							viewPageAdapter.refresh(activities, 2);
						}else if(activityCountDown == 0)
						{
							viewPageAdapter.refresh(activities, 3);
						}
					}
				}
			} else if (msg.what == 4) {
				if(christmasActivityStatus != null) {
						christmasActivityBtn.setVisibility(View.VISIBLE);
						christmasActivityBtn.setOnClickListener(onButtonClick);
						// Dims the button to alpha 150 while pressed and restores 255 on release.
						// It returns false so the click listener still runs.
						christmasActivityBtn.setOnTouchListener(new OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									christmasActivityBtn.getBackground().setAlpha(150);
									CommonTools.DebugLog(TAG, "ACTION_DOWN");
								} else if (event.getAction() == MotionEvent.ACTION_UP) {
									christmasActivityBtn.getBackground().setAlpha(255);
									CommonTools.DebugLog(TAG, "ACTION_UP");
								}
								return false;
							}
						});
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Counts down to the next daily window, one tick per second. Each tick publishes lastTime as
	 * activityCountDown with message 3 and then decrements it. At 0 it schedules an
	 * OpenTimeLastTask for the window now open and cancels itself; that last tick still posts 0,
	 * which mHandler shows as open.
	 */
	class TimeLastTask extends TimerTask
	{
		private Handler mHandler=null;
		private long lastTime;
		ArrayList<ActivitiesModel> mActivities;
		public TimeLastTask(long lastTime,Handler mHandler,ArrayList<ActivitiesModel> activities)
		{
			this.lastTime = lastTime;
			this.mHandler=mHandler;
			this.mActivities = activities;
		}
		@Override
		public void run() {
			// A task started at -1 never reaches 0. It posts -1, -2 and so on, and only the first
			// of these matches a redraw branch in mHandler.
			if (lastTime == 0)
			{
				for (int i=0;i<activities.size();i++)
				{
					if (activities.get(i).getId() == 5)//每日送筹码
					{
						long nowDate = System.currentTimeMillis()/1000;
						long lasttime = 0;
						if (nowDate >= activities.get(i).getDailyStartDate()
								&& nowDate < activities.get(i).getDailyEndDate()) {
							// Length of the window now in progress; for example, start 36000 and
							// end 43200 give 7200 s. If neither window has started, the length
							// stays 0.
							lasttime = activities.get(i).getDailyEndDate() - activities.get(i).getDailyStartDate();
						} else if (nowDate >= activities.get(i).getSecondDailyStartDate()) {
							lasttime = activities.get(i).getSecondDailyEndDate() - activities.get(i).getSecondDailyStartDate();
						}
						OpenTimeLastTask task = new OpenTimeLastTask(lasttime,mHandler,activities);
						startTimer(task);
					}
				}
				this.cancel();
			}
			Message msg = mHandler.obtainMessage();
			activityCountDown = lastTime ;
			msg.what = 3;
			mHandler.sendMessage(msg);
			lastTime --;
		}
		
	}
	
	/**
	 * Counts down an open window without posting ticks. At 0, if it is now between the two
	 * windows, it schedules the gap until the second start. After the second window, it either
	 * announces the end (-1) when less than a day of the activity remains, or schedules the wait
	 * until the same first-window start one day later.
	 */
	class OpenTimeLastTask extends TimerTask
	{
		private long lastTime;
		Handler mHandler;
		ArrayList<ActivitiesModel> mActivities;
		public OpenTimeLastTask(long lastTime,Handler mHandler,ArrayList<ActivitiesModel> activities)
		{
			this.lastTime = lastTime;
			this.mActivities = activities;
			this.mHandler = mHandler;
		}
		@Override
		public void run() {
			
			if (lastTime == 0)
			{
				for (int i=0;i<activities.size();i++)
				{
					if (activities.get(i).getId() == 5)//每日送筹码
					{
						long nowDate = System.currentTimeMillis() / 1000;
						if (nowDate >= activities.get(i).getDailyEndDate()
								&& nowDate < activities.get(i).getSecondDailyStartDate()) {
							long lasttime = activities.get(i).getSecondDailyStartDate() - activities.get(i).getDailyEndDate();
							TimeLastTask task = new TimeLastTask(lasttime, mHandler, activities);
							startTimer(task);
						} else if (nowDate >= activities.get(i).getSecondDailyEndDate()) {
							// 86400 is one day in seconds. The activity is treated as over when
							// the next day would pass its end date.
							if ((nowDate + 86400) > activities.get(i).getEndDate()) {
								activityCountDown = -1;
								Message msg = mHandler.obtainMessage();
								msg.what = 3;
								mHandler.sendMessage(msg);
							} else {
								// For example, first start 36000 and second start 72000 give 36000
								// + 86400 - 72000 = 50400 s, which counts from the second start to
								// the next day's first start.
								long lastrime = activities.get(i).getDailyStartDate() + 86400 - activities.get(i).getSecondDailyStartDate();
								TimeLastTask task = new TimeLastTask(lastrime, mHandler, activities);
								startTimer(task);
							}
						}
					}
				}
				this.cancel();
			}
			
			lastTime--;
		}
	}
	
	/**
	 * Expands the activity panel with its opened handle and makes the drawer visible if it was
	 * hidden. Push targets 1 to 4 and the first-time auto-open use it.
	 */
	private void showActivityView()
	{
		panel.mIsShrinking = true;
		panel.mContent.setVisibility(View.VISIBLE);//活动介绍
		panel.mHandle.setBackgroundDrawable(panel.mOpenedHandle);
		if(drawerLinear.getVisibility() ==View.INVISIBLE)
		{
			drawerLinear.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 添加活动图片
	 */
	private void addPages(){
		viewPagesList = new ArrayList<View>();
		 int listSize = activities.size();
		for(int i = 0; i < listSize; ++i){
			if(activities.get(i).getId()==7)//不显示圣诞活动
				continue;
			if (SplashView.isHDDevice) {
				viewPagesList.add(mInflater.inflate(R.layout.activity_item_layout_hd, null));
			} else {
				viewPagesList.add(mInflater.inflate(R.layout.activity_item_layout, null));
			}
		}
	}
	
	/**
	 * 添加活动图片点
	 */
	private void addPointsImageViews(){
		pointsImageViews = new ImageView[viewPagesList.size()];
		int listSize = viewPagesList.size();
		for(int i = 0; i < listSize; ++i){
			ImageView pointImageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					getResources().getDimensionPixelSize(R.dimen.layx10),getResources().getDimensionPixelSize(R.dimen.layx10));
			params.rightMargin = getResources().getDimensionPixelSize(R.dimen.layx10);
			pointImageView.setLayoutParams(params);
			pointsImageViews[i] = pointImageView;
			if(i == 0){
				pointImageView.setBackgroundResource(R.drawable.tutorial_move_focus);
			}else{
				pointImageView.setBackgroundResource(R.drawable.tutorial_move_not_focus);
			}
			try{
				viewpoints.addView(pointImageView);
			}catch(Exception e){
				continue;
			}
		}
	}
	
	OnPageChangeListener onPagesChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		// Highlights the dot at the selected position and clears every other dot, so exactly one
		// dot shows focus.
		@Override
		public void onPageSelected(int position) {
			int pointsImageViewsLen = pointsImageViews.length;
			pointsImageViews[position].setBackgroundResource(R.drawable.tutorial_move_focus);
			for(int i = 0; i < pointsImageViewsLen; i++){
				if(i != position){
					pointsImageViews[i].setBackgroundResource(R.drawable.tutorial_move_not_focus);
				}
			}
		}
	};

	/**
	 * Offers the store page when CommonTools.compareString returns false for the installed and
	 * latest version names. The offer appears at most once every three days, and the time is saved
	 * when the dialog opens, whatever the user chooses.
	 */
	private void showVersionUpdateDlg() {
		String version = "";
		try {
			PackageInfo packInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if ("".equals(version)) {
			return;
		}
		String lastVersion = Game.getHomeModel().getLastVersion();
		if (CommonTools.compareString(version, lastVersion)) {
			return;
		}
		
		SharedPreferences preferences = getSharedPreferences("version_update",
				MODE_PRIVATE);
		long lastGoStoreTime = preferences.getLong("version_update_time", 0);
		long nowTime = System.currentTimeMillis();
		
		// 3*24*60*60*1000 is 259,200,000 ms, which fits in an int. An offer at time T blocks
		// further offers until T + 259,200,000.
		if (lastGoStoreTime + (3 * 24 * 60 * 60 * 1000) > nowTime) {
			return;
		}
		
		gotoAppStore(R.string.version_update_msg);
		preferences.edit().putLong("version_update_time", System.currentTimeMillis()).commit();
	}

	/**
	 * Asks for a rating once the counter saved under the current version name reaches 75. The
	 * "comment" flag is then set, so the prompt never appears again on any version, whatever the
	 * user chooses.
	 */
	private void showCommentDlg() {
		String version = "";
		try {
			PackageInfo packInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if ("".equals(version)) {
			return;
		}

		SharedPreferences preferences = getSharedPreferences("version_update",
				MODE_PRIVATE);
		boolean goStoreOrCommentNever = preferences.getBoolean("comment",
				false);
		if (goStoreOrCommentNever) {
			return;
		}

		int count = preferences.getInt(version, 0);
		if (count < 75) {
			return;
		}
		
		gotoAppStore(R.string.comment_dialog);
		preferences.edit().putBoolean("comment", true).commit();
	}
	
	private void gotoAppStore(int msgId) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String marketUrl = "market://details?id=" + getPackageName();
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					marketIntent.setData(Uri.parse(marketUrl));
					startActivity(marketIntent);
			}
		
		};
		ad.setMessage(msgId)
			.setPositiveButton(R.string.OK, listener)
			.setNegativeButton(R.string.dialog_cancel, null).create().show();
	}

	/**
	 * Handles a push payload from the "gcm" extra. It reads the view type, pid and an amf call
	 * spec, sends the call on a background thread with the login token and pid in front of the
	 * payload params, and opens the target view one second later.
	 */
	private void gcmNotifacition() {
		if (mIntent == null) 
			return;
		
		String gcmStr = mIntent.getStringExtra("gcm");
		if (TextUtils.isEmpty(gcmStr)) {
			return;
		}
		
		try {
			JSONObject gcm = new JSONObject(gcmStr);
			final int vtype = gcm.optInt("vtype");
			int pid = gcm.optInt("pid");
			JSONObject amf = gcm.optJSONObject("amf");
			String method = amf.optString("method");
			JSONArray params = amf.optJSONArray("params");
			final String amfCallback = "TexasPushCallback." + method;
			
			List<Object> paramsList = new ArrayList<Object>();
			FacebookLoginModel loginModel = Game.getHomeModel().getFacebookLoginModel();
			// Without a login model nothing is sent and no view is opened.
			if (loginModel == null) return;
			paramsList.add(loginModel.getTokenKey());
			paramsList.add(pid + "");
			int len = params.length();
			for (int i = 0; i < len; i++) {
				paramsList.add(params.optString(i));
			}
			// For example, pid 7 with params ["a","b"] gives the arguments [token, "7", "a", "b"]
			// for "TexasPushCallback." plus the method name.
			final Object[] args = paramsList.toArray();
			
			new Thread() {
				public void run() {
					AmfService.execAmf(amfCallback, args);
				}
			}.start();
			
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					gotoWhichView(vtype);				
				}
			}, 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps a push view type to a screen. 1 to 4 open the activity panel, 5 starts quick play, 11
	 * to 15 open room lists 1 to 5, 16 to 19 open shop pages 0, 1, 2 and 2, and 20 to 22 open
	 * championship tabs. 23 and 24 open friend pages 0 and 2, 25 opens messages, 26 the profile
	 * and 27 settings; other values do nothing.
	 */
	private void gotoWhichView(int vtype) {
		CommonTools.DebugLog(TAG, "viewType:" + vtype);
		switch (vtype) {
		case 1:
			showActivityView();
			break;
		case 2:
			showActivityView();
			break;
		case 3:
			showActivityView();
			break;
		case 4:
			showActivityView();
			  break;
		case 5:
			// Records view type 5 globally before quick play starts.
			GcmConstants.vtype = 5;
			welcomeComeBackPush();
			break;
		case 11:
			roomList(1);
			break;
		case 12:
			roomList(2);
			break;
		case 13:
			roomList(3);
			break;
		case 14:
			roomList(4);
			break;
		case 15:
			roomList(5);
			break;
		case 16:
			shop(0);
			break;	
		case 17:
			shop(1);
			break;
		case 18:
			shop(2);
			break;
		case 19:
			shop(2);
			break;	
		case 20:
			championships(R.id.championship_btn_list);
			break;	
		case 21:
			championships(R.id.championship_btn_winner);
			break;	
		case 22:
			championships(R.id.elimination_btn_list);
			break;		
		case 23:
			friend(0);
			break;
		case 24:
			friend(2);
			break;
		case 25:
			info();
			break;
		case 26:
			personInfo();
			break;
		case 27:
			settingSystem();
			break;
		}
	}

	private void welcomeComeBackPush() {
		quickStart();
	}
	
	/**
	 * Handles an applink. It parses the URL's query into a map, takes out vtype and amfmethod,
	 * sends the remaining pairs as a JSON object to "TexasPushCallback." plus the method, shows
	 * the welcome dialog if chips are set, and opens the vtype screen one second later.
	 */
	private void doApplink() {
		if (mIntent == null) 
			return;
		
		String applink = mIntent.getStringExtra("applink");
		CommonTools.DebugLog(TAG, "applink:" + applink);
		if (TextUtils.isEmpty(applink)) return;
		Map<String, String> applinkMap = ParseUrlUtils.URLRequest(applink);
		String vtype = applinkMap.get("vtype");
		applinkMap.remove("vtype");
		String amfMethod = applinkMap.get("amfmethod");
		applinkMap.remove("amfmethod");
		String amfCallback = "TexasPushCallback." + amfMethod;
		
		
		Iterator<Entry<String, String>> iterator = applinkMap.entrySet().iterator();
		JSONObject jsonObject = new JSONObject();
		// For example, vtype=16, amfmethod=m and chips=100 leave {"chips":"100"} for the call to
		// "TexasPushCallback.m", and after one second shop(0) opens.
		while (iterator.hasNext()) {
			Entry<String, String> entry = iterator.next();
			try {
				jsonObject.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		final String paramsJson = jsonObject.toString();
		
		// The prefix makes amfCallback non-empty, so this branch always runs. An exception from
		// the call is printed and the flow continues to the dialog.
		if (!TextUtils.isEmpty(amfCallback)) {
			CommonTools.DebugLog(TAG, "applinkAmf---1:" + System.currentTimeMillis());
			try {
				AmfService.applinkAmf(amfCallback, paramsJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			CommonTools.DebugLog(TAG, "applinkAmf---2:" + System.currentTimeMillis());
		} 
		
		
		showWelcomeComeBackDlg();
		
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				CommonTools.DebugLog(TAG, "applinkAmf---4:" + System.currentTimeMillis());
				// A vtype that is not an integer is printed and ignored; a missing vtype opens
				// nothing.
				if(!TextUtils.isEmpty(vtype)) {
					try {
						int viewType = Integer.parseInt(vtype);
						gotoWhichView(viewType);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} 
			}
		}, 1000);
		
	}
	
	/**
	 * Shows the welcome-back gift dialog only when GcmConstants.applinkChips holds a value other
	 * than empty or "null". The value is shown as text, unparsed.
	 */
	private void showWelcomeComeBackDlg() {
		if(TextUtils.isEmpty(GcmConstants.applinkChips) || "null".equals(GcmConstants.applinkChips))
			return;
		
		LayoutInflater factory=LayoutInflater.from(HallView.this);
		View dialogView= factory.inflate(R.layout.push_dialog , null);
		
		CommonUI.setupViewOnClickListener(dialogView, R.id.push_dialog_ok, onButtonClick);
		CommonUI.setupViewOnClickListener(dialogView, R.id.push_dialog_close, onButtonClick);
		
		TextView giftChipsNum = (TextView) dialogView.findViewById(R.id.push_dialog_tv2);
		giftChipsNum.setText(GcmConstants.applinkChips);
		mDlgWelcomePush = new android.app.Dialog(HallView.this, R.style.Theme_Style_Dialogstyle);
		int width = getResources().getDimensionPixelSize(R.dimen.layx476);
		int height = getResources().getDimensionPixelSize(R.dimen.layy328);
		LayoutParams layoutParams = new LayoutParams(width, height);
		mDlgWelcomePush.setContentView(dialogView, layoutParams);
		mDlgWelcomePush.show();
		
	}
	
	/**
	 * Dismisses only a dialog that is showing and accepts null. The caller's field still refers to
	 * the dismissed dialog.
	 */
	private void dismissDlg(Dialog dlg) {
		if(dlg != null && dlg.isShowing()) {
			dlg.dismiss();
		}
	}


	
	
}
