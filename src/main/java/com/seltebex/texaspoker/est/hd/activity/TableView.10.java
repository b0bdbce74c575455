package com.seltebex.texaspoker.est.hd.activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.RectProgressView;
import java.util.ArrayList;

public class TableView extends BaseActivity {
	private RelativeLayout mPotParent = null;// 奖池
	private ImageView mIvPotDrawable = null;
	private TextView mTvPotValue = null;

	private ImageView userPokerOneIv = null;
	private ImageView userPokerTwoIv = null;
	private ImageView userPokerOneIv1 = null;
	private ImageView userPokerTwoIv1 = null;
	/**
	 * Only the values 6 and anything else are told apart by the seat and hand-card lookups.
	 */
	private byte s_tablePlayers = 9;

	private TextView moneyAddAnim1;
	private TextView moneyAddAnim2;
	private TextView moneyAddAnim3;
	private TextView moneyAddAnim4;
	private TextView moneyAddAnim5;
	private TextView moneyAddAnim6;
	private TextView moneyAddAnim7;
	private TextView moneyAddAnim8;
	private TextView moneyAddAnim9;

	private TableInfo tableInfo = null;
	private PersonInformation personInformation = null;

	private Handler handler = new Handler();
	private Resources mResources = null;
	private ImageView lightImg = null;
	
	/**
	 * Views of one seat, kept as the tag of that seat's player layout.
	 */
	static class PlayerHolder {
		ImageView handlerPoker1;// 手牌1
		ImageView handlerPoker2;// 手牌2
		ImageView sitdown;// 坐下
		ImageButton photo;// 头像
		TextView nickName;// 昵称
		ImageView vip;// vip
		RectProgressView timer;// 定时器
		TextView chip;// 筹码数
		ImageView winner;// 赢家
		View playerLayout;// 整体布局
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
		int cacheHalf = mResources.getDimensionPixelSize(R.dimen.layx35);
		int cacheHalf1 = mResources.getDimensionPixelSize(R.dimen.layy50);
		TranslateAnimation a = new TranslateAnimation(mPotParent.getLeft(),
				playerView.getLeft() + cacheHalf, mPotParent.getTop(),
				playerView.getTop() + cacheHalf1);
		a.setDuration(750);
		a.setStartOffset(0);
		byte prevPotValue = (byte) (potValue - 1); // 前一个奖池序号
		long potValue2 = 0; // 奖池动画期间的数值
		long prePotValue = 0; // 奖池动画结束后的数值
		if (endPot) {
			potValue2 = tableInfo.getAllEndPotValue(potValue);
			prePotValue = tableInfo.getAllEndPotValue(prevPotValue);
		} else if (tableInfo.getUnEndPotInfo() != null) {
			potValue2 = tableInfo.getUnEndPotInfo().getAllPotValue(potValue);
			prePotValue = tableInfo.getUnEndPotInfo().getAllPotValue(
					prevPotValue);
		}
		final long preValue = potValue2;
		final long afterSendAllPotValue = prePotValue;
		// While chips are in flight the pot shows the total up to this pot; when they land it
		// drops to the total up to the previous pot.
		setViewBg1(mIvPotDrawable,
				CommonResources.getInstance().getPotDrawableRes(preValue),
				mResources.getDimensionPixelSize(R.dimen.layy28),
				mResources.getDimensionPixelSize(R.dimen.layy33));
		mTvPotValue.setText("" + CommonUtils.getInstance().setUnit(preValue));
		final long sendMoneys2 = sendMoneys;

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
				setViewBg1(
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
							+ sendMoneys2;
					// The new bankroll is stored as an int.
					player.setBankRoll((int)postPlayerMoney);
					// 设置玩家身上的钱数
					if (playerMoney != null) {
						playerMoney
								.setText(CommonUtils.getInstance().setUnit(postPlayerMoney));
					}
				}
				setAddMoney(seatNo, sendMoneys2);
			}
		});

		// At most one chip per denomination, largest first, so the list never exceeds the nine
		// slots a single winner can get.
		ArrayList<Integer> chips = chipKinds(sendMoneys);
		int size = chips.size();
		if (size > 0 && begin <= end) {
			chipAnim = getCollectOrSendChipAnimLayout(begin);
			setViewBg1(
					chipAnim,
					chips.get(0),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			chipAnim.startAnimation(a);
			playAnimMusic(R.raw.colectchips);
		}
		if (size > 1 && (begin + 1) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 1));
			setViewBg1(
					chipAnim,
					chips.get(1),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ cacheHalf, mPotParent.getTop(), playerView.getTop()
					+ cacheHalf1);
			a.setDuration(750);
			// Each further chip starts 80 ms after the one before, so the chips trail one another
			// along the same path.
			a.setStartOffset(80);
			chipAnim.startAnimation(a);
		}
		if (size > 2 && (begin + 2) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 2));
			setViewBg1(
					chipAnim,
					chips.get(2),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ cacheHalf, mPotParent.getTop(), playerView.getTop()
					+ cacheHalf1);
			a.setDuration(750);
			a.setStartOffset(160);
			chipAnim.startAnimation(a);
		}
		if (size > 3 && (begin + 3) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 3));
			setViewBg1(
					chipAnim,
					chips.get(3),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ cacheHalf, mPotParent.getTop(), playerView.getTop()
					+ cacheHalf1);
			a.setDuration(750);
			a.setStartOffset(240);
			chipAnim.startAnimation(a);
		}
		if (size > 4 && (begin + 4) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 4));
			setViewBg1(
					chipAnim,
					chips.get(4),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ cacheHalf, mPotParent.getTop(), playerView.getTop()
					+ cacheHalf1);
			a.setDuration(750);
			a.setStartOffset(320);
			chipAnim.startAnimation(a);
		}
		if (size > 5 && (begin + 5) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 5));
			setViewBg1(
					chipAnim,
					chips.get(5),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ cacheHalf, mPotParent.getTop(), playerView.getTop()
					+ cacheHalf1);
			a.setDuration(750);
			a.setStartOffset(400);
			chipAnim.startAnimation(a);
		}
		if (size > 6 && (begin + 6) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 6));
			setViewBg1(
					chipAnim,
					chips.get(6),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ cacheHalf, mPotParent.getTop(), playerView.getTop()
					+ cacheHalf1);
			a.setDuration(750);
			a.setStartOffset(480);
			chipAnim.startAnimation(a);
		}
		if (size > 7 && (begin + 7) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 7));
			setViewBg1(
					chipAnim,
					chips.get(7),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ cacheHalf, mPotParent.getTop(), playerView.getTop()
					+ cacheHalf1);
			a.setDuration(750);
			a.setStartOffset(560);
			chipAnim.startAnimation(a);
		}
		if (size > 8 && (begin + 8) <= end) {
			chipAnim = getCollectOrSendChipAnimLayout((byte) (begin + 8));
			setViewBg1(
					chipAnim,
					chips.get(8),
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			a = new TranslateAnimation(mPotParent.getLeft(), playerView.getLeft()
					+ cacheHalf, mPotParent.getTop(), playerView.getTop()
					+ cacheHalf1);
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
		int cache = mResources.getDimensionPixelSize(R.dimen.layx7);
		int cache1 = mResources.getDimensionPixelSize(R.dimen.layy20);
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
		}, 2000, playerLayout.getLeft() + cache, playerLayout.getLeft() + cache,
				playerLayout.getBottom() - cache1, playerLayout.getTop()
						+ (cache1 / 2));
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
		ImageView handlPoker1 = getPlayerPoker1(seatNo, true);
		ImageView handlPoker2 = getPlayerPoker1(seatNo, false);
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
			if (userPokerOneIv1 == null || userPokerTwoIv1 == null)
				return;
			for (int i = 0; i < size; i++) {
				if (first == conbines[i]) {
					userPokerOneIv1.setImageDrawable(null);
					break;
				} else
					setViewImage(userPokerOneIv1,
							R.drawable.poker_cover,
							mResources.getDimensionPixelSize(R.dimen.layx55),
							mResources.getDimensionPixelSize(R.dimen.layy74));
			}
			for (int i = 0; i < size; i++) {
				if (second == conbines[i]) {
					userPokerTwoIv1.setImageDrawable(null);
					break;
				} else {
					userPokerTwoIv1.setImageDrawable(rotate);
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
		int size2 = conbines.length;
		// Only dealt board cards are visited, so the loop covers fewer than five cards before the
		// river.
		for (int i = 0; i < openPoker.size(); i++) {
			ImageView open = getOpenPokerSeat(i);
			byte openCardNum = openPoker.get(i);
			if (open == null)
				continue;
			for (int j = 0; j < size2; j++) {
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
		int cache = mResources.getDimensionPixelSize(R.dimen.layx7);
		int cache1 = mResources.getDimensionPixelSize(R.dimen.layy20);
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
		}, 2000, playerLayout.getLeft() + cache, playerLayout.getLeft() + cache,
				playerLayout.getBottom() - cache1, playerLayout.getTop()
						+ (cache1 / 2));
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

}
