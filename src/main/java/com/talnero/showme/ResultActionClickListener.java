/*
 * Tracked click on the result screen's action button. If a result listener is set, it calls
 * onResult with whether the result view is in video mode.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.game.GameResultView;

public class ResultActionClickListener extends TrackedViewClickListener {

    final GameResultView resultView;

    public ResultActionClickListener(GameResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public void onTrackedViewClick(View v) {
        if (GameResultView.getResultListener(resultView) != null) {
            GameResultView.getResultListener(resultView).onResult(GameResultView.isVideoModeOf(resultView));
        }
    }
}
