/*
 * Animation listener for leaving the start panel. At start it shows the card view and calls
 * SoundPlayer.log with "go". At end it makes the start panel invisible.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.game.GameView;

public class GameViewFadeListener implements AnimatorEndListener {

    final GameView gameView;

    public GameViewFadeListener(final GameView gameView) {
        this.gameView = gameView;
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {
        GameView.getStartPanel(gameView).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(AnimationEvent event) {}

    @Override
    public void onAnimationStart(AnimationEvent event) {
        GameView.getCardView(gameView).setVisibility(View.VISIBLE);
        SoundPlayer.log("go");
    }
}
