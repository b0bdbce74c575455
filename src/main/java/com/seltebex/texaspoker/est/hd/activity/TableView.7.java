package com.seltebex.texaspoker.est.hd.activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableCardInfo;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.PokerStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Poker table activity; s_tablePlayers is 9 by default, and a value of 6 switches the player's own
 * cards to the alternate "1" views and skips the sit-down animation.
 */
public class TableView extends BaseActivity {
	// View / layout references
	private byte s_tablePlayers = 9;
	private ImageView sitdownAnimIv = null;
	private ImageView sitDownAnimBg = null;
	private Resources mResources = null;
	private TableCardInfo cardInfo = null;
	private PersonInformation personInformation = null;
	private Handler handler = new Handler();
	private HashMap<Byte, TablePlayer> hashPlayer = null;

	private AnimationDrawable sitdowAnimation = null;
	private boolean isFirstSitdown = true;

	private int pokerStyle;
	private ImageView userPokerOneIv = null;
	private ImageView userPokerTwoIv = null;
	private ImageView userPokerOneIv1 = null;
	private ImageView userPokerTwoIv1 = null;
	private ImageView sendChipIv = null;
	private ImageView sendpokerLeftIv = null;
	private ImageView sendpokerRightIv = null;
	private ArrayList<Byte> listPokerStyle = null;
	private TextView mTvPokersytleNum = null;
	private TableInfo tableInfo = null;
	private AnimationDrawable anim = null;

	/**
	 * 增加牌型分析
	 */
	private void addPokerStyle() {
		// Rebuilt from scratch on every call, so the list never carries cards from an earlier
		// hand.
		if (this.listPokerStyle == null) {
			listPokerStyle = new ArrayList<Byte>();
		}

		listPokerStyle.clear();

		if (tableInfo == null)
			return;
		if (cardInfo == null)
			return;

		byte underCard0 = cardInfo.getUnderCard0();
		byte underCard1 = cardInfo.getUnderCard1();
		// A zero hole card is treated as not yet dealt, and the label then keeps its previous
		// text.
		if (underCard0 == 0 || underCard1 == 0)
			return;

		listPokerStyle.add(underCard0);
		listPokerStyle.add(underCard1);
		byte[] pokerIDs = new byte[listPokerStyle.size()];
		int i = 0;
		Iterator<Byte> it = listPokerStyle.iterator();
		while (it.hasNext()) {
			pokerIDs[i] = it.next();
			i++;
		}
		// The two hole cards are evaluated first, so the label is correct before any board cards
		// are open.
		this.pokerStyle = PokerStyle.getPokerStyle(pokerIDs);
		// The label shows 11 minus the style value; a style of 3 displays as "8".
		mTvPokersytleNum.setText("" + (11 - this.pokerStyle));

		ArrayList<Byte> openList = tableInfo.getOpenPoker();
		if (openList == null || openList.size() == 0)
			return;
		// Board cards are added after the hole cards and the whole set is evaluated again,
		// replacing the two-card result.
		listPokerStyle.addAll(openList);
		pokerIDs = new byte[listPokerStyle.size()];
		int j = 0;
		Iterator<Byte> it1 = listPokerStyle.iterator();
		while (it1.hasNext()) {
			pokerIDs[j] = it1.next();
			j++;
		}
		this.pokerStyle = PokerStyle.getPokerStyle(pokerIDs);
		mTvPokersytleNum.setText("" + (11 - this.pokerStyle));
	}

	private void setPokerStyleVisible() {
		mTvPokersytleNum.setVisibility(View.VISIBLE);
	}

	private void setPokerStyleInVisible() {
		mTvPokersytleNum.setVisibility(View.INVISIBLE);
	}

	/**
	 * 玩家注入筹码后的显示
	 * 
	 * @param seatNo
	 * @param playerInfo
	 */
	private void setPlayerChipShow(final byte seatNo, final TablePlayer playerInfo) {
		final View vChipParent = getChipParentLayout(seatNo);
		final TextView vChip = getChipLayout(seatNo);
		final View playerLayout = getPlayerLayout(seatNo);
		// Any missing view for this seat aborts silently, before the chip layout is shown or
		// hidden.
		if (vChip == null || playerLayout == null || vChipParent == null) {
			return;
		}

		// Captured now because the end listener runs later and must use the seat state from when
		// the chip-in began.
		final boolean bCanSit = personInformation.getSitdown() ? false : true;
		if (playerInfo != null) {
			final long totalChipIn = playerInfo.getTotalChipInValue();
			// A zero total leaves the chip layout as it was; only a null player hides it.
			if (totalChipIn == 0) {
				return;
			}
			// 显示加筹码的动画
			final String nTotalChipValue = CommonUtils.getInstance().setUnit(
					totalChipIn);
			int resId = CommonResources.getInstance()
					.getChipDrawableRes(totalChipIn);

			setSendChipAnimImageVisible();

			final float pokerFromXDelta = mResources.getDimension(R.dimen.layx35);

			final float pokerFromYDelta = mResources.getDimension(R.dimen.layy50);

			// The start side depends on the mapped seat. Seats 0 and 6-8 fly from the chip box's
			// left edge, seats 1-5 from its right edge minus one chip width. Any other value
			// starts at x = 0.
			final int newSeatNo = getNewSeatNo(seatNo);
			float fromXDelta = 0.0f;
			// 左边位置
			if (newSeatNo == 0 || newSeatNo == 6 || newSeatNo == 7
					|| newSeatNo == 8) {
				fromXDelta = vChipParent.getLeft();
			} else if (newSeatNo == 1 || newSeatNo == 2 || newSeatNo == 3
					|| newSeatNo == 4 || newSeatNo == 5) {
				// 右边位置
				fromXDelta = vChipParent.getRight()
						- mResources.getDimension(R.dimen.layy23);

			}

			setViewBg1(sendChipIv, resId,
					getResources().getDimensionPixelSize(R.dimen.layy23),
					getResources().getDimensionPixelSize(R.dimen.layy24));
			Animation anim = getTranslateAnimation(false,
					new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							playAnimMusic(R.raw.chipin);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							setSendChipAnimImageInvisible();
							setViewVisible(vChipParent);
							vChip.setText(nTotalChipValue);
							setPlayerShow(seatNo, bCanSit, playerInfo);
						}
					}, 150, playerLayout.getLeft() + pokerFromXDelta,
					fromXDelta, playerLayout.getTop() + pokerFromYDelta,
					vChipParent.getTop());
			sendChipIv.startAnimation(anim);

		} else {
			vChipParent.setVisibility(View.INVISIBLE);
		}
	}

	private void setPokerAnimation(HashMap<Byte, TablePlayer> players, int delay) {
		// Iterates a clone, so seat changes arriving during setup do not alter this deal.
		@SuppressWarnings("unchecked")
		HashMap<Byte, TablePlayer> hashPlayers = (HashMap<Byte, TablePlayer>) players
				.clone();
		if (hashPlayers == null || hashPlayers.size() <= 0) {
			return;
		}

		if (personInformation == null) {
			return;
		}

		Set<Byte> sets = hashPlayers.keySet();
		if (sets == null || sets.size() == 0)
			return;

		byte[] seatNos = new byte[sets.size()];
		int index = 0;
		Iterator<Byte> it = sets.iterator();
		while (it.hasNext()) {
			byte b = it.next().byteValue();
			seatNos[index] = b;
			index++;
		}

		// Sorted so cards go out in ascending seat order, not in hash order.
		Arrays.sort(seatNos);

		TableViewPokerAnimation animation = new TableViewPokerAnimation();
		float pokerFromXDelta = mResources.getDimension(R.dimen.layx380);
		float poerToXDelta = mResources.getDimension(R.dimen.layx30);

		float pokerFromYDelta = mResources.getDimension(R.dimen.layy120);
		float poerToYDelta = mResources.getDimension(R.dimen.layy20);

		int length = seatNos.length;
		int i = 0;
		while (i < length) {
			byte seatNo = seatNos[i];
			final View playerLayout = getPlayerLayout(seatNo);
			// One missing seat layout stops the whole deal; animations queued so far are never
			// started.
			if (playerLayout == null)
				return;

			TablePlayer player = hashPlayers.get(seatNo);

			// 设置个人的牌
			if (cardInfo != null && player.getUserId() == personInformation.getUserId()) {
				byte underCard0 = cardInfo.getUnderCard0();
				byte underCard1 = cardInfo.getUnderCard1();
				if (underCard0 != 0 && underCard1 != 0) {
					int resId = CommonResources.getInstance().getPokerResId(
							underCard0);
					if (s_tablePlayers == 6) {
						setViewBg1(
								userPokerOneIv1,
								resId,
								getResources().getDimensionPixelSize(
										R.dimen.layx55),
								getResources().getDimensionPixelSize(
										R.dimen.layy77));
					} else {
						setViewBg1(
								userPokerOneIv,
								resId,
								getResources().getDimensionPixelSize(
										R.dimen.layx55),
								getResources().getDimensionPixelSize(
										R.dimen.layy77));

					}
				} 
			}
			// First pass: one card per seat from the left deck image.
			animation.addAnimation(seatNo, getTranslateAnimation(false, animation,
					delay, sendpokerLeftIv.getLeft() + pokerFromXDelta,
					playerLayout.getLeft() + poerToXDelta,
					sendpokerLeftIv.getTop() + pokerFromYDelta,
					playerLayout.getTop() + poerToYDelta));
			i++;
		}

		// Second pass: a second card per seat from the right deck image, so every seat gets its
		// first card before anyone gets a second.
		int k = 0;
		while (k < length) {
			byte seatNo = seatNos[k];
			final View playerLayout = getPlayerLayout(seatNo);
			if (playerLayout == null) {
				return;
			}

			TablePlayer player = hashPlayers.get(seatNo);
			// 设置个人的牌
			if (cardInfo != null && player.getUserId() == personInformation.getUserId()) {
				byte underCard0 = cardInfo.getUnderCard0();
				byte underCard1 = cardInfo.getUnderCard1();
				if (underCard0 != 0 && underCard1 != 0) {
					int resId2 = CommonResources.getInstance().getPokerResId(
							underCard1);
					Bitmap bitmap2 = getMemoryBitmap(
							resId2,
							mResources
									.getDimensionPixelSize(R.dimen.layx55),
							mResources
									.getDimensionPixelSize(R.dimen.layy77));

					if (s_tablePlayers == 6) {
						// The player's second card is drawn rotated 15 degrees.
						userPokerTwoIv1
								.setBackgroundDrawable(CommonResources
										.getInstance().getRotateDrawable(
												bitmap2, 15));
					} else {
						userPokerTwoIv
								.setBackgroundDrawable(CommonResources
										.getInstance().getRotateDrawable(
												bitmap2, 15));
					}
						

				} 
			} 
			animation.addAnimation(seatNo, getTranslateAnimation(false, animation,
					delay, sendpokerRightIv.getLeft() + pokerFromXDelta,
					playerLayout.getLeft() + poerToXDelta,
					sendpokerRightIv.getTop() + pokerFromYDelta,
					playerLayout.getTop() + poerToYDelta));
			k++;
		}

		animation.start();
	}

	private void setAllSendPokerInvisible() {
		setSendPokerInvisible(0);
		setSendPokerInvisible(1);
	}

	private void setSendPokerInvisible(int pos) {
		if (pos == 0) {
			sendpokerLeftIv.setVisibility(View.INVISIBLE);
		} else {
			sendpokerRightIv.setVisibility(View.INVISIBLE);
		}
	}

	private Animation getTranslateAnimation(boolean isFillAfter,
			Animation.AnimationListener animationListener, long duration,
			float fromXDelta, float toXDelta, float fromYDelta,
			float toYDelta, long startOffset) {

		TranslateAnimation anim = new TranslateAnimation(fromXDelta, toXDelta,
				fromYDelta, toYDelta);
		anim.setDuration(duration);
		// Without fill-after the view snaps back to its layout position when the animation ends.
		if (isFillAfter == true) {
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
		}

		anim.setStartOffset(startOffset);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setAnimationListener(animationListener);
		return anim;
	}

	private Animation getTranslateAnimation(boolean isFillAfter,
			Animation.AnimationListener animationListener, long duration,
			float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {

		return getTranslateAnimation(isFillAfter, animationListener, duration,
				fromXDelta, toXDelta, fromYDelta, toYDelta, 0);
	}

	private Animation getAlphaAnimation(boolean isFillAfter,
			Animation.AnimationListener animationListener, long duration,
			float fromAlpha, float toAlpha, long startOffset) {

		AlphaAnimation anim = new AlphaAnimation(fromAlpha, toAlpha);
		anim.setDuration(duration);
		if (isFillAfter == true) {
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
		}

		anim.setStartOffset(startOffset);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setAnimationListener(animationListener);
		return anim;
	}

	private Animation getAlphaAnimation(boolean isFillAfter,
			Animation.AnimationListener animationListener, long duration,
			float fromAlpha, float toAlpha) {
		return getAlphaAnimation(isFillAfter, animationListener, duration,
				fromAlpha, toAlpha, 0);
	}

	private AnimationDrawable getFrameAnimation(String[] drawNameArr,
			int durationPerFrame, boolean isOneShot) {
		AnimationDrawable animationDrawable = new AnimationDrawable();
		for (String drawName : drawNameArr) {
			// Each name is resolved at runtime in this package's drawables; every frame is decoded
			// at the layx98 by layx92 size.
			int resId = mResources.getIdentifier(drawName, "drawable",
					getPackageName());
			Bitmap memoryBitmap = getMemoryBitmap(
					resId,
					mResources
							.getDimensionPixelSize(R.dimen.layx98),
					mResources
							.getDimensionPixelSize(R.dimen.layx92));
			BitmapDrawable drawable = new BitmapDrawable(memoryBitmap);
			animationDrawable.addFrame(drawable, durationPerFrame);
		}
		animationDrawable.setOneShot(isOneShot);
		return animationDrawable;
	}

	private AnimationDrawable getSitdownFrameAnimation(String[] drawNameArr) {
		// 250 ms per frame, played once; eight frames would run 2000 ms.
		return getFrameAnimation(drawNameArr, 250, true);
	}

	private Runnable seatRunnable = null;
	private Toast seatToast = null;
	@SuppressWarnings("deprecation")
	private void setFirstSitdownTutorial(byte seatNo) {
		if (personInformation == null) {
			return;
		}
		// Shown at most once per activity instance, and only to players below level 3; the flag is
		// cleared before the hint is scheduled.
		if (isFirstSitdown && personInformation.getLevel() < 3) {// 提示第一次坐下的用户
			isFirstSitdown = false;
			View player = getPlayerLayout(seatNo);
			final int x = player.getLeft();
			// Places the hint layy60 above the seat.
			final int y = player.getTop() - mResources.getDimensionPixelSize(R.dimen.layy60);
			seatToast = new Toast(TableView.this);
			seatRunnable = new Runnable() {
				// 更新UI的线程
				public void run() {
					CommonTools.showHintWithImageView(TableView.this,
							0, R.drawable.tutorial_sitdown, x, y,
							seatToast);
				}
			};
			// The hint appears 3.5 s after sitting down.
			handler.postDelayed(seatRunnable, 3500);
		}
	}

	/**
	 * 处理用户自动坐下的逻辑
	 * 
	 * @param hashMap
	 */
	private void handleAutoSitdown(ByteHashMap hashMap) {
		byte nRet = hashMap.getByte((byte) 1);
		int nBankRoll = hashMap.getInt((byte) 2);
		int uid = hashMap.getInt((byte) 3);
		long totalMoney = hashMap.getLong((byte) 4);

		// All fields are read before the result check; only a result of 1 for this user goes on.
		if (nRet != 1) {
			return;
		}
		if (personInformation == null || personInformation.getUserId() != uid) {
			return;
		}

		if (tableInfo != null) {
			TablePlayer player = tableInfo.getPlayer(uid);
			if (player != null) {
				player.setBankRoll(nBankRoll);
				player.setTotalMoney(totalMoney);
				// The frame animation is built once and reused on later sit-downs.
				if (sitdowAnimation == null) {
					sitdowAnimation = getSitdownFrameAnimation(sitDownDrawableName);
					sitdownAnimIv.setBackgroundDrawable(sitdowAnimation);
					sitDownAnimBg
							.setBackgroundResource(R.drawable.table_player_cover);
				}

				setViewVisible(sitdownAnimIv);
				// AnimationDrawable.start() does nothing while already running, so it is stopped
				// first to restart from frame one.
				if (sitdowAnimation.isRunning()) {
					sitdowAnimation.stop();
				}
				setViewVisible(sitDownAnimBg);
				sitdowAnimation.start();
				int durationTotal = 0;
				int nCount = sitdowAnimation.getNumberOfFrames();
				// Sums the frame durations so the views are hidden once the one-shot run ends;
				// with 250 ms frames, eight frames give 2000 ms.
				for (int i = 0; i < nCount; i++) {
					durationTotal += sitdowAnimation.getDuration(i);
				}
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (sitdowAnimation.isRunning()) {
							sitdowAnimation.stop();
						}
						setViewInVisible(sitDownAnimBg);
						setViewInVisible(sitdownAnimIv);

					}
				}, durationTotal);
			}
		}
	}

	/**
	 * 座位坐下逻辑
	 * 
	 * @param hashMap
	 */
	private void handleSitdown(ByteHashMap hashMap) {
		dismissProgressDialog();

		String nickName = hashMap.getString((byte) 16);
		// The join message is posted before the uid check, so it appears even when uid is 0.
		tableViewDynamic(getString(R.string.enter_room, nickName),
				getResources().getColor(R.color.chat_for_tableview_dynamic));

		int uid = hashMap.getInt((byte) 8);
		byte seatNo = hashMap.getByte((byte) 1);
		if (uid == 0) {
			return;
		}
		if (personInformation == null) {
			return;
		}

		if (personInformation.getUserId() == uid) {
			// The buy-in is taken from the player's money as soon as the server confirms their own
			// seat.
			personInformation.setGameMoney(personInformation.getGameMoney()
					- personInformation.getNowBuyIn());
			// Timers, chips, banker and winner animations are reset only when the seat is not the
			// middle seat.
			if (seatNo != getMiddleNo()) {
				stopAllTimer();
				setChipValueShow();
				setBankerShow();
				refreshTimer();
				stopAllWinnerAnim();

				if (anim != null && anim.isRunning()) {
					this.anim.stop();
				}
			}

			refreshAllPlayerInfo();
			showPlayerPhoto();

			if (s_tablePlayers != 6) {
				if (sitdowAnimation == null) {
					sitdowAnimation = getSitdownFrameAnimation(sitDownDrawableName);
					sitdownAnimIv.setBackgroundDrawable(sitdowAnimation);
					sitDownAnimBg
							.setBackgroundResource(R.drawable.table_player_cover);
				}

				setViewVisible(sitdownAnimIv);
				if (sitdowAnimation.isRunning()) {
					sitdowAnimation.stop();
				}
				setViewVisible(sitDownAnimBg);
				sitdowAnimation.start();
				int durationTotal = 0;
				int nCount = sitdowAnimation.getNumberOfFrames();
				for (int i = 0; i < nCount; i++) {
					durationTotal += sitdowAnimation.getDuration(i);
				}
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (sitdowAnimation.isRunning()) {
							sitdowAnimation.stop();
						}
						setViewInVisible(sitDownAnimBg);
						setViewInVisible(sitdownAnimIv);
					}
				}, durationTotal);
			}

			setFirstSitdownTutorial(seatNo);
			refreshButtonPanel();
		} else {
			// For another player only their one seat is redrawn, and only once the player map
			// exists.
			if(hashPlayer != null){
				showPlayerPhoto(seatNo, hashPlayer.get(seatNo));
				updateOneSeat(seatNo);
			}
		}
	}

}
