package com.seltebex.texaspoker.est.hd.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.gcm.GcmConstants;
import com.seltebex.texaspoker.est.hd.gif.CircleTimer;
import com.seltebex.texaspoker.est.hd.gif.ScrollLayoutVertical;
import com.seltebex.texaspoker.est.hd.model.BroadcastInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipBrocast;
import com.seltebex.texaspoker.est.hd.model.ChampionshipInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipListInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipRankList;
import com.seltebex.texaspoker.est.hd.model.ChampionshipRankPlayerInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipSystimeInfo;
import com.seltebex.texaspoker.est.hd.model.ChatInfo;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.Constant;
import com.seltebex.texaspoker.est.hd.model.DialogModel;
import com.seltebex.texaspoker.est.hd.model.EliminationInfo;
import com.seltebex.texaspoker.est.hd.model.EliminationResultInfo;
import com.seltebex.texaspoker.est.hd.model.Friend;
import com.seltebex.texaspoker.est.hd.model.LevelModel;
import com.seltebex.texaspoker.est.hd.model.MessageInformation;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.PlayerUpgrade;
import com.seltebex.texaspoker.est.hd.model.Props;
import com.seltebex.texaspoker.est.hd.model.SlotMachine;
import com.seltebex.texaspoker.est.hd.model.TableCardInfo;
import com.seltebex.texaspoker.est.hd.model.TableEndPot;
import com.seltebex.texaspoker.est.hd.model.TableEndWinUser;
import com.seltebex.texaspoker.est.hd.model.TableFastWinOpenPokerInfo;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.model.TablePlayerActionInfo;
import com.seltebex.texaspoker.est.hd.model.TablePotInfo;
import com.seltebex.texaspoker.est.hd.model.TableUnEndPlayerInfo;
import com.seltebex.texaspoker.est.hd.model.TableUnEndPotInfo;
import com.seltebex.texaspoker.est.hd.util.BroadcastUtils;
import com.seltebex.texaspoker.est.hd.util.ChatToast;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.KeyWordFilter;
import com.seltebex.texaspoker.est.hd.util.ManualToast;
import com.seltebex.texaspoker.est.hd.util.PokerStyle;
import com.seltebex.texaspoker.est.hd.util.RaisedLight;
import com.seltebex.texaspoker.est.hd.util.RectProgressView;
import com.seltebex.texaspoker.est.hd.util.Rotate3dAnimation;
import com.seltebex.texaspoker.est.hd.util.VerticalSeekBar;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

//桌面界面
/**
 * 房间视图
 * Activity for one poker table with nine fixed seat positions. Each seat's views are kept in
 * numbered fields and in a PlayerHolder tagged on that seat's layout.
 * Poker table activity; s_tablePlayers is 9 by default, and a value of 6 switches the player's own
 * cards to the sixSeatUserPoker views and skips the sit-down animation.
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

	/**
	 * This is shared by every instance of the class. A value of -1 or below means no countdown is
	 * running.
	 */
	public static short onlineTime = -1; // 在线时间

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

	private GridView						fixedexpressionGv;										// 表情控件
	private ListView						fixedwordLv;										// 固定用语控件
	
	// Created during activity construction, so it posts to the main thread's looper.
	private Handler handler = new Handler();
	
	private List<Map<String, Object>> chatWordsList;

	// 记录所有音效的加载ID
	private HashMap<Integer, Integer> mSoundPoolIds = new HashMap<Integer, Integer>();

	// Kept separate from mSoundPoolIds so that sounds that have finished can be told apart from
	// sounds still loaded.
	private HashMap<Integer, Integer> mSoundPoolIdsCompleted= new HashMap<Integer, Integer>();	// 收集声音播放结束后的标识数据
	
	//声音池
	private SoundPool mSoundPool;

	// 返回按钮
	private ImageButton backBtn = null;
	// 牌型按钮
	private ImageButton cardtypeBtn = null;
	// 动态注册的时间广播接收器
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

    /**大家乐有关内容**/
    private ImageView dajialeImg;
	
	/** 盲注更新 */
	private long blind_update_tm = 0;									//盲注更新的时间
	private long begin_lastime;

    /** 排行榜自增长变量 **/
	private long totaltime;  

	private static final long BLIND_UPDATE_LAST_TIME = 300;

	// 用户升级的标志
	private boolean isUserUpgrade = false;

	// 单选多选按钮管理按钮使用
	private TextView tableChoiceOneBtn = null;

	private TextView tableChoiceTwoBtn = null;

    private TextView tableChoiceThreeBtn = null;// 跟注

	private CheckBox tableChoiceOneCb = null;
	private CheckBox tableChoiceTwoCb = null;
	private CheckBox tableChoiceThreeCb = null;
	private LinearLayout tableChoiceBtnLinear = null;
	private LinearLayout tableChoiceCbLinear = null;		//特权选项

	// 快键聊天：聊天输入框
	private TextView						chatEt				= null;

	// In milliseconds: 10 * 1000 = 10000.
	private static final long TEN_SECONDS = 10 * 1000;

    /**
     * 有利于跳过筹码动画效果
     **/
    private boolean mIsQuickChip = false;

	/** 底池 **/
	private RelativeLayout mPotParent = null;

	private ImageView mIvPotDrawable = null;
	private TextView mTvPotValue = null;

	// 用户玩家扑克牌
	private ImageView userPokerOneIv = null;

	private ImageView userPokerTwoIv=null;  //用户牌2，

	//AllHappy规则自己身份牌
	private ImageView sixSeatUserPokerOneIv = null;

	private ImageView sixSeatUserPokerTwoIv=null;  //用户牌2，
	
	private ManualToast toast = null;

	// 房间信息
	private TextView roomInfoTv;
	

	//自动看牌控制变量
	private boolean m_bAutoLookCard = false;
	//看和弃牌都可以控制变量
	private boolean m_bLookOrAbandon = false;
	//自动跟注控制变量
	private boolean m_bAutoFollow = false;
	//跟任何注控制变量
	private boolean m_bFollowAny = false;

    /**
     * 筹码滑动条
     **/
    private View mConvertSeekBarAddValue = null;
    /**
     * 筹码滑动条的操作区域
     **/
    private VerticalSeekBar mVerticalSeekBar = null;
    /**
     * 是否是AllIn状态
     **/
    private TextView mIVAllin = null;
    /**
     * 买入对话框
     **/
    private Dialog m_buyinDlg = null;

    /**
     * 买入对话框初始化参数
     **/
    private long nSeekLength = 0;
	
	private int mBuyinMoney = 0;

    /**
     * 座位显示Toast的消息事件
     */
    private Runnable seatRunnable = null;

    /**
     * 座位显示的Toast
     */
    private Toast seatToast = null;

	/** 加注的筹码值 **/
	private int raiseChipValue = 0;

	// 游戏发牌动画筹码
	private ImageView sendChipIv = null;
	// 游戏发牌动画扑克
	private ImageView sendpokerLeftIv = null;

	private ImageView sendpokerRightIv = null;

	// 用户坐下动画
	private ImageView sitdownAnimIv = null;
	// 屏蔽坐下用户
	private ImageView sitDownAnimBg = null;

	private AnimationDrawable sitdowAnimation = null;

	/** 玩家位置上的动画控件 **/
	private ImageView dealerAnimIv = null;

	// 在线time文本
	private TextView onlineTv = null;

	private ImageButton onlineBtn = null; // 领取在线礼包
	private ImageView mIvOnlineRotate = null; // 可领取状态

	private Timer onlineTimer = null; // 计时
	private TimerTask onlineTask = null; // 时间任务
	private Animation mAnimationRotate = null; // 赛事-在线礼包,领取动画展示

    // 重要全局变量
    private boolean isGameStart = false; // 游戏开始

	//房间类型
	private byte roomInfoRoomType = 0;
	//房间ID
	private int roomInfoRoomId = 0;
	//小盲注
	private int roomInfoSmallBlind = 0;
	//大盲注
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

	private ImageView						arrowImg1;											// 表情箭头
	private ImageView						arrowImg2;											// 常用箭头

    /**************************
     * 内存缓存机制
     ****************************************************/
    // 内存缓存技术
    private LruCache<String, Bitmap> mMemoryCache;

	private LinearLayout dealerTipsLayout;
	private ImageView dealerTipAnim;
	private ImageView dealerTipOverlayAnim;

	// 荷官提示
	private ImageButton dealerTipBtn;

	private Button buyAllTable; //为全桌购买礼物
	private Button buyMyself; //购买礼物

	private SendChipRunnable mRunnableSendChip; // 发筹码的任务

	// SharedPreferences的键值 版本升级
	private SharedPreferences mSharedPreferences = null;

	// 等待下一局的提示
	private TextView waitNextTipView;

    // 全局变量
    private String keepBet = ""; // 保存当前选项需要下注的值

    /**
     * 个人信息弹出Dialog
     */
    private Dialog playerInfoDlg = null;

    //返回菜单相关
    private Dialog mDlgBack = null;

    /**
     * 桌面对话框
     */
    private DialogTools dialogTools = null;

	private ArrayList<Byte> listPokerStyle = null;
	private ListView eliminationResultList;
	private EliminationResultAdapter resultAdapter;

	private Dialog mDlgWelcomePush ; //推送对话框

	// 牌型显示
	private TextView mTvPokersytleNum;
	// 桌面信息
	private TableInfo tableInfo = null;
	// 桌面发牌信息
	private TableCardInfo cardInfo = null;

    //个人信息数据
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

	// 大盲注
	private int bigBlind = 0;

	private int chipBlindValue = 0;
	private int interactionCount = 0;

	// 关闭玩家声音
	private CheckBox closeVoiceBtn;

	private boolean isOnstop = false;

	/**
	 * Both times are System.currentTimeMillis values, compared in onResume.
	 */
	private long onStopTime = 0;

	private long onResumeTime = 0;
	// Starts true so the first sit-down plays its animation; later sit-downs are told apart by
	// this flag.
	private boolean isFirstSitdown = true;//是否是加入游戏的第一次动画。
	// Starts true for the first deal animation in the same way.
	private boolean isFirstChipin = true;//是否是发牌的第一次动画。
	
	//时间标签
	private TextView timeText=null;

    /**
     * Filled lazily from tableInfo on first use in dealerTipChipAnim.
     */
    private HashMap<Byte, TablePlayer> hashPlayer = null;

    /**
     * Shallow copy of hashPlayer made at game start. Both maps share the same TablePlayer objects,
     * so status changes made through hashPlayer also show here.
     */
    private HashMap<Byte, TablePlayer> hashPlayers = null;

	// 是否遮蔽其他玩家发送的聊天消息 true:不遮蔽；false:遮蔽
	private HashMap<Integer, Boolean>		chatMap				= new HashMap<Integer, Boolean>();

	//get选择房间类型
	private SharedPreferences selectRoomTypePreferences = null;
	//选择房间类型
	private int selectRoomType = 0;

	/**
	 * 牌桌场景
	 */
	private RelativeLayout mainLayout;

    private boolean bAutoBuyin = true;                          // 是否自动买入

	private int plyerId; 

	private byte distance = 0;

	private Dialog cardtypeDlg = null;
	private AnimationDrawable anim = null;

	// 资源类
	private Resources mResources = null;

	// ImageLoader.getInstance returns the shared singleton, so its configuration and caches are
	// shared with the rest of the app.
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The angle the light image was last rotated to, carried from one lightAnimation call to the
	 * next.
	 */
	private float initAngle = 0;
	
	// all happy 房间特有规则
	private boolean hasAllHappy;

	private boolean isShowCutBlind = false;
	private ImageView lightImg = null;
	private String versionName = "";

	// 声音开关状态
	private boolean isSoundOpen;

	private boolean isTimeout = false;
	private boolean isInGame =true;

    /**
     * Upper bound for the seat loop in broastGameBegin, which visits seats 0 up to this value
     * minus one.
     */
    private byte s_tablePlayers = 9; // 桌上玩家数量

	/**
	 * Holds only 0 or 2 in the toggle below.
	 */
	private int allHappyStatus; 
	
	private Dialog mDlgGetAllHappy ;  //大家乐领奖
	
	private int pokerStyle;
	private DialogModel dialogModel = null;
	private int sendChips = 0;
	private TablePlayerActionInfo playerActionInfo;

    //赢得扑克提示对话框
    private Dialog handsPrizesDlg = null;
	
	//大家乐状态 和次数
	private long allHappyTimes;

	private boolean isNetWorkError = false;
	
	// Sixteen sit-down frame names in playback order; adding a frame means adding its name here in
	// sequence.
	private String[] sitDownDrawableName = {"table_sitdown1","table_sitdown2","table_sitdown3","table_sitdown4","table_sitdown5",
			"table_sitdown6","table_sitdown7","table_sitdown8","table_sitdown9","table_sitdown10","table_sitdown11","table_sitdown12",
			"table_sitdown13","table_sitdown14","table_sitdown15","table_sitdown16"};

	/**
	 * Frames of the winner animation, in play order.
	 */
	private String[] winDrawableName = { "table_win1", "table_win2",
			"table_win3", "table_win4", "table_win5", "table_win6",
			"table_win7", "table_win8", "table_win9", "table_win10",
			"table_win11", "table_win12", "table_win13", "table_win14",
			"table_win15", "table_win16", "table_win17", "table_win18" };

	private int slot_count;

	/** 上一个庄家位置 **/
	private int preDealer = 0;

	private int mStep;


    private class TimeIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_TIME_TICK arrives once a minute. Hours and minutes are zero-padded to two
            // digits, so 9:05 shows as "09 : 05".
            if(Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                String hourStr = null;
                if(hour < 10) {
                    hourStr = "0" + hour;
                }
                else {
                    hourStr = "" + hour;
                }

                String minuteStr = null;
                if(minute < 10) {
                    minuteStr = "0" + minute;
                }
                else {
                    minuteStr = "" + minute;
                }

                StringBuffer buffer = new StringBuffer();
                buffer.append(hourStr);
                buffer.append(" : ");
                buffer.append(minuteStr);

                timeText.setText(buffer.toString());
            }
        }
    }

	private boolean isChampionshipChangeRoom = false;
	
	private EliminationInfo eliminationInfos = null;
	// 是否触发锦标赛进入过房间的广播
	private boolean isChampionshipBrocastEnterRoom = false;

	public Handler tableViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what values 2, 4, 3 and 1 select the kind of event. Only what == 1 carries a
			// server message code in arg1.
			if (msg.what == SocketService.EVENT_NETWORK_ERR) {
				onNetworkError(msg.arg1);
			} else if (msg.what == SocketService.EVENT_RECONNECTED_SUCCESS) {
				updateUI();
			} else if (msg.what == SocketService.EVENT_RECONNECTED_FAIL) {
				CommonTools.showHintLong(TableView.this, R.string.network_setting);
				gotoLoginView();
			} else if (msg.what == SocketService.EVENT_RECEIVE) {
				int param = msg.arg1;
				switch (param) {
				case 24580:
					// 重新登录成功
					onReloginSuccess();
					break;
				case 24581:
					updateUI();
					break;
				case 16386:// 请求房间信息
					dismissProgressDialog();
					// The exact class must match, so a null or a subclass of ByteHashMap is
					// ignored.
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						enterRoom((ByteHashMap) msg.obj);
					}
					break;
				case 16384:// 错误返回
					if(msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class){
						ByteHashMap map = (ByteHashMap)msg.obj;
						byte errorTypeReason = map.getByte((byte) 1);
						// For reason 6, the table goes back to the hall when elimination has
						// started. In that case the progress dialog is not dismissed here.
						if(errorTypeReason == 6){
							if(eliminationInfos.isEliminationStart()){								
								clickBackPressBackHall();
							}else{
								dismissProgressDialog();
								handlerError((ByteHashMap) msg.obj);
							}
						}else{							
							dismissProgressDialog();
							handlerError((ByteHashMap) msg.obj);
						}
					}
					break;
				case 16391:// 某人起立广播消息
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						playerStand((ByteHashMap) msg.obj);
					}
					break;
				case 16390:// 某人坐下广播消息
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						handleSitdown((ByteHashMap) msg.obj);
					}
					break;
				case 16393:// 开始发牌广播
					broastGameBegin();
					break;
				case 16455:// 发手牌
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						openHandlePoker((ByteHashMap) msg.obj);
					}
					break;
				case 16395:// 发三张公共牌
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						openThreeCard((ByteHashMap) msg.obj);
					}
					break;
				case 16396:// 发第四张公共牌
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						openForthCard((ByteHashMap) msg.obj);
					}
					break;
				case 16397:// 发第五张公共牌
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						openFirth((ByteHashMap) msg.obj);
					}
					break;
				case 16399:// 操作面板
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						onControlPanel((ByteHashMap) msg.obj);
					}
					break;
				case 16398:// 下注
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						playerChipIn((ByteHashMap) msg.obj);
					}
					break;
				case 16403:// 游戏结束
					handlerGameEnd();
					break;
				case 16401:// 快速结算
					handlerFastEnd();
					break;
				case 16426:// 踢出玩家
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						popPlayer((ByteHashMap) msg.obj);
					}
					break;
				case 16416:// 返回大厅
					if (msg.obj != null
					&& msg.obj.getClass() == ByteHashMap.class) {
						ByteHashMap map = (ByteHashMap) msg.obj;
						// Only a result other than 1 is handled. The flags are tested in order,
						// and the first one that is set takes the message and is cleared, so each
						// flag swallows one back-to-hall reply.
						byte result = map.getByte((byte) 3);
						if(result != 1){
							if (isChampionshipBrocastEnterRoom) {
								isChampionshipBrocastEnterRoom = false;
								enterchampionshipRoom();
							}else if(isChampionshipChangeRoom){
								isChampionshipChangeRoom =false;
							}else{
								handlerBackHall((ByteHashMap) msg.obj);
							}
						}
					}
					break;
				case 16405:// 没结束赢得筹码
					handlerGameNOEndWin();
					break;
				case 16402:// 边池
					handlerEdge();
					break;
				case 16423:// 维护信息
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						handlerMaintainInfo((ByteHashMap) msg.obj);
					}
					break;
				case 16424:// 救济金额
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						handlerGiveMoney((ByteHashMap) msg.obj);
					}
					break;

				case 16404://玩家亮牌
					handleShowHandCard();
					
					break;				
				case 16406:// 聊天
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						ByteHashMap map = (ByteHashMap) msg.obj;
						byte type = map.getByte((byte) 2);
						// Only chat types 1, 2, 3 and 7 are shown; any other type is dropped.
						if(type == CHAT_FIXED_WORDS || type == CHAT_PLAYER_WORDS || type == CHAT_PLAYER_EXPRE || type == CHAT_PLAYER_INTERACTION_EXPRE){
							ChatInfo chatInfo = new ChatInfo();
							int userid = map.getInt((byte) 1);
							chatInfo.setUserid(userid);
							PersonInformation myInfo = personInformation;
							// A message is coloured as the player's own only when the sender id
							// equals the local user id. With no personInformation, every message
							// gets the other-speaker colour.
							if(myInfo != null && chatInfo.getUserid() == myInfo.getUserId()){
								chatInfo.setTextColor(getResources().getColor(R.color.chat_for_myself_speak));
							}else{
								chatInfo.setTextColor(getResources().getColor(R.color.chat_for_anothers_speak));
							}
							chatInfo.setType(type);
							chatInfo.setMsgLen(map.getShort((byte) 3));
							String msgStr = map.getString((byte) 4);
							// 类型1的消息内容是固定聊天语的序号
							if (type == CHAT_FIXED_WORDS && msgStr != null && !"".equals(msgStr)) {
								try {
									int index = Integer.parseInt(msgStr);
									msgStr = getFixedChatMsg(index);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							chatInfo.setMsg(msgStr);
							chatInfo.setPlayerName(map.getString((byte) 6));
							chatInfo.setPlayerNameLen(map.getShort((byte) 5));
							refreshChatInfo(chatInfo);
						}
					}
					break;
				case 16488:// 玩家破产
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						handlerBankruptCheck((ByteHashMap) msg.obj);
					}
					break;
				case 16462:// 结束游戏
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						showGameoverDlg((ByteHashMap) msg.obj);
						// The timeout dialog is opened after the game-over dialog, and only when
						// isTimeout is set.
						if(isTimeout){
							timeoutDlg();
						}
					}
					break;
				case 16463:
					setGameoverViewContinueLookGone();
					setLookPlayerBackToHall();
					break;
				case 16464:
					updateRank100ListDlg();
					break;
				case 16465:
					// The broadcast dialog is never shown in championship or weekly tournament
					// rooms.
					if(!isChampionshipRoom() && !isWeeklyTournamentRoom()){
						showBrocastDlg();
					}
					break;
				case 16466:
					setTableRankInfo();
					break;
				case 16467:
					updateRank100ListDlgSystime();
					break;
				case 16468:// 锦标赛换桌
					isChampionshipChangeRoom = true;
					CommonTools.showHintShort(TableView.this,
							R.string.championship_table_toast_change_room);
					break;
				case 16417:// 添加好友
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						handlerAddFriend((ByteHashMap) msg.obj);
					}
					break;
				case 16418:// 添加好友成功
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						handlerAddFriendSuccess((ByteHashMap) msg.obj);
					}
					break;
				case 16430:// 购买成功提示
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						ByteHashMap map = (ByteHashMap) msg.obj;
						byte result = map.getByte((byte) 1);
						if (result == 1 || result == 2 || result == 4) {
							CommonTools.showHintShort(TableView.this,
									R.string.shop_toast_buy_success);
						}
					}
					break;
				case 16431:// 道具
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						changeProps((ByteHashMap) msg.obj);
					}
					break;
				case 16432:// 使用多个道具
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						changeMutilProps((ByteHashMap) msg.obj);
					}
					break;
				case 16433:
					eliminationResult();
					break;
				case 16413:// 系统消息
					if(msg.obj != null && msg.obj.getClass() == ByteHashMap.class){
						getSystemMessage((ByteHashMap)msg.obj);
					}
					break;
				case 16444:
					if (msg.obj != null && msg.obj.getClass() == ByteHashMap.class) {
						handlerOnlineReward((ByteHashMap) msg.obj);
					}
					break;
				case 16445:// 在线时间
					if (msg.obj != null && msg.obj.getClass() == ByteHashMap.class) {
						handlerOnlineTime();
					}
					break;
				case 16514:// 给庄家小费
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						ByteHashMap map = (ByteHashMap) msg.obj;
						int userid = map.getInt((byte) 1);
						byte seatno = map.getByte((byte) 3);
						// The counter is a byte so that get(i) boxes it to a Byte key; an int
						// counter would box to Integer and never match a key of hashPlayer. Keys 0
						// to s_tablePlayers - 1 are scanned, and the scan stops at the first
						// player on the tipped seat.
						for(byte i = 0;i<s_tablePlayers;i++){
							TablePlayer tp = hashPlayer.get(i);
							if(tp != null&&seatno == tp.getSeatNo()){
								int seatUserId = tp.getUserId();
								// The first argument is the user on seat seatno, and the second is
								// the user id sent in field 1 of the message.
								dealerTipChipAnim(seatUserId, userid);
								break;
							}
						}
					}
					break;
				case 16538:
					handlePauseOnlineTime();
					break;
				case 16536:
					// The timeout dialog appears only in elimination, championship or weekly
					// tournament rooms.
					if(isEliminationRoom() ||isChampionshipRoom() ||isWeeklyTournamentRoom()){					
						timeoutDialog();
					}
					break;
				case 16474:
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						showChampionshipBroadcast((ByteHashMap) msg.obj);
					}
					break;
				case 16497:
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						showChampionshipWinnerBroadcast((ByteHashMap) msg.obj);
					}
					break;
				case 16523:
					handlerClientIllegal();
					break;
				case 16428:
					isUserUpgrade = true;
					break;
				case 16485:
					slotResult();
					break;
				case 16486:
					syncSlotPot();
					break;
				case 16487:
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
					showSlotBroadcast((ByteHashMap) msg.obj);
					}
					break;		
				case 16439:
					if(msg.obj != null && msg.obj.getClass() == ByteHashMap.class){
						updateDajialePot((ByteHashMap)msg.obj); //百人奖池
					}
					break;	
				case 16495:
					if(msg.obj != null && msg.obj.getClass() == ByteHashMap.class){
						handleAutoSitdown((ByteHashMap) msg.obj);
					}
					break;
				case 16435:// 比赛开始
					// This hides the wait-for-next-hand hint only if it is currently shown.
					if(TableView.this.waitNextTipView != null && TableView.this.waitNextTipView.isShown()){
						TableView.this.waitNextTipView.setVisibility(View.INVISIBLE);
					}
					CommonTools.showHintShort(TableView.this, getString(R.string.championship_table_toast_game_start));
					updateTotalTime();
					break;
				case 16437:
					if (msg.obj != null && msg.obj.getClass() == ByteHashMap.class) {
						ByteHashMap map = (ByteHashMap) msg.obj;
						allHappyStatus = map.getByte((byte) 1);
						updateAllHappyStatus();
						showAllHappyAnim();
					}
					break;
				case 16438:
					if (msg.obj != null && msg.obj.getClass() == ByteHashMap.class) {
						showAllHappyBroadcast((ByteHashMap) msg.obj);
					}
					break;
				case 16434:
					updateBlindTime();
					break;
				case 16540:
					if (msg.obj != null
					&& msg.obj.getClass() == ByteHashMap.class) {
						handsPrizes((ByteHashMap) msg.obj);
						// The socket service is told only after the prizes have been handled
						// locally.
						Game.getSocketService().handsPrizes();
					}
					break;
				default:
					break;
				}
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener m_lOnAutoLookChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			// Clearing a box that is checked fires that box's own listener, which clears the other
			// boxes again and may uncheck this one. That is why the clicked box is set back to
			// isChecked afterwards.
			if (tableChoiceOneCb != null && tableChoiceThreeCb != null){
				tableChoiceOneCb.setChecked(false);
				tableChoiceThreeCb.setChecked(false);
			}
			// This restores the state the user chose after the cascade above. Without it,
			// auto-look could end up unchecked.
			buttonView.setChecked(isChecked);
			m_bAutoLookCard = isChecked;
		}
	};

	private CompoundButton.OnCheckedChangeListener m_lOnFollowAnyChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if (tableChoiceOneCb != null && tableChoiceTwoCb != null){
				tableChoiceOneCb.setChecked(false);
				tableChoiceTwoCb.setChecked(false);
			}
			buttonView.setChecked(isChecked);
			m_bFollowAny = isChecked;
		}
	};

	private CompoundButton.OnCheckedChangeListener m_lOnAutoFollowChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			// This clears the same two boxes as the auto-look listener, so the two listeners
			// cannot both leave their box checked.
			if (tableChoiceOneCb != null && tableChoiceThreeCb != null){
				tableChoiceOneCb.setChecked(false);
				tableChoiceThreeCb.setChecked(false);
			}
			buttonView.setChecked(isChecked);
			m_bAutoFollow = isChecked;
		}
	};

	private CompoundButton.OnCheckedChangeListener m_lOnLookOrAbandonChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			chatEt.setVisibility(View.VISIBLE);
			// This box clears boxes two and three, so at most one of the three choices stays
			// checked.
			if (tableChoiceTwoCb != null && tableChoiceThreeCb != null){
				tableChoiceTwoCb.setChecked(false);
				tableChoiceThreeCb.setChecked(false);
			}
			// Here the flag is stored before the box is set, unlike the other listeners. The flag
			// still ends equal to isChecked.
			m_bLookOrAbandon = isChecked;
			buttonView.setChecked(isChecked);
		}
	};

	private View.OnClickListener m_lOnLookCardClickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			chatEt.setVisibility(View.VISIBLE);
			// The tutorial animation is stopped, the choice buttons are disabled and the timers
			// are stopped before the check (action 3) is sent.
			setStopChipInTutorialAnim();
			setChoiceButtonNotEnable();
			//关闭定时器
			stopAllTimer();
			Game.getSocketService().chipIn((byte) 3, 0);
		}
	};

	private View.OnClickListener m_lOnAbandonCardClickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			chatEt.setVisibility(View.VISIBLE);
			//弃牌引起停止新手教程中chipin界面动画效果
			setStopChipInTutorialAnim();
			setChoiceButtonNotEnable();
			//关闭定时器
			stopAllTimer();
			// The fold is sent as action 2 with amount 0.
			Game.getSocketService().chipIn((byte) 2, 0);
			
		}
	};

	private View.OnClickListener m_lOnAllDownClickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			chatEt.setVisibility(View.VISIBLE);
			//停止新手教程中chipin界面动画效果
			setStopChipInTutorialAnim();
			setChoiceButtonNotEnable();
			//关闭定时器
			stopAllTimer();
			// Action 5 is sent with amount 0.
			Game.getSocketService().chipIn((byte) 5, 0);
		}
	};

	private View.OnClickListener m_lOnFollowDownClickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			chatEt.setVisibility(View.VISIBLE);
			//停止新手教程中chipin界面动画效果
			setStopChipInTutorialAnim();
			setChoiceButtonNotEnable();
			//关闭定时器
			stopAllTimer();
			// The call is sent as action 1 with amount 0.
			Game.getSocketService().chipIn((byte) 1, 0);
			
		}
	};

    /**
     * 加注
     **/
    private View.OnClickListener m_lOnAddDownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mIsQuickChip = false;
            setStopChipInTutorialAnim();

            if (tableInfo == null) {
                return;
            }
            playerActionInfo = tableInfo.getActionInfo();
            if (playerActionInfo == null) {
                return;
            }

            if (null == mIVAllin || null == mVerticalSeekBar) {
                return;
            }
            // 初始化为ALLIN不显示
            mVerticalSeekBar
                    .setOnSeekBarChangeListener(mAddChipSeekBarChangeListener);
            // The all-in label is hidden each time the slider opens; the progress listener shows
            // it again when the value equals the whole stack.
            mIVAllin.setVisibility(View.INVISIBLE);
            // 看能否加最大值
            int nHigh = playerActionInfo.getRaiseHighValue();
            int nLow = playerActionInfo.getRaiseLowValue();
            // Number of slider steps, one big blind each, rounded up so a partial last step still
            // reaches the top. Example: high 1050, low 200, big blind 100 gives 850/100 = 8,
            // remainder 50, so 9 steps.
            int nMax = (nHigh - nLow) / bigBlind;
            // nMax为整进度的，再往上moder下就多出一个进度
            if ((nHigh - nLow) % bigBlind > 0) {
                nMax += 1;
            }

            // The max is set before the progress is bound, so the new progress is not clamped to
            // the old max.
            mVerticalSeekBar.setMax(nMax);

            int nMin = 0;

            // With zero or one step the slider opens at its end: one step starts at the top value,
            // zero steps leaves the value at the low bound.
            if (nMax == 1 || nMax == 0) {// 不足一个进度或者刚好为一个进度
                nMin = nMax;
            }
            // 绑定进度条
            mVerticalSeekBar.setProgress(nMin);
            // The top step can pass the raise ceiling, so the value is clamped. Example: low 200,
            // big blind 100, step 9 gives 1100, clamped to 1050.
            raiseChipValue = nLow + bigBlind * nMin;
            if (raiseChipValue > nHigh) {
                raiseChipValue = nHigh;
            }
            // 设置显示筹码值
            setViewVisible(mConvertSeekBarAddValue);

            // The third choice button is reused as the confirm button while the slider is open,
            // with new text and a new listener.
            tableChoiceThreeBtn.setText(getString(R.string.sure));
            tableChoiceThreeBtn.setOnClickListener(onConfirmRaiseClickListener);

            if (mIsQuickChip == false) {// 快捷跟重是跳过动画的，无须显示toast
                if (null == toast) {
                    toast = new ManualToast(TableView.this);
                }
                toast.setFloatViewText(CommonUtils.getInstance().setUnit(raiseChipValue));
                int x = mResources.getDimensionPixelSize(R.dimen.layx100);
                int y = mResources.getDimensionPixelSize(R.dimen.layy300);
                int z = mResources.getDimensionPixelSize(R.dimen.layy50);
                if (nMax != 0) {
                    // The float view moves up in step with the slider. The product comes before
                    // the division so integer math keeps the fraction. With no steps it stays at
                    // the base offset.
                    toast.setFloatViewPosition(x, y * nMin / nMax + z);
                } else {
                    toast.setFloatViewPosition(x, z);
                }
                toast.showFloatView();
            }
        }
    };

    // 确定加注
    View.OnClickListener onConfirmRaiseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Buttons and timers are stopped and the slider hidden before the action is sent, so
            // the player cannot act twice.
            setChoiceButtonNotEnable();

            stopAllTimer();

            setRaiseSeekBarInvisible();

            chatEt.setVisibility(View.VISIBLE);

            if (raiseChipValue > 0) {
                // A positive value goes out as action 4 with that amount. Otherwise action 1 or 3
                // is sent with zero, chosen by the current action type.
                Game.getSocketService().chipIn((byte) 4, raiseChipValue);
            } else {
                if (tableInfo.getActionInfo().getPlayerActionType() != (byte) 1) {
                    Game.getSocketService().chipIn((byte) 1, 0);
                } else {
                    Game.getSocketService().chipIn((byte) 3, 0);
                }
            }
            // 设置标志位快捷跟注
            mIsQuickChip = true;
            // 将seekbar恢复至最初状态
            mVerticalSeekBar.setProgress(0);
        }
    };

    private SeekBar.OnSeekBarChangeListener mAddChipSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (tableInfo == null) {
                return;
            }
            playerActionInfo = tableInfo.getActionInfo();
            if (playerActionInfo == null) {
                return;
            }

            int high = playerActionInfo.getRaiseHighValue();
            int low = playerActionInfo.getRaiseLowValue();
            // 获取到有多少块
            int nMax = (high - low) / bigBlind;
            if ((high - low) % bigBlind > 0) {
                nMax += 1;
            }
            // Each step adds one big blind to the minimum raise.
            raiseChipValue = low + bigBlind * progress;
            // 可能不足一个进度条
            if (raiseChipValue > high) {
                raiseChipValue = high;
            }
            if (mIsQuickChip == false) {
                if (null == toast) {
                    toast = new ManualToast(TableView.this);
                }
                toast.setFloatViewText(CommonUtils.getInstance().setUnit(raiseChipValue));
                int x = mResources.getDimensionPixelSize(R.dimen.layx100);
                // This handler uses layy280 for the travel height; the opening handler uses
                // layy300.
                int y = mResources.getDimensionPixelSize(R.dimen.layy280);
                int z = mResources.getDimensionPixelSize(R.dimen.layy50);
                if (nMax != 0) {
                    toast.setFloatViewPosition(x,
                            y * progress / nMax + z);
                } else {
                    toast.setFloatViewPosition(x, z);
                }
                toast.showFloatView();
            }

            // AllIn的时候改变ui
            TablePlayer player = tableInfo.getMyPlayer();
            if (null == player || null == mIVAllin) {
                return;
            }

            // The raise is all-in when it equals the remaining bankroll plus chips already put in
            // this hand.
            int totalIn = player.getBankRoll() + player.getTotalChipInValue();
            if (raiseChipValue == totalIn) {
                mIVAllin.setVisibility(View.VISIBLE);
            } else {
                mIVAllin.setVisibility(View.INVISIBLE);
            }

        }
    };

    View.OnClickListener onButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int nBtnId = v.getId();
            switch (nBtnId) {
                case R.id.table_online_reward_btn:
                    getOnlineReward();
                    CommonTools.trackButtonClick("A_在线时长", TableView.this);
                    break;
                case R.id.table_back_btn:// 返回对话框
                    showBackDlgInfo();
                    break;
                case R.id.quick_add_chip_tv_1:// 快捷加注
                case R.id.quick_add_chip_btn_1:
                    // The multiplier is set in a field before addChip(), which takes no argument.
                    chipBlindValue = 1;
                    addChip();
                    CommonTools.trackButtonClick("A_快捷下注1", TableView.this);
                    break;
                case R.id.quick_add_chip_tv_5:
                case R.id.quick_add_chip_btn_5:
                    chipBlindValue = 5;
                    addChip();
                    CommonTools.trackButtonClick("A_快捷下注2", TableView.this);
                    break;
                case R.id.quick_add_chip_tv_20:
                case R.id.quick_add_chip_btn_20:
                    chipBlindValue = 20;
                    addChip();
                    CommonTools.trackButtonClick("A_快捷下注3", TableView.this);
                    break;
                case R.id.quick_add_chip_tv_50:
                case R.id.quick_add_chip_btn_50:
                    chipBlindValue = 50;
                    addChip();
                    CommonTools.trackButtonClick("A_快捷下注4", TableView.this);
                    break;

                case R.id.table_pokerstyle_number_tv:
                case R.id.table_cardtype_btn:
                    cardtypeMessage();
                    CommonTools.trackButtonClick("A_牌型", TableView.this);
                    break;
                case R.id.table_slot_btn:
                    showSlot();
                    CommonTools.trackButtonClick("A_老虎机", TableView.this);
                    break;
                case R.id.table_back_dlg_close: // 对话框-关闭按钮
                    dismissDlg(mDlgBack);
                    break;
                case R.id.table_back_dlg_hall: //对话框-返回大厅按钮
                    dismissDlg(mDlgBack);
                    // 设置handler
                    Game.getSocketService().setOnSocketHandler(tableViewHandler);

                    if (isChampionshipRoom() || isWeeklyTournamentRoom()) {
                        if (Game.getHomeModel().getPersionModel() != null
                                && Game.getHomeModel().getPersionModel()
                                .getSitdown()) { // 坐下
                            // A seated player with begin_lastime above zero leaves at once;
                            // otherwise the give-up dialog is shown first.
                            if (begin_lastime > 0) {
                                clickBackPressBackHall();
                            } else {
                                showGiveupGameDlg();
                            }
                        } else { // 站起
                            clickBackPressBackHall();
                        }
                    } else if (isEliminationRoom()) { //晋级赛
                        // Once the elimination match has started, leaving goes through the give-up
                        // dialog.
                        if (eliminationInfos.isEliminationStart()) { // 晋级赛已开始，需要显示放弃比赛的对话框
                            showGiveupGameDlg();
                        } else {
                            clickBackPressBackHall();
                        }
                    } else {
                        clickOnBackPressed();

                    }

                    break;
                case R.id.table_back_dlg_standup:// 对话框-站起
                    dismissDlg(mDlgBack);
                    // Tournament and elimination rooms do not allow standing up; only a hint is
                    // shown.
                    if (isChampionshipRoom() || isEliminationRoom()
                            || isWeeklyTournamentRoom()) {
                        CommonTools.showHintShort(TableView.this,
                                R.string.championship_table_standup_toast);
                    } else {
                        standup();
                        // The poker style is reset to 0 after standing up.
                        pokerStyle = 0;
                    }
                    break;
                case R.id.table_chat:// 聊天
                    showChatPopupwindow();
                    CommonTools.trackButtonClick("A_聊天", TableView.this);
                    break;
                case R.id.tableview_dealer_btn:// 荷官小费
                    // The tip button is disabled and shown pressed after one tap. The tip sent is
                    // one big blind.
                    dealerTipBtn.setClickable(false);
                    dealerTipBtn
                            .setBackgroundResource(R.drawable.tableview_dealer_btn_press);
                    Game.getSocketService().dealerTips(bigBlind);
                    CommonTools.trackButtonClick("A_荷官小费", TableView.this);
                default:
                    break;
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener closeVoiceChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            isSoundOpen = isChecked;
            // Checked means sound on, so the stored isCloseVoice flag is the inverse: "0" when
            // checked, "1" when not.
            if (isChecked) {
                CommonTools.setInfo(TableView.this, "GameVoice", "isCloseVoice", "0");
            } else {
                CommonTools.setInfo(TableView.this, "GameVoice", "isCloseVoice", "1");
            }

        }
    };

    private View.OnClickListener m_lOnSitDownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isChampionshipRoom() || isWeeklyTournamentRoom()) {
                CommonTools.showHintShort(TableView.this,
                        R.string.championship_table_sitdown_toast);
                return;
            }
            Object object = view.getTag();
            if (object == null) {
                return;
            }
            // Returns only when both are null. If just one is null the seat number is still parsed
            // but nothing is sent.
            if (tableInfo == null && personInformation == null) {
                return;
            }

            // The seat view's tag must be a decimal byte string; Byte.parseByte throws
            // NumberFormatException otherwise.
            byte seatNo = Byte.parseByte(object.toString());

            if (tableInfo != null && personInformation != null) {
                // A player with less money than the table minimum gets the get-chips dialog and a
                // bankrupt check instead of the buy-in dialog.
                if (personInformation.getGameMoney() < tableInfo.getMinBuyin()) { // 金币不足，不显示带入对话框
                    if (dialogTools == null)
                        dialogTools = new DialogTools(TableView.this);
                    dialogTools.showGetChipsAlertDialog(
                            getString(R.string.money_less_than_buy),
                            getString(R.string.get_chips));
                    Game.getSocketService().checkBankruptTimes();
                } else {
                    showBuyinDlg(seatNo);
                }
            }
        }
    };

    private View.OnClickListener onBuyinAddOrMinusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The plus and minus buttons carry their SeekBar as a tag. Progress is clamped to
            // 0..nSeekLength, and setProgress then fires the buy-in listener.
            SeekBar seekBar = (SeekBar) v.getTag();

            int nProcess = seekBar.getProgress();
            switch (v.getId()) {
                case R.id.table_buyin_dlg_sb_add_btn:

                    nProcess++;
                    if (nProcess > (int) nSeekLength) {
                        nProcess = (int) nSeekLength;
                    }

                    break;
                case R.id.table_buyin_dlg_sb_minus_btn:

                    nProcess--;
                    if (nProcess < 0) {
                        nProcess = 0;
                    }

                    break;
                default:
                    nProcess = 0;
                    break;
            }

            seekBar.setProgress(nProcess);

        }
    };

    private SeekBar.OnSeekBarChangeListener m_lOnBuyInSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (m_buyinDlg == null) {
                return;
            }

            // The seek bar's tag holds the dialog's root view, where the start button and amount
            // text are found.
            Object view = seekBar.getTag();
            if (view == null) {
                return;
            }

            View initView = (View) view;

            // Progress 0 means ten big blinds; each step adds one more. Example: big blind 50,
            // progress 30 gives 40 * 50 = 2000.
            long nValue = (10 + progress) * roomInfoBigBlind;

            Button startBt = (Button) initView.findViewById(R.id.table_buyin_dlg_start_btn);
            TextView trueChoice = (TextView) initView.findViewById(R.id.table_buyin_dlg_choice_tv);
            if (null == startBt || null == trueChoice) {
                return;
            }

            if (personInformation != null) {
                // 买入额大于金币的时候置灰
                if (nValue > personInformation.getGameMoney()) {
                    startBt.setClickable(false);
                    startBt.setBackgroundResource(R.drawable.championship_join_dialog_btn_join_press);
                    trueChoice
                            .setTextColor(mResources
                                    .getColor(R.color.table_bugin_color_unemabled));
                } else {
                    startBt.setClickable(true);
                    startBt.setBackgroundResource(R.drawable.championship_join_dialog_btn_join_selector);
                    trueChoice
                            .setTextColor(mResources
                                    .getColor(R.color.table_bugin_color));
                }
            }

            // The last chosen amount is kept for the start button, including amounts the player
            // cannot afford.
            mBuyinMoney = (int) nValue;
            // 显示买入额
            trueChoice.setText(CommonUtils.getInstance().setUnit(nValue));
        }
    };

    protected View.OnClickListener m_lOnBuyinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.table_buyin_dialog_close:
                    m_buyinDlg.dismiss();
                    break;
                case R.id.table_buyin_dlg_start_btn:
                    if (personInformation == null) {
                        return;
                    }
                    // The buy-in is recorded on the player before the sit-down request is sent.
                    personInformation.setNowBuyIn(mBuyinMoney);
                    // The auto buy-in choice is saved as "1" or "0" and sent as the same value in
                    // the request.
                    byte AutoBuyin = 1;
                    if (bAutoBuyin) {
                        AutoBuyin = 1;
                        CommonTools.setInfo(TableView.this, "AutoBuyin", "isAutoBuyin",
                                "1");
                    } else {
                        AutoBuyin = 0;
                        CommonTools.setInfo(TableView.this, "AutoBuyin", "isAutoBuyin",
                                "0");
                    }
                    Game.getSocketService().sitdown(
                            personInformation.getSeatNo(), mBuyinMoney,
                            AutoBuyin);

                    m_buyinDlg.dismiss();

                    // A progress dialog covers the wait for the server's reply to the sit-down.
                    showProgressDialog();

                    break;
                default:
                    break;
            }
        }
    };

	/**
	 * 显示玩家信息
	 */
	private View.OnClickListener mPlayerInfoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            // Close any earlier player dialog and seat toast first, so that only one popup is on
            // screen at a time.
            if (playerInfoDlg!=null&&playerInfoDlg.isShowing()) {
                playerInfoDlg.dismiss();
                playerInfoDlg=null;
            }

            if (seatRunnable!=null) {
                handler.removeCallbacks(seatRunnable);
            }
            if (seatToast!=null) {
                seatToast.cancel();
            }
            final TablePlayer player = (TablePlayer)v.getTag();
            // A seat with no player in its tag opens nothing.
            if (player == null) {
                return;
            }
            LayoutInflater inflate = (LayoutInflater) TableView.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ImageView portraitIv;
            ImageView sexIv;
            TextView nameTv;
            TextView levelTv;
            TextView remainingChipsTv;
            TextView levelRateTv;
            ProgressBar levelExpBar;
            TextView seekbarText;
            ImageButton addFriendsBtn;
            ImageButton closeBtn;
            ImageButton giftBtn;
            SeekBar chipsSeekBar;
            LinearLayout chipsLayout;
            ImageButton reportBtn;
            if (inflate != null) {
                View plyInfoView = inflate.inflate(R.layout.table_otherplayer_info_dialog, null);
                // 头像
                portraitIv = (ImageView) plyInfoView.findViewById(R.id.table_otherplayer_info_portrait_iv);
                // 性别
                sexIv = (ImageView) plyInfoView.findViewById(R.id.table_otherplayer_info_sex_iv);
                // 用户名
                nameTv = (TextView) plyInfoView.findViewById(R.id.table_otherplayer_info_name_tv);
                // 等级
                levelTv = (TextView) plyInfoView.findViewById(R.id.table_otherplayer_info_level_tv);
                // 剩余筹码
                remainingChipsTv = (TextView) plyInfoView.findViewById(R.id.table_otherplayer_info_remaining_chips_tv);
                // 等级经验比例
                levelRateTv = (TextView) plyInfoView.findViewById(R.id.level_rate);
                // 等级经验进度
                levelExpBar = (ProgressBar) plyInfoView.findViewById(R.id.level_exp_pb);
                //送筹码seekBarText
                seekbarText = (TextView) plyInfoView.findViewById(R.id.seekbar_text);
                // 好友
                addFriendsBtn = (ImageButton) plyInfoView.findViewById(R.id.table_otherplayer_info_addfriends_btn);
                // 关闭按钮
                closeBtn = (ImageButton) plyInfoView.findViewById(R.id.table_otherplayer_info_close_btn);
                // 送礼
                giftBtn = (ImageButton) plyInfoView.findViewById(R.id.table_otherplayer_info_gift_btn);
                // 送筹码
                chipsSeekBar = (SeekBar) plyInfoView.findViewById(R.id.table_otherplayer_info_chips_seekbar);
                chipsLayout = (LinearLayout) plyInfoView.findViewById(R.id.table_otherplayer_info_chips);

                // Tournament rooms only change the look of the chip area. The click handler also
                // refuses to give chips in these rooms.
                if (isChampionshipRoom() || isEliminationRoom() || isWeeklyTournamentRoom()) {
                    chipsLayout.setBackgroundResource(R.drawable.friend_offline);
                }

                // 举报
                reportBtn = (ImageButton) plyInfoView.findViewById(R.id.table_otherplayer_info_report_btn);
                int reportTime = Integer.parseInt(CommonTools.getInfo(TableView.this, String.valueOf(player.getUserId()), "reportTime", "0"));
                // Reporting is allowed if this user has never been reported from this device, or
                // if more than 1800 seconds (30 minutes) have passed. The stored time is in epoch
                // seconds and is kept per user id. A stored value that is not numeric makes
                // parseInt throw.
                if (reportTime == 0 || System.currentTimeMillis()/1000 - reportTime > 1800) {
                    reportBtn.setBackgroundResource(R.drawable.table_otherplayerinfo_report_selector);
                    reportBtn.setClickable(true);
                    reportBtn.setOnClickListener(onPlayerInfoClickListener);
                    // The button is its own tag so that reportDlg receives it and can later grey
                    // it out through reportHandler.
                    reportBtn.setTag(reportBtn);
                }

                // 禁止聊天
                CheckBox closeChatCb = (CheckBox) plyInfoView.findViewById(R.id.table_otherplayer_info_closechat_cb);
                // The mute state is kept per user id in chatMap. It is restored each time the
                // dialog opens and updated on every toggle.
                if (chatMap != null) {
                    closeChatCb.setChecked(getChatValue(chatMap, player.getUserId()));
                }

                closeChatCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        chatMap.put(player.getUserId(), isChecked);
                    }
                });

                //互动表情
                final ViewPager viewPager = (ViewPager)plyInfoView.findViewById(R.id.table_otherplayer_info_viewpager);
                LinearLayout mDots = (LinearLayout)plyInfoView.findViewById(R.id.table_ohterplayer_info_viewpager_points);
                ArrayList<View> views = new ArrayList<View>();
                // There are two interaction pages, so there are two dots. The pager listener
                // switches the highlight between them.
                ImageView[] mDotViews = new ImageView[2];
                View firstPage = inflate.inflate(R.layout.table_otherplayer_interaction_viewpager1,null);
                View secondPage = inflate.inflate(R.layout.table_otherplayer_interaction_viewpager2,null);
                views.add(firstPage);
                views.add(secondPage);
                //点的大小和间距
                int dotsize = mResources.getDimensionPixelSize(R.dimen.layy12);
                int dotpadding = mResources.getDimensionPixelSize(R.dimen.layx10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotsize, dotsize);
                params.leftMargin = dotpadding;
                ImageView mDot1 = new ImageView(TableView.this);
                ImageView mDot2 = new ImageView(TableView.this);
                mDot1.setBackgroundResource(com.seltebex.texaspoker.est.hd.R.drawable.gift_dot);
                mDot2.setBackgroundResource(com.seltebex.texaspoker.est.hd.R.drawable.gift_dot_hl);
                mDotViews[0] = mDot1;
                mDotViews[1] = mDot2;
                mDots.addView(mDot1, params);
                mDots.addView(mDot2, params);
                GiftViewPagerAdapter interactionViewPagerAdapter = new GiftViewPagerAdapter(views);
                PagerChangeListener pagerChangeListener = new PagerChangeListener(mDotViews,null,null,null,null);
                viewPager.setAdapter(interactionViewPagerAdapter);
                viewPager.setOnPageChangeListener(pagerChangeListener);
                //表情1
                ImageButton imgbtn1 =(ImageButton)firstPage.findViewById(R.id.interaction_expression_imgbtn1);
                ImageButton imgbtn2 =(ImageButton)firstPage.findViewById(R.id.interaction_expression_imgbtn2);
                ImageButton imgbtn3 =(ImageButton)firstPage.findViewById(R.id.interaction_expression_imgbtn3);
                ImageButton imgbtn4 =(ImageButton)firstPage.findViewById(R.id.interaction_expression_imgbtn4);
                ImageButton imgbtn5 =(ImageButton)firstPage.findViewById(R.id.interaction_expression_imgbtn5);
                //表情2
                ImageButton imgbtn6 =(ImageButton)secondPage.findViewById(R.id.interaction_expression_imgbtn6);
                ImageButton imgbtn7 =(ImageButton)secondPage.findViewById(R.id.interaction_expression_imgbtn7);
                ImageButton imgbtn8 =(ImageButton)secondPage.findViewById(R.id.interaction_expression_imgbtn8);
                ImageButton imgbtn9 =(ImageButton)secondPage.findViewById(R.id.interaction_expression_imgbtn9);



                /**
                 * 填充值
                 */
                if (player != null) {
                    int userId = player.getUserId();
                    if (personInformation != null) {
                        //是玩家本身
                        if (userId == personInformation.getUserId()) {
                            tablePersonInfo(personInformation);
                            // Tapping your own seat shows the personal info view instead. The
                            // dialog inflated above is dropped without being shown.
                            return;
                        }
                    }

                    if (isFriend(String.valueOf(userId))) {
                        addFriendsBtn.setBackgroundResource(R.drawable.table_otherplayerinfo_delfriends_selector);
                    }

                    // 头像
                    if (player.getGender() == 0) {
                        // The gender default is drawn first. The image loader then replaces it
                        // once the player's photo loads.
                        setViewImage(portraitIv, R.drawable.personinfo_photo, mResources.getDimensionPixelSize(R.dimen.layy150),
                                mResources.getDimensionPixelSize(R.dimen.layy150));
                        sexIv.setBackgroundResource(R.drawable.table_otherplayerinfo_male);
                    } else {
                        setViewImage(portraitIv, R.drawable.personinfo_photo_female, mResources.getDimensionPixelSize(R.dimen.layy150),
                                mResources.getDimensionPixelSize(R.dimen.layy150));
                        sexIv.setBackgroundResource(R.drawable.table_otherplayerinfo_female);
                    }

                    String photoPath = player.getPhotoUrl();
                    imageLoader.displayImage(photoPath, portraitIv);
                    // 用户名
                    nameTv.setText(player.getUserName());
                    // 剩余筹码
                    remainingChipsTv.setText(CommonUtils.getInstance().getChangeDataFormat(player.getTotalMoney()));
                    // 等级
                    int experience = player.getExperience();
                    setUserExp(levelExpBar, levelTv, levelRateTv, experience);

                    // The gift amount is capped at 10000. The step keeps the bar at no more than
                    // about 100 positions. For example, 10000 gives step 100, and 250 gives step
                    // 10.
                    int max = (int)Math.min(getMaxSendMoney(), 10000);
                    if (max >= 1000) {
                        mStep = 100;
                    } else if (max >= 100) {
                        mStep = 10;
                    } else {
                        mStep =1;
                    }

                    // A bar position p stands for mStep * (p + 1), so the range runs from one step
                    // up to divide * mStep. For example, 10000 with step 100 gives divide 100,
                    // positions 0..99, and amounts 100..10000.
                    int divide = max / mStep;
                    chipsSeekBar.setMax(divide - 1);
                    chipsSeekBar.setProgress(divide / 2);

                    // These setProgress calls come before the change listener is attached, so they
                    // do not fire it. That is why the label text and sendChips are set by hand
                    // below.
                    int currentMoney =mStep;
                    if (max >= 10) {
                        currentMoney = mStep * 5;
                        chipsSeekBar.setProgress(4);
                    }
                    int left = mResources.getDimensionPixelSize(R.dimen.layx50);
                    int top = mResources.getDimensionPixelSize(R.dimen.layy178);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    param.leftMargin = left;
                    param.topMargin = top;
                    seekbarText.setLayoutParams(param);
                    seekbarText.setText(CommonUtils.getInstance().getChangeDataFormat(currentMoney));
                    closeBtn.setOnClickListener(onPlayerInfoClickListener);
                    addFriendsBtn.setOnClickListener(onPlayerInfoClickListener);
                    chipsLayout.setOnClickListener(onPlayerInfoClickListener);
                    giftBtn.setOnClickListener(onPlayerInfoClickListener);

                    // The listener reads the seek bar's tag and then that label's tag as an
                    // Integer. Both tags are set on the next lines, before any user drag can fire
                    // it.
                    chipsSeekBar.setOnSeekBarChangeListener(onPlayerInfoSbChangeListener);
                    giftBtn.setTag(player);
                    chipsSeekBar.setTag(seekbarText);
                    // This is the divisor for the label's horizontal step in onProgressChanged.
                    // For example, with the bar max at 99 it is 102.
                    seekbarText.setTag(chipsSeekBar.getMax() + 3);
                    sendChips = currentMoney;
                    plyerId = player.getUserId();
                    // The add-friend button carries the gift button as its tag. The gift button's
                    // tag holds the TablePlayer, so the friend action reaches the player through
                    // it.
                    addFriendsBtn.setTag(giftBtn);

                    // The interaction count is read once, when the dialog opens. Later taps check
                    // this cached value. When it is zero, the buttons keep their layout
                    // background, and a tap offers a purchase instead of sending.
                    interactionCount = Game.getHomeModel().getInteractionCount();
                    if(interactionCount>0){
                        imgbtn1.setBackgroundResource(R.drawable.interaction_expression_imgbtn1);
                        imgbtn2.setBackgroundResource(R.drawable.interaction_expression_imgbtn2);
                        imgbtn3.setBackgroundResource(R.drawable.interaction_expression_imgbtn3);
                        imgbtn4.setBackgroundResource(R.drawable.interaction_expression_imgbtn4);
                        imgbtn5.setBackgroundResource(R.drawable.interaction_expression_imgbtn5);
                        imgbtn6.setBackgroundResource(R.drawable.interaction_expression_imgbtn6);
                        imgbtn7.setBackgroundResource(R.drawable.interaction_expression_imgbtn7);
                        imgbtn8.setBackgroundResource(R.drawable.interaction_expression_imgbtn8);
                        imgbtn9.setBackgroundResource(R.drawable.interaction_expression_imgbtn9);
                    }
                    imgbtn1.setOnClickListener(onExpressionClickListener);
                    imgbtn2.setOnClickListener(onExpressionClickListener);
                    imgbtn3.setOnClickListener(onExpressionClickListener);
                    imgbtn4.setOnClickListener(onExpressionClickListener);
                    imgbtn5.setOnClickListener(onExpressionClickListener);
                    imgbtn6.setOnClickListener(onExpressionClickListener);
                    imgbtn7.setOnClickListener(onExpressionClickListener);
                    imgbtn8.setOnClickListener(onExpressionClickListener);
                    imgbtn9.setOnClickListener(onExpressionClickListener);
                    int w =mResources.getDimensionPixelSize(R.dimen.layx60);
                    int h =mResources.getDimensionPixelSize(R.dimen.layy30);
                    Drawable normalDrawable = CommonResources.getInstance().getNewDrawable(TableView.this, R.drawable.table_raise_popupwindow_sb_thumb,w,h);
                    chipsSeekBar.setThumb(normalDrawable);
                    chipsSeekBar.setThumbOffset(0);
                    imgbtn1.setTag(player);
                    imgbtn2.setTag(player);
                    imgbtn3.setTag(player);
                    imgbtn4.setTag(player);
                    imgbtn5.setTag(player);
                    imgbtn6.setTag(player);
                    imgbtn7.setTag(player);
                    imgbtn8.setTag(player);
                    imgbtn9.setTag(player);

                }

                playerInfoDlg = new Dialog(TableView.this, R.style.Theme_Style_Dialogstyle);
                // 对话框大小
                int ww =mResources.getDimensionPixelSize(R.dimen.layx606);
                int hh =mResources.getDimensionPixelSize(R.dimen.layy390);
                ViewGroup.LayoutParams dlgParams = new ViewGroup.LayoutParams(ww, hh);
                playerInfoDlg.addContentView(plyInfoView, dlgParams);
                // Touching outside does not close the dialog. It closes only through the close
                // button or one of the actions.
                playerInfoDlg.setCanceledOnTouchOutside(false);
                playerInfoDlg.show();
            }
		}
	};

    /**
     * 玩家信息弹出框按钮listener
     */
    View.OnClickListener onPlayerInfoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.table_otherplayer_info_close_btn: // 关闭
                    closePlayerInfoDlg();
                    break;
                case R.id.table_otherplayer_info_addfriends_btn: // 添加好友
                    // The tag here is the gift button set in the player dialog, not the player
                    // itself.
                    addOrdelFriends((ImageButton) v.getTag());
                    closePlayerInfoDlg();
                    CommonTools.trackButtonClick("A_加好友", TableView.this);
                    break;
                case R.id.table_otherplayer_info_chips: // 送筹码
                    // Giving chips is blocked in championship, weekly tournament and elimination
                    // rooms, even though the area stays clickable.
                    if (!isChampionshipRoom() && !isWeeklyTournamentRoom() && !isEliminationRoom()) {
                        giveChips();
                        closePlayerInfoDlg();
                        CommonTools.trackButtonClick("A_送筹码", TableView.this);
                    }
                    break;
                case R.id.table_otherplayer_info_gift_btn: // 送礼
                    showGifDlg((TablePlayer) v.getTag());
                    break;
                case R.id.table_otherplayer_info_report_btn: // 举报
                    reportDlg((ImageButton) v.getTag());
                    break;
            }

        }
    };

    /**
     * Message 1 must carry the report ImageButton in obj. It shows the pressed look and disables
     * further reports.
     */
    private Handler reportHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ImageButton reportBtn = (ImageButton) msg.obj;
                    reportBtn.setBackgroundResource(R.drawable.report_btn_press);
                    reportBtn.setClickable(false);
                    break;
            }
        };
    };

    View.OnClickListener onExpressionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(interactionCount>0){
                switch (v.getId()) {
                    // Each button sends a fixed code string, and the codes do not follow button
                    // order. The mapping must match the codes the receiving side expects.
                    case R.id.interaction_expression_imgbtn1:
                        interactionClick((TablePlayer) v.getTag(),"1");
                        break;
                    case R.id.interaction_expression_imgbtn2:
                        interactionClick((TablePlayer) v.getTag(),"2");
                        break;
                    case R.id.interaction_expression_imgbtn3:
                        interactionClick((TablePlayer) v.getTag(),"9");
                        break;
                    case R.id.interaction_expression_imgbtn4:
                        interactionClick((TablePlayer) v.getTag(),"7");
                        break;
                    case R.id.interaction_expression_imgbtn5:
                        interactionClick((TablePlayer) v.getTag(),"6");
                        break;
                    case R.id.interaction_expression_imgbtn6:
                        interactionClick((TablePlayer) v.getTag(),"4");
                        break;
                    case R.id.interaction_expression_imgbtn7:
                        interactionClick((TablePlayer) v.getTag(),"3");
                        break;
                    case R.id.interaction_expression_imgbtn8:
                        interactionClick((TablePlayer) v.getTag(),"5");
                        break;
                    case R.id.interaction_expression_imgbtn9:
                        interactionClick((TablePlayer) v.getTag(),"10");
                        break;
                    default:
                        break;
                }
            }else{
                if (dialogTools == null) {
                    dialogTools = new DialogTools(TableView.this);
                }
                dialogTools.showSureCancelAlertDialog(getString(R.string.has_not_expressions), getString(R.string.gift_buy), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(TableView.this, RechargeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("RechargeProp", true);
                        // CLEAR_TOP brings back an existing RechargeActivity instance and drops
                        // the activities stacked above it, instead of stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            // Any expression tap closes the player dialog, whether it sent an interaction or
            // opened the purchase prompt.
            if (playerInfoDlg!=null&&playerInfoDlg.isShowing()) {
                playerInfoDlg.dismiss();
                playerInfoDlg=null;
            }
        }
    };

    SeekBar.OnSeekBarChangeListener onPlayerInfoSbChangeListener  = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            TextView text = (TextView)seekBar.getTag();
            int min = mResources.getDimensionPixelSize(R.dimen.layx20);
            int top = mResources.getDimensionPixelSize(R.dimen.layy178);
            // Both operands are ints, so the division truncates before the float conversion. For
            // example, 360 / 102 gives 3, not about 3.53.
            float muti = mResources.getDimensionPixelSize(R.dimen.layx360) / (Integer)text.getTag();

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The label's left margin tracks the thumb position, starting from a fixed inset.
            param.leftMargin = (int) (min + progress * muti);
            param.topMargin = top;
            text.setLayoutParams(param);
            // Position 0 still means one step, so the chosen gift amount is never zero.
            text.setText(CommonUtils.getInstance().getChangeDataFormat(mStep * (progress + 1)));
            sendChips = mStep * (progress + 1);
        }
    };


    private ChatToast mChatToast = null;

	// 玩家聊天相关
	private PopupWindow						mPopupChat			= null;

    private View mChatConvert = null;
    private ChatInfoAdapter mChatInfoAdapter = null;
    private ArrayList<ChatInfo> mChatInfos = null;
    private DisplayMetrics mDisplayMetrics = null;

	private CheckBox						chatShieldCB		= null;	// 不接受动态

    /**
     * 聊天常用语的ListView的每条数据点击事件
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> items, View view, int position, long id) {
            SimpleAdapter adapter = (SimpleAdapter) items.getAdapter();
            if (adapter ==null ) {
                return;
            }
            // The position indexes chatWordsList directly, so that list must stay in the same
            // order as the adapter's data.
            Map<String, Object> item = chatWordsList.get(position);
            String msg = (String) item.get("itemname");
            // Phrases that are missing or empty are ignored, as are taps made before the chat
            // popup view exists.
            if (msg != null && !"".equals(msg) && mChatConvert != null) {
                // In the "gr" and "cy" chat modes only seated players may send. In every other
                // mode the phrase is always sent.
                if (CommonUtils.getInstance().chatTag.equals("gr") || CommonUtils.getInstance().chatTag.equals("cy")) {
                    if (personInformation.getSitdown()) {
                        sendEtMsg(msg);
                    } else {
                        CommonTools.showHintLong(TableView.this, R.string.sitdown_can_use_chat);
                    }
                } else {
                    sendEtMsg(msg);
                }
            }
        }
    };

    

	/**
	 * Runs on the Timer's background thread, so it only counts and posts message 1. The handler
	 * then redraws the elapsed total. A value of -1 stops the count.
	 */
	protected class TimerChampionshipTotaltime extends TimerTask{
		public void run()
		{
			if(totaltime ==-1)
			{
				cancel();
				return;
			}
			totaltime++;
			mChampionshipHandler.sendEmptyMessage(MSG_CHAMPIONSHIP_TOTAL_TIME);
		}
	}
	
	/**
	 * Counts down to the next blind change and posts message 2 for the handler to redraw. The task
	 * cancels itself once the value reaches 0.
	 */
	protected class TimerChampionshipBlindLasttime extends TimerTask{
		public void run()
		{
			if(blind_update_tm ==0)
			{
				cancel();
			}
			blind_update_tm--;
			mChampionshipHandler.sendEmptyMessage(MSG_CHAMPIONSHIP_UPDATE_BLIND_TIME);
		}
	}
	
	/**
	 * Counts down to the championship start and posts message 3. The task cancels itself once the
	 * value is 0 or less.
	 */
	protected class TimerChampionshipBeginLasttime extends TimerTask{
		public void run()
		{
			if(begin_lastime <=0 ) {cancel();}
			begin_lastime--;
			mChampionshipHandler.sendEmptyMessage(MSG_CHAMPIONSHIP_START_LAST_TIME);
		}
	}

	private View.OnClickListener mChatClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.chat_btn_words://喊话 
				chatWordsList();
				break;
			case R.id.chat_btn_expression:
				chatExpreList();
				break;
			case R.id.chat_btn_dele:
				clearEditTVChat();
				break;
			case R.id.chat_btn_keyborad:
				// In the "gr" and "cy" chat modes only a seated player may send typed text. In
				// every other mode anyone can.
				if (CommonUtils.getInstance().chatTag.equals("gr") ||  CommonUtils.getInstance().chatTag.equals("cy"))
				{
					if (personInformation.getSitdown())
					{
						// Typed text always goes through KeyWordFilter before it is sent.
						String etMsg = ((EditText) mChatConvert.findViewById(R.id.chat_et)).getText().toString();
						KeyWordFilter filter = new KeyWordFilter(TableView.this);
						String filterEtMsg = filter.keyWord(etMsg);
						sendEtMsg(filterEtMsg);
					} else {
						CommonTools.showHintLong(TableView.this, R.string.sitdown_can_use_chat);
					}
				} else {
					
					String etMsg = ((EditText) mChatConvert.findViewById(R.id.chat_et)).getText().toString();
					KeyWordFilter filter = new KeyWordFilter(TableView.this);
					String filterEtMsg = filter.keyWord(etMsg);
					sendEtMsg(filterEtMsg);
				}
				break;
			default:
				break;
			}
		}
	};
	
 
  	/*====================对比赛的支持===========================*/
    private Dialog mGameoverDlg     				= null; 			//比赛是否退出 对话框

	// 锦标赛Top100
	private Button mBtnChampionshipRank100;

    private View mViewRank100                       = null; 			//排名view
    private View mViewGameover                      = null; 			//比赛结束 view
    private DialogTools mProgressDlg                		= null; 	//进度条对话框
    
    private ChampionshipRank100ListAdapter 					mRank100ListAdapter  = null; //排行数据源
    
    
    private Timer mTimerTotalTime       =null; //总时间
    private Timer mTimerBlindUpdate     =null; //盲注更新时间
    private Timer mTimerLastStartTime   =null; //剩余开始时间
    
  
    
    private TimerChampionshipBeginLasttime mTaskBeginLasttime = null; //剩余开始时间定时器
    private TimerChampionshipTotaltime	   mTaskChampionshipTotaltime = null; //总时间累计定时器
    private TimerChampionshipBlindLasttime   mTaskBlindLasttime = null;  //盲注更新时间定时器
    private  String blindChange=null;
    private  Dialog eliminationResultDlg = null; //淘汰结果对话框
  
    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity. The
     * timer tasks post here rather than touching views from their own thread, because views may
     * only be changed on the UI thread.
     */
    private Handler mChampionshipHandler =new Handler()
  	{
      	@Override
  		public void handleMessage(Message msg)
  		{
      		switch(msg.what)
      		{
      			case MSG_CHAMPIONSHIP_TOTAL_TIME: 
      				if(mViewRank100 !=null) 
      				{
      					 
      					String totaltimeStr = CommonTools.changeToTimeFormat(totaltime);
      					CommonUI.setTextViewLabel(mViewRank100, R.id.championship_table_100th_time_tv, totaltimeStr);
       				}
      				break;
      			case MSG_CHAMPIONSHIP_UPDATE_BLIND_TIME: 
      					
      				// Negative values are never shown. The blind countdown is only drawn in
      				// championship or weekly tournament rooms.
      				if(mViewRank100 != null && blind_update_tm >= 0L && (isChampionshipRoom() || isWeeklyTournamentRoom()))
      				{
      					String lastTimestr = CommonTools.changeToTimeFormat(blind_update_tm);
          				CommonUI.setTextViewLabel(mViewRank100, R.id.championship_table_100th_lasttime_tv, lastTimestr);
      				}
      				break;
      			case MSG_CHAMPIONSHIP_START_LAST_TIME:
      				// Negative values are never shown, so the label keeps its last non-negative
      				// time.
      				if(begin_lastime >= 0L && roomInfoTv != null)
      				{
      					String startTimeStr = CommonTools.changeToTimeFormat(begin_lastime);
      					roomInfoTv.setText(getString(R.string.championship_table_start_time, startTimeStr));
      				}
      				break;
      			default:
      				break;
      		}
  		}
  	};
  	
  	private View.OnClickListener mChampionshipListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch(view.getId())
			{
			case R.id.championship_gameover_continue_look:
				dismissDlg(mGameoverDlg);
	
				break;
			case R.id.championship_gameover_back_hall:
				dismissDlg(mGameoverDlg);
				clickBackPressBackHall();
				
				break;
			case R.id.elimination_result_dlg_close:
			case R.id.elimination_result_dlg_back:
				dismissDlg(eliminationResultDlg);
				clickBackPressBackHall();
				break;
			}
		}
	};
	private boolean isChampionBrocastServerEnterRoom = false;
	/** 进入比赛房间的点击事件*/
    protected View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            showProgressDialog();
            // The flag is set before the logout call, so it is already in place whatever that call
            // triggers.
            isChampionshipBrocastEnterRoom = true;
            Game.getSocketService().logout();
        }
    };

    //====================================道具start=======================================

    /** 礼物对话框**/
    ////////////////////////////////////////////////////////////
    private Dialog mDlgGift =null;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            GiftViewGridAdapter viewAdapter = (GiftViewGridAdapter)parent.getAdapter();

            // Records the chosen item and redraws the grid. The buy buttons are enabled only from
            // here, so neither can be used before an item is picked.
            viewAdapter.setClickPosition(position);

            viewAdapter.notifyDataSetChanged();

            buyAllTable.setEnabled(true);
            buyMyself.setEnabled(true);
            buyAllTable.setBackgroundResource(R.drawable.championship_join_dialog_btn_cancel_selector);
            buyMyself.setBackgroundResource(R.drawable.championship_join_dialog_btn_join_selector);


        }
    };
    private View.OnClickListener mListenerGift = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The close button is checked first because it is the only button handled without a
            // layout tag. Every other button carries its grid as its tag.
            if(R.id.table_gift_close_btn == view.getId() )
            {
                dismissDlg(mDlgGift);
                return ;
            }
            View currLayout = (View)view.getTag();
            if(currLayout == null)
            {
                return ;
            }
            switch(view.getId())
            {
                case R.id.gift_buy_for_table:  //购买 为桌人员
                {
                	Props itemPro = null;
                	GridView giftGridView =  (GridView) currLayout;
                	GiftViewGridAdapter giftViewGridAdapter = (GiftViewGridAdapter) giftGridView.getAdapter();
                	itemPro = giftViewGridAdapter.getClickPositionItem();  //当前选择的道具 
            		 
                    // A positive money price means the gift is paid in game money. Otherwise it is
                    // paid in gold. Integer.parseInt throws on a price that is not a whole number.
                    int giftU = Integer.parseInt(itemPro.getSellmoney());
                    if(giftU >0)
                    {
                    	// The balance must be strictly greater than the price. For a price of 500,
                    	// a balance of 500 is refused and 501 is accepted.
                    	if(personInformation.getGameMoney() > giftU)
                        {
                            if(itemPro !=null)
                            {
                                buyAllGift(itemPro.getId());
                            }
                        }
                        else
                        {
                    		if(dialogTools == null) {
    		        			dialogTools = new DialogTools(TableView.this);
    		        		}
                    		dialogTools.showGetChipsAlertDialog(getString(R.string.has_not_expressions),getString(R.string.gift_buy));
                        }
                    }else{
                        if(personInformation.getGameGold() > Integer.parseInt(itemPro.getSellgold()))
                        {
                            if(itemPro !=null)
                            {
                                buyAllGift(itemPro.getId());
                            }
                        }else{
                    		if(dialogTools == null) {
    		        			dialogTools = new DialogTools(TableView.this);
    		        		}
                    		dialogTools.showGetChipsAlertDialog(getString(R.string.has_not_expressions),getString(R.string.gift_buy));
                        }
                    }
                    // The gift dialog is closed whatever the outcome, including after the
                    // not-enough-chips prompt has been shown.
                    dismissDlg(mDlgGift);
                    break;

                }
                case R.id.gift_use_btn:
                {
                    GridView giftGridView =  (GridView) currLayout;
                    GiftViewGridAdapter giftViewGridAdapter = (GiftViewGridAdapter) giftGridView.getAdapter();
                    Props itemPro = giftViewGridAdapter.getClickPositionItem();
                    if(itemPro !=null)
                    {
						Game.getSocketService().useProps(itemPro.getId(), Game.getHomeModel().getPersionModel().getUserId());
                    }
                    dismissDlg(mDlgGift);
                    break;
                }
                case R.id.gift_btn_mygift:
                {
                    switchGiftLayout(currLayout,view.getId());
                    showMygift(currLayout);
                }
                break;
                case R.id.gift_shop:
                {
                    switchGiftLayout(currLayout,view.getId());
                }
                break;
                case R.id.gift_buy:
                {
                    //currLayout 中看到->GridView -》tag  ->id
                    GridView giftGridView =  (GridView) currLayout;
                    // The target player travels as the grid's tag. A null tag means no purchase
                    // request is sent.
                    TablePlayer tablePlayer = (TablePlayer)currLayout.getTag();

                    GiftViewGridAdapter giftViewGridAdapter = (GiftViewGridAdapter) giftGridView.getAdapter();
                    Props itemPro = giftViewGridAdapter.getClickPositionItem();
                    int giftU = Integer.parseInt(itemPro.getSellmoney());
                    if(giftU >0)
                    {
                    	if(personInformation.getGameMoney() > giftU)
                        {
                            if(itemPro !=null && tablePlayer !=null) {
                                int propsId = itemPro.getId();
                                // Only one recipient is sent, packed as a single-element array.
                                int[] userid ={tablePlayer.getUserId()};
								Game.getSocketService().buyProperty((byte)3, propsId, (byte)1, userid);
                            }
                        }
                        else
                        {
                    		if(dialogTools == null) {
    		        			dialogTools = new DialogTools(TableView.this);
    		        		}
                    		dialogTools.showGetChipsAlertDialog(getString(R.string.has_not_expressions),getString(R.string.get_chips));
                        }
                    }else{
                        // Same strict rule for gold: the balance must exceed the price, so an
                        // exact balance is not enough.
                        if(personInformation.getGameGold() > Integer.parseInt(itemPro.getSellgold()))
                        {
                            if(itemPro !=null && tablePlayer !=null) {
                                int propsId = itemPro.getId();
                                int[] userid ={tablePlayer.getUserId()};
								Game.getSocketService().buyProperty((byte)3, propsId, (byte)1, userid);
                            }
                        }else{
                    		if(dialogTools == null) {
    		        			dialogTools = new DialogTools(TableView.this);
    		        		}
                    		dialogTools.showGetChipsAlertDialog(getString(R.string.has_not_expressions),getString(R.string.get_chips));
                        }
                    }
                    dismissDlg(mDlgGift);
                    break;
                }

            }

        }
    };
	
	/**
	 * The player comes from the tag that setPlayerShow puts on the gift view; a view without a tag
	 * does nothing.
	 */
	private View.OnClickListener mGiftListener = new View.OnClickListener() {
		public void onClick(View v) {
			TablePlayer player = (TablePlayer)v.getTag();
			if(player == null) return;
			showGifDlg(player);
			CommonTools.trackButtonClick("A_礼品", TableView.this);
		}
	};

	//slot机的ui==============================start==========================
	private RelativeLayout mLayoutSlot = null;
	private ImageView mIvSlotBall = null;
	/*** 单次slot游戏的竞拍值**/
	private int slot_buy_value = 200; //刚开始默认为200 
	/*是否加倍的标志位--- 是连续还是单次 true :是连续的**/
	private boolean bSlotTen= false;
	private boolean isSureStartSlot = true; //能否进行确定slot操作
	private boolean isClickSlotTen=true;
	
	private View.OnClickListener mListenerSlotType = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// Starts the repeated spin mode instead of a single spin.
			case R.id.slot_start_btn:{ //加倍
				setTenSlot();
			}
				break;
			case R.id.slot_value_200: //小注200 
				 // Each stake button sets the stake, shows it, hides the picker and then resyncs
				 // the pot shown for the new stake.
				 slot_buy_value =200;
				 CommonUI.setTextViewLabel(mLayoutSlot, R.id.slot_value_tv, CommonUtils.getInstance().getChangeDataFormat(slot_buy_value));
				 CommonUI.setViewGone(mLayoutSlot, R.id.slot_select_value_layout, false);
				 syncSlotPot();
				break;
			case R.id.slot_value_2000:
				 slot_buy_value =2000;
				 CommonUI.setTextViewLabel(mLayoutSlot, R.id.slot_value_tv, CommonUtils.getInstance().getChangeDataFormat(slot_buy_value));
				 CommonUI.setViewGone(mLayoutSlot, R.id.slot_select_value_layout, false);
				 syncSlotPot();
				break;
			case R.id.slot_value_20000:
				slot_buy_value =20000;
				CommonUI.setTextViewLabel(mLayoutSlot, R.id.slot_value_tv, CommonUtils.getInstance().getChangeDataFormat(slot_buy_value));
				CommonUI.setViewGone(mLayoutSlot, R.id.slot_select_value_layout, false);
				syncSlotPot();
				break;
			case R.id.slot_value_200000:
				slot_buy_value =200000;
				CommonUI.setTextViewLabel(mLayoutSlot, R.id.slot_value_tv, CommonUtils.getInstance().getChangeDataFormat(slot_buy_value));
				CommonUI.setViewGone(mLayoutSlot, R.id.slot_select_value_layout, false);
				syncSlotPot();
				break;
			case R.id.slot_value_2000000:
				slot_buy_value =2000000;
				CommonUI.setTextViewLabel(mLayoutSlot, R.id.slot_value_tv, CommonUtils.getInstance().getChangeDataFormat(slot_buy_value));
				CommonUI.setViewGone(mLayoutSlot, R.id.slot_select_value_layout, false);
				syncSlotPot();
				break;
			case R.id.slot_moneylist_btn:
				showSlotValueDlg();
				break;
			case R.id.slot_value_btn:
				showOrDismissSlotTypelayout();
				break;
			case R.id.slot_close_slot:
				dismissSlot();
				break;
			default:
				break;
			}
		}
	};

    
    /**
     * Pull-down lever for the slot. Dragging only works while isSureStartSlot is true, and every
     * event is consumed either way.
     */
    private View.OnTouchListener onTouchListener=new View.OnTouchListener() {
    	private float startY = 0;
		private int topMargin;
		private int dragLimit;
		private int dy;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			int action = event.getAction();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
			if(isSureStartSlot){
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					topMargin = layoutParams.topMargin;
					startY = event.getRawY();
					// A press starts a new pull: a tap without a drag must not reuse the last one.
					dy = 0;
					// The drag limit is read again on each press, from a dimension resource in
					// pixels.
					dragLimit = mResources.getDimensionPixelSize(R.dimen.layy86);
					break;
				case MotionEvent.ACTION_MOVE:
					//向下拉的最大距离
					dy = (int) (event.getRawY() - startY);
					if (dy < 0) {
						dy = 0;
					}
					if (dy > dragLimit) {
						dy = dragLimit;
					}
					layoutParams.topMargin = topMargin + dy;
					v.setLayoutParams(layoutParams);

					break;
				case MotionEvent.ACTION_UP:
					// On release the lever always snaps back to the margin it had when pressed.
					layoutParams.topMargin = topMargin;
					v.setLayoutParams(layoutParams);
					// A release past half the limit starts one spin. With a 100 px limit, a 51 px
					// pull spins and a 50 px pull does not.
					if (dy > dragLimit / 2) {
						bSlotTen = false;
						startSlot();
						// Further pulls stay locked until something else sets isSureStartSlot back
						// to true.
						isSureStartSlot=false;
					}
					break;
				default:
					break;
				}
			}
			return true;
		}
	}; 
	
    //slot机的ui==============================end==========================
	//显示我的牌型
	private View.OnClickListener mClickListenerShowCard = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			//显示牌型
			Game.getSocketService().cmd_client_show_handle_cards();
			//设置按钮不可用
			tableChoiceOneBtn.getBackground().setAlpha(Half_Transparentcy);
			tableChoiceOneBtn.setTextColor(mResources.getColor(R.color.table_white_transparent_color));
			// Removing the listener makes the show-cards request a one-shot. Alpha 127 is about
			// half of the full 255 and marks the button as spent.
			tableChoiceOneBtn.setOnClickListener(null);
		}
	};
	
	
	/**
	 * 大家乐的点击事件
	 * 
	 */
	private View.OnClickListener mAllHappyListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch(view.getId()){
			// Clicks that arrive less than 1000 ms after the last accepted one are dropped. A
			// click at 1500 ms after a click at 1000 ms is ignored, and one at 2000 ms is
			// accepted.
			case R.id.table_choice_allhappy:  //大家乐
				
				//容错处理  防止 玩家多次点击按钮
				if(System.currentTimeMillis() < (allHappyTimes +1000))
				{
					return;
				}
				allHappyTimes = System.currentTimeMillis();
				// The status toggles between 0 and 2. The button is redrawn before the matching
				// value is sent to the server.
				if(allHappyStatus ==0){
					allHappyStatus =2;
					updateAllHappyStatus();
					Game.getSocketService().client_user_buy_all_happy((byte) 2);
					CommonTools.trackButtonClick("A_大家乐购买", TableView.this);
				}else{
					allHappyStatus =0 ;
					updateAllHappyStatus();
					Game.getSocketService().client_user_buy_all_happy((byte) 0);
					CommonTools.trackButtonClick("A_大家乐取消购买", TableView.this);
				}
				break;
			case R.id.table_djl_iv:  //大家乐领取奖励图标
				showDajialeDlg();
				CommonTools.trackButtonClick("A_大家乐弹窗", TableView.this);
				break;
			case R.id.dajiale_award_ok:  //大家乐确定按钮
			case R.id.djl_close: //关闭大家乐弹出对话框
				dismissDlg(mDlgGetAllHappy);
				break;
			case R.id.push_dialog_ok: //推送确定按钮
			case R.id.push_dialog_close:  //关闭提示框
				dismissDlg(mDlgWelcomePush);
				break;
			}
		}
	};
	
	

	/**
	 * 记录已加载完成的音效
	 */
    private SoundPool.OnLoadCompleteListener onLoadCompleteListener = new SoundPool.OnLoadCompleteListener() {
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // The map is keyed by sound key with the sample ID as the value, so finding a sample
            // means scanning every entry. Each entry holding this sample ID is copied into the
            // completed map.
            for (Map.Entry<Integer, Integer> entry : mSoundPoolIds.entrySet()) {
                if (entry.getValue() == sampleId ) {
                    mSoundPoolIdsCompleted.put(entry.getKey(), entry.getValue());
                }
            }
        }
    };
	
	/**
	 * A per-seat view holder stored as the tag of each player layout. The seat lookups cast
	 * getTag() to this type, and any field still null here was never bound.
	 */
	static class PlayerHolder {
		ImageView sitdown = null;
		ImageButton photo = null;
		TextView nickName = null;
		TextView chip = null;
		ImageView vip = null;
		ImageView winner = null;
		ImageView handlerPoker1 = null;
		ImageView handlerPoker2 = null;
		View playerLayout = null;
		RectProgressView timer = null;
	}

    /**
     * Must run before showPlayerPhoto, which casts each seat layout's tag to PlayerHolder.
     */
    private void setupAllView() {

        // 玩家布局
        player1 = this.findViewById(R.id.table_player_closewise_one);
        player2 = this.findViewById(R.id.table_player_closewise_two);
        player3 = this.findViewById(R.id.table_player_closewise_three);
        player4 = this.findViewById(R.id.table_player_closewise_four);
        player5 = this.findViewById(R.id.table_player_closewise_five);
        player6 = this.findViewById(R.id.table_player_closewise_six);
        player7 = this.findViewById(R.id.table_player_closewise_seven);
        player8 = this.findViewById(R.id.table_player_closewise_eight);
        player9 = this.findViewById(R.id.table_player_closewise_nine);

        banker1 = (ImageView) this.findViewById(R.id.table_button_clockwise_one);
        banker2 = (ImageView) this.findViewById(R.id.table_button_clockwise_two);
        banker3 = (ImageView) this.findViewById(R.id.table_button_clockwise_three);
        banker4 = (ImageView) this.findViewById(R.id.table_button_clockwise_four);
        banker5 = (ImageView) this.findViewById(R.id.table_button_clockwise_five);
        banker6 = (ImageView) this.findViewById(R.id.table_button_clockwise_six);
        banker7 = (ImageView) this.findViewById(R.id.table_button_clockwise_seven);
        banker8 = (ImageView) this.findViewById(R.id.table_button_clockwise_eight);
        banker9 = (ImageView) this.findViewById(R.id.table_button_clockwise_nine);

        gift1 = (ImageView) this.findViewById(R.id.table_player_gift_1);
        gift2 = (ImageView) this.findViewById(R.id.table_player_gift_2);
        gift3 = (ImageView) this.findViewById(R.id.table_player_gift_3);
        gift4 = (ImageView) this.findViewById(R.id.table_player_gift_4);
        gift5 = (ImageView) this.findViewById(R.id.table_player_gift_5);
        gift6 = (ImageView) this.findViewById(R.id.table_player_gift_6);
        gift7 = (ImageView) this.findViewById(R.id.table_player_gift_7);
        gift8 = (ImageView) this.findViewById(R.id.table_player_gift_8);
        gift9 = (ImageView) this.findViewById(R.id.table_player_gift_9);

        //左小拍
        smallPokerLeft1 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_one_img);
        smallPokerLeft2 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_two_img);
        smallPokerLeft3 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_three_img);
        smallPokerLeft4 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_four_img);
        smallPokerLeft5 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_five_img);
        smallPokerLeft6 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_six_img);
        smallPokerLeft7 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_seven_img);
        smallPokerLeft8 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_eight_img);
        smallPokerLeft9 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_nine_img);

        //右小拍
        smallPokerRight1 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_one_img);
        smallPokerRight2 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_two_img);
        smallPokerRight3 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_three_img);
        smallPokerRight4 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_four_img);
        smallPokerRight5 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_five_img);
        smallPokerRight6 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_six_img);
        smallPokerRight7 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_seven_img);
        smallPokerRight8 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_eight_img);
        smallPokerRight9 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_nine_img);
        
        // 筹码
        chipLayout1 = this.findViewById(R.id.table_chip_clockwise_one_layout);
        chipLayout2 = this.findViewById(R.id.table_chip_clockwise_two_layout);
        chipLayout3 = this.findViewById(R.id.table_chip_clockwise_three_layout);
        chipLayout4 = this.findViewById(R.id.table_chip_clockwise_four_layout);
        chipLayout5 = this.findViewById(R.id.table_chip_clockwise_five_layout);
        chipLayout6 = this.findViewById(R.id.table_chip_clockwise_six_layout);
        chipLayout7 = this.findViewById(R.id.table_chip_clockwise_seven_layout);
        chipLayout8 = this.findViewById(R.id.table_chip_clockwise_eight_layout);
        chipLayout9 = this.findViewById(R.id.table_chip_clockwise_nine_layout);
        chipDrawable1 = (ImageView) this.findViewById(R.id.table_chip_clockwise_one_drawable);
        chipDrawable2 = (ImageView) this.findViewById(R.id.table_chip_clockwise_two_drawable);
        chipDrawable3 = (ImageView) this.findViewById(R.id.table_chip_clockwise_three_drawable);
        chipDrawable4 = (ImageView) this.findViewById(R.id.table_chip_clockwise_four_drawable);
        chipDrawable5 = (ImageView) this.findViewById(R.id.table_chip_clockwise_five_drawable);
        chipDrawable6 = (ImageView) this.findViewById(R.id.table_chip_clockwise_six_drawable);
        chipDrawable7 = (ImageView) this.findViewById(R.id.table_chip_clockwise_seven_drawable);
        chipDrawable8 = (ImageView) this.findViewById(R.id.table_chip_clockwise_eight_drawable);
        chipDrawable9 = (ImageView) this.findViewById(R.id.table_chip_clockwise_nine_drawable);
        chipValue1 = (TextView) this.findViewById(R.id.table_chip_clockwise_one);
        chipValue2 = (TextView) this.findViewById(R.id.table_chip_clockwise_two);
        chipValue3 = (TextView) this.findViewById(R.id.table_chip_clockwise_three);
        chipValue4 = (TextView) this.findViewById(R.id.table_chip_clockwise_four);
        chipValue5 = (TextView) this.findViewById(R.id.table_chip_clockwise_five);
        chipValue6 = (TextView) this.findViewById(R.id.table_chip_clockwise_six);
        chipValue7 = (TextView) this.findViewById(R.id.table_chip_clockwise_seven);
        chipValue8 = (TextView) this.findViewById(R.id.table_chip_clockwise_eight);
        chipValue9 = (TextView) this.findViewById(R.id.table_chip_clockwise_nine);

        openPoker1 = (ImageView) this.findViewById(R.id.table_common_pokerone_img);
        openPoker2 = (ImageView) this.findViewById(R.id.table_common_pokertwo_img);
        openPoker3 = (ImageView) this.findViewById(R.id.table_common_pokerthree_img);
        openPoker4 = (ImageView) this.findViewById(R.id.table_common_pokerfour_img);
        openPoker5 = (ImageView) this.findViewById(R.id.table_common_pokerfive_img);

        chipAnim1 = (ImageView) this.findViewById(R.id.table_collectChip_anim_one_iv);
        chipAnim2 = (ImageView) this.findViewById(R.id.table_collectChip_anim_two_iv);
        chipAnim3 = (ImageView) this.findViewById(R.id.table_collectChip_anim_three_iv);
        chipAnim4 = (ImageView) this.findViewById(R.id.table_collectChip_anim_four_iv);
        chipAnim5 = (ImageView) this.findViewById(R.id.table_collectChip_anim_five_iv);
        chipAnim6 = (ImageView) this.findViewById(R.id.table_collectChip_anim_six_iv);
        chipAnim7 = (ImageView) this.findViewById(R.id.table_collectChip_anim_seven_iv);
        chipAnim8 = (ImageView) this.findViewById(R.id.table_collectChip_anim_eight_iv);
        chipAnim9 = (ImageView) this.findViewById(R.id.table_collectChip_anim_nine_iv);

        chair1 = (ImageView) this.findViewById(R.id.tableview_stool_one);
        chair2 = (ImageView) this.findViewById(R.id.tableview_stool_two);
        chair3 = (ImageView) this.findViewById(R.id.tableview_stool_three);
        chair4 = (ImageView) this.findViewById(R.id.tableview_stool_four);
        chair5 = (ImageView) this.findViewById(R.id.tableview_stool_five);
        chair6 = (ImageView) this.findViewById(R.id.tableview_stool_six);
        chair7 = (ImageView) this.findViewById(R.id.tableview_stool_seven);
        chair8 = (ImageView) this.findViewById(R.id.tableview_stool_eight);
        chair9 = (ImageView) this.findViewById(R.id.tableview_stool_nine);

        moneyAddAnim1 = (TextView) this.findViewById(R.id.table_add_money_anim_one_tx);
        moneyAddAnim2 = (TextView) this.findViewById(R.id.table_add_money_anim_two_tx);
        moneyAddAnim3 = (TextView) this.findViewById(R.id.table_add_money_anim_three_tx);
        moneyAddAnim4 = (TextView) this.findViewById(R.id.table_add_money_anim_four_tx);
        moneyAddAnim5 = (TextView) this.findViewById(R.id.table_add_money_anim_five_tx);
        moneyAddAnim6 = (TextView) this.findViewById(R.id.table_add_money_anim_six_tx);
        moneyAddAnim7 = (TextView) this.findViewById(R.id.table_add_money_anim_seven_tx);
        moneyAddAnim8 = (TextView) this.findViewById(R.id.table_add_money_anim_eight_tx);
        moneyAddAnim9 = (TextView) this.findViewById(R.id.table_add_money_anim_nine_tx);

        // attach a view holder to every one of the nine seat layouts
        for (byte seatNo = 0; seatNo < s_SumTablePlayers; seatNo++) {
            // Every seat layout reuses the same child IDs, so the lookups below search inside this
            // layout only. The loop always covers nine seats, whatever s_tablePlayers holds.
            View layout = getRoomMaxPlayerNumsPlayerLayout(seatNo);

            PlayerHolder holder = new PlayerHolder();
            holder.sitdown = (ImageView) layout.findViewById(R.id.table_player_sitdown_img);
            holder.playerLayout = layout.findViewById(R.id.table_player_portrait_linear);
            holder.nickName = (TextView) layout.findViewById(R.id.table_player_portrait_info);
            holder.photo = (ImageButton) layout.findViewById(R.id.table_player_portrait_picture);
            holder.chip = (TextView) layout.findViewById(R.id.table_player_portrait_chip);
            holder.vip = (ImageView) layout.findViewById(R.id.table_player_vip);
            holder.handlerPoker1 = (ImageView) layout.findViewById(R.id.table_others_player_pokerone_img);
            holder.handlerPoker2 = (ImageView) layout.findViewById(R.id.table_others_player_pokertwo_img);
            holder.timer = (RectProgressView) layout.findViewById(R.id.table_player_timer);
            holder.winner = (ImageView) layout.findViewById(R.id.table_player_winner);
            layout.setTag(holder);
        }
    }

    private void releaseImageLoader() {
        if (imageLoader != null) {
            // Only the in-memory bitmap cache is cleared; any disk cache is left alone.
            imageLoader.clearMemoryCache();
        }
    }

    /**
     * show the player photo and level.
     */
    private void showPlayerPhoto() {
        if (tableInfo == null)
            return;
        hashPlayer = tableInfo.getPlayers();
        if (hashPlayer == null)
            return;
        // The loop runs over a copy, so changes to the table's player map during the loop cannot
        // disturb it.
        HashMap<Byte, TablePlayer> players = (HashMap<Byte, TablePlayer>) hashPlayer.clone();

        if (players != null && players.size() > 0) {
            Set<Byte> keys = players.keySet();
            for (byte seatNo : keys) {
                TablePlayer player = players.get(seatNo);
                if (player != null) {
                    showPlayerPhoto(seatNo, player);
                }
            }
        }
    }

    /**
     * show vip level and player photo.
     *
     * @param seatNo
     * @param player
     */
    private void showPlayerPhoto(byte seatNo, TablePlayer player) {
        if (player == null)
            return;
        // Seats without a layout are skipped.
        View playerLayout = getPlayerLayout(seatNo);
        if (playerLayout == null)
            return;

        // show player photo
        ImageButton photo = ((PlayerHolder) playerLayout.getTag()).photo;

        byte playerGender = player.getGender();

        // show default head image by gender type
        setViewImage(photo,
                CommonResources.getInstance().getLogoResource(playerGender),
                mResources.getDimensionPixelSize(R.dimen.layx84),
                mResources.getDimensionPixelSize(R.dimen.layy84));

        // set player image
        String portrait = player.getPhotoUrl();
        // The gender default above is set first, so the button shows it while this download is
        // pending.
        imageLoader.displayImage(portrait, photo);

        // show player gift
        showPlayerGift(seatNo, player);

        // show vip.
        ImageView vip = ((PlayerHolder) playerLayout.getTag()).vip;
        byte vipFlag = player.getVipFlag();
        // Only flags from 10 through 49 get a badge. For any other value the view is left as it
        // was, not cleared.
        if (vipFlag >= 10 && vipFlag <= 49) {
            setViewBg(vip, getVipDrawable(vipFlag),
                    getResources().getDimensionPixelSize(R.dimen.layx28),
                    getResources().getDimensionPixelSize(R.dimen.layy21));
        }
    }

    /**
     * show player gift
     *
     * @param seatNo
     * @param player
     */
    private void showPlayerGift(byte seatNo, TablePlayer player) {
        if (player == null)
            return;

        ImageView giftImage = getPlayerGiftLayout(seatNo);
        short currentProp = player.getCurrentProp();
        // A prop of 0 means no gift; the gift view is then left unchanged, not cleared.
        if (currentProp != 0) {
            String giftImagePath = Constant.getPropsUrl(currentProp);
            imageLoader.displayImage(giftImagePath, giftImage);
        }
    }


    private void broastGameBegin() {
        // These resets run before the null checks below, so the table is cleared for the new round
        // even when no table or card data is available.
        setUserPokerHignLight();
        showOpenPoker(null);
        keepBet = getChoiceStatusBet();
        setAllPlayersFoldInvisible(); //设置所有玩家放弃标志
        resetPlayerTransparency();

        gameEndInsibleAnim();

        setAllUsersmallPokerDismiss();
        if (tableInfo == null || personInformation == null)
            return;
        cardInfo = tableInfo.getCardInfo();
        if (cardInfo == null)
            return;
        hashPlayer = tableInfo.getPlayers();
        // Shallow copy: the statuses written in the seat loop are visible through both maps.
        hashPlayers = (HashMap<Byte, TablePlayer>) hashPlayer.clone();
        setPokerAnimation(hashPlayer, 100);
        // startTimer begins the countdown on this seat once every seat has been drawn.
        byte buttonPlace = cardInfo.getTimerLocation();
        // bbPlace comes from getSmallBlindPlace and cbPlace from getBigBlindPlace. The checks in
        // the seat loop rely on this pairing.
        byte bbPlace = cardInfo.getSmallBlindPlace();
        byte cbPlace = cardInfo.getBigBlindPlace();

        // This flag is passed to setPlayerShow for every seat, empty or not.
        final boolean isStandUp = !personInformation.getSitdown();//站起返回主界面后进入房间标识

        if (isEliminationRoom()) {
            // Only elimination rooms read this info. If it is null, no start flag is set.
            eliminationInfos = Game.getHomeModel().getEliminationInfo();
            if (eliminationInfos != null) {
                eliminationInfos.setEliminationStart(true);
            }
        }

        if (waitNextTipView != null && waitNextTipView.isShown()) {
            waitNextTipView.setVisibility(View.INVISIBLE);
        }
        // i must stay a byte. get(i) boxes it to Byte, which matches the map's keys, while an int
        // index would box to Integer and never find a player.
        for (byte i = 0; i < s_tablePlayers; i++) {
            TablePlayer tablePlayer = hashPlayer.get(i);

            /** 判断黑框显示与头 */
            if (tablePlayer == null) {
                setPlayerShow(i, isStandUp, null);
            } else {
                // 101: small blind, 102: big blind, 104: waiting for action
                if (bbPlace == tablePlayer.getSeatNo()) {
                    // The status and blind amount are written into the shared player object, so
                    // both hashPlayer and hashPlayers carry them from here on.
                    tablePlayer.setStatus((byte) 101);
                    tablePlayer.setTotalChipInValue(tableInfo.getSmallBlind());
                } else if (cbPlace == tablePlayer.getSeatNo()) {
                    tablePlayer.setStatus((byte) 102);
                    tablePlayer.setTotalChipInValue(tableInfo.getBigBlind());
                } else {
                    tablePlayer.setStatus((byte) 104);
                }

                // An empty seat gets only setPlayerShow. Occupied seats also get the head
                // animation and chip display.
                lightAnimation(i);  // 设置头像动画
                setPlayerChipShow(i, tablePlayer);
                setPlayerShow(i, isStandUp, tablePlayer);
            }
        }

        // Both hide calls run every round, whether or not the local user is seated.
        setOurselfPokersInvisible();
        setOurselfSixSeatPokersInvisible();

        refreshButtonPanel();
        setBankerShow();
        startTimer(buttonPlace);
        addPokerStyle();

        // Only seated users count rounds. The count is kept under the version name key and stops
        // at 75. For example, a stored 74 becomes 75, and 75 then stays 75.
        if (personInformation.getSitdown()) {
            // Without a version name there is no key to count under. The method returns here, and
            // the steps after this block do not run for this round.
            if("".equals(versionName)){
                return;
            }
            int gameTime = mSharedPreferences.getInt(versionName, 0);
            if (gameTime < 75) {
                gameTime++;
                // commit() writes synchronously on the calling thread.
                mSharedPreferences.edit().putInt(versionName, gameTime).commit();
            }
        }
        // Set only after every seat, the button panel and the timer are in place.
        isGameStart = true;
        // Read again every round so the all-happy display follows the latest table data.
        allHappyStatus = tableInfo.getBuyAllHappy();
        updateAllHappyStatus();

        isShowDealerBtn(false);
    }

	/**
	 * 增加牌型分析
	 */
	private void addPokerStyle() {
		// Rebuilt from scratch on every call, so the list never carries cards from an earlier
		// hand.
		if (this.listPokerStyle == null) {
			listPokerStyle = new ArrayList<Byte>();
		}

		listPokerStyle.clear();

		if (tableInfo == null)
			return;
		if (cardInfo == null)
			return;

		byte underCard0 = cardInfo.getUnderCard0();
		byte underCard1 = cardInfo.getUnderCard1();
		// A zero hole card is treated as not yet dealt, and the label then keeps its previous
		// text.
		if (underCard0 == 0 || underCard1 == 0)
			return;

		listPokerStyle.add(underCard0);
		listPokerStyle.add(underCard1);
		byte[] pokerIDs = new byte[listPokerStyle.size()];
		int i = 0;
		Iterator<Byte> it = listPokerStyle.iterator();
		while (it.hasNext()) {
			pokerIDs[i] = it.next();
			i++;
		}
		// The two hole cards are evaluated first, so the label is correct before any board cards
		// are open.
		this.pokerStyle = PokerStyle.getPokerStyle(pokerIDs);
		// The label shows 11 minus the style value; a style of 3 displays as "8".
		mTvPokersytleNum.setText("" + (11 - this.pokerStyle));

		ArrayList<Byte> openList = tableInfo.getOpenPoker();
		if (openList == null || openList.size() == 0)
			return;
		// Board cards are added after the hole cards and the whole set is evaluated again,
		// replacing the two-card result.
		listPokerStyle.addAll(openList);
		pokerIDs = new byte[listPokerStyle.size()];
		int j = 0;
		Iterator<Byte> it1 = listPokerStyle.iterator();
		while (it1.hasNext()) {
			pokerIDs[j] = it1.next();
			j++;
		}
		this.pokerStyle = PokerStyle.getPokerStyle(pokerIDs);
		mTvPokersytleNum.setText("" + (11 - this.pokerStyle));
	}

	private void setPokerStyleVisible() {
		mTvPokersytleNum.setVisibility(View.VISIBLE);
	}

	private void setPokerStyleInVisible() {
		mTvPokersytleNum.setVisibility(View.INVISIBLE);
	}

	/**
	 * 玩家注入筹码后的显示
	 * 
	 * @param seatNo
	 * @param playerInfo
	 */
	private void setPlayerChipShow(final byte seatNo, final TablePlayer playerInfo) {
		final View vChipParent = getChipParentLayout(seatNo);
		final TextView vChip = getChipLayout(seatNo);
		final View playerLayout = getPlayerLayout(seatNo);
		// Any missing view for this seat aborts silently, before the chip layout is shown or
		// hidden.
		if (vChip == null || playerLayout == null || vChipParent == null) {
			return;
		}

		// Captured now because the end listener runs later and must use the seat state from when
		// the chip-in began.
		final boolean bCanSit = personInformation.getSitdown() ? false : true;
		if (playerInfo != null) {
			final long totalChipIn = playerInfo.getTotalChipInValue();
			// A zero total leaves the chip layout as it was; only a null player hides it.
			if (totalChipIn == 0) {
				return;
			}
			// 显示加筹码的动画
			final String nTotalChipValue = CommonUtils.getInstance().setUnit(
					totalChipIn);
			int resId = CommonResources.getInstance()
					.getChipDrawableRes(totalChipIn);

			setSendChipAnimImageVisible();

			final float pokerFromXDelta = mResources.getDimension(R.dimen.layx35);

			final float pokerFromYDelta = mResources.getDimension(R.dimen.layy50);

			// The start side depends on the mapped seat. Seats 0 and 6-8 fly from the chip box's
			// left edge, seats 1-5 from its right edge minus one chip width. Any other value
			// starts at x = 0.
			final int newSeatNo = getNewSeatNo(seatNo);
			float fromXDelta = 0.0f;
			// 左边位置
			if (newSeatNo == 0 || newSeatNo == 6 || newSeatNo == 7
					|| newSeatNo == 8) {
				fromXDelta = vChipParent.getLeft();
			} else if (newSeatNo == 1 || newSeatNo == 2 || newSeatNo == 3
					|| newSeatNo == 4 || newSeatNo == 5) {
				// 右边位置
				fromXDelta = vChipParent.getRight()
						- mResources.getDimension(R.dimen.layy23);

			}

			setViewBg(sendChipIv, resId,
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			Animation anim = getTranslateAnimation(false,
					new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							playAnimMusic(R.raw.chipin);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							setSendChipAnimImageInvisible();
							setViewVisible(vChipParent);
							vChip.setText(nTotalChipValue);
							setPlayerShow(seatNo, bCanSit, playerInfo);
						}
					}, 150, playerLayout.getLeft() + pokerFromXDelta,
					fromXDelta, playerLayout.getTop() + pokerFromYDelta,
					vChipParent.getTop());
			sendChipIv.startAnimation(anim);

		} else {
			vChipParent.setVisibility(View.INVISIBLE);
		}
	}

	private void setPokerAnimation(HashMap<Byte, TablePlayer> players, int delay) {
		// Iterates a clone, so seat changes arriving during setup do not alter this deal.
		@SuppressWarnings("unchecked")
		HashMap<Byte, TablePlayer> hashPlayers = (HashMap<Byte, TablePlayer>) players
				.clone();
		if (hashPlayers == null || hashPlayers.size() <= 0) {
			return;
		}

		if (personInformation == null) {
			return;
		}

		Set<Byte> sets = hashPlayers.keySet();
		if (sets == null || sets.size() == 0)
			return;

		byte[] seatNos = new byte[sets.size()];
		int index = 0;
		Iterator<Byte> it = sets.iterator();
		while (it.hasNext()) {
			seatNos[index] = it.next().byteValue();
			index++;
		}

		// Sorted so cards go out in ascending seat order, not in hash order.
		Arrays.sort(seatNos);

		TableViewPokerAnimation animation = new TableViewPokerAnimation();
		float pokerFromXDelta = mResources.getDimension(R.dimen.layx380);
		float poerToXDelta = mResources.getDimension(R.dimen.layx30);

		float pokerFromYDelta = mResources.getDimension(R.dimen.layy120);
		float poerToYDelta = mResources.getDimension(R.dimen.layy20);

		int length = seatNos.length;
		int i = 0;
		while (i < length) {
			byte seatNo = seatNos[i];
			final View playerLayout = getPlayerLayout(seatNo);
			// One missing seat layout stops the whole deal; animations queued so far are never
			// started.
			if (playerLayout == null)
				return;

			TablePlayer player = hashPlayers.get(seatNo);

			// 设置个人的牌
			if (cardInfo != null && player.getUserId() == personInformation.getUserId()) {
				byte underCard0 = cardInfo.getUnderCard0();
				byte underCard1 = cardInfo.getUnderCard1();
				if (underCard0 != 0 && underCard1 != 0) {
					int resId = CommonResources.getInstance().getPokerResId(
							underCard0);
					if (s_tablePlayers == 6) {
						setViewBg(
								sixSeatUserPokerOneIv,
								resId,
								getResources().getDimensionPixelSize(
										R.dimen.layx55),
								getResources().getDimensionPixelSize(
										R.dimen.layy77));
					} else {
						setViewBg(
								userPokerOneIv,
								resId,
								getResources().getDimensionPixelSize(
										R.dimen.layx55),
								getResources().getDimensionPixelSize(
										R.dimen.layy77));

					}
				} 
			}
			// First pass: one card per seat from the left deck image.
			animation.addAnimation(seatNo, getTranslateAnimation(false, animation,
					delay, sendpokerLeftIv.getLeft() + pokerFromXDelta,
					playerLayout.getLeft() + poerToXDelta,
					sendpokerLeftIv.getTop() + pokerFromYDelta,
					playerLayout.getTop() + poerToYDelta));
			i++;
		}

		// Second pass: a second card per seat from the right deck image, so every seat gets its
		// first card before anyone gets a second.
		int k = 0;
		while (k < length) {
			byte seatNo = seatNos[k];
			final View playerLayout = getPlayerLayout(seatNo);
			if (playerLayout == null) {
				return;
			}

			TablePlayer player = hashPlayers.get(seatNo);
			// 设置个人的牌
			if (cardInfo != null && player.getUserId() == personInformation.getUserId()) {
				byte underCard0 = cardInfo.getUnderCard0();
				byte underCard1 = cardInfo.getUnderCard1();
				if (underCard0 != 0 && underCard1 != 0) {
					int resId2 = CommonResources.getInstance().getPokerResId(
							underCard1);
					Bitmap bitmap2 = getMemoryBitmap(
							resId2,
							mResources
									.getDimensionPixelSize(R.dimen.layx55),
							mResources
									.getDimensionPixelSize(R.dimen.layy77));

					if (s_tablePlayers == 6) {
						// The player's second card is drawn rotated 15 degrees.
						sixSeatUserPokerTwoIv
								.setBackgroundDrawable(CommonResources
										.getInstance().getRotateDrawable(
												bitmap2, 15));
					} else {
						userPokerTwoIv
								.setBackgroundDrawable(CommonResources
										.getInstance().getRotateDrawable(
												bitmap2, 15));
					}
						

				} 
			} 
			animation.addAnimation(seatNo, getTranslateAnimation(false, animation,
					delay, sendpokerRightIv.getLeft() + pokerFromXDelta,
					playerLayout.getLeft() + poerToXDelta,
					sendpokerRightIv.getTop() + pokerFromYDelta,
					playerLayout.getTop() + poerToYDelta));
			k++;
		}

		animation.start();
	}

	private void setAllSendPokerInvisible() {
		setSendPokerInvisible(0);
		setSendPokerInvisible(1);
	}

	private void setSendPokerInvisible(int pos) {
		if (pos == 0) {
			sendpokerLeftIv.setVisibility(View.INVISIBLE);
		} else {
			sendpokerRightIv.setVisibility(View.INVISIBLE);
		}
	}

	private Animation getTranslateAnimation(boolean isFillAfter,
			Animation.AnimationListener animationListener, long duration,
			float fromXDelta, float toXDelta, float fromYDelta,
			float toYDelta, long startOffset) {

		TranslateAnimation anim = new TranslateAnimation(fromXDelta, toXDelta,
				fromYDelta, toYDelta);
		anim.setDuration(duration);
		// Without fill-after the view snaps back to its layout position when the animation ends.
		if (isFillAfter == true) {
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
		}

		anim.setStartOffset(startOffset);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setAnimationListener(animationListener);
		return anim;
	}

	private Animation getTranslateAnimation(boolean isFillAfter,
			Animation.AnimationListener animationListener, long duration,
			float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {

		return getTranslateAnimation(isFillAfter, animationListener, duration,
				fromXDelta, toXDelta, fromYDelta, toYDelta, 0);
	}

	private Animation getAlphaAnimation(boolean isFillAfter,
			Animation.AnimationListener animationListener, long duration,
			float fromAlpha, float toAlpha, long startOffset) {

		AlphaAnimation anim = new AlphaAnimation(fromAlpha, toAlpha);
		anim.setDuration(duration);
		if (isFillAfter == true) {
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
		}

		anim.setStartOffset(startOffset);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setAnimationListener(animationListener);
		return anim;
	}

	private Animation getAlphaAnimation(boolean isFillAfter,
			Animation.AnimationListener animationListener, long duration,
			float fromAlpha, float toAlpha) {
		return getAlphaAnimation(isFillAfter, animationListener, duration,
				fromAlpha, toAlpha, 0);
	}

	private AnimationDrawable getFrameAnimation(String[] drawNameArr,
			int durationPerFrame, boolean isOneShot) {
		AnimationDrawable animationDrawable = new AnimationDrawable();
		for (String drawName : drawNameArr) {
			// Each name is resolved at runtime in this package's drawables; every frame is decoded
			// at the layx98 by layx92 size.
			int resId = mResources.getIdentifier(drawName, "drawable",
					getPackageName());
			Bitmap memoryBitmap = getMemoryBitmap(
					resId,
					mResources
							.getDimensionPixelSize(R.dimen.layx98),
					mResources
							.getDimensionPixelSize(R.dimen.layx92));
			BitmapDrawable drawable = new BitmapDrawable(memoryBitmap);
			animationDrawable.addFrame(drawable, durationPerFrame);
		}
		animationDrawable.setOneShot(isOneShot);
		return animationDrawable;
	}

	private AnimationDrawable getSitdownFrameAnimation(String[] drawNameArr) {
		// 250 ms per frame, played once; eight frames would run 2000 ms.
		return getFrameAnimation(drawNameArr, 250, true);
	}
	@SuppressWarnings("deprecation")
	private void setFirstSitdownTutorial(byte seatNo) {
		if (personInformation == null) {
			return;
		}
		// Shown at most once per activity instance, and only to players below level 3; the flag is
		// cleared before the hint is scheduled.
		if (isFirstSitdown && personInformation.getLevel() < 3) {// 提示第一次坐下的用户
			isFirstSitdown = false;
			View player = getPlayerLayout(seatNo);
			final int x = player.getLeft();
			// Places the hint layy60 above the seat.
			final int y = player.getTop() - mResources.getDimensionPixelSize(R.dimen.layy60);
			seatToast = new Toast(TableView.this);
			seatRunnable = new Runnable() {
				// 更新UI的线程
				public void run() {
					CommonTools.showHintWithImageView(TableView.this,
							0, R.drawable.tutorial_sitdown, x, y,
							seatToast);
				}
			};
			// The hint appears 3.5 s after sitting down.
			handler.postDelayed(seatRunnable, 3500);
		}
	}

	/**
	 * 处理用户自动坐下的逻辑
	 * 
	 * @param hashMap
	 */
	private void handleAutoSitdown(ByteHashMap hashMap) {
		byte nRet = hashMap.getByte((byte) 1);
		int nBankRoll = hashMap.getInt((byte) 2);
		int uid = hashMap.getInt((byte) 3);
		long totalMoney = hashMap.getLong((byte) 4);

		// All fields are read before the result check; only a result of 1 for this user goes on.
		if (nRet != 1) {
			return;
		}
		if (personInformation == null || personInformation.getUserId() != uid) {
			return;
		}

		if (tableInfo != null) {
			TablePlayer player = tableInfo.getPlayer(uid);
			if (player != null) {
				player.setBankRoll(nBankRoll);
				player.setTotalMoney(totalMoney);
				// As in handleSitdown, six-seat tables skip the sit-down animation.
				if (s_tablePlayers == 6) {
					return;
				}
				// The frame animation is built once and reused on later sit-downs.
				if (sitdowAnimation == null) {
					sitdowAnimation = getSitdownFrameAnimation(sitDownDrawableName);
					sitdownAnimIv.setBackgroundDrawable(sitdowAnimation);
					sitDownAnimBg
							.setBackgroundResource(R.drawable.table_player_cover);
				}

				setViewVisible(sitdownAnimIv);
				// AnimationDrawable.start() does nothing while already running, so it is stopped
				// first to restart from frame one.
				if (sitdowAnimation.isRunning()) {
					sitdowAnimation.stop();
				}
				setViewVisible(sitDownAnimBg);
				sitdowAnimation.start();
				int durationTotal = 0;
				int nCount = sitdowAnimation.getNumberOfFrames();
				// Sums the frame durations so the views are hidden once the one-shot run ends;
				// with 250 ms frames, eight frames give 2000 ms.
				for (int i = 0; i < nCount; i++) {
					durationTotal += sitdowAnimation.getDuration(i);
				}
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (sitdowAnimation.isRunning()) {
							sitdowAnimation.stop();
						}
						setViewInVisible(sitDownAnimBg);
						setViewInVisible(sitdownAnimIv);

					}
				}, durationTotal);
			}
		}
	}

	/**
	 * 座位坐下逻辑
	 * 
	 * @param hashMap
	 */
	private void handleSitdown(ByteHashMap hashMap) {
		dismissProgressDialog();

		String nickName = hashMap.getString((byte) 16);
		// The join message is posted before the uid check, so it appears even when uid is 0.
		tableViewDynamic(getString(R.string.enter_room, nickName),
				getResources().getColor(R.color.chat_for_tableview_dynamic));

		int uid = hashMap.getInt((byte) 8);
		byte seatNo = hashMap.getByte((byte) 1);
		if (uid == 0) {
			return;
		}
		if (personInformation == null) {
			return;
		}

		if (personInformation.getUserId() == uid) {
			// The buy-in is taken from the player's money as soon as the server confirms their own
			// seat.
			personInformation.setGameMoney(personInformation.getGameMoney()
					- personInformation.getNowBuyIn());
			// Timers, chips, banker and winner animations are reset only when the seat is not the
			// middle seat.
			if (seatNo != getMiddleNo()) {
				stopAllTimer();
				setChipValueShow();
				setBankerShow();
				refreshTimer();
				stopAllWinnerAnim();

				if (anim != null && anim.isRunning()) {
					this.anim.stop();
				}
			}

			refreshAllPlayerInfo();
			showPlayerPhoto();

			if (s_tablePlayers != 6) {
				if (sitdowAnimation == null) {
					sitdowAnimation = getSitdownFrameAnimation(sitDownDrawableName);
					sitdownAnimIv.setBackgroundDrawable(sitdowAnimation);
					sitDownAnimBg
							.setBackgroundResource(R.drawable.table_player_cover);
				}

				setViewVisible(sitdownAnimIv);
				if (sitdowAnimation.isRunning()) {
					sitdowAnimation.stop();
				}
				setViewVisible(sitDownAnimBg);
				sitdowAnimation.start();
				int durationTotal = 0;
				int nCount = sitdowAnimation.getNumberOfFrames();
				for (int i = 0; i < nCount; i++) {
					durationTotal += sitdowAnimation.getDuration(i);
				}
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (sitdowAnimation.isRunning()) {
							sitdowAnimation.stop();
						}
						setViewInVisible(sitDownAnimBg);
						setViewInVisible(sitdownAnimIv);
					}
				}, durationTotal);
			}

			setFirstSitdownTutorial(seatNo);
			refreshButtonPanel();
		} else {
			// For another player only their one seat is redrawn, and only once the player map
			// exists.
			if(hashPlayer != null){
				showPlayerPhoto(seatNo, hashPlayer.get(seatNo));
				updateOneSeat(seatNo);
			}
		}
	}

	private void stopAllTimer() {
		for (byte i = 0; i < s_tablePlayers; i++) {
			RectProgressView timerRes = getTimerRes(i);
			if (timerRes != null) {
				timerRes.stopThread();
				timerRes.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void stopAllWinnerAnim() {
		for (byte i = 0; i < s_tablePlayers; i++) {
			View playerLayout = getPlayerLayout(i);
			PlayerHolder holder = (PlayerHolder) playerLayout.getTag();
			ImageView winner = holder.winner;
			setViewInVisible(winner);
		}
	}

	private void stopWinnerAnim(byte seatNo) {
		View playerLayout = getPlayerLayout(seatNo);
		PlayerHolder holder = (PlayerHolder) playerLayout.getTag();
		ImageView winner = holder.winner;
		setViewInVisible(winner);
		if (anim != null && anim.isRunning()) {
			anim.stop();
		}
	}

	public void onReloginSuccess() {
		finishTableBackToHall();
	}

	/**
	 * Finishes this screen and starts a new one with the same room and blind settings, so the
	 * table is rebuilt from scratch.
	 */
	private synchronized void updateUI() {
		finish();

		Intent intent = new Intent();
		intent.putExtra("RoomMaxPlayerNums", s_tablePlayers);
		intent.putExtra("FastStart", false);
		intent.putExtra("backToFront", 40);
		intent.putExtra("roomType", roomInfoRoomType);
		intent.putExtra("roomId", roomInfoRoomId);
		intent.putExtra("smallBlind", roomInfoSmallBlind);
		intent.putExtra("bigBlind", roomInfoBigBlind);

		intent.setClass(this, TableView.class);
		startActivity(intent);
	}

	// 移除玩家，包括自己
	protected void popPlayer(ByteHashMap info) {
		// Key 0x05 holds one map per removed player: 0x02 seat, 0x04 user id, 0x05 game money and
		// 0x03 removal result.
		@SuppressWarnings("unchecked")
		ArrayList<ByteHashMap> listInfo = (ArrayList<ByteHashMap>) info
				.get((byte) 0x05);
		if (listInfo == null || listInfo.size() <= 0) {
			return;
		}
		int userId = 0;
		if (personInformation != null) {
			userId = personInformation.getUserId();
		}
		for (ByteHashMap value : listInfo) {
			byte seatNo = value.getByte((byte) 0x02);
			int removedUserId = value.getInt((byte) 0x04);
			long gameMoney = value.getLong((byte) 0x05);
			byte removeResult = value.getByte((byte) 0x03);
			// This branch applies only when the removed player is the local user. They become
			// unseated, with seat -1, and take the game money the server reported.
			if (userId == removedUserId) {
				setChoiceButtonNotEnable();
				getMiddleNo();
				personInformation.setSitdown(false);
				personInformation.setSeatNo((byte) -1);
				personInformation.setGameMoney(gameMoney);
				setInVisibleFoldafterStandup((byte) 5, false);
				// Results 0x02 and 0x04 lead to the bankrupt path, which opens recharge and asks
				// for help money. Result 0x01 offers buy-in for the same seat.
				if (removeResult == 0x02 || removeResult == 0x04) {
					Toast toast = Toast
							.makeText(
									this,
									R.string.bankrupt_gethelp_money_before_data,
									Toast.LENGTH_LONG);
					toast.setGravity(Gravity.TOP, 0, 0);
					toast.show();
					bankruptRechange(); // 破产充值
					bankruptGetHelp(); // 破产补助
				} else if (removeResult == 0x01) {
					showBuyinDlg(seatNo);
				}
				refreshAllPlayerInfo();
				if (isClickSlotTen) {
					dismissSlot();
				}
				if (isEliminationRoom()) {
					updateOneSeat(seatNo);
				}
				// 重新刷新按钮状态
				refreshButtonPanel();
			} else {
				updateOneSeat(seatNo);
			}
			setPokerDismiss(seatNo, true);
			setPlayerFoldVisible(seatNo, false);
			if (cardInfo != null) {
				// The action timer is stopped only when the removed seat is the one whose turn is
				// being timed.
				if (seatNo == cardInfo.getTimerLocation()) {
					stopAllTimer();
				}
			}
		}
		setAllPlayersFoldInvisible();
	}

	// 破产检查
	private void handlerBankruptCheck(ByteHashMap info) {
		byte allPlayersMoneyNums = info.getByte((byte) 0x01);
		byte realPlayerMoneyNums = info.getByte((byte) 0x02);
		// Asks for bankrupt help when the 0x02 count is below the 0x01 count.
		if (realPlayerMoneyNums < allPlayersMoneyNums) {

			bankruptGetHelp();
		}

	}

	private void bankruptGetHelp() {
		Game.getSocketService().getBankruptHelp();

	}

	private void bankruptRechange() {
		CommonTools.startActivity(this, RechargeActivity.class);
	}


	/**
	 * 底池
	 */
	private void handlerEdge() {
		// Starts the chip-collection step with 250 ms and clears the kept bet text.
		keepBet = "";
		setCollectionChip(250L);
	}

	/**
	 * 一局游戏结束
	 */
	public void handlerGameEnd() {
		// Timers are stopped before the null check, so they stop even when there is no table info.
		stopAllTimer();
		if (tableInfo == null) {
			return;
		}
		isGameStart = false;
		tableInfo.setActionInfo(null);
		refreshButtonPanel();

		oneGameEnd();
	}

	/**
	 * 重置一局筹码界面
	 */
	protected void oneGameEnd() {
		// A pending send-chip task is dropped first so it cannot show chips again after the reset
		// below.
		handler.removeCallbacks(mRunnableSendChip);
		keepBet = "";
		setallPotINVisible();
		setAllUsersmallPokerDismiss();
		setAllUserPokerDismiss();
		setOurselfPokersInvisible();
		setOurselfSixSeatPokersInvisible();
		setPokerStyleInVisible();
		resetOpenCardBG();
		showOpenPoker(null); // 公共牌不显示

		gameEndInsibleAnim();
		resetPlayerTransparency(); // 透明恢复
		resetWinnerPlayerBg();
		setChoiceButtonNotEnable();
		if (tableInfo != null) {
			tableInfo.resetToBegin();
		}
		userPokerOneIv.setBackgroundDrawable(null);
		userPokerTwoIv.setBackgroundDrawable(null);
		setUserPokerHignLight();
	}

	/**
	 * 恢复玩家背景并清空计时条
	 */
	private void resetWinnerPlayerBg() {
		for (byte i = 0; i < s_tablePlayers; i++) {
			View playerLayout = getPlayerLayout(i);
			View portraitLayout = ((PlayerHolder) playerLayout.getTag()).playerLayout;
			// Returns each seat panel to full alpha, undoing the 127 dimming applied to folded or
			// waiting players.
			portraitLayout.getBackground().setAlpha(Opaque);
			// 清空计时条
			((PlayerHolder) playerLayout.getTag()).timer
					.setBackgroundResource(0);
		}
	}

	// 禁用桌面上的选择按钮
	private void setChoiceButtonNotEnable() {
		// Removing the listeners is what disables these buttons. resetChoiceButtonEnable restores
		// only their look and does not add listeners back.
		tableChoiceOneBtn.setOnClickListener(null);
		tableChoiceOneBtn.getBackground().setAlpha(Half_Transparentcy);
		tableChoiceOneBtn.setTextColor(mResources
				.getColor(R.color.table_white_transparent_color));
		tableChoiceTwoBtn.setOnClickListener(null);
		tableChoiceTwoBtn.getBackground().setAlpha(Half_Transparentcy);
		tableChoiceTwoBtn.setTextColor(mResources
				.getColor(R.color.table_white_transparent_color));
		tableChoiceThreeBtn.setOnClickListener(null);
		tableChoiceThreeBtn.getBackground().setAlpha(Half_Transparentcy);
		tableChoiceThreeBtn.setTextColor(mResources
				.getColor(R.color.table_white_transparent_color));
	}

	private void resetChoiceButtonEnable() {
		tableChoiceOneBtn.getBackground().setAlpha(Opaque);
		tableChoiceOneBtn.setTextColor(mResources
				.getColor(R.color.hall_usercontrol_color));
		tableChoiceTwoBtn.getBackground().setAlpha(Opaque);
		tableChoiceTwoBtn.setTextColor(mResources
				.getColor(R.color.hall_usercontrol_color));
		// Only the third button gets its selector background set again before its alpha is
		// restored.
		tableChoiceThreeBtn
				.setBackgroundResource(R.drawable.table_choice_btn_bg_selector);
		tableChoiceThreeBtn.getBackground().setAlpha(Opaque);
		tableChoiceThreeBtn.setTextColor(mResources
				.getColor(R.color.hall_usercontrol_color));
	}

	/**
	 * 刷新指定玩家的个人信息
	 * 
	 * @param seatNo
	 */
	private void updateOneSeat(byte seatNo) {
		if (tableInfo == null) {
			return;
		}
		hashPlayer = tableInfo.getPlayers();
		if (hashPlayer == null) {
			return;
		}

		View chipParent = getChipParentLayout(seatNo);
		View player = getPlayerLayout(seatNo);
		ImageView gift = getPlayerGiftLayout(seatNo);

		if (null == chipParent || null == player) {
			return;
		}

		PlayerHolder holder = (PlayerHolder) player.getTag();
		View vPlayerInfo = holder.playerLayout;
		View sitdown = holder.sitdown;
		if (null == vPlayerInfo || null == sitdown) {
			return;
		}

		ImageButton ivLogo = holder.photo;
		TextView tvPlayerNick = holder.nickName;
		TextView tvPlayerMoney = holder.chip;
		// 手牌
		ImageView oneHand = getSmallPokerLeftLayout(seatNo);
		ImageView twoHand = getSmallPokerRightLayout(seatNo);

		TablePlayer seatPlayer = hashPlayer.get(seatNo);
		if (null == seatPlayer) {
			// hashPlayers is a separate map from hashPlayer. The leave message is posted only if
			// that map still has someone in this seat.
			if (hashPlayers.get(seatNo) != null) {
				tableViewDynamic(
						getString(R.string.leave_room,
								hashPlayers.get(seatNo).getUserName()),
						getResources().getColor(
								R.color.chat_for_tableview_dynamic));
			}
			setViewInVisible(gift);

			// An empty seat offers sit-down only to a local user who is not seated, and never in a
			// championship room.
			if (personInformation != null
					&& !personInformation.getSitdown()
					&& !isChampionshipRoom()) {
				sitdown.setVisibility(View.VISIBLE);
			} else {
				sitdown.setVisibility(View.INVISIBLE);
			}
			// 下注清空
			chipParent.setVisibility(View.INVISIBLE);
			// The seat number is stored as a string tag for the sit-down listener.
			sitdown.setTag(""+seatNo);
			sitdown.setOnClickListener(m_lOnSitDownClickListener);
			setPokerDismiss(seatNo, true);
			setSmallAndOwnPokerDismiss(seatNo);
		
			// In an elimination room after the event has started, an emptied seat plays the
			// eliminate animation for 1.5 s. One second later the seat shows a closed logo with no
			// nickname or chips.
			if(isEliminationRoom()&&eliminationInfos.isEliminationStart()){
				vPlayerInfo.setVisibility(View.VISIBLE);
				final View playerLayout = getPlayerLayout(seatNo);
				final ImageView gifView = new ImageView(this);
				RelativeLayout.LayoutParams paramsForGif = new RelativeLayout.LayoutParams(
						mResources.getDimensionPixelSize(R.dimen.layx120),
						mResources.getDimensionPixelSize(R.dimen.layx120));
				// Centres the animation on the seat layout, then shifts it left and up by the
				// given dimensions.
				float gifX = (playerLayout.getLeft() + playerLayout.getWidth() / 2 ) - mResources.getDimensionPixelSize(R.dimen.layx22);
				float gifY = (playerLayout.getTop() + playerLayout.getHeight() / 2)  - mResources.getDimensionPixelSize(R.dimen.layx42);
				paramsForGif.leftMargin = (int) gifX;
				paramsForGif.topMargin = (int) gifY;
				gifView.setLayoutParams(paramsForGif);
				gifView.setBackgroundResource(R.drawable.eliminate);
				mainLayout.addView(gifView);
				final AnimationDrawable anim = (AnimationDrawable) gifView.getBackground();
				anim.start();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						anim.stop();
						mainLayout.clearAnimation();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mainLayout.removeView(gifView);
								setViewVisible(vPlayerInfo);
								ivLogo.setImageResource(R.drawable.elimination_close);
								ivLogo.setVisibility(View.VISIBLE);
								setViewInVisible(tvPlayerNick);
								setViewInVisible(tvPlayerMoney);
							}
						}, 1000);
					}
				}, 1500);


			}else{
				vPlayerInfo.setVisibility(View.INVISIBLE);
			}
		}else {
			if (ivLogo == null || tvPlayerNick == null
					|| tvPlayerMoney == null || chipParent == null) {
				return;
			}

			if (vPlayerInfo.getVisibility() != View.VISIBLE) {
				vPlayerInfo.setVisibility(View.VISIBLE);
			}
			if (sitdown.getVisibility() == View.VISIBLE) {
				sitdown.setVisibility(View.INVISIBLE);
			}
			setViewVisible(gift);
			setPokerDismiss(seatNo, true);
			// 下注清空
			chipParent.setVisibility(View.INVISIBLE);

			// 手牌
			setSmallPokerVisible(seatNo);

			// 修改玩家状态
			String nickName = seatPlayer.getUserName();
			if(nickName == null || nickName.length() == 0){
				nickName = "";
			}
			int chipNums = seatPlayer.getBankRoll();
			byte status = seatPlayer.getStatus();
			// Status 104 keeps the real nickname. Any other status with a label resource shows
			// that label in place of the nickname.
			if (status != 104) {
				int statusResId = CommonResources.getInstance()
						.getPlayerStatusResId(status);
				if (statusResId != 0) {
					nickName = getString(statusResId);
				}
			}
			tvPlayerMoney.setText(CommonUtils.getInstance()
					.setUnit(chipNums));
			tvPlayerNick.setText(nickName);

			// Status 4 counts one more discard for the local user's own seat. It dims the hand
			// cards, panel and avatar to alpha 127, roughly half of 255.
			if (status == 4) {
				if (personInformation != null
						&& personInformation.getSeatNo() == seatNo) {
					int discardNums = personInformation.getDiscard();
					personInformation.setDiscard(++discardNums);
				}
				oneHand.getBackground().setAlpha(Half_Transparentcy);
				twoHand.getBackground().setAlpha(Half_Transparentcy);
				vPlayerInfo.getBackground().setAlpha(Half_Transparentcy);
				ivLogo.getDrawable().setAlpha(Half_Transparentcy);
				tvPlayerMoney.setTextColor(mResources
						.getColor(R.color.table_portrait_chip_transparent_color));
				tvPlayerNick
						.setTextColor(mResources
								.getColor(R.color.table_white_transparent_color));
			} else if (status == 0) {
				// Status 0 hides the hand cards. It shows a wait-for-next-hand hint only to the
				// local user, and not in elimination or championship rooms.
				if (personInformation != null
						&& personInformation.getSeatNo() == seatNo && !isEliminationRoom() && !isChampionshipRoom()) {
					CommonTools.showHintShort(this,
							getString(R.string.status_wait_next));

				}
				setViewInVisible(oneHand);
				setViewInVisible(twoHand);
				vPlayerInfo.getBackground().setAlpha(Half_Transparentcy);
				ivLogo.getDrawable().setAlpha(Half_Transparentcy);
				tvPlayerMoney.setTextColor(mResources
						.getColor(R.color.table_portrait_chip_transparent_color));
				tvPlayerNick
						.setTextColor(mResources
								.getColor(R.color.table_white_transparent_color));
			} else if (status == 5) {
				if (personInformation != null
						&& personInformation.getSeatNo() == seatNo) {

				}
			}

			// The avatar and gift tags hold the TablePlayer that the click listeners read back.
			ivLogo.setTag(seatPlayer);
			ivLogo.setOnClickListener(mPlayerInfoClickListener);
			// 送礼品
			gift.setTag(seatPlayer);
			gift.setOnClickListener(mGiftListener);
			// 发筹码
			setViewInVisible(sendChipIv);
			setCollectChipAnimImageInvisible();
		}
	}
	private void setChipValueShow() {
		if (tableInfo == null) {
			return;
		}
		hashPlayer = tableInfo.getPlayers();
		if (hashPlayer == null || hashPlayer.size() == 0) {
			return;
		}
		Set<Byte> set = hashPlayer.keySet();
		if (set == null || set.size() == 0) {
			return;
		}
		for (Byte key : set) {
			byte seatNo = key.byteValue();
			View chipParent = getChipParentLayout(seatNo);
			TablePlayer player = hashPlayer.get(seatNo);
			if (chipParent == null) {
				continue;
			}
			// A seat's bet area is shown only while that player's total chip-in is non-zero.
			if (player.getTotalChipInValue() != 0) {
				setViewVisible(chipParent);
			} else {
				setViewInVisible(chipParent);
			}
		}
	}
	// 赛事-------在线礼包
	// 玩家在线时间
	private void handlerOnlineTime() {
		// Championship and weekly tournament rooms never run the online-gift countdown.
		if (isChampionshipRoom() || isWeeklyTournamentRoom()) {
			return;
		}
		// A cancelled java.util.Timer cannot be scheduled again, so both fields are reset to null
		// whenever they are cancelled. That makes a fresh Timer get built here.
		if (onlineTimer == null) {
			onlineTimer = new Timer();
		}
		if (onlineTask == null) {
			onlineTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// On the tick after the count hits zero, this stops and drops the
							// timer and task. The next call to handlerOnlineTime then builds new
							// ones.
							if (onlineTime <= 0) {
								if (onlineTimer != null) {
									onlineTimer.cancel();
									onlineTimer = null;
									onlineTask.cancel();
									onlineTask = null;
									onlineBtn
											.setBackgroundResource(R.drawable.table_online_one);
									onlineBtn.setOnClickListener(onButtonClick);
									setStartOnlineRotate();
								}
							}

							if (onlineTime >= 0 && onlineTv != null) {
								// Post-decrement shows the current value and then counts down. A
								// value of 1 shows 00:00:01 and leaves 0. On the next tick, 0
								// shows 00:00:00 and leaves -1.
								String timeFormat = changeSecondToTimeFormat(onlineTime--);
								onlineTv.setText(timeFormat);
								onlineBtn
										.setBackgroundResource(R.drawable.table_online_gray);
								setStopOnlineRotate();
							}

							// This must stay after the countdown block, which turns the button
							// gray. Checking again here puts the button back into the claimable
							// state on the same tick that reached zero.
							if (onlineTime <= 0) {
								// 按钮变成领取状态
								onlineBtn
										.setBackgroundResource(R.drawable.table_online_one);
								onlineBtn.setOnClickListener(onButtonClick);
								setStartOnlineRotate();
							}
						}
					});
				}
			};
			// The first tick comes after one second and then once per second. Each tick's UI work
			// is posted to the UI thread because TimerTask runs on the Timer's own thread.
			onlineTimer.schedule(onlineTask, 1000, 1000);
		}
	}

	/**
	 * Clears both fields so that a later handlerOnlineTime starts a new countdown from the current
	 * onlineTime.
	 */
	private void handlePauseOnlineTime() {
		if (onlineTimer != null && onlineTask != null) {
			onlineTimer.cancel();
			onlineTimer = null;
			onlineTask.cancel();
			onlineTask = null;
		}
	}

	private void handlerOnlineReward(ByteHashMap message) {
		// The button stops responding to clicks once the reward arrives, until the countdown
		// enables it again.
		onlineBtn.setOnClickListener(null); // 领取不再响应点击
		onlineBtn.setBackgroundResource(R.drawable.table_online_gray);
		setStopOnlineRotate();
		// Key 0x02 is shown as the added amount and key 0x03 replaces the user's game money.
		short rewardAmount = message.getShort((byte) 0x02);
		onlineAddChipsAnim(String.valueOf(rewardAmount)); // 动画显示增加奖励
		long gameMoney = message.getLong((byte) 0x03);
		if (personInformation != null) {
			personInformation.setGameMoney(gameMoney);
		}

	}

	private void onlineAddChipsAnim(String rewardChips) {
		float textSize = mResources.getDimension(R.dimen.layx20);
		final TextView addChipsTv = new TextView(this);
		addChipsTv
				.setLayoutParams(new ViewGroup.LayoutParams((int) mResources.getDimension(R.dimen.layx40),ViewGroup.LayoutParams.WRAP_CONTENT));
		addChipsTv.setTypeface(Typeface.SANS_SERIF);
		addChipsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		addChipsTv.setTextColor(mResources
				.getColor(R.color.online_addchip_text_color));
		addChipsTv.setGravity(Gravity.CENTER);
		addChipsTv.setText("+ " + rewardChips);
		mainLayout.addView(addChipsTv);

		// The animation starts from the layout three levels above the online button.
		View pLayout = (View) onlineBtn.getParent().getParent().getParent();
		AnimationSet animSet = new AnimationSet(false);
		// Over 1 s the text rises from textSize below the top of that layout to textSize above it,
		// while fading to half opacity.
		animSet.addAnimation(getTranslateAnimation(true,
				null, 1000L, pLayout.getLeft(), pLayout.getLeft(),
				pLayout.getTop() + textSize, pLayout.getTop()
						- textSize));
		animSet.addAnimation(getAlphaAnimation(true, null, 1000L, 1.0F, 0.5f));
		addChipsTv.startAnimation(animSet);
		// The text is removed after 1 s, which matches the animation length.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mainLayout.removeView(addChipsTv);

			}
		}, 1000);

		CommonTools.showHintShort(this,
				getString(R.string.online_reward, rewardChips));

	}
	private void setStartOnlineRotate() {
		setViewVisible(mIvOnlineRotate);
		mIvOnlineRotate.startAnimation(mAnimationRotate);
	}

	private void setStopOnlineRotate() {
		setViewInVisible(mIvOnlineRotate);
		mIvOnlineRotate.clearAnimation();
	}
	/**
	 * Converts a count of seconds into HH:mm:ss by formatting it as a time after the epoch in GMT,
	 * where the offset is zero. For example, 3725 gives 01:02:05. A short tops out at 32767, which
	 * gives 09:06:07, so the hour never wraps past 24.
	 */
	private String changeSecondToTimeFormat(short onlineTime) {
		SimpleDateFormat st = new SimpleDateFormat("HH:mm:ss");
		st.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

		int mss = 1000 * onlineTime;

		return st.format(mss);
	}

	
	
	/**
	 * 重置 用户透明度
	 */
	private void resetPlayerTransparency() {
		if (tableInfo == null) {
			return;
		}
		hashPlayer = tableInfo.getPlayers();
		if (hashPlayer == null) {
			return;
		}
		// Iterates a shallow copy, so changes to the shared players map do not disturb the loop.
		HashMap<Byte, TablePlayer> clone = (HashMap<Byte, TablePlayer>) hashPlayer.clone();
		Collection<TablePlayer> values = clone.values();
		if (values == null) {
			return;
		}
		for (TablePlayer tablePlayer : values) {
			byte seatNo = tablePlayer.getSeatNo();
			resetFoldPlayer(seatNo);
		}
	}

	/**
	 * 重置弃牌用户
	 * 
	 * @param seatNo
	 */
	private void resetFoldPlayer(byte seatNo) {
		// Undoes the faded look of a folded player. Photo, seat background and both small cards go
		// back to full opacity (255), and both texts to their normal colours.
		View presonal = getPlayerLayout(seatNo);
		if (presonal == null) {
			return;
		}
		ImageButton photo = ((PlayerHolder) presonal.getTag()).photo;
		TextView tvNickName = ((PlayerHolder) presonal.getTag()).nickName;
		TextView tvChip = ((PlayerHolder) presonal.getTag()).chip;
		View player = ((PlayerHolder) presonal.getTag()).playerLayout;

		photo.getDrawable().setAlpha(Opaque);
		player.getBackground().setAlpha(Opaque);

		tvChip.setTextColor(mResources
				.getColor(R.color.table_portrait_chip_color));
		tvNickName.setTextColor(mResources
				.getColor(R.color.hall_usercontrol_color));

		ImageView smallPokerLeft = getSmallPokerLeftLayout(seatNo);
		ImageView smallPokerRight = getSmallPokerRightLayout(seatNo);
		smallPokerLeft.getBackground().setAlpha(Opaque);
		smallPokerRight.getBackground().setAlpha(Opaque);
	}

	/**
	 * 重置 所有底牌
	 */
	private void resetOpenCardBG() {
		resetAllplayerPokersCover();
		// Clears the five board slots, 0 to 4.
		for (int i = 0; i < 5; i++) {
			ImageView openPokerTmp = getOpenPokerSeat(i);
			openPokerTmp.setImageDrawable(null);
		}
	}

	/**
	 * 重置 占位 手牌 图片
	 */
	private void resetAllplayerPokersCover() {
		for (int i = 0; i < s_tablePlayers; i++) {
			byte seatNo = (byte) i;
			// The flag picks the first (true) or second (false) hole card. Seats lacking either
			// view are skipped.
			ImageView leftPoker = getPlayerPoker(seatNo, true);
			ImageView rightPoker = getPlayerPoker(seatNo, false);
			if (leftPoker == null || rightPoker == null) {
				continue;
			}
			leftPoker.setImageDrawable(null);
			rightPoker.setImageDrawable(null);
		}
	}

	/**
	 * 设置 全部 背景
	 */
	private void setAllplayerPokersCover() {
		for (int i = 0; i < s_tablePlayers; i++) {
			byte seatNo = (byte) i;
			ImageView leftPoker = getPlayerPoker(seatNo, true);
			ImageView rightPoker = getPlayerPoker(seatNo, false);
			// Covers are drawn at layx55 by layy74, while revealed cards use layx56 by layy84.
			setViewImage(leftPoker, R.drawable.poker_cover,
					mResources.getDimensionPixelSize(R.dimen.layx55),
					mResources.getDimensionPixelSize(R.dimen.layy74));
			setViewImage(rightPoker, R.drawable.poker_cover,
					mResources.getDimensionPixelSize(R.dimen.layx55),
					mResources.getDimensionPixelSize(R.dimen.layy74));
		}
	}

	
	
	/**
	 * 提前结束处理
	 */
	private void handlerFastEnd() {
		if (tableInfo == null) {
			return;
		}
		TableFastWinOpenPokerInfo fastWinOpenPoker = tableInfo
				.getFastWinOpenPoker();
		final ArrayList<Byte> openPoker = tableInfo.getOpenPoker();
		if (fastWinOpenPoker == null) {
			return;
		}
		ArrayList<Byte> shownOpenPoker = openPoker;
		if (shownOpenPoker == null) {
			shownOpenPoker = new ArrayList<Byte>();
		}
		final ArrayList<Byte> listEndPoker = fastWinOpenPoker.getListPokers();
		final int size = shownOpenPoker.size();
		// 补牌
		for (int j = size; j < 3; j++) {
			// Counting from the board cards already shown, each missing flop slot below 3 is drawn
			// at once. The last pass also schedules the turn 700 ms later and the river 700 ms after
			// that. listEndPoker must hold at least five cards whenever fewer than five are on the
			// board, since indexes 3 and 4 are then always read.
			final int pokerResId = CommonResources.getInstance().getPokerResId(listEndPoker.get(j));
			setOpenPokerAnim(j, pokerResId);
			if (j < 2) {
				continue;
			}
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					final int pokerResId = CommonResources.getInstance().getPokerResId(listEndPoker.get(3));
					setOpenPokerAnim(3, pokerResId);
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							final int pokerResId = CommonResources.getInstance().getPokerResId(listEndPoker.get(4));
							setOpenPokerAnim(4, pokerResId);
						}
					}, 700);
				}
			}, 700);
		}
		// With the flop out, the turn animates now and the river 700 ms later. With four cards
		// only the river is drawn, and with five nothing animates.
		if (size == 3) {
			setOpenPokerAnim(3, CommonResources.getInstance().getPokerResId(listEndPoker.get(3)));
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					final int pokerResId = CommonResources.getInstance().getPokerResId(listEndPoker.get(4));
					setOpenPokerAnim(4, pokerResId);
				}
			}, 700);
		} else if (size == 4) {
			setOpenPokerAnim(4, CommonResources.getInstance().getPokerResId(listEndPoker.get(4)));
		}
		// The full board is stored at once, before the delayed animations run, so addPokerStyle
		// works from all five cards.
		tableInfo.setOpenPoker(listEndPoker);
		addPokerStyle();
	}
	
	
	/**
	 * 无正常摊牌，直接结束
	 */
	private void handlerGameNOEndWin(){
		stopAllTimer();
		if(tableInfo == null){
			return;
		}
		if(cardInfo != null){
			cardInfo.setTimerLocation((byte)-1);
		}
		isGameStart = false;
		/** 判断自己是否有掉线的情况 */
		if (tableInfo.getCurrentNum() == 0 && isTimeout == true) {
			// Setting -1 stops the timeout dialog from being shown again for this state.
			tableInfo.setCurrentNum(-1);
			timeoutDialog();
		}
		// The dealer button is shown only to seated players outside elimination, weekly and
		// championship rooms.
		if (personInformation.getSitdown() && !isEliminationRoom()
				&& !isWeeklyTournamentRoom() && !isChampionshipRoom())
			isShowDealerBtn(true);
		/** 清空动作信息 */
		tableInfo.setActionInfo(null);
		/** 刷新等待桌的按钮 */
		refreshButtonPanel();
		setCollectionChip(1250);
		final TableUnEndPotInfo unEndPotINfo = tableInfo.getUnEndPotInfo();
		if(unEndPotINfo == null){
			return;
		}
		// The award starts 2000 ms after setCollectionChip. setGameNoEndAwardAnim adds 1500 ms
		// more before the first pot.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				setGameNoEndAwardAnim(unEndPotINfo);
			}
		}, 2000); 
		// The winner can choose to show cards at once, while the award animation is still pending.
		if(personInformation.getUserId() == unEndPotINfo.getWinnerId()){
			setStatusNull();
			tableChoiceBtnLinear.setVisibility(View.VISIBLE);
			tableChoiceCbLinear.setVisibility(View.INVISIBLE);
			allHappyButton.setVisibility(View.INVISIBLE);
			
			tableChoiceOneBtn.getBackground().setAlpha(Opaque);
			tableChoiceOneBtn.setTextColor(mResources.getColor(R.color.hall_usercontrol_color));
			tableChoiceOneBtn.setText(getString(R.string.status_show_cards));
			//亮牌
			tableChoiceOneBtn.setOnClickListener(mClickListenerShowCard);
		}
	}

	/**
	 * 设置 不摊牌 结束 筹码动画
	 * @param unEndInfo
	 */
	private void setGameNoEndAwardAnim(final TableUnEndPotInfo unEndInfo){
		final byte seatNo = unEndInfo.getWinnerSeatNo();
		final View playerView = getPlayerLayout(seatNo);
		final ArrayList<Long> potMoney = unEndInfo.getPotMoney();
		if(potMoney == null || potMoney.size() == 0){
			return;
		}
		// A win is counted only for a seated local player on the winning seat. A seated player on
		// another seat counts a loss; one who only watches counts neither.
		if(personInformation != null && personInformation.getSitdown() && personInformation.getSeatNo() == seatNo){
			showWinner();
			personInformation.setWin(personInformation.getWin()+1);
		}else if(personInformation != null && personInformation.getSitdown()){
			personInformation.setLose(personInformation.getLose()+1);
		}
		setViewVisible(mPotParent);
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				long delay = 0;
				int max = potMoney.size()-1;
				// Pots are paid from the last index down to pot 0, 3000 ms apart. With three pots
				// max is 2, so pots 2, 1 and 0 start 0, 3000 and 6000 ms after this runnable.
				for (int i = max; i >= 0; i--) {
					delay = (max-i) * 3000;
					final long perPomey = potMoney.get(i);
					final int potIndex = i;
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(((PlayerHolder)playerView.getTag()).playerLayout.getVisibility() == View.VISIBLE) {
								final ImageView winnerView = ((PlayerHolder) playerView
										.getTag()).winner;
								// The one winner reuses anim, built lazily from the 18 frame
								// names (a showdown builds one per winner). It is stopped before
								// start because start on a running AnimationDrawable does
								// nothing, so a new winner would not restart it.
								if (anim == null) {
									anim = getSitdownFrameAnimation(winDrawableName);
								}
								setViewVisible(winnerView);
								winnerView.setBackgroundDrawable(anim);
								if (anim.isRunning()) {
									anim.stop();
								}
								anim.start();
								// The winner is hidden 3000 ms after pot 0, the last paid. An
								// earlier pot's hide would run just after the next pot restarts
								// the animation on this same seat, so it does nothing.
								handler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										if (potIndex != 0) {
											return;
										}
										if(anim.isRunning()){
											anim.stop();
										}
										setViewInVisible(winnerView);
									}
								}, 3000);
							}
							// Pot 0 is paid last, so the pot area is hidden only when it goes out.
							if(potIndex == 0){
								setViewInVisible(mPotParent);
							}else{
								setViewVisible(mPotParent);
							}
							sendChipAnimation(seatNo, (byte)potIndex, perPomey, 0, 1, false);
							TablePlayer tablePlayer = tableInfo.getPlayer(seatNo);
							String chipStr = null;
							if(tablePlayer != null){
							  chipStr = getResources().getString(
	                                    R.string.user_win_chips1,tablePlayer.getUserName(),
	                                    CommonUtils.getInstance().setUnit(perPomey));
							}else{
								// When tableInfo has no player on this seat, the name is taken
								// from hashPlayers under the same seat.
								TablePlayer player = hashPlayers.get(seatNo);
								 chipStr = getResources().getString(
		                                    R.string.user_win_chips1,player.getUserName(),
		                                    CommonUtils.getInstance().setUnit(perPomey));
							}
							tableViewDynamic(chipStr, getResources().getColor(R.color.chat_for_tableview_dynamic));
						}
					}, delay);
				}
				// After the loop, delay equals max*3000, so this step runs 3000 ms after the last
				// pot. With three pots that is 9000 ms into this runnable, or 10500 ms after the
				// method posted it.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						showPlayerUpgrade();
						ArrayList<TableUnEndPlayerInfo> lstUnEndPlayerInfo = unEndInfo.getLstUnEndPlayerInfo();
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								isShowDealerBtn(false);
							}
						}, 2000);
						for (TableUnEndPlayerInfo playerInfo : lstUnEndPlayerInfo) {
							byte addExp = playerInfo.getmAddExp();
							byte seatId = playerInfo.getmSeatId();
							if(addExp != 0){
								setAddExp(seatId, addExp);
							}
						}
					}
				}, delay+3000);
			}
		}, 1500);
	}
	
	
	/**
	 * 亮牌赢
	 */
	private void handleShowHandCard(){
		stopAllTimer();
		if(tableInfo == null){
			return;
		}
		if(cardInfo != null){
			cardInfo.setTimerLocation((byte)-1);
		}
		/** 判断自己是否有掉线的情况 */
		if (tableInfo.getCurrentNum() == 0 && isTimeout == true) {
			tableInfo.setCurrentNum(-1);
			timeoutDialog();
		}
		if (personInformation.getSitdown() && !isEliminationRoom()
				&& !isWeeklyTournamentRoom() && !isChampionshipRoom())
			isShowDealerBtn(true);

		/** 清空动作信息 */
		tableInfo.setActionInfo(null);

		/** 刷新等待桌的按钮 */
		refreshButtonPanel();
		setCollectionChip(1250);
		// Cards open 2000 ms later, the same offset as the award when no cards are shown.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				openHandlerCard();
			}
		}, 2000);
	}
	
	
	/**
	 * 亮牌赢开牌 流程
	 */
	private void openHandlerCard(){
		if(tableInfo == null){
			return;
		}
		int myUserId = 0;
		if(personInformation != null){
			myUserId = personInformation.getUserId();
		}
		final ArrayList<TableEndPot> endPot = tableInfo.getEndPot();
		final ArrayList<TableEndWinUser> showCardPlayers = tableInfo.getShowCardPlayers();
		if(endPot == null || showCardPlayers == null){
			return;
		}
		/**
		 * 开牌
		 */
		for (int i = 0, max = showCardPlayers.size() ; i < max; i++) {
			TableEndWinUser tableEndWinUser = showCardPlayers.get(i);
			byte seatNo = tableEndWinUser.getSeatNo();
			byte userPoker1 = tableEndWinUser.getUserPoker1();
			byte userPoker2 = tableEndWinUser.getUserPoker2();
			if(myUserId == tableEndWinUser.getPlayerId()){
				continue;
			}
			TablePlayer player = tableInfo.getPlayer(seatNo);
			if(player != null && (player.getStatus() == 4 || player.getStatus() == 0)){
				continue;
			}
			ImageView leftPoker = getPlayerPoker(seatNo, true);
			ImageView rightPoker = getPlayerPoker(seatNo, false);
			// A missing card view ends the whole method, not just this seat, so no pot is animated
			// either.
			if (leftPoker == null || rightPoker == null){
				return;
			}
			if(player != null && player.getBankRoll() == 0){
				setSmallPokerdismiss(seatNo);
				setViewVisible(leftPoker);
				setViewVisible(rightPoker);
				setViewBg(leftPoker, CommonResources.getInstance()
						.getPokerResId(userPoker1), 
						getResources().getDimensionPixelSize(R.dimen.layx56),
						getResources().getDimensionPixelSize(R.dimen.layy84));
				setViewBg(rightPoker, CommonResources.getInstance()
						.getPokerResId(userPoker2),
						getResources().getDimensionPixelSize(R.dimen.layx56),
						getResources().getDimensionPixelSize(R.dimen.layy84));
			}
		}
		boolean isWin = false;
		/** 拿到服务器分相信息 */
		long delay = 0;
		int max = endPot.size()-1;
		int maxPlayer = 0;
		long sendChip = 0;
		// Pots run from the last index down to 0. The first starts at 1500 ms and each next one
		// 3000 ms later: with two pots, pot 1 runs at 1500 ms and pot 0 at 4500 ms.
		for (int i = max; i >= 0; i--) {
			TableEndPot tableEndPot = endPot.get(i);
			ArrayList<TableEndWinUser> lstEndWinUser = tableEndPot.getLstEndWinUser();
			long potMoney = tableEndPot.getPotMoney();
			if(lstEndWinUser != null){
				maxPlayer = lstEndWinUser.size();
			}else{
				maxPlayer = 0;
			}
			if(maxPlayer != 0){
				// Integer division drops any remainder: a pot of 1001 between two winners sends
				// 500 to each.
				sendChip = potMoney/maxPlayer;
			}else{
				sendChip = 0;
			}
			byte potIndex = (byte)i;
			
			delay = (max-i) * 3000 + 1500;
			for (int j = 0; j < maxPlayer; j++) {
				TableEndWinUser tableEndWinUser = lstEndWinUser.get(j);
				byte seatNo = tableEndWinUser.getSeatNo();
				byte userPoker1 = tableEndWinUser.getUserPoker1();
				byte userPoker2 = tableEndWinUser.getUserPoker2();
				byte pokerType = tableEndWinUser.getPokerType();
				
				long currentMoney = tableEndWinUser.getCurrentMoney();
				String amount = "" + currentMoney;
				long winTotalChips = tableEndWinUser.getWinTotalChips();
				// The winner entry accumulates its share across every pot it wins.
				winTotalChips +=  sendChip;
				tableEndWinUser.setWinTotalChips(winTotalChips);
				
				byte pokers[] = { tableEndWinUser.getPoker1(), tableEndWinUser.getPoker2(),
						tableEndWinUser.getPoker3(), tableEndWinUser.getPoker4(),
						tableEndWinUser.getPoker5() };
				
				final int winnerPokerType = CommonResources.getInstance().getWinnerPokerType(pokerType);
				final View playerLayout = getPlayerLayout(seatNo);
				final int playerId = tableEndWinUser.getPlayerId();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						
						if(((PlayerHolder)playerLayout.getTag()).playerLayout.getVisibility() == View.VISIBLE) {
							((PlayerHolder) playerLayout.getTag()).nickName.setText(getString(winnerPokerType));
							final ImageView winnerView = ((PlayerHolder) playerLayout
									.getTag()).winner;
							// Each winner gets a drawable of its own, since a drawable animates
							// only the last view it was set on; anim keeps the newest.
							final AnimationDrawable winAnim = getSitdownFrameAnimation(winDrawableName);
							anim = winAnim;
							setViewVisible(winnerView);
							winnerView.setBackgroundDrawable(winAnim);
							winAnim.start();
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									if(winAnim.isRunning()){
										winAnim.stop();
									}
									// A later pot won by this seat has put its own drawable here.
									if (winnerView.getBackground() == winAnim) {
										setViewInVisible(winnerView);
									}
								}
							}, 3000);
						}
					}
				}, delay);
			
				// isWin stays true once the local user wins any pot, so showWinner runs only once.
				if(myUserId == playerId){
					if(!isWin){
						showWinner();
						isWin = true;
					}
				}
				if(myUserId != playerId){
					ImageView leftPoker = getPlayerPoker(seatNo, true);
					ImageView rightPoker = getPlayerPoker(seatNo, false);
					if (leftPoker == null || rightPoker == null){
						return;
					}
					setSmallPokerdismiss(seatNo);
					setViewVisible(leftPoker);
					setViewVisible(rightPoker);
					setViewBg(leftPoker, CommonResources.getInstance()
							.getPokerResId(userPoker1), 
							getResources().getDimensionPixelSize(R.dimen.layx56),
							getResources().getDimensionPixelSize(R.dimen.layy84));
					setViewBg(rightPoker, CommonResources.getInstance()
							.getPokerResId(userPoker2),
							getResources().getDimensionPixelSize(R.dimen.layx56),
							getResources().getDimensionPixelSize(R.dimen.layy84));
					setUserPokerDime();
				}
				
				// The field keeps only the newest runnable. Every earlier one is still posted and
				// still runs.
				mRunnableSendChip = new SendChipRunnable(seatNo,potIndex, 
						sendChip, amount, pokers, userPoker1, userPoker2, j, maxPlayer);
				handler.postDelayed(mRunnableSendChip, delay);
			}
			/** 更新自己的输赢次数 */
			// Once a hand, at its last pot (index 0), when isWin has seen every pot.
			TablePlayer myPlayer = tableInfo.getPlayer(myUserId);
			if (i == 0 && myPlayer != null && personInformation.getSitdown()) {
				if(myPlayer.getStatus() != 0){
					if(isWin){
						personInformation.setWin(personInformation.getWin()+1);
					}else{
						personInformation.setLose(personInformation.getLose()+1);
					}
				}
			}
		}
		// delay keeps the value from pot 0, max*3000+1500, so the summary runs 3000 ms after pot 0
		// starts. With no pots max is -1, the loop never runs, and this fires after 3000 ms.
		handler.postDelayed(new Runnable() {
	
			@Override
			public void run() {
				
				showPlayerUpgrade();
				/** 桌面动态显示信息 */
				for (TableEndWinUser tableEndWinUser : showCardPlayers) {
					/** 桌面动态显示信息 */
					if(tableEndWinUser.getWinTotalChips() > 0){
						// Only players with winnings get a table message. The five best-hand cards
						// are joined into one string for it.
						String pokrtype1 = CommonResources.getInstance().getPokerType(tableEndWinUser.getPoker1());
						String pokrtype2 = CommonResources.getInstance().getPokerType(tableEndWinUser.getPoker2());
						String pokrtype3 = CommonResources.getInstance().getPokerType(tableEndWinUser.getPoker3());
						String pokrtype4 = CommonResources.getInstance().getPokerType(tableEndWinUser.getPoker4());
						String pokrtype5 = CommonResources.getInstance().getPokerType(tableEndWinUser.getPoker5());
						String pokertype = pokrtype1+""+pokrtype2
								+""+pokrtype3+""+pokrtype4+""+pokrtype5;
						String chipStr = null;
						TablePlayer tablePlayer = tableInfo.getPlayer(tableEndWinUser.getSeatNo());
						if(tablePlayer != null){
						 chipStr = getResources().getString(
	                                    R.string.user_win_chips,tablePlayer.getUserName(), 
	                                    CommonUtils.getInstance().setUnit(tableEndWinUser.getWinTotalChips()), " "+pokertype);
						}else{
							TablePlayer player = hashPlayers.get(tableEndWinUser.getSeatNo());
							chipStr = getResources().getString(
		                                    R.string.user_win_chips,
		                                    player.getUserName(), 
		                                    CommonUtils.getInstance().setUnit(tableEndWinUser.getWinTotalChips()), " "+pokertype);
						}
						tableViewDynamic(chipStr, getResources().getColor(R.color.chat_for_tableview_dynamic));
					}
					// Experience gain is shown for every showdown player with a non-zero value,
					// winner or not.
					byte seatNo = tableEndWinUser.getSeatNo();
					byte addExpCard = tableEndWinUser.getAddExpCard();
					if(addExpCard != 0){
						setAddExp(seatNo, addExpCard);
					}
				}
			}
		}, delay+3000);
	}

	/**
	 * 筹码动画及声音
	 * 
	 * @param seatNo
	 *            : 为哪个座位赎回
	 * @param potValue
	 *            : 奖池序号
	 * @param sendMoneys
	 *            : 领取的钱数
	 * @param index
	 *            : 第几个领取
	 * @param playerNums
	 *            : 领取人数
	 */
	private void sendChipAnimation(final byte seatNo, byte potValue, long sendMoneys,
			int index, int playerNums, boolean endPot) {
		// Guards the division below against zero winners.
		if (playerNums == 0)
			return;
		ImageView chipAnim;
		// Splits the nine chip slots evenly among the winners, e.g. 3 winners give 3 slots each,
		// so index 1 uses slots 3 to 5; with more than 9 winners cache is 0, end falls below begin
		// and no chip flies.
		byte cache = (byte) (9 / playerNums);
		byte begin = (byte) (index * cache);
		byte end = (byte) (begin + cache - 1);
		final View playerView = getPlayerLayout(seatNo);
		int chipOffsetX = mResources.getDimensionPixelSize(R.dimen.layx35);
		int chipOffsetY = mResources.getDimensionPixelSize(R.dimen.layy50);
		TranslateAnimation a = new TranslateAnimation(mPotParent.getLeft(),
				playerView.getLeft() + chipOffsetX, mPotParent.getTop(),
				playerView.getTop() + chipOffsetY);
		a.setDuration(750);
		a.setStartOffset(0);
		byte prevPotValue = (byte) (potValue - 1); // 前一个奖池序号
		long currentPotValue = 0; // 奖池动画期间的数值
		long prePotValue = 0; // 奖池动画结束后的数值
		if (endPot) {
			currentPotValue = tableInfo.getAllEndPotValue(potValue);
			prePotValue = tableInfo.getAllEndPotValue(prevPotValue);
		} else if (tableInfo.getUnEndPotInfo() != null) {
			currentPotValue = tableInfo.getUnEndPotInfo().getAllPotValue(potValue);
			prePotValue = tableInfo.getUnEndPotInfo().getAllPotValue(
					prevPotValue);
		}
		final long preValue = currentPotValue;
		final long afterSendAllPotValue = prePotValue;
		// While chips are in flight the pot shows the total up to this pot; when they land it
		// drops to the total up to the previous pot.
		setViewBg(mIvPotDrawable,
				CommonResources.getInstance().getPotDrawableRes(preValue),
				mResources.getDimensionPixelSize(R.dimen.layy28),
				mResources.getDimensionPixelSize(R.dimen.layy33));
		mTvPotValue.setText("" + CommonUtils.getInstance().setUnit(preValue));

		// Only this first animation carries the listener, so the pot reset, bankroll update and "+
		// money" label happen only when the first chip actually runs; with no chips or no free
		// slot they never happen.
		a.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The light image is looked up once and then hidden each time the chips land.
				if (lightImg == null) {
					lightImg = (ImageView) findViewById(R.id.light_img);
				}
				lightImg.clearAnimation();
				setViewInVisible(lightImg);
				setViewBg(
						mIvPotDrawable,
						CommonResources.getInstance().getPotDrawableRes(
								afterSendAllPotValue),
						mResources.getDimensionPixelSize(R.dimen.layy28),
						mResources.getDimensionPixelSize(R.dimen.layy33));
				mTvPotValue.setText("" + CommonUtils.getInstance().setUnit(afterSendAllPotValue));
				// The player layout's tag must be a PlayerHolder.
				TextView playerMoney = ((PlayerHolder) playerView.getTag()).chip;
				TablePlayer player = null;
				if (tableInfo != null) {
					player = tableInfo.getPlayer(seatNo);
				}
				if (player != null) {
					long postPlayerMoney = player.getBankRoll()
							+ sendMoneys;
					// The new bankroll is stored as an int.
					player.setBankRoll((int)postPlayerMoney);
					// 设置玩家身上的钱数
					if (playerMoney != null) {
						playerMoney
								.setText(CommonUtils.getInstance().setUnit(postPlayerMoney));
					}
				}
				setAddMoney(seatNo, sendMoneys);
			}
		});

		// At most one chip per denomination, largest first, so the list never exceeds the nine
		// slots a single winner can get.
		ArrayList<Integer> chips = chipKinds(sendMoneys);
		int size = chips.size();
		if (size > 0 && begin <= end) {
			chipAnim = getCollectOrSendChipAnimLayout(begin);
			setViewBg(
					chipAnim,
					chips.get(0),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			chipAnim.startAnimation(a);
			playAnimMusic(R.raw.colectchips);
		}
		if (size > 1 && (begin + 1) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 1));
			setViewBg(
					chipAnim,
					chips.get(1),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ chipOffsetX, mPotParent.getTop(), playerView.getTop()
					+ chipOffsetY);
			a.setDuration(750);
			// Each further chip starts 80 ms after the one before, so the chips trail one another
			// along the same path.
			a.setStartOffset(80);
			chipAnim.startAnimation(a);
		}
		if (size > 2 && (begin + 2) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 2));
			setViewBg(
					chipAnim,
					chips.get(2),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ chipOffsetX, mPotParent.getTop(), playerView.getTop()
					+ chipOffsetY);
			a.setDuration(750);
			a.setStartOffset(160);
			chipAnim.startAnimation(a);
		}
		if (size > 3 && (begin + 3) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 3));
			setViewBg(
					chipAnim,
					chips.get(3),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ chipOffsetX, mPotParent.getTop(), playerView.getTop()
					+ chipOffsetY);
			a.setDuration(750);
			a.setStartOffset(240);
			chipAnim.startAnimation(a);
		}
		if (size > 4 && (begin + 4) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 4));
			setViewBg(
					chipAnim,
					chips.get(4),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ chipOffsetX, mPotParent.getTop(), playerView.getTop()
					+ chipOffsetY);
			a.setDuration(750);
			a.setStartOffset(320);
			chipAnim.startAnimation(a);
		}
		if (size > 5 && (begin + 5) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 5));
			setViewBg(
					chipAnim,
					chips.get(5),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ chipOffsetX, mPotParent.getTop(), playerView.getTop()
					+ chipOffsetY);
			a.setDuration(750);
			a.setStartOffset(400);
			chipAnim.startAnimation(a);
		}
		if (size > 6 && (begin + 6) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 6));
			setViewBg(
					chipAnim,
					chips.get(6),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ chipOffsetX, mPotParent.getTop(), playerView.getTop()
					+ chipOffsetY);
			a.setDuration(750);
			a.setStartOffset(480);
			chipAnim.startAnimation(a);
		}
		if (size > 7 && (begin + 7) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 7));
			setViewBg(
					chipAnim,
					chips.get(7),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ chipOffsetX, mPotParent.getTop(), playerView.getTop()
					+ chipOffsetY);
			a.setDuration(750);
			a.setStartOffset(560);
			chipAnim.startAnimation(a);
		}
		if (size > 8 && (begin + 8) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 8));
			setViewBg(
					chipAnim,
					chips.get(8),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ chipOffsetX, mPotParent.getTop(), playerView.getTop()
					+ chipOffsetY);
			a.setDuration(750);
			a.setStartOffset(640);
			chipAnim.startAnimation(a);
		}
	}

	/**
	 * Picks one chip colour per denomination that fits, not a count of chips, e.g. 1375 gives
	 * orange, black, blue, green, yellow and pink. Zero or negative values give an empty list.
	 */
	private ArrayList<Integer> chipKinds(long betValue) {
		ArrayList<Integer> chips = new ArrayList<Integer>();
		if (betValue >= 1000 ) {
			chips.add(R.drawable.chip_color_orange);
			betValue %= 1000;
		}
		if (betValue >= 500) {
			chips.add(R.drawable.chip_color_purple);
			betValue %= 500;
		}
		if (betValue >= 200) {
			chips.add(R.drawable.chip_color_black);
			betValue %= 200;
		}
		if (betValue >= 100) {
			chips.add(R.drawable.chip_color_blue);
			betValue %= 100;
		}
		if (betValue >= 50) {
			chips.add(R.drawable.chip_color_green);
			betValue %= 50;
		}
		if (betValue >= 20) {
			chips.add(R.drawable.chip_color_yellow);
			betValue %= 20;
		}
		if (betValue >= 10) {
			chips.add(R.drawable.chip_color_red);
			betValue %= 10;
		}
		if (betValue >= 5) {
			chips.add(R.drawable.chip_color_pink);
			betValue %= 5;
		}
		if (betValue >= 1) {
			chips.add(R.drawable.chip_color_white);
		}
		return chips;
	}

	/**
	 * 筹码数字跟着走的动画
	 * 
	 * @param seatNo
	 *            广播座位
	 * @param allMoneys
	 *            +多少钱
	 */
	private void setAddMoney(byte seatNo, long allMoneys) {
		final TextView tvAddMoney = getAddMoney(seatNo);
		if (tvAddMoney == null)
			return;
		View playerLayout = getPlayerLayout(seatNo);
		// Shows the amount with the unit format used for the pot and bankroll.
		tvAddMoney.setText("+ " + CommonUtils.getInstance().setUnit(allMoneys));
		setViewVisible(tvAddMoney);
		AnimationSet animationDownSet = new AnimationSet(false);
		int offsetX = mResources.getDimensionPixelSize(R.dimen.layx7);
		int offsetY = mResources.getDimensionPixelSize(R.dimen.layy20);
		Animation beginAnim = getTranslateAnimation(true, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				setViewInVisible(tvAddMoney);
			}
		}, 2000, playerLayout.getLeft() + offsetX, playerLayout.getLeft() + offsetX,
				playerLayout.getBottom() - offsetY, playerLayout.getTop()
						+ (offsetY / 2));
		animationDownSet.addAnimation(beginAnim);
		tvAddMoney.startAnimation(animationDownSet);
	}

	private TextView getAddMoney(byte seatNo) {
		switch (getNewSeatNo(seatNo)) {
		case 0:
			return moneyAddAnim1;
		case 1:
			return moneyAddAnim2;
		case 2:
			return moneyAddAnim3;
		case 3:
			return moneyAddAnim4;
		case 4:
			return moneyAddAnim5;
		case 5:
			// On a 6-seat table, slots 5 to 7 use moneyAddAnim7 to 9, so moneyAddAnim6 is never
			// returned; any slot outside 0 to 8 falls back to moneyAddAnim1.
			return s_tablePlayers == 6 ? moneyAddAnim7 : moneyAddAnim6;
		case 6:
			return s_tablePlayers == 6 ? moneyAddAnim8 : moneyAddAnim7;
		case 7:
			return s_tablePlayers == 6 ? moneyAddAnim9 : moneyAddAnim8;
		case 8:
			return moneyAddAnim9;
		}
		return moneyAddAnim1;
	}

	/**
	 * 设置玩家手牌的高亮及不亮
	 * 
	 * @param seatNo
	 *            广播座位
	 * @param conbines
	 *            手牌的高亮的5张牌的集合
	 * @param first
	 *            第一张牌
	 * @param second
	 *            第二张牌
	 */
	private void setHandleCardHighLight(byte seatNo, byte[] conbines,
			byte first, byte second) {
		ImageView handlPoker1 = getPlayerPoker(seatNo, true);
		ImageView handlPoker2 = getPlayerPoker(seatNo, false);
		if (handlPoker1 == null || handlPoker2 == null)
			return;
		int size = conbines.length;
		// A card found in the combination loses its image; every other card is left showing
		// poker_cover. An empty combination leaves both cards as they were.
		for (int i = 0; i < size; i++) {
			if (first == conbines[i]) {
				handlPoker1.setImageDrawable(null);
				break;
			} else
				setViewImage(handlPoker1,
						R.drawable.poker_cover,
						mResources.getDimensionPixelSize(R.dimen.layx55),
						mResources.getDimensionPixelSize(R.dimen.layy74));
		}
		for (int i = 0; i < size; i++) {
			if (second == conbines[i]) {
				handlPoker2.setImageDrawable(null);
				break;
			} else
				setViewImage(handlPoker2,
						R.drawable.poker_cover,
						mResources.getDimensionPixelSize(R.dimen.layx55),
						mResources.getDimensionPixelSize(R.dimen.layy74));
		}
	}

	/**
	 * 设置自己手牌的高亮及不亮
	 * 
	 * @param seatNo
	 *            广播座位
	 * @param conbines
	 *            手牌的高亮的5张牌的集合
	 * @param first
	 *            第一张牌
	 * @param second
	 *            第二张牌
	 */
	private void setPersonHandlerCardHighLight(byte seatNo, byte[] conbines,
			byte first, byte second) {
		// tableInfo must not be null here, because it is used before any check.
		TablePlayer player = tableInfo.getPlayer(seatNo);
		if (personInformation == null || player == null)
			return;
		// Only the local user's own hand cards are changed.
		if (player.getUserId() != personInformation.getUserId())
			return;
		Bitmap drawable = getMemoryBitmap(R.drawable.poker_cover,
				mResources.getDimensionPixelSize(R.dimen.layx55),
				mResources.getDimensionPixelSize(R.dimen.layy74));
		// The second own card shows this cover turned by 15, unlike the first.
		Drawable rotate = CommonResources.getInstance().getRotateDrawable(drawable, 15);
		int size = conbines.length;
		if (s_tablePlayers == 6) {
			if (sixSeatUserPokerOneIv == null || sixSeatUserPokerTwoIv == null)
				return;
			for (int i = 0; i < size; i++) {
				if (first == conbines[i]) {
					sixSeatUserPokerOneIv.setImageDrawable(null);
					break;
				} else
					setViewImage(sixSeatUserPokerOneIv,
							R.drawable.poker_cover,
							mResources.getDimensionPixelSize(R.dimen.layx55),
							mResources.getDimensionPixelSize(R.dimen.layy74));
			}
			for (int i = 0; i < size; i++) {
				if (second == conbines[i]) {
					sixSeatUserPokerTwoIv.setImageDrawable(null);
					break;
				} else {
					sixSeatUserPokerTwoIv.setImageDrawable(rotate);
				}
			}
		} else {
			if (userPokerOneIv == null || userPokerTwoIv == null)
				return;
			for (int i = 0; i < size; i++) {
				if (first == conbines[i]) {
					userPokerOneIv.setImageDrawable(null);
					break;
				} else
					setViewImage(userPokerOneIv,
							R.drawable.poker_cover,
							mResources.getDimensionPixelSize(R.dimen.layx55),
							mResources.getDimensionPixelSize(R.dimen.layy74));
			}
			for (int i = 0; i < size; i++) {
				if (second == conbines[i]) {
					userPokerTwoIv.setImageDrawable(null);
					break;
				} else {
					userPokerTwoIv.setImageDrawable(rotate);
				}
			}
		}
		// Runs for every table size: on a 6-seat table it also updates userPokerOneIv and
		// userPokerTwoIv when they exist, and on other tables it repeats the branch above.
		if (userPokerOneIv == null || userPokerTwoIv == null)
			return;
		for (int i = 0; i < size; i++) {
			if (first == conbines[i]) {
				userPokerOneIv.setImageDrawable(null);
				break;
			} else
				setViewImage(userPokerOneIv, R.drawable.poker_cover,
						mResources.getDimensionPixelSize(R.dimen.layx55),
						mResources.getDimensionPixelSize(R.dimen.layy74));
		}
		for (int i = 0; i < size; i++) {
			if (second == conbines[i]) {
				userPokerTwoIv.setImageDrawable(null);
				break;
			} else {
				userPokerTwoIv.setImageDrawable(rotate);
			}
		}
	}

	/**
	 * 设置公共牌的高亮及不亮
	 * 
	 * @param conbines
	 *            仅高亮集合
	 */

	private void setOpenPokerHighLight(byte[] conbines) {
		if (tableInfo == null)
			return;
		ArrayList<Byte> openPoker = tableInfo.getOpenPoker();
		if (openPoker == null)
			return;
		int size = conbines.length;
		// Only dealt board cards are visited, so the loop covers fewer than five cards before the
		// river.
		for (int i = 0; i < openPoker.size(); i++) {
			ImageView open = getOpenPokerSeat(i);
			byte openCardNum = openPoker.get(i);
			if (open == null)
				continue;
			for (int j = 0; j < size; j++) {
				if (openCardNum == conbines[j]) {
					open.setImageDrawable(null);
					break;
				} else
					setViewImage(open, R.drawable.poker_cover,
							mResources.getDimensionPixelSize(R.dimen.layx55),
							mResources.getDimensionPixelSize(R.dimen.layy74));
			}
		}
	}

	/**
	 * + 经验 +xx EXP
	 * 
	 * @param seatNo
	 *            座位号
	 * @param val
	 *            经验值
	 */
	private void setAddExp(byte seatNo, byte val) {
		// Uses the same label as the "+ money" text, so starting one while the other is running
		// replaces its text and animation.
		final TextView tvAddExp = getAddMoney(seatNo);
		View playerLayout = getPlayerLayout(seatNo);
		if (tvAddExp == null)
			return;
		// val is a byte, so at most 127 experience is shown and added per call.
		tvAddExp.setText("+" + val + " Exp");
		setViewVisible(tvAddExp);
		AnimationSet animationDownSet = new AnimationSet(false);
		int offsetX = mResources.getDimensionPixelSize(R.dimen.layx7);
		int offsetY = mResources.getDimensionPixelSize(R.dimen.layy20);
		Animation beginAnim = getTranslateAnimation(true, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				setViewInVisible(tvAddExp);
			}
		}, 2000, playerLayout.getLeft() + offsetX, playerLayout.getLeft() + offsetX,
				playerLayout.getBottom() - offsetY, playerLayout.getTop()
						+ (offsetY / 2));
		animationDownSet.addAnimation(beginAnim);
		tvAddExp.startAnimation(animationDownSet);
		// Experience is only added to the stored profile when the seat belongs to the local user.
		if (personInformation != null
				&& personInformation.getSeatNo() == seatNo) {
			personInformation.setExperience(personInformation.getExperience()
					+ val);
		}
	}

	private void setCollectionChip(long delayed) {
		// Runs collectionChip after the given delay in milliseconds on the thread whose looper the
		// handler was created with.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				collectionChip();
			}
		}, delayed);
	}
	
	/**有玩家钱池奖励*/
    private void collectionChip(){
    	if (tableInfo==null) return;
    	hashPlayer = tableInfo.getPlayers();
    	if (hashPlayer == null || hashPlayer.size() == 0) return;
    	long collectChip = 0;
    	
    	ArrayList<TableEndPot> listEndPot = tableInfo.getEndPot();
    	if(listEndPot != null && listEndPot.size() != 0){
    		tableInfo.setPotInfo(null);
			tableInfo.setUnEndPotInfo(null);
			collectChip = tableInfo.getAllEndPotValue(); 
    	}

        // Precedence runs end pots, then unfinished pots, then the running pot list. A source that
        // is present clears the ones before it, so the last non-empty source sets the total. With
        // none of them, the total stays 0.
        if (tableInfo.getUnEndPotInfo()!=null) {
        	tableInfo.setPotInfo(null);
			tableInfo.setEndPot(null);
			collectChip = tableInfo.getAllUnEndPotValue();
		}
          
        ArrayList<TablePotInfo> listPotInfo = tableInfo.getPotInfo();
        if(listPotInfo !=null && listPotInfo.size() != 0){
			collectChip = tableInfo.getAllPotValue();
        }
		// A throw aborts the remaining seats, but the hide call below still runs.
		try {
			Set<Byte> keySet = hashPlayer.keySet();
			for (Byte seatNo : keySet) {
				TablePlayer playerInfo = hashPlayer.get(seatNo);
				setPlayerCollectionChip(seatNo, collectChip, playerInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setCollectChipAnimImageInvisible();	
    }
    
	private void setPlayerCollectionChip(final byte seatNo,final long collectChip ,final TablePlayer playerInfo) {
		final TextView chip = getChipLayout(seatNo);
		final View chipView = getChipParentLayout(seatNo);
		final View src = getCollectOrSendChipAnimLayout(seatNo);
		long chipValue = playerInfo.getTotalChipInValue();
		int resId = CommonResources.getInstance().getChipDrawableRes(chipValue);
		setViewBg(src,resId,getResources().getDimensionPixelSize(R.dimen.layy23),getResources().getDimensionPixelSize(R.dimen.layy24));
        setViewVisible(src);
 		// Status 104 is set before the null-chip and visibility returns, so every seated player
 		// gets it even when no chip flies.
 		playerInfo.setStatus((byte) 104);
 		
 		View playerView = getPlayerLayout(seatNo);
		PlayerHolder holder = (PlayerHolder) playerView.getTag();
		TextView tvNickName = holder.nickName;
		String nickName =playerInfo.getUserName();
		if (tvNickName != null) {
			tvNickName.setText(nickName);
		}	
		
		if (chip==null) return;
        //游戏玩家下注不可见
        if (chipView.getVisibility() != View.VISIBLE) return;
        float desOfXAxis = 0;
        int newSeatNo = getNewSeatNo(seatNo);
        // Seats 0 and 6 to 8 start the chip at the bet's left edge. Seats 1 to 5 start at its
        // right edge minus one chip width (layy23), so the chip stays inside the bet area. Any
        // other value starts at x = 0.
        switch(newSeatNo){
        case 0:
        case 6:
        case 7:
        case 8:
        	desOfXAxis = chipView.getLeft();
        	break;
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        	desOfXAxis = chipView.getRight() - mResources.getDimension(R.dimen.layy23);
        	break;
        }
        final float fromXAxis = desOfXAxis;
        src.startAnimation(
            getTranslateAnimation(false, 
            new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(android.view.animation.Animation animation) {
                	setViewInVisible(chipView);
                	playAnimMusic(R.raw.colectchips);
                }
                
                @Override
                public void onAnimationRepeat(android.view.animation.Animation animation) {

                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {
                	String chipValue = CommonUtils.getInstance().setUnit(collectChip);
                	setViewBg(mIvPotDrawable,CommonResources.getInstance().getPotDrawableRes(collectChip),mResources.getDimensionPixelSize(R.dimen.layy28),mResources.getDimensionPixelSize(R.dimen.layy33));
           		 	mTvPotValue.setText(chipValue);
                    // This zeroes all players, not just this seat. It runs at the end of each
                    // seat's animation.
                    refreshChipValue();
                    chip.setText("");
                    setViewInVisible(src);
                    setViewVisible(mPotParent);
                }
            }, 750, fromXAxis, mPotParent.getLeft(), chipView.getTop(),mPotParent.getTop()));
	}
	
	private void refreshChipValue() {
		if (tableInfo==null) return;
    	hashPlayer = tableInfo.getPlayers();
    	if (hashPlayer == null || hashPlayer.size() == 0) return;
    	
    	// The copy is shallow, so the loop runs over a separate map but zeroes the table's own
    	// player objects.
    	HashMap<Byte,TablePlayer> temp = (HashMap<Byte, TablePlayer>) hashPlayer.clone();
    	Collection<TablePlayer> tablePlayers = temp.values();
    	if(tablePlayers != null){
    		for (TablePlayer tablePlayer : tablePlayers) {
    			tablePlayer.setTotalChipInValue(0);
    			tablePlayer.setChipValue(0);
			}
    	}
	}

	// 用户站起
    private void playerStand(ByteHashMap e){
		dismissProgressDialog();
		if(tableInfo == null) return;
    	byte seatNo = e.getByte((byte) 1);
    	int userId = e.getInt((byte) 2);
    	
    	long gameMoney = e.getLong((byte) 3);
    	
    	if(personInformation == null) return;
    	
    	// The stand event is matched to the local user by user id, not by seat. Seat -1 marks the
    	// user as unseated.
    	if(personInformation.getUserId() == userId){
    		tableViewDynamic(getString(R.string.leave_room,personInformation.getNick()),getResources().getColor(R.color.chat_for_tableview_dynamic));
			isShowDealerBtn(false);
			
    		setChoiceButtonNotEnable();
			// Display position 5 is where the local user's own seat is drawn.
			setInVisibleFoldafterStandup((byte) 5, false);
			personInformation.setSitdown(false);
			personInformation.setSeatNo((byte) -1);
			personInformation.setGameMoney(gameMoney);
			if (cardInfo!=null) {
				cardInfo.setUnderCard0((byte) 0);
				cardInfo.setUnderCard1((byte) 0);
			}
	
			refreshAllPlayerInfo();
			if (isClickSlotTen) {
				dismissSlot();
			}
			// Pending seat reminders and their toast are cleared so they do not fire after
			// standing up.
			if (seatRunnable!=null) {
				handler.removeCallbacks(seatRunnable);
			}
			if (seatToast!=null) {
				seatToast.cancel();
			}
			
			refreshButtonPanel();
    	}else{
    		updateOneSeat(seatNo);
    	}
		setPokerDismiss(seatNo,true);
		setPlayerFoldVisible(seatNo, false);
		
		// The timers stop only when the seat that stood up holds the turn timer.
		if (cardInfo!=null && seatNo == cardInfo.getTimerLocation()) {
			stopAllTimer();
		}
		
		stopWinnerAnim(seatNo);
    }	
    
    private void setInVisibleFoldafterStandup( byte seatNo,boolean isPlayGame) {
		final View playerView = getRoomMaxPlayerNumsPlayerLayout(seatNo);
		PlayerHolder holder = (PlayerHolder) playerView.getTag();
		TextView nickName = holder.nickName;
		TextView chipVlaue = holder.chip;
		nickName.setTextColor(mResources.getColor(R.color.hall_usercontrol_color));
		chipVlaue.setTextColor(mResources.getColor(R.color.table_portrait_chip_color));
	}
    
    private void setAllUserPokerDismiss(){
    	for(byte i = 0; i < s_tablePlayers; i++){
    		ImageView leftPoker = getPlayerPoker(i, true);
    		ImageView rightPoker = getPlayerPoker(i, false);
    		// Cards are hidden only when both views exist for the seat.
    		if(leftPoker != null && rightPoker != null){
    			leftPoker.setVisibility(View.INVISIBLE);
    			rightPoker.setVisibility(View.INVISIBLE);
    		}
    	}
    }
    
    private void setSmallPokerVisible(byte seatNo){
    	int newSeatNo = getNewSeatNo(seatNo);
    	boolean isSitDown = false;
    	if(personInformation != null){
    		isSitDown = personInformation.getSitdown();
    	}
		ImageView ivLeftPoker = getSmallPokerLeftLayout(seatNo);
		ImageView ivRightPoker = getSmallPokerRightLayout(seatNo);
		// Display position 5 is the local player's own slot when seated. There the large card
		// views replace the small ones, and 6-seat tables use the separate "1" set.
		if(isSitDown && (newSeatNo == 5)){
			setViewInVisible(ivLeftPoker);
			setViewInVisible(ivRightPoker);
			if(s_tablePlayers == 6){
				setViewVisible(sixSeatUserPokerOneIv);
				setViewVisible(sixSeatUserPokerTwoIv);
			}else{
				setViewVisible(userPokerOneIv);
				setViewVisible(userPokerTwoIv);	
			}

			return;
		}
		
		setViewVisible(ivLeftPoker);
		setViewVisible(ivRightPoker);
    }
    
    private void setSmallLeftPokerVisible(byte seatNo){
    	int newSeatNo = getNewSeatNo(seatNo);
    	boolean isSitDown = false;
    	if(personInformation != null){
    		isSitDown = personInformation.getSitdown(); 		
    	}
    	// Same slot 5 rule as above, for the left card only.
    	if(isSitDown && (newSeatNo == 5)){
    		if(s_tablePlayers == 6){
    			setViewVisible(sixSeatUserPokerOneIv);
    		}else{
    			setViewVisible(userPokerOneIv);
    		}
			setPokerStyleVisible();
    		return;
    	}
    	setViewVisible(getSmallPokerLeftLayout(seatNo));
    }
    
    private void setSmallRightPokerVisible(byte seatNo){
    	int newSeatNo = getNewSeatNo(seatNo);
    	boolean isSitDown = false;
    	if(personInformation != null){
    		isSitDown = personInformation.getSitdown();
    	}
    	// Same slot 5 rule as above, for the right card only.
    	if(isSitDown && (newSeatNo == 5)){
    		if(s_tablePlayers == 6){
    			setViewVisible(sixSeatUserPokerTwoIv);
    		}else{
    			setViewVisible(userPokerTwoIv);
    		}
			setPokerStyleVisible();
			return;
    	}
    	setViewVisible(getSmallPokerRightLayout(seatNo));
    }
    
    private void setSmallAndOwnPokerDismiss(byte seatNo){
    	int newSeatNo = getNewSeatNo(seatNo);
    	if(newSeatNo == 5){
    		setViewInVisible(userPokerOneIv);
    		setViewInVisible(userPokerTwoIv);
    		setPokerStyleInVisible();
    	}
		ImageView ivLeftPoker = getSmallPokerLeftLayout(seatNo);
		ImageView ivRightPoker = getSmallPokerRightLayout(seatNo);

		setViewInVisible(ivLeftPoker);
		setViewInVisible(ivRightPoker);
    }
 
    //第五张公共牌
    protected void openFirth(ByteHashMap e){
		// The card byte is read before the table check. Index 4 is the fifth community slot.
		byte card = e.getByte((byte) 1);
        if(tableInfo==null)return;
        setOpenPokerAnim(4, CommonResources.getInstance().getPokerResId(card));
	    addPokerStyle();
	    playAnimMusic(R.raw.publiccard45);
    }
    
    //第四张公共牌
    protected void openForthCard(ByteHashMap e){
    	// Index 3 is the fourth community slot.
    	byte card = e.getByte((byte) 1);
        if(tableInfo==null)return;
        setOpenPokerAnim(3, CommonResources.getInstance().getPokerResId(card));
	    addPokerStyle();
	    playAnimMusic(R.raw.publiccard45);
    }
    
    private void openThreeCard(ByteHashMap e){
    	if(tableInfo==null)return;
    	final ArrayList<Byte> listPoker = tableInfo.getOpenPoker();
    	if (listPoker==null||listPoker.size()==0) {
			return;
		}
        //0开牌动画
    	setOpenPokerAnim(0, CommonResources.getInstance().getPokerResId(listPoker.get(0)));
    	playAnimMusic(R.raw.publiccard123);
        // The flop cards land 700 ms apart: card 0 at once, card 1 at 700 ms, card 2 at 1400 ms.
        // The delayed steps read indexes 1 and 2, so the list must hold at least three cards by
        // then.
        handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int resId = CommonResources.getInstance().getPokerResId(listPoker.get(1));
		    	setOpenPokerAnim(1, resId);
		    	playAnimMusic(R.raw.publiccard123);
		        handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						int resId = CommonResources.getInstance().getPokerResId(listPoker.get(2));
				    	setOpenPokerAnim(2, resId);
				    	playAnimMusic(R.raw.publiccard123);
					}
				}, 700);
			}
		}, 700);
    	// This runs at once, before the second and third flop cards are shown.
    	addPokerStyle();
    }

    
    private void setOpenPokerAnim(final int index,final int resPokerId){
    	final ImageView ivPoker = getOpenPokerSeat(index);
    	if(ivPoker == null) return;
    	setViewVisible(ivPoker);
    	// The card is first shown with its back, and the rotation swaps in the face halfway
    	// through.
    	setViewBg(ivPoker,R.drawable.poker_blue,getResources().getDimensionPixelSize(R.dimen.layx55),getResources().getDimensionPixelSize(R.dimen.layy74));
        applyRotation(ivPoker,resPokerId);
   }
    
    private void applyRotation(final ImageView iv,final int resPokerId) {
    	final int ivWidth =  mResources.getDimensionPixelSize(R.dimen.layx55);
    	final int ivHeight = mResources.getDimensionPixelSize(R.dimen.layy74);
        // Find the center of the card
        final float centerX = ivWidth / 2.0f;
        final float centerY = ivHeight / 2.0f;
        
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, centerX, centerY, 200.0f, true);
        rotation.setDuration(250);
        rotation.setInterpolator(new AccelerateInterpolator());        
        rotation.setAnimationListener(new Animation.AnimationListener() {
      @Override
        public void onAnimationStart(Animation animation) {

        }
      @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
        	setViewBg(iv,resPokerId,getResources().getDimensionPixelSize(R.dimen.layx55),getResources().getDimensionPixelSize(R.dimen.layy74));

            Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 200.0f, false);
            rotation.setDuration(250);
            rotation.setInterpolator(new DecelerateInterpolator());            
            iv.startAnimation(rotation);
        }
        });
        iv.startAnimation(rotation);
    }
    
    
    
    
    
    // 轮到某用户选择（控制面板）
    protected void onControlPanel(ByteHashMap e){
       	byte seatNo = e.getByte((byte) 1);
       	// The timer location is stored only when both table and card info exist, but the timer
       	// starts in any case.
       	if(tableInfo != null && cardInfo != null) cardInfo.setTimerLocation(seatNo);
       	startTimer(seatNo);
        refreshButtonPanel();
        setDealerVisible(false);
        mIsQuickChip=true;
        // Each new turn turns quick chip on and resets the bet slider to 0.
        mVerticalSeekBar.setProgress(0);
    }
    /*玩家下注*/   
    private void playerChipIn(ByteHashMap e){
       	int userId = e.getInt((byte) 3);
    	byte chipOperator = e.getByte((byte) 1);	
    	
    	if(tableInfo == null || personInformation == null) return;
    	// The player is looked up by user id, and the seat is taken from that record.
    	TablePlayer playerInfo = tableInfo.getPlayer(userId);
    	if(playerInfo == null) return;
    	byte seatNo = playerInfo.getSeatNo();
    	boolean isIdle = !personInformation.getSitdown();
    	setViewInVisible(sendChipIv);
    	// Operator 2 plays the fold sound and 3 the check sound. Both stop the timers. Any other
    	// value shows chips for the seat.
    	if(chipOperator == 2){
            stopAllTimer();
    		playAnimMusic(R.raw.fold);
    		setPlayerShow(seatNo, isIdle,playerInfo);
    	}else if(chipOperator == 3){
    		stopAllTimer();
    		playAnimMusic(R.raw.check);
    		setPlayerShow(seatNo,isIdle,playerInfo);
    	}
    	else{
    		setPlayerChipShow(seatNo, playerInfo);
    	}
        setDealerVisible(false);
    }
    
    private void handlerBackHall(ByteHashMap e){
		finishTableBackToHall();
    }
    
    
    private void finishTableBackToHall(){
    	Intent intent = new Intent();
    	finish();
		// If several room checks are true, championship wins, then weekly, then elimination.
		if (isChampionshipRoom() || isEliminationRoom() || isWeeklyTournamentRoom()) { //进入常规赛 和淘汰赛时的桌子界面
			if (isChampionshipRoom()) { //进入常规赛
				intent.setClass(this, ChampionshipActivity.class);
				intent.putExtra("GameType", R.id.championship_btn_list);
				startActivity(intent);
			} else if (isWeeklyTournamentRoom()) {
				intent.setClass(this, ChampionshipActivity.class);
				intent.putExtra("GameType", R.id.championship_btn_winner);
				startActivity(intent);
			} else if (isEliminationRoom()) { //进入淘汰赛
				// The elimination info is cleared before the championship screen reopens on the
				// elimination list.
				Game.getHomeModel().setEliminationInfo(null);
				intent.setClass(this, ChampionshipActivity.class);
				intent.putExtra("GameType", R.id.elimination_btn_list);
				startActivity(intent);
		 	} 
		} else {  //进场正常桌子
			// Normal rooms reopen the room list on the saved room type, which defaults to 0.
			selectRoomTypePreferences = getSharedPreferences("selectRoomType",MODE_PRIVATE);
			selectRoomType = selectRoomTypePreferences.getInt("selectRoomType", 0);
			intent.setClass(this, RoomlistView.class);
			intent.putExtra("selectRoomType", selectRoomType);
			startActivity(intent);
		}

		// The shared table and the local seat are cleared after the next screen is started.
		Game.getHomeModel().setTableInfo(null);
			if(personInformation != null){
				personInformation.setSitdown(false);
				personInformation.setSeatNo((byte) -1);
			}
    }
    
    public int onNetworkError(int errorType)
	  {
		  // This only sets the flag and logs. It always returns 0.
		  isNetWorkError = true;
		  CommonTools.DebugLog("TableView", "onNetworkError===1==========network break.error:"+errorType);
		  
		  return 0;
	  }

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
	private Drawable getHalfSizeDrawable(int id) {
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
		quickChipTv1.setText(CommonUtils.getInstance().setUnit(bigBlind));
		quickChipTv5.setText(CommonUtils.getInstance().setUnit(bigBlind * 5));
		quickChipTv20
				.setText(CommonUtils.getInstance().setUnit(bigBlind * 20));
		quickChipTv50
				.setText(CommonUtils.getInstance().setUnit(bigBlind * 50));

		userPokerOneIv = (ImageView) findViewById(R.id.table_user_player_pokerone_img);
		userPokerTwoIv = (ImageView) findViewById(R.id.table_user_player_pokertwo_img);
		sixSeatUserPokerOneIv = (ImageView) findViewById(R.id.table_user_player_pokerone_img1);
		sixSeatUserPokerTwoIv = (ImageView) findViewById(R.id.table_user_player_pokertwo_img1);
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
		dealerTipOverlayAnim = (ImageView) findViewById(R.id.tableview_dealer1);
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
		setOurselfSixSeatPokersInvisible();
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
	
	// 按房间最大人数 隐藏其余位置控件
	private void setRoomMaxPlayerNumsInvisibleOtherView() {
		// Seat indices 0 to 8 that stay visible for each table size: 2 keeps 4 and 5, 3 keeps 4 to
		// 6, 5 keeps 3 to 7, and 6 keeps 2, 3, 4, 6, 7 and 8 with 5 hidden. Any other size,
		// including 9, hides nothing.
		if (s_tablePlayers == 2) {
			for (byte i = 0; i < s_SumTablePlayers; i++) {
				if (i != 4 && i != 5) {
					setPlayerInvisible(i);
				}
			}
		} else if (s_tablePlayers == 3) {
			for (byte i = 0; i < s_SumTablePlayers; i++) {
				if (i != 4 && i != 5 && i != 6) {
					setPlayerInvisible(i);
				}
			}
		} else if (s_tablePlayers == 5) {
			for (byte i = 0; i < s_SumTablePlayers; i++) {
				if (i != 3 && i != 4 && i != 5 && i != 6 && i != 7) {
					setPlayerInvisible(i);
				}
			}
		} else if (s_tablePlayers == 6) {
			for (byte i = 0; i < s_SumTablePlayers; i++) {
				if (i != 2 && i != 3 && i != 4 && i != 8 && i != 6 && i != 7) {
					setPlayerInvisible(i);
				}
			}
		}
		// 设置人数界面控件的显示
		setPlayerShow();
	}

	// 设置人数界面控件的显示
	private void setPlayerShow() {

		// This runs over all nine seats, hidden ones included. The first seat without a layout
		// ends the loop, and every later seat is left unset.
		for (byte i = 0; i < s_SumTablePlayers; i++) {
			View seatLayout = getRoomMaxPlayerNumsPlayerLayout(i);
			if (seatLayout == null) {
				return;
			}
			// The seat layout's tag must be a PlayerHolder; a null or other tag fails here.
			ImageButton photo = ((PlayerHolder)seatLayout.getTag()).photo;

			View playerLayout = ((PlayerHolder)seatLayout.getTag()).playerLayout;
			ImageView handlerPoker1 = ((PlayerHolder)seatLayout.getTag()).handlerPoker1;
			ImageView handlerPoker2 = ((PlayerHolder)seatLayout.getTag()).handlerPoker2;

			ImageView smallPokerLayoutLeft = getSmallPokerLeftLayout(i);

			ImageView smallPokerLayoutRight = getSmallPokerRightLayout(i);

			// Hand cards start hidden on every seat, then the backgrounds and the default photo
			// are reset.
			setViewInVisible(handlerPoker1);
			setViewInVisible(handlerPoker2);

			setViewBg(smallPokerLayoutLeft, R.drawable.table_smallpoker_left, getResources().getDimensionPixelSize(R.dimen.layx30), getResources().getDimensionPixelSize(R.dimen.layy29));
			setViewBg(smallPokerLayoutRight, R.drawable.table_smallpoker_right, getResources().getDimensionPixelSize(R.dimen.layx30), getResources().getDimensionPixelSize(R.dimen.layy29));
			setViewBg(playerLayout, R.drawable.table_sitdown_bg, getResources().getDimensionPixelSize(R.dimen.layx100), getResources().getDimensionPixelSize(R.dimen.layy142));
			setViewImage(photo, R.drawable.personinfo_photo, mResources.getDimensionPixelSize(R.dimen.layx84), mResources.getDimensionPixelSize(R.dimen.layy84));	
		}
		
	}

	//设置控件不可见
	private void setPlayerInvisible(byte i) {
		View playerLayout = getRoomMaxPlayerNumsPlayerLayout(i);

		// 要隐藏 奖池	
		RelativeLayout chipLayout = (RelativeLayout) getRoomMaxPlayerNumsChipLayout(i);

		// 要隐藏 庄家标志
		ImageView bankerSeatId = getRoomMaxPlayerNumsBankerSeatId(i);

		// 要隐藏 隐藏牌 左半边
		ImageView smallPokerLayoutLeft = getRoomMaxPlayerNumsSmallPokerLayoutLeft(i);

		// 要隐藏 隐藏牌 右半边
		ImageView smallPokerLayoutRight = getRoomMaxPlayerNumsSmallPokerLayoutRight(i);

		// ---------------------------------------------------------------------------------------//

		// 礼物
		ImageView giftSeatId = getRoomMaxPlayerNumsGiftSeatId(i);

		// 隐藏 座位图
		ImageView chairSeatId = (ImageView) getTableViewChairView(i);

		// -------------------------------------------------------------------------------------//
		setViewInVisible(giftSeatId);
		setViewInVisible(playerLayout);
		setViewInVisible(chipLayout);
		setViewInVisible(bankerSeatId);
		setViewInVisible(smallPokerLayoutLeft);
		setViewInVisible(smallPokerLayoutRight);
		setViewInVisible(chairSeatId);

	}

	// 礼物控件
	private ImageView getRoomMaxPlayerNumsGiftSeatId(byte i) {
		ImageView giftSeatId = null;
		// Indices 0 to 8 map to the fields numbered 1 to 9. Any other index falls back to seat 1's
		// view, so a bad index acts on seat 1 without notice.
		switch (i) {
		case 0:
			giftSeatId = gift1;
			break;
		case 1:
			giftSeatId = gift2;
			break;
		case 2:
			giftSeatId = gift3;
			break;
		case 3:
			giftSeatId = gift4;
			break;
		case 4:
			giftSeatId = gift5;
			break;
		case 5:
			giftSeatId = gift6;
			break;
		case 6:
			giftSeatId = gift7;
			break;
		case 7:
			giftSeatId = gift8;
			break;
		case 8:
			giftSeatId = gift9;
			break;
		default:
			giftSeatId = gift1;
			break;
		}
		return giftSeatId;

	}

	// 庄家块
	private ImageView getRoomMaxPlayerNumsBankerSeatId(byte i) {

		ImageView bankerSeatId = null;
		// Same 0 to 8 mapping and seat-1 fallback as the gift lookup.
		switch (i) {
		case 0:
			bankerSeatId = banker1;
			break;
		case 1:
			bankerSeatId = banker2;
			break;
		case 2:
			bankerSeatId = banker3;
			break;
		case 3:
			bankerSeatId = banker4;
			break;
		case 4:
			bankerSeatId = banker5;
			break;
		case 5:
			bankerSeatId = banker6;
			break;
		case 6:
			bankerSeatId = banker7;
			break;
		case 7:
			bankerSeatId = banker8;
			break;
		case 8:
			bankerSeatId = banker9;
			break;
		default:
			bankerSeatId = banker1;
			break;
		}
		return bankerSeatId;
	}

	// 奖池
	private View getRoomMaxPlayerNumsChipLayout(byte i) {
		View chipLayout = null;
		switch (i) {
		case 0:
			chipLayout = chipLayout1;
			break;
		case 1:
			chipLayout = chipLayout2;
			break;
		case 2:
			chipLayout = chipLayout3;
			break;
		case 3:
			chipLayout = chipLayout4;
			break;
		case 4:
			chipLayout = chipLayout5;
			break;
		case 5:
			chipLayout = chipLayout6;
			break;
		case 6:
			chipLayout = chipLayout7;
			break;
		case 7:
			chipLayout = chipLayout8;
			break;
		case 8:
			chipLayout = chipLayout9;
			break;
		default:
			chipLayout = chipLayout1;
			break;
		}
		return chipLayout;
	}

	// 隐藏牌左边
	private ImageView getRoomMaxPlayerNumsSmallPokerLayoutLeft(byte i) {
		ImageView smallPokerLayoutLeft = null;
		switch (i) {
		case 0:
			smallPokerLayoutLeft = smallPokerLeft1;
			break;
		case 1:
			smallPokerLayoutLeft = smallPokerLeft2;
			break;
		case 2:
			smallPokerLayoutLeft = smallPokerLeft3;
			break;
		case 3:
			smallPokerLayoutLeft = smallPokerLeft4;
			break;
		case 4:
			smallPokerLayoutLeft = smallPokerLeft5;
			break;
		case 5:
			smallPokerLayoutLeft = smallPokerLeft6;
			break;
		case 6:
			smallPokerLayoutLeft = smallPokerLeft7;
			break;
		case 7:
			smallPokerLayoutLeft = smallPokerLeft8;
			break;
		case 8:
			smallPokerLayoutLeft = smallPokerLeft9;
			break;
		default:
			smallPokerLayoutLeft = smallPokerLeft1;
			break;
		}
		return smallPokerLayoutLeft;
	}

	// 隐藏牌右边
	private ImageView getRoomMaxPlayerNumsSmallPokerLayoutRight(byte i) {
		ImageView smallPokerLayoutRight = null;
		switch (i) {
		case 0:
			smallPokerLayoutRight = smallPokerRight1;
			break;
		case 1:
			smallPokerLayoutRight = smallPokerRight2;
			break;
		case 2:
			smallPokerLayoutRight = smallPokerRight3;
			break;
		case 3:
			smallPokerLayoutRight = smallPokerRight4;
			break;
		case 4:
			smallPokerLayoutRight = smallPokerRight5;
			break;
		case 5:
			smallPokerLayoutRight = smallPokerRight6;
			break;
		case 6:
			smallPokerLayoutRight = smallPokerRight7;
			break;
		case 7:
			smallPokerLayoutRight = smallPokerRight8;
			break;
		case 8:
			smallPokerLayoutRight = smallPokerRight9;
			break;
		default:
			smallPokerLayoutRight = smallPokerRight1;
			break;
		}
		return smallPokerLayoutRight;
	}

	// 玩家控件
	private View getRoomMaxPlayerNumsPlayerLayout(byte seatNo) {

		View playerLayout = null;
		// This gives null only when the chosen field is unassigned. An out-of-range seat still
		// returns player1.
		switch (seatNo) {
		case 0:
			playerLayout = player1;
			break;
		case 1:
			playerLayout = player2;
			break;
		case 2:
			playerLayout = player3;
			break;
		case 3:
			playerLayout = player4;
			break;
		case 4:
			playerLayout = player5;
			break;
		case 5:
			playerLayout = player6;
			break;
		case 6:
			playerLayout = player7;
			break;
		case 7:
			playerLayout = player8;
			break;
		case 8:
			playerLayout = player9;
			break;
		default:
			playerLayout = player1;
			break;
		}
		return playerLayout;
	}

	//座位图
	private View getTableViewChairView(byte i) {

		View ChairView = null;
		switch (i) {
		case 0:
			ChairView = chair1;
			break;
		case 1:
			ChairView = chair2;
			break;
		case 2:
			ChairView = chair3;
			break;
		case 3:
			ChairView = chair4;
			break;
		case 4:
			ChairView = chair5;
			break;
		case 5:
			ChairView = chair6;
			break;
		case 6:
			ChairView = chair7;
			break;
		case 7:
			ChairView = chair8;
			break;
		case 8:
			ChairView = chair9;
			break;
		default:
			ChairView = chair1;
			break;
		}

		return ChairView;
	}

	//切换房间,获取之前房间最大人数 房间类型 房间ID  小盲注 大盲注 调用方法
	private void getRoomMaxPlayer() {
		// The table defaults to 9 seats when the extra is missing.
		s_tablePlayers = getIntent().getByteExtra("RoomMaxPlayerNums",(byte) 9);
		roomInfoRoomType = getIntent().getByteExtra("roomType", (byte) 0);
		roomInfoRoomId = getIntent().getIntExtra("roomId", 0);
		roomInfoSmallBlind = getIntent().getIntExtra("smallBlind", 0);
		roomInfoBigBlind = getIntent().getIntExtra("bigBlind", 0);
		// This is read as a byte extra, so only -128 to 127 can arrive. Only positive values are
		// written to preferences, so 0 keeps the stored choice.
		selectRoomType = getIntent().getByteExtra("selectRoomType", (byte) 0);
		if (selectRoomType > 0) {
			selectRoomTypePreferences = getSharedPreferences("selectRoomType",
					MODE_PRIVATE);
			selectRoomTypePreferences.edit().putInt("selectRoomType", selectRoomType).commit();
		}
		// Elimination rooms always use 6 seats, overriding the extra read above.
		if (isEliminationRoom()) {
			s_tablePlayers = 6;
		}
		// 设置房间详细信息（房间名 盲注）
		setRoomInfo(roomInfoRoomType, roomInfoRoomId, roomInfoSmallBlind,roomInfoBigBlind);
		
		// all happy 房间特有规则
		hasAllHappy = isAllHappyRoom();
	}

	// 设置房间详细信息（房间名 盲注）
	private void setRoomInfo(byte roomType, int roomId,int smallBlind, int bigBlind) {
		// The name stays empty when tableInfo is null. Then only a level name from the chain below
		// and the blind suffix are shown.
		String roomName = "";
		if (tableInfo != null) {
			// This chain is keyed on the field roomInfoRoomType. Type 18 prefixes the table's room
			// name with the id label, and types 10 to 15 use fixed elimination names.
			if (roomInfoRoomType == 18) {
				roomName = getString(R.string.id);
				roomName += ": " + tableInfo.getRoomName();
			} else if (roomInfoRoomType == 10) {
				roomName = getString(R.string.elimination1);
			} else if (roomInfoRoomType == 11) {
				roomName = getString(R.string.elimination2);
			} else if (roomInfoRoomType == 12) {
				roomName = getString(R.string.elimination3);
			} else if (roomInfoRoomType == 13) {
				roomName = getString(R.string.elimination4);
			} else if (roomInfoRoomType == 14) {
				roomName = getString(R.string.elimination5);
			} else if (roomInfoRoomType == 15) {
				roomName = getString(R.string.elimination6);
			} else {
				roomName = tableInfo.getRoomName();
			}
		}

		String thisRoomId;
		// One-digit ids are padded to two digits, so 7 gives "07" and 12 gives "12".
		if (roomId < 10) {
			thisRoomId = "0" + roomId;
		} else {
			thisRoomId = "" + roomId;
		}

		// This chain is keyed on the roomType argument. Types 1 to 5 replace any name built above
		// with a level label and the padded id, such as "label: 07". The blind suffix, small then
		// big blind formatted by setUnit, is always appended after.
		if (roomType == 1) {
			roomName = getString(R.string.roomlist_jackaroo);
			roomName += ": " + thisRoomId;
		} else if (roomType == 2) {
			roomName = getString(R.string.roomlist_junior);
			roomName += ": " + thisRoomId;
		} else if (roomType == 3) {
			roomName = getString(R.string.roomlist_intermediate);
			roomName += ": " + thisRoomId;
		} else if (roomType == 4) {
			roomName = getString(R.string.roomlist_senior);
			roomName += ": " + thisRoomId;
		} else if (roomType == 5) {
			roomName = getString(R.string.roomlist_fast);
			roomName += ": " + thisRoomId;
		}

		// 盲注
		roomName += "  " + getString(R.string.tableview_blind_hd)+ ": " + CommonUtils.getInstance().setUnit(smallBlind)+ "/"+ CommonUtils.getInstance().setUnit(bigBlind);

		// 显示规则
		roomInfoTv.setText(roomName);
	}
	// 设置庄家标志的显示
	private void setDealerVisible(boolean isShow) {
		if (isShow) {
			setViewVisible(dealerAnimIv);
		} else {
			setViewInVisible(dealerAnimIv);
		}
	}

	//游戏结束 隐藏动画
	private void gameEndInsibleAnim(){
		// 隐藏发牌者图片
		setSendChipAnimImageInvisible();
		// 隐藏碎筹码 图片
		setCollectChipAnimImageInvisible();
		// 隐藏 加经验的图片
		setAddExpAnimTextViewInvisible();
		// 隐藏加分的图片
		setAddMoneyAnimTextViewInvisible();
		// 隐藏庄家标志
		setDealerVisible(false);
	}
	
	//　隐藏加分的图片
	private void setAddMoneyAnimTextViewInvisible() {
		// Only seats below s_tablePlayers are touched here, so higher seat indices keep their
		// state.
		for (byte i = 0; i < s_tablePlayers; i++) {
			setViewInVisible(getAddMoney(i));
		}
	}

	// 隐藏 加经验的图片
	private void setAddExpAnimTextViewInvisible() {
		for (byte i = 0; i < s_tablePlayers; i++) {
			setViewInVisible(getAddMoney(i));
		}
	}

	// 隐藏碎筹码 图片
	private void setCollectChipAnimImageInvisible() {
		for (byte i = 0; i < s_tablePlayers; i++) {
			setViewInVisible(getCollectOrSendChipAnimLayout(i));
		}
	}

	//显示发牌者图片
	private void setSendChipAnimImageVisible() {
		// sendChipIv must be bound before this is called, as it is not checked for null.
		sendChipIv.setVisibility(View.VISIBLE);
	}

	//隐藏发牌者图片
	private void setSendChipAnimImageInvisible() {
		sendChipIv.setVisibility(View.INVISIBLE);
	}

	/**********经典模式**********/
	//隐藏自己 身份牌
	private void setOurselfPokersInvisible() {
		// Classic mode uses the first pair of own-card views. These calls need both views bound.
		userPokerOneIv.setVisibility(View.INVISIBLE);
		userPokerTwoIv.setVisibility(View.INVISIBLE);
	}

	//显示自己 身份牌
	private void setOurselfPokersVisible() {
		userPokerOneIv.setVisibility(View.VISIBLE);
		userPokerTwoIv.setVisibility(View.VISIBLE);
	}

	/**********All Happy模式**********/
	//隐藏自己 身份牌
	private void setOurselfSixSeatPokersInvisible() {
		// All Happy mode uses the second pair of views, kept apart from the classic pair.
		sixSeatUserPokerOneIv.setVisibility(View.INVISIBLE);
		sixSeatUserPokerTwoIv.setVisibility(View.INVISIBLE);
	}
	//显示自己 身份牌
	private void setOurselfSixSeatPokersVisible() {
		sixSeatUserPokerOneIv.setVisibility(View.VISIBLE);
		sixSeatUserPokerTwoIv.setVisibility(View.VISIBLE);
	}

	//刷新timer
	private void refreshTimer() {
		
		// A timer starts only when table info, a non-zero state and card info are all present.
		// Otherwise the timers are left as they are, not stopped.
		if (tableInfo == null) {
			return;
		}
		if (tableInfo.getState() == 0) {
			return;
		}
		if (cardInfo == null) {
			return;
		}
		startTimer(cardInfo.getTimerLocation());
	}

	//显示timer
	private void startTimer(byte seat) {
		// 关闭所有 定时器
		stopAllTimer();

		// The timer falls back to 20 seconds when no table info is set.
		byte second = tableInfo != null ? tableInfo.getTimeoutSecond() : 20;

		// Every timer was stopped above, so a seat outside 0 to s_tablePlayers - 1 leaves no timer
		// running.
		for (byte i = 0; i < s_tablePlayers; i++) {

			if (seat == i) {

				RectProgressView timerRes = getTimerRes(i);
				if (timerRes != null) {

					// This stays -1 without personInformation, and -1 matches no index in this
					// loop. The turn sound and the own-turn flag then stay off.
					byte thisIsMySeat = -1;
					if (personInformation != null) {
						
						thisIsMySeat = personInformation.getSeatNo();
					}
					
					if (thisIsMySeat == seat) {
						// 播放轮到你了音频
						playAnimMusic(R.raw.myturn);
					}
					//打光动画
					lightAnimation(seat);
					timerRes.setVisibility(View.VISIBLE);
					// The flag tells the timer whether the turn being counted is our own.
					timerRes.startThread(second, thisIsMySeat == seat);
				}
			}
		}

	}

	// 获取计时器
	private RectProgressView getTimerRes(byte index) {

		View playerLayout = getPlayerLayout(index);
		if (playerLayout != null) {
			// The result is null when the seat has no layout, and the caller skips the seat.
			return ((PlayerHolder) playerLayout.getTag()).timer;
		}
		return null;
	}

	/**
	 * 打光动画
	 * @param seat
	 */
	private void lightAnimation(byte seat) {

		// 灯光图布图座位位置
		View chipLayout = getChipParentLayout(seat);

		// The offsets below are chosen by this mapped seat number, not by the seat index passed
		// in.
		int tagSeat = getNewSeatNo(seat);

		float startLeft = getResources().getDimensionPixelSize(R.dimen.layx400);
		float startTop = getResources().getDimensionPixelSize(R.dimen.layy300);

		// 按座位计算灯光目标位置
		float targetLeft = (chipLayout.getLeft() + getResources().getDimensionPixelSize(R.dimen.layx120));
		float targetTop = ( chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy120));
		if (tagSeat == 0) {
			targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx50));
			targetTop = (chipLayout.getTop() - getResources().getDimensionPixelSize(R.dimen.layy170));
		}

		if (tagSeat == 1) {
			targetLeft = (chipLayout.getLeft() + getResources().getDimensionPixelSize(R.dimen.layx400));
			targetTop = (chipLayout.getTop() - getResources().getDimensionPixelSize(R.dimen.layy300));
		}

		if (tagSeat == 2) {
			targetLeft = (chipLayout.getLeft() + getResources().getDimensionPixelSize(R.dimen.layx500));
			targetTop = (chipLayout.getTop() - getResources().getDimensionPixelSize(R.dimen.layy50));
		}

		if (tagSeat == 3) {
			targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx20));
			targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy50));
		}

		if (tagSeat == 4) {
			targetLeft = (chipLayout.getLeft() + getResources().getDimensionPixelSize(R.dimen.layx120));
			targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy180));
		}

		if (tagSeat == 5) {
			if (s_tablePlayers == 6) {
				targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx80));

				targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy120));
			} else {
				targetLeft = (chipLayout.getLeft() + getResources().getDimensionPixelSize(R.dimen.layx80));
				targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy120));
			}
		}

		if (tagSeat == 6) {
			if (s_tablePlayers == 6) {
				targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx20));
				targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy20));
			} else {
				targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx80));
				targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy120));
			}
		}

		if (tagSeat == 7) {
			if (s_tablePlayers == 6) {
				targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx50));

				targetTop = (chipLayout.getTop() - getResources().getDimensionPixelSize(R.dimen.layy80));
			} else {

				targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx20));
				targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy20));
			}
		}

		if (tagSeat == 8) {
			targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx50));
			targetTop = (chipLayout.getTop() - getResources().getDimensionPixelSize(R.dimen.layy80));
		}

		// The light view is looked up again on every call.
		lightImg = (ImageView) findViewById(R.id.light_img);

		setViewBg(lightImg, R.drawable.light_img,
				getResources().getDimensionPixelSize(R.dimen.layx90),
				getResources().getDimensionPixelSize(R.dimen.layy300));
		setViewVisible(lightImg);
		//获取旋转角度
		RaisedLight rl = new RaisedLight();
			// The angle is measured from the fixed start point (layx400, layy300), through the
			// light's pivot (its left plus layx155, its top plus layy120), to the target. getLeft
			// and getTop read 0 until the view has been laid out.
			float angle = rl.turnAngle(startLeft, startTop, lightImg.getLeft() +  getResources().getDimensionPixelSize(R.dimen.layx155),
					lightImg.getTop() +  getResources().getDimensionPixelSize(R.dimen.layy120), targetLeft, targetTop);
			// An angle over 180 becomes the equal negative turn, so 270 becomes -(360 - 270) =
			// -90. The running animation is cleared first, and a positive start angle is reset to
			// 0 before the reverse turn.
			if (angle > 180) {
			lightImg.clearAnimation();
			setViewInVisible(lightImg);
			angle = -(360 - angle);
			if (initAngle > 0) {
				initAngle = 0;
			}
		}
		//打光动画
		setViewVisible(lightImg);
		rl.animation(initAngle,angle, lightImg);	
		// The next call starts from the angle this one ends at, so the light turns on from the
		// last seat instead of from rest.
		initAngle = angle;
	}

	/**
	 * 根据当前操作信息刷新按钮面板
	 */
	private void refreshButtonPanel() {
		if (tableInfo == null) {
			return;
		}
		playerActionInfo = this.tableInfo.getActionInfo();
		if (playerActionInfo == null) {
			// A missing action or action type 0 both count as "not your turn" (state 7).
			switchButtonStatus(7);
			return;
		}
		byte actionType = playerActionInfo.getPlayerActionType();
		if (actionType == 0) {
			switchButtonStatus(7);
			return;
		}
		switchButtonStatus(actionType);
		if (actionType == 1 || actionType == 2 || actionType == 3
				|| actionType == 4) {
			boolean inGame = isInGame;
		}
	}

	private void setStopChipInTutorialAnim() {
		// isFirstChipin makes this run once. After it, setFirstChipInTutorial never starts the
		// pulse again.
		if (isFirstChipin) {
			isFirstChipin = false;
			ImageView iv = (ImageView) this.findViewById(R.id.table_tutorial_iv);
			iv.clearAnimation();
			iv.setBackgroundResource(0);
		}
	}

	private void setFirstChipInTutorial() {
		if (personInformation == null) {
			return;
		}
		ImageView iv = null;
		// The tutorial pulse is only for players below level 3, and only until the first raise. It
		// fades between alpha 1.0 and 0.1 every 250 ms, reversing forever until stopped.
		if (isFirstChipin && personInformation.getLevel() < 3) {
			iv = (ImageView) this.findViewById(R.id.table_tutorial_iv);
			iv.setBackgroundResource(R.drawable.tutorial_chip_bg);
			Animation alpha = getAlphaAnimation(true, null, 250L,
					1.0f, 0.1f);
			alpha.setRepeatCount(Animation.INFINITE);
			alpha.setRepeatMode(Animation.REVERSE);
			iv.startAnimation(alpha);
			// Stops the pulse after 5 seconds if the player has not raised by then.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setStopChipInTutorialAnim();
				}
			}, 5000);
		}
	}

	private String getChoiceStatusBet() {
		int followValue = 0;
		if (tableInfo == null) {
			return "";
		}
		playerActionInfo = this.tableInfo.getActionInfo();
		if (playerActionInfo == null) {
			return "";
		}
		followValue = playerActionInfo.getFollowValue();
		// A follow value of zero or less gives "", the same as having no action info.
		if (followValue <= 0) {
			return "";
		}
		return CommonUtils.getInstance().setUnit(followValue);
	}

	private void setChoiceStatus() {
		// When the amount to follow changes, the auto-follow tick is cleared, so a tick made for
		// one amount is not applied to a different one. keepBet starts as "", so the first
		// non-empty amount also clears it.
		if (!keepBet.equals(getChoiceStatusBet())) {
			keepBet = getChoiceStatusBet();
			m_bAutoFollow = false;
			tableChoiceTwoCb.setChecked(m_bAutoFollow);
		}
		if (personInformation != null && personInformation.getSitdown()) {
			resetChoiceButtonEnable();
		}
		tableChoiceBtnLinear.setVisibility(View.VISIBLE);
		tableChoiceCbLinear.setVisibility(View.INVISIBLE);
		allHappyButton.setVisibility(View.INVISIBLE);
	}

	private void setAutoChoiceStatus() {
		if (!keepBet.equals(getChoiceStatusBet())) {
			keepBet = getChoiceStatusBet();
			m_bAutoFollow = false;
			tableChoiceTwoCb.setChecked(m_bAutoFollow);
		}
		tableChoiceBtnLinear.setVisibility(View.INVISIBLE);
		tableChoiceCbLinear.setVisibility(View.VISIBLE);
		allHappyButton.setVisibility(View.INVISIBLE);
	}

	private void showAllHappy() {
		allHappyButton.setVisibility(View.VISIBLE);
		tableChoiceBtnLinear.setVisibility(View.INVISIBLE);
		tableChoiceCbLinear.setVisibility(View.INVISIBLE);
	}

	private void setStatusOne() {
		setChoiceStatus();
		tableChoiceOneBtn.setText(this.getString(R.string.status_fold));
		tableChoiceTwoBtn.setText(this.getString(R.string.status_check));
		tableChoiceThreeBtn.setText(this.getString(R.string.status_raise));
	}

	private void setStatusTwo() {
		setChoiceStatus();
		tableChoiceOneBtn.setText(this.getString(R.string.status_fold));
		tableChoiceTwoBtn.setText(this.getString(R.string.status_follow2,
				getChoiceStatusBet()));
		tableChoiceThreeBtn.setText(this.getString(R.string.status_raise));
	}

	private void setStatusThree() {
		setChoiceStatus();
		tableChoiceOneBtn.setText(this.getString(R.string.status_fold));
		tableChoiceTwoBtn.setText(this.getString(R.string.status_follow2,
				getChoiceStatusBet()));
		// Raising is shown but disabled in this state: the click listener is removed and the
		// background is drawn at alpha 127 of 255.
		tableChoiceThreeBtn.setOnClickListener(null);
		tableChoiceThreeBtn
				.setBackgroundDrawable(getHalfSizeDrawable(R.drawable.table_choice_btn_bg));
		tableChoiceThreeBtn.getBackground().setAlpha(Half_Transparentcy);
		tableChoiceThreeBtn.setTextColor(mResources
				.getColor(R.color.table_white_transparent_color));
		tableChoiceThreeBtn.setText(this.getString(R.string.status_raise));
	}

	private void setStatusFour() {
		setChoiceStatus();
		tableChoiceOneBtn.setText(this.getString(R.string.status_fold));
		tableChoiceTwoBtn.setText(this.getString(R.string.status_follow2,
				getChoiceStatusBet()));
		tableChoiceThreeBtn.setText(this.getString(R.string.status_allin));
	}

	private void setStatusAutoFive() {
		setAutoChoiceStatus();
		tableChoiceOneCb.setText(this.getString(R.string.status_check_fold));
		tableChoiceTwoCb.setText(this.getString(R.string.status_follow2,
				getChoiceStatusBet()));
		tableChoiceThreeCb.setText(this.getString(R.string.status_follow_any));
	}

	private void setStatusAutoSix() {
		setAutoChoiceStatus();
		tableChoiceOneCb.setText(this.getString(R.string.status_check_fold));
		tableChoiceTwoCb.setText(this.getString(R.string.status_auto));
		tableChoiceThreeCb.setText(this.getString(R.string.status_follow_any));
	}

	private void setStatusNull() {
		// Reuses the state 1 labels only so the greyed-out panel keeps the same layout.
		setStatusOne();// 相对于灰色显示
		setChoiceButtonNotEnable();
	}

	/**
	 * 选择按钮状态设定
	 * 
	 * @param controlStatus
	 */
	private void switchButtonStatus(int controlStatus) {
		// Any state change first hides a raise slider left open from an earlier raise.
		setRaiseSeekBarInvisible();
		// States 1 to 4 show action buttons for the player's own turn, 5 and 6 show pre-action
		// checkboxes, and 7 is used when it is not the player's turn.
		switch (controlStatus) {
		case 1:
			setFirstChipInTutorial();
			setStatusOne();
			setAutoChip(controlStatus);
			closeAllDialog();
			chatEt.setVisibility(View.GONE);
			tableChoiceOneBtn.setOnClickListener(m_lOnAbandonCardClickListener);
			tableChoiceTwoBtn.setOnClickListener(m_lOnLookCardClickListener);
			tableChoiceThreeBtn.setOnClickListener(m_lOnAddDownClickListener);
			break;
		case 2:
			setFirstChipInTutorial();
			setStatusTwo();
			setAutoChip(controlStatus);
			closeAllDialog();
			chatEt.setVisibility(View.GONE);
			tableChoiceOneBtn.setOnClickListener(m_lOnAbandonCardClickListener);
			tableChoiceTwoBtn.setOnClickListener(m_lOnFollowDownClickListener);
			tableChoiceThreeBtn.setOnClickListener(m_lOnAddDownClickListener);
			break;
		case 3:
			setFirstChipInTutorial();
			setStatusThree();
			setAutoChip(controlStatus);
			closeAllDialog();
			chatEt.setVisibility(View.VISIBLE);
			tableChoiceOneBtn.setOnClickListener(m_lOnAbandonCardClickListener);
			tableChoiceTwoBtn.setOnClickListener(m_lOnFollowDownClickListener);
			tableChoiceThreeBtn.setOnClickListener(null);
			break;
		case 4:
			setFirstChipInTutorial();
			setStatusFour();
			setAutoChip(controlStatus);
			closeAllDialog();
			chatEt.setVisibility(View.VISIBLE);
			tableChoiceOneBtn.setOnClickListener(m_lOnAbandonCardClickListener);
			tableChoiceTwoBtn.setOnClickListener(m_lOnFollowDownClickListener);
			tableChoiceThreeBtn.setOnClickListener(m_lOnAllDownClickListener);
			break;
		case 5:
			setStatusAutoFive();
			chatEt.setVisibility(View.VISIBLE);
			tableChoiceOneCb
					.setOnCheckedChangeListener(m_lOnLookOrAbandonChangeListener);
			tableChoiceTwoCb
					.setOnCheckedChangeListener(m_lOnAutoFollowChangeListener);
			tableChoiceThreeCb
					.setOnCheckedChangeListener(m_lOnFollowAnyChangeListener);
			break;
		case 6:
			setStatusAutoSix();
			chatEt.setVisibility(View.VISIBLE);
			tableChoiceOneCb
					.setOnCheckedChangeListener(m_lOnLookOrAbandonChangeListener);
			tableChoiceTwoCb
					.setOnCheckedChangeListener(m_lOnAutoLookChangeListener);
			tableChoiceThreeCb
					.setOnCheckedChangeListener(m_lOnFollowAnyChangeListener);
			break;
		case 7:// 未轮到操作.
			// The all-happy button replaces the panel only for a seated player when hasAllHappy is
			// set.
			if (hasAllHappy && personInformation != null
					&& personInformation.getSitdown()) {
				showAllHappy();
			} else {
				setStatusNull();
			}
			chatEt.setVisibility(View.VISIBLE);
			tableChoiceOneBtn.setOnClickListener(null);
			tableChoiceTwoBtn.setOnClickListener(null);
			tableChoiceThreeBtn.setOnClickListener(null);
			break;
		}
	}

	/**
	 * 加注操作, 显示加注滑动条
	 */
	private void addChip() {
		mIsQuickChip = false;
		setStopChipInTutorialAnim();
		if (tableInfo == null) {
			return;
		}
		playerActionInfo = this.tableInfo.getActionInfo();
		if (playerActionInfo == null) {
			return;
		}
		if (mIVAllin == null || mVerticalSeekBar == null) {
			return;
		}

		mVerticalSeekBar
				.setOnSeekBarChangeListener(this.mAddChipSeekBarChangeListener);

		// 获取到加注的最小值
		int m_limiteLow = playerActionInfo.getRaiseLowValue();

		// 获取到加注的最大值
		int m_limiteHigh = playerActionInfo.getRaiseHighValue();

		// 最大与最小的差值除以大盲注, 用于设定SEEKBAR 的最大max值
		int jinzhi = (m_limiteHigh - m_limiteLow) % bigBlind > 0 ? (m_limiteHigh - m_limiteLow)
				/ bigBlind + 1 : (m_limiteHigh - m_limiteLow) / bigBlind;
		mVerticalSeekBar.setMax(jinzhi);

		// 设定默认值 根据当前滑块值
		int curValue = mVerticalSeekBar.getProgress() + chipBlindValue;

		curValue = (curValue > jinzhi ? jinzhi : curValue);
		mVerticalSeekBar.setProgress(curValue);

		// The raise is the minimum plus one big blind per step, capped at the maximum. In the
		// example, step 6 gives 200 + 6 * 150 = 1100, which is capped to 1000.
		raiseChipValue = m_limiteLow + curValue * bigBlind;
		if (raiseChipValue > m_limiteHigh) {
			raiseChipValue = m_limiteHigh;
		}

		setViewVisible(mConvertSeekBarAddValue);

		tableChoiceThreeBtn.setText(this.getString(R.string.sure));

		tableChoiceThreeBtn.setOnClickListener(onConfirmRaiseClickListener);

		// 判断是不是AllIn
		TablePlayer m_player = tableInfo.getMyPlayer();

		if (m_player != null && mIVAllin != null) {
			// All-in means raising to the chips in hand plus chips already put in this hand.
			// Example: bankroll 800 plus 200 in gives 1000, so a raise of exactly 1000 shows the
			// all-in marker.
			int total = m_player.getBankRoll() + m_player.getTotalChipInValue();
			if (raiseChipValue == total) {

				if (null != mIVAllin) {
					mIVAllin.setVisibility(View.VISIBLE);
				}
			} else {

				if (null != mIVAllin) {
					mIVAllin.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private void setRaiseSeekBarInvisible() {
		setViewInVisible(mConvertSeekBarAddValue);
		if (toast != null) {
			toast.destroyFloatView();
		}
	}

	private void setAutoChip(int curStatus) {
		// The ticked auto options are acted on before they are cleared, so each tick fires at most
		// once and never carries into the next turn.
		this.autoChip(curStatus);
		this.resetBooleanAutoChip();
		this.resetCheckBox();
	}

	/**
	 * 重置3个复选框的非自动筹码状态
	 */
	protected void resetCheckBox() {

		tableChoiceOneCb.setChecked(false);
		tableChoiceTwoCb.setChecked(false);
		tableChoiceThreeCb.setChecked(false);
	}

	/**
	 * 重置自动筹码的状态
	 */
	protected void resetBooleanAutoChip() {

		m_bLookOrAbandon = false;
		m_bAutoLookCard = false;
		m_bAutoFollow = false;
		m_bFollowAny = false;
	}

	/**
	 * 自动操作处理: 根据已勾选的自动选项和当前状态自动下注
	 * 
	 * @param curStatus
	 */
	protected void autoChip(int curStatus) {

		// The options are checked in a fixed priority. The first one set returns, even when the
		// state sends nothing, so lower options are never tried in the same call.
		if (m_bLookOrAbandon) {
			// State 1 sends action code 3 and every other state sends code 2.
			if (curStatus == 1) {
				setChoiceButtonNotEnable();
				stopAllTimer();
				Game.getSocketService().chipIn((byte) 3, 0);
			} else {
				setChoiceButtonNotEnable();
				stopAllTimer();
				Game.getSocketService().chipIn((byte) 2, 0);
			}
			return;
		}
		if (m_bAutoLookCard) {
			if (curStatus == 1) {
				setChoiceButtonNotEnable();
				stopAllTimer();
				Game.getSocketService().chipIn((byte) 3, 0);
			}
			return;
		}
		if (m_bAutoFollow) {
			if (curStatus == 2 || curStatus == 3 || curStatus == 4) {
				setChoiceButtonNotEnable();
				stopAllTimer();
				Game.getSocketService().chipIn((byte) 1, 0);
			}
			return;
		}
		if (m_bFollowAny) {
			if (curStatus == 2 || curStatus == 3 || curStatus == 4) {
				setChoiceButtonNotEnable();
				stopAllTimer();
				Game.getSocketService().chipIn((byte) 1, 0);
			}
			return;
		}
	}

	/**
	 * 刷新底池
	 */
	private void refreshAwardInfo() {
		if (tableInfo == null) {
			setallPotINVisible();
		} else {
			long allPotValue = this.tableInfo.getAllPotValue();
			// A zero pot hides the pot area instead of showing 0.
			if (allPotValue == 0L) {
				setallPotINVisible();
			} else {
				setViewVisible(mPotParent);
				setViewBg(mIvPotDrawable, CommonResources.getInstance()
						.getPotDrawableRes(allPotValue), mResources
						.getDimensionPixelSize(R.dimen.layy28), mResources
						.getDimensionPixelSize(R.dimen.layy33));
				mTvPotValue
						.setText(CommonUtils.getInstance().setUnit(allPotValue));
			}
		}
	}

	/**
	 * 隐藏底池
	 */
	private void setallPotINVisible() {
		setViewInVisible(mPotParent);
	}

	private void setViewInVisible(View view) {
		if (view == null) {
			return;
		}
		// Only a VISIBLE view is changed. A GONE view stays GONE. INVISIBLE keeps the view's
		// layout space.
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	private void setViewVisible(View view) {
		if (view == null) {
			return;
		}
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 开奖
	 */
	private void refreshOpenCard() {
		if (tableInfo == null) {
			showOpenPoker(null);
		} else {
			showOpenPoker(tableInfo.getOpenPoker());
		}
	}

	/**
	 * 将开奖牌显示到界面上
	 * 
	 * @param openPoker
	 */
	private void showOpenPoker(ArrayList<Byte> openPoker) {
		ImageView seatOpenImage = null;
		int id = 0;
		if (openPoker != null && openPoker.size() > 0) {
			int openSize = openPoker.size();
			for (int i = 0; i < openSize; i++) {
				id = CommonResources.getInstance().getPokerResId(
						openPoker.get(i).byteValue());
				// Only five board slots exist. Indexes past 4 get null and are skipped.
				seatOpenImage = getOpenPokerSeat(i);
				setViewVisible(seatOpenImage);
				if (seatOpenImage != null) {
					setViewBg(seatOpenImage, id, this.getResources()
							.getDimensionPixelSize(R.dimen.layx55), this
							.getResources().getDimensionPixelSize(
									R.dimen.layy74));
				}
			}
		} else {
			// With no board cards, all five slots are hidden and their images dropped.
			for (int i = 0; i < 5; i++) {
				seatOpenImage = getOpenPokerSeat(i);
				setViewInVisible(seatOpenImage);
				if (seatOpenImage != null) {
					seatOpenImage.setBackgroundDrawable(null);
				}
			}
		}
	}

	private ImageView getOpenPokerSeat(int index) {
		ImageView seatOpenImage = null;
		switch (index) {
		case 0:
			seatOpenImage = openPoker1;
			break;
		case 1:
			seatOpenImage = openPoker2;
			break;
		case 2:
			seatOpenImage = openPoker3;
			break;
		case 3:
			seatOpenImage = openPoker4;
			break;
		case 4:
			seatOpenImage = openPoker5;
			break;
		}
		return seatOpenImage;
	}

	/**
	 * 将所有用户牌在其座位上消失
	 */
	private void setAllUsersmallPokerDismiss() {
		for (byte i = 0; i < s_tablePlayers; i++) {
			setSmallPokerdismiss(i);
		}
	}

	/**
	 * 隐藏该座位上的两张小牌
	 * 
	 * @param position
	 */
	private void setSmallPokerdismiss(byte position) {
		ImageView cardUserLeft = getSmallPokerLeftLayout(position);
		ImageView cardUserRight = getSmallPokerRightLayout(position);

		setViewInVisible(cardUserLeft);
		setViewInVisible(cardUserRight);
	}

	/**
	 * 设置庄家图标位置
	 */
	private void setBankerShow() {
		if (tableInfo == null) {
			return;
		}
		if (cardInfo == null) {
			// Seat -1 matches no index, so every dealer icon is hidden.
			this.setBankerSeat((byte) -1);
			return;
		}
		final byte typeid = cardInfo.getDealerPlace();

		setDealerVisible(true);

		int bankerSeat = getBankerSeatId(typeid);

		ImageView preView = (ImageView) this.findViewById(this
				.getBankerSeatId((byte) preDealer));
		ImageView curView = (ImageView) this.findViewById(bankerSeat);
		if (preView == null || curView == null) {
			return;
		}

		// Slides the moving icon from the previous dealer seat to the new one. The static icon is
		// hidden while it moves and is shown at the new seat when the animation ends.
		dealerAnimIv.startAnimation(this.getTranslateAnimation(true, new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				setDealerVisible(false);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setBankerSeat(typeid);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

		}, 250L, preView.getLeft(), curView.getLeft(), preView.getTop(), curView
				.getTop()));

		// preDealer is updated straight away rather than at animation end, so the next move starts
		// from this dealer seat.
		preDealer = typeid;
	}

	/**
	 * 设置出来的Dealer图标出来
	 * 
	 * @param typeid
	 */
	private void setBankerSeat(byte typeid) {
		for (byte i = 0; i < s_tablePlayers; i++) {
			int id = getBankerSeatId(i);
			if (id == 0) {
				continue;
			}
			ImageView iv = (ImageView) this.findViewById(id);
			if (iv != null) {
				if (typeid == i) {
					iv.setVisibility(View.VISIBLE);
				} else {
					iv.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private int getBankerSeatId(byte i) {
		int id = 0;
		int newPosition = getNewSeatNo(i);
		switch (newPosition) {
		case 0:
			id = R.id.table_button_clockwise_one;
			break;
		case 1:
			id = R.id.table_button_clockwise_two;
			break;
		case 2:
			id = R.id.table_button_clockwise_three;
			break;
		case 3:
			id = R.id.table_button_clockwise_four;
			break;
		case 4:
			id = R.id.table_button_clockwise_five;
			break;
		case 5:
			// A 6-seat table maps display positions 5 to 7 onto the seventh to ninth button views,
			// so the sixth view is not used.
			if (s_tablePlayers == 6)
				id = R.id.table_button_clockwise_seven;
			else
				id = R.id.table_button_clockwise_six;
			break;
		case 6:
			if (s_tablePlayers == 6)
				id = R.id.table_button_clockwise_eight;
			else
				id = R.id.table_button_clockwise_seven;
			break;
		case 7:
			if (s_tablePlayers == 6)
				id = R.id.table_button_clockwise_nine;
			else
				id = R.id.table_button_clockwise_eight;
			break;
		case 8:
			id = R.id.table_button_clockwise_nine;
			break;
		}
		// Returns 0 for any position outside 0 to 8. setBankerSeat skips such seats.
		return id;
	}

	/**
	 * 刷新所有玩家信息
	 */
	private void refreshAllPlayerInfo() {
		if (tableInfo == null) {
			return;
		}
		hashPlayer = tableInfo.getPlayers();
		if (hashPlayer == null || hashPlayer.size() == 0) {
			// With no player map, every seat is drawn empty in review mode.
			for (byte i = 0; i < s_tablePlayers; i++) {
				setPlayerShow(i, true, null);
			}
		} else {
			// Seats are drawn in review mode when the player is not sitting down or no personal
			// info is loaded.
			boolean isReview = true;
			if (personInformation != null) {
				isReview = !personInformation.getSitdown();
			}
			for (byte i = 0; i < s_tablePlayers; i++) {
				// Keys are boxed as Byte here, so the map must be keyed by Byte for lookups to
				// hit.
				TablePlayer player = hashPlayer.get(i);
				if (player == null) {
					setPlayerShow(i, isReview, null);
				} else {
					setPlayerShow(i, isReview, player);
				}
			}
		}
	}

	// Seat offset that rotates the table so the seated user is drawn in the middle seat
    private byte getPersonSeatDistance() {
    	// Whenever the table, the user or the seated player can't be resolved, the cached distance
    	// is returned unchanged, so the last rotation stays in effect.
    	if(tableInfo == null){
    		return distance;
    	}
    	if(personInformation == null){
    		return distance;
    	}
    	final int thatUserId = personInformation.getUserId();
    	if (thatUserId == 0){
        	return distance;
    	}
    	final TablePlayer player =
    			tableInfo.getPlayer(thatUserId);
    	if(player == null){
        	return distance;
    	}
    	// The distance is recomputed only while the user is seated; after standing up, the
    	// previous offset keeps applying. Example: if getMiddleNo() returns 4 and the user sits in
    	// seat 1, the distance is 3.
    	if(personInformation.getSitdown()){
    		byte thatUserNo = player.getSeatNo();
    		distance = (byte)(getMiddleNo() - thatUserNo);
    	}
    	return distance;
    }

	private void setAllPlayersFoldInvisible() {
		for (int i = 0; i < s_tablePlayers; i++) {
			setPlayerFoldVisible((byte) i, false);
		}
	}

	private void setPlayerFoldVisible(byte seatNo, boolean flag) {
		final View layout = getPlayerLayout(seatNo);
		if (layout == null){
			return;
		}
	}
	
	/**
	 * Redraws one seat. A null player gives an empty seat, a sit-down button or the closed image.
	 * Otherwise it sets the name or status, bankroll, card visibility, dimming and bet stack. If
	 * any looked-up view is null it returns early, leaving the seat only partly updated.
	 */
	private void setPlayerShow(byte seatNo, Boolean bSitdown, TablePlayer player) {
		final ImageView chipDrawable = getChipDrawable(seatNo);
		final View chipParentLayout = getChipParentLayout(seatNo);
		final TextView chipLayout = getChipLayout(seatNo);
		final View playerLayout = getPlayerLayout(seatNo);
		setViewVisible(playerLayout);
		
		ImageView playerGiftLayout = getPlayerGiftLayout(seatNo);
		if (chipLayout == null || playerLayout == null || chipParentLayout == null || chipDrawable == null) return;

		final View nickNameLayout = ((PlayerHolder)playerLayout.getTag()).playerLayout;
		final View sitdown = ((PlayerHolder)playerLayout.getTag()).sitdown;
		if (nickNameLayout == null || sitdown == null)	return;
		final ImageButton photo = ((PlayerHolder)playerLayout.getTag()).photo;
		final TextView nickName = ((PlayerHolder)playerLayout.getTag()).nickName;
		final TextView chip = ((PlayerHolder)playerLayout.getTag()).chip;
		final ImageView leftPoker = ((PlayerHolder)playerLayout.getTag()).handlerPoker1;
		final ImageView rightPoker = ((PlayerHolder)playerLayout.getTag()).handlerPoker2;
		final ImageView smallPokerLeftLayout = getSmallPokerLeftLayout(seatNo);
		final ImageView smallPokerRightLayout = getSmallPokerRightLayout(seatNo);
		if (photo == null || nickName == null || chip == null || chipLayout == null
			|| leftPoker == null || rightPoker == null)	return;
		// Both hole-card views are hidden first. Only the user's own seat gets them back, through
		// setHandlerPokerShow.
		setViewInVisible(leftPoker);
		setViewInVisible(rightPoker);
	    // Once an elimination has started, an empty seat shows the closed image instead of a
	    // sit-down button, whatever bSitdown says.
	    if (player == null) {
	        if(bSitdown){
            		if(isEliminationRoom() && eliminationInfos.isEliminationStart()){
            			setViewVisible(nickNameLayout);
            			setViewInVisible(playerGiftLayout);
            			setViewInVisible(nickName);
            			setViewInVisible(chip);
            			setViewInVisible(smallPokerLeftLayout);
            			setViewInVisible(smallPokerRightLayout);
            			setViewInVisible(chipParentLayout);
            			setViewVisible(photo);
            			photo.setImageResource(R.drawable.elimination_close);
            		}else{
            			setViewInVisible(playerGiftLayout);
            			setViewInVisible(nickNameLayout);
            			setViewVisible(sitdown);
        	        	// The sit-down listener receives the seat number as a string tag.
        	        	sitdown.setTag(""+ seatNo);
        	        	sitdown.setOnClickListener(m_lOnSitDownClickListener);
            		}
            		
		            // Championship and weekly tournament rooms never offer a sit-down button, even
		            // on an empty seat.
		            if (isChampionshipRoom() || isWeeklyTournamentRoom()) {
		                setViewInVisible(sitdown);
		            }
	        }else{
            	if(isEliminationRoom() && eliminationInfos.isEliminationStart()){
            		setViewVisible(nickNameLayout);
            		setViewInVisible(playerGiftLayout);
            		setViewInVisible(nickName);
        			setViewInVisible(chip);
        			setViewInVisible(smallPokerLeftLayout);
        			setViewInVisible(smallPokerRightLayout);
        			setViewInVisible(chipParentLayout);
        			setViewVisible(photo);
        			photo.setImageResource(R.drawable.elimination_close);
            	}else {
	        		setViewInVisible(sitdown);
	        		setViewInVisible(nickNameLayout);
	        		setViewInVisible(playerGiftLayout);
            	}
	        }
	        // An empty seat never shows a bet stack or small cards.
	        setViewInVisible(chipParentLayout);
	        setSmallAndOwnPokerDismiss(seatNo);
	        return;
	    }else {
	        setViewVisible(playerGiftLayout);
	        setViewVisible(nickNameLayout);
	        setViewInVisible(sitdown);
	    }
	    int playerChip = player.getTotalChipInValue();
	    int playerBankRoll = player.getBankRoll();
	    byte playerStatus = player.getStatus();
	    String playerName = player.getUserName();
	    if (playerName == null || playerName.length() == 0){
	        playerName = "";
	    }
	    // Status 104 keeps the user name. Any other status that has a mapped string shows that
	    // string in place of the name.
	    if ( playerStatus != 104 ) {
	        int statusStrId = CommonResources.getInstance().getPlayerStatusResId(playerStatus);
	        if (statusStrId != 0) {
	            playerName = getString(statusStrId);
	        }
	    }
	    
	    
	    // The bankroll goes in the seat's own chip text; the current bet is shown separately
	    // below.
	    chip.setText("" + CommonUtils.getInstance().setUnit(playerBankRoll));
	    nickName.setText(playerName);
	    // Status 4. On the user's own seat the discard count rises by one on every redraw that
	    // sees this status, and the small cards are hidden. Other seats show the small cards.
	    // Either way the seat is then dimmed.
	    if (playerStatus == 4){
	    	if(personInformation != null && personInformation.getSeatNo() == player.getSeatNo()){
	    		personInformation.setDiscard(personInformation.getDiscard() + 1);
	    		setUserPokerDime();
	    		setViewInVisible(smallPokerLeftLayout);
	    		setViewInVisible(smallPokerRightLayout);
	    		setHandlerPokerShow(seatNo);
	        }else{
	        	setViewVisible(smallPokerLeftLayout);
		    	setViewVisible(smallPokerRightLayout);
	        }
	    	// 127 out of the 0..255 drawable alpha range gives roughly half opacity.
	    	smallPokerLeftLayout.getBackground().setAlpha(Half_Transparentcy);
	    	smallPokerRightLayout.getBackground().setAlpha(Half_Transparentcy);
	    	nickNameLayout.getBackground().setAlpha(Half_Transparentcy);
	    	photo.getDrawable().setAlpha(Half_Transparentcy);
	    	chip.setTextColor(mResources.getColor(R.color.table_portrait_chip_transparent_color));
	    	nickName.setTextColor(mResources.getColor(R.color.table_white_transparent_color));
	    }else if(playerStatus == 0){
	    		if(isEliminationRoom() && !eliminationInfos.isEliminationStart()){
	    			waitNextTipView.setVisibility(View.VISIBLE);
	    		}
		    	if(personInformation != null && personInformation.getSeatNo() == player.getSeatNo()){
		    		if(!isEliminationRoom() && !isChampionshipRoom())
		    			CommonTools.showHintShort(TableView.this, getString(R.string.status_wait_next));
		    		setUserPokerDime();
		        }
		    	setViewInVisible(smallPokerLeftLayout);
		    	setViewInVisible(smallPokerRightLayout);
		    	nickNameLayout.getBackground().setAlpha(Half_Transparentcy);
		    	// An exception while dimming the photo is swallowed, so the text colours below are
		    	// still applied.
		    	try {
		    	    photo.getDrawable().setAlpha(Half_Transparentcy);
		    	} catch (Exception e) {}
		    	chip.setTextColor(mResources.getColor(R.color.table_portrait_chip_transparent_color));
		    	nickName.setTextColor(mResources.getColor(R.color.table_white_transparent_color));
	    }else{
	    	if(personInformation != null && personInformation.getSeatNo() == player.getSeatNo()){
	    		setViewInVisible(smallPokerLeftLayout);
	    		setViewInVisible(smallPokerRightLayout);
	    		setHandlerPokerShow(seatNo);
	        }else{
	        	setViewVisible(smallPokerLeftLayout);
		    	setViewVisible(smallPokerRightLayout);
	        }
	    	resetFoldPlayer(seatNo);
	    }
	    
	    // The bet stack shows only for a positive amount; zero or a negative value hides it.
	    if (playerChip > 0) {
	    	chipParentLayout.setVisibility(View.VISIBLE);
	    	long playerChipValue = playerChip;
	    	chipLayout.setText("" + CommonUtils.getInstance().setUnit(playerChipValue));
	    	setViewBg(chipDrawable, CommonResources.getInstance()
	    			.getChipDrawableRes(playerChipValue),
	    			getResources().getDimensionPixelSize(R.dimen.layy23),
	    			getResources().getDimensionPixelSize(R.dimen.layy24));
	    } else {
	    	chipParentLayout.setVisibility(View.INVISIBLE);
	    }
	    // The tags carry the player for the info and gift click listeners.
	    photo.setTag(player);
	    photo.setOnClickListener(mPlayerInfoClickListener);
	    playerGiftLayout.setTag(player);
	    playerGiftLayout.setOnClickListener(mGiftListener);
	    
	    // Every seat redraw also hides the send-chip image and the collect-chip animation images.
	    this.setViewInVisible(this.sendChipIv);
	    this.setCollectChipAnimImageInvisible();
	}

	/**
	 * Shows the user's two hole cards, using the *1 pair of views on 6-seat tables. If both views
	 * already have a background, they are just made visible without reloading.
	 */
	private void setHandlerPokerShow(byte seatNo){
		if(tableInfo == null) return;
		if(s_tablePlayers == 6){
			if(sixSeatUserPokerOneIv.getBackground() != null && sixSeatUserPokerTwoIv.getBackground() != null){
				setOurselfSixSeatPokersVisible();
				return;
			}
		}else{
			if(userPokerOneIv.getBackground() != null && userPokerTwoIv.getBackground() != null){
				setOurselfPokersVisible();
				return;
			}
		}
		if(cardInfo == null) return;
	    byte cardId1, cardId2;
	    cardId1 = cardInfo.getUnderCard0();
		cardId2 = cardInfo.getUnderCard1();
		
		// A zero id for either card stops here and leaves the views as they were.
		if (cardId1 == 0 || cardId2 == 0) {
	        return ;
	    }
	    int cardUrl1, cardUrl2;
	    cardUrl1 = CommonResources.getInstance().getPokerResId(cardId1);
	    cardUrl2 = CommonResources.getInstance().getPokerResId(cardId2);
	    if(s_tablePlayers == 6){
	    	setViewBg(sixSeatUserPokerOneIv, cardUrl1, 
					getResources().getDimensionPixelSize(R.dimen.layx55),
					getResources().getDimensionPixelSize(R.dimen.layy77));
			Bitmap bitmap2 = getMemoryBitmap(cardUrl2, 
					mResources.getDimensionPixelSize(R.dimen.layx55),
					mResources.getDimensionPixelSize(R.dimen.layy77));
	    	// The second card is rotated by 15 before being set as the background.
	    	sixSeatUserPokerTwoIv.setBackgroundDrawable(CommonResources.getInstance().getRotateDrawable(bitmap2, 15));
	    }else{
	    	setViewBg(userPokerOneIv, cardUrl1, 
					getResources().getDimensionPixelSize(R.dimen.layx55),
					getResources().getDimensionPixelSize(R.dimen.layy77));
			Bitmap bitmap2 = getMemoryBitmap(cardUrl2, 
					mResources.getDimensionPixelSize(R.dimen.layx55),
					mResources.getDimensionPixelSize(R.dimen.layy77));
	    	userPokerTwoIv.setBackgroundDrawable(CommonResources.getInstance().getRotateDrawable(bitmap2, 15));
	    }
    	ImageView smallPokerLeftLayout = getSmallPokerLeftLayout(seatNo);
		ImageView smallPokerRightLayout = getSmallPokerRightLayout(seatNo);
		setViewInVisible(smallPokerLeftLayout);
		setViewInVisible(smallPokerRightLayout);
		// Both pairs of card views are made visible here, whatever the table size.
		setOurselfPokersVisible();
		setOurselfSixSeatPokersVisible();
		this.setPokerStyleVisible();
	}
	
	/**
	 * With hide true, both hole-card views become INVISIBLE, which keeps their space; false shows
	 * them. A seat without a layout is ignored.
	 */
	private void setPokerDismiss(byte seatNo, boolean hide) {
		ImageView leftPoker = getPlayerPoker(seatNo, true);
		ImageView rightPoker = getPlayerPoker(seatNo, false);
		if(leftPoker == null || rightPoker == null) return;
		if(hide){
			leftPoker.setVisibility(View.INVISIBLE);
			rightPoker.setVisibility(View.INVISIBLE);
		} else{
			leftPoker.setVisibility(View.VISIBLE);
			rightPoker.setVisibility(View.VISIBLE);
		}
	}
	
	private ImageView getPlayerPoker(byte playerSeatNo, boolean left){
		View holderLayout = getPlayerLayout(playerSeatNo);
		if(holderLayout == null) return null;
		
		// left picks handlerPoker1, otherwise handlerPoker2.
		return left ? ((PlayerHolder)holderLayout.getTag()).handlerPoker1 : ((PlayerHolder)holderLayout.getTag()).handlerPoker2;
	}
	
	private ImageView getPlayerGiftLayout(byte seatNo) {
		// All seat getters share this slot-to-view mapping. Slots 0..4 map to views 1..5 and slot
		// 8 to view 9. On 6-seat tables, slots 5..7 skip to views 7..9, so view 6 is never used
		// there. Any other slot falls back to view 1.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return gift1;
		case (byte) 0x01:
			return gift2;
		case (byte) 0x02:
			return gift3;
		case (byte) 0x03:
			return gift4;
		case (byte) 0x04:
			return gift5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return gift7;
			}else{
				return gift6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return gift8;
			}else{
				return gift7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return gift9;
			}else{
				return gift8;
			}
		case (byte) 0x08:
			return gift9;
		default:
			return gift1;
		}
	}
	
	private View getPlayerLayout(byte seatNo) {
		// Same mapping as getPlayerGiftLayout. Callers cast the returned layout's tag to
		// PlayerHolder.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return player1;
		case (byte) 0x01:
			return player2;
		case (byte) 0x02:
			return player3;
		case (byte) 0x03:
			return player4;
		case (byte) 0x04:
			return player5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return player7;
			}else{
				return player6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return player8;
			}else{
				return player7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return player9;
			}else{
				return player8;
			}
		case (byte) 0x08:
			return player9;
		default:
			return player1;
		}
	}
	
	private TextView getChipLayout(byte seatNo) {
		// Same mapping as getPlayerGiftLayout, returning the bet amount text.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return chipValue1;
		case (byte) 0x01:
			return chipValue2;
		case (byte) 0x02:
			return chipValue3;
		case (byte) 0x03:
			return chipValue4;
		case (byte) 0x04:
			return chipValue5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return chipValue7;
			}else{
				return chipValue6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return chipValue8;
			}else{
				return chipValue7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return chipValue9;
			}else{
				return chipValue8;
			}
		case (byte) 0x08:
			return chipValue9;
		default:
			return chipValue1;
		}
	}

	private View getChipParentLayout(byte seatNo) {
		// Same mapping as getPlayerGiftLayout, returning the container shown or hidden with the
		// bet.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return chipLayout1;
		case (byte) 0x01:
			return chipLayout2;
		case (byte) 0x02:
			return chipLayout3;
		case (byte) 0x03:
			return chipLayout4;
		case (byte) 0x04:
			return chipLayout5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return chipLayout7;
			}else{
				return chipLayout6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return chipLayout8;
			}else{
				return chipLayout7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return chipLayout9;
			}else{
				return chipLayout8;
			}
		case (byte) 0x08:
			return chipLayout9;
		default:
			return chipLayout1;
		}
	}

	private ImageView getChipDrawable(byte seatNo) {
		// Same mapping as getPlayerGiftLayout, returning the chip image sized by the bet value.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return chipDrawable1;
		case (byte) 0x01:
			return chipDrawable2;
		case (byte) 0x02:
			return chipDrawable3;
		case (byte) 0x03:
			return chipDrawable4;
		case (byte) 0x04:
			return chipDrawable5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return chipDrawable7;
			}else{
				return chipDrawable6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return chipDrawable8;
			}else{
				return chipDrawable7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return chipDrawable9;
			}else{
				return chipDrawable8;
			}
		case (byte) 0x08:
			return chipDrawable9;
		default:
			return chipDrawable1;
		}
	}
	
	private ImageView getSmallPokerRightLayout(byte seatNo) {
		// Same mapping as getPlayerGiftLayout, returning the right small card.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return smallPokerRight1;
		case (byte) 0x01:
			return smallPokerRight2;
		case (byte) 0x02:
			return smallPokerRight3;
		case (byte) 0x03:
			return smallPokerRight4;
		case (byte) 0x04:
			return smallPokerRight5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return smallPokerRight7;
			}else{
				return smallPokerRight6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return smallPokerRight8;
			}else{
				return smallPokerRight7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return smallPokerRight9;
			}else{
				return smallPokerRight8;
			}
		case (byte) 0x08:
			return smallPokerRight9;
		default:
			return smallPokerRight1;
		}
	}
	
	private ImageView getSmallPokerLeftLayout(byte seatNo) {
		// Same mapping as getPlayerGiftLayout, returning the left small card.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return smallPokerLeft1;
		case (byte) 0x01:
			return smallPokerLeft2;
		case (byte) 0x02:
			return smallPokerLeft3;
		case (byte) 0x03:
			return smallPokerLeft4;
		case (byte) 0x04:
			return smallPokerLeft5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return smallPokerLeft7;
			}else{
				return smallPokerLeft6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return smallPokerLeft8;
			}else{
				return smallPokerLeft7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return smallPokerLeft9;
			}else{
				return smallPokerLeft8;
			}
		case (byte) 0x08:
			return smallPokerLeft9;
		default:
			return smallPokerLeft1;
		}
	}
	
	private ImageView getCollectOrSendChipAnimLayout(byte seatNo) {
		// Same mapping as getPlayerGiftLayout, returning the chip animation image for the seat.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return chipAnim1;
		case (byte) 0x01:
			return chipAnim2;
		case (byte) 0x02:
			return chipAnim3;
		case (byte) 0x03:
			return chipAnim4;
		case (byte) 0x04:
			return chipAnim5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return chipAnim7;
			}else{
				return chipAnim6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return chipAnim8;
			}else{
				return chipAnim7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return chipAnim9;
			}else{
				return chipAnim8;
			}
		case (byte) 0x08:
			return chipAnim9;
		default:
			return chipAnim1;
		}
	}
	
	// Maps a server seat number to an on-screen seat slot; smaller tables are shifted onto the 9-seat layout
    private int getNewSeatNo(byte oldSeatNo) {
    	// Rotate by the seat distance, then wrap once into 0..s_tablePlayers-1. One wrap is enough
    	// only while the seat number plus the distance stays within one table length. Example: 9
    	// seats, distance 3, seat 7 gives 10, which wraps to 1.
    	int newSeatNo = oldSeatNo + getPersonSeatDistance();
    	if (newSeatNo > s_tablePlayers - 1) {
    		newSeatNo = newSeatNo - s_tablePlayers;
    	} else if (newSeatNo < 0) {
    		newSeatNo = newSeatNo + s_tablePlayers;
    	}
    	
    	// Smaller tables are pushed toward the middle of the 9-slot layout. Six seats land on
    	// slots 2..7, five on 3..7, three on 4..6 and two on 4..5. Any other size keeps its slots
    	// unchanged.
    	switch (s_tablePlayers) {
    	case 2:
    	case 3:
    		newSeatNo += 4;
    		break;
    	case 5:
    		newSeatNo += 3;
    		break;
    	case 6:
    	    newSeatNo += 2;
    	    break;
    	default:
    		newSeatNo += 0;
    		break;
    	}

        return newSeatNo;
    }

    
    /**
     * Maps table size to a seat index: 2 or 3 give 1, 5 gives 2, 6 gives 3, and any other size,
     * including the default 9, gives 5.
     */
    private int getMiddleNo() {
        switch(s_tablePlayers) {
        case 2:
        case 3:
            return 1;
        case 5:
            return 2;
        case 6:
            return 3;
        default:
            return 5;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so it is only called when one was created.
        if(null != mTimeReceiver) {
            unregisterReceiver(mTimeReceiver);
        }

        DialogTools.dismissProgressDialogOf(mProgressDlg);

        handlePauseOnlineTime();

        stopAllChampionshipTimer();
        
        releaseImageLoader();
        
        // The sound pool is released last, after the receiver, timers and image loader are shut
        // down.
        mSoundPool.release();
    }

    @Override
    protected void onStop() {
        super.onStop();

        onStopTime = System.currentTimeMillis();
        isOnstop = true;
        isInGame = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Drops a pending seat callback so it cannot run while the activity is paused.
        if(null != seatRunnable) {
            handler.removeCallbacks(seatRunnable);
        }

        if(null != seatToast) {
            seatToast.cancel();
        }
    }

    private void getOnlineReward() {
        // The listener is removed and the button greyed before the request goes out, so repeated
        // taps cannot send another reward request.
        onlineBtn.setOnClickListener(null);
        onlineBtn.setBackgroundResource(R.drawable.table_online_gray);
        setStopOnlineRotate();
        Game.getSocketService().onlineReward();
    }

    private synchronized void backToHall() {
        // The flag is set before anything else so the rest of the screen treats the exit as a
        // disconnect. The progress dialog is only shown while the socket is connected.
        isNetWorkError = true;
        if(Game.getSocketService().isConnected()) {
            showProgressDialog();
        }

        Intent intent = new Intent();
        // Only the three tournament room types open the championship screen, each on its own tab.
        // Elimination and weekly rooms also clear the stored elimination info. Other rooms start
        // no activity here.
        if(isChampionshipRoom()) {
            intent.setClass(this, ChampionshipActivity.class);
            intent.putExtra("GameType", R.id.championship_btn_list);
            startActivity(intent);
        }
        else if(isEliminationRoom()) {
        	Game.getHomeModel().setEliminationInfo(null);
            intent.setClass(this, ChampionshipActivity.class);
            intent.putExtra("GameType", R.id.elimination_btn_list);
            startActivity(intent);
        }
        else if(isWeeklyTournamentRoom()) {
            Game.getHomeModel().setEliminationInfo(null);
            intent.setClass(this, ChampionshipActivity.class);
            intent.putExtra("GameType", R.id.championship_btn_winner);
            startActivity(intent);
        }

        // A negative result means logout could not be sent. The progress dialog is closed and the
        // network error path takes over.
        if(Game.getSocketService().logout() < 0) {
            dismissProgressDialog();
            onNetworkError(0);
        }
    }

    private void standup() {
        if (personInformation != null && personInformation.getSitdown()) {
            showProgressDialog();
            // A negative result means the stand-up request was not sent, so the progress dialog is
            // closed at once. Nothing happens unless the player is seated.
            if(Game.getSocketService().standup() < 0) {
                dismissProgressDialog();
            }
        }
    }

    private void cardtypeMessage() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;
        View pwv = inflater.inflate(R.layout.table_cardtype_dialog, null);
        cardtypeDlg = new Dialog(TableView.this, R.style.Theme_Style_Dialogstyle);
        int wpx = mResources.getDimensionPixelSize(R.dimen.layx232);
        int hpx = mResources.getDimensionPixelSize(R.dimen.layy480);
        android.view.ViewGroup.LayoutParams pwvlp = new android.view.ViewGroup.LayoutParams(wpx, hpx);
        cardtypeDlg.addContentView(pwv, pwvlp);
        cardtypeDlg.setCanceledOnTouchOutside(true);

        // 隐藏和显示底牌类型
        if(personInformation.getSitdown()) {
            showHandlePokerStyle(pwv, true);
        }
        else {
            showHandlePokerStyle(pwv, false);
        }

        // 控制显示动画效果
        Window window = cardtypeDlg.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The card type panel sits on the left edge, vertically centred, and slides in and out
        // from that side.
        wl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;    //可设置dialog的位置
        wl.windowAnimations = R.style.Animation_Dialog_LeftInOut;       //添加动画
        window.setAttributes(wl);
        cardtypeDlg.show();
    }

    private void showHandlePokerStyle(View view, boolean isSeated) {
        setPokerStyleHl(view, pokerStyle, isSeated);
    }

    private void setPokerStyleHl(View view, int pokerStyle, boolean isSeated) {
        View tv1 = findViewById(view, R.id.table_poker_style_1);
        View tv2 = findViewById(view, R.id.table_poker_style_2);
        View tv3 = findViewById(view, R.id.table_poker_style_3);
        View tv4 = findViewById(view, R.id.table_poker_style_4);
        View tv5 = findViewById(view, R.id.table_poker_style_5);
        View tv6 = findViewById(view, R.id.table_poker_style_6);
        View tv7 = findViewById(view, R.id.table_poker_style_7);
        View tv8 = findViewById(view, R.id.table_poker_style_8);
        View tv9 = findViewById(view, R.id.table_poker_style_9);
        View tv10 = findViewById(view, R.id.table_poker_style_10);

        // Exactly one of the ten markers is shown, the one matching pokerStyle (1 to 10). Any
        // other value hides them all.
        if(isSeated) {
            setViewVisable(tv1, pokerStyle == 1);
            setViewVisable(tv2, pokerStyle == 2);
            setViewVisable(tv3, pokerStyle == 3);
            setViewVisable(tv4, pokerStyle == 4);
            setViewVisable(tv5, pokerStyle == 5);
            setViewVisable(tv6, pokerStyle == 6);
            setViewVisable(tv7, pokerStyle == 7);
            setViewVisable(tv8, pokerStyle == 8);
            setViewVisable(tv9, pokerStyle == 9);
            setViewVisable(tv10, pokerStyle == 10);
        }
        else {
            setViewVisable(tv1, false);
            setViewVisable(tv2, false);
            setViewVisable(tv3, false);
            setViewVisable(tv4, false);
            setViewVisable(tv5, false);
            setViewVisable(tv6, false);
            setViewVisable(tv7, false);
            setViewVisable(tv8, false);
            setViewVisable(tv9, false);
            setViewVisable(tv10, false);
        }
    }

    /**
     * Null views are ignored. Hidden views use INVISIBLE so the layout keeps their space.
     * Visibility is only changed when it differs.
     */
    private void setViewVisable(View view, boolean visable) {
        if(view == null) return;

        if(visable) {
            if(view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        }
        else {
            if(view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public View findViewById(View view, int nId) {
        View child = view.findViewById(nId);
        if (child != null) {
            return child;
        } else {
            return null;
        }

    }

    private void showBuyinDlg(byte nSeatNo) {
        // Returns early when a buy-in dialog is already showing, so a second tap does not stack
        // another one.
        if (m_buyinDlg != null && m_buyinDlg.isShowing()) {
            return;
        }

        if (tableInfo == null || personInformation == null) {
            return;
        }
        // The seat number is stored before the dialog is built and before the buy-in is confirmed.
        personInformation.setSeatNo(nSeatNo);

        LayoutInflater inflater = LayoutInflater.from(this);
        if (inflater == null) return;
        View tableBuyinDialog = inflater.inflate(R.layout.table_buyin_dialog, null);
        Button startBtn = (Button) tableBuyinDialog.findViewById(R.id.table_buyin_dlg_start_btn);
        ImageButton addBtn = (ImageButton) tableBuyinDialog.findViewById(R.id.table_buyin_dlg_sb_add_btn);
        ImageButton minusBtn = (ImageButton) tableBuyinDialog.findViewById(R.id.table_buyin_dlg_sb_minus_btn);
        Button closeBtn = (Button) tableBuyinDialog.findViewById(R.id.table_buyin_dialog_close);
        CheckBox autoBuyinChkbox = (CheckBox) tableBuyinDialog.findViewById(R.id.table_buyin_dialog_checkbox);
        // The saved preference defaults to "1", so auto buy-in is on unless it was stored as
        // something else.
        String result = CommonTools.getInfo(TableView.this, "AutoBuyin", "isAutoBuyin", "1");
        SeekBar mSeekBar = (SeekBar) tableBuyinDialog.findViewById(R.id.chip_seekbar);
        if(result.equals("1")) {
            bAutoBuyin = true;
        }
        else {
            bAutoBuyin = false;
        }

        // 设置自动买入checkbox
        autoBuyinChkbox.setChecked(bAutoBuyin);
        autoBuyinChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.getId() == R.id.table_buyin_dialog_checkbox) {
                    bAutoBuyin = isChecked;
                }
            }
        });
        if (tableBuyinDialog != null) {
            if (startBtn != null && addBtn != null && minusBtn != null) {
                // The add/minus buttons carry the seek bar as their tag, and the seek bar and
                // start button carry the dialog view. This lets the shared listeners find the
                // views they act on.
                addBtn.setTag(mSeekBar);
                minusBtn.setTag(mSeekBar);
                mSeekBar.setTag(tableBuyinDialog);
                startBtn.setTag(tableBuyinDialog);
                mSeekBar.setThumb(CommonResources
                        .getInstance()
                        .getNewDrawable(this, R.drawable.table_raise_popupwindow_sb_thumb,
                                mResources.getDimensionPixelSize(R.dimen.layx80),
                                mResources.getDimensionPixelSize(R.dimen.layy45)));
                mSeekBar.setThumbOffset(0);
                long lMyMoney = personInformation.getGameMoney();
                long lMinBuyin = tableInfo.getMinBuyin();
                long lMaxBuyin = tableInfo.getMaxBuyin();

                // 剩余筹码
                String strRemainningChips = getString(R.string.table_dlg_remaining_chips) + CommonUtils.getInstance().getChangeDataFormat(lMyMoney);
                // 设置最小值和最大值
                String strMinChip = "" + CommonUtils.getInstance().setUnit(lMinBuyin);
                String strMaxChip = "" + CommonUtils.getInstance().setUnit(lMaxBuyin);
                // seek steps of one big blind between min and max buy-in, rounded up
                nSeekLength = lMaxBuyin - lMinBuyin;
                // Worked example: min 1000, max 10550, big blind 100. The range 9550 is not a
                // multiple of 100, so there are 95 + 1 = 96 steps. A range of 9500 gives exactly
                // 95.
                nSeekLength = (nSeekLength % roomInfoBigBlind == 0) ? nSeekLength / roomInfoBigBlind : nSeekLength / roomInfoBigBlind + 1;

                mSeekBar.setMax((int) nSeekLength);
                long defaultBuyin = 0;

                // 选择筹码可用状态
                if (lMyMoney < lMaxBuyin / 2) {
                    mSeekBar.setProgress(0);
                    defaultBuyin = lMinBuyin;
                } else {
                    mSeekBar.setProgress((int) (nSeekLength / 2 - 5));
                    defaultBuyin = lMaxBuyin / 2;
                }
                mSeekBar.setOnSeekBarChangeListener(m_lOnBuyInSeekBarChangeListener);
                String strChoiceChip = CommonUtils.getInstance().setUnit(defaultBuyin);
                // The buy-in amount is kept as an int; the seek bar listener may later replace it.
                mBuyinMoney = (int) defaultBuyin;
                // 设置相关信息
                CommonUI.setTextViewLabel(tableBuyinDialog, R.id.table_buyin_dlg_remainningchips_tv, strRemainningChips);
                CommonUI.setTextViewLabel(tableBuyinDialog, R.id.table_dlg_min_chip_tv, strMinChip);
                CommonUI.setTextViewLabel(tableBuyinDialog, R.id.table_dlg_max_chip_tv, strMaxChip);
                CommonUI.setTextViewLabel(tableBuyinDialog, R.id.table_buyin_dlg_choice_tv, strChoiceChip);
                startBtn.setOnClickListener(m_lOnBuyinClickListener);
                addBtn.setOnClickListener(onBuyinAddOrMinusListener);
                minusBtn.setOnClickListener(onBuyinAddOrMinusListener);
                closeBtn.setOnClickListener(m_lOnBuyinClickListener);
                m_buyinDlg = new Dialog(TableView.this, R.style.Theme_Style_Dialogstyle);
                int wpx = mResources.getDimensionPixelSize(R.dimen.layx643);
                int hpx = mResources.getDimensionPixelSize(R.dimen.layy431);
                android.view.ViewGroup.LayoutParams pwvlp = new android.view.ViewGroup.LayoutParams(wpx, hpx);
                m_buyinDlg.addContentView(tableBuyinDialog, pwvlp);
                m_buyinDlg.setCanceledOnTouchOutside(true);
                m_buyinDlg.show();
            }
        }

    }

    private void tablePersonInfo(PersonInformation person) {
        if (dialogTools == null) {
            dialogTools = new DialogTools(TableView.this);
        }

        // Any dialog held by dialogTools is closed first, even when person is null.
        if (dialogTools.mDialog != null && dialogTools.mDialog.isShowing()) {
            dialogTools.mDialog.dismiss();
        }

        if (person == null) return;

        LayoutInflater inflater = LayoutInflater.from(this);
        if (inflater == null) return;
        final Dialog mDialog = new Dialog(TableView.this, R.style.Theme_Style_Dialogstyle);
        View view = inflater.inflate(R.layout.table_personinfo, null);
        ImageView iv = (ImageView) view.findViewById(R.id.table_photo);
        TextView userName = (TextView) view.findViewById(R.id.table_personname);
        TextView level = (TextView) view.findViewById(R.id.table_level);
        ProgressBar lvlExp = (ProgressBar) view.findViewById(R.id.table_level_exp_pb);

        TextView money = (TextView) view.findViewById(R.id.table_money);
        TextView gold = (TextView) view.findViewById(R.id.table_gold);
        userName.setText(person.getNick());
        money.setText(CommonUtils.getInstance().getChangeDataFormat(person.getGameMoney()));
        gold.setText(CommonUtils.getInstance().getChangeDataFormat(person.getGameGold()));
        setUserExp(lvlExp, level, null, person.getExperience());

        // The sex-based logo is shown at once and is also used for an empty URL or a failed load.
        int resId = CommonResources.getInstance().getLogoResource(person.getSex());
        iv.setImageResource(resId);

        // image display option
        DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .showImageForEmptyUri(resId)
            .showImageOnFail(resId)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

        // image load
        String imageUrl = null;
        // Visitors' photos are looked up by user id; otherwise the URL is built from the Facebook
        // login model's name.
        if (SplashView.s_bisVisitor) {
            imageUrl = Constant.getVisitorPhotoUrl(person.getUserId());
        } else {
            imageUrl = Constant.getFacebookPhotoUrl(Game.getHomeModel().getFacebookLoginModel().getFacebookName(), 100);
        }
        imageLoader.displayImage(imageUrl, iv, options);

        View closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        int dialogWidth = mResources.getDimensionPixelSize(R.dimen.layx490);
        int dilogHeight = mResources.getDimensionPixelSize(R.dimen.layy250);
        android.view.ViewGroup.LayoutParams pwvlp = new android.view.ViewGroup.LayoutParams(dialogWidth, dilogHeight);
        mDialog.setContentView(view, pwvlp);
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void setUserExp(ProgressBar exp, TextView levelTv, TextView limitExpTv, int userExp) {
        int limit = 0;
        byte level = 0;
        ArrayList<LevelModel> levelList = Game.getHomeModel().getmLevelModel();
        if (levelList == null) {
            return;
        }
        Iterator<LevelModel> iterator = levelList.iterator();
        while (iterator.hasNext()) {
            LevelModel lvl = iterator.next();
            // Takes the first entry whose next-level threshold is above userExp, so the list must
            // be in ascending order of threshold. Example: thresholds 100 and 300 with 150 exp
            // give the second entry's level and a limit of 300. If no entry matches, level and
            // limit stay 0 and the bar max becomes 0.
            if (userExp < lvl.getNextLevelExp()) {
                limit = lvl.getNextLevelExp();
                level = lvl.getLevel();
                break;
            }
        }
        if (levelTv != null) {
            levelTv.setText("" + level);
        }
        if (limitExpTv != null) {
            limitExpTv.setText(userExp + "/" + limit);
        }
        exp.setMax(limit);
        exp.setProgress(userExp);
    }

    private long getMaxSendMoney() {

        if (personInformation == null) return 0;
        long lMaxSendValue = 0;

        if (tableInfo == null) {
            lMaxSendValue = personInformation.getGameMoney();
        } else {
            TablePlayer player = tableInfo.getPlayer(personInformation.getUserId());
            if (player != null) {
                // Chips already on the table are taken out of the player's game money before the
                // cap is applied.
                lMaxSendValue = personInformation.getGameMoney() - player.getBankRoll();
            } else {
                lMaxSendValue = personInformation.getGameMoney();
            }
        }
        // Dividing by 1.05 caps the amount so that it plus 5% still fits in the available money.
        // Example: 10500 available gives 10000, truncated toward zero.
        lMaxSendValue = (long) (lMaxSendValue / 1.05);
        return lMaxSendValue;
    }

    private void closePlayerInfoDlg() {
        // The field is cleared only when the dialog was showing.
        if (playerInfoDlg != null && playerInfoDlg.isShowing()) {
            playerInfoDlg.dismiss();
            playerInfoDlg = null;
        }
    }
    
    private void reportDlg(final ImageButton btn) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (inflater == null) return;
        final Dialog mDialog = new Dialog(TableView.this, R.style.Theme_Style_Dialogstyle);
        View view = inflater.inflate(R.layout.report_dialog_hd, null);
        final Button  mbtnBtn = (Button) view.findViewById(R.id.report_btn);
        mbtnBtn.setBackgroundResource(R.drawable.friend_offline);
        final EditText reportEt = (EditText) view.findViewById(R.id.report_write_area);
        Button closeBtn = (Button) view.findViewById(R.id.report_dlg_close);
        final TextView messageTv=(TextView)view.findViewById(R.id.report_write_tv);
        reportEt.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String reportStr = reportEt.getText().toString();
                // The counter shows the current length out of 400.
                messageTv.setText(reportStr.length()+"/400");
                if(reportStr.length()>0){
                    mbtnBtn.setBackgroundResource(R.drawable.championship_join_dialog_btn_cancel_selector);
                    mbtnBtn.setClickable(true);
                }else{
                    mbtnBtn.setBackgroundResource(R.drawable.friend_offline);
                    mbtnBtn.setClickable(false);
                }
            }
        });
        
        mbtnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the report is sent, and sending happens on a background
                // thread.
                mDialog.dismiss();
                report(plyerId, reportEt.getText().toString(),btn);
            }
        });
        // Keep this after setOnClickListener, because setting a click listener makes the view
        // clickable again. The send button stays disabled until the text watcher sees at least one
        // character.
        mbtnBtn.setClickable(false);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        CommonTools.clearView(reportEt);
        int dialogWidth = mResources.getDimensionPixelSize(R.dimen.layx550);
        int dilogHeight = mResources.getDimensionPixelSize(R.dimen.layy360);
        android.view.ViewGroup.LayoutParams pwvlp = new android.view.ViewGroup.LayoutParams(dialogWidth, dilogHeight);
        mDialog.setContentView(view, pwvlp);
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
    
    private void report(final int uid, final String words,final ImageButton btn) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread gets its own looper so that calls needing one can run on it.
                // The button change is still sent through reportHandler so it happens on the main
                // thread.
                Looper.prepare();
                // Only an exact "ok" reply counts as success. The report time is stored in
                // seconds, keyed by the reported user's id.
                if (AmfService.report(uid, words).equals("ok")) {
                    CommonTools.showHintLong(TableView.this, getString(R.string.report_success));
                    CommonTools.setInfo(TableView.this, String.valueOf(uid), "reportTime",
                            String.valueOf(System.currentTimeMillis() / 1000));
                    Message result=reportHandler.obtainMessage();
                    result.obj=btn;
                    result.what=1;
                    reportHandler.sendMessage(result);
                    // The looper runs for the toast's time (a long toast, 3.5 s), then quits and
                    // the thread ends.
                    final Looper looper = Looper.myLooper();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            looper.quit();
                        }
                    }, 3500);
                    Looper.loop();
                    
                } else {
                    CommonTools.showHintLong(TableView.this, getString(R.string.report_fail));
                }
            }
        }).start();
    }

	/**
	 * 发表情
	 * @param player 被点击位置的player
	 * @param expression 表情类型
	 */
	private void interactionClick(TablePlayer player, String expression) {
		if(!personInformation.getSitdown()){
			CommonTools.showHintShort(TableView.this, R.string.sitdown_can_use_expression);
			return ;
		}
		
		// Post-decrement: the home model receives the count as it was before this call, and only
		// the field then drops by one.
		Game.getHomeModel().setInteractionCount(interactionCount--);
		interactionExpreAmation(player,expression);
	}
	/**
	 * 播放表情动画
	 * @param player 被点击位置的player
	 * @param expression 表情类型
	 */
	private void interactionExpreAmation(TablePlayer player, String expression){
		if(playerInfoDlg!=null && playerInfoDlg.isShowing()){//关闭本地玩家信息对话框
			playerInfoDlg.dismiss();playerInfoDlg=null;
		}
		if(tableInfo ==null){
			return ;
		}
		if(personInformation == null)
			return;
		int toUserId = player.getUserId();
		int fromUserId = personInformation.getUserId();
		String value = personInformation.getNick();
		// A user id of 0, or a null or empty nick, aborts before anything is sent.
		if(fromUserId==0 || null==value || "".equals(value))
			return;
		
		hashPlayer = tableInfo.getPlayers();
		//得到自己服务器座位号
		byte selfSeatNo = 0;
		//得到对方服务器座位号
		byte oSeatNo= 0;
		//通过循环数组hashPlayer拿到对应的player
		for(byte i=0;i<s_tablePlayers;i++){
			TablePlayer tablePlayer = hashPlayer.get(i);
			if(tablePlayer!=null){
				if(fromUserId==tablePlayer.getUserId()){
					selfSeatNo=tablePlayer.getSeatNo();
				}
				if(toUserId==tablePlayer.getUserId()){
					oSeatNo=tablePlayer.getSeatNo();
				}
			}
		}
		// Payload is "selfSeat|targetSeat|expression". For example, seats 2 and 5 with expression
		// "kiss" give "2|5|kiss". It is encoded with the platform default charset.
		StringBuilder info=new StringBuilder();
		info.append(String.valueOf(selfSeatNo)).append("|");
		info.append(String.valueOf(oSeatNo)).append("|");
		info.append(expression);
		byte[] buf = info.toString().getBytes();
		byte[] nickByte = value.getBytes();
		Game.getSocketService().chat(toUserId, CHAT_PLAYER_INTERACTION_EXPRE, buf,nickByte);
	}

	/**
	 * 增加或删除好友
	 *
	 * @param photoBtn
	 */
	private void addOrdelFriends(final ImageButton photoBtn) {
		// The photo button's tag holds the TablePlayer of that seat, or null if none is set.
		TablePlayer player = (TablePlayer)photoBtn.getTag();
		if(personInformation==null||player==null){
			return;
		}
		int userId = personInformation.getUserId();
		int friendid = player.getUserId();
		// Kept as a string because friend ids in the home model's list are compared as strings.
		final String fid = String.valueOf(friendid);
		if (isFriend(fid)) {
			// 判断是好友
			// 出现是否删除好友的提示
			if (dialogTools == null)
				dialogTools = new DialogTools(this);
			dialogTools.showAlertDialog(getString(
							R.string.alert_dialog_friend_msg, player.getUserName()), true,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									delFriend(fid);
								}
							}, null);
		} else {
			// 不是好友，则添加
			Game.getSocketService().addFriend((byte) 1, userId,friendid);
			CommonTools.showHintShort(TableView.this,getString(R.string.addfriend_request_already_send));
		}
	}

	/**
	 * 删除好友
	 *
	 * @param fid
	 */
	private void delFriend(final String fid) {
		// The AMF call runs off the UI thread. DEL_FRIEND tells amfServiceHandler once the delete
		// call has returned.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String[] fids = new String[1];
				fids[0] = fid;
				AmfService.deleteFriends(fids);
				amfServiceHandler.sendEmptyMessage(DEL_FRIEND);
			}
		}).start();
	}

	/**
	 * 获取好友列表
	 */
	private void getFriends() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// personInformation is checked when the thread runs, not when it is started.
				if (personInformation != null)
					AmfService.getFriends(String.valueOf(personInformation.getUserId()));
			}
		}).start();
	}

	/**
	 * 判断是否为好友
	 *
	 * @param fid
	 * @return
	 */
	private boolean isFriend(String fid) {
		ArrayList<Friend> listFriend = Game.getHomeModel().getListFriends();
		if (listFriend == null) {
			return false;
		}
		int size = listFriend.size();
		for (int j = 0; j < size; j++) {
			if (listFriend.get(j).getId().equals(fid)) {
				// 已经是好友啦
				return true;
			}
		}
		return false;
	}

	
	
	private void handlerAddFriend(ByteHashMap body) {
	
		int fromuserId=body.getInt((byte) 1);
    	int touserId=body.getInt((byte) 2);
    	addFriendAnim(fromuserId,touserId,false);
	}
	/**
	 * 添加好友有2种情况：1-加好友请求动画，2-加好友成功动画。分别展示相应图片。
	 * @param fromuserId
	 * @param touserId
	 * @param isSuccess 是否为加好友成功。
	 */
	private void addFriendAnim(int fromuserId,int touserId,boolean isSuccess){
		if(tableInfo==null||personInformation==null)
			return;
		// The friend list is refetched only when the local user sent the accepted request.
		if(isSuccess&&fromuserId==personInformation.getUserId()){
			getFriends();
		}
		hashPlayer= tableInfo.getPlayers();
		// -1 marks "not seated", since seat numbers from the players map start at 0. If either
		// side is missing, no animation is shown.
		byte selfSeatNo=-1;
		byte oSeatNo=-1;
		byte sex = -1;
		for(byte i=0;i<s_tablePlayers;i++){
			TablePlayer tablePlayer = hashPlayer.get(i);
			if(tablePlayer!=null){
				if(fromuserId==tablePlayer.getUserId()){
					selfSeatNo=tablePlayer.getSeatNo();
				}
				if(touserId==tablePlayer.getUserId()){
					oSeatNo=tablePlayer.getSeatNo();
					sex=tablePlayer.getGender();
				}
			}
		}
		if(-1==selfSeatNo||-1== oSeatNo){
			return;
		}

		View personLayout = getPlayerLayout(selfSeatNo);
		View targetLayout = getPlayerLayout(oSeatNo);
		final ImageView animView = new ImageView(this);
		animView.setLayoutParams(new ViewGroup.LayoutParams(mResources.getDimensionPixelSize(R.dimen.layx70),mResources.getDimensionPixelSize(R.dimen.layy45)));
		mainLayout.addView(animView);
		
		// Gender 0 picks the male image. Any other gender value picks the female one.
		if(sex==0){
			if(isSuccess){
				setViewBg(animView, R.drawable.table_playerinfo_addfriendsuccess_male_anim, mResources.getDimensionPixelSize(R.dimen.layx70), mResources.getDimensionPixelSize(R.dimen.layy45));
			}else{
				setViewBg(animView, R.drawable.table_playerinfo_addfriend_male_anim, mResources.getDimensionPixelSize(R.dimen.layx70), mResources.getDimensionPixelSize(R.dimen.layy45));
			}
		}else{
			if(isSuccess){
				setViewBg(animView, R.drawable.table_playerinfo_addfriendsuccess_female_anim, mResources.getDimensionPixelSize(R.dimen.layx70), mResources.getDimensionPixelSize(R.dimen.layy45));
			}else{
				setViewBg(animView, R.drawable.table_playerinfo_addfriend_female_anim, mResources.getDimensionPixelSize(R.dimen.layx70), mResources.getDimensionPixelSize(R.dimen.layy45));
			}
		}
		// The animation starts and ends at a fixed offset inside each seat layout. For example, if
		// layx13 resolves to 13px and the seat's left is 100, x is 113.
		float startX=personLayout.getLeft()+mResources.getDimensionPixelSize(R.dimen.layx13);
		float endX=targetLayout.getLeft()+mResources.getDimensionPixelSize(R.dimen.layx13);
		float startY=personLayout.getTop()+mResources.getDimensionPixelSize(R.dimen.layy50);
		float endY=targetLayout.getTop()+mResources.getDimensionPixelSize(R.dimen.layy50);
		animView.startAnimation(getTranslateAnimation(true,new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {}
		},1000L, startX, endX, startY, endY));
		
		// The 1000 ms delay matches the 1000L animation duration. If they differ, the view is
		// removed mid-flight or lingers at the target seat.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mainLayout.removeView(animView);
			}
		}, 1000);
	}
	
	/** 创建添加好友确认对话框 */
	private void createConfirmFriendDialog(int fid){
		ArrayList<MessageInformation> list = Game.getHomeModel().getListMessageInfo();
		if(list==null){
			return;
		}
		final int size = list.size();
		String msg ="";
		String friendName ="";
		String id="";
		for(int i=0;i<size;i++){
			MessageInformation info = list.get(i);
			// Takes the first friend request (type "1", value "REQ") from this fid. The name is
			// the text before the last comma, so "A,B,C" gives "A,B".
			if(info.getFid().equals(String.valueOf(fid))&&info.getType().equals("1")&&"REQ".equals(info.getValue())){
				msg=info.getMsg();
				id = info.getId();
				int index = msg.lastIndexOf(',');
				if(index!=-1){
					friendName = msg.substring(0, index);
				}
				break;
			}
		}
		final int messageId = Integer.parseInt(id);
		String messageStr=getString(R.string.addfriend_someone_request, friendName);
		if (dialogTools == null)
			dialogTools = new DialogTools(TableView.this);
		dialogTools.showAlertDialog(
				messageStr,
				true, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Game.getSocketService().addFriend((byte) 2, messageId);
					}
				}, null);
	}
	
	/**
	 * 添加好友成功
	 * @param body
	 */
	private void handlerAddFriendSuccess(ByteHashMap body) {
		int fromuserId=body.getInt((byte) 1);
    	int touserId=body.getInt((byte) 2);
    	addFriendSuccessAnim(fromuserId,touserId);
	}
	/**
	 * 添加好友成功动画
	 * @param fromuserId 
	 * @param touserId
	 */
	private void addFriendSuccessAnim(int fromuserId,int touserId){
    	addFriendAnim(fromuserId,touserId,true);
	}
	
	/**
	 * 显示添加好友成功信息
	 */
	private void showAddfriendSuccessInformation(int fid){
		ArrayList<MessageInformation> list = Game.getHomeModel().getListMessageInfo();
		if(list==null){
			return;
		}
		final int size = list.size();
		String msg ="";
		String friendName ="";
		for(int i=0;i<size;i++){
			MessageInformation info = list.get(i);
			if(info.getFid().equals(String.valueOf(fid))
					&&info.getType().equals("2")&&info.getValue().equals("P")){
				msg=info.getMsg();
				int index = msg.lastIndexOf(',');
				friendName = msg.substring(0, index);
				break;
			}
		}
		String addfriendSucRemintMessage = friendName+" "+getString(R.string.addfriend_success);
		CommonTools.showHintShort(TableView.this, addfriendSucRemintMessage);
	}
	//好友添加  
	/** 检查系统消息，是否要添加好友 */
	private void checkSystemMessageAddfriendEvent() {
		ArrayList<MessageInformation> listMessageInfo = Game.getHomeModel().getListMessageInfo();
		if(listMessageInfo==null||listMessageInfo.size()==0){
			return;
		}
		// Only the newest, first-listed, system message is examined.
		MessageInformation messageInfo = listMessageInfo.get(0);
		int friendUserId =  Integer.parseInt(messageInfo.getFid());
		String type = messageInfo.getType();
		String value = messageInfo.getValue();
		if(type.equals("1")&&"REQ".equals(value)){//加好友请求
			createConfirmFriendDialog(friendUserId);
		}else if(value.equals("P")&&type.equals("2")){//加好友成功
			showAddfriendSuccessInformation(friendUserId);//显示成功信息
			getFriends();
		}else if(value.equals("M")&&type.equals("2")){//赠送消息
			String msgStr = messageInfo.getMsg();
			// The amount is the last comma-separated field, so "x,y,500" gives 500.
			String[] tempStr=msgStr.split(",");
			int money = Integer.parseInt(tempStr[tempStr.length-1]);//送出的金额
			showSenderGiveMoneyInfo(messageInfo,money);
		}
	}
	
	/**
	 * 请求系统消息
	 * @param body
	 */
	private void getSystemMessage(ByteHashMap body) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				AmfService.getMessageInfo();
				// GET_MESSAGE tells amfServiceHandler that the message list fetch has returned.
				amfServiceHandler.sendEmptyMessage(GET_MESSAGE);
			}
		}).start();
	}
	
	/**
	 * 赠送筹码
	 */
	private	void giveChips(){
		try{
			// Only a positive amount is sent. Zero or negative does nothing.
			if(sendChips>0){
				Game.getSocketService().giveMoney(plyerId, sendChips);
				}
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 赠送成功 更新玩家的游戏币和银行卡钱 
	 * @param body
	 */
	private void handlerGiveMoney(ByteHashMap body) {
		// Field keys: 8 sender, 9 receiver, 5 sender game money, 6 receiver total money, 7
		// receiver bankroll, 2 amount.
		int formuserid=body.getInt((byte) 8);
		int touserid=body.getInt((byte) 9);
		long totalmoney=body.getLong((byte) 6);
		long gamemoney=body.getLong((byte) 5);
		int bankRoll=body.getInt((byte) 7);
		int money=body.getInt((byte) 2);
		// The animation reads seat positions from tableInfo before the money labels are updated.
		giveMoneyAnim(formuserid,touserid,money);
		updatePlayerMoney(formuserid,touserid,gamemoney,totalmoney,bankRoll);
	}
	
	/**
	 * 赠送筹码动画
	 * @param fromuserid 发送者id
	 * @param touserid 被赠送者id
	 * @param money 赠送的筹码
	 */
	private void giveMoneyAnim(int fromuserid,int touserid,int money){
		if(tableInfo==null||personInformation==null)
			return;

		hashPlayer = tableInfo.getPlayers();
		if(hashPlayer==null)
			return;
		byte selfSeatNo=-1;
		byte oSeatNo=-1;
		for (byte i = 0; i < s_tablePlayers; i++) {
			TablePlayer tablePlayer = hashPlayer.get(i);
			if (tablePlayer != null) {
				if (fromuserid == tablePlayer.getUserId()) {
					selfSeatNo = tablePlayer.getSeatNo();
				}
				if (touserid == tablePlayer.getUserId()) {
					oSeatNo = tablePlayer.getSeatNo();
				}
			}
		}
		if (-1 == selfSeatNo || -1 == oSeatNo) {
			return;
		}
		// Set only when both giver and receiver are seated.
		mBSendChipAllSeatdown = true;	
		View playerLayout = getPlayerLayout(selfSeatNo);
		View targetLayout = getPlayerLayout(oSeatNo);
		final TextView chipsText = new TextView(TableView.this);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(mResources.getDimensionPixelSize(R.dimen.layx50),mResources.getDimensionPixelSize(R.dimen.layy40));
		// Raw pixels, not a dimension resource, so it does not scale with screen density.
		params.bottomMargin=6;
		chipsText.setLayoutParams(params);
		chipsText.setText(money+"");
		// The size is given in px because the dimension is already resolved to pixels.
		chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimensionPixelSize(R.dimen.layx16));
		chipsText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		chipsText.setTextColor(mResources.getColor(R.color.givemoney_anim_text_color));
		chipsText.setBackgroundResource(R.drawable.table_playerinfo_givechips_anim);
		mainLayout.addView(chipsText);
		int addWidth=mResources.getDimensionPixelSize(R.dimen.layx22);
		int addHeight=mResources.getDimensionPixelSize(R.dimen.layy50);
		float startX=playerLayout.getLeft()+addWidth;
		float endX=targetLayout.getLeft()+addWidth;
		float startY=playerLayout.getTop()+addHeight;
		float endY=targetLayout.getTop()+addHeight;

		chipsText.startAnimation(getTranslateAnimation(true, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {}
		}, 1000L, startX, endX, startY, endY));

		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mainLayout.removeView(chipsText);
			}
		}, 1000);
	}
	//赠送好友 显示发送者信息
	private void showSenderGiveMoneyInfo(MessageInformation messageInfo,int money){
		if(messageInfo==null){
			return;
		}
		// Parsed from the end. For "A,B,C", cardName is "C" and senderName is "A".
		String msg = messageInfo.getMsg();
		int index = msg.lastIndexOf(',');
		String cardName =msg.substring(index+1);
		msg = msg.substring(0, index);
		index = msg.lastIndexOf(',');
		
		String senderName = msg.substring(0, index);
	}
	
	/**
	 * 更新双方筹码信息
	 * @param fromuserId 发送者id
	 * @param touserId 被发送者id
	 * @param gameMoney 发送者游戏币数目
	 * @param totalMoney 被发送者的游戏币数目
	 * @param bankRoll 被发送者的钱包数额
	 */
	private void updatePlayerMoney(int fromuserId,int touserId,long gameMoney,long totalMoney, int bankRoll){
		//更新发送者自己的金币数目，本地信息
		int id = personInformation != null ? personInformation.getUserId() : 0;
		if(id==fromuserId){
			personInformation.setGameMoney(gameMoney);
		}		
		if(tableInfo==null){
			return;
		}
		hashPlayer = tableInfo.getPlayers();		
		for (byte i = 0; i < s_tablePlayers; i++) {
			TablePlayer tablePlayer = hashPlayer.get(i);
			if (tablePlayer != null) {
				if (touserId == tablePlayer.getUserId()) {					
					byte seatNum = tablePlayer.getSeatNo();
					View playerlayout = getPlayerLayout(seatNum);
					PlayerHolder tag = (PlayerHolder) playerlayout.getTag();
					TextView chipsText = tag.chip;
					
					byte status = tablePlayer.getStatus();
					// Seats with status 4 or 0 get the transparent chip colour before the new
					// value is shown.
					if(status==4||status==0){		        	
						chipsText.setTextColor(mResources.getColor(R.color.table_portrait_chip_transparent_color));
		        	}
					tablePlayer.setTotalMoney(totalMoney);
					tablePlayer.setBankRoll(bankRoll);
					// The chip label shows the bankroll. totalMoney is only stored on the player.
					chipsText.setText(bankRoll+"");
					// Only the first seat holding the receiver is updated.
					break;
				}
			}
		}	
	}
	
	//按下返回键时候执行的事件
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			 // A repeat count of 0 makes a held back key act only once.
			 if(keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0){
				 // In championship or weekly rooms, a seated player with begin_lastime <= 0 is
				 // asked to give up. Everyone else leaves and logs out directly.
				 if(isChampionshipRoom()||isWeeklyTournamentRoom()){
					 if(null!= Game.getHomeModel().getPersionModel()&&Game.getHomeModel().getPersionModel().getSitdown()){
						 if(begin_lastime<=0){
							 showGiveupGameDlg();
						 }else{
							 clickBackPressBackHall();
						 }
					 }else{
						 clickBackPressBackHall();
					 } 
					 return true;
                     
				 }else if(isEliminationRoom()){	                 
                 	// In elimination rooms eliminationInfos must be set, as it is read without a
                 	// null check.
                 	if(eliminationInfos.isEliminationStart()){
                     	 showGiveupGameDlg();
                 	}else{
                 		 clickBackPressBackHall();
                 	}
                 	return true;
                 }else if(null!=Game.getHomeModel().getPersionModel()&&Game.getHomeModel().getPersionModel().getSitdown()){  
	              showBackDialog();
	              return true;
				 } else{
					 this.clickOnBackPressed();
					 return true;
				 }				 
			 }
			return super.onKeyDown(keyCode, event);
		}
		
		/**
		 * 点击物理返回键的返回大厅处理
		 */
		private void clickOnBackPressed(){
			// After a network error the player leaves through logout, not through the socket round
			// trip.
			if(isNetWorkError){
				this.clickBackPressBackHall();
			}else{
				 // The handler is reattached first so that replies to backToHall reach this
				 // screen.
				 Game.getSocketService().setOnSocketHandler(tableViewHandler);  
				 backToHall();
			}
		}
		
		/**
		 * 点击返回键处理返回大厅操作
		 */
		private void clickBackPressBackHall(){
			// The flag is cleared before finishing, so a later back press starts from the normal
			// path.
			isNetWorkError=false;
			finishTableBackToHall();
			Game.getSocketService().logout();			
		}
		
		/**
		 * 弹出退出大厅提示框。
		 */
		private void showBackDialog() {
			/** 寻座过程需要释放提示者回调和提示提示者，以免在dialog消失之后触发提示开始寻座*/
			if(null!=seatRunnable){
				handler.removeCallbacks(seatRunnable);
			}
			if(null!=seatToast){
				seatToast.cancel();	
			}
			
			 dialogModel =new DialogModel();			 
		     dialogModel.setMsg(Html.fromHtml(getString(R.string.table_gotohall_dialog)));
             dialogModel.setBgImgId(R.drawable.dialog_bg);
             dialogModel.setBottonTabImgId(R.drawable.dialog_bg_below);
             dialogModel.setLeftBtnStr(getString(R.string.dialog_cancel));
             dialogModel.setRightBtnStr(getString(R.string.OK));
             dialogModel.setLeftBtnListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					// dialogTools is created below before the dialog is shown, so it exists
 					// whenever these listeners fire.
 					if(dialogTools.mDialog!=null){
 					    dialogTools.mDialog.dismiss();
 					    dialogTools.mDialog=null;
 					}
 					dialogModel=null;
 				}
             });
             dialogModel.setRightBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialogTools.mDialog!=null){
					    dialogTools.mDialog.dismiss();
					    dialogTools.mDialog=null;
					}
					// The dialog is dismissed first so it does not outlive the screen it belongs
					// to.
					clickOnBackPressed();
					dialogModel=null;
					
				}
			});
              dialogModel.setShowBtn(true);
              dialogModel.setShowClose(true);
              dialogModel.setWidth(mResources.getDimensionPixelSize(R.dimen.layx490));
              dialogModel.setHeight(mResources.getDimensionPixelSize(R.dimen.layy250));      
              if (dialogTools == null)
      				dialogTools = new DialogTools(this);
              dialogTools.dialog(dialogModel);     
		}
		private void timeoutDialog(){			
			// The field is replaced even when tableInfo is null and the method returns early.
			dialogModel =new DialogModel();
			if(tableInfo==null)
				return;
			String info = tableInfo.getCurrentNum()+"/"+tableInfo.getTotalNum();
			// A current count above 0 or equal to 0 shows the trust message with "current/total",
			// for example "3/9". Zero also sets isTimeout. A negative count shows the leave
			// message with an OK button.
			if(tableInfo.getCurrentNum()>0){
				dialogModel.setMsg(Html.fromHtml(getString(R.string.timeout_trust,"<font color=#e4dd1f>"+info+"</font>")));
				dialogModel.setLeftBtnStr(getString(R.string.back_game));
			}else if(tableInfo.getCurrentNum()==0){
				isTimeout =true;
				dialogModel.setMsg(Html.fromHtml(getString(R.string.timeout_trust,"<font color=#e4dd1f>"+info+"</font>")));
				dialogModel.setLeftBtnStr(getString(R.string.back_game));
			}else{
				dialogModel.setMsg(Html.fromHtml(getString(R.string.timeout_leave_game)));
				dialogModel.setLeftBtnStr(getString(R.string.OK));
			}
		    
	        dialogModel.setBgImgId(R.drawable.timeout_dialog_bg);
	        dialogModel.setLeftBtnListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(dialogTools.mDialog!=null){
						    dialogTools.mDialog.dismiss();
						    dialogTools.mDialog=null;
						    // Trust is cancelled only while the dialog is still open, so a click
						    // after dismissal sends nothing.
						    Game.getSocketService().cancelTrust();
						}
						dialogModel=null;
				}
	        });
	          // There is no close or built-in button, so the left button is the only way to
	          // dismiss.
	          dialogModel.setShowBtn(false);
	          dialogModel.setShowClose(false);
	          dialogModel.setWidth(mResources.getDimensionPixelSize(R.dimen.timeout_dialog_width));
	          dialogModel.setHeight(mResources.getDimensionPixelSize(R.dimen.timeout_dialog_height));
 
	          if (dialogTools == null)
	      			dialogTools = new DialogTools(this);
	          dialogTools.dialog(dialogModel);     
	}


	/**
	 * 
	 * <pre>
	 * 显示聊天popupwindow
	 * </pre>
	 */

	private void showChatPopupwindow() {
		// A popup that is already showing is closed and replaced, so only one chat popup exists at
		// a time.
		if (mPopupChat != null && mPopupChat.isShowing()) {
			mPopupChat.dismiss();
			mPopupChat = null;
		}

		// A pending seat runnable is removed and the seat toast cancelled, so neither appears over
		// the chat popup.
		if (seatRunnable != null) {
			handler.removeCallbacks(seatRunnable);
		}
		if (seatToast != null) {
			seatToast.cancel();
		}
		LayoutInflater inflater = LayoutInflater.from(TableView.this);

		// The chat layout is inflated once and reused each time the popup opens. Its views are
		// re-bound below.
		if (mChatConvert == null) {
			mChatConvert = inflater.inflate(R.layout.chat, null);
		}

		ListView chatLv = (ListView) mChatConvert.findViewById(R.id.chat_lv);

		// The list is refilled from mChatInfos, then scrolled to the newest entry.
		if (mChatInfoAdapter != null) {
			mChatInfoAdapter.clear();
		}
		if (null != mChatInfos && mChatInfos.size() > 0) {
			int cnt = mChatInfos.size();
			for (int i = 0; i < cnt; i++) {
				mChatInfoAdapter.add(mChatInfos.get(i));
			}
		}
		chatLv.setAdapter(mChatInfoAdapter);
		chatLv.setSelection(mChatInfoAdapter.getCount() - 1);

		fixedwordLv = (ListView) mChatConvert.findViewById(R.id.chat_lv_words);

		chatWordsList = new ArrayList<Map<String, Object>>();
		String[] strList = mResources.getStringArray(R.array.chat_fixed_words);
		int len = strList.length;
		for (int i = 0; i < len; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("itemname", strList[i]);
			chatWordsList.add(map);
		}
		SimpleAdapter mFixedWordAdapter = new SimpleAdapter(TableView.this, chatWordsList,
				R.layout.chat_item_tv, new String[] {
						"itemname"
				}, new int[] {
						R.id.chat_words_list_item
				});

		fixedwordLv.setAdapter(mFixedWordAdapter);
		fixedwordLv.setOnItemClickListener(mItemClickListener);

		arrowImg1 = (ImageView) mChatConvert.findViewById(R.id.arrow_img1);
		arrowImg2 = (ImageView) mChatConvert.findViewById(R.id.arrow_img2);

		chatShieldCB = (CheckBox) mChatConvert.findViewById(R.id.chat_btn_shield);
		// The "isChatShield" preference defaults to "1" (dynamics shown). "0" means shielded, and
		// the checkbox is checked then.
		String ChatShield = CommonTools.getInfo(TableView.this, "ChatShield", "isChatShield", "1");
		if (ChatShield.equals("0")) {
			chatShieldCB.setChecked(true);
		} else {
			chatShieldCB.setChecked(false);
		}
		chatShieldCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					CommonTools.setInfo(TableView.this, "ChatShield", "isChatShield", "0");
					Toast toast = Toast.makeText(TableView.this, R.string.game_dynamic_shield,
							Toast.LENGTH_LONG);
					toast.show();
				} else {
					CommonTools.setInfo(TableView.this, "ChatShield", "isChatShield", "1");
					Toast toast = Toast.makeText(TableView.this, R.string.game_dynamic_open,
							Toast.LENGTH_LONG);
					toast.show();
				}
				buttonView.setChecked(isChecked);
			}
		});

		fixedexpressionGv = (GridView) mChatConvert.findViewById(R.id.chat_gv_expression);
		// The expression grid is the tab shown on open. The word list stays hidden, and arrowImg1
		// marks the active tab.
		fixedexpressionGv.setVisibility(View.VISIBLE);

		fixedwordLv.setVisibility(View.GONE);
		arrowImg1.setVisibility(View.VISIBLE);
		arrowImg2.setVisibility(View.INVISIBLE);
		int[] menuImage = {
				R.drawable.expre_1, R.drawable.expre_2, R.drawable.expre_3, R.drawable.expre_5,
				R.drawable.expre_7, R.drawable.expre_9, R.drawable.expre_11, R.drawable.expre_13,
				R.drawable.expre_14, R.drawable.expre_15, R.drawable.expre_17, R.drawable.expre_18,
				R.drawable.expre_19, R.drawable.expre_20, R.drawable.expre_22, R.drawable.expre_23,
				R.drawable.expre_24, R.drawable.expre_26, R.drawable.expre_28, R.drawable.expre_29
		};

		ArrayList<HashMap<String, Object>> expressionLst = new ArrayList<HashMap<String, Object>>();

		int expreLen = menuImage.length;
		for (int i = 0; i < expreLen; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", menuImage[i]);
			expressionLst.add(map);
		}

		fixedexpressionGv.setAdapter(new GridViewAdapter(this, expressionLst));

		fixedexpressionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position is passed through expressionItem before sending, because the
				// image list skips several expre_ numbers.
				sendEtExpre(String.valueOf(expressionItem(position)));
			}
		});

		CommonUI.setupViewOnClickListener(mChatConvert, R.id.chat_btn_dele, mChatClickListener);
		CommonUI.setupViewOnClickListener(mChatConvert, R.id.chat_btn_keyborad, mChatClickListener);
		CommonUI.setupViewOnClickListener(mChatConvert, R.id.chat_btn_words, mChatClickListener);
		CommonUI.setupViewOnClickListener(mChatConvert, R.id.chat_btn_expression, mChatClickListener);

		mPopupChat = new PopupWindow(mChatConvert, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// PopupWindow needs a non-null background for outside touches and the back key to dismiss
		// it.
		mPopupChat.setBackgroundDrawable(new BitmapDrawable());
		mPopupChat.showAtLocation(mainLayout, Gravity.FILL, 0, 0);
		// The soft keyboard stays hidden while the popup is open.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * 
	 * <pre>
	 * 根据chat_fixed_words字符数据中序号获取对应内容
	 * </pre>
	 * 
	 * @param orderNum
	 * @return
	 */
	private String getFixedChatMsg(int orderNum) {
		String[] msgs = mResources.getStringArray(R.array.chat_fixed_words);
		int index;
		// orderNum is 1-based and clamped to the array. With 10 words, 0 or below gives index 0, 3
		// gives index 2, and 12 gives index 9.
		if (orderNum - 1 < 0) {
			index = 0;
		} else {
			index = orderNum - 1;
		}
		if (index >= msgs.length) {
			index = msgs.length - 1;
		}
		return msgs[index];
	}

	/**
	 * 
	 * <pre>
	 * 实时动态
	 * </pre>
	 * 
	 * @param content
	 * @param textColor
	 */
	private void tableViewDynamic(String content, int textColor) {
		ChatInfo chatInfo = new ChatInfo();
		// Type 5 marks a dynamic (table event) entry. refreshChatInfo prefixes it with a time
		// stamp instead of a player name.
		chatInfo.setType(CHAT_TABLEVIEW_DYNAMIC);
		chatInfo.setMsg(content);
		chatInfo.setTextColor(textColor);
		refreshChatInfo(chatInfo);
	}

	/**
	 * 
	 * <pre>
	 * 刷新聊天
	 * </pre>
	 * 
	 * @param info
	 */
	private void refreshChatInfo(ChatInfo info) {
		// A user whose chatMap entry is false is muted. The message is then neither toasted nor
		// recorded.
		if (null != chatMap) {
			boolean isRecord = getChatValue(chatMap, info.getUserid());
			if (!isRecord) {// 若遮蔽其他玩家，则返回
				return;
			}
		}
		toastChatMsg(info);

		byte nType = info.getType();

		// 5: 动态
		if (CHAT_FIXED_WORDS == nType || CHAT_PLAYER_WORDS == nType || CHAT_TABLEVIEW_DYNAMIC == nType) {
			// Type 5 (dynamic) entries are dropped when the "isChatShield" preference is "0". They
			// are still toasted above, because toastChatMsg runs first.
			if (CHAT_TABLEVIEW_DYNAMIC == nType) {
				String ChatShield = CommonTools.getInfo(TableView.this, "ChatShield", "isChatShield",
						"1");
				if (ChatShield.equals("0")) {
					return;
				}
			}
			mChatInfos.add(info);
			String timeStr = CommonTools.changeSecondToClockFormat(System.currentTimeMillis() / 1000);
			if (null != chatEt) {
				chatEt.setTextColor(info.getTextColor());
				if (info.getType() == CHAT_TABLEVIEW_DYNAMIC) {
					chatEt.setText("[" + timeStr + "]" + info.getMsg());
				} else {
					chatEt.setText(info.getPlayerName() + ":" + info.getMsg());
				}
			}
		}

		// 限制聊天信息数库
		if (mChatInfos.size() > 100) {
			mChatInfos.remove(0);
		}

		// The one adapter, which an open popup is showing, is refilled from mChatInfos (each add
		// notifies the popup's list).
		if (mChatInfoAdapter == null) {
			mChatInfoAdapter = new ChatInfoAdapter(TableView.this,
					getResources().getDimensionPixelSize(R.dimen.layx18));
		}
		if (mChatInfoAdapter != null) {
			mChatInfoAdapter.clear();
		}
		if (null != mChatInfos && mChatInfos.size() > 0) {
			int cnt = mChatInfos.size();
			for (int i = 0; i < cnt; i++) {
				mChatInfoAdapter.add(mChatInfos.get(i));
			}
		}
	}

	
	/**
	 * A user id with no entry counts as true, meaning not muted. An explicit false is needed to
	 * mute.
	 */
	private boolean getChatValue(HashMap map, int key) {
		boolean flag = true;
		Set set = map.entrySet();
		for (Iterator it = set.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			int sKey = ((Integer) entry.getKey()).intValue();
			if (sKey == key) {
				flag = (Boolean) entry.getValue();
			}
		}

		return flag;
	}

	/**
	 * 
	 * <pre>
	 * 聊天内容toast
	 * </pre>
	 */
	private void toastChatMsg(ChatInfo info) {
		int userid = info.getUserid();
		String msg = info.getMsg();
		byte type = info.getType();

		// 获取玩家匹配
		if (null == tableInfo) {
			return;
		}

		hashPlayer = tableInfo.getPlayers();
		if (null == hashPlayer) {
			return;
		}
		// 互动表情
		if (CHAT_PLAYER_INTERACTION_EXPRE == type) {
			// A type 7 message has the form "fromSeat|toSeat|res", with optional extra "|…" fields
			// after res that are ignored. Seat numbers and res must fit in a byte.
			int indexFirstLab = msg.indexOf("|");
			byte seatNoFrom = Byte.parseByte(msg.substring(0, indexFirstLab));// 表情发送者座位号

			String seatNoCont = msg.substring(indexFirstLab + 1);
			int indexSecondLab = seatNoCont.indexOf("|");
			byte seatNoTo = Byte.parseByte(seatNoCont.substring(0, indexSecondLab));// 表情接收者座位号

			String resCont = seatNoCont.substring(indexSecondLab + 1);// 表情资源：用数字表示
			byte expreRes;// 表情资源编号
			if (resCont.contains("|")) {
				expreRes = Byte.parseByte(resCont.substring(0, resCont.indexOf("|")));
			} else {
				expreRes = Byte.parseByte(resCont);
			}

			// These stay 0 when no seated player matches. interactionAnim then maps the ids back
			// to seats, so a 0 id ends up as "not found" unless some seat holds user 0.
			int senderUserId = 0; // 表情发送者ID
			int acceptUserId = 0; // 表情接收者ID
			for (byte i = 0; i < s_tablePlayers; i++) {
				TablePlayer player = hashPlayer.get(i);
				if (null == player) {
					continue;
				}
				if (seatNoFrom == player.getSeatNo()) { // 查找表情发送者userId
					senderUserId = player.getUserId();
				}
				if (seatNoTo == player.getSeatNo()) { // 查找表情接收者userId
					acceptUserId = player.getUserId();
				}
			}

			interactionAnim(senderUserId, acceptUserId, expreRes);

			return;
		}

		byte seatNo = 0;
		for (byte i = 0; i < s_tablePlayers; i++) {
			TablePlayer player = hashPlayer.get(i);
			if (null == player) {
				continue;
			}
			// isShowCutBlind is true only while showToastMsg runs for the local player's own
			// message. It is reset straight afterwards so other players' toasts never see it.
			if (userid == player.getUserId()) {
				seatNo = player.getSeatNo();
				if (userid == personInformation.getUserId()) {
					isShowCutBlind = true;
				}
				showToastMsg(seatNo, msg, type);
				isShowCutBlind = false;
			}
		}
	}

	/**
	 * 
	 * <pre>
	 * 互动表情动画显示
	 * </pre>
	 * 
	 * @param senderUesrId
	 * @param acceptUserId
	 * @param expreRes
	 */
	private void interactionAnim(int senderUesrId, int acceptUserId, final int expreRes) {
		byte seatNo = -1; // 动画接受者座位号

		// interactionGifId, interactionGifTime, gifSize and both interactionToolsId tables are
		// parallel arrays indexed by interactionExpreId(expreRes), so each must keep the same nine
		// entries in the same order. Durations are in milliseconds.
		final int[] interactionGifId = {
				R.drawable.bomb_gif, R.drawable.egg_gif, R.drawable.hug_gif, R.drawable.cub_gif,
				R.drawable.hands_gif, R.drawable.ball_gif, R.drawable.poshui_gif,
				R.drawable.drag_gif, R.drawable.tomato_gif
		};
		final int[] interactionGifTime = {
				2150, 1400, 2000, 1300, 1650, 800, 1300, 1200, 1100
		};

		final int[][] gifSize = {
				{
						mResources.getDimensionPixelSize(R.dimen.layx120),
						mResources.getDimensionPixelSize(R.dimen.layx120)
				// R.drawable.bomb_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx90),
						mResources.getDimensionPixelSize(R.dimen.layx60)
				// R.drawable.egg_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx50),
						mResources.getDimensionPixelSize(R.dimen.layx80)
				// R.drawable.hug_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx40),
						mResources.getDimensionPixelSize(R.dimen.layx50)
				// R.drawable.cub_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx60),
						mResources.getDimensionPixelSize(R.dimen.layx40)
				// R.drawable.hands_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx80),
						mResources.getDimensionPixelSize(R.dimen.layx60)
				// R.drawable.ball_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx90),
						mResources.getDimensionPixelSize(R.dimen.layx60)
				// R.drawable.poshui_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx80),
						mResources.getDimensionPixelSize(R.dimen.layx50)
				// R.drawable.drag_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx90),
						mResources.getDimensionPixelSize(R.dimen.layx60)
				// R.drawable.tomato_gif
				},
		};

		if (null == tableInfo) {
			return;
		}

		if (null == personInformation) {
			return;
		}

		hashPlayer = tableInfo.getPlayers();

		byte senderSeatNo = -1; // 互动者座位号
		for (byte i = 0; i < s_tablePlayers; i++) {
			TablePlayer player = hashPlayer.get(i);
			if (null == player) {
				continue;
			}

			if (senderUesrId == player.getUserId()) {
				senderSeatNo = player.getSeatNo();
			}

			if (acceptUserId == player.getUserId()) {
				seatNo = player.getSeatNo();
			}
		}

		// 找不到受击者，或表情资源异常，返回
		if (-1 == seatNo || -1 == interactionExpreId(expreRes)) {
			return;
		}

		final ImageView gifImgView = new ImageView(this);

		View mView = getPlayerLayout(seatNo); // 受击者座位

		RelativeLayout.LayoutParams gifLayoutParams = new RelativeLayout.LayoutParams(
				gifSize[interactionExpreId(expreRes)][0], gifSize[interactionExpreId(expreRes)][1]);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				mResources.getDimensionPixelSize(R.dimen.layx150),
				mResources.getDimensionPixelSize(R.dimen.layx150));

		// These values centre the prop over the receiver's seat view. For example, left 100, width
		// 80 and prop width 120 give 100 + 40 - 60 = 80.
		float endXValue = (float) (mView.getLeft() + mView.getWidth() / 2 - gifLayoutParams.width / 2);
		float endYValue = (float) (mView.getTop() + mView.getHeight() / 2 - gifLayoutParams.height / 2);
		float topMargin;
		float leftMargin;
		// Index 6 has a different offset: it is shifted by a fifth of the 150 box width instead of
		// half, and raised by layx20.
		if (interactionExpreId(expreRes) == 6) {
			leftMargin = (float) (mView.getLeft() + mView.getWidth() / 2 - layoutParams.width / 5);
			topMargin = (float) (mView.getTop() + mView.getHeight() / 2 - layoutParams.height / 2 - mResources
					.getDimensionPixelSize(R.dimen.layx20));
		} else {
			leftMargin = (float) (mView.getLeft() + mView.getWidth() / 2 - layoutParams.width / 2);
			topMargin = (float) (mView.getTop() + mView.getHeight() / 2 - layoutParams.height / 2);
		}
		layoutParams.leftMargin = (int) leftMargin;
		layoutParams.topMargin = (int) topMargin;

		gifImgView.setLayoutParams(layoutParams);
		// Views belong to the UI thread: the background is set there, before the view is shown.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				gifImgView.setBackgroundResource(interactionGifId[interactionExpreId(expreRes)]);
			}
		});

		if (-1 != senderSeatNo) { // 找到互动表情的发送者，进行扔道具动画
			int senderPoint = getNewSeatNo(senderSeatNo);
			int resovePoint = getNewSeatNo(seatNo);

			int[] interactionToolsId = null;
			// The firing direction depends on the sender's display slot from getNewSeatNo. Slots
			// 1–4 use the left-facing images, and slots 6–8 and 0 use the right-facing ones. Slot
			// 5 chooses by the receiver's side, facing right toward 1–4 and left toward 6–8 and 0.
			if (senderPoint == 1 || senderPoint == 2 || senderPoint == 3 || senderPoint == 4) {
				// 向左发射
				interactionToolsId = new int[] {
						R.drawable.interaction_expre_bomb1,
						R.drawable.interaction_expre_egg,
						R.drawable.interaction_expre_hug_l,
						R.drawable.interaction_expre_cub_l,
						R.drawable.interaction_expre_hands_l,
						R.drawable.interaction_expre_ball,
						R.drawable.interaction_expre_poshui_l,
						R.drawable.interaction_expre_drag_l,
						R.drawable.interaction_expre_tomato
				};
			} else if (senderPoint == 6 || senderPoint == 7 || senderPoint == 8 || senderPoint == 0) {
				// 向右发射
				interactionToolsId = new int[] {
						R.drawable.interaction_expre_bomb1,
						R.drawable.interaction_expre_egg,
						R.drawable.interaction_expre_hug_r,
						R.drawable.interaction_expre_cub_r,
						R.drawable.interaction_expre_hands_r,
						R.drawable.interaction_expre_ball,
						R.drawable.interaction_expre_poshui_r,
						R.drawable.interaction_expre_drag_r,
						R.drawable.interaction_expre_tomato
				};
			} else if (senderPoint == 5) {
				// 向左或向右发射
				if (resovePoint == 1 || resovePoint == 2 || resovePoint == 3 || resovePoint == 4) {
					interactionToolsId = new int[] {
							R.drawable.interaction_expre_bomb1,
							R.drawable.interaction_expre_egg,
							R.drawable.interaction_expre_hug_r,
							R.drawable.interaction_expre_cub_r,
							R.drawable.interaction_expre_hands_r,
							R.drawable.interaction_expre_ball,
							R.drawable.interaction_expre_poshui_r,
							R.drawable.interaction_expre_drag_r,
							R.drawable.interaction_expre_tomato
					};
				} else if (resovePoint == 6 || resovePoint == 7 || resovePoint == 8
						|| resovePoint == 0) {
					interactionToolsId = new int[] {
							R.drawable.interaction_expre_bomb1,
							R.drawable.interaction_expre_egg,
							R.drawable.interaction_expre_hug_l,
							R.drawable.interaction_expre_cub_l,
							R.drawable.interaction_expre_hands_l,
							R.drawable.interaction_expre_ball,
							R.drawable.interaction_expre_poshui_l,
							R.drawable.interaction_expre_drag_l,
							R.drawable.interaction_expre_tomato
					};
				}
			}

			View senderLayout = getPlayerLayout(senderSeatNo); // 发送者座位

			final ImageView iv = new ImageView(this);
			iv.setLayoutParams(gifLayoutParams);
			iv.setBackgroundResource(interactionToolsId[interactionExpreId(expreRes)]);

			mainLayout.addView(iv);

			float startXValue = (float) (senderLayout.getLeft() + senderLayout.getWidth() / 2 - gifLayoutParams.width / 2);
			float startYValue = (float) (senderLayout.getTop() + senderLayout.getHeight() / 2 - gifLayoutParams.height / 2);

			iv.startAnimation(getTranslateAnimation(true, new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			}, 1000, startXValue, endXValue, startYValue, endYValue));

			// Timeline: the prop flies for 1000 ms and is then removed. After a 200 ms gap the
			// receiver's animation plays for its listed time before its view is removed. For the
			// bomb that is 1000 + 200 + 2150 = 3350 ms in all.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mainLayout.removeView(iv);

					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// The view is removed before being added because addView throws if the
							// child already has a parent.
							mainLayout.removeView(gifImgView);
							mainLayout.addView(gifImgView);
							final AnimationDrawable gifAnim = (AnimationDrawable) gifImgView.getBackground();
							gifAnim.start();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									gifAnim.stop();
									mainLayout.clearAnimation();
									mainLayout.removeView(gifImgView);
								}
							}, interactionGifTime[interactionExpreId(expreRes)]);
						}
					}, 200);
				}
			}, 1000);
		} else { // 没有找到发送者，直接进行表情动画
			// With no sender seat, the receiver view is shown with its background for a fixed 2000
			// ms, and the AnimationDrawable is not started.
			if (-1 == senderSeatNo) {
				mainLayout.addView(gifImgView);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mainLayout.clearAnimation();
						mainLayout.removeView(gifImgView);
					}
				}, 2000);
			}
		}
	}

	private void showToastMsg(byte seatNo, String msg, int type) {

		byte displaySeat = (byte) getNewSeatNo(seatNo);

		int towardTop = (int) mResources.getDimension(R.dimen.layy17);
		int leftX = 0;
		int leftY = 0;

		View view = getPlayerLayout(seatNo);
		// A seat with no layout view gets no toast.
		if (view == null) {
			return;
		}

		switch (type) {
		case 2: // 表情
		case 1: // 常用语
			// Slots 0 and 5–8 are measured from the view's left edge. Slots 1–4 are mirrored from
			// the screen's right edge. For example, a screen width of 1280, view right at 1200 and
			// view width 100 give 80 + 50 = 130.
			if (displaySeat == 0 || displaySeat == 5 || displaySeat == 6 || displaySeat == 7 || displaySeat == 8) {
				leftX = view.getLeft() + (view.getWidth() / 2);
				leftY = view.getTop() + towardTop;
			} else if (displaySeat == 1 || displaySeat == 2 || displaySeat == 3 || displaySeat == 4) {
				leftX = (mDisplayMetrics.widthPixels - view.getRight()) + (view.getWidth() / 2);
				leftY = view.getTop() + towardTop;
			}
			break;
		// System messages anchor at the view's top-left corner. Other types leave the position at
		// 0,0.
		case 3: // 系统
			leftX = view.getLeft();
			leftY = view.getTop();
			break;
		}

		if (mChatToast == null) {
			mChatToast = new ChatToast(this);
		}
		int blind = tableInfo.getSmallBlind();
		mChatToast.setFloatViewPosition(view.getApplicationWindowToken(), displaySeat, leftX, leftY,
				msg, type, blind, isShowCutBlind);
	}
	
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
			sendChat(CHAT_PLAYER_WORDS, info);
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
		sendChat(CHAT_PLAYER_EXPRE, info);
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
			if(sixSeatUserPokerOneIv == null || sixSeatUserPokerTwoIv == null){
				return;
			}
			this.sixSeatUserPokerOneIv.setImageDrawable(null);
			this.sixSeatUserPokerTwoIv.setImageDrawable(null);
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
			if(sixSeatUserPokerOneIv == null || sixSeatUserPokerTwoIv == null){
				return;
			}
			setViewImage(sixSeatUserPokerOneIv, R.drawable.poker_cover, mResources.getDimensionPixelSize(R.dimen.layx55), mResources.getDimensionPixelSize(R.dimen.layy74));
			sixSeatUserPokerTwoIv.setImageDrawable(mCardCoverBack);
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
		if(roomInfoRoomType == TEXAS_CHAMPIONSHIP_MATCH_ROOM){
			return true;
		}
		
		return false;
	}
	private boolean isWeeklyTournamentRoom() {
		
		// Only room type 18 counts here.
		if(roomInfoRoomType == TEXAS_WEEKLY_CHAMPIONSHIP_MATCH_ROOM){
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
		personInformation.setGameMoney(eliminationInfos.getEliminationResultInfos().get(num).getGameMoney());
		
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
		blind_update_tm = BLIND_UPDATE_LAST_TIME;
		startTotaltimer();
		startBlindUpdateTimer();
	}

	private void updateBlindTime() {
		// 300 ticks of the one-second blind timer. Restarting the timer drops any countdown
		// already running.
		blind_update_tm = BLIND_UPDATE_LAST_TIME;
		startBlindUpdateTimer();
		// Only elimination rooms that have already started get the blind notice. The check reads
		// the eliminationInfos held before this call, and the short-circuit means it is never read
		// outside an elimination room.
		if (!isEliminationRoom() || !eliminationInfos.isEliminationStart())
			return;
		eliminationInfos = Game.getHomeModel().getEliminationInfo();
		// Builds "small/big", each side passed through setUnit. For example, blinds 100 and 200
		// give the two formatted values joined by "/".
		blindChange = CommonUtils.getInstance().setUnit(eliminationInfos.getSmallBlind()) + "/"
				+ CommonUtils.getInstance().setUnit(eliminationInfos.getBigBlind());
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
		String result = infos + "     "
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
			// This does nothing until mViewRank100 has been inflated.
			progress.setVisibility(View.VISIBLE);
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
		String myRankLabel = getString(R.string.championship_table_100th_list_mylist);
		String playersLeftLabel = getString(R.string.championship_table_100th_list_playernum);
		if (roomInfoTv != null)
			roomInfoTv.setText(myRankLabel + ranking + "  " + playersLeftLabel
					+ player_num);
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
					"<font color=#ffc002>" + stitle + "</font>",
					"<font color=#ffc002>" + left_minute + "</font>"));
		else if (left_minute.equals("5"))
			msgStr = Html.fromHtml(getString(R.string.broadcast_championship_start_enter3,
					"<font color=#ffc002>" + stitle + "</font>",
					"<font color=#ffc002>" + left_minute + "</font>"));
		else
			msgStr = Html.fromHtml(getString(R.string.broadcast_championship_start_enter2,
					"<font color=#ffc002>" + stitle + "</font>",
					"<font color=#ffc002>" + left_minute + "</font>"));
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
				broadcast_timer_tv.setText(String.valueOf(msg.obj));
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
			enterRoom(mChampionshipBrocast.getField_id(), TEXAS_WEEKLY_CHAMPIONSHIP_MATCH_ROOM);
		} else {
			enterRoom(mChampionshipBrocast.getField_id(), TEXAS_CHAMPIONSHIP_MATCH_ROOM);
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
		int pointSize = mResources.getDimensionPixelSize(R.dimen.layy10);
		int pointMargin = mResources.getDimensionPixelSize(R.dimen.layx10);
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
		int pointSize = mResources.getDimensionPixelSize(R.dimen.layy10);
		int pointMargin = mResources.getDimensionPixelSize(R.dimen.layx10);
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

    //为桌上所有玩家购买礼物
    private void buyAllGift(int givePropId) {
    	if(tableInfo == null) {
			return;
		}
    	
    	hashPlayer = tableInfo.getPlayers();
		
		// Iterates over a clone, so later changes to the table's own map do not affect this pass.
		// An empty table sends nothing.
		HashMap<Byte,TablePlayer> temp = (HashMap<Byte,TablePlayer>) hashPlayer.clone();
		
		if(temp != null && temp.size() > 0) {
			Collection<TablePlayer> tablePlayers = temp.values();
			
			// The player count and the number of ids are sent as a byte. seatPos is just the array
			// index here, not a real seat.
			byte count = (byte)tablePlayers.size();
			int playerIds[] = new int[count];
			byte seatPos = 0;
			
			Iterator<TablePlayer> tablePlayer = tablePlayers.iterator();
			
			while(tablePlayer.hasNext()) {
				TablePlayer player = tablePlayer.next();
				playerIds[seatPos] = player.getUserId();
				
				seatPos++;
			}
			
			Game.getSocketService().buyProperty((byte)3, givePropId, count, playerIds);
		}
    }
    
    private void switchGiftLayout(View view,int rdId) {
    	if(view == null) {
    		return;
    	}
    	
    	Button giftShop = (Button)view.findViewById(R.id.gift_shop);
    	Button myGift = (Button)view.findViewById(R.id.gift_btn_mygift);
    	RelativeLayout shop = (RelativeLayout)view.findViewById(R.id.gift_shop_layout);
    	RelativeLayout mygift = (RelativeLayout)view.findViewById(R.id.gift_mygift_layout);
    	
    	// Only gift_shop selects the shop tab; every other id shows the my-gift tab.
    	if(rdId == R.id.gift_shop) {
    		setViewInVisible(mygift);
    		setViewVisible(shop);
    		
    		giftShop.setBackgroundResource(R.drawable.shop_btn_left_hl);
    		myGift.setBackgroundResource(R.drawable.shop_btn_right);
    		
    		giftShop.setTextColor(mResources.getColor(R.color.white));
			myGift.setTextColor(mResources.getColor(R.color.dlg_title_btn_color_selector));
    	}else {
    		setViewVisible(mygift);
    		setViewInVisible(shop);
    		
    		giftShop.setBackgroundResource(R.drawable.shop_btn_left);
    		myGift.setBackgroundResource(R.drawable.shop_btn_right_hl);
    		
    		giftShop.setTextColor(mResources.getColor(R.color.dlg_title_btn_color_selector));
			myGift.setTextColor(mResources.getColor(R.color.white));
    	}
    }
    
    private void changeProps(ByteHashMap args) {
    	int propId = args.getInt((byte)1);
    	byte senderPos = args.getByte((byte)2);
    	
    	if(tableInfo == null) {
    		return;
    	}
    	
    	// The sender is found with the byte from key 2. The id is narrowed to short when stored.
    	TablePlayer tablePlayer = tableInfo.getPlayer(senderPos);
    	if(tablePlayer != null) {
    		tablePlayer.setCurrentProp((short)propId);
    		    		
    		showPlayerGift(senderPos, tablePlayer);
    	}
    } 
    
    private void changeMutilProps(ByteHashMap args) {
    	if(tableInfo == null) {
    		return;
    	}
    	
    	int propId = args.getInt((byte)1);
    	// Key 5 holds an int array. Each int is looked up on its own, and unknown ones are
    	// skipped.
    	int playerId[] = (int[])args.get((byte)5);
    	
    	if(playerId == null || playerId.length == 0) {
    		return;
    	}
    	
    	for(int playerid : playerId) {
    		TablePlayer tablePlayer = tableInfo.getPlayer(playerid);
    		if(tablePlayer != null) {
    			tablePlayer.setCurrentProp((short)propId);
    			
    			// The seat comes from the player found, not from the message.
    			showPlayerGift(tablePlayer.getSeatNo(), tablePlayer);
    		}
    	}
    }
    
	/** 老虎机开奖 */
    private void slotResult() {
    	if (mLayoutSlot == null || mLayoutSlot.getVisibility() != View.VISIBLE) {
            return;
        }

        SlotMachine slot = Game.getHomeModel().getSlotMachine();
        if (slot == null) {
            return;
        }

        ScrollLayoutVertical scrollViewLeft = (ScrollLayoutVertical) mLayoutSlot.findViewById(R.id.slot_scroll1);
        ScrollLayoutVertical scrollViewMiddle = (ScrollLayoutVertical) mLayoutSlot.findViewById(R.id.slot_scroll2);
        ScrollLayoutVertical scrollViewRight = (ScrollLayoutVertical) mLayoutSlot.findViewById(R.id.slot_scroll3);
        final int slot_money = slot.getSlot_money();
        int data0 = slot.getSlot_data0();
        int data1 = slot.getSlot_data1();
        int data2 = slot.getSlot_data2();

        int height = getResources().getDimensionPixelSize(R.dimen.layy83);
        
        // Each reel index is shifted by its own offset (1, 2, 3) and wrapped into 0..6 with one
        // +7. This only holds when the server's value is already 0..6. Example: data2 = 1 becomes
        // 1 - 3 + 7 = 5.
        data0--;
        data1-=2;
        data2-=3;
        
        if(data0 < 0) {
        	data0 += 7;
        }
        
        if(data1 < 0) {
        	data1 += 7;
        }
        
        if(data2 < 0){
        	data2 += 7;
        }
        
        // Scrolls two full turns of 7 cells plus the target cell. Example: data0 = 5 gives y0 =
        // height*14 + height*5 = 19 cells.
        int y0 = height*7*2 + height*data0;
        int y1 = height*7*2 + height*data1;
        int y2 = height*7*2 + height*data2;
        
        // Reels stop at 3, 4 and 5 seconds, left to right. The result runnable below waits 5000 ms
        // so that it runs only after the last reel has stopped.
        scrollViewLeft.toScroll(y0,3000);
        scrollViewMiddle.toScroll(y1,4000);
        scrollViewRight.toScroll(y2,5000);
        
        handler.postDelayed(new Runnable() {
			@Override
			public void run() {				
				if(slot_money > 0) {
					CommonUI.setTextViewLabel(mLayoutSlot, R.id.slot_win_value_tv, CommonUtils.getInstance().getChangeDataFormat(slot_money));
					
					RelativeLayout winLayout = (RelativeLayout)mLayoutSlot.findViewById(R.id.slot_win_layout);
					winLayout.setVisibility(View.VISIBLE);
					
					ImageView winIv = (ImageView)mLayoutSlot.findViewById(R.id.slot_win_anim_iv);
					
					AnimationDrawable anim = (AnimationDrawable)winIv.getBackground();
					anim.start();
					
					// On a win, spins are re-enabled only after the 2000 ms win display ends, not
					// when the reels stop.
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							RelativeLayout winLayout = (RelativeLayout)mLayoutSlot.findViewById(R.id.slot_win_layout);
							winLayout.setVisibility(View.INVISIBLE);
							
							ImageView winIv = (ImageView)mLayoutSlot.findViewById(R.id.slot_win_anim_iv);
							
							AnimationDrawable anim = (AnimationDrawable)winIv.getBackground();
							anim.stop();
							
							// A player who has stood up meanwhile loses the slot panel once the
							// result is done.
							if(!Game.getHomeModel().getPersionModel().getSitdown()) {
								dismissSlot();
							}
							
							isClickSlotTen = true;
							
							if(!bSlotTen) {
								isSureStartSlot = true;
							}
						}
					}, 2000);
				}else {
					if(!Game.getHomeModel().getPersionModel().getSitdown()) {
						dismissSlot();
					}
					
					isClickSlotTen = true;
					
					if(!bSlotTen) {
						isSureStartSlot = true;
					}
				}
				
				// This runs as soon as the result is shown, even while a win animation is still
				// playing. The first spin comes from setTenSlot with slot_count 0, and counts 0..8
				// start 9 more, for 10 spins in all.
				if(bSlotTen) {
					if(slot_count < 9) {
						startSlot();
						slot_count++;
					}else {
						// The tenth result ends the run: manual spins are allowed again and the
						// button label goes back from cancel to start.
						isSureStartSlot = true;
						bSlotTen = false;
						CommonUI.setTextViewLabel(mLayoutSlot, R.id.slot_start_btn, R.string.slot_start);
					}
				}
			}
		}, 5000);
        
        syncSlotPot();
    }
    
    private void syncSlotPot() {
    	if (mLayoutSlot == null || mLayoutSlot.getVisibility() != View.VISIBLE) {
            return;
        }
        SlotMachine slot = Game.getHomeModel().getSlotMachine();
        if (slot == null) {
            return;
        }
        
        // Each bet tier has its own pot: 200→pot0, 2000→pot1, 20000→pot2, 200000→pot3,
        // 2000000→pot4. Any other value leaves the label unchanged.
        if(slot_buy_value == 200) {
        	String slotPot = CommonUtils.getInstance().getChangeDataFormat(slot.getSlot_pot0());
        	
        	CommonUI.setTextViewLabel(mLayoutSlot,R.id.slot_pot_value,slotPot);
        }else if(slot_buy_value == 2000) {
        	String slotPot = CommonUtils.getInstance().getChangeDataFormat(slot.getSlot_pot1());
        	
        	CommonUI.setTextViewLabel(mLayoutSlot,R.id.slot_pot_value,slotPot);
        }else if(slot_buy_value == 20000) {
        	String slotPot = CommonUtils.getInstance().getChangeDataFormat(slot.getSlot_pot2());
        	
        	CommonUI.setTextViewLabel(mLayoutSlot,R.id.slot_pot_value,slotPot);
        }else if(slot_buy_value == 200000) {
        	String slotPot = CommonUtils.getInstance().getChangeDataFormat(slot.getSlot_pot3());
        	
        	CommonUI.setTextViewLabel(mLayoutSlot,R.id.slot_pot_value,slotPot);
        }else if(slot_buy_value == 2000000) {
        	String slotPot = CommonUtils.getInstance().getChangeDataFormat(slot.getSlot_pot4());
        	
        	CommonUI.setTextViewLabel(mLayoutSlot,R.id.slot_pot_value,slotPot);
        }
    }
	
    //显示老虎机
    private void showSlot() {
    	// The slot machine is offered only at tables whose big blind is at least 40 and only to
    	// seated players. With null personInformation the seat check is skipped.
    	if(roomInfoBigBlind < 40){
    		CommonTools.showHintShort(this, R.string.slot_toast);
    		return;
    	}
    	
    	if(personInformation != null && !personInformation.getSitdown()) {
			CommonTools.showHintShort(this, R.string.slot_toast_sitdown);
			return;
		}
    	
        // The panel is inflated once and reused. It sits in its own full-screen FrameLayout,
        // pinned bottom-left above a bottom margin, and the layy280 size is its height.
        if (mLayoutSlot == null) {
            mLayoutSlot = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.slot_machine, null);
            
            int y = mResources.getDimensionPixelSize(R.dimen.layy40);
            int x =  mResources.getDimensionPixelSize(R.dimen.layy280);
            int w = mResources.getDimensionPixelSize(R.dimen.layx352);
            
            FrameLayout frameLayout = new FrameLayout(this);
            
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w,x);
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            params.bottomMargin = y;
            
            frameLayout.addView(mLayoutSlot, params);
            
            this.addContentView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            
            mIvSlotBall = (ImageView) mLayoutSlot.findViewById(R.id.slot_ball);
        }

        // An open panel is left alone, so its state, listeners and entry animation are not reset.
        if (mLayoutSlot.getVisibility() == View.VISIBLE) {
            return;
        }

        // Each opening starts in single-spin mode with all spin guards released.
        mLayoutSlot.setVisibility(View.VISIBLE);
        isClickSlotTen = true;
        isSureStartSlot = true;
        bSlotTen = false;
        CommonUI.setTextViewLabel(mLayoutSlot, R.id.slot_start_btn, R.string.slot_start);
        
        //设置slot的pot
        syncSlotPot();
        //设置老虎机的档次按钮
        CommonUI.setTextViewLabel(mLayoutSlot, R.id.slot_value_tv, CommonUtils.getInstance().getChangeDataFormat(slot_buy_value));
        CommonUI.setupViewOnClickListener(mLayoutSlot, R.id.slot_value_btn, mListenerSlotType);
        //设置开始老虎机按钮
        CommonUI.setupViewOnClickListener(mLayoutSlot, R.id.slot_start_btn, mListenerSlotType);  
        //设置赢钱表格
        CommonUI.setupViewOnClickListener(mLayoutSlot, R.id.slot_moneylist_btn, mListenerSlotType);
        //关闭老虎机小界面
        CommonUI.setupViewOnClickListener(mLayoutSlot, R.id.slot_close_slot, mListenerSlotType);
        
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_left_in);
        mLayoutSlot.startAnimation(anim);
   
        mIvSlotBall.setOnTouchListener(onTouchListener);
    }

    /** 关闭老虎机 */
    private void dismissSlot() {
        if (mLayoutSlot == null) {
            return;
        }

        if (mLayoutSlot.getVisibility() != View.VISIBLE) {
            return;
        }
        mLayoutSlot.setVisibility(View.GONE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_left_out);
        mLayoutSlot.startAnimation(anim);
    }
    
	  //显示或关闭老虎机档次的layout
    private void showOrDismissSlotTypelayout() {
    	
    	// mLayoutSlot must already exist, so this only works after showSlot. Listeners and labels
    	// are set again on every toggle.
    	LinearLayout layout = (LinearLayout)mLayoutSlot.findViewById(R.id.slot_select_value_layout);
    	CommonUI.setupViewOnClickListener(layout, R.id.slot_value_2000000, mListenerSlotType);  
    	CommonUI.setupViewOnClickListener(layout, R.id.slot_value_200000, mListenerSlotType);  
    	CommonUI.setupViewOnClickListener(layout, R.id.slot_value_20000, mListenerSlotType);  
    	CommonUI.setupViewOnClickListener(layout, R.id.slot_value_2000, mListenerSlotType);  
    	CommonUI.setupViewOnClickListener(layout, R.id.slot_value_200, mListenerSlotType);

    	Button value2000000 = (Button)layout.findViewById(R.id.slot_value_2000000);
    	Button value200000 = (Button)layout.findViewById(R.id.slot_value_200000);
    	Button value20000 = (Button)layout.findViewById(R.id.slot_value_20000);
    	Button value2000 = (Button)layout.findViewById(R.id.slot_value_2000);
    	Button value200 = (Button)layout.findViewById(R.id.slot_value_200);
    	
    	value2000000.setText(CommonUtils.getInstance().getChangeDataFormat(2000000L));
    	value200000.setText( CommonUtils.getInstance().getChangeDataFormat(200000L));
    	value20000.setText( CommonUtils.getInstance().getChangeDataFormat(20000L));
    	value2000.setText( CommonUtils.getInstance().getChangeDataFormat(2000L));
    	value200.setText( CommonUtils.getInstance().getChangeDataFormat(200L));
    	
        if(layout.getVisibility() == View.VISIBLE) {
        	layout.setVisibility(View.GONE);
        }else {
        	layout.setVisibility(View.VISIBLE);
        }
    }
    
    //切换老虎机十连发
    private void setTenSlot() {
    	// Turning ten-shot on needs isClickSlotTen (no spin waiting for a result). Turning it off
    	// is always allowed. A spin already sent still finishes and then sees bSlotTen false, so
    	// no more spins follow.
    	if(bSlotTen || isClickSlotTen) {
    		bSlotTen = !bSlotTen;
    	}else {
    		return;
    	}
    	
    	if(bSlotTen) {
    		slot_count = 0;
    			
    		// Single spins stay blocked for the whole ten-shot run. Only the final result or a
    		// single-mode result sets isSureStartSlot back.
    		isSureStartSlot = false;
    		startSlot();
    		
    		CommonUI.setTextViewLabel(mLayoutSlot, R.id.slot_start_btn, R.string.dialog_cancel);
    	}else {
    		CommonUI.setTextViewLabel(mLayoutSlot, R.id.slot_start_btn, R.string.slot_start);
    	}
    }
	

    //开始老虎机
    private void startSlot() {
    	
    	// When chips are short, no request is sent, so no result comes back and any ten-shot chain
    	// stops here.
    	if(personInformation.getGameMoney() < slot_buy_value) {
    		if(dialogTools == null) {
    			dialogTools = new DialogTools(this);
    		}
    		
    		dialogTools.showGetChipsAlertDialog(getString(R.string.slot_toast_noenough_money),
    				getString(R.string.get_chips));
    	}else {
    		// Cleared until a result arrives, which keeps ten-shot from being toggled on mid-spin.
    		isClickSlotTen = false;
    	
    		Game.getSocketService().cmd_client_command_slot_req(slot_buy_value);
    	}
    }
    
    //显示赔率表格
    private void showSlotValueDlg() {
    	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mCenter = inflater.inflate(R.layout.slot_type_layout, null);
		
		String pot60 = getString(R.string.per,"60");
		String pot40 = getString(R.string.per,"40");
		String pot30 = getString(R.string.per,"30");
		
		pot60 = getString(R.string.slot_pot_title2," "+pot60);
		pot40 = getString(R.string.slot_pot_title2," "+pot40);
		pot30 = getString(R.string.slot_pot_title2," "+pot30);
		
		// Payouts are multiples of the current bet. Example for 200: 20000, 10000, 6000, 2000, 400
		// and 100. The largest, 2000000*100, still fits in an int.
		String value100 = CommonUtils.getInstance().getChangeDataFormat(slot_buy_value*100);
    	String value50 = CommonUtils.getInstance().getChangeDataFormat(slot_buy_value*50);
    	String value30 = CommonUtils.getInstance().getChangeDataFormat(slot_buy_value*30);
    	String value10 = CommonUtils.getInstance().getChangeDataFormat(slot_buy_value*10);
    	String value2 = CommonUtils.getInstance().getChangeDataFormat(slot_buy_value*2);
    	// The half-bet payout goes through a double and is truncated by the cast to long.
    	String value1 = CommonUtils.getInstance().getChangeDataFormat((long) (slot_buy_value*0.5));
		
		CommonUI.setTextViewLabel(mCenter, R.id.slot_type_value1, pot60);
		CommonUI.setTextViewLabel(mCenter, R.id.slot_type_value2, pot40);
		CommonUI.setTextViewLabel(mCenter, R.id.slot_type_value3, pot30);
		
		CommonUI.setTextViewLabel(mCenter, R.id.slot_type_value4, value100);
		CommonUI.setTextViewLabel(mCenter, R.id.slot_type_value5, value50);
		CommonUI.setTextViewLabel(mCenter, R.id.slot_type_value6, value30);
		CommonUI.setTextViewLabel(mCenter, R.id.slot_type_value7, value10);
		CommonUI.setTextViewLabel(mCenter, R.id.slot_type_value8, value2);
		CommonUI.setTextViewLabel(mCenter, R.id.slot_type_value9, value1);
		
		Dialog dialog = new Dialog(this,R.style.Theme_Style_Dialogstyle);
    	
		int w = mResources.getDimensionPixelSize(R.dimen.layx294);
		int h = mResources.getDimensionPixelSize(R.dimen.layy384);
		
    	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w,h);
		
		dialog.addContentView(mCenter, params);
		dialog.setCanceledOnTouchOutside(true);
		
		Window window = dialog.getWindow();
	    WindowManager.LayoutParams lp = window.getAttributes();
	    lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
	    lp.windowAnimations = R.style.Animation_Dialog_LeftInOut;
	    window.setAttributes(lp);
		
		dialog.show();
    }        
	private void isShowDealerBtn(boolean show){
		// Only showing sets the button's background and makes it clickable. Hiding just hides the
		// layout.
		if(show){
			dealerTipBtn.setBackgroundResource(R.drawable.table_dealer_tips_btn_selector);
			dealerTipBtn.setClickable(true);
			dealerTipsLayout.setVisibility(View.VISIBLE);
		}else{
			dealerTipsLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	//Gif动画
		private void dealerTipAnim(){
			dealerTipAnim.setBackgroundResource(R.drawable.dealer_tips_gif1);
			final AnimationDrawable anim  = (AnimationDrawable)dealerTipAnim.getBackground();
			anim.start();
			// After 1100 ms the first animation stops on its first frame. The tips button is then
			// hidden once a game has started, or shown to a seated player. Otherwise it is left as
			// it is.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					anim.stop();
					dealerTipAnim.clearAnimation();
					dealerTipAnim.setBackgroundDrawable(anim.getFrame(0));
					if(isGameStart){
						isShowDealerBtn(false);
					}else if(personInformation.getSitdown()) {
						isShowDealerBtn(true);
					}
				}
			}, 1100);
			
			// The second animation starts at 485 ms and is cleared 390 ms later, so it ends at 875
			// ms, before the first one stops.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					dealerTipOverlayAnim.setBackgroundResource(R.drawable.dealer_tips_gif2);
					final AnimationDrawable anim  = (AnimationDrawable)dealerTipOverlayAnim.getBackground();
					anim.start();
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							anim.stop();
							dealerTipOverlayAnim.setBackgroundResource(0);
						}
					}, 390);
					
				}
			}, 485);
		}

    /**
     * 赠送筹码动画
     *
     * @param senderId 赠送者id
     * @param chips    赠送的筹码
     */
    private void dealerTipChipAnim(final int senderId, final int chips) {
        // Both are needed here and again inside the delayed callback.
        if (tableInfo == null || personInformation == null) {
            return;
        }
        if (hashPlayer == null) {
            hashPlayer = tableInfo.getPlayers();
        }
        // Stays -1 when no seat holds the sender. If the same user id appears twice, the last
        // matching seat wins.
        byte seatNo = -1;
        // Scans seats 0 to s_tablePlayers - 1 only, so with 9 seats any seat number from 9 up is
        // never found.
        for (byte i = 0; i < s_tablePlayers; i++) {
            TablePlayer player = hashPlayer.get(i);
            if (player != null && senderId == player.getUserId()) {
                seatNo = player.getSeatNo();
            }
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                mResources.getDimensionPixelSize(R.dimen.layx40),
                mResources.getDimensionPixelSize(R.dimen.layy40));

        // The chip ends horizontally centred on the dealer view, with its bottom edge on the
        // dealer view's bottom. Example: left 100, width 80, chip width 40 gives 100 + 40 - 20 =
        // 120.
        float toXDelta = dealerTipAnim.getLeft() + dealerTipAnim.getWidth() / 2
                - layoutParams.width / 2;
        float toYDelta = dealerTipAnim.getTop() + dealerTipAnim.getHeight()
                - layoutParams.height;

        //获取赠予筹码的玩家所在位置
        View playerLayout = getPlayerLayout(seatNo);
        LayoutInflater inflater = LayoutInflater.from(TableView.this);
        if (null == inflater) {
            return;
        }
        final View view = inflater.inflate(
                R.layout.dealer_tips_chips, null);
        TextView number = (TextView) view
                .findViewById(R.id.dealer_tips_chips_num);
        number.setText("" + CommonUtils.getInstance().setUnit(chips));
        view.setLayoutParams(layoutParams);
        mainLayout.addView(view);

        // The chip starts centred on the sender's seat layout. The halves use integer division
        // before conversion to float.
        float fromXDelta = playerLayout.getLeft() + playerLayout.getWidth() / 2
                - layoutParams.width / 2;
        float fromYDelta = playerLayout.getTop() + playerLayout.getHeight() / 2
                - layoutParams.height / 2;
        Animation aup = getTranslateAnimation(true,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                }, 1000, fromXDelta, toXDelta, fromYDelta, toYDelta);
        view.startAnimation(aup);
        // Removal waits 1000 ms, the same duration passed to the translate animation, so the chip
        // is gone right when it arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainLayout.removeView(view);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dealer reaction plays only for tips sent by the local user. It reads
                        // personInformation when it runs, not when it was posted.
                        if (senderId == personInformation.getUserId()) {
                            dealerTipAnim();
                        }
                    }
                }, 50);
            }
        }, 1000);
    }

    /**
     * @return inSampleSize计算
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的宽度
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // Only shrinks. If neither side is larger than the target, the result stays 1. Example:
        // 800x600 source with a 200x200 target gives heightRatio 3 and widthRatio 4, and the
        // smaller one, 3, is returned.
        if (width > reqWidth || height > reqHeight) {
            // 计算出实际宽高和目标宽高的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * @return 图片内存优化
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res,
                                                         int resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 2;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 这样是解决当加载多张大图的时候,内存溢出或者图片异常的情况,
     */
    private void setViewBg(View view, int drawableId, int reqWidth,
                            int reqHeight) {
        // An id of 0 clears the background and leaves the cache untouched.
        if (drawableId == 0) {
            view.setBackgroundDrawable(null);

            return;
        }
        // The cache key is only the resource id as a decimal string. reqWidth and reqHeight are
        // not part of it, so whichever bitmap is cached first for an id is reused at every size.
        Bitmap memBitmap = getBitmapFromMemCache(String.valueOf(drawableId));
        if (memBitmap != null) {
            view.setBackgroundDrawable(new BitmapDrawable(memBitmap));
            return;
        }
        Bitmap scaleBitmap = decodeSampledBitmapFromResource(getResources(),
                drawableId, reqWidth, reqHeight);
        view.setBackgroundDrawable(new BitmapDrawable(scaleBitmap));
        addBitmapToMemoryCache(String.valueOf(drawableId), scaleBitmap);
    }

    private void setViewImage(ImageView view, int drawableId, int reqWidth,
                              int reqHeight) {
        // An id of 0 clears the image and leaves the cache untouched.
        if (drawableId == 0) {
            view.setImageDrawable(null);
            return;
        }
        Bitmap memBitmap = getBitmapFromMemCache(String.valueOf(drawableId));
        if (memBitmap != null) {
            view.setImageBitmap(memBitmap);
            return;
        }
        Bitmap scaleBitmap = decodeSampledBitmapFromResource(getResources(),
                drawableId, reqWidth, reqHeight);
        view.setImageBitmap(scaleBitmap);
        addBitmapToMemoryCache(String.valueOf(drawableId), scaleBitmap);
    }

    private Bitmap getMemoryBitmap(int drawableId, int reqWidth, int reqHeight) {
        Bitmap scaleBitmap = getBitmapFromMemCache(String.valueOf(drawableId));
        if (scaleBitmap == null) {
            scaleBitmap = decodeSampledBitmapFromResource(getResources(),
                    drawableId, reqWidth, reqHeight);
            addBitmapToMemoryCache(String.valueOf(drawableId), scaleBitmap);
        }
        return scaleBitmap;
    }

    /**
     * Keeps the first bitmap stored under a key. A later bitmap for the same key is dropped, not
     * swapped in. Requires mMemoryCache to be non-null.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {

        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }


    /************************** 打开手中扑克 *******************************************************/
    private void openHandlePoker(ByteHashMap receiveBuffer) {
        int userId = receiveBuffer.getInt((byte) 1);
        byte card1 = receiveBuffer.getByte((byte) 2);
        byte card2 = receiveBuffer.getByte((byte) 3);

        // Key 1 holds the user id and keys 2 and 3 hold the two cards. A zero in any of them means
        // there is nothing to reveal.
        if (userId == 0 || card1 == 0 || card2 == 0) {
            return;
        }

        if (userId == personInformation.getUserId()) {
            return;
        }

        // A player who has already left the table has no seat to show the cards on.
        TablePlayer revealer = tableInfo.getPlayer(userId);
        if (revealer == null) {
            return;
        }
        byte serialPosition = revealer.getSeatNo();
        ImageView leftCard = getPlayerPoker(serialPosition, true);
        ImageView rightCard = getPlayerPoker(serialPosition, false);

        if (leftCard != null && rightCard != null) {
            // The small card backs are hidden first, then the two full-size cards are made visible
            // and given their faces.
            setSmallPokerdismiss(serialPosition);
            setViewVisible(leftCard);
            setViewVisible(rightCard);
            setViewBg(leftCard, CommonResources.getInstance().getPokerResId(card1), mResources.getDimensionPixelSize(R.dimen.layx56), mResources.getDimensionPixelSize(R.dimen.layy84));
            setViewBg(rightCard, CommonResources.getInstance().getPokerResId(card2), mResources.getDimensionPixelSize(R.dimen.layx56), mResources.getDimensionPixelSize(R.dimen.layy84));
        }
    }

    /**************************************************************************************/
    private int findItem(ArrayList<EliminationResultInfo> personRank, String nickname) {
        // Returns the last index whose nickname matches. It also returns 0 when the list is null,
        // empty or has no match, so a miss looks like a match at index 0. nickname must not be
        // null.
        int index = 0;
        int size = (personRank != null) ? personRank.size() : 0;
        for (int i = 0; i < size; i++) {
            EliminationResultInfo inMemory = personRank.get(i);
            if (nickname.equals(inMemory.getNickName())) {
                index = i;
            }
        }
        return index;
    }

    /**************************
     * 玩家升级提示
     ***********************************************************/
    private void showPlayerUpgrade() {
        if (isUserUpgrade == false) {
            return;
        }
        // The flag is cleared before the data checks, so one upgrade event is handled at most once
        // even when its data is missing.
        isUserUpgrade = false;
        if (Game.getHomeModel().getTableInfo() == null) {
            return;
        }
        PlayerUpgrade upgrade = Game.getHomeModel().getTableInfo().getUpgrade();
        if (upgrade == null) {
            return;
        }

        int currentExp = upgrade.getExp();
        int userId = upgrade.getUserId();
        int chips = upgrade.getChips();
        int coins = upgrade.getCoins();
        int nextChips = upgrade.getNextChips();
        int nextCoins = upgrade.getNextCoins();

        // Determine current level through exprience
        byte lvl = 1;
        ArrayList<LevelModel> mLevelModel = Game.getHomeModel().getmLevelModel();
        if (mLevelModel == null) {
            return;
        } else {
            // Level is taken from the first model whose next-level threshold is above the current
            // experience. With thresholds 100 and 300, an experience of 150 picks the second
            // model. If no threshold is above it, lvl stays 1.
            for (LevelModel model : mLevelModel) {
                if (currentExp < model.getNextLevelExp()) {
                    lvl = model.getLevel();
                    break;
                }
            }
        }
        // The announcement goes to the table log for any upgrading player who is seated. The steps
        // after the user check touch only the local user's data and screen.
        TablePlayer p = tableInfo.getPlayer(userId);
        if (p != null) {
            tableViewDynamic(getString(R.string.user_upgrade, p.getUserName(), (int) lvl), getResources().getColor(R.color.chat_for_tableview_dynamic));
        }
        if (Game.getHomeModel().getPersionModel().getUserId() != userId) {
            return;
        }
        // Update local data
        Game.getHomeModel().getPersionModel().setExperience(currentExp);
        Game.getHomeModel().getPersionModel().setLevel((short) lvl);
        // Set UI settings
        final View itemView = LayoutInflater.from(TableView.this).inflate(R.layout.table_player_upgrade,
                null);
        ImageView level = (ImageView) itemView.findViewById(R.id.player_upgrade_lv);
        int levelDrawableId = 0;
        switch (lvl) {
            case 1:
                levelDrawableId = R.drawable.upgrade_lv1;
                break;
            case 2:
                levelDrawableId = R.drawable.upgrade_lv2;
                break;
            case 3:
                levelDrawableId = R.drawable.upgrade_lv3;
                break;
            case 4:
                levelDrawableId = R.drawable.upgrade_lv4;
                break;
            case 5:
                levelDrawableId = R.drawable.upgrade_lv5;
                break;
            case 6:
                levelDrawableId = R.drawable.upgrade_lv6;
                break;
            case 7:
                levelDrawableId = R.drawable.upgrade_lv7;
                break;
            case 8:
                levelDrawableId = R.drawable.upgrade_lv8;
                break;
            case 9:
                levelDrawableId = R.drawable.upgrade_lv9;
                break;
            case 10:
                levelDrawableId = R.drawable.upgrade_lv10;
                break;
            case 11:
                levelDrawableId = R.drawable.upgrade_lv11;
                break;
            case 12:
                levelDrawableId = R.drawable.upgrade_lv12;
                break;
            case 13:
                levelDrawableId = R.drawable.upgrade_lv13;
                break;
            case 14:
                levelDrawableId = R.drawable.upgrade_lv14;
                break;
            case 15:
                levelDrawableId = R.drawable.upgrade_lv15;
                break;
        }
        // Only levels 1 to 15 have artwork. For any other level the view keeps its layout
        // background.
        if (levelDrawableId != 0) {
            level.setBackgroundResource(levelDrawableId);
        }
        RelativeLayout.LayoutParams levelParams = (RelativeLayout.LayoutParams) level
                .getLayoutParams();

        // For the "hu" tag, levels 1 to 9 get layx148 and two-digit levels get layx118. Every
        // other tag uses layx272.
        levelParams.leftMargin = ("hu".equals(CommonUtils.getInstance().versionTag)) ? ((lvl >= 1 && lvl <= 9) ? mResources.getDimensionPixelSize(R.dimen.layx148) : mResources.getDimensionPixelSize(R.dimen.layx118)) : mResources.getDimensionPixelSize(R.dimen.layx272);

        String msgChips = getString(R.string.upgrade_msg1, chips, coins);
        String msgCoins = getString(R.string.upgrade_msg2, nextChips,
                nextCoins);
        CommonTools.showHintLong(this, msgChips);
        CommonTools.showHintLong(this, msgCoins);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(itemView, params);
        Animation aScale = AnimationUtils.loadAnimation(TableView.this,
                R.anim.anim_upgrade_in);
        itemView.startAnimation(aScale);
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                Animation aScale = AnimationUtils.loadAnimation(
                        TableView.this, R.anim.anim_upgrade_out);
                itemView.startAnimation(aScale);

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mainLayout.removeView(itemView);
                    }
                }, 1000);
            }
        };
        // Timeline: scale-in at once, scale-out at 2000 ms, view removed at 3000 ms.
        handler.postDelayed(r, 2000);
    }

    /** ***************************************winner提示************************ */
    private void showWinner() {

        final ImageView imgView = new ImageView(this);
        imgView.setBackgroundResource(R.drawable.table_winner_toast);

        int winnerWidth = mResources.getDimensionPixelSize(R.dimen.layx421);
        int winnerHeight = mResources.getDimensionPixelSize(R.dimen.layy121);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(winnerWidth, winnerHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(imgView, params);

        Animation aScale = AnimationUtils.loadAnimation(TableView.this,
                R.anim.anim_upgrade_in);
        imgView.startAnimation(aScale);
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                Animation aScale = AnimationUtils.loadAnimation(
                        TableView.this, R.anim.anim_upgrade_out);
                imgView.startAnimation(aScale);

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mainLayout.removeView(imgView);
                        refreshButtonPanel();
                    }
                }, 1000);
            }
        };
        // Timeline: scale-out at 1000 ms, removal at 2000 ms. The button panel is refreshed only
        // after the toast has left the layout.
        handler.postDelayed(r, 1000);
    }

    /********************************************************************************/
    private void handsPrizes(ByteHashMap receiveBuffer) {
        //牌型
        byte cardType = receiveBuffer.getByte((byte) 2);
        // Key 2 holds the hand type and key 3 the amount won.
        int winMoney = receiveBuffer.getInt((byte) 3);
        String cardTypeName = getString(CommonResources.getInstance().getPrizePokerType(cardType));

        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.get_free_chips_prize_dialog, null);
        view.findViewById(R.id.championship_gameover_rank).setVisibility(View.INVISIBLE);
        CommonUI.setTextViewLabel(view, R.id.get_free_chips, getResources().getString(R.string.hands_prizes_tip, cardTypeName, CommonUtils.getInstance().getChangeDataFormat(winMoney)));

        final Dialog dialog = new Dialog(this, R.style.Theme_Style_Dialogstyle);
        CommonUI.setupViewOnClickListener(view, R.id.get_free_chips_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses its own dialog, even when a later prize has replaced
                // handsPrizesDlg.
                dialog.dismiss();
            }
        });

        handsPrizesDlg = dialog;
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.layx420),
                getResources().getDimensionPixelSize(R.dimen.layx320));
        handsPrizesDlg.setContentView(view, param);
        handsPrizesDlg.show();
    }

    /** ********************显示返回对话框 */
    private void showBackDlgInfo() {
        // A new dialog is built only when none is showing, so repeated back presses never stack
        // dialogs.
        if (mDlgBack == null || mDlgBack.isShowing() == false) {
            LayoutInflater inflater = LayoutInflater.from(TableView.this);
            View viewDlg = inflater.inflate(R.layout.table_back_dialog, null);

            //返回对话框布局
            LinearLayout llHall = (LinearLayout) viewDlg.findViewById(R.id.table_back_dlg_hall); //返回大厅
            LinearLayout llStandup = (LinearLayout) viewDlg.findViewById(R.id.table_back_dlg_standup); //暂离
            LinearLayout llClose = (LinearLayout) viewDlg.findViewById(R.id.table_back_dlg_close);   //继续游戏
            ImageView ivStandup = (ImageView) viewDlg.findViewById(R.id.table_back_dlg_standup_iv);
            TextView tvStandup = (TextView) viewDlg.findViewById(R.id.table_back_dlg_standup_tv);

            // When the user is not seated, the stand-up item is only greyed out. It keeps the same
            // click listener as the other items.
            if (personInformation != null && personInformation.getSitdown()) {
                ivStandup.setBackgroundResource(R.drawable.table_back_standup);
                tvStandup.setTextColor(mResources.getColor(R.color.hall_usercontrol_color));
            } else {
                ivStandup.setBackgroundResource(R.drawable.table_back_standup_grey);
                tvStandup.setTextColor(mResources.getColor(R.color.all_happy_color));
            }


            llHall.setOnClickListener(onButtonClick);
            llStandup.setOnClickListener(onButtonClick);
            llClose.setOnClickListener(onButtonClick);

            mDlgBack = new Dialog(TableView.this,
                    R.style.Theme_Style_Dialogstyle);

            int width = mResources.getDimensionPixelSize(R.dimen.layx208);
            int height = mResources.getDimensionPixelSize(R.dimen.layy178);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width,
                    height);
            mDlgBack.setContentView(viewDlg, param);
            mDlgBack.setCanceledOnTouchOutside(true);

            Window window = mDlgBack.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Anchored to the top-left corner rather than centred.
            attributes.gravity = Gravity.LEFT | Gravity.TOP;
            attributes.windowAnimations = R.style.Animation_Dialog_TopInOut;
            window.setAttributes(attributes);
            mDlgBack.show();
        }
    }

    private void showDajialeDlg() {
        CommonTools.startActivity(this, DaJiaLeActivity.class);
    }

    private void updateDajialePot(ByteHashMap receiveBuffer) {
        int pot = receiveBuffer.getInt((byte) 1);
        // Shown as the raw integer behind a "$", without the unit formatting used for chips
        // elsewhere.
        dajialePotTv.setText("$" + pot);
    }

    private void updateAllHappyStatus() {
        // 0 means unchecked. Any other value shows as checked.
        if (allHappyStatus == 0) {
            allHappyButton.setBackgroundResource(R.drawable.table_checkbox_unchecked_selector);
        } else {
            allHappyButton.setBackgroundResource(R.drawable.table_checkbox_checked_selector);
        }
    }

    private boolean isAllHappyRoom() {
        // Tournament-style rooms never qualify. Example: a big blind of 100 gives false and 200
        // gives true.
        return !isChampionshipRoom() && !isWeeklyTournamentRoom() && !isEliminationRoom() && roomInfoBigBlind >= 200;
    }

    private void showAllHappyAnim() {
        if (allHappyStatus == 0) {
            dajialeImg.setBackgroundResource(R.drawable.dajiale_gif_1);
        } else {
            dajialeImg.setBackgroundResource(R.drawable.dajiale_animation);
            AnimationDrawable background = (AnimationDrawable) dajialeImg.getBackground();
            // start() on an AnimationDrawable that is already running does not restart it, so it
            // is stopped first to replay from the first frame.
            if (background.isRunning()) {
                background.stop();
            }
            background.start();
        }
    }

    // ///////////////////////欢迎赠送筹码////////////////////////////////////
    private void showWelcomeComeBackDlg() {
        if (GcmConstants.vtype == 5) {//欢迎回来加筹码
            // vtype is reset before the message is checked, so the welcome dialog shows at most
            // once per push, even if the message is empty.
            GcmConstants.vtype = 0;
            // The literal text "null" is treated the same as an empty message.
            if (TextUtils.isEmpty(GcmConstants.sendChipMsg) || "null".equals(GcmConstants.sendChipMsg)) {
                return;
            }
            LayoutInflater inflate = LayoutInflater.from(this);
            View layout = inflate.inflate(R.layout.push_dialog, null);
            CommonUI.setupViewOnClickListener(layout, R.id.push_dialog_ok, mAllHappyListener);
            CommonUI.setupViewOnClickListener(layout, R.id.push_dialog_close, mAllHappyListener);
            TextView tv = (TextView) layout.findViewById(R.id.push_dialog_tv2);
            tv.setText(GcmConstants.sendChipMsg);
            mDlgWelcomePush = new Dialog(this, R.style.Theme_Style_Dialogstyle);
            int width = mResources.getDimensionPixelSize(R.dimen.layx476);
            int height = mResources.getDimensionPixelSize(R.dimen.layy328);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width, height);
            mDlgWelcomePush.setContentView(layout, param);
            mDlgWelcomePush.show();
        }
    }

    private void loadSoudPool() {
        // At most 4 sounds play at once.
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(onLoadCompleteListener);
        // load returns an id immediately, but a sound can be played only after
        // onLoadCompleteListener reports it as loaded.
        int chipInIdTemp = mSoundPool.load(this, R.raw.chipin, 1);//筹码投入声
        int colectchipsIdTemp = mSoundPool.load(this, R.raw.colectchips, 1);//筹码被拿走
        int handcardIdTemp = mSoundPool.load(this, R.raw.handcard, 1);//发牌
        int myturnIdTemp = mSoundPool.load(this, R.raw.myturn, 1);
        int publicCard123IdTemp = mSoundPool.load(this, R.raw.publiccard123, 1);
        int publicCard45IdTemp = mSoundPool.load(this, R.raw.publiccard45, 1);
        int fold_idTemp = mSoundPool.load(this, R.raw.fold, 1);//弃牌
        int check_idTemp = mSoundPool.load(this, R.raw.check, 1);//过牌
        // Keyed by raw resource id so callers can look up the SoundPool id by resource.
        mSoundPoolIds.put(R.raw.chipin, chipInIdTemp);
        mSoundPoolIds.put(R.raw.colectchips, colectchipsIdTemp);
        mSoundPoolIds.put(R.raw.handcard, handcardIdTemp);
        mSoundPoolIds.put(R.raw.myturn, myturnIdTemp);
        mSoundPoolIds.put(R.raw.publiccard123, publicCard123IdTemp);
        mSoundPoolIds.put(R.raw.publiccard45, publicCard45IdTemp);
        mSoundPoolIds.put(R.raw.fold, fold_idTemp);
        mSoundPoolIds.put(R.raw.check, check_idTemp);

    }
	
	/**
	 * 播放已加载到声音池中的音效
	 */
	private void playAnimMusic(int resources) {
		// 设置声音是否开启
		if (isSoundOpen && mSoundPoolIdsCompleted != null && mSoundPoolIdsCompleted.containsKey(resources)) {
			// containsKey is checked first, so a sound that was never added is skipped. A stored
			// id of 0 is also skipped.
			int toneId = mSoundPoolIdsCompleted.get(resources);
			if (toneId != 0 && mSoundPool != null) {
				// Plays at full left and right volume with priority 1, no loop (0) and normal rate
				// (1).
				mSoundPool.play(toneId, 1, 1, 1, 0, 1);
			}
		}
	}
	
	private void sendRequestDialog(){
		
	}
	
	
	
	
	/**
	 * Maps positions 0 to 19 onto item numbers. Any other position returns 0.
	 */
	private int expressionItem(int expressionNo){
		
		int expressionItem = 0;
		
		switch (expressionNo) {
		case 0:
			expressionItem = 1;
			break;
		case 1:
			expressionItem = 2;
			break;
		case 2:
			expressionItem = 3;
			break;
		case 3:
			expressionItem = 5;
			break;
		case 4:
			expressionItem = 7;
			break;
		case 5:
			expressionItem = 9;
			break;
		case 6:
			expressionItem = 11;
			break;
		case 7:
			expressionItem = 13;
			break;
		case 8:
			expressionItem = 14;
			break;
		case 9:
			expressionItem = 15;
			break;
		case 10:
			expressionItem = 17;
			break;
		case 11:
			expressionItem = 18;
			break;
		case 12:
			expressionItem = 19;
			break;
		case 13:
			expressionItem = 20;
			break;
		case 14:
			expressionItem = 22;
			break;
		case 15:
			expressionItem = 23;
			break;
		case 16:
			expressionItem = 24;
			break;
		case 17:
			expressionItem = 26;
			break;
		case 18:
			expressionItem = 28;
			break;
		case 19:
			expressionItem = 29;
			break;
		}
		
		return expressionItem;
	}
	
	
	
	private int getVipDrawable(byte seatVipLevel){
		
		int vipId = R.drawable.vip_blue;
		
		// Each range of ten picks a colour. Levels outside 10 to 49, including negatives, keep the
		// blue default.
		if(seatVipLevel >= 10 && seatVipLevel <= 19) {
			vipId = R.drawable.vip_blue;
		}
		else if(seatVipLevel >= 20 && seatVipLevel <= 29) {
			vipId = R.drawable.vip_red;
		}
		else if(seatVipLevel >= 30 && seatVipLevel <= 39) {
			vipId = R.drawable.vip_yellow;
		}
		else if(seatVipLevel >= 40 && seatVipLevel <= 49) {
			vipId = R.drawable.vip_purple;
		}
		return vipId;
	}
	
	
	
	/**
	 * 根据交互表情类型返回交互动画ID
	 * @param interactionType
	 * @return
	 */
	private int interactionExpreId(int interactionType){

		// Types 8 and anything unlisted return -1.
		int expreId = -1;
		switch (interactionType) {

		case 1:
			expreId = 0;
			break;
		case 2:
			expreId = 1;
			break;
		case 3:
			expreId = 6;
			break;
		case 4:
			expreId = 5;
			break;
		case 5:
			expreId = 7;
			break;
		case 6:
			expreId = 4;
			break;
		case 7:
			expreId = 3;
			break;
		case 9:
			expreId = 2;
			break;
		case 10:
			expreId = 8;
			break;
		}
		return expreId;
	}


	// 发牌动画监听
	public class TableViewPokerAnimListener implements Animation.AnimationListener {

		private byte nSeatNo;
		private View view;

		public TableViewPokerAnimListener(byte seatNo, View view) {
			this.nSeatNo = seatNo;
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animation animation) {

			// Only the two deal views show a small card for nSeatNo. Other views do nothing at
			// start.
			switch (view.getId()) {
				case R.id.table_sendpoker_left_iv:
					sendpokerLeft();
					break;
				case R.id.table_sendpoker_right_iv:
					sendpokerRight();
					break;
				default:
					break;
			}
		}

		@Override
		public void onAnimationEnd(Animation animation) {

			setAllSendPokerInvisible();
			gameEndInsibleAnim();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		/**
		 * 左边发牌动画开始时候调用
		 */
		private void sendpokerLeft() {

			setSmallLeftPokerVisible(nSeatNo);
		}

		/**
		 * 右边发牌动画开始时候调用
		 */
		private void sendpokerRight() {

			setSmallRightPokerVisible(nSeatNo);
		}
	}

	public class TableViewPokerAnimation implements Animation.AnimationListener {

		private int mSeatNo;
		private ArrayList<HashMap<Integer, Object>> mList;
		private int size;

		public void addAnimation(int seatNo, Animation mAnimation) {
			// The list is created on first use, and only then are mSeatNo and size reset.
			if (mList == null) {
				mList = new ArrayList<HashMap<Integer, Object>>();
				mSeatNo = 0;
				size = 0;
			}
			HashMap<Integer, Object> hs = new HashMap<Integer, Object>();
			hs.put(0, seatNo);
			hs.put(1, mAnimation);
			mList.add(hs);
			size = mList.size();
		}

		@Override
		public void onAnimationStart(Animation arg0) {

		}

		public void removeAnimation(HashMap<Integer, Object> hs) {
			if (mList != null) {
				mList.remove(hs);
			}
		}

		public void start() {
			if (mList != null && mList.size() != 0) {
				Animation mAnimation = (Animation) mList.get(0).get(1);
				mSeatNo = (Integer) mList.get(0).get(0);
				// size is the queue length after the last add. While more than half of that count
				// is still queued, the left deal view animates, otherwise the right one. For
				// example, with 6 queued, the first 3 go left and the last 3 go right.
				if (size / 2 < mList.size()) {
					sendpokerLeftIv.startAnimation(mAnimation);
				} else {
					sendpokerRightIv.startAnimation(mAnimation);
				}
				playAnimMusic(R.raw.handcard);
			}
		}

		@Override
		public void onAnimationEnd(Animation arg0) {

			// 动画结束后，消去所有动画视图
			setAllSendPokerInvisible();
			if (mList != null && mList.size() != 0) {
				// This is the same left/right test as in start(), run before the head is removed,
				// so the small card is shown on the side whose animation just ended.
				if (size / 2 < mList.size()) {
					sendpokerLeft(mSeatNo);
				} else {
					sendpokerRight(mSeatNo);
				}
				// The head is dropped before start() so the next entry plays. Once the list is
				// empty, start() does nothing and the chain stops.
				mList.remove(0);
			}
			start();
			gameEndInsibleAnim();
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {

		}

		/**
		 * 左边发牌动画结束时候调用
		 */
		private void sendpokerLeft(int seatNo) {

			setSmallLeftPokerVisible((byte) seatNo);
		}

		/**
		 * 右边发牌动画结束时候调用
		 */
		private void sendpokerRight(int seatNo) {

			setSmallRightPokerVisible((byte) seatNo);
		}
	}

	public class EnumTableViewPoker {

		public static final int POKER_LEFT = 0;
		public static final int POKER_RIGHT = 1;
		public static final int POKER_VISIBLE = 3;
		public static final int POKER_INVISIBLE = 4;
	}

	class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
		int width;
		int height;



		public BitmapWorkerTask(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		protected Bitmap doInBackground(Integer... drawableId) {
			// This runs off the main thread. The cache key is the resource id as a string.
			Bitmap bitmap = decodeSampledBitmapFromResource(getResources(), drawableId[0], width, height);
			addBitmapToMemoryCache(String.valueOf(drawableId[0]), bitmap);
			return bitmap;
		}


	}
	
	private class SendChipRunnable implements Runnable{
		private byte seatNo;
		private byte whichPot;
		private long potMoney;
		private byte[] cards;
		private byte card1, card2;
		private int index, count;
		
		public SendChipRunnable(byte seatNo, byte whichPot, 
				long potMoney, String potName, byte[] cards, byte card1, byte card2, int index, int count){
			this.seatNo = seatNo;
			this.whichPot = whichPot;
			this.potMoney = potMoney;
			this.cards = cards;
			this.card1 = card1;
			this.card2 = card2;
			this.index = index;
			this.count = count;
		}
		
		@Override
		public void run() {
			
			// 显示分池布局
			setViewVisible(mPotParent);
			
			// Pot 0 hides the pot layout that was just shown. Any other pot keeps it visible.
			if(whichPot == 0){
				setViewInVisible(mPotParent);
			}else{
				setViewVisible(mPotParent);
			}
			
			setOpenPokerHighLight(cards);
			// Every hand is covered before this seat's cards are highlighted, so this call comes
			// ahead of the two highlight calls.
			setAllplayerPokersCover();
			setHandleCardHighLight(seatNo, cards, card1, card2);
			setPersonHandlerCardHighLight(seatNo, cards, card1, card2);
			sendChipAnimation(seatNo, whichPot, potMoney, index, count, true);
		}
	}
}
