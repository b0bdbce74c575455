/*
 * Checks two animated views under Robolectric by moving the main looper's fake clock forward
 * instead of waiting. A reel of seven 10-pixel cells must come to rest on the offset a spin aims
 * at. A timer must hand the counts 10 down to 0, each as a message's obj, to the handler it is
 * given.
 */
package com.seltebex.texaspoker.est.hd.gif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerAndReelTest {

	@Test
	public void reelStopsOnTheTargetCellAfterWholeTurns() {
		ScrollLayoutVertical reel = new ScrollLayoutVertical(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 7; i++) {
			reel.addView(new View(RuntimeEnvironment.getApplication()));
		}
		reel.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Each cell is measured and laid out by hand, cell i from i * 10 to i * 10 + 10, so every
		// cell of the reel is 10 high.
		for (int i = 0; i < 7; i++) {
			reel.getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
			reel.getChildAt(i).layout(0, i * 10, 50, i * 10 + 10);
		}
		// 190 is two turns of the seven cells (140) plus five cells, so the reel is expected to
		// stop at 50.
		reel.toScroll(10 * 14 + 10 * 5, 3000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(50, reel.getScrollY());
		// The next spin starts where this one stopped and still lands on its own target.
		reel.toScroll(10 * 14 + 10 * 2, 3000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(20, reel.getScrollY());
	}

	@Test
	public void bannerTimerCountsTheSecondsDown() {
		final ArrayList<Object> seen = new ArrayList<Object>();
		CircleTimer timer = new CircleTimer(RuntimeEnvironment.getApplication());
		timer.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				seen.add(msg.obj);
			}
		});
		timer.startTimer();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		assertEquals("[10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0]", seen.toString());
	}
}
