/*
 * Per-frame update that scales the result view's medal equally on both axes to the animator's
 * current float. For example, a value of 0.5 draws the medal at half size.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameResultView;

public class ResultScoreListener implements AnimatorUpdateListener {

    final GameResultView resultView;

    public ResultScoreListener(final GameResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public void onAnimationUpdate(final FloatAnimator animator) {
        Float value = (Float) animator.getAnimatedValue();
        ViewAnimUtils.setScaleX(GameResultView.getMedalView(resultView), value.floatValue());
        ViewAnimUtils.setScaleY(GameResultView.getMedalView(resultView), value.floatValue());
    }
}
