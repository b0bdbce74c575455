package com.seltebex.texaspoker.est.hd.activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.EliminationInfo;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableCardInfo;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.ManualToast;
import com.seltebex.texaspoker.est.hd.util.RectProgressView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 房间视图
 */
public class TableView extends BaseActivity {
	
	private TextView tableChoiceOneBtn = null;
	private TextView tableChoiceTwoBtn = null;
	private TextView tableChoiceThreeBtn = null;
	private ImageView userPokerOneIv = null;
	private ImageView userPokerTwoIv = null;
	private ManualToast toast = null;
	private ImageView sendChipIv = null; // 发筹码的图标
	private SendChipRunnable mRunnableSendChip; // 发筹码的任务
	private TextView onlineTv = null; // 在线时间
	private ImageButton onlineBtn = null; // 领取在线礼包
	/**
	 * This is shared by every instance of the class. A value of -1 or below means no countdown is
	 * running.
	 */
	public static short onlineTime = -1; // 在线时间
	private ImageView mIvOnlineRotate = null; // 可领取状态

	private Timer onlineTimer = null; // 计时
	private TimerTask onlineTask = null; // 时间任务
	private Animation mAnimationRotate = null; // 赛事-在线礼包,领取动画展示
	private RelativeLayout mainLayout;
	private AnimationDrawable anim = null;

	private Resources mResources = null;

	private EliminationInfo eliminationInfos = null;
	private String keepBet = "";
	private Handler handler = new Handler();
	private boolean isClickSlotTen = true;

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

	/**
	 * Despite the name, status is used as a seat index to find the player layout.
	 */
	private void stopWinnerAnim(byte status) {
		View playerLayout = getPlayerLayout(status);
		PlayerHolder holder = (PlayerHolder) playerLayout.getTag();
		ImageView winner = holder.winner;
		setViewInVisible(winner);
		if (anim != null && anim.isRunning()) {
			anim.stop();
		}
	}

	private TableCardInfo cardInfo = null;

	private PersonInformation personInformation = null;
	/**
	 * Each seat's player layout stores one of these as its view tag. Every getTag cast in this
	 * class assumes the tag is set for all seats.
	 */
	static class PlayerHolder {
		View playerLayout; // 整体
		ImageView winner; // 赢家框
		ImageButton photo; // 玩家头像
		TextView nickName; // 昵称
		TextView chip; // 筹码
		ImageView sitdown; // 可以坐下的
		RectProgressView timer; // 操作时间
		ImageView vip; // 贵族标记
		ImageView handlerPoker1; // 左手牌
		ImageView handlerPoker2; // 右手牌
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
			int userId1 = value.getInt((byte) 0x04);
			long gameMoney = value.getLong((byte) 0x05);
			byte removeResult = value.getByte((byte) 0x03);
			// This branch applies only when the removed player is the local user. They become
			// unseated, with seat -1, and take the game money the server reported.
			if (userId == userId1) {
				setChoiceButtonNotEnable();
				getMiddleNo();
				personInformation.setSitdown(false);
				personInformation.setSeatNo((byte) (-1));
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
		setOurselfPokersInvisible1();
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
			View playerLayoutTwo = ((PlayerHolder) playerLayout.getTag()).playerLayout;
			// Returns each seat panel to full alpha, undoing the 127 dimming applied to folded or
			// waiting players.
			playerLayoutTwo.getBackground().setAlpha(255);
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
		tableChoiceOneBtn.getBackground().setAlpha(127);
		tableChoiceOneBtn.setTextColor(mResources
				.getColor(R.color.table_white_transparent_color));
		tableChoiceTwoBtn.setOnClickListener(null);
		tableChoiceTwoBtn.getBackground().setAlpha(127);
		tableChoiceTwoBtn.setTextColor(mResources
				.getColor(R.color.table_white_transparent_color));
		tableChoiceThreeBtn.setOnClickListener(null);
		tableChoiceThreeBtn.getBackground().setAlpha(127);
		tableChoiceThreeBtn.setTextColor(mResources
				.getColor(R.color.table_white_transparent_color));
	}

	private void resetChoiceButtonEnable() {
		tableChoiceOneBtn.getBackground().setAlpha(255);
		tableChoiceOneBtn.setTextColor(mResources
				.getColor(R.color.hall_usercontrol_color));
		tableChoiceTwoBtn.getBackground().setAlpha(255);
		tableChoiceTwoBtn.setTextColor(mResources
				.getColor(R.color.hall_usercontrol_color));
		// Only the third button gets its selector background set again before its alpha is
		// restored.
		tableChoiceThreeBtn
				.setBackgroundResource(R.drawable.table_choice_btn_bg_selector);
		tableChoiceThreeBtn.getBackground().setAlpha(255);
		tableChoiceThreeBtn.setTextColor(mResources
				.getColor(R.color.hall_usercontrol_color));
	}

	private View.OnClickListener mGiftListener = new View.OnClickListener() {
		public void onClick(View v) {
			TablePlayer player = (TablePlayer) v.getTag();
			// A gift view whose tag was never set has no player, so the click is ignored.
			if (null == player) {
				return;
			}
			showGifDlg(player);
			CommonTools.trackButtonClick("A_礼品", TableView.this);
		}
	};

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

		TablePlayer tmpPlayer = hashPlayer.get(seatNo);
		if (null == tmpPlayer) {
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
			setSmallPokerDismiss(seatNo);
		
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
				float gifX = (playerLayout.getLeft() + (playerLayout.getWidth()) / 2 ) - mResources.getDimensionPixelSize(R.dimen.layx22);
				float gifY = (playerLayout.getTop() + (playerLayout.getHeight()) / 2)  - mResources.getDimensionPixelSize(R.dimen.layx42);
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
			String nickName = tmpPlayer.getUserName();
			if(nickName == null || nickName.length() == 0){
				nickName = "";
			}
			int chipNums = tmpPlayer.getBankRoll();
			byte status = tmpPlayer.getStatus();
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
				oneHand.getBackground().setAlpha(127);
				twoHand.getBackground().setAlpha(127);
				vPlayerInfo.getBackground().setAlpha(127);
				ivLogo.getDrawable().setAlpha(127);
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
				vPlayerInfo.getBackground().setAlpha(127);
				ivLogo.getDrawable().setAlpha(127);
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
			ivLogo.setTag(tmpPlayer);
			ivLogo.setOnClickListener(mPlayerInfoClickListener);
			// 送礼品
			gift.setTag(tmpPlayer);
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
		short rewardLevel = message.getShort((byte) 0x02);
		onlineAddChipsAnim(String.valueOf(rewardLevel)); // 动画显示增加奖励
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
				(float) pLayout.getTop() + textSize, (float) pLayout.getTop()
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

		int mss = (int) 1000 * (int) onlineTime;

		return st.format(mss);
	}
	private byte roomInfoRoomType = 0;
	private int roomInfoRoomId = 0;
	private int roomInfoSmallBlind = 0;
	private int roomInfoBigBlind = 0;
	private boolean isGameStart = false; // 游戏是否开始
	/**
	 * Seat indices run from 0 to this count minus one in every per-seat loop.
	 */
	private byte s_tablePlayers = 9; // 总共玩家人数
	private HashMap<Byte, TablePlayer> hashPlayer = null;
	private HashMap<Byte, TablePlayer> hashPlayers = null;
	private TableInfo tableInfo = null;
	
}
