/*
 * Builds each frame's matrix with a Camera. The angle is interpolated between the two given
 * degrees, the depth follows the reverse flag, and the result is shifted so the turn happens about
 * the given centre instead of the view's top left. The Camera exists only after initialize, which
 * the animation framework calls before it applies frames.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its upright (Y) axis through the given centre, as a card is flipped. The view
 * moves away by depthZ while it turns: with reverse it goes from 0 to depthZ, else it comes back
 * from depthZ to 0.
 */
public class Rotate3dAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final float mDepthZ;
	private final boolean mReverse;
	private Camera mCamera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
			float depthZ, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: 0 to 90 degrees at interpolated time 0.5 gives 45, and with reverse false the
		// depth is half of depthZ.
		float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
		float depth = mReverse ? mDepthZ * interpolatedTime : mDepthZ * (1f - interpolatedTime);
		Matrix matrix = t.getMatrix();
		// save and restore stop each frame's translate and rotate from adding onto the previous
		// frame's.
		mCamera.save();
		mCamera.translate(0, 0, depth);
		mCamera.rotateY(degrees);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// The camera turns about the origin; the turn is moved onto the given centre.
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
