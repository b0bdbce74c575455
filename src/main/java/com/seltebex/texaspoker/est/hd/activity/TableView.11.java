package com.seltebex.texaspoker.est.hd.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableCardInfo;
import com.seltebex.texaspoker.est.hd.model.TableEndPot;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.model.TablePotInfo;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.RectProgressView;
import com.seltebex.texaspoker.est.hd.util.Rotate3dAnimation;
import com.seltebex.texaspoker.est.hd.util.VerticalSeekBar;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class TableView extends BaseActivity {
	private boolean mIsQuickChip = false;
	private RelativeLayout mPotParent = null;
	private ImageView mIvPotDrawable=null;
	private TextView mTvPotValue=null;
	
	private ImageView userPokerOneIv=null;  //用户牌1，
	private ImageView userPokerTwoIv=null;  //用户牌2，
	private ImageView userPokerOneIv1=null;  //用户牌1，
	private ImageView userPokerTwoIv1=null;  //用户牌2，
	
	private VerticalSeekBar mVerticalSeekBar = null;
	private Runnable seatRunnable = null;
	private Toast seatToast = null;
		
	private ImageView sendChipIv=null;
	/**
	 * This is 9 by default. A value of 6 switches the local player's cards to the "1" views.
	 */
	private byte s_tablePlayers = 9;

	private boolean isNetWorkError = false;
	
	private TableInfo tableInfo = null;
	private TableCardInfo cardInfo = null;
	private PersonInformation personInformation = null;
	private Handler handler = new Handler();
	private HashMap<Byte, TablePlayer> hashPlayer = null;
	private SharedPreferences selectRoomTypePreferences = null;
	private int selectRoomType = 0;
	private Resources mResources = null;
	private boolean isClickSlotTen = true;

    /**
     * One holder per seat, stored as the tag of that seat's player layout.
     */
    static class PlayerHolder{
        View playerLayout;
        TextView nickName;
        TextView chip;
        ImageButton photo;
        ImageView sitdown;
        ImageView vip;
        ImageView winner;
        RectProgressView timer;
        ImageView handlerPoker1;
        ImageView handlerPoker2;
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
		setViewBg1(src,resId,getResources().getDimensionPixelSize(R.dimen.layy23),getResources().getDimensionPixelSize(R.dimen.layy24));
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
        final float desOfXAxis2 = desOfXAxis;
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
                	setViewBg1(mIvPotDrawable,CommonResources.getInstance().getPotDrawableRes(collectChip),mResources.getDimensionPixelSize(R.dimen.layy28),mResources.getDimensionPixelSize(R.dimen.layy33));
           		 	mTvPotValue.setText(chipValue);
                    // This zeroes all players, not just this seat. It runs at the end of each
                    // seat's animation.
                    refreshChipValue();
                    chip.setText("");
                    setViewInVisible(src);
                    setViewVisible(mPotParent);
                }
            }, 750, desOfXAxis2, mPotParent.getLeft(), chipView.getTop(),mPotParent.getTop()));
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
		if(tableInfo == null) return;;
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
    		ImageView iv1 = getPlayerPoker1(i, true);
    		ImageView iv2 = getPlayerPoker1(i, false);
    		// Cards are hidden only when both views exist for the seat.
    		if(iv1 != null && iv2 != null){
    			iv1.setVisibility(View.INVISIBLE);
    			iv2.setVisibility(View.INVISIBLE);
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
				setViewVisible(userPokerOneIv1);
				setViewVisible(userPokerTwoIv1);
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
    			setViewVisible(userPokerOneIv1);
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
    			setViewVisible(userPokerTwoIv1);
    		}else{
    			setViewVisible(userPokerTwoIv);
    		}
			setPokerStyleVisible();
			return;
    	}
    	setViewVisible(getSmallPokerRightLayout(seatNo));
    }
    
    private void setSmallPokerDismiss(byte seatNo){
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
    	setViewBg1(ivPoker,R.drawable.poker_blue,getResources().getDimensionPixelSize(R.dimen.layx55),getResources().getDimensionPixelSize(R.dimen.layy74));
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
        	setViewBg1(iv,resPokerId,getResources().getDimensionPixelSize(R.dimen.layx55),getResources().getDimensionPixelSize(R.dimen.layy74));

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
		if ((isChampionshipRoom()) || isEliminationRoom() || isWeeklyTournamentRoom()) { //进入常规赛 和淘汰赛时的桌子界面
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
}
