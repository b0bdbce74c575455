/*
 * A vertical LinearLayout that its own Scroller moves, rather than touch. toScroll starts the
 * Scroller from the current offset. mStep, posted on the main looper every 16 ms, applies each
 * offset after wrap folds it into one turn. dispatchDraw paints the children a second time one
 * turn lower, so the column continues past its end. Inflated empty as one of the three slot reels,
 * the view fills itself with seven coloured cells arranged so the reels' offsets line up with the
 * symbols.
 */
package com.seltebex.texaspoker.est.hd.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.R;

/**
 * A slot machine reel: its children stand in a column that wraps round, the first following the
 * last, and toScroll spins it down to a given offset. A reel of the slot machine that the layout
 * leaves empty gets the seven symbol cells itself.
 */
public class ScrollLayoutVertical extends LinearLayout {

	/** The reels from the left; TableView takes 1, 2 and 3 off the server's symbol for them. */
	private static final int[] REEL_IDS = { R.id.slot_scroll1, R.id.slot_scroll2, R.id.slot_scroll3 };
	/**
	 * One colour per symbol, 1 to 7 in order; the array's length is also the number of cells made.
	 */
	private static final int[] SYMBOL_COLORS = { 0xFFD32F2F, 0xFFF57C00, 0xFFFBC02D, 0xFF388E3C,
			0xFF1976D2, 0xFF7B1FA2, 0xFF455A64 };

	private Scroller mScroller;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private Runnable mStep = new Runnable() {
		@Override
		public void run() {
			// computeScrollOffset advances the Scroller by the elapsed time and returns false once
			// the scroll is done. The final offset is still applied before the runnable stops
			// reposting.
			boolean more = mScroller.computeScrollOffset();
			scrollTo(0, wrap(mScroller.getCurrY()));
			if (more) {
				mHandler.postDelayed(this, 16);
			}
		}
	};

	public ScrollLayoutVertical(Context context) {
		super(context);
		init(context);
	}

	public ScrollLayoutVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mScroller = new Scroller(context, new DecelerateInterpolator());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int k = 0; k < REEL_IDS.length; k++) {
			// Fills only a reel that the layout leaves empty; the reel number is k + 1, from 1 to
			// 3.
			if (getId() == REEL_IDS[k] && getChildCount() == 0) {
				addSymbolCells(k + 1);
			}
		}
	}

	/**
	 * Symbols 1 to 7, one cell each, layy83 high. TableView stops reel k at cell (symbol - k) mod
	 * 7, so cell c of reel k shows symbol (c + k - 1) mod 7 + 1, and the three reels agree.
	 */
	private void addSymbolCells(int reel) {
		int height = getResources().getDimensionPixelSize(R.dimen.layy83);
		for (int c = 0; c < SYMBOL_COLORS.length; c++) {
			// Shifts the symbols by the reel number: on reel 2, cell 0 gets index 1 and shows 2,
			// and cell 6 gets (6 + 1) % 7 = 0 and shows 1.
			int symbol = (c + reel - 1) % SYMBOL_COLORS.length;
			TextView cell = new TextView(getContext());
			cell.setGravity(Gravity.CENTER);
			cell.setBackgroundColor(SYMBOL_COLORS[symbol]);
			cell.setTextColor(0xFFFFFFFF);
			// The text is half the cell height, set in pixels because the height is in pixels.
			cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 2);
			cell.setText(String.valueOf(symbol + 1));
			addView(cell, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
	}

	/**
	 * Spins from where the reel stands on to offset y, in the given milliseconds. Past the last
	 * child the column starts again, so y counts whole turns too: with 7 cells of height h, y = 19h
	 * (two turns and 5 cells) ends with the sixth cell at the top.
	 */
	public void toScroll(int y, int duration) {
		// Cancels a running spin so that two runnables do not fight over the scroll offset.
		mHandler.removeCallbacks(mStep);
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		// The current offset is already wrapped into one turn. So, standing at 2h and asked for
		// 19h, the Scroller runs 17h downward.
		int from = getScrollY();
		mScroller.startScroll(0, from, 0, y - from, duration);
		mHandler.post(mStep);
	}

	/** The height of one turn: all the children one under the other. */
	private int getTurnHeight() {
		// Sums the laid-out heights, so before layout this is 0 and wrap leaves offsets unchanged.
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			height += getChildAt(i).getHeight();
		}
		return height;
	}

	private int wrap(int y) {
		int turn = getTurnHeight();
		if (turn <= 0) {
			return y;
		}
		// Java's % keeps the sign, so a negative offset is moved up by one turn: with a turn of
		// 7h, -h gives 6h.
		y %= turn;
		return y < 0 ? y + turn : y;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The first children are drawn again below the last, so the column has no end.
		int turn = getTurnHeight();
		// At offset 0 the first pass already starts at the top of the column, so the second pass
		// is skipped.
		if (turn > 0 && getScrollY() > 0) {
			canvas.save();
			canvas.translate(0, turn);
			super.dispatchDraw(canvas);
			canvas.restore();
		}
	}
}
