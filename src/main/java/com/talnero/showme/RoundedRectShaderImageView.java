/*
 * Draws an image as a rounded rectangle inside a border, using the shader setup from
 * ShaderImageBase. The border is stroked on a rectangle inset by the border width. The image is
 * drawn in bitmap coordinates through the shader matrix, so its corner radius is divided by the
 * scale to match on screen.
 */
package com.talnero.showme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RoundedRectShaderImageView extends ShaderImageBase {

    private final RectF innerRect = new RectF();
    private final RectF drawRect = new RectF();

    private int cornerRadius = 0;

    private int scaledRadius;

    @Override
    public void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        super.loadAttributes(context, attrs, defStyleAttr);

        // The stroke is centred on innerRect, which is inset by borderWidth, so a stroke of twice
        // that width reaches out exactly to the view edge.
        borderPaint.setStrokeWidth(2 * borderWidth);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyleAttr, 0);
            cornerRadius = a.getDimensionPixelSize(R.styleable.ShaderImageView_siRadius, cornerRadius);
            a.recycle();
        }
    }

    @Override
    public void drawContent(Canvas canvas, Paint imagePaint, Paint paint) {
        // The border goes first, so the image is drawn over its inner half.
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, paint);

        canvas.save();
        canvas.concat(shaderMatrix);
        canvas.drawRoundRect(drawRect, scaledRadius, scaledRadius, imagePaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        innerRect.set(borderWidth, borderWidth, viewWidth - borderWidth, viewHeight - borderWidth);
    }

    @Override
    public void updateDrawRect(int bitmapWidth, int bitmapHeight,
                               float intrinsicWidth, float intrinsicHeight,
                               float scale, float dx, float dy) {
        // This widens the bitmap bounds by the centring offsets. With a negative dx on a cropped
        // side, the rect shrinks to the part that ends up visible inside the border.
        drawRect.set(-dx, -dy, bitmapWidth + dx, bitmapHeight + dy);
        // Example: radius 20 px at scale 2 gives 10 in bitmap units, which the matrix scales back
        // to 20 on screen.
        scaledRadius = Math.round(cornerRadius / scale);
    }

    @Override
    public void clearBorder() {
        drawRect.set(0, 0, 0, 0);
        // Zeroing the rect means the image part of drawContent draws nothing.
        scaledRadius = 0;
    }

}
