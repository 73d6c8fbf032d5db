package com.talnero.showme;

import android.view.View;

import com.talnero.showme.game.GameResultView;

public class ExitClickListener extends TrackedViewClickListener {

    final GameResultView resultView;

    public ExitClickListener(GameResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public void onTrackedViewClick(View v) {
        // The exit button leaves the game through the result listener's onExit (finish).
        GameResultView.getResultListener(resultView).onExit();
    }
}
