package com.talnero.showme;

import android.view.View;

import com.talnero.showme.game.GameResultView;

public class RetryClickListener extends TrackedViewClickListener {

    final GameResultView resultView;

    public RetryClickListener(GameResultView v) {
        resultView = v;
    }

    @Override
    public void onViewClick(View v) {
        // The retry button restarts the game through the result listener's onStart.
        GameResultView.getResultListener(resultView).onStart();
    }
}
