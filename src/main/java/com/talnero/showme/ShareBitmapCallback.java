/*
 * Grid-side share callback: when the bitmap is ready it becomes the share dialog's background, and
 * the dialog is shown under tag share. The grid's host context is cast to VideoActivity to reach
 * its fragment manager, so the grid must be hosted by one.
 */
package com.talnero.showme;

import android.graphics.Bitmap;

import com.talnero.showme.video.VideoActivity;
import com.talnero.showme.video.VideoGridView;

class ShareBitmapCallback implements BitmapCallback {
    
    final VideoGridRemoveCallback callback;
    final ShareDialogFragment shareDialog;

    ShareBitmapCallback(VideoGridRemoveCallback callback, ShareDialogFragment shareDialog) {
        this.callback = callback;
        this.shareDialog = shareDialog;
    }
    
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        shareDialog.setBackgroundBitmap(bitmap);
        shareDialog.show(((VideoActivity) VideoGridView.getHostContext(callback.gridView))
                .getSupportFragmentManager(), "share");
    }
    
}
