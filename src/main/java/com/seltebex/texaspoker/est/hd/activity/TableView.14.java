package com.seltebex.texaspoker.est.hd.activity;

import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableCardInfo;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.model.TablePlayerActionInfo;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.ManualToast;
import com.seltebex.texaspoker.est.hd.util.VerticalSeekBar;
import java.util.ArrayList;
import java.util.HashMap;

public class TableView extends BaseActivity {

	private TablePlayerActionInfo playerActionInfo;
	/** 按钮布局 **/
	private Button allHappyButton;
	private boolean hasAllHappy;
	/** 公共牌 **/
	private ImageView openPoker1, openPoker2, openPoker3, openPoker4,
			openPoker5;
	/** 玩家操作按钮 **/
	private TextView tableChoiceOneBtn = null, tableChoiceTwoBtn = null,
			tableChoiceThreeBtn = null;
	/** 自动操作复选框 **/
	private CheckBox tableChoiceOneCb = null, tableChoiceTwoCb = null,
			tableChoiceThreeCb = null;

	private LinearLayout tableChoiceBtnLinear = null, tableChoiceCbLinear = null;
	private TextView chatEt = null;
	private boolean mIsQuickChip = false;
	/** 底池 **/
	private RelativeLayout mPotParent = null;
	private ImageView mIvPotDrawable = null;
	private TextView mTvPotValue = null;
	private boolean m_bAutoLookCard = false, m_bLookOrAbandon = false,
			m_bAutoFollow = false, m_bFollowAny = false;
	/** 加注滑动条 **/
	private View mConvertSeekBarAddValue = null;
	private VerticalSeekBar mVerticalSeekBar = null;
	private TextView mIVAllin = null;
	private ManualToast toast = null;
	/** 加注的筹码值 **/
	private int raiseChipValue = 0;
	/** 玩家位置上的动画控件 **/
	private ImageView dealerAnimIv = null;
	/** 上一个庄家位置 **/
	private int preDealer = 0;

	private byte s_tablePlayers = 9;
	private boolean isFirstChipin = true;
	private String keepBet = "";
	private TableInfo tableInfo = null;
	private TableCardInfo cardInfo = null;
	private PersonInformation personInformation = null;
	private int bigBlind = 0;
	private int chipBlindValue = 0;
	private Handler handler = new Handler();
	private HashMap<Byte, TablePlayer> hashPlayer = null;
	private Resources mResources = null;
	private boolean isInGame = true;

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
		int st = 0;
		if (tableInfo == null) {
			return "";
		}
		playerActionInfo = this.tableInfo.getActionInfo();
		if (playerActionInfo == null) {
			return "";
		}
		st = playerActionInfo.getFollowValue();
		// A follow value of zero or less gives "", the same as having no action info.
		if (st <= 0) {
			return "";
		}
		return CommonUtils.getInstance().setUnit(st);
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
				.setBackgroundDrawable(getDrawable2(R.drawable.table_choice_btn_bg));
		tableChoiceThreeBtn.getBackground().setAlpha(127);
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
		String status5 = this.getString(R.string.status_auto);
		tableChoiceOneCb.setText(this.getString(R.string.status_check_fold));
		tableChoiceTwoCb.setText(status5);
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
				setViewBg1(mIvPotDrawable, CommonResources.getInstance()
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
					setViewBg1(seatOpenImage, id, this.getResources()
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
}
