package com.talnero.showme;

import android.view.View;

import com.talnero.showme.game.GameResultView;

public class RetryClickListener extends TrackedViewClickListener {

    final GameResultView resultView;

    public RetryClickListener(GameResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public void onTrackedViewClick(View v) {
        // The retry button plays the same card again through the result listener's onReset.
        GameResultView.getResultListener(resultView).onRetry();
    }
}
