package com.seltebex.texaspoker.est.hd.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.model.DialogModel;
import com.seltebex.texaspoker.est.hd.model.EliminationInfo;
import com.seltebex.texaspoker.est.hd.model.Friend;
import com.seltebex.texaspoker.est.hd.model.MessageInformation;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.RectProgressView;
import java.util.ArrayList;
import java.util.HashMap;

public class TableView extends BaseActivity {
	/**
	 * 牌桌场景
	 */
	private RelativeLayout mainLayout;
	
	private  View player1;
	private int plyerId;
	private Runnable seatRunnable=null;
	private Toast seatToast=null;
	private byte s_tablePlayers=9;
	private boolean isNetWorkError=false;
	private Dialog playerInfoDlg = null;
	private DialogTools dialogTools = null;
	private TableInfo tableInfo = null;
	private PersonInformation personInformation = null;
	private long begin_lastime;
	private int interactionCount =0;
	private boolean mBSendChipAllSeatdown = false;
	private Handler handler = new Handler();

	private HashMap<Byte, TablePlayer> hashPlayer = null;
	private Resources mResources = null;
	private boolean isTimeout =false;
	private DialogModel dialogModel=null;
	private	int sendChips = 0;
	private EliminationInfo eliminationInfos = null;

	/**
	 * 座位上玩家视图的引用
	 */
	static class PlayerHolder {
		TextView chip;
		ImageView handlerPoker1;
		ImageView handlerPoker2;
		TextView nickName;
		ImageButton photo;
		View playerLayout;
		ImageView sitdown;
		RectProgressView timer;
		ImageView vip;
		ImageView winner;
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
		Game.getSocketService().chat(toUserId, (byte) 7, buf,nickByte);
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
		// The AMF call runs off the UI thread. Message 4 tells amfServiceHandler once the delete
		// call has returned.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String[] fids = new String[1];
				fids[0] = fid;
				AmfService.deleteFriends(fids);
				amfServiceHandler.sendEmptyMessage(4);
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
				setViewBg1(animView, R.drawable.table_playerinfo_addfriendsuccess_male_anim, mResources.getDimensionPixelSize(R.dimen.layx70), mResources.getDimensionPixelSize(R.dimen.layy45));
			}else{
				setViewBg1(animView, R.drawable.table_playerinfo_addfriend_male_anim, mResources.getDimensionPixelSize(R.dimen.layx70), mResources.getDimensionPixelSize(R.dimen.layy45));
			}
		}else{
			if(isSuccess){
				setViewBg1(animView, R.drawable.table_playerinfo_addfriendsuccess_female_anim, mResources.getDimensionPixelSize(R.dimen.layx70), mResources.getDimensionPixelSize(R.dimen.layy45));
			}else{
				setViewBg1(animView, R.drawable.table_playerinfo_addfriend_female_anim, mResources.getDimensionPixelSize(R.dimen.layx70), mResources.getDimensionPixelSize(R.dimen.layy45));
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
		final int id1 = Integer.parseInt(id);
		String messageStr=getString(R.string.addfriend_someone_request, friendName);
		if (dialogTools == null)
			dialogTools = new DialogTools(TableView.this);
		dialogTools.showAlertDialog(
				messageStr,
				true, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Game.getSocketService().addFriend((byte) 2, id1);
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
				// Message 3 tells amfServiceHandler that the message list fetch has returned.
				amfServiceHandler.sendEmptyMessage(3);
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

}
