package com.talnero.showme;

import android.view.View;

import com.talnero.showme.main.AdView;

/**
 * Click handler with no action.
 */
public class AdViewNoopClickListener implements View.OnClickListener {

    final AdView adView;

    public AdViewNoopClickListener(final AdView a) {
        adView = a;
    }

    @Override
    public void onClick(View v) {}
}
