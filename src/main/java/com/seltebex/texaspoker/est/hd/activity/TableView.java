package com.seltebex.texaspoker.est.hd.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltebex.texaspoker.est.hd.model.DialogModel;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableCardInfo;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.model.TablePlayerActionInfo;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.ManualToast;
import com.seltebex.texaspoker.est.hd.util.VerticalSeekBar;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This hides unused-member warnings for the whole class, so the compiler will not point out fields
 * that are never read.
 */
@SuppressWarnings({ "deprecation", "unused" })
public class TableView extends BaseActivity {

	private static final String TAG = "TableView";

	// Nine seats, matching the nine numbered fields in each per-seat view group below.
	private static final int s_SumTablePlayers = 9;
	private static final int DEL_FRIEND = 4;
	private static final int GET_MESSAGE= 3;
	private static final int ANIM_TIME = 250;
	
	/** misc */
	private static final int LAST_TIME = 80;
	// Static, so the value is shared by every TableView instance and survives the activity; a
	// short holds at most 32767.
	public static short onlineTime = -1;							// 在线时长
	// Alpha values use the 0 to 255 range; 127 is about half, so it is not an exact 50%.
	private static final int Opaque = 255;    // 不透明  
	private static final int Half_Transparentcy = 127; //半透明
	
	// Room type codes are bytes and are compared with roomInfoRoomType.
	public static final byte TEXAS_CHAMPIONSHIP_MATCH_ROOM = 17; // 德州扑克锦标赛赛场
	public static final byte TEXAS_WEEKLY_CHAMPIONSHIP_MATCH_ROOM = 18; // 德州扑克锦标赛周赛赛场
	
	/**
	 * 聊天词语类型：
	 * <br>1.固定文字，如Hello等
	 * <br>2.玩家输入的文字
	 * <br>3.非VIP表情，ID值
	 * <br>4.VIP表情，ID值
	 * <br>5.牌桌上的快速语音，固定返回为5
	 * <br>7.好友互动表情
	 */
	public static final byte CHAT_FIXED_WORDS 			= 1; // 输入的固定文字
	// The value 6 is not assigned in this set, so the numbering jumps from 5 to 7.
	public static final byte CHAT_PLAYER_WORDS 			= 2; // 玩家聊天，直接发送文字
	public static final byte CHAT_PLAYER_EXPRE 			= 3; // 玩家聊天，发送普通表情
	public static final byte CHAT_PLAYER_VIP_EXPRE 		= 4; // 玩家聊天，发送VIP表情
	public static final byte CHAT_TABLEVIEW_DYNAMIC 	= 5; // 牌桌上，所有玩家看到的动态提示
	public static final byte CHAT_PLAYER_INTERACTION_EXPRE = 7; // 玩家聊天，发送互动表情
	
	
	/**
	 * 锦标赛相关消息
	 */
	public static final int MSG_CHAMPIONSHIP_TOTAL_TIME			=	1;
	public static final int MSG_CHAMPIONSHIP_UPDATE_BLIND_TIME	=	2;
	// These values overlap GET_MESSAGE (3), so they must not be sent to amfServiceHandler, where 3
	// would start the system message check.
	public static final int MSG_CHAMPIONSHIP_START_LAST_TIME	=	3;
	
	private boolean mBSendChipAllSeatdown = false;
	private GridView fixedexpressionGv;
	private ListView fixedwordLv;
	
	// Created during activity construction, so it posts to the main thread's looper.
	private Handler handler = new Handler();
	
	private List<Map<String, Object>> chatWordsList;
	private HashMap<Integer, Integer> mSoundPoolIds= new HashMap<Integer, Integer>();	// 收集声音播放的数据
	// Kept separate from mSoundPoolIds so that sounds that have finished can be told apart from
	// sounds still loaded.
	private HashMap<Integer, Integer> mSoundPoolIdsCompleted= new HashMap<Integer, Integer>();	// 收集声音播放结束后的标识数据
	private SoundPool mSoundPool;
	
	private ImageButton backBtn = null;
	private ImageButton cardtypeBtn = null;
	private TimeIntentReceiver mTimeReceiver = null;
	private View chipLayout1;
	private View chipLayout2;
	private View chipLayout3;
	private View chipLayout4;
	private View chipLayout5;
	private View chipLayout6;
	private View chipLayout7;
	private View chipLayout8;
	private View chipLayout9;//每一家筹码修饰
	
	private ImageView chipDrawable1;
	private ImageView chipDrawable2;
	private ImageView chipDrawable3;
	private ImageView chipDrawable4;
	private ImageView chipDrawable5;
	private ImageView chipDrawable6;
	private ImageView chipDrawable7;
	private ImageView chipDrawable8;
	private ImageView chipDrawable9;//每一家筹码
	
	private TextView chipValue1;
	private TextView chipValue2;
	private TextView chipValue3;
	private TextView chipValue4;
	private TextView chipValue5;
	private TextView chipValue6;
	private TextView chipValue7;
	private TextView chipValue8;
	private TextView chipValue9;//每一家筹码数量
	
	/** 玩家头像框 */
	private View player1;
	private View player2;
	private View player3;
	private View player4;
	private View player5;
	private View player6;
	private View player7;
	private View player8;
	private View player9;
	
	/** 玩家位置标示 */
	private ImageView chair1;
	private ImageView chair2;
	private ImageView chair3;
	private ImageView chair4;
	private ImageView chair5;
	private ImageView chair6;
	private ImageView chair7;
	private ImageView chair8;
	private ImageView chair9;
	
	/** 玩家送礼 */
	private ImageView gift1;
	private ImageView gift2;
	private ImageView gift3;
	private ImageView gift4;
	private ImageView gift5;
	private ImageView gift6;
	private ImageView gift7;
	private ImageView gift8;
	private ImageView gift9;
	
	/** 加注动画 */
	private TextView moneyAddAnim1;
	private TextView moneyAddAnim2;
	private TextView moneyAddAnim3;
	private TextView moneyAddAnim4;
	private TextView moneyAddAnim5;
	private TextView moneyAddAnim6;
	private TextView moneyAddAnim7;
	private TextView moneyAddAnim8;
	private TextView moneyAddAnim9;//加注动画
	
	/** 筹码进入底池动画 */
	private ImageView chipAnim1;
	private ImageView chipAnim2;
	private ImageView chipAnim3;
	private ImageView chipAnim4;
	private ImageView chipAnim5;
	private ImageView chipAnim6;
	private ImageView chipAnim7;
	private ImageView chipAnim8;
	private ImageView chipAnim9;//筹码进入底池动画
	
	/** 各家小庄家标示 */
	private ImageView banker1;
	private ImageView banker2;
	private ImageView banker3;
	private ImageView banker4;
	private ImageView banker5;
	private ImageView banker6;
	private ImageView banker7;
	private ImageView banker8;
	private ImageView banker9 ;
	
	/** 开牌小图 */
	private ImageView openPoker1;
	private ImageView openPoker2;
	private ImageView openPoker3;
	private ImageView openPoker4;
	private ImageView openPoker5;
	
	/** 各家小牌 */
	private ImageView smallPokerLeft1;
	private ImageView smallPokerLeft2;
	private ImageView smallPokerLeft3;
	private ImageView smallPokerLeft4;
	private ImageView smallPokerLeft5;
	private ImageView smallPokerLeft6;
	private ImageView smallPokerLeft7;
	private ImageView smallPokerLeft8;
	private ImageView smallPokerLeft9;//左牌
	
	private ImageView smallPokerRight1;
	private ImageView smallPokerRight2;
	private ImageView smallPokerRight3;
	private ImageView smallPokerRight4;
	private ImageView smallPokerRight5;
	private ImageView smallPokerRight6;
	private ImageView smallPokerRight7;
	private ImageView smallPokerRight8;
	private ImageView smallPokerRight9;//右牌
	
	/** 大家乐集池 */
	private TextView dajialePotTv;
	private ImageView dajialeImg;
	
	/** 盲注更新 */
	private long blind_update_tm = 0;									//盲注更新的时间
	private long begin_lastime;
	private long totaltime;
	private static final long BLIND_UPDATE_LAST_TIME = 300;
	
	private boolean isUserUpgrade = false;
	private TextView tableChoiceOneBtn = null;
	private TextView tableChoiceTwoBtn = null;
	private TextView tableChoiceThreeBtn = null;
	private CheckBox tableChoiceOneCb = null;
	private CheckBox tableChoiceTwoCb = null;
	private CheckBox tableChoiceThreeCb = null;
	private LinearLayout tableChoiceBtnLinear = null;
	private LinearLayout tableChoiceCbLinear = null;		//特权选项
	private TextView chatEt = null;
	// In milliseconds: 10 * 1000 = 10000.
	private static final long TEN_SECONDS = 10 * 1000;
	private boolean mIsQuickChip = false; 
	private RelativeLayout mPotParent = null;
	private ImageView mIvPotDrawable = null;
	private TextView mTvPotValue = null;
	
	
	private ImageView userPokerOneIv = null;
	private ImageView userPokerTwoIv = null;
	private ImageView userPokerOneIv1 = null;
	private ImageView userPokerTwoIv1 = null;
	
	private ManualToast toast = null;
	private TextView roomInfoTv = null;
	private boolean m_bAutoLookCard = false;								//是否自动让牌
	private boolean m_bLookOrAbandon = false;								//是否下轮自动弃牌
	private boolean m_bAutoFollow = false;									//是否自动跟注
	private boolean m_bFollowAny= false;									//是否下轮跟任何注
	//转换seekBar的value的view
	private View mConvertSeekBarAddValue = null;

	private VerticalSeekBar mVerticalSeekBar  = null;
	
	private TextView mIVAllin = null;
	
	private Dialog m_buyinDlg = null;
	
	private long nSeekLength = 0;
	
	private int mBuyinMoney = 0;
	
	private Runnable seatRunnable = null;//准备加入的时候
	private Toast seatToast = null;
	private int raiseChipValue = 0;//用户当前的押注值。
	
	//发牌动画
	private ImageView sendChipIv = null;
	private ImageView sendpokerLeftIv = null;
	private ImageView sendpokerRightIv = null;
	private ImageView sitdownAnimIv = null;
	private ImageView sitDownAnimBg = null;
	private AnimationDrawable sitdowAnimation = null;
	private ImageView dealerAnimIv = null;
	//在线时长
	private TextView onlineTv = null;
	private ImageButton onlineBtn = null;
	private ImageView mIvOnlineRotate = null;
	
	private Timer onlineTimer = null;
	private TimerTask onlineTask = null;
	private Animation mAnimationRotate = null;
	private boolean isGameStart = false;
	private byte roomInfoRoomType = 0;
	private int roomInfoRoomId = 0;
	private int roomInfoSmallBlind = 0;
	private int roomInfoBigBlind = 0;
	
	Handler amfServiceHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// GET_MESSAGE runs the add-friend check only when mBSendChipAllSeatdown is false, then
			// always clears the flag, so setting it skips exactly one GET_MESSAGE. DEL_FRIEND has
			// no break, but it only falls into default, which does nothing else.
			switch(msg.what){
				case GET_MESSAGE:
					if(!mBSendChipAllSeatdown){
						checkSystemMessageAddfriendEvent();
					}
					mBSendChipAllSeatdown = false;
					break;
				case DEL_FRIEND:
					getFriends();
				default:
					break;
				}
			};
	};
	/*
	 * 界面元素
	 */
	
	private Button allHappyButton;
	private ImageView arrowImg1;
	private ImageView arrowImg2;
	private LruCache<String, Bitmap> mMemoryCache;
	private LinearLayout dealerTipsLayout;
	private ImageView dealerTipAnim;
	private ImageView dealerTipAnim1;
	private ImageButton dealerTipBtn;
	private Button buyAllTable;
	private Button buyMyself;
	private SendChipRunnable mRunnableSendChip;
	private SharedPreferences mSharedPreferences;
	
	private TextView waitNextTipView;
	private String keepBet = ""; // 是否在下一局保持跟注或者跟任何注
	private Dialog playerInfoDlg = null;
	private Dialog mDlgBack = null;
	private DialogTools dialogTools = null;
	private ArrayList<Byte> listPokerStyle = null;
	private ListView eliminationResultList;
	private EliminationResultAdapter resultAdapter;
	private Dialog mDlgWelcomePush;
	private TextView mTvPokersytleNum = null;
	private TableInfo tableInfo = null;
	private TableCardInfo cardInfo = null;
	private PersonInformation personInformation = null;
	private LinearLayout quickChipView;
	private TextView quickChipTv1;
	private TextView quickChipTv5;
	private TextView quickChipTv20;
	private TextView quickChipTv50;
	private ImageButton quickChipBtn1;
	private ImageButton quickChipBtn5;
	private ImageButton quickChipBtn20;
	private ImageButton quickChipBtn50;
	private int bigBlind = 0;
	private int chipBlindValue = 0;
	private int interactionCount = 0;
	private CheckBox closeVoiceBtn;
	private boolean isOnstop = false;
	private long onStopTime = 0;
	private long onResumeTime = 0;
	// Starts true so the first sit-down plays its animation; later sit-downs are told apart by
	// this flag.
	private boolean isFirstSitdown = true;//是否是加入游戏的第一次动画。
	// Starts true for the first deal animation in the same way.
	private boolean isFirstChipin = true;//是否是发牌的第一次动画。
	private TextView timeText;
	private HashMap<Byte, TablePlayer> hashPlayer = null;
	private HashMap<Byte, TablePlayer> hashPlayers = null;
	private HashMap<Integer, Boolean> chatMap = new HashMap(); //存放聊天内容
	private SharedPreferences selectRoomTypePreferences = null;
	private int selectRoomType = 0;
	private RelativeLayout mainLayout;
	private boolean bAutoBuyin = true;
	private int plyerId; 
	private byte distance;
	private Dialog cardtypeDlg = null;
	private AnimationDrawable anim = null;
	private Resources mResources = null;
	// ImageLoader.getInstance returns the shared singleton, so its configuration and caches are
	// shared with the rest of the app.
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private float initAngle = 0f;
	private boolean hasAllHappy;
	private boolean isShowCutBlind = false;
	private ImageView lightImg = null;
	private String versionName = "";
	
	private boolean isSoundOpen;
	private boolean isTimeout = false;
	private boolean isInGame =true;
	// Kept as a byte; 9 is the default until a table says otherwise, and it never exceeds
	// s_SumTablePlayers.
	private byte s_tablePlayers = 9; // 默认为9人桌

	private int allHappyStatus;
	
	private Dialog mDlgGetAllHappy;
	
	private int pokerStyle;
	private DialogModel dialogModel = null;
	private int sendChips = 0;
	private TablePlayerActionInfo playerActionInfo;
	private Dialog handsPrizesDlg = null;
	private long allHappyTimes;
	private boolean isNetWorkError = false;
	
	// Sixteen sit-down frame names in playback order; adding a frame means adding its name here in
	// sequence.
	private String[] sitDownDrawableName = {"table_sitdown1","table_sitdown2","table_sitdown3","table_sitdown4","table_sitdown5",
			"table_sitdown6","table_sitdown7","table_sitdown8","table_sitdown9","table_sitdown10","table_sitdown11","table_sitdown12",
			"table_sitdown13","table_sitdown14","table_sitdown15","table_sitdown16"};
	// Eighteen win-animation frame names in playback order.
	private String[] winDrawableName = {"table_win1","table_win2","table_win3","table_win4","table_win5","table_win6","table_win7",
			"table_win8","table_win9","table_win10","table_win11","table_win12","table_win13","table_win14","table_win15","table_win16","table_win17",
			"table_win18"};
	private int slot_count;
	private int preDealer = 0;
	private int mStep;

    private class TimeIntentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			// The time tick arrives once a minute, so the clock can lag real time by up to a
			// minute.
			if (Intent.ACTION_TIME_TICK.equals(action)) {

				Calendar c = Calendar.getInstance();
				// 自定义格式的日期时间
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minue = c.get(Calendar.MINUTE);
				// HOUR_OF_DAY gives 0 to 23, and values under 10 get a leading zero, so 9:05 shows
				// as "09 : 05" and 14:30 as "14 : 30".
				String strTime = ((hour >= 10) ? hour : "0" + hour) + " : "
						+ ((minue >= 10) ? minue : "0" + minue);
				// timeText is used without a null check, so it must be bound before the receiver
				// gets its first tick.
				timeText.setText(strTime);
			}
		}

	}
    
}
