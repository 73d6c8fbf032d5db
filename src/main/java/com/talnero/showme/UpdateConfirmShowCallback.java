/*
 * Once the screen blur is ready, sets it as the dialog's background and shows the dialog; this
 * needs UpdateManager's context to be a FragmentActivity.
 */
package com.talnero.showme;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

final class UpdateConfirmShowCallback implements BitmapCallback {
    final CommonDialog dialog;

    UpdateConfirmShowCallback(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        this.dialog.setBackgroundBitmap(bitmap);
        this.dialog.show(((FragmentActivity) UpdateManager.appContext).getSupportFragmentManager(), "update confirm dialog");
    }
}
