/*
 * onClick has an empty body, so clicks on the view this listener is set on trigger no action.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.main.AdView;

public class AdViewNoopClickListener implements View.OnClickListener {

    final AdView adView;

    public AdViewNoopClickListener(final AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {}
}
