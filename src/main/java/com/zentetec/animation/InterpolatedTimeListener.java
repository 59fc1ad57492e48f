package com.zentetec.animation;

/**
 * FlipAnimation calls this once per frame, before that frame's matrix is built.
 */
public interface InterpolatedTimeListener {
    /**
     * Signals the listener to perform some action dependent on the interpolated
     * time passed in. This may be used to change resources or state if a swap
     * is needed.
     * 
     * @param interpolatedTime
     *            The interpolated time of the current frame based on the
     *            interpolator for the associated animation.
     */
    void onInterpolatedTime(float interpolatedTime);
}
