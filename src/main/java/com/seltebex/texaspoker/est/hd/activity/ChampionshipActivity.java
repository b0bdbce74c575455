/*
 * Runs the tournament screen, which has three tabs: a list of daily championship events, six fixed
 * knockout buy-in levels and one weekly event. On resume it points socket events at
 * mChampionshipHandler and requests the event list. The list reply fills the adapter, stores each
 * event's seconds-to-start in arr_last_time (indexed like listInfos) and starts one TimeLastTask
 * per event on the shared mTimer. Each tick posts to mRefreshTimerHander, which redraws the row,
 * the open join or sign-up dialog and the button state, and asks for the list again once a
 * countdown reaches zero. Sign-ups and room requests go out over the socket, and room-assignment
 * replies open the table activity. The winner ranking dialog pages its rows from AmfService on
 * background threads.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.model.ChampionshipBrocast;
import com.seltebex.texaspoker.est.hd.model.ChampionshipInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipListInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipWinnerInfo;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.DialogModel;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State shared across callbacks: listInfos holds every event, including the weekly one, while
 * mAdapter holds only the non-weekly ones. As a result an index into listInfos and arr_last_time
 * is not always a row position in mListView.
 */
public class ChampionshipActivity extends BaseActivity{
	private static final String TAG = "ChampionshipActivity";
	
	/**
	 * Spinner helper. It is created on demand by showProgressDialog and set to null after each
	 * dismiss, and it is separate from dialogTools, which the recharge prompt uses.
	 */
	private DialogTools mDialogTools = null;
	//计时器，用于刷新剩余时间
	private Timer mTimer = null;
	
	private ListView mListView;
	/**
	 * Index into arr_last_time of the event whose join or sign-up dialog was opened last. Tick
	 * handlers compare their index with it to decide whether the open dialog should be updated.
	 */
	private int current_item = 0;
	
	/**
	 * Replaced from the home model on each list or apply reply. TimeLastTask reads it by index on
	 * every tick.
	 */
	private ArrayList<ChampionshipListInfo> listInfos;
	/**
	 * Gets only entries whose field type differs from LAST_TIME_TEN_SECOND. The weekly entry is
	 * shown in its own layout.
	 */
	private ChampionshipListAdapter mAdapter;
	//每场比赛的剩余时间（秒），下标与listInfos一致
	private long[] arr_last_time;
	//报名弹出的对话框
	private Dialog mJoinDialog = null;
	//比赛规则对话框
	private Dialog mRuleDlg = null;
	//充值对话框
	private Dialog mRechargeDlg = null;
	//比赛广播对话框
	private Dialog mBrocastDlg = null;
	//对话框的View，不能销毁，否则没有了对应的组件，就无法更新剩余时间等属性显示
	private View joinDialogView = null;
	
	//查询到第几条记录
	private int championship_index = 0; // from 0
	//一共有多少个记录
	private int championship_count;
	//冠军名单底部的加载视图
	private View footView = null;
	
	//画面切换按钮
	private Button mBtnList = null;
	/**
	 * Despite its id name, this button selects the weekly tournament layout in setWhichLayoutShow.
	 */
	private Button mBtnWinner = null;
	//当前显示的页签
	private int gameType;
	//比赛关闭时的遮蔽画面
	private TextView championshipLock = null;
	
	//比赛冠军名单
	private Dialog championshipRankingDlg = null ;
	
	/**
	 * Recreated each time the ranking dialog opens, together with its adapter and footer.
	 */
	private ListView mLVWinnerList;
	
	/**
	 * Receives winner rows page by page from refreshWinnerList. It starts empty for each new
	 * ranking dialog.
	 */
	private ChampionshipWinnerListAdapter mWinnerListAdapter;
	//淘汰赛Button
	private Button mBtnElimination = null;
	//淘汰赛项目
	private RelativeLayout eliminationItem1 , eliminationItem2 , eliminationItem3 ,
	eliminationItem4 , eliminationItem5 , eliminationItem6;
	//淘汰赛buyinDlg
	private Dialog mJoinEliminationDialog = null;

	//淘汰赛参加标准参数
	private String firstPrise ;
	/**
	 * These display strings and buyInChips are set by the knockout tile click. eliminationBuyInDlg
	 * and the confirm button read them afterwards, so they always describe the last tile tapped.
	 */
	private String secondPrise;
	private String thirdPrise;
	/**
	 * Raw chip amount, kept unformatted so the confirm step can compare it with the player's game
	 * money.
	 */
	private long   buyInChips;
	private String serviceFee;
	private String entryFee;
	private String initSmallBlind;
	
	/**
	 * Room-type bytes passed to enterRoom. Values 10 to 15 are the six knockout levels in tile
	 * order, 17 is the daily championship match room and 18 the weekly match room.
	 */
	public  static final byte TEXAS_COMPETE_LEVEL_1_ROOM = (byte) 10;
	public  static final byte TEXAS_COMPETE_LEVEL_2_ROOM = (byte) 11;
	public  static final byte TEXAS_COMPETE_LEVEL_3_ROOM = (byte) 12;
	public  static final byte TEXAS_COMPETE_LEVEL_4_ROOM = (byte) 13;
	public  static final byte TEXAS_COMPETE_LEVEL_5_ROOM = (byte) 14;
	public  static final byte TEXAS_COMPETE_LEVEL_6_ROOM = (byte) 15;
	public  static final byte TEXAS_CHAMPIONSHIP_MATCH_ROOM = (byte) 17;
	public  static final byte TEXAS_WEEKLY_CHAMPIONSHIP_MATCH_ROOM = (byte) 18;
	/**
	 * Countdown thresholds in seconds. LAST_TIME_TEN_SECOND also serves as the field-type value
	 * that marks the weekly entry everywhere in this class.
	 */
	public  static final long LAST_TIME_THREE_SECOND  = 3L;
	public  static final long LAST_TIME_FIVE_MINUTE  = 300L;
	public  static final long LAST_TIME_TEN_SECOND  = 10L;
	//记录当前点选哪个淘汰赛
	private byte eliminationRoomType;
	//设置周赛画面
	private RelativeLayout weeklyTournamentLayout;
	/**
	 * These weekly widgets stay null until the weekly tab is opened once. Every use checks for
	 * that.
	 */
	private TextView weeklyTournamentStart;
	private TextView weeklyTournamentPlayers;
	private TextView weeklyTournamentLeft;
	private Button weeklyTournamentRules;
	private Button weeklyTournamentSign;
	private Button weeklyTournamentRanking;
	//周赛规则
	private Dialog weeklyTournamentRuleDlg = null;
	//周赛报名
	private Dialog weeklyTournamentSignDlg = null;
	/**
	 * Kept while the weekly sign-up dialog is open so ticks can write its countdown. It is set
	 * back to null when that dialog closes.
	 */
	private View weeklyTournamentSignView = null;
	
	//充值提示对话框
	private DialogModel dialogModel = null;
	/**
	 * Owns the recharge prompt. It is created once and reused, and the prompt's buy button reads
	 * its mDialog.
	 */
	private DialogTools dialogTools = null;
	
	/**
	 * Reloaded from Game.getHomeModel() before each use, so it reflects the latest socket data.
	 */
	private ChampionshipInfo championshipInfo;
	
	//每日赛剩余时间刷新
	public final static int MSG_TIMER_CAN_JOIN  = 1;
	//获取锦标赛冠军名单列表
	public final static int MSG_AMF_CHAMPIONSHIP_LIST  = 2;
	//获取锦标赛冠军名单总数
	public final static int MSG_AMF_CHAMPIONSHIP_COUNT  = 3;
	//周赛剩余时间刷新
	public final static int MSG_TIMER_WEEKLY_TOURNAMENT = 4;
	
	/**
	 * Inflates the screen, binds views, picks the starting tab and shows it. Showing the list tab
	 * here may already send a list request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.championship);
		// 设置句柄
		setupview();
		// Chooses the default tab when no "GameType" extra is given. With daily closed: all three
		// closed gives the list tab (shows the lock), weekly open gives the weekly tab
		// (championship_btn_winner), and weekly closed with knockout open gives the elimination
		// tab. The three branches cover every case under daily closed.
		if (Game.getHomeModel().getChampionship_daily_closed() == 1) {
			if (Game.getHomeModel().getChampionship_daily_closed() == 1
					&& Game.getHomeModel().getChampionship_weekly_closed() == 1
					&& Game.getHomeModel().getKonckout_closed() == 1) {
				gameType = getIntent().getIntExtra("GameType",R.id.championship_btn_list);
			} else if (Game.getHomeModel().getChampionship_daily_closed() == 1
					&& Game.getHomeModel().getChampionship_weekly_closed() != 1) {
				gameType = getIntent().getIntExtra("GameType",R.id.championship_btn_winner);
			}else if (Game.getHomeModel().getChampionship_daily_closed() == 1
					&& Game.getHomeModel().getChampionship_weekly_closed() == 1
					&& Game.getHomeModel().getKonckout_closed() != 1) {
				gameType = getIntent().getIntExtra("GameType",R.id.elimination_btn_list);
			}
		} else {
			// With daily events open the list tab is the default, whatever the other two flags
			// say. A GameType extra in the intent overrides the default in every branch.
			gameType = getIntent().getIntExtra("GameType",R.id.championship_btn_list);
		}
		// Also stores nothing; the selected tab id lives in gameType, which the weekly tick
		// handler checks before revealing the weekly layout.
		setWhichLayoutShow(gameType);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration is repeated on every resume and comes before the list request, so the reply
		// to getChampionshipList reaches mChampionshipHandler.
		Game.getSocketService().setOnSocketHandler(mChampionshipHandler);
		
		// Stops the countdowns, shows the spinner and asks for the list. On first launch onCreate
		// may already have sent the same request through setWhichLayoutShow.
		getChampionshipList();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		// Cancels the shared Timer so TimeLastTask threads stop posting to mRefreshTimerHander
		// once the screen is gone.
		stoptimer();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Socket events arrive with msg.what set to EVENT_RECEIVE and the event code in arg1. Cases
	 * that need a payload accept only an object whose class is exactly ByteHashMap, and return
	 * silently otherwise.
	 */
	private Handler mChampionshipHandler=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==SocketService.EVENT_RECEIVE){
				switch (msg.arg1) {
				// The list reply's payload is not read. loadChampionshipList takes the list from
				// the home model.
				case 16460:
					//获取比赛列表信息
					loadChampionshipList();
					break;
				case 16461:
					//报名
					if (msg.obj == null
							|| msg.obj.getClass() != ByteHashMap.class) {
						return;
					}
					handlerChampionshipApply((ByteHashMap) msg.obj);
					break;
				case 16384:
					///Common error
					if (msg.obj == null|| msg.obj.getClass() != ByteHashMap.class) {return;}
					// Runs only after the payload check, so a rejected error payload leaves the
					// spinner open.
					dismissProgressDialog();
					handlerError((ByteHashMap) msg.obj);
					break;
					
				case 16386:
					//分配到房间
					dismissProgressDialog();
					// The spinner is closed before the payload check, so it closes even when the
					// assignment payload is rejected.
					if (msg.obj == null || msg.obj.getClass() != ByteHashMap.class) {
						return;
					}
					enterRoom((ByteHashMap) msg.obj);
					break;
				case 16423:
					if (msg.obj == null|| msg.obj.getClass() != ByteHashMap.class) {return;}
					//系统维护
					handlerMaintainInfo((ByteHashMap) msg.obj);
					break;
				case 16465://比赛广播消息
					showBrocastDlg();
					break;
				case 16523:
					handlerClientIllegal();
					break;
				default:
					break;
				}
			}else if(msg.what==SocketService.EVENT_NETWORK_ERR){
				// A network error only closes the spinner. The lists and timers are left
				// unchanged.
				dismissProgressDialog();
			}
		}
	};
	 
	  /**
	   * Handles a room assignment. It reads the room's player count, type, id and blinds from the
	   * reply by byte key and passes each to the table activity under the extra named next to it.
	   * finish() only schedules the close, so the startActivity call below still runs.
	   */
	  private void enterRoom(ByteHashMap out) {
		 
		 //关闭当前画面
		 finish();
		 byte roomMaxPlayerNums = out.getByte((byte) 21);
		 byte roomType = out.getByte((byte) 19);
		 int roomId = out.getInt((byte) 18);
		 int smallBlind = out.getInt((byte) 25);
		 int bigBlind = out.getInt((byte) 26);
		 Intent intent = new Intent();
			// HD devices open the HD table layout. The extras are the same for both devices.
			if (SplashView.isHDDevice) {
			intent.setClass(ChampionshipActivity.this, TableViewHD.class);
		} else {
			intent.setClass(ChampionshipActivity.this, TableView.class);
		}
		 intent.putExtra("FastStart", false);
		 intent.putExtra("RoomMaxPlayerNums", roomMaxPlayerNums);
		 intent.putExtra("roomType", roomType);
		 intent.putExtra("roomId", roomId);
		 intent.putExtra("smallBlind", smallBlind);
		 intent.putExtra("bigBlind", bigBlind);
	     startActivity(intent);
	  }
	  
	/**
	 * 按房间ID和房间类型进入房间
	 */
	private void enterRoom(int roomId,byte roomType) {
		showProgressDialog();
		Game.getSocketService().enterRoom(roomId,roomType);
	}
	
	//按钮点击事件
	private View.OnClickListener clickListener = new View.OnClickListener(){ 
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Each knockout tile sets its prizes, fees, blind and room type before opening the
			// buy-in dialog. buyInChips is the entry fee plus the service fee; for level 1 that is
			// 10000 + 1000 = 11000, and for level 2 it is 50000 + 5000 = 55000.
			case R.id.elimination_item1:
		    	firstPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("30000"));
		    	secondPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("18000"));
		    	thirdPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("12000"));
		    	buyInChips = 11000L;
		    	serviceFee =  CommonUtils.getInstance().getChangeDataFormat(1000L);
		    	entryFee = CommonUtils.getInstance().getChangeDataFormat(10000L);
		    	initSmallBlind = CommonUtils.getInstance().getChangeDataFormat(100L);
		    	// Read later by the elimination_join_enter case, so it must be set before the
		    	// dialog opens.
		    	eliminationRoomType = ChampionshipActivity.TEXAS_COMPETE_LEVEL_1_ROOM;
				eliminationBuyInDlg(getString(R.string.elimination1));
				CommonTools.trackButtonClick("A_淘汰赛1W报名",ChampionshipActivity.this);
				break;
			case R.id.elimination_item2:
		    	firstPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("150000"));
		    	secondPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("90000"));
		    	thirdPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("60000"));
		    	buyInChips = 55000L;
		    	serviceFee =  CommonUtils.getInstance().getChangeDataFormat(5000L);
		    	entryFee = CommonUtils.getInstance().getChangeDataFormat(50000L);
		    	initSmallBlind = CommonUtils.getInstance().getChangeDataFormat(500L);
		    	eliminationRoomType = ChampionshipActivity.TEXAS_COMPETE_LEVEL_2_ROOM;
				eliminationBuyInDlg(getString(R.string.elimination2));
				CommonTools.trackButtonClick("A_淘汰赛5W报名",ChampionshipActivity.this);
				break;
			case R.id.elimination_item3:
		    	firstPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("300000"));
		    	secondPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("180000"));
		    	thirdPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("120000"));
		    	buyInChips = 110000L;
		    	serviceFee =  CommonUtils.getInstance().getChangeDataFormat(10000L);
		    	entryFee = CommonUtils.getInstance().getChangeDataFormat(100000L);
		    	initSmallBlind = CommonUtils.getInstance().getChangeDataFormat(1000L);
		    	eliminationRoomType = ChampionshipActivity.TEXAS_COMPETE_LEVEL_3_ROOM;
				eliminationBuyInDlg(getString(R.string.elimination3));
				CommonTools.trackButtonClick("A_淘汰赛10W报名",ChampionshipActivity.this);
				break;
			case R.id.elimination_item4:
		    	firstPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("1500000"));
		    	secondPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("900000"));
		    	thirdPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("600000"));
		    	buyInChips = 550000L;
		    	serviceFee =  CommonUtils.getInstance().getChangeDataFormat(50000L);
		    	entryFee = CommonUtils.getInstance().getChangeDataFormat(500000L);
		    	initSmallBlind = CommonUtils.getInstance().getChangeDataFormat(5000L);
		    	eliminationRoomType = ChampionshipActivity.TEXAS_COMPETE_LEVEL_4_ROOM;
				eliminationBuyInDlg(getString(R.string.elimination4));
				CommonTools.trackButtonClick("A_淘汰赛50W报名",ChampionshipActivity.this);
				break;
			case R.id.elimination_item5:
		    	firstPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("3000000"));
		    	secondPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("1800000"));
		    	thirdPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("1200000"));
		    	buyInChips = 1100000L;
		    	serviceFee =  CommonUtils.getInstance().getChangeDataFormat(100000L);
		    	entryFee = CommonUtils.getInstance().getChangeDataFormat(1000000L);
		    	initSmallBlind = CommonUtils.getInstance().getChangeDataFormat(10000L);
		    	eliminationRoomType = ChampionshipActivity.TEXAS_COMPETE_LEVEL_5_ROOM;
				eliminationBuyInDlg(getString(R.string.elimination5));
				CommonTools.trackButtonClick("A_淘汰赛100W报名",ChampionshipActivity.this);
				break;
			case R.id.elimination_item6:
		    	firstPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("15000000"));
		    	secondPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("9000000"));
		    	thirdPrise = CommonUtils.getInstance().getChangeDataFormat(Long.parseLong("6000000"));
		    	buyInChips = 5500000L;
		    	serviceFee =  CommonUtils.getInstance().getChangeDataFormat(500000L);
		    	entryFee = CommonUtils.getInstance().getChangeDataFormat(5000000L);
		    	initSmallBlind = CommonUtils.getInstance().getChangeDataFormat(50000L);
		    	eliminationRoomType = ChampionshipActivity.TEXAS_COMPETE_LEVEL_6_ROOM;
				eliminationBuyInDlg(getString(R.string.elimination6));
				CommonTools.trackButtonClick("A_淘汰赛500W报名",ChampionshipActivity.this);
				break;
			case R.id.settings_back_btn:
				// Goes through the overridden onBackPressed, which finishes this screen and opens
				// the hall.
				onBackPressed();
				break;
			case R.id.championship_btn_list:
				// gameType is updated before the layout switch because the weekly tick handler
				// reveals the weekly layout only while gameType equals championship_btn_winner.
				gameType = R.id.championship_btn_list;
				setWhichLayoutShow(R.id.championship_btn_list);
				break;
			case R.id.championship_btn_winner:
				gameType = R.id.championship_btn_winner;
				setWhichLayoutShow(R.id.championship_btn_winner);
				break;
			case R.id.elimination_btn_list:
				gameType = R.id.elimination_btn_list;
				setWhichLayoutShow(R.id.elimination_btn_list);
				break;
			case R.id.elimination_join_cancel:
				dismissDlg(mJoinEliminationDialog );
				mJoinEliminationDialog = null;
				break;
			case R.id.elimination_join_enter:
				dismissDlg(mJoinEliminationDialog );
				mJoinEliminationDialog = null;
				// The balance check uses buyInChips from the last tile tapped. For level 3, a
				// player holding 100000 against a buy-in of 110000 gets the recharge prompt
				// instead of a room request.
				if(Game.getHomeModel().getPersionModel().getGameMoney() < buyInChips){
					//显示充值对话框
					showRechargeDlg();
				}else{
					// 加入eliminationGame
					enterRoom(0 ,eliminationRoomType);
				}
				CommonTools.trackButtonClick("A_淘汰赛报名确认",ChampionshipActivity.this);
				break;
			case R.id.elimination_join_close:
				dismissDlg(mJoinEliminationDialog);
				mJoinEliminationDialog = null;
				break;
			case R.id.championship_lv_item_apply_btn:
				// current_item must be set before clickJoinBtn, because clickJoinBtn reads the
				// countdown from arr_last_time[current_item].
				ChampionshipListInfo info = (ChampionshipListInfo) v.getTag();
				current_item = info.getPosition();
				clickJoinBtn(info);
				break; 
			case R.id.championship_lv_item_rule:
				showRuleDialog((ChampionshipListInfo) v.getTag());
				break;
			case R.id.championship_join_btn_cancel:
			case R.id.championship_join_close:
				// Clearing joinDialogView stops the tick handlers from writing into the closed
				// dialog.
				dismissDlg(mJoinDialog);
				joinDialogView = null;
				break;
			case R.id.championship_join_btn_join:
				dismissDlg(mJoinDialog);
				joinDialogView = null;
				// The tag was set by showJoinDialog to the event the dialog displayed.
				// joinChampionship checks the fee and sends the apply command.
				joinChampionship((ChampionshipListInfo) v.getTag());
				CommonTools.trackButtonClick("A_锦标赛报名确认",ChampionshipActivity.this);
				break;
			case R.id.championship_rule_dialog_close:
				dismissDlg(mRuleDlg);
				break;
			case R.id.championship_boardcast_close_btn:
			case R.id.championship_boroadcast_enter_room_wait:
				dismissDlg(mBrocastDlg);
				break;
			case R.id.championship_boroadcast_enter_room_enter:
				//进入广播的比赛房间
				dismissDlg(mBrocastDlg);
				// The broadcast payload comes from the home model, not from the click. A field
				// type equal to LAST_TIME_TEN_SECOND goes to the weekly match room, and any other
				// type goes to the daily match room.
				championshipInfo = Game.getHomeModel().getmChampionshipInfo();
				if (championshipInfo == null) {return;}
				ChampionshipBrocast cBrocast = championshipInfo.getmChampionshipBrocast();
				if (cBrocast == null){return;}
				if(cBrocast.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND){
					enterRoom(cBrocast.getField_id(),ChampionshipActivity.TEXAS_WEEKLY_CHAMPIONSHIP_MATCH_ROOM);
				}else {
					enterRoom(cBrocast.getField_id(),ChampionshipActivity.TEXAS_CHAMPIONSHIP_MATCH_ROOM);
				}
				break;
			//周赛
			case R.id.weekly_tournament_rule:
				weeklytournamentRuleDialog();
				break;
			case R.id.weekly_tournament_sign_up:
				// The tag is set by loadChampionshipList only after the weekly tab exists and a
				// list has loaded. Before that it is null and the tap does nothing.
				ChampionshipListInfo weeklyInfo = (ChampionshipListInfo) v.getTag();
				if (weeklyInfo == null) {return;}
				current_item = weeklyInfo.getPosition();
				clickJoinBtn(weeklyInfo);
				break;
			case R.id.weekly_tournament_ranking:
				weeklytournamentRankingDialog();
				break;
			case R.id.weekly_tournament_rule_dialog_close:
				dismissDlg(weeklyTournamentRuleDlg);
				break;
			case R.id.weekly_tournament_dialog_sign_up:
				dismissDlg(weeklyTournamentSignDlg);
				weeklyTournamentSignView = null;
				// Tagged by weeklytournamentSignDialog with the weekly entry from listInfos.
				ChampionshipListInfo weeklyTournamentInfo = (ChampionshipListInfo) v.getTag();
				joinChampionship(weeklyTournamentInfo);
				CommonTools.trackButtonClick("A_挑战赛报名确认",ChampionshipActivity.this);
				break;
			case R.id.weekly_tournament_sign_dialog_cancel:
				dismissDlg(weeklyTournamentSignDlg);
				weeklyTournamentSignView = null;
				break;
			case R.id.weekly_tournament_sign_dialog_close:
				dismissDlg(weeklyTournamentSignDlg);
				weeklyTournamentSignView = null;
				break;
			case R.id.championship_ranking_dlg_close:
				dismissDlg(championshipRankingDlg);
				break;
			case R.id.championship_lv_item_ranking:
				// Opening the ranking dialog resets the paging counters and starts a new count
				// request.
				championshipRankingDlg();
				break;
			default:
				break;
			}} 
		};
		
	// 刷新赛事列表的剩余时间及冠军名单
	private Handler mRefreshTimerHander = new Handler() {

		// Runs on the main thread and receives the UI work that the Timer thread and the AMF
		// threads hand off. For timer messages, arg1 is the index into listInfos and
		// arr_last_time, and obj is the entry at that index.
		public void handleMessage(Message msg) {
			int id = msg.arg1;
			ChampionshipListInfo info = null;
			ArrayList<ChampionshipWinnerInfo> championshipInfos;
			switch (msg.what) {
			case MSG_TIMER_CAN_JOIN:
				if(msg.obj != null) {
					info = (ChampionshipListInfo) msg.obj;
				}
				// 找到列表中对应的View
				View itemView = mListView.getChildAt(id);
				if (itemView == null) {return;}
				dismissProgressDialog();
				// The bounds check covers a tick that arrives after arr_last_time was rebuilt with
				// fewer entries.
				if (arr_last_time == null || id >= arr_last_time.length) {}else{
					CommonUI.setTextViewLabel(itemView,
							R.id.championship_lv_item_last_time,
							CommonTools.changeToTimeFormat(arr_last_time[id]));
				}
				// Updates the join dialog's countdown only when the tick belongs to the event that
				// dialog was opened for.
				if (joinDialogView != null && id == current_item) {
					CommonUI.setTextViewLabel(joinDialogView,
							R.id.championship_last_time_tv_value,
							CommonTools.changeToTimeFormat(arr_last_time[current_item]));
				}
				// Only here is the countdown checked against zero, through refreshBtnStatus.
				// Skipping this step would stop the list from reloading when a daily countdown
				// runs out.
				if (info != null && id < arr_last_time.length) {
					refreshBtnStatus(info, itemView, id);
				}
				break;
			//获取锦标赛冠军名单列表
			case MSG_AMF_CHAMPIONSHIP_LIST:
				// A failed page (null) reaches refreshWinnerList too, which hides the footer.
				championshipInfos = (ArrayList<ChampionshipWinnerInfo>) msg.obj;
				// A null or empty page still hides the footer and leaves championship_index
				// unchanged.
				refreshWinnerList(championshipInfos);
				break;
			//获取锦标赛冠军名单总数
			case MSG_AMF_CHAMPIONSHIP_COUNT:
				// The count has arrived; the first page request starts at championship_index,
				// which championshipListCount reset to 0.
				getChampionshipwinnerlist(championship_index);
				break;
			//周赛显示剩余时间
			case MSG_TIMER_WEEKLY_TOURNAMENT:
				if(msg.obj != null) {
					info = (ChampionshipListInfo) msg.obj;
				}
				dismissProgressDialog();
				if (arr_last_time == null || id >= arr_last_time.length) {
				} else {
					// 赛事天数
					String field_days = CommonTools.intervalDay(new SimpleDateFormat("yyyy/MM/dd").format(new Date()),CommonTools.changeSecondToYearFormat(info.getStart_time()));
					long count = arr_last_time[id];
					// weeklyTournamentLeft is still null if the weekly tab was never opened, so
					// the layout stays hidden.
					if(weeklyTournamentLeft == null){
						weeklyTournamentLayout.setVisibility(View.INVISIBLE);
					}else {
						if ((Integer.parseInt(field_days) == 0)) {
							weeklyTournamentLeft.setText(getString(R.string.weekly_tournament_left_time,CommonTools.changeToTimeFormat(count)));
						}else if (Integer.parseInt(field_days) == 1) {
							weeklyTournamentLeft.setText(getString(R.string.weekly_tournament_left_time1,field_days,CommonTools.changeToTimeFormat(count)));	
						}else if (Integer.parseInt(field_days) > 1 && Integer.parseInt(field_days) < 5) {
							weeklyTournamentLeft.setText(getString(R.string.weekly_tournament_left_time2,field_days,CommonTools.changeToTimeFormat(count)));	
						}else if(Integer.parseInt(field_days) > 4){
							weeklyTournamentLeft.setText(getString(R.string.weekly_tournament_left_time3,field_days,CommonTools.changeToTimeFormat(count)));	
						}
						// The layout is revealed only while the weekly tab is selected, so ticks
						// do not draw it over the list or knockout tabs.
						if (!weeklyTournamentLayout.isShown() && gameType == R.id.championship_btn_winner) {
							weeklyTournamentLayout.setVisibility(View.VISIBLE);
						}
					}
				}
				// Updates the open sign-up dialog's countdown. When that dialog is closed the view
				// is null and this is skipped.
				if (weeklyTournamentSignView != null) {
					CommonUI.setTextViewLabel(weeklyTournamentSignView,R.id.left_time,
							CommonTools.changeToTimeFormat(arr_last_time[id]));
				}
				// 刷新按钮状态
				if (info != null && id < arr_last_time.length) {
					// weeklyTournamentSignView may be null here. For weekly entries
					// refreshBtnStatus looks up its button on the activity, not inside this view.
					refreshBtnStatus(info, weeklyTournamentSignView, id);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Binds the three tab buttons, the event list with its adapter, the lock overlay, the back
	 * button and the six knockout tiles to clickListener. Weekly widgets are bound later, when
	 * their tab opens.
	 */
	private void setupview() {
		mBtnList = (Button) findViewById(R.id.championship_btn_list);
		mBtnWinner = (Button) findViewById(R.id.championship_btn_winner);
		mBtnElimination = (Button) findViewById(R.id.elimination_btn_list);
		mListView = (ListView)findViewById(R.id.championship_lv);
		// The adapter receives clickListener so each row's apply, rule and ranking buttons reach
		// the switch in this class.
		mAdapter = new ChampionshipListAdapter(this,clickListener);
		mListView.setAdapter(mAdapter);
		championshipLock = (TextView)findViewById(R.id.championship_lock);
		mBtnList.setOnClickListener(clickListener);
		mBtnWinner.setOnClickListener(clickListener);
		mBtnElimination.setOnClickListener(clickListener);
		CommonUI.setupViewOnClickListener(this, R.id.settings_back_btn, clickListener);
		eliminationItem1 = (RelativeLayout) findViewById(R.id.elimination_item1);
		eliminationItem2 = (RelativeLayout) findViewById(R.id.elimination_item2);
		eliminationItem3 = (RelativeLayout) findViewById(R.id.elimination_item3);
		eliminationItem4 = (RelativeLayout) findViewById(R.id.elimination_item4);
		eliminationItem5 = (RelativeLayout) findViewById(R.id.elimination_item5);
		eliminationItem6 = (RelativeLayout) findViewById(R.id.elimination_item6);
		eliminationItem1.setOnClickListener(clickListener);
		eliminationItem2.setOnClickListener(clickListener);
		eliminationItem3.setOnClickListener(clickListener);
		eliminationItem4.setOnClickListener(clickListener);
		eliminationItem5.setOnClickListener(clickListener);
		eliminationItem6.setOnClickListener(clickListener);
	}
	
	/**
	 * 用户已成功报名比赛
	 * @param out
	 */
	private void handlerChampionshipApply(ByteHashMap out) {
		short field_id = 0;
		long start_time_temp = 0L;
		long leadMillis = 0L;
		long firstMoney = 0L;
		championshipInfo = Game.getHomeModel().getmChampionshipInfo();
		if (championshipInfo == null) {return;}
		// listInfos is replaced here, while arr_last_time and the running tasks stay as
		// loadChampionshipList built them.
		listInfos = championshipInfo.getStatusChampionshipListInfos();
		if(null == listInfos ||0 == listInfos.size()){return;}
		mAdapter.clear();
		for (ChampionshipListInfo info : listInfos) {
			if(info.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND){
			}else {
				mAdapter.add(info);
			}
		}
		mAdapter.notifyDataSetChanged();
		// The applied event's id. If no entry matches it, start_time_temp stays 0 and no alarm is
		// set.
		field_id = out.getShort((byte) 1);
		for (ChampionshipListInfo info : listInfos) {
			if (info.getField_id() == field_id) {
				start_time_temp = info.getStart_time();
				if (info.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND) {
					// leadMillis becomes 600000 only if the weekly tab has been opened. Otherwise
					// it stays 0 and the weekly alarm would fire at the start time itself.
					if (weeklyTournamentPlayers != null) {
						leadMillis = 600000L;
						weeklyTournamentPlayers.setText(getString(R.string.weekly_tournament_sign_ups,info.getPlayer_num()));
					}
					firstMoney = 1L;
				} else {
					firstMoney = info.getFirst_money();
					leadMillis = 300000L;
				}
			}
		}
		
		// Covers both an unmatched id and an entry with no start time.
		if (start_time_temp == 0) {return;}
		long startMillis = start_time_temp * 1000;
		long currenttime = System.currentTimeMillis();
		// Example: a daily event starting 4 minutes from now is under the 5-minute lead, so no
		// reminder is set.
		if (startMillis < (currenttime + leadMillis)) {
			// 距离比赛开始不足提醒时间，不设置通知
			return;
		}
		// RTC_WAKEUP uses wall-clock milliseconds and can wake the device, which matches
		// startMillis built from System.currentTimeMillis().
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(this, ChampionshipReceiver.class);

		// 把头奖金额带入提示中，周赛为1
		intent.putExtra("first_money", firstMoney);
		// Every apply uses the same request code 0 and the same receiver intent. A newer alarm
		// therefore replaces the previous one, with its extras, and only the latest apply keeps a
		// reminder.
		alarmManager.set(AlarmManager.RTC_WAKEUP, startMillis - leadMillis,PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}
	//显示哪个layout
	private void setWhichLayoutShow(int gameType){
		// Each case first returns if its content view is already visible, so tapping the active
		// tab again does nothing. Otherwise it highlights the tapped button, greys the other two,
		// hides the other content and shows the lock overlay when that tab's closed flag equals 1.
		LinearLayout ll_body_center = (LinearLayout) findViewById(R.id.championship_list_layout);
		View center_view = findViewById(R.id.elimination_gv_layout);
		weeklyTournamentLayout = (RelativeLayout) findViewById(R.id.weekly_tournament_layout);
		switch (gameType) {
		case R.id.championship_btn_list:
			if (CommonUI.isVisible(ll_body_center)) {
				return;
			}
			mBtnList.setBackgroundResource(R.drawable.championship_btn_left_hl);
			mBtnList.setTextColor(getResources().getColor(R.color.white));
			mBtnElimination.setBackgroundResource(R.drawable.championship_btn_middle);
			mBtnElimination.setTextColor(getResources().getColor(R.color.championship_btn_grey));
			mBtnWinner.setBackgroundResource(R.drawable.championship_btn_rightl);
			mBtnWinner.setTextColor(getResources().getColor(R.color.championship_btn_grey));
			ll_body_center.setVisibility(View.VISIBLE);
			center_view.setVisibility(View.INVISIBLE);
			weeklyTournamentLayout.setVisibility(View.INVISIBLE);
			championshipLock.setVisibility(View.INVISIBLE);
			
			// With daily events closed, only the lock shows. No list is requested and the timers
			// are left as they were.
			if(Game.getHomeModel().getChampionship_daily_closed() == 1){
				championshipLock.setVisibility(View.VISIBLE);
				ll_body_center.setVisibility(View.INVISIBLE);
				break;
			}
			// Stops the old countdowns before the new list request, so stale tasks do not write
			// into arr_last_time while it is being replaced.
			stoptimer();
			getChampionshipList();
			break;
		case R.id.elimination_btn_list:
			if (CommonUI.isVisible(center_view)) {
				return;
			}
			mBtnList.setBackgroundResource(R.drawable.championship_btn_left);
			mBtnList.setTextColor(getResources().getColor(R.color.championship_btn_grey));
			mBtnElimination.setBackgroundResource(R.drawable.championship_btn_middle_hl);
			mBtnElimination.setTextColor(getResources().getColor(R.color.white));
			mBtnWinner.setBackgroundResource(R.drawable.championship_btn_rightl);
			mBtnWinner.setTextColor(getResources().getColor(R.color.championship_btn_grey));
			center_view.setVisibility(View.VISIBLE);
			ll_body_center.setVisibility(View.INVISIBLE);
			weeklyTournamentLayout.setVisibility(View.INVISIBLE);
			championshipLock.setVisibility(View.INVISIBLE);		

			//淘汰赛锁的判定
			if(Game.getHomeModel().getKonckout_closed() == 1){
				championshipLock.setVisibility(View.VISIBLE);
				center_view.setVisibility(View.INVISIBLE);
				break;
			}
			// The tile fee labels use the same amounts that clickListener sets for each level, so
			// the labels match what the buy-in dialog later shows.
			CommonUI.setTextViewString(this,R.id.elimination1_entry_fee,  getResources().getString(R.string.elimination_entry_fee,CommonUtils.getInstance().getChangeDataFormat(10000L)));
			CommonUI.setTextViewString(this,R.id.elimination1_service_fee,  getResources().getString(R.string.elimination_service_fee,CommonUtils.getInstance().getChangeDataFormat(1000L)));
			CommonUI.setTextViewString(this,R.id.elimination2_entry_fee,  getResources().getString(R.string.elimination_entry_fee,CommonUtils.getInstance().getChangeDataFormat(50000L)));
			CommonUI.setTextViewString(this,R.id.elimination2_service_fee,  getResources().getString(R.string.elimination_service_fee,CommonUtils.getInstance().getChangeDataFormat(5000L)));
			CommonUI.setTextViewString(this,R.id.elimination3_entry_fee,  getResources().getString(R.string.elimination_entry_fee,CommonUtils.getInstance().getChangeDataFormat(100000L)));
			CommonUI.setTextViewString(this,R.id.elimination3_service_fee,  getResources().getString(R.string.elimination_service_fee,CommonUtils.getInstance().getChangeDataFormat(10000L)));
			CommonUI.setTextViewString(this,R.id.elimination4_entry_fee,  getResources().getString(R.string.elimination_entry_fee,CommonUtils.getInstance().getChangeDataFormat(500000L)));
			CommonUI.setTextViewString(this,R.id.elimination4_service_fee,  getResources().getString(R.string.elimination_service_fee,CommonUtils.getInstance().getChangeDataFormat(50000L)));
			CommonUI.setTextViewString(this,R.id.elimination5_entry_fee,  getResources().getString(R.string.elimination_entry_fee,CommonUtils.getInstance().getChangeDataFormat(1000000L)));
			CommonUI.setTextViewString(this,R.id.elimination5_service_fee,  getResources().getString(R.string.elimination_service_fee,CommonUtils.getInstance().getChangeDataFormat(100000L)));
			CommonUI.setTextViewString(this,R.id.elimination6_entry_fee,  getResources().getString(R.string.elimination_entry_fee,CommonUtils.getInstance().getChangeDataFormat(5000000L)));
			CommonUI.setTextViewString(this,R.id.elimination6_service_fee,  getResources().getString(R.string.elimination_service_fee,CommonUtils.getInstance().getChangeDataFormat(500000L)));
			
			// The knockout tab has no countdowns, so the timers are stopped. Returning to another
			// tab requests the list again.
			stoptimer();
			break;
		case R.id.championship_btn_winner:
			// This checks the weekly layout, which only the tick handler makes visible after a
			// list has loaded. Until then a second tap on this tab runs the whole case again.
			if (CommonUI.isVisible(weeklyTournamentLayout)) {
				return;
			}
			mBtnList.setBackgroundResource(R.drawable.championship_btn_left);
			mBtnList.setTextColor(getResources().getColor(R.color.championship_btn_grey));
			mBtnElimination.setBackgroundResource(R.drawable.championship_btn_middle);
			mBtnElimination.setTextColor(getResources().getColor(R.color.championship_btn_grey));
			mBtnWinner.setBackgroundResource(R.drawable.championship_btn_right_hl);
			mBtnWinner.setTextColor(getResources().getColor(R.color.white));
			ll_body_center.setVisibility(View.INVISIBLE);
			center_view.setVisibility(View.INVISIBLE);
			championshipLock.setVisibility(View.INVISIBLE);
			
			if(Game.getHomeModel().getChampionship_weekly_closed() == 1){
				championshipLock.setVisibility(View.VISIBLE);
				weeklyTournamentLayout.setVisibility(View.INVISIBLE);
				break;
			}
			// The weekly widgets are looked up on every opening of this tab. Until the first
			// opening they are null, and loadChampionshipList and the handlers check for that.
			weeklyTournamentStart = (TextView)findViewById(R.id.weekly_tournament_start_time);
			weeklyTournamentPlayers = (TextView)findViewById(R.id.weekly_tournament_sign_ups);
			weeklyTournamentLeft = (TextView)findViewById(R.id.weekly_tournament_left_time);
			weeklyTournamentRules = (Button)findViewById(R.id.weekly_tournament_rule);
			weeklyTournamentSign = (Button)findViewById(R.id.weekly_tournament_sign_up);
			weeklyTournamentRanking = (Button)findViewById(R.id.weekly_tournament_ranking);
			weeklyTournamentRules.setOnClickListener(clickListener);
			weeklyTournamentSign.setOnClickListener(clickListener);
			weeklyTournamentRanking.setOnClickListener(clickListener);
			
			stoptimer();
			// The list is requested after the weekly widgets are bound, so loadChampionshipList
			// can fill and tag them.
			getChampionshipList();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点击报名/进入按钮：
	 * 1.未开始且剩余时间超过10秒，周赛弹出周赛报名对话框，其余弹出报名对话框
	 * 2.进行中时，每日赛剩余5分钟内、周赛剩余10分钟内且剩余超过3秒，进入牌桌
	 * @param info
	 */
	private void clickJoinBtn(ChampionshipListInfo info) {
		if (info == null) {return;}
		byte status = info.getStatus();
		long count = arr_last_time[current_item];
		if (status == 0) {
			if (count <= ChampionshipActivity.LAST_TIME_TEN_SECOND) {
				// 剩余10秒内不能再报名
				return;
			}
			if (info.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND) {
				weeklytournamentSignDialog();
				CommonTools.trackButtonClick("A_挑战赛报名",ChampionshipActivity.this);
			} else {
				showJoinDialog(info);
				CommonTools.trackButtonClick("A_锦标赛报名",ChampionshipActivity.this); 
			}
		} else if(status == 1){
			if (count > ChampionshipActivity.LAST_TIME_FIVE_MINUTE 
					&& info.getField_type() != ChampionshipActivity.LAST_TIME_TEN_SECOND) {
				// 每日赛剩余时间大于5分钟，不可进入
			} else if (count > 600L
					&& info.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND) {
				// 周赛剩余时间大于10分钟，不可进入
			} else if (count > ChampionshipActivity.LAST_TIME_THREE_SECOND) {
				// 进入牌桌
				if (info.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND) {
					enterRoom(info.getField_id(),ChampionshipActivity.TEXAS_WEEKLY_CHAMPIONSHIP_MATCH_ROOM);
					CommonTools.trackButtonClick("A_挑战赛进入",ChampionshipActivity.this);
				} else {
					enterRoom(info.getField_id(),ChampionshipActivity.TEXAS_CHAMPIONSHIP_MATCH_ROOM);
					CommonTools.trackButtonClick("A_锦标赛进入",ChampionshipActivity.this);
				}
			}
		}
	}
	
	/**
	 * 加入比赛，筹码不足时显示充值对话框
	 */
	private void joinChampionship(ChampionshipListInfo info) {
		if (info == null) {return;}
		if( Game.getHomeModel().getPersionModel().getGameMoney() < info.getFee()){
			//显示充值对话框
			showRechargeDlg();
		}else{
			showProgressDialog();
			Game.getSocketService().cmd_client_command_player_championship_apply(info.getField_id());
		}
	}
	
	/**
	 * 跳转到充值页面
	 */
	private void gotoRechargeView() {
		// Dismisses mRechargeDlg if it is showing, then opens the recharge screen.
		dismissDlg(mRechargeDlg);
		CommonTools.startActivity(this, RechargeActivity.class);
	}
	
	/**
	 * Creates the helper on demand and shows the spinner only if it is not already showing, so
	 * repeated calls do not stack spinners.
	 */
	private void showProgressDialog() {
		if (mDialogTools == null) {
			mDialogTools = new DialogTools(this);
		}
		if (!mDialogTools.isShowProgressDialog()) {
			mDialogTools.showProgressDialog();
		}
	}
	
	private void dismissProgressDialog() {
		// Returns when no spinner is showing. After a dismiss the helper is dropped, so the next
		// show builds a new one.
		if (mDialogTools == null||!mDialogTools.isShowProgressDialog()) {return;}
		mDialogTools.dismissProgressDialog();
		mDialogTools = null;
	}
	
	/**
	 * 获取比赛信息
	 */
	private void getChampionshipList() {
		stoptimer();
		showProgressDialog();
		Game.getSocketService().client_command_player_get_championship_list();
	}
	
	/**
	 * 获取到列表
	 */
	private void loadChampionshipList() {
		championshipInfo = Game.getHomeModel().getmChampionshipInfo();
		if (championshipInfo == null) {return;}
		listInfos = championshipInfo.getStatusChampionshipListInfos();
		// An empty list only closes the spinner. The countdowns were already stopped by
		// getChampionshipList, which requested the list.
		if(null == listInfos ||0 == listInfos.size()){
			dismissProgressDialog();
			return;
		}
		// Sized to the full list, weekly entry included, so task index i and arr_last_time[i] both
		// refer to listInfos.get(i).
		arr_last_time = new long[listInfos.size()];
		mAdapter.clear();
		for (ChampionshipListInfo info : listInfos) {
			// The weekly entry is left out of the adapter, so every later daily entry sits one
			// position lower in the adapter than in listInfos.
			if(info.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND ){
			}else {
				mAdapter.add(info);
			}
		}
		mAdapter.notifyDataSetChanged();
		
		stoptimer();
		// Timers are stopped again before new tasks are scheduled, so each entry ends up with
		// exactly one task on the fresh Timer.
		for (int i = 0; i < listInfos.size(); i++) {
			ChampionshipListInfo info = listInfos.get(i);
			// Seconds until start, computed as the entry's start_time minus its tm. For example,
			// start_time 5000 and tm 4700 give 300, which is five minutes.
			arr_last_time[i] = info.getStart_time() - info.getTm();
			//设置周赛画面的信息
			if (info.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND) {
				// Runs only once the weekly tab has bound its widgets. The tags set here are what
				// the weekly sign-up and rule taps read.
				if (weeklyTournamentSign != null) {
					weeklyTournamentSign.setTag(info);
					weeklyTournamentRules.setTag(info);
					String startTime = CommonUtils.changeSecondToYearMonthFormat(info.getStart_time());
					weeklyTournamentStart.setText(getString(R.string.weekly_tournament_start_time,startTime));
					weeklyTournamentPlayers.setText(getString(R.string.weekly_tournament_sign_ups,info.getPlayer_num()));
				}
			}
			// 每秒刷新一次剩余时间
			startTimer(new TimeLastTask(info.getStart_time() - info.getTm(), info,mRefreshTimerHander, i));
		}
	}

	// 停止1秒的计时器
	private void stoptimer() {
		// Timer.cancel drops every scheduled TimeLastTask at once. The field is cleared so
		// startTimer makes a new Timer, because a cancelled Timer cannot take new tasks.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * 启动计时器，1秒后开始每秒执行一次
	 * @param task
	 */
	private void startTimer(TimerTask task) {
		// All tasks share one Timer thread, so the ticks for different entries run one after
		// another, not at the same time.
		if (mTimer == null) {
			mTimer = new Timer();
		}
		// The first run comes after one second and later runs follow every second, with each delay
		// measured from the previous run.
		mTimer.schedule(task, 1000, 1000);
	};

	/**
	 * One countdown per list entry, running on the Timer thread. Each run copies its counter into
	 * arr_last_time at its index, then posts a message to the main-thread handler:
	 * MSG_TIMER_WEEKLY_TOURNAMENT for the weekly entry and MSG_TIMER_CAN_JOIN for the others.
	 */
	class TimeLastTask extends TimerTask {

		private long lasttime;
		private ChampionshipListInfo mInfo = null;
		private Handler mHandler = null;
		private int index;

		/**
		 * The info argument is not stored. run reads the entry from listInfos at index on every
		 * tick.
		 */
		public TimeLastTask(long lasttime, ChampionshipListInfo info,Handler mHandler, int index) {
			this.lasttime = lasttime;
			this.mHandler = mHandler;
			this.index = index;
		}

		public void run() {
			Message msg = null;

			// At zero the task cancels its future runs, but this run still stores and posts. Trace
			// from 2: the first run stores 2, the second stores 1, and the third cancels, stores 0
			// and posts. refreshBtnStatus then sees 0 and requests the list again.
			if (this.lasttime == 0) {
				this.cancel();
			}
			
			if (arr_last_time == null || index >= arr_last_time.length) {
			} else {
				// 剩余时间减一秒
				arr_last_time[index] = this.lasttime--;
			}
			// Read by index on every tick, so a replaced listInfos is visible to tasks that are
			// still running.
			mInfo = listInfos.get(index);
			if(mInfo.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND ){
			}else {
				msg = mHandler.obtainMessage();
				msg.what = MSG_TIMER_CAN_JOIN;
			}
			if(mInfo.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND ){
				msg = mHandler.obtainMessage();
				msg.what = MSG_TIMER_WEEKLY_TOURNAMENT;
			}
			// arg1 carries the index, which the handler uses as both the arr_last_time index and
			// the list child position.
			msg.arg1 = index;
			msg.obj = mInfo;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 根据比赛状态和剩余时间刷新按钮的文字和背景，剩余时间为0时重新获取比赛列表
	 * @param info
	 * @param mCurrentView
	 * @param id
	 */
	private void refreshBtnStatus(ChampionshipListInfo info, View mCurrentView, int id) {
		byte status = info.getStatus();
		// 状态：0 未开始，1 进行中
		Button btn = null;
		if(info.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND){
			btn = (Button) findViewById(R.id.weekly_tournament_sign_up);
		}else {
			 btn = (Button) mCurrentView.findViewById(R.id.championship_lv_item_apply_btn);
		}
		// Read again from the shared array, not from the task, so this shows the value the latest
		// tick stored.
		long count = arr_last_time[id];
		if (status == 0) {
			// 报名
			btn.setText(R.string.championship_join);
			if (joinDialogView != null && id == current_item) {
				CommonUI.setTextViewLabel(joinDialogView,R.id.championship_join_btn_join, R.string.championship_join);
			}
			// A not-yet-started event can still be signed up for while more than ten seconds
			// remain, which matches the early return in clickJoinBtn.
			if (count > ChampionshipActivity.LAST_TIME_TEN_SECOND) {
				if(info.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND){
					btn.setBackgroundResource(R.drawable.weekly_tournament_sign_up_selector);
				}else {
					btn.setBackgroundResource(R.drawable.championship_join_dialog_btn_join_selector);
				}
				if (joinDialogView != null && id == current_item) {
					CommonUI.setViewBackground(joinDialogView,R.id.championship_join_btn_join,R.drawable.championship_join_dialog_btn_join_selector);
				}
			} else {
				if(info.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND){
					btn.setBackgroundResource(R.drawable.weekly_tournament_sign_up_selector);
				}else{
					btn.setBackgroundResource(R.drawable.friend_offline);
				}
				if (joinDialogView != null && id == current_item) {
					CommonUI.setViewBackground(joinDialogView,R.id.championship_join_btn_join, R.drawable.friend_offline);
				}
			}
		} else if(status == 1){
			// 进入牌桌
			btn.setText(R.string.championship_join3);
			if (joinDialogView != null && id == current_item) {
				CommonUI.setTextViewLabel(joinDialogView,R.id.championship_join_btn_join, R.string.championship_join3);
			}
			// The weekly check comes first because the daily five-minute rule below applies only
			// to non-weekly entries.
			if(info.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND && count > 600L){
				//周赛剩余时间超过10分钟，置灰
				btn.setBackgroundResource(R.drawable.weekly_tournament_sign_up_off_btn);
				btn.setText(R.string.championship_join2);
				if (joinDialogView != null && id == current_item) {
					CommonUI.setViewBackground(joinDialogView,R.id.championship_join_btn_join, R.drawable.friend_offline);
				}
			}else if (count > ChampionshipActivity.LAST_TIME_FIVE_MINUTE 
					&& info.getField_type() != ChampionshipActivity.LAST_TIME_TEN_SECOND) {
				// 不可用的状态
				btn.setBackgroundResource(R.drawable.friend_offline);
				btn.setText(R.string.championship_join2);
				if (joinDialogView != null && id == current_item) {
					CommonUI.setViewBackground(joinDialogView,R.id.championship_join_btn_join, R.drawable.friend_offline);
				}
			} else if (count > ChampionshipActivity.LAST_TIME_THREE_SECOND) {
				// 可用的状态
				if(info.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND){
					btn.setBackgroundResource(R.drawable.weekly_tournament_sign_up_selector);
				}else {
					btn.setBackgroundResource(R.drawable.championship_join_dialog_btn_join_selector);
				}
				if (joinDialogView != null && id == current_item) {
					CommonUI.setViewBackground(joinDialogView,R.id.championship_join_btn_join,R.drawable.championship_join_dialog_btn_join_selector);
				}
			} else {
				// 不可用的状态
				if(info.getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND){
					btn.setBackgroundResource(R.drawable.weekly_tournament_sign_up_off_btn);
					btn.setClickable(false);
				}else {
					btn.setBackgroundResource(R.drawable.friend_offline);
				}
				if (joinDialogView != null && id == current_item) {
					CommonUI.setViewBackground(joinDialogView,R.id.championship_join_btn_join, R.drawable.friend_offline);
				}
			}
		} 
		// Reloading the list rebuilds every countdown. setClickable(true) undoes the weekly branch
		// above that disabled the button near zero.
		if(count == 0){
			getChampionshipList();
			btn.setClickable(true);
		}
	}


	/**
	 * 显示报名对话框
	 * @param info
	 */
	private void showJoinDialog(ChampionshipListInfo info) {
		if (info == null) {return;}
		LayoutInflater inflater = LayoutInflater.from(this);
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		if (SplashView.isHDDevice) {
			joinDialogView = inflater.inflate(R.layout.championship_join_dialog_hd, null);
			p.width = getResources().getDimensionPixelSize(R.dimen.championship_join_dialog_hd_width);
			p.height = getResources().getDimensionPixelSize(R.dimen.championship_join_dialog_hd_height);
		} else {
			joinDialogView = inflater.inflate(R.layout.championship_join_dialog, null);
			p.width = getResources().getDimensionPixelSize(R.dimen.championship_join_dialog_width);
			p.height = getResources().getDimensionPixelSize(R.dimen.championship_join_dialog_height);
		}
		
		// A null view stops the dialog here, before any dialog is built.
		if(joinDialogView == null){return;}
		CommonUI.setTextViewLabel(joinDialogView, R.id.championship_money_tv_value,CommonUtils.getInstance().getChangeDataFormat(info.getFee()));
		CommonUI.setTextViewLabel(joinDialogView, R.id.championship_start_time_tv_value,CommonUtils.changeSecondToTimeFormat(info.getStart_time()));
		CommonUI.setTextViewLabel(joinDialogView,R.id.championship_player_num_tv_value,CommonUtils.getInstance().getChangeDataFormat(info.getPlayer_num()));
		// The initial countdown comes from arr_last_time[current_item]. Later ticks keep it
		// current through the id == current_item checks.
		CommonUI.setTextViewLabel(joinDialogView,R.id.championship_last_time_tv_value,CommonTools.changeToTimeFormat(arr_last_time[current_item]));
		
		CommonUI.setTextViewLabel(joinDialogView, R.id.championship_first_tv_value,CommonUtils.getInstance().getChangeDataFormat(info.getFirst_money()));
		CommonUI.setTextViewLabel(joinDialogView, R.id.championship_second_tv_value,CommonUtils.getInstance().getChangeDataFormat(info.getSecond_money()));
		CommonUI.setTextViewLabel(joinDialogView, R.id.championship_third_tv_value,CommonUtils.getInstance().getChangeDataFormat(info.getThird_money()));
		CommonUI.setTextViewLabel(joinDialogView, R.id.championship_forth_tv_value,CommonUtils.getInstance().getChangeDataFormat(info.getForth_money()));
		// 添加事件
		CommonUI.setupViewOnClickListener(joinDialogView,R.id.championship_join_btn_cancel, clickListener);
		CommonUI.setupViewOnClickListener(joinDialogView,R.id.championship_join_close, clickListener);
		CommonUI.setupViewOnClickListener(joinDialogView,R.id.championship_join_btn_join, clickListener);
		// 加入tag
		CommonUI.setViewTag(joinDialogView, R.id.championship_join_btn_join, info);

		// A new Dialog is created on every call and replaces the reference held in mJoinDialog.
		mJoinDialog = new Dialog(this, R.style.Theme_Style_Dialogstyle);
		mJoinDialog.addContentView(joinDialogView, p);
		mJoinDialog.show();
	}

	/**
	 * 显示比赛规则对话框
	 * @param info
	 */
	private void showRuleDialog(ChampionshipListInfo info) {
		// A second tap while the rule dialog is open returns without building another one.
		if (mRuleDlg != null && mRuleDlg.isShowing()) {
			return;
		}
		if(info == null){ return;}
		LayoutInflater inflater = LayoutInflater.from(this);
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		View rule_dialog_view;
		if(SplashView.isHDDevice){
			 rule_dialog_view = inflater.inflate(R.layout.championship_rule_dialog_hd, null);
			 p.width = getResources().getDimensionPixelSize(R.dimen.layx500);
			 p.height = getResources().getDimensionPixelSize(R.dimen.layy340);
		}else {
			 rule_dialog_view = inflater.inflate(R.layout.championship_rule_dialog, null);
			 p.width = getResources().getDimensionPixelSize(R.dimen.layx614);
			 p.height = getResources().getDimensionPixelSize(R.dimen.layy400);
		}
		
		// Start time and fee come from the tapped entry. The four prize labels below come from the
		// same entry.
		String rule1_value = getString(R.string.championship_rule_dialog_rule1,CommonUtils.changeSecondToTimeFormat(info.getStart_time()));
		String rule_text_7 = getString(R.string.championship_rule_dialog_rule7, CommonUtils.getInstance().getChangeDataFormat(info.getFee()));
		
		CommonUI.setTextViewLabel(rule_dialog_view,R.id.championship_rule_dialog_rank1_value,CommonUtils.getInstance().getChangeDataFormat(info.getFirst_money()));
		CommonUI.setTextViewLabel(rule_dialog_view,R.id.championship_rule_dialog_rank2_value,CommonUtils.getInstance().getChangeDataFormat(info.getSecond_money()));
		CommonUI.setTextViewLabel(rule_dialog_view,R.id.championship_rule_dialog_rank3_value,CommonUtils.getInstance().getChangeDataFormat(info.getThird_money()));
		CommonUI.setTextViewLabel(rule_dialog_view,R.id.championship_rule_dialog_rank4_value,CommonUtils.getInstance().getChangeDataFormat(info.getForth_money()));
		
		CommonUI.setTextViewLabel(rule_dialog_view, R.id.championship_rule_dialog_rule1, rule1_value);
		CommonUI.setupViewOnClickListener(rule_dialog_view,R.id.championship_rule_dialog_close, clickListener);
		mRuleDlg = new Dialog(this, R.style.Theme_Style_Dialogstyle);
		mRuleDlg.addContentView(rule_dialog_view, p);
		mRuleDlg.show();
	}

	/**
	 * 显示周赛规则对话框
	 */
	private void weeklytournamentRuleDialog() {
		// Prize amounts here are fixed in code, not taken from the list. Both device types inflate
		// the same layout, and only the dialog size differs.
		if (weeklyTournamentRuleDlg != null && weeklyTournamentRuleDlg.isShowing()) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		View dialog_view;
		if (SplashView.isHDDevice) {
			dialog_view = inflater.inflate(R.layout.weekly_tournament_rule_dialog_hd, null);
			p.width = getResources().getDimensionPixelSize(R.dimen.layx590);
			p.height = getResources().getDimensionPixelSize(R.dimen.layy340);
		} else {
			dialog_view = inflater.inflate(R.layout.weekly_tournament_rule_dialog_hd, null);
			p.width = getResources().getDimensionPixelSize(R.dimen.layx614);
			p.height = getResources().getDimensionPixelSize(R.dimen.layy400);
		}
		CommonUI.setupViewOnClickListener(dialog_view,
				R.id.weekly_tournament_rule_dialog_close, clickListener);
		weeklyTournamentRuleDlg = new Dialog(this, R.style.Theme_Style_Dialogstyle);
		CommonUI.setTextViewLabel(dialog_view, R.id.first_prise,CommonUtils.getInstance().getChangeDataFormat(5000000L)+" "+getString(R.string.chip));
		CommonUI.setTextViewLabel(dialog_view, R.id.second_prise,CommonUtils.getInstance().getChangeDataFormat(2000000L)+" "+getString(R.string.chip));
		CommonUI.setTextViewLabel(dialog_view, R.id.third_prise,CommonUtils.getInstance().getChangeDataFormat(1000000L)+" "+getString(R.string.chip));
		CommonUI.setTextViewLabel(dialog_view, R.id.forth_to_ten_prise,getString(R.string.forth_to_ten_prize));
		CommonUI.setTextViewLabel(dialog_view, R.id.eleven_to_twenty_prise,CommonUtils.getInstance().getChangeDataFormat(30000L)+" "+getString(R.string.chip));
		CommonUI.setTextViewLabel(dialog_view, R.id.twenty_to_fifty_prise,CommonUtils.getInstance().getChangeDataFormat(10000L)+" "+getString(R.string.chip));
		weeklyTournamentRuleDlg.addContentView(dialog_view, p);
		weeklyTournamentRuleDlg.show();
	}

	/**
	 * 显示周赛报名对话框
	 */
	private void weeklytournamentSignDialog() {
		// Fills the dialog from the entry whose field type equals LAST_TIME_TEN_SECOND and tags
		// the sign-up button with it. The view is stored so ticks can update its left_time label.
		if (weeklyTournamentSignDlg != null && weeklyTournamentSignDlg.isShowing()) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		if (SplashView.isHDDevice) {
			weeklyTournamentSignView = inflater.inflate(R.layout.weekly_tournament_sign_dialog_hd, null);
			p.width = getResources().getDimensionPixelSize(R.dimen.layx480);
			p.height = getResources().getDimensionPixelSize(R.dimen.layy300);
		} else {
			weeklyTournamentSignView = inflater.inflate(R.layout.weekly_tournament_sign_dialog_hd,null);
			p.width = getResources().getDimensionPixelSize(R.dimen.layx500);
			p.height = getResources().getDimensionPixelSize(R.dimen.layy310);
		}
		CommonUI.setupViewOnClickListener(weeklyTournamentSignView,R.id.weekly_tournament_sign_dialog_close,clickListener);
		weeklyTournamentSignDlg = new Dialog(this, R.style.Theme_Style_Dialogstyle);
		
		// With no list loaded, the method returns after creating the Dialog object but before
		// showing it.
		if (listInfos == null || listInfos.size() == 0) {return;}
		int size = listInfos.size();
		for (int i = 0; i < size; i++) {
			if (listInfos.get(i).getField_type() == ChampionshipActivity.LAST_TIME_TEN_SECOND) {
				CommonUI.setTextViewLabel(weeklyTournamentSignView,R.id.sign_players,getString(R.string.weekly_tournament_sign_ups,listInfos.get(i).getPlayer_num()));
				CommonUI.setTextViewLabel(weeklyTournamentSignView,R.id.start_time,getString(R.string.weekly_tournament_start_time,CommonUtils.changeSecondToYearMonthFormat(listInfos.get(i).getStart_time())));
				CommonUI.setTextViewLabel(weeklyTournamentSignView,R.id.participation_fee,getString(R.string.elimination_entry_fee,CommonUtils.getInstance().getChangeDataFormat(listInfos.get(i).getFee())));
				CommonUI.setTextViewLabel(weeklyTournamentSignView,R.id.first_prise,CommonUtils.getInstance().getChangeDataFormat(5000000L)+" "+getString(R.string.chip));
				CommonUI.setTextViewLabel(weeklyTournamentSignView,R.id.second_prise,CommonUtils.getInstance().getChangeDataFormat(2000000L)+" "+getString(R.string.chip));
				CommonUI.setTextViewLabel(weeklyTournamentSignView,R.id.third_prise,CommonUtils.getInstance().getChangeDataFormat(1000000L)+" "+getString(R.string.chip));
				CommonUI.setTextViewLabel(weeklyTournamentSignView,R.id.forth_to_ten_prise,getString(R.string.forth_to_ten_prize));
				CommonUI.setTextViewLabel(weeklyTournamentSignView,R.id.eleven_to_twenty_prise,CommonUtils.getInstance().getChangeDataFormat(30000L)+" "+getString(R.string.chip));
				CommonUI.setTextViewLabel(weeklyTournamentSignView,R.id.twenty_to_fifty_prise,CommonUtils.getInstance().getChangeDataFormat(10000L)+" "+getString(R.string.chip));
				CommonUI.setViewTag(weeklyTournamentSignView, R.id.weekly_tournament_dialog_sign_up, listInfos.get(i));
				CommonUI.setupViewOnClickListener(weeklyTournamentSignView,R.id.weekly_tournament_dialog_sign_up,clickListener);
				CommonUI.setupViewOnClickListener(weeklyTournamentSignView,R.id.weekly_tournament_sign_dialog_cancel,clickListener);
			}
		}	
		weeklyTournamentSignDlg.addContentView(weeklyTournamentSignView, p);
		weeklyTournamentSignDlg.show();
	}
	
	/**
	 * 打开周赛排行榜页面
	 */
	private void weeklytournamentRankingDialog() {
		// The weekly ranking is a separate screen, unlike the daily winner list, which opens as a
		// dialog here.
		CommonTools.startActivity(this, WeeklyTournamentRankingView.class);
	}
	
	/**
	 * 筹码不足时提示用户，可跳转到充值页面
	 */
	private void showRechargeDlg() {
		// The prompt has an HTML message, a close control and one buy button. Tapping buy closes
		// the dialog that dialogTools holds, drops the model and opens the recharge screen.
		dialogModel = new DialogModel();
		dialogModel.setMsg(Html.fromHtml(getString(R.string.championship_no_enough_money_title)));
		dialogModel.setMsgColor(getResources().getColor(R.color.bankrupt_gethelp_money_data_color));
		dialogModel.setBgImgId(R.drawable.dialog_bg);
		dialogModel.setBottonTabImgId(R.drawable.dialog_bg_below);
		dialogModel.setLeftBtnStr(getString(R.string.championship_no_enough_money_buy));
		dialogModel.setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 购买
				if(dialogTools.mDialog != null){
					dialogTools.mDialog.dismiss();
					dialogTools.mDialog = null ;
				}
				dialogModel = null ;			
				gotoRechargeView();
			}
		});
		dialogModel.setShowBtn(false);
		dialogModel.setShowClose(true);
		if(SplashView.isHDDevice) {
			dialogModel.setWidth(getResources().getDimensionPixelSize(R.dimen.layx380));
			dialogModel.setHeight(getResources().getDimensionPixelSize(R.dimen.layy210));
		} else {
			dialogModel.setWidth(getResources().getDimensionPixelSize(R.dimen.layx500));
			dialogModel.setHeight(getResources().getDimensionPixelSize(R.dimen.layy240));
		}
		
		if(dialogTools == null){
			dialogTools = new DialogTools(this);
		}
		dialogTools.dialog(dialogModel);

	}
	
	/**
	 * 显示淘汰赛Buy-in的对话框
	 * @param title
	 */
	private void eliminationBuyInDlg(String title){
		// Shows the fields the tile click just set, so it must be called after they are assigned.
		// The confirm button then checks the balance against buyInChips.
		LayoutInflater inflater = LayoutInflater.from(this);
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		View mJoinEliminationView = null;
		if (SplashView.isHDDevice) {
			mJoinEliminationView = inflater.inflate(R.layout.elimination_join_dialog_hd, null);
			p.width = getResources().getDimensionPixelSize(R.dimen.layx540);
			p.height = getResources().getDimensionPixelSize(R.dimen.eliminationBuyInDlg_height_hd);
		} else {
			mJoinEliminationView = inflater.inflate(R.layout.elimination_join_dialog, null);
			p.width = getResources().getDimensionPixelSize(R.dimen.layx560);
			p.height = getResources().getDimensionPixelSize(R.dimen.eliminationBuyInDlg_height_ph);
		}
		mJoinEliminationDialog = new Dialog(this, R.style.Theme_Style_Dialogstyle);
		CommonUI.setTextViewLabel(mJoinEliminationView,R.id.elimination_join_first_prise,firstPrise);
		CommonUI.setTextViewLabel(mJoinEliminationView,R.id.elimination_join_second_prise,secondPrise);
		CommonUI.setTextViewLabel(mJoinEliminationView,R.id.elimination_join_third_prise,thirdPrise);
		CommonUI.setTextViewLabel(mJoinEliminationView,R.id.elimination_join_buyin,getResources().getString(R.string.elimination_buy_in,CommonUtils.getInstance().getChangeDataFormat(buyInChips)));
		CommonUI.setTextViewLabel(mJoinEliminationView,R.id.elimination_join_entryfee,getResources().getString(R.string.elimination_entry_fee,entryFee));
		CommonUI.setTextViewLabel(mJoinEliminationView,R.id.elimination_join_servicefee,getResources().getString(R.string.elimination_service_fee,serviceFee));
		CommonUI.setTextViewLabel(mJoinEliminationView,R.id.elimination_join_rule,getResources().getString(R.string.elimination_rule,initSmallBlind));
		CommonUI.setTextViewLabel(mJoinEliminationView,R.id.elimination_join_rule_tag,getResources().getString(R.string.championship_rule)+": ");
		CommonUI.setupViewOnClickListener(mJoinEliminationView, R.id.elimination_join_cancel, clickListener);
		CommonUI.setupViewOnClickListener(mJoinEliminationView, R.id.elimination_join_enter, clickListener);
		CommonUI.setupViewOnClickListener(mJoinEliminationView, R.id.elimination_join_close, clickListener);
		mJoinEliminationDialog.addContentView(mJoinEliminationView, p);
		mJoinEliminationDialog.show();
	}
	
	/**
	 * 锦标赛冠军名单
	 */
	private void championshipRankingDlg(){
		// Each opening builds a new adapter, footer and scroll listener binding.
		// championshipListCount then fetches the total, and its reply triggers the first page.
		LayoutInflater inflater = LayoutInflater.from(this);
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		View championshipRankingView = null;
		if (SplashView.isHDDevice) {
			championshipRankingView = inflater.inflate(R.layout.championship_ranking_dialog_hd, null);
			p.width = getResources().getDimensionPixelSize(R.dimen.layx640);
			p.height = getResources().getDimensionPixelSize(R.dimen.layy420);
		} else {
			championshipRankingView = inflater.inflate(R.layout.championship_ranking_dialog, null);
			p.width = getResources().getDimensionPixelSize(R.dimen.layx660);
			p.height = getResources().getDimensionPixelSize(R.dimen.layy420);
		}
		mWinnerListAdapter = new ChampionshipWinnerListAdapter(this);
		mLVWinnerList = (ListView) championshipRankingView.findViewById(R.id.championship_winner_lv);
		championshipRankingView.findViewById(R.id.championship_ranking_dlg_close).setOnClickListener(clickListener);
		footView = LayoutInflater.from(this).inflate(R.layout.championship_winner_list_item_footerview,null);
		// The footer is added before setAdapter, which older ListView versions require, and it
		// sits in the totalItemCount that onScroll compares against.
		mLVWinnerList.addFooterView(footView);
		mLVWinnerList.setAdapter(mWinnerListAdapter);
		mLVWinnerList.setOnScrollListener(onScrollListener);
		championshipListCount();
		championshipRankingDlg = new Dialog(this, R.style.Theme_Style_Dialogstyle);
		championshipRankingDlg.addContentView(championshipRankingView, p);
		championshipRankingDlg.show();
	}
	
	/**
	 * 获取锦标赛冠军名单，滑动加载更多
	 */
	private void getChampionshipwinnerlist(final int index){
		//已经超过了这个数了
		if(championship_index >= championship_count){return;}
		footView.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				// Network call off the main thread. A failed call gives a null page, and the
				// handler passes it to refreshWinnerList.
				ArrayList<ChampionshipWinnerInfo> winnerInfos = AmfService.championshipList(String.valueOf(index),String.valueOf(20));
				Message msg = mRefreshTimerHander.obtainMessage(MSG_AMF_CHAMPIONSHIP_LIST,winnerInfos);
				mRefreshTimerHander.sendMessage(msg);
			}
		}.start();
	}
	
	private void championshipListCount() {
		// The counters and the last page asked for reset each time the ranking dialog opens.
		championship_count = 0;
		championship_index = 0;
		query_championship_index = 0;
		new Thread() {

			public void run() {
				// 获取冠军名单总数
				String str = AmfService.championshipListCount();
				// A null or empty reply leaves the count at 0, so no page is requested and the
				// dialog stays empty.
				if (str == null || "".equals(str)) {
				} else {
					// Written on this worker thread and then read on the main thread after the
					// posted message.
					championship_count = Integer.parseInt(str);
					mRefreshTimerHander.sendEmptyMessage(MSG_AMF_CHAMPIONSHIP_COUNT);
				}
			}
		}.start();
	}
	
	//记录查询了第几个
	private int  query_championship_index;
	
	//滑到底部时加载更多冠军名单
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			if (totalItemCount <= 0)return;
			if (query_championship_index >= championship_index) {return;} 
			if (firstVisibleItem + visibleItemCount == totalItemCount) { 	
				query_championship_index = championship_index;
				getChampionshipwinnerlist(query_championship_index);
			} 
		}
	};

	/**
	 * 给冠军名单添加数据
	 * 
	 * @param list
	 */
	private void refreshWinnerList(ArrayList<ChampionshipWinnerInfo> list) {
		// The footer is hidden on every reply, empty pages included. Only a non-empty page moves
		// championship_index forward, which re-enables onScroll.
		footView.setVisibility(View.INVISIBLE);
		if (list == null || list.size() == 0) {
			return;
		}
		championship_index += list.size();
		for (ChampionshipWinnerInfo winnerlist : list) {
			mWinnerListAdapter.add(winnerlist);
		}
		mWinnerListAdapter.notifyDataSetChanged();
	}
	private void dismissDlg(Dialog dlg) {
		// Null-safe, and it dismisses only a dialog that is showing, so callers can pass a dialog
		// that was never created.
		if (dlg != null && dlg.isShowing()) {
			dlg.dismiss();
		}
	}
	  
	@Override  
	public void onBackPressed() {
		finish();
		CommonTools.startActivity(this, HallView.class);
	}
}
