/*
 * Shows one short-lived chat bubble or expression per seat, each in its own panel window added
 * through the WindowManager over the given token. setFloatViewPosition takes down the seat's
 * current view and timer, builds a text or image view, adds it, and posts its removal on the
 * main-thread handler after SHOW_TIME. removeSeatView is the only place a view is taken down, and
 * it keeps the two per-seat arrays in step.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;

/**
 * Shows a chat line over a seat for a while, in a window of its own above the table. Each seat
 * has one line at a time: a new one replaces the seat's last.
 */
public class ChatToast {

	/** How long a line stays, in milliseconds. */
	private static final long SHOW_TIME = 3000;
	private static final int MAX_SEATS = 9;

	private Context mContext;
	private WindowManager mWindowManager;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private View[] mSeatViews = new View[MAX_SEATS];
	/**
	 * Each seat's pending removal is kept so that a newer line can cancel it; otherwise the old
	 * timer would take the new line down early.
	 */
	private Runnable[] mSeatRemovers = new Runnable[MAX_SEATS];

	public ChatToast(Context context) {
		mContext = context;
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Shows msg over seat (0 to 8). Types 1 and 2 are chat text: on seats 1 to 4, on the right of
	 * the table, x counts from the right edge of the screen and the line grows leftwards; on the
	 * other seats x counts from the left edge. Type 3 is an expression, msg its number (expre_n),
	 * put at x, y from the left; when isShowCutBlind is set (the player's own expression) the
	 * blind that it costs is shown under it. y counts from the top.
	 */
	public void setFloatViewPosition(IBinder token, byte seat, int x, int y, String msg, int type,
			int blind, boolean isShowCutBlind) {
		if (seat < 0 || seat >= MAX_SEATS || msg == null) {
			return;
		}
		// This runs before the new view is built, so the earlier line and its timer are gone even
		// when the add below fails and leaves the seat empty.
		removeSeatView(seat);

		View view = null;
		int gravity = Gravity.LEFT | Gravity.TOP;
		int resId = 0;
		// Type 3 looks for a drawable named expre_ plus the trimmed msg. When there is none,
		// getIdentifier returns 0 and msg is shown as a plain text bubble, as for any other type.
		if (type == 3) {
			resId = mContext.getResources().getIdentifier("expre_" + msg.trim(), "drawable",
					mContext.getPackageName());
		}
		if (resId != 0) {
			view = createExpressionView(resId, isShowCutBlind ? "-" + CommonUtils.getInstance().setUnit(blind) : null);
		} else {
			view = createTextView(msg);
			// Only text bubbles on seats 1 to 4 anchor to the right; an expression on those seats
			// still measures x from the left.
			if (seat >= 1 && seat <= 4) {
				gravity = Gravity.RIGHT | Gravity.TOP;
			}
		}

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		params.token = token;
		// The window takes neither focus nor touches, so the table under it keeps responding while
		// the line shows.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = gravity;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.x = x;
		params.y = y;
		// A failed add is logged and leaves the seat with no view and no timer.
		try {
			mWindowManager.addView(view, params);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		mSeatViews[seat] = view;
		mSeatRemovers[seat] = new Runnable() {
			@Override
			public void run() {
				removeSeatView(seat);
			}
		};
		mHandler.postDelayed(mSeatRemovers[seat], SHOW_TIME);
	}

	private void removeSeatView(byte seat) {
		if (mSeatRemovers[seat] != null) {
			mHandler.removeCallbacks(mSeatRemovers[seat]);
			mSeatRemovers[seat] = null;
		}
		View view = mSeatViews[seat];
		mSeatViews[seat] = null;
		// The slot is cleared first, so a second call for the same seat finds null and does
		// nothing.
		if (view != null && view.getParent() != null) {
			try {
				mWindowManager.removeView(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private View createTextView(String msg) {
		TextView tv = new TextView(mContext);
		GradientDrawable bubble = new GradientDrawable();
		bubble.setColor(Color.WHITE);
		bubble.setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.layx10));
		tv.setBackgroundDrawable(bubble);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				mContext.getResources().getDimensionPixelSize(R.dimen.layx20));
		tv.setMaxWidth(mContext.getResources().getDimensionPixelSize(R.dimen.layx300));
		int padding = mContext.getResources().getDimensionPixelSize(R.dimen.layx10);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(msg);
		return tv;
	}

	private View createExpressionView(int resId, String cost) {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView iv = new ImageView(mContext);
		iv.setImageResource(resId);
		layout.addView(iv, new LinearLayout.LayoutParams(
				mContext.getResources().getDimensionPixelSize(R.dimen.layx60),
				mContext.getResources().getDimensionPixelSize(R.dimen.layy60)));
		if (cost != null) {
			TextView tv = new TextView(mContext);
			tv.setTextColor(Color.YELLOW);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					mContext.getResources().getDimensionPixelSize(R.dimen.layx20));
			tv.setText(cost);
			layout.addView(tv);
		}
		return layout;
	}
}
