/*
 * Static helpers that each pass one value straight to the matching View property setter, with no
 * checks or conversion.
 */
package com.talnero.showme;

import android.view.View;

/** View property setters used by the animation listeners. */
public class ViewAnimUtils {
    /**
     * As with View.setAlpha, 0 is fully transparent and 1 is opaque.
     */
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setTranslationX(View view, float x) {
        view.setTranslationX(x);
    }

    public static void setTranslationY(View view, float y) {
        view.setTranslationY(y);
    }

    public static void setScaleX(View view, float scale) {
        view.setScaleX(scale);
    }

    public static void setScaleY(View view, float scale) {
        view.setScaleY(scale);
    }
}
