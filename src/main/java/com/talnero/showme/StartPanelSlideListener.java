/*
 * Per-frame slide for the start screen. It moves the start panel to the animated x value and the
 * card view to that value plus the fixed offset, keeping the two a constant distance apart.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameView;

public class StartPanelSlideListener implements AnimatorUpdateListener {

    final GameView gameView;
    final int offset;

    public StartPanelSlideListener(final GameView gameView, int offset) {
        this.gameView = gameView;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(FloatAnimator animator) {
        Float value = (Float) animator.getAnimatedValue();
        ViewAnimUtils.setTranslationX(GameView.getStartPanel(gameView), value.floatValue());
        ViewAnimUtils.setTranslationX(GameView.getCardView(gameView), value.floatValue() + (float) offset);
    }
}
