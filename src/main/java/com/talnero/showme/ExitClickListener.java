package com.talnero.showme;

import android.view.View;

import com.talnero.showme.game.GameResultView;

public class ExitClickListener extends TrackedViewClickListener {

    final GameResultView resultView;

    public ExitClickListener(GameResultView v) {
        resultView = v;
    }

    @Override
    public void onViewClick(View v) {
        // The exit button goes back through the result listener's onReset.
        GameResultView.getResultListener(resultView).onReset();
    }
}
