package com.talnero.showme;

import com.talnero.showme.game.GameView;

public class GameViewXOffsetListener implements AnimatorUpdateListener {

    final GameView gameView;
    final int offset;

    public GameViewXOffsetListener(final GameView g, int x) {
        gameView = g;
        offset = x;
    }

    @Override
    public void onAnimationUpdate(FloatAnimator animator) {
        Float value = (Float) animator.getAnimatedValue();
        ViewAnimUtils.setTranslationX(GameView.getStartPanel(gameView), value.floatValue());
        // The card follows the start panel at a fixed X offset, so the two slide together.
        ViewAnimUtils.setTranslationX(GameView.getCardView(gameView), value.floatValue() + (float) offset);
    }
}
