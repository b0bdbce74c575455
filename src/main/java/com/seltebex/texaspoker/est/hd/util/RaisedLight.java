/*
 * Works out how far the table light must turn to point from one seat to another, and plays that
 * turn as a 500 ms rotation about a fixed pivot. turnAngle gives the angle and animation plays it.
 * The view's own rotation is never changed, so the end angle lives only in the animation's fill.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.seltebex.texaspoker.est.hd.R;

/**
 * The spotlight of the table: it turns about its pivot towards the seat whose turn it is.
 */
public class RaisedLight {

	private static final long DURATION = 500;

	/**
	 * The clockwise angle, in degrees from 0 up to 360, that turns the ray from the pivot through
	 * the start point onto the ray from the pivot through the target. Screen y grows downwards, so
	 * a positive angle is clockwise on screen, as View rotations are. Example: pivot (0, 0), start
	 * (0, -1) straight up, target (1, 0) to the right gives 90.
	 */
	public float turnAngle(float startX, float startY, float pivotX, float pivotY, float targetX,
			float targetY) {
		// atan2 gives each direction in radians in (-π, π], so the difference stays strictly
		// between -360 and 360 degrees and each loop below runs at most once. Example: start (0,
		// -1) gives -90, target (-1, 0) gives 180, and the difference is 270.
		double start = Math.atan2(startY - pivotY, startX - pivotX);
		double target = Math.atan2(targetY - pivotY, targetX - pivotX);
		float angle = (float) Math.toDegrees(target - start);
		while (angle < 0) {
			angle += 360;
		}
		while (angle >= 360) {
			angle -= 360;
		}
		return angle;
	}

	/**
	 * Turns the light from one angle to another about the pivot that turnAngle is given (layx155,
	 * layy120 from the light's top left), and leaves it at the end angle.
	 */
	public void animation(float fromDegrees, float toDegrees, View light) {
		float pivotX = light.getResources().getDimensionPixelSize(R.dimen.layx155);
		float pivotY = light.getResources().getDimensionPixelSize(R.dimen.layy120);
		// ABSOLUTE takes the pivot as pixel offsets from the view's top left, not as fractions of
		// its size.
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
				Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
		rotate.setDuration(DURATION);
		// Without fill after, the light would jump back to its laid-out angle when the half second
		// ends, because the animation never changes the view's own rotation.
		rotate.setFillAfter(true);
		light.startAnimation(rotate);
	}
}
