package com.seltebex.texaspoker.est.hd.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.EliminationInfo;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.Props;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.KeyWordFilter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TableView extends BaseActivity{

    /** 排行榜自增长变量 **/
	private long totaltime;  
	private long blind_update_tm; 
	private long begin_lastime;
	
	//大家乐状态 和次数
	private long allHappyTimes;
	/**
	 * Holds only 0 or 2 in the toggle below.
	 */
	private int allHappyStatus; 
	
	private Dialog mDlgGetAllHappy ;  //大家乐领奖
	private Dialog mDlgWelcomePush ; //推送对话框

	private Button buyAllTable; //为全桌购买礼物
	private Button buyMyself; //购买礼物

	// 记录所有音效的加载ID
	private HashMap<Integer, Integer> mSoundPoolIds = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> mSoundPoolIdsCompleted = new HashMap<Integer, Integer>();
	
	private TextView  tableChoiceOneBtn= null; //选择操作
	private TextView  roomInfoTv = null;
	private DialogTools dialogTools = null;
	private PersonInformation personInformation = null;
	private Resources mResources = null;
	
	private View mChatConvert = null;
    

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
			}
			totaltime++;
			mChampionshipHandler.sendEmptyMessage(1);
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
			mChampionshipHandler.sendEmptyMessage(2);
		}
	}
	
	
	private List<Map<String, Object>> chatWordsList;
	
	/**
	 * Counts down to the championship start and posts message 3. The task cancels itself once the
	 * value is 0 or less.
	 */
	protected class TimerChampionshipBeginLasttime extends TimerTask{
		public void run()
		{
			if(begin_lastime <=0 ) {cancel();}
			begin_lastime--;
			mChampionshipHandler.sendEmptyMessage(3);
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
    private Button mBtnChampionshipRank100          = null; 			//自己的排名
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
  
    private boolean isChampionshipChangeRoom = false;
    
     
  

    private  EliminationInfo eliminationInfos = null;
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
      			case 1: 
      				if(mViewRank100 !=null) 
      				{
      					 
      					String totaltimeStr = CommonTools.changeToTimeFormat(totaltime);
      					CommonUI.setTextViewLabel(mViewRank100, R.id.championship_table_100th_time_tv, totaltimeStr);
       				}
      				break;
      			case 2: 
      					
      				// Negative values are never shown. The blind countdown is only drawn in
      				// championship or weekly tournament rooms.
      				if(mViewRank100 != null && blind_update_tm >= 0L && (isChampionshipRoom() || isWeeklyTournamentRoom()))
      				{
      					String lastTimestr = CommonTools.changeToTimeFormat(blind_update_tm);
          				CommonUI.setTextViewLabel(mViewRank100, R.id.championship_table_100th_lasttime_tv, lastTimestr);
      				}
      				break;
      			case 3:
      				// Negative values are never shown, so the label keeps its last non-negative
      				// time.
      				if(begin_lastime >= 0L && roomInfoTv != null)
      				{
      					String str = CommonTools.changeToTimeFormat(begin_lastime);
      					roomInfoTv.setText(getString(R.string.championship_table_start_time, str));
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
	private boolean isChampionshipBrocastEnterRoom = false;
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
                	GridView giftGridView =  ((GridView)currLayout);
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
                    GridView giftGridView =  ((GridView)currLayout);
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
                	View resView = currLayout;
                    GridView giftGridView =  ((GridView)resView);
                    // The target player travels as the grid's tag. A null tag means no purchase
                    // request is sent.
                    TablePlayer tablePlayer = (TablePlayer)resView.getTag();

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
    private View.OnClickListener mGiftListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TablePlayer tablePlayer = (TablePlayer)view.getTag();
            if(tablePlayer == null)
            {
            	return;
            }
            showGifDlg(tablePlayer);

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
					// The drag limit is read again on each press, from a dimension resource in
					// pixels.
					dragLimit = (int) mResources.getDimensionPixelSize(R.dimen.layy86);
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
			tableChoiceOneBtn.getBackground().setAlpha(127);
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
	
}
