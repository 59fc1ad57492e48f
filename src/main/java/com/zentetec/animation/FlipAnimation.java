package com.zentetec.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Flips a view half a turn about the Y axis (X when rotateAroundY is false) around the pivot, in
 * 800 ms unless setDuration is called later.
 */
public final class FlipAnimation extends Animation {
	private final float pivotX;
	private final float pivotY;
	private final boolean reverseDirection;
	private boolean rotateAroundY = true;
	private Camera camera;
	private InterpolatedTimeListener listener;

	/**
	 * Initialize a new FlipAnimation.
	 * 
	 * @param pivotX
	 *            The point on the x-axis that should be the center of the
	 *            rotation.
	 * @param pivotY
	 *            The point on the y-axis that should be the center of the
	 *            rotation.
	 * @param reverseDirection
	 *            Whether or not the flip should be clockwise or
	 *            counter-clockwise.
	 * @param rotateAroundY
	 *            Whether to rotate around the y-axis instead of the x-axis.
	 */
	public FlipAnimation(final float pivotX, final float pivotY,
			final boolean reverseDirection, boolean rotateAroundY) {
		this.rotateAroundY = rotateAroundY;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.reverseDirection = reverseDirection;
		setDuration(800);
	}

	/**
	 * Sets the listener notified with the interpolated time of each frame.
	 */
	public void setListener(final InterpolatedTimeListener listener) {
		this.listener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.animation.Animation#applyTransformation(float,
	 * android.view.animation.Transformation)
	 */
	@Override
	protected final void applyTransformation(final float interpolatedTime,
			final Transformation transformation) {
		// Call the InterpolatedTimeListener back.
		if (listener != null) {
			// Runs every frame before the matrix is built, so content can be swapped at t = 0.5.
			listener.onInterpolatedTime(interpolatedTime);
		}

		// The degrees that we need to rotate.
		float rotateDegrees = (reverseDirection ? 180.0f
				: (!reverseDirection ? -180.0f : 0.0f))
				* interpolatedTime + 0.0f;
		// With reverseDirection false, t = 0.75 gives -135 - 180 = -315, the same facing as 45.
		// Depth is 155 at t = 0.5 and 0 at both ends.
		boolean rotationLag = interpolatedTime > 0.5f;
		if (rotationLag) {
			// Past halfway, shift by half a turn so the view faces forward.
			rotateDegrees -= 180.0f;
		}
		// Push off the depth.
		final float depth = (0.5f - Math.abs(interpolatedTime - 0.5f)) * 310.0f;

		// Save the current camera state.
		final Matrix matrix = transformation.getMatrix();
		camera.save();

		// Translate the depth.
		camera.translate(0.0f, 0.0f, depth);

		// Actually rotate the image.
		if (rotateAroundY) {
			camera.rotateY(rotateDegrees);
		} else {
			camera.rotateX(rotateDegrees);
		}

		// Copy the camera transform into the matrix and restore the camera.
		camera.getMatrix(matrix);
		// The camera is reused across frames, so without restore its moves would accumulate.
		camera.restore();

		// Center the rotation and then move back by the specified offset.
		matrix.preTranslate(-pivotX, -pivotY);
		// The pre step runs before the camera transform and the post step after it, so the view
		// turns about the pivot, not its top-left corner.
		matrix.postTranslate(pivotX, pivotY);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.animation.Animation#initialize(int, int, int, int)
	 */
	@Override
	public final void initialize(final int width, final int height,
			final int parentWidth, final int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// applyTransformation needs this camera, so initialize must run first.
		camera = new Camera();
	}
}
