/*
 * Maps the game's codes to resources and holds one shared wake lock. It turns card bytes into face
 * drawables or text, chip amounts into chip colours, and player statuses and hand types into
 * string ids. A single instance, made eagerly, keeps the wake lock; wakeupLock must create it
 * before requireWakeLock or releaseWakeLock do anything. Each of the two user-data loads starts
 * its own thread that calls AmfService.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.AmfService;

import java.io.InputStream;

/**
 * 公共资源: the loads of the user's data and the look-ups of codes to drawables and strings.
 * A card is one byte, suit * 16 + rank (suit 1 spades, 2 hearts, 3 clubs, 4 diamonds; rank 2..14,
 * 14 the ace); 0 is no card.
 */
public class CommonResources {
	/**
	 * Also used as the wake lock's tag.
	 */
	private static final String TAG = "CommonResources";
	/**
	 * Built when the class loads, so getInstance never returns null and needs no locking.
	 */
	private static CommonResources instance = new CommonResources();

	/** Card faces by suit (1..4) and rank (2..14). */
	private static final int[][] POKERS = {
			{ R.drawable.poker_18, R.drawable.poker_19, R.drawable.poker_20, R.drawable.poker_21,
					R.drawable.poker_22, R.drawable.poker_23, R.drawable.poker_24, R.drawable.poker_25,
					R.drawable.poker_26, R.drawable.poker_27, R.drawable.poker_28, R.drawable.poker_29,
					R.drawable.poker_30 },
			{ R.drawable.poker_34, R.drawable.poker_35, R.drawable.poker_36, R.drawable.poker_37,
					R.drawable.poker_38, R.drawable.poker_39, R.drawable.poker_40, R.drawable.poker_41,
					R.drawable.poker_42, R.drawable.poker_43, R.drawable.poker_44, R.drawable.poker_45,
					R.drawable.poker_46 },
			{ R.drawable.poker_50, R.drawable.poker_51, R.drawable.poker_52, R.drawable.poker_53,
					R.drawable.poker_54, R.drawable.poker_55, R.drawable.poker_56, R.drawable.poker_57,
					R.drawable.poker_58, R.drawable.poker_59, R.drawable.poker_60, R.drawable.poker_61,
					R.drawable.poker_62 },
			{ R.drawable.poker_66, R.drawable.poker_67, R.drawable.poker_68, R.drawable.poker_69,
					R.drawable.poker_70, R.drawable.poker_71, R.drawable.poker_72, R.drawable.poker_73,
					R.drawable.poker_74, R.drawable.poker_75, R.drawable.poker_76, R.drawable.poker_77,
					R.drawable.poker_78 } };
	/**
	 * Indexed by rank - 2, so rank 10 gives "10" and rank 14 gives "A".
	 */
	private static final String[] RANKS = { "2", "3", "4", "5", "6", "7", "8", "9", "10", "J",
			"Q", "K", "A" };
	/**
	 * Indexed by suit - 1, in the same suit order as the rows of POKERS.
	 */
	private static final String[] SUITS = { "\u2660", "\u2665", "\u2663", "\u2666" };
	/** Hand type names by PokerStyle's numbering, 1 high card .. 10 royal flush. */
	private static final int[] HAND_TYPES = { R.string.hand_type_1, R.string.hand_type_2,
			R.string.hand_type_3, R.string.hand_type_4, R.string.hand_type_5, R.string.hand_type_6,
			R.string.hand_type_7, R.string.hand_type_8, R.string.hand_type_9,
			R.string.hand_type_10 };

	/**
	 * Null until wakeupLock runs; every caller of getInstance shares this one lock.
	 */
	private PowerManager.WakeLock mWakeLock = null;

	public static CommonResources getInstance() {
		return instance;
	}

	public static Bitmap readBitMap(Context context, InputStream is) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel, half of ARGB_8888, but has no alpha, so transparent
		// areas do not survive; a stream that cannot be decoded gives null.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(is, null, options);
	}

	/** The user's props (AMF TexasUser.loadUserInfo), on a new thread. */
	public void loadUserInfo() {
		// Every call starts a fresh thread; calls are not merged, so two quick calls send two
		// requests.
		new Thread() {
			@Override
			public void run() {
				AmfService.loadUserInfo();
			}
		}.start();
	}

	/** The user's expression and message counts (AMF TexasUser.loadUserInfoEx), on a new thread. */
	public void loadUserInfoEx() {
		new Thread() {
			@Override
			public void run() {
				AmfService.loadUserInfoEx();
			}
		}.start();
	}

	/** The card face poker_<card>; the card back for 0 or any other byte that is no card. */
	public int getPokerResId(byte card) {
		// For 30 (0x1E) the suit is 1 and the rank 14, which gives POKERS[0][12]; a byte above
		// 0x7F is negative, so the shift gives a negative suit and the cover is returned.
		int suit = card >> 4;
		int rank = card & 0x0F;
		if (suit < 1 || suit > 4 || rank < 2 || rank > 14) {
			return R.drawable.poker_cover;
		}
		// Row suit - 1 and column rank - 2: four rows of thirteen cover every valid card.
		return POKERS[suit - 1][rank - 2];
	}

	/** The card as rank and suit sign, e.g. "A\u2660" for 30; "" for no card. */
	public String getPokerType(byte card) {
		// Same decoding and range check as getPokerResId, so any card shown as the cover also has
		// empty text.
		int suit = card >> 4;
		int rank = card & 0x0F;
		if (suit < 1 || suit > 4 || rank < 2 || rank > 14) {
			return "";
		}
		return RANKS[rank - 2] + SUITS[suit - 1];
	}

	/** The chip of the largest denomination in the amount, as TableView's chipKinds picks them. */
	public int getChipDrawableRes(long chips) {
		// The thresholds are tested from the largest down and the first match wins: 750 gives
		// purple, 5 gives pink, and 4, 0 or a negative amount gives white.
		if (chips >= 1000) {
			return R.drawable.chip_color_orange;
		} else if (chips >= 500) {
			return R.drawable.chip_color_purple;
		} else if (chips >= 200) {
			return R.drawable.chip_color_black;
		} else if (chips >= 100) {
			return R.drawable.chip_color_blue;
		} else if (chips >= 50) {
			return R.drawable.chip_color_green;
		} else if (chips >= 20) {
			return R.drawable.chip_color_yellow;
		} else if (chips >= 10) {
			return R.drawable.chip_color_red;
		} else if (chips >= 5) {
			return R.drawable.chip_color_pink;
		}
		return R.drawable.chip_color_white;
	}

	/** The pot shows the chip of its largest denomination. */
	public int getPotDrawableRes(long pot) {
		return getChipDrawableRes(pot);
	}

	@SuppressWarnings("deprecation")
	public Drawable getRotateDrawable(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		// The bitmap is rotated about its origin and createBitmap moves the result back to 0,0, so
		// at 90 or 270 degrees width and height swap; filtering is on so edges are smoothed.
		matrix.postRotate(degrees);
		// This BitmapDrawable constructor takes no Resources, which is what the deprecation
		// suppression covers.
		return new BitmapDrawable(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true));
	}

	/** The image resId scaled to width by height. */
	public BitmapDrawable getNewDrawable(Context context, int resId, int width, int height) {
		// The resource is decoded at full size before scaling; width and height must be positive
		// or createScaledBitmap throws.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		return new BitmapDrawable(context.getResources(),
				Bitmap.createScaledBitmap(bitmap, width, height, true));
	}

	/** The default photo by gender: 0 male, any other female. */
	public int getLogoResource(byte gender) {
		return gender == 0 ? R.drawable.personinfo_photo : R.drawable.personinfo_photo_female;
	}

	/**
	 * The label shown in place of a seated player's name for his status: 1 call, 2 check, 3 raise,
	 * 4 fold, 5 all in, 101 small blind, 102 big blind; 0 (keep the name) for the others, such as
	 * 0 waiting and 104 in the hand.
	 */
	public int getPlayerStatusResId(byte status) {
		// 0 is no string id, so callers must test for it; 104 and every unlisted code fall to the
		// default.
		switch (status) {
		case 1:
			return R.string.player_status_call;
		case 2:
			return R.string.status_check;
		case 3:
			return R.string.status_raise;
		case 4:
			return R.string.status_fold;
		case 5:
			return R.string.status_allin;
		case 101:
			return R.string.status_small_blind;
		case 102:
			return R.string.player_status_big_blind;
		default:
			return 0;
		}
	}

	/**
	 * The name of a hand type in PokerStyle's numbering, 1 high card .. 10 royal flush (16404's
	 * hand type, the best hand of the player's record).
	 */
	public int getWinnerPokerType(byte type) {
		// type must be 1..10; 0, a negative byte or a value above 10 indexes outside the ten
		// entries and throws ArrayIndexOutOfBoundsException.
		return HAND_TYPES[type - 1];
	}

	/**
	 * The name of a hand type in the prizes' numbering (jackpot and hand prizes), best first as
	 * the bits of 16541: 1 royal flush, 2 straight flush, 3 four of a kind, 4 full house, 5 flush,
	 * on to 10 high card.
	 */
	public int getPrizePokerType(byte type) {
		// 11 - type reverses the order: prize 1 becomes 10 (royal flush), prize 4 becomes 7 (full
		// house), prize 10 becomes 1 (high card).
		return getWinnerPokerType((byte) (11 - type));
	}

	/** Makes the wake lock of the given PowerManager level for requireWakeLock. */
	@SuppressWarnings("deprecation")
	public void wakeupLock(Context context, int levelAndFlags) {
		// The lock is created only once; later calls, even with other flags, keep the first lock.
		if (mWakeLock == null) {
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			mWakeLock = powerManager.newWakeLock(levelAndFlags, TAG);
		}
	}

	public void requireWakeLock() {
		// Wake locks are reference counted by default, so acquiring only when not held keeps the
		// count at one and a single release frees it; with no timeout the lock stays held until
		// releaseWakeLock.
		if (mWakeLock != null && !mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
	}

	public void releaseWakeLock() {
		// The isHeld test turns a release before any acquire, or a second release, into a no-op
		// rather than an exception.
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}
}
