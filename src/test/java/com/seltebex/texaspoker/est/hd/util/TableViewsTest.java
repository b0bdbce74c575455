/*
 * Checks two table widgets: VerticalSeekBar turning a touch height into progress counted from the
 * bottom, and RaisedLight's turnAngle, the clockwise angle on screen from one ray to another
 * around a centre.
 */
package com.seltebex.texaspoker.est.hd.util;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TableViewsTest {

	@Test
	public void raiseSliderCountsStepsUpFromTheBottom() {
		VerticalSeekBar bar = new VerticalSeekBar(RuntimeEnvironment.getApplication());
		bar.setPadding(0, 0, 0, 0);
		// No padding and a height of 300 make the whole bar the track, so a touch at y gives (300
		// - y) / 300 * 10; for example, y = 90 gives 7.
		bar.layout(0, 0, 40, 300);
		bar.setMax(10);
		assertEquals(10, touch(bar, 0));
		assertEquals(0, touch(bar, 300));
		assertEquals(7, touch(bar, 90));
		// Above or below the bar the value holds at the ends.
		assertEquals(0, touch(bar, 400));
	}

	private int touch(VerticalSeekBar bar, float y) {
		long now = SystemClock.uptimeMillis();
		bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
		bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, y, 0));
		return bar.getProgress();
	}

	@Test
	public void lightTurnsClockwiseFromTheStartRayToTheTarget() {
		RaisedLight light = new RaisedLight();
		// Up to right is a quarter turn clockwise on screen; up to left is three quarters.
		assertEquals(90f, light.turnAngle(0, -1, 0, 0, 1, 0), 0.01f);
		assertEquals(270f, light.turnAngle(0, -1, 0, 0, -1, 0), 0.01f);
		// Start (5, 10) and target (5, 20) lie the same way from the centre (5, 5), so there is no
		// turn.
		assertEquals(0f, light.turnAngle(5, 10, 5, 5, 5, 20), 0.01f);
	}
}
