package com.seltebex.texaspoker.est.hd.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.util.RectProgressView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimerTask;

public class TableView extends BaseActivity {
	
	//声音池
	private SoundPool mSoundPool;
	//声音ID
	private HashMap<Integer, Integer> mSoundPoolIdsCompleted = new HashMap<Integer, Integer>();
	
	//是否开启音效
	private boolean isSoundOpen;
	
	
	private RelativeLayout mPotParent = null;
	private ImageView sendpokerLeftIv = null;
	private ImageView sendpokerRightIv = null;
	
	//时间标签
	private TextView timeText=null;
	
	private long begin_lastime;
	private long blind_update_tm;
	private long totaltime;
	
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
	
	private class TimeIntentReceiver extends BroadcastReceiver
	{
		@Override
        public void onReceive(Context context, Intent intent)
        {
			// Only the once-a-minute time tick updates the clock label.
			if(Intent.ACTION_TIME_TICK.equals(intent.getAction()))
			{
				
				Calendar c = Calendar.getInstance();
				
				String timeString = null;
				int hour = c.get(Calendar.HOUR_OF_DAY);

				int minute = c.get(Calendar.MINUTE);
				
				// Hour and minute are padded to two digits, so 9:05 shows as "09 : 05".
				timeString = new StringBuffer().append(hour < 10 ? "0" + hour : hour).append(" : ").append(minute < 10 ? "0" + minute : minute).toString();
				
				
				timeText.setText(timeString);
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
	
	

	protected class TimerChampionshipTotaltime extends TimerTask {

		@Override
		public void run() {
			// -1 stops the count. cancel() only stops later runs, so this run still increments and
			// posts message 1.
			if (totaltime == -1) {
				cancel(); // 停止定时任务
			}
			totaltime++;
			mChampionshipHandler.sendEmptyMessage(1);
		}
	
	}
	
	protected class TimerChampionshipBlindLasttime extends TimerTask {

		@Override
		public void run() {
			// cancel() only stops later runs, so this run still decrements and posts message 2.
			if (blind_update_tm == 0) {
				cancel(); // 停止定时任务
			}
				blind_update_tm--;
				mChampionshipHandler.sendEmptyMessage(2);
			}

	}
	
	protected class TimerChampionshipBeginLasttime extends TimerTask {

		@Override
		public void run() {
			// cancel() only stops later runs, so this run still decrements and posts message 3.
			if (begin_lastime <= 0) {
				cancel(); // 停止定时任务
			}
			begin_lastime--;
			mChampionshipHandler.sendEmptyMessage(3);
		}

	}
	

	static class PlayerHolder {
		View playerLayout;
		TextView nickName;
		TextView chip;
		RectProgressView timer;
		ImageButton photo;
		ImageView sitdown;
		ImageView vip;
		ImageView winner;
		ImageView handlerPoker1;
		ImageView handlerPoker2;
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
