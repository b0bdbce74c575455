/*
 * A LinearLayout whose first two inflated children become the content and the handle. Clicking the
 * handle shows hidden content and slides it in from the left. When the shared isCircle flag is
 * set, a click instead hides content that is already open, at once. Each change also swaps the
 * handle's background and updates mIsShrinking.
 */
package com.seltebex.texaspoker.est.hd.gif;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A sliding drawer at the left edge: its first child is the content, its second the handle. A tap
 * on the handle slides the content out; with isCircle a second tap puts it away.
 */
public class Panel extends LinearLayout {

	private static final long DURATION = 300;

	/** Whether a tap on the handle also closes an open panel; otherwise the tap only opens it. */
	public static boolean isCircle = false;

	/**
	 * Set in onFinishInflate, so null until inflation finishes.
	 */
	public View mContent;
	public View mHandle;
	/** True while the content is in (closed). */
	public boolean mIsShrinking = true;
	public Drawable mOpenedHandle;
	public Drawable mClosedHandle;

	public Panel(Context context) {
		super(context);
	}

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must supply at least two children. With fewer, getChildAt(1) is null and the
		// calls on mHandle below throw.
		mContent = getChildAt(0);
		mHandle = getChildAt(1);
		// The handle's own background marks the closed panel, a darker orange the open one.
		mClosedHandle = mHandle.getBackground();
		mOpenedHandle = new ColorDrawable(0xFFE65100);
		mHandle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any state but VISIBLE counts as closed, so content marked INVISIBLE in the
				// layout opens too.
				if (mContent.getVisibility() != View.VISIBLE) {
					open();
				} else if (isCircle) {
					close();
				}
			}
		});
	}

	private void open() {
		mIsShrinking = false;
		mContent.setVisibility(View.VISIBLE);
		mHandle.setBackgroundDrawable(mOpenedHandle);
		// Moves the content from one of its own widths to the left into place over 300 ms, so it
		// appears to slide out from the edge.
		TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		slide.setDuration(DURATION);
		mContent.startAnimation(slide);
	}

	private void close() {
		mIsShrinking = true;
		mHandle.setBackgroundDrawable(mClosedHandle);
		// Closing hides the content at once, with no animation; GONE also frees its space in the
		// layout.
		mContent.setVisibility(View.GONE);
	}
}
