package com.talnero.showme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;

/**
 * A set of FloatAnimators played together (over android.animation.AnimatorSet).
 */
public class FloatAnimatorSet {
    private final AnimatorSet set = new AnimatorSet();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** True while the set's end listeners run. */
    private boolean ending;
    private final Runnable restart = new Runnable() {
        @Override
        public void run() {
            set.start();
        }
    };

    public void playTogether(FloatAnimator first, FloatAnimator second) {
        set.playTogether(first.animator, second.animator);
    }

    public void setStartDelay(long startDelay) {
        set.setStartDelay(startDelay);
    }

    public void addListener(final AnimatorEndListener listener) {
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(new AnimationEvent(animation));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ending = true;
                try {
                    listener.onAnimationEnd(new AnimationEvent(animation));
                } finally {
                    ending = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(new AnimationEvent(animation));
            }
        });
    }

    public boolean isRunning() {
        return set.isRunning();
    }

    /**
     * Starts the set. Started again from its own end listener (a loop), it starts one frame
     * (16 ms) later, so each round is a separate main-looper task instead of one that never
     * ends: a looper that runs animations on a simulated clock (Robolectric) returns between
     * rounds.
     */
    public void start() {
        if (ending) {
            handler.postDelayed(restart, 16);
        } else {
            set.start();
        }
    }
}
