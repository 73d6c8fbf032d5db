/*
 * Player-side share callback: it applies the ready bitmap as the share dialog's background, then
 * shows the dialog under tag share on the player activity's fragment manager.
 */
package com.talnero.showme;

import android.graphics.Bitmap;

class ShareDialogBitmapCallback implements BitmapCallback {
    
    final ShareFullScreenClickListener listener;
    final ShareDialogFragment shareDialog;
    
    ShareDialogBitmapCallback(ShareFullScreenClickListener listener, ShareDialogFragment shareDialog) {
        this.listener = listener;
        this.shareDialog = shareDialog;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        shareDialog.setBackgroundBitmap(bitmap);
        shareDialog.show(listener.activity.getSupportFragmentManager(), "share");
    }
    
}
