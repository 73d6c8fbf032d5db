package com.talnero.showme;

import android.animation.Animator;

/** What AnimatorEndListener is told about: the animator that started, ended or repeated. */
public class AnimationEvent {
    private final Animator animator;

    AnimationEvent(Animator animator) {
        this.animator = animator;
    }

    public Animator getAnimator() {
        return animator;
    }
}
