package com.seltebex.texaspoker.est.hd.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.gif.ScrollLayoutVertical;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.SlotMachine;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

//桌面界面
public class TableView extends BaseActivity{
	
	// 是否游戏开始
	private boolean isGameStart=false;
	
	// 大盲注
	private int roomInfoBigBlind = 0;
	
	private DialogTools dialogTools = null;
	
	private TableInfo tableInfo = null;
	
	//个人信息
	private PersonInformation personInformation = null;

	// 桌面玩家
	private HashMap<Byte,TablePlayer> hashPlayer =  null;
	
	private Resources mResources = null;

	/** 老虎机 */
    private RelativeLayout mLayoutSlot = null;
    
    private int slot_count;
	    
    private ImageView mIvSlotBall = null;
    
    private int slot_buy_value = 200;
    
    //老虎机十连发
    private boolean bSlotTen = false;
    
    private boolean isSureStartSlot = true;
    
    private boolean isClickSlotTen = true;
    
    private Handler handler=new Handler();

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
		View mCenter = (View)inflater.inflate(R.layout.slot_type_layout, null);
		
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
	
	private ImageButton dealerTipBtn;
	private LinearLayout dealerTipsLayout;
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
	
	private ImageView dealerTipAnim,dealerTipAnim1;
	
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
					dealerTipAnim1.setBackgroundResource(R.drawable.dealer_tips_gif2);
					final AnimationDrawable anim  = (AnimationDrawable)dealerTipAnim1.getBackground();
					anim.start();
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							anim.stop();
							dealerTipAnim1.setBackgroundResource(0);
						}
					}, 390);
					
				}
			}, 485);
		}
}
