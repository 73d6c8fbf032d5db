/*
 * Async step that pushes one loading percentage to the main screen's flash view. If the flash view
 * is gone, the value is dropped.
 */
package com.talnero.showme;

import com.talnero.showme.main.FlashView;

class ProgressUpdateTask extends AsyncCallback {

    final MainProgressListener parent;
    final float progress;

    ProgressUpdateTask(MainProgressListener m, float p) {
        parent = m;
        progress = p;
    }

    @Override
    public void onComplete(Exception e) {
        FlashView flash = (FlashView) parent.activity.findViewById(R.id.main_flash);

        if (flash != null) {
            flash.setProgress(progress);
        }
    }
}
