/*
 * Once a bitmap is ready, it becomes the CommonDialog's background and the dialog is shown under
 * tag save on the player activity's fragment manager. The bitmap is set first so bindArguments can
 * apply it when the view is built.
 */
package com.talnero.showme;

import android.graphics.Bitmap;

import com.talnero.showme.video.VideoPlayerActivity;

public class SaveBitmapCallback implements BitmapCallback {
    
    final VideoPlayerActivity activity;
    final CommonDialog dialog;
    
    public SaveBitmapCallback(VideoPlayerActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        dialog.setBackgroundBitmap(bitmap);
        dialog.show(activity.getSupportFragmentManager(), "save");
    }
    
}
