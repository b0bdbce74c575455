/*
 * Shows one TextView as a separate window through WindowManager, outside any layout, that takes no
 * touches or focus. The constructor only prepares the view and its parameters; showFloatView adds
 * the view, setFloatViewText and setFloatViewPosition change it, and destroyFloatView removes it.
 * mIsShown tracks whether the window currently holds the view.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.R;

/**
 * A toast-like label floating over the window, that stays until destroyFloatView is called. The
 * table shows the raise amount beside the raise slider with it. The position is from the bottom
 * right corner of the window, so a larger y is higher up.
 */
public class ManualToast {

	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mParams;
	private TextView mFloatView;
	/**
	 * Guards adding and removing: a second show updates the layout instead of adding the view
	 * again, which WindowManager would reject, and a destroy before any show does nothing.
	 */
	private boolean mIsShown = false;

	public ManualToast(Context context) {
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mFloatView = new TextView(context);
		mFloatView.setBackgroundColor(0xCC000000);
		mFloatView.setTextColor(Color.YELLOW);
		mFloatView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimensionPixelSize(R.dimen.layx22));
		int padding = context.getResources().getDimensionPixelSize(R.dimen.layx7);
		mFloatView.setPadding(padding, padding, padding, padding);

		mParams = new WindowManager.LayoutParams();
		mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		// Touches pass through to the views underneath, and keyboard focus stays with the window
		// below.
		mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		mParams.format = PixelFormat.TRANSLUCENT;
		mParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	public void setFloatViewText(String text) {
		mFloatView.setText(text);
	}

	public void setFloatViewPosition(int x, int y) {
		mParams.x = x;
		mParams.y = y;
		// While hidden, the position is only stored and is applied at the next showFloatView.
		if (mIsShown) {
			mWindowManager.updateViewLayout(mFloatView, mParams);
		}
	}

	/** Shows the label, or moves it to the last position set when it is already shown. */
	public void showFloatView() {
		try {
			if (mIsShown) {
				mWindowManager.updateViewLayout(mFloatView, mParams);
			} else {
				mWindowManager.addView(mFloatView, mParams);
				mIsShown = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void destroyFloatView() {
		if (!mIsShown) {
			return;
		}
		// Cleared before removeView, so a removal that fails is not attempted again.
		mIsShown = false;
		try {
			mWindowManager.removeView(mFloatView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
