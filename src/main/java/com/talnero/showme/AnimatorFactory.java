package com.talnero.showme;

import android.animation.ObjectAnimator;

/** Builds FloatAnimators that animate a property of a target object, e.g. a view's "alpha". */
public class AnimatorFactory {
    public static FloatAnimator ofFloat(Object target, String property, float[] values) {
        return new FloatAnimator(ObjectAnimator.ofFloat(target, property, values));
    }
}
