/*
 * A view that counts down and draws the time left. startTimer sets mLeft to 10 and posts mTick on
 * the main looper. Each run takes one off mLeft, reports it to the handler given to setHandler and
 * redraws, until mLeft reaches 0. onDraw turns mLeft into the sweep of a yellow arc over a grey
 * ring, and detaching cancels the pending tick.
 */
package com.seltebex.texaspoker.est.hd.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

/**
 * The countdown of a banner, drawn as a ring that empties over the banner's ten seconds. Each
 * second it sends the seconds left, as an Integer in msg.obj, to the handler set: 10 when it
 * starts, down to 0 at the end.
 */
public class CircleTimer extends View {

	/** The banners with a countdown are shown for 10000 ms. */
	private static final int SECONDS = 10;

	private Handler mHandler = null;
	/**
	 * Runs the ticks on the main thread, where invalidate may be called.
	 */
	private Handler mTickHandler = new Handler(Looper.getMainLooper());
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOval = new RectF();
	/**
	 * Seconds left, from 10 down to 0; onDraw reads it to size the arc.
	 */
	private int mLeft = 0;

	private Runnable mTick = new Runnable() {
		@Override
		public void run() {
			mLeft--;
			sendLeft();
			invalidate();
			// Stops rescheduling at 0, so one countdown sends eleven messages in all: 10 at the
			// start, then 9 down to 0 a second apart.
			if (mLeft > 0) {
				mTickHandler.postDelayed(this, 1000);
			}
		}
	};

	public CircleTimer(Context context) {
		super(context);
		init();
	}

	public CircleTimer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Without a handler the countdown still runs and draws, but sends nothing.
	 */
	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/** Starts the countdown from the full time; a running one starts over. */
	public void startTimer() {
		// Removing a pending tick first keeps two chains from running and counting down twice a
		// second.
		mTickHandler.removeCallbacks(mTick);
		mLeft = SECONDS;
		sendLeft();
		invalidate();
		mTickHandler.postDelayed(mTick, 1000);
	}

	private void sendLeft() {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.obj = Integer.valueOf(mLeft);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// A banner taken down early stops counting.
		mTickHandler.removeCallbacks(mTick);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A stroke is centred on its path, so insetting by half the stroke keeps the ring inside
		// the view.
		float inset = mPaint.getStrokeWidth() / 2;
		mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		mPaint.setColor(Color.DKGRAY);
		canvas.drawOval(mOval, mPaint);
		if (mLeft > 0) {
			// The part left, from the top clockwise.
			mPaint.setColor(Color.YELLOW);
			// The sweep is 360 times the fraction left: with 4 seconds left, 360 × 4 / 10 = 144
			// degrees.
			canvas.drawArc(mOval, -90, 360f * mLeft / SECONDS, false, mPaint);
		}
	}
}
