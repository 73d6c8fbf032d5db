/*
 * Receives a bitmap produced by asynchronous work; BlurTask passes null when it had no source to
 * blur.
 */
package com.talnero.showme;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapReady(Bitmap bitmap);
}
