/*
 * CommonDialog subclass bound to the player activity; its button callbacks do nothing, so ok and
 * cancel only dismiss the dialog.
 */
package com.talnero.showme;

import com.talnero.showme.video.VideoPlayerActivity;

public class SaveDialogCallbacks extends CommonDialog {
    
    final VideoPlayerActivity activity;
    
    public SaveDialogCallbacks(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
    }

    @Override
    public void onNegativeClick() {
    }

}
