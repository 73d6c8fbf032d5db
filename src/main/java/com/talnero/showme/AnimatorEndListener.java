package com.talnero.showme;

/**
 * Start, end and repeat callbacks of a FloatAnimator.
 */
public interface AnimatorEndListener {

	public void onAnimationStart(AnimationEvent event);

	public void onAnimationEnd(AnimationEvent event);

	public void onAnimationRepeat(AnimationEvent event);
}
