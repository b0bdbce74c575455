/*
 * Makes the stock SeekBar work on its side. It hands the SeekBar swapped sizes when measured and
 * laid out, draws it turned a quarter, and replaces the touch handling with code that maps the
 * touch's y onto the progress. Because this bypasses the stock tracking callbacks, the listener is
 * kept here and told when each drag starts and ends.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and touched upright: the bottom is 0 and the top is the max. It is the raise
 * slider of the table.
 */
public class VerticalSeekBar extends SeekBar {

	private OnSeekBarChangeListener mListener = null;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		// Kept here too, because the touch handling below reports the start and end of a drag.
		mListener = l;
		super.setOnSeekBarChangeListener(l);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The bar is laid out lying down, with width and height swapped.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// super measured with the specs swapped, so its measured sizes are swapped back before the
		// parent sees them.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Turned a quarter anticlockwise, so the start of the bar is at the bottom.
		canvas.rotate(-90);
		// In the turned canvas a bar position x lands at screen height minus x, so the bar's start
		// sits at the bottom and its end at the top.
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// The thumb is placed from the swapped size, so it is placed again for the new value.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mListener != null) {
				mListener.onStartTrackingTouch(this);
			}
			setProgressFromY(event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			setProgressFromY(event.getY());
			break;
		case MotionEvent.ACTION_UP:
			setProgressFromY(event.getY());
			if (mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			break;
		}
		// Every event is consumed, even the ones not handled, so the parent never takes over a
		// drag. A cancel reports the end without moving the thumb.
		return true;
	}

	/** A touch at the top gives the max, at the bottom 0; outside the bar it is held to the ends. */
	private void setProgressFromY(float y) {
		// In the turned drawing the left and right padding run along the vertical, so they are
		// taken off the height. Example: height 200, padding 10 on each side, max 100: a touch at
		// y 100 is 90 above the usable bottom, out of 180, and gives 50.
		int height = getHeight() - getPaddingLeft() - getPaddingRight();
		// A bar that has not been laid out yet has no height, so the touch is ignored.
		if (height <= 0) {
			return;
		}
		float fromBottom = getHeight() - getPaddingLeft() - y;
		int progress = Math.round(getMax() * fromBottom / height);
		if (progress < 0) {
			progress = 0;
		} else if (progress > getMax()) {
			progress = getMax();
		}
		setProgress(progress);
	}
}
