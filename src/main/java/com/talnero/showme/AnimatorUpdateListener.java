package com.talnero.showme;

/** Called on every frame of a FloatAnimator. */
public interface AnimatorUpdateListener {
    void onAnimationUpdate(FloatAnimator animator);
}
