/*
 * Blurs a bitmap off the UI thread with a given radius, logs the time taken, and hands the result
 * to a callback when the task completes.
 */
package com.talnero.showme;

import android.graphics.Bitmap;

final class BlurTask extends AsyncCallback {
    final BitmapCallback callback;
    final int radius;
    final Bitmap source;
    private Bitmap result = null;

    BlurTask(Bitmap source, int radius, BitmapCallback callback) {
        this.source = source;
        this.radius = radius;
        this.callback = callback;
    }

    @Override
    public void runInBackground() {
        // A null source skips the blur, so result stays null and onComplete passes that null to
        // the callback.
        if (this.source != null) {
            long start = System.currentTimeMillis();
            this.result = new FastBlur().blur(this.source, this.radius);
            Logger.d("BlurUtils", "blurImage: usedTime=" + (System.currentTimeMillis() - start));
        }
    }

    @Override
    public void onComplete(Exception exception) {
        if (this.callback != null) {
            // The exception argument is not checked; the callback receives result as it stands,
            // null if no blur was produced.
            this.callback.onBitmapReady(this.result);
        }
    }
}
