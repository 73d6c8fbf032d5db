/*
 * Animation listener around the result animation. At start it binds the card view to the result's
 * word and image, then shows the result panel and the card.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.game.GameView;

public class GameResultFadeListener implements AnimatorEndListener {

    final GameView gameView;
    final CardResult item;

    public GameResultFadeListener(final GameView gameView, final CardResult item) {
        this.gameView = gameView;
        this.item = item;
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {
        GameView.getResultPanel(gameView).setVisibility(View.INVISIBLE);
        // At end it hides the result panel. Setting translationY to zero returns the card to its
        // layout position for the next round.
        ViewAnimUtils.setTranslationY(GameView.getCardView(gameView), 0.0f);
    }

    @Override
    public void onAnimationRepeat(AnimationEvent event) {}

    @Override
    public void onAnimationStart(AnimationEvent event) {
        GameView.getCardView(gameView).bindCard(item.wordName, item.wordImg);
        GameView.getResultPanel(gameView).setVisibility(View.VISIBLE);
        GameView.getCardView(gameView).setVisibility(View.VISIBLE);
    }
}
