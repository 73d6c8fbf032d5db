/*
 * Async step that detaches the flash view from the main content frame. MainSplashCallback runs it
 * with a longer delay than the fade-out.
 */
package com.talnero.showme;

import android.widget.FrameLayout;

import com.talnero.showme.main.FlashView;

class SplashRemoveTask extends AsyncCallback {

    final MainSplashCallback parent;

    SplashRemoveTask(MainSplashCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Exception e) {
        FrameLayout layout = (FrameLayout) parent.activity.findViewById(R.id.main_content);
        FlashView flash = (FlashView) parent.activity.findViewById(R.id.main_flash);
        layout.removeView(flash);
    }
}
