package com.talnero.showme;

/** An AnimatorEndListener that does nothing; subclasses override the callbacks they need. */
public class AnimatorListener implements AnimatorEndListener {
    @Override
    public void onAnimationStart(AnimationEvent event) {
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {
    }

    @Override
    public void onAnimationRepeat(AnimationEvent event) {
    }
}
