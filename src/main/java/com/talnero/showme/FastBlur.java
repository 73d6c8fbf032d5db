package com.talnero.showme;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with three passes of a box blur per direction (close to a Gaussian blur of the
 * given radius), using running sums so the cost does not grow with the radius. The source is left
 * unchanged; the result is a new bitmap of the same size.
 */
public class FastBlur {

    public Bitmap blur(Bitmap source, int radius) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (result == null || radius < 1) {
            return result;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        // Three box passes of radius r/3 add up to about a Gaussian of radius r.
        int r = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, r, true);
            boxBlur(temp, pixels, w, h, r, false);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** One box pass along rows (horizontal) or columns; edge pixels are repeated past the border. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[base + clamp(i, len) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8)
                        | (blue / window);
                int add = in[base + clamp(i + r + 1, len) * step];
                int remove = in[base + clamp(i - r, len) * step];
                a += (add >>> 24) - (remove >>> 24);
                red += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                blue += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
