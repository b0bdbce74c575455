/*
 * Draws a seat's countdown frame and drives it from a main-thread Handler. startThread records the
 * start time and posts a tick every 100 ms. Each tick checks the time left, vibrates once when a
 * quarter remains on the player's own turn, reposts itself until the time is up, and invalidates
 * so onDraw redraws. Both the tick and onDraw work out the fraction left from the uptime clock, so
 * the frame stays right even when ticks come late. stopThread and a new startThread remove any
 * pending tick first.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

/**
 * The action timer of a seat: a frame drawn around the seat that runs down over the action time.
 * It turns from green to yellow at half the time and to red at a quarter; on the player's own turn
 * the device vibrates once when the red part begins.
 */
public class RectProgressView extends View {

	private static final long TICK = 100;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path mPath = new Path();
	private Path mSegment = new Path();
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private long mStartTime;
	private long mTotalTime;
	private boolean mRunning = false;
	private boolean mIsMine = false;
	private boolean mVibrated = false;

	/**
	 * Posted only through mHandler, so this code and the fields it reads all run on the main
	 * thread.
	 */
	private Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			float left = getLeftFraction();
			// mVibrated allows one vibration per count. Example: with 20 s in all, after 15 s the
			// part left is 0.25 and the device buzzes.
			if (mIsMine && !mVibrated && left <= 0.25f) {
				mVibrated = true;
				Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
				if (vibrator != null) {
					vibrator.vibrate(300);
				}
			}
			// At zero the tick is not posted again, and the cleared flag makes the next draw
			// empty.
			if (left <= 0) {
				mRunning = false;
			} else {
				mHandler.postDelayed(this, TICK);
			}
			invalidate();
		}
	};

	public RectProgressView(Context context) {
		super(context);
		init();
	}

	public RectProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Starts the frame full and runs it down over the given seconds; a running count starts over.
	 * isMine tells whether the turn counted is the player's own.
	 */
	public void startThread(int second, boolean isMine) {
		mHandler.removeCallbacks(mTick);
		// Multiplied as a long. Zero or negative seconds leave the count stopped and the frame
		// empty.
		mTotalTime = second * 1000L;
		mStartTime = SystemClock.uptimeMillis();
		mIsMine = isMine;
		mVibrated = false;
		mRunning = mTotalTime > 0;
		if (mRunning) {
			mHandler.postDelayed(mTick, TICK);
		}
		invalidate();
	}

	/** Stops the count and clears the frame. */
	public void stopThread() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
		invalidate();
	}

	/** The part of the time still left, from 1 at the start to 0 at the end. */
	float getLeftFraction() {
		if (!mRunning) {
			return 0;
		}
		// Example: 20000 ms in all with 5000 ms gone gives 0.75. Past the end the value would go
		// negative, so it is held at 0.
		float left = 1f - (float) (SystemClock.uptimeMillis() - mStartTime) / mTotalTime;
		return left < 0 ? 0 : left;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getLeftFraction();
		if (left <= 0) {
			return;
		}
		// Exactly half left is already yellow, and exactly a quarter left is already red, which
		// matches the tick's test of <= 0.25.
		if (left > 0.5f) {
			mPaint.setColor(Color.GREEN);
		} else if (left > 0.25f) {
			mPaint.setColor(Color.YELLOW);
		} else {
			mPaint.setColor(Color.RED);
		}
		// The frame starts at the top middle and goes clockwise; the part left is drawn from there.
		float inset = mPaint.getStrokeWidth() / 2;
		// Inset by half the stroke so the whole line falls inside the view.
		float l = inset, t = inset, r = getWidth() - inset, b = getHeight() - inset;
		// The reused paths are reset because getSegment adds to its destination path instead of
		// replacing it.
		mPath.reset();
		mPath.moveTo((l + r) / 2, t);
		mPath.lineTo(r, t);
		mPath.lineTo(r, b);
		mPath.lineTo(l, b);
		mPath.lineTo(l, t);
		mPath.close();
		PathMeasure measure = new PathMeasure(mPath, false);
		mSegment.reset();
		// Example: in a square view with half the time left, the segment runs from the top middle
		// round the right side to the bottom middle.
		measure.getSegment(0, measure.getLength() * left, mSegment, true);
		canvas.drawPath(mSegment, mPaint);
	}
}
