package com.seltebex.texaspoker.est.hd.activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.model.ChatInfo;
import com.seltebex.texaspoker.est.hd.model.EliminationInfo;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import java.util.HashMap;

public class TableView extends BaseActivity
{
	// 用户升级的标志
	private boolean isUserUpgrade = false;

	private CheckBox tableChoiceOneCb = null;
	private CheckBox tableChoiceTwoCb = null;
	private CheckBox tableChoiceThreeCb = null;
	//牌桌发言控件
	private TextView chatEt = null;
	

	//自动看牌控制变量
	private boolean m_bAutoLookCard = false;
	//看和弃牌都可以控制变量
	private boolean m_bLookOrAbandon = false;
	//自动跟注控制变量
	private boolean m_bAutoFollow = false;
	//跟任何注控制变量
	private boolean m_bFollowAny = false;

	/**
	 * Seat keys in hashPlayer are scanned from 0 up to this count.
	 */
	private byte s_tablePlayers =9;
	private PersonInformation personInformation = null;
	private HashMap<Byte,TablePlayer> hashPlayer =null;
	
	private boolean isTimeout = false;
	private boolean isChampionshipChangeRoom = false;
	
	private int allHappyStatus;
	// 等待下一局的提示
	private TextView waitNextTipView;
	
	private EliminationInfo eliminationInfos = null;
	// 是否触发锦标赛进入过房间的广播
	private boolean isChampionshipBrocastEnterRoom = false;

	public Handler tableViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what values 2, 4, 3 and 1 select the kind of event. Only what == 1 carries a
			// server message code in arg1.
			if (msg.what == 2) {
				onNetworkError(msg.arg1);
			} else if (msg.what == 4) {
				updateUI();
			} else if (msg.what == 3) {
				CommonTools.showHintLong(TableView.this, R.string.network_setting);
				gotoLoginView();
			} else if (msg.what == 1) {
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
						byte errorTypeReason = map.getByte(Byte.valueOf((byte) 1));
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
						byte result = map.getByte(Byte.valueOf((byte) 3));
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
						if(type == 1 || type == 2 || type == 3 || type == 7){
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
							if (type == 1 && msgStr != null && !"".equals(msgStr)) {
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
								int mUserid = tp.getUserId();
								// The first argument is the user on seat seatno, and the second is
								// the user id sent in field 1 of the message.
								dealerTipChipAnim(mUserid, userid);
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
						ByteHashMap map = (ByteHashMap) msg.obj;
						handleAutoSitdown(map);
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

}
