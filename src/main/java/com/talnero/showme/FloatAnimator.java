/*
 * Wraps one ValueAnimator so callers use this package's listener types instead of Android's.
 * Update callbacks pass the wrapper itself. Start, end and repeat callbacks each pass a new
 * AnimationEvent around the Android animator. Setup calls go straight to the ValueAnimator, and so
 * does start.
 */
package com.talnero.showme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * A float animation over android.animation.ValueAnimator, reporting to AnimatorUpdateListener
 * and AnimatorEndListener.
 */
public class FloatAnimator {
    /**
     * The field is package-visible because FloatAnimatorSet adds these underlying animators to its
     * AnimatorSet.
     */
    final ValueAnimator animator;

    FloatAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    public static FloatAnimator ofFloat(float... values) {
        // The values are keyframes; ofFloat(0f, 1f) runs from 0 to 1.
        return new FloatAnimator(ValueAnimator.ofFloat(values));
    }

    /**
     * Only this setter returns the wrapper, so a duration can be chained after ofFloat.
     */
    public FloatAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setStartDelay(long delay) {
        animator.setStartDelay(delay);
    }

    public void addUpdateListener(final AnimatorUpdateListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The listener gets the wrapper, not the ValueAnimator, and reads the value with
                // getAnimatedValue.
                listener.onAnimationUpdate(FloatAnimator.this);
            }
        });
    }

    public void addListener(AnimatorEndListener listener) {
        animator.addListener(relay(listener));
    }

    /** Passes an android animator's start, end and repeat on to the listener. */
    static Animator.AnimatorListener relay(final AnimatorEndListener listener) {
        // The adapter leaves onAnimationCancel empty, so a cancel is not relayed; only the end
        // callback that follows it reaches the listener.
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Each callback wraps the animator in a new AnimationEvent.
                listener.onAnimationStart(new AnimationEvent(animation));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(new AnimationEvent(animation));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(new AnimationEvent(animation));
            }
        };
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    /** How far the animation has run, 0 to 1 (before the interpolator). */
    public float getAnimatedFraction() {
        return animator.getAnimatedFraction();
    }

    /** The current value (a Float). */
    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }
}
