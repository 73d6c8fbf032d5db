/*
 * Draws a pill-shaped progress bar. An outer rounded rectangle is drawn in the stroke colour, and
 * inside it an inset rounded track is filled from the left with a gradient, in proportion to
 * progress over max. The fill is composed in an offscreen bitmap, where SRC_IN keeps it within the
 * track's shape. Sizes, radii, the bitmap and the gradient are cached, and are rebuilt after a
 * size change or, for the gradient, a colour change.
 */
package com.talnero.showme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalProgressBar extends View {

    private Paint paint;

    private RectF bgRect;

    private RectF drawRect;

    private RectF clipRect;

    private RectF progressRect;

    private Shader gradient;

    /**
     * Progress runs from 0 to maxValue. setProgress does no clamping, so values outside that range
     * are drawn as given.
     */
    private int maxValue = 1000;

    private int progressValue = 0;

    private int lastWidth = 0;

    private int lastHeight = 0;

    private int outerRadius = 0;

    private int innerRadius = 0;

    private int strokeColor = 0xFFFFFFFF;

    private int gradientStartColor = 0xFFFCDB26;

    private int gradientEndColor = 0xFFFCDB26;

    private int trackColor = 0xFF60451E;

    private Bitmap buffer = null;

    public HorizontalProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        bgRect = new RectF();
        drawRect = new RectF();
        clipRect = new RectF();
        progressRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry is recomputed whenever the cached size is zero or differs from the view's size.
        // Example: a 300 x 40 view gives an outer radius of 20, an inner radius of 18, an inset of
        // 2, a drawRect of (2, 2, 298, 38) and a 296 x 36 buffer.
        if (lastWidth == 0 || lastHeight == 0 || lastWidth != getWidth() || lastHeight != getHeight()) {
            lastWidth = getWidth();
            lastHeight = getHeight();
            outerRadius = (int) (0.5f * lastHeight);
            innerRadius = (int) (0.45f * lastHeight);

            bgRect.set(0, 0, lastWidth, lastHeight);
            float inset = outerRadius - innerRadius;
            drawRect.set(inset, inset, lastWidth - inset, lastHeight - inset);

            clipRect.set(0, 0, drawRect.width(), drawRect.height());
            // The buffer and the gradient follow the new size.
            buffer = null;
            gradient = null;
        }
        if (clipRect.width() == 0 || clipRect.height() == 0) {
            return;
        }

        if (buffer == null) {
            buffer = Bitmap.createBitmap((int) clipRect.width(), (int) clipRect.height(), Bitmap.Config.ARGB_8888);
        }

        if (gradient == null) {
            // The gradient runs vertically over the top third of the track and is clamped to the
            // end colour below that. The two default colours are equal, so the default fill is
            // solid.
            gradient = new LinearGradient(0, 0, 0, clipRect.height() / 3f, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        }

        if (buffer == null || gradient == null) {
            return;
        }

        // The fill width scales progress to the track: 250 of 1000 on a 296 px track gives 74 px.
        float width = progressValue * 1.0f * clipRect.width() / maxValue;
        progressRect.set(0, 0, width, clipRect.height());

        paint.setColor(trackColor);
        Canvas bufferCanvas = new Canvas(buffer);
        bufferCanvas.drawRoundRect(clipRect, innerRadius, innerRadius, paint);
        // SRC_IN keeps gradient pixels only where the track already has alpha, so the fill takes
        // on the track's rounded outline.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setShader(gradient);
        bufferCanvas.drawRoundRect(progressRect, innerRadius, innerRadius, paint);
        paint.setXfermode(null);
        paint.setShader(null);
        bufferCanvas.save();

        paint.setColor(strokeColor);
        canvas.drawRoundRect(bgRect, outerRadius, outerRadius, paint);
        // The buffer has drawRect's size, truncated to whole pixels, so it lands about 1:1 inside
        // the stroke background and leaves a visible rim.
        canvas.drawBitmap(buffer, null, drawRect, paint);
    }

    public void setProgress(int value) {
        progressValue = value;
        postInvalidate();
    }

    public int getProgress() {
        return progressValue;
    }

    public void setMax(int value) {
        // Unlike setProgress, this setter and the colour setters do not invalidate the view, so
        // the new value appears at the next draw.
        maxValue = value;
    }

    public int getMax() {
        return maxValue;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setProgressColor(int start, int end) {
        gradientStartColor = start;
        gradientEndColor = end;
        // Rebuilt with the new colours at the next draw.
        gradient = null;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden to set only the track colour; the view's own background is left unchanged.
        trackColor = color;
    }
}
