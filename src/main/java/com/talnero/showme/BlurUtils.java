/*
 * Takes a half-size screenshot of an activity's window with the area above its visible frame cut
 * off, and blurs bitmaps asynchronously by queuing a BlurTask through TaskRunner. blurActivity
 * chains the two steps: it captures the screen, then blurs the capture with default settings, and
 * the callback receives the blurred bitmap. A failed capture yields null, which flows through
 * BlurTask to the callback as a null bitmap.
 */
package com.talnero.showme;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BlurUtils {
    static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(CPU_COUNT);

    public static void blurActivity(FragmentActivity fragmentActivity, BitmapCallback bitmapCallback) {
        blurBitmap(captureScreen(fragmentActivity), bitmapCallback);
    }

    public static void blurBitmap(Bitmap bitmap, BitmapCallback bitmapCallback) {
        // Fixed defaults: radius 50 and no start delay.
        blurBitmapAsync(bitmap, 50, 0, bitmapCallback);
    }

    public static void blurBitmapAsync(Bitmap bitmap, int radius, int delay, BitmapCallback bitmapCallback) {
        // The delay is handed to TaskRunner unchanged along with the task.
        TaskRunner.execute(new BlurTask(bitmap, radius, bitmapCallback), delay, 0L);
    }

    public static Bitmap captureScreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        decorView.buildDrawingCache();
        Bitmap drawingCache = decorView.getDrawingCache();
        // With no drawing cache the method returns null, and blurBitmap passes that null on, so
        // the callback gets null.
        if (drawingCache == null) {
            return null;
        }
        // Crop away the status bar area and scale the capture down by half
        Rect rect = new Rect(0, 0, 0, 0);
        decorView.getWindowVisibleDisplayFrame(rect);
        // The visible frame's top is where app content begins; a negative top is clamped to 0 so
        // the crop never starts above the bitmap.
        int top = rect.top < 0 ? 0 : rect.top;
        int width = decorView.getWidth();
        int height = decorView.getHeight() - top;
        // Example: a 1080x1920 decor view with top 72 crops a 1080x1848 region, and the 0.5 scale
        // matrix yields a 540x924 bitmap with filtering off.
        Bitmap scaled = Bitmap.createBitmap(drawingCache, 0, top, width, height, createScaleMatrix(), false);
        // The cache is turned off and freed only after the scaled bitmap has been made from it.
        decorView.setDrawingCacheEnabled(false);
        decorView.destroyDrawingCache();
        return scaled;
    }

    private static Matrix createScaleMatrix() {
        Matrix matrix = new Matrix();
        matrix.setScale(0.5f, 0.5f);
        return matrix;
    }
}
