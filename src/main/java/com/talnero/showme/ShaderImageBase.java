/*
 * Holds the shared state for drawing an image through a BitmapShader inside a border, while
 * subclasses choose the shape. The expected order is to load attributes, report the size with
 * onSizeChanged, set a drawable, then call draw. The shader is built lazily on the first draw
 * after setDrawable. updateMatrix scales the bitmap to cover the area inside the border, centres
 * it, and passes the crop offsets to the subclass through updateDrawRect. Only BitmapDrawable
 * images are drawn.
 */
package com.talnero.showme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public abstract class ShaderImageBase {

    protected int borderWidth = 0;
    protected int viewWidth;
    protected int viewHeight;
    protected Drawable drawable;

    protected int borderColor = 0xFF000000;
    /**
     * Ranges from 0 to 1 and becomes a 0–255 paint alpha in loadAttributes.
     */
    protected float borderAlpha = 1.0f;

    protected BitmapShader shader;
    protected final Matrix shaderMatrix = new Matrix();
    protected final Paint borderPaint = new Paint();
    protected final Paint imagePaint;

    /**
     * When true, onSizeChanged uses the shorter side for both width and height.
     */
    protected boolean square = false;

    public ShaderImageBase() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
    }

    public boolean isSquare() {
        return square;
    }

    public void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyleAttr, 0);
            borderColor = a.getColor(R.styleable.ShaderImageView_siBorderColor, borderColor);
            borderWidth = a.getDimensionPixelSize(R.styleable.ShaderImageView_siBorderWidth, borderWidth);
            borderAlpha = a.getFloat(R.styleable.ShaderImageView_siBorderAlpha, borderAlpha);
            square = a.getBoolean(R.styleable.ShaderImageView_siSquare, square);
            a.recycle();
        }

        borderPaint.setColor(borderColor);
        // Example: alpha 0.5 gives 127 after the int cast.
        borderPaint.setAlpha((int) (borderAlpha * 255));
        borderPaint.setStrokeWidth(borderWidth);
    }

    public abstract void drawContent(Canvas canvas, Paint imagePaint, Paint paint);

    /**
     * @return true-completed
     */
    public boolean draw(Canvas canvas) {
        // The shader stays null while there is no usable bitmap, so each draw tries again.
        if (shader == null) {
            createShader();
        }

        // 如果shader不存在，或者view的宽高未取得，不需要绘制
        if (shader == null || viewWidth <= 0 || viewHeight <= 0) {
            return false;
        }

        // borderPaint is passed as the plain paint, and subclasses stroke their border with it.
        drawContent(canvas, imagePaint, borderPaint);
        return true;
    }

    public void onSizeChanged(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        if (isSquare()) {
            // In square mode the area is forced square, using the shorter side.
            viewWidth = viewHeight = Math.min(w, h);
        }

        // Without a shader, only the size is stored; the next draw builds the matrix together with
        // the shader.
        if (shader != null) {
            updateMatrix();
        }
    }

    public abstract void updateDrawRect(int bitmapWidth, int bitmapHeight,
                                        float intrinsicWidth, float intrinsicHeight,
                                        float scale, float dx, float dy);

    public abstract void clearBorder();

    /**
     * 根据viewWidth/height，bitmapWidth/Height，borderWidth，计算scale和translate，并设置shaderMatrix；
     * 并调用updateDrawRect来设定RoundRect的区域。
     */
    public Bitmap updateMatrix() {
        final Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            float scale = 1.0f;
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                // This is the area inside the border on both sides. Example: a 100x80 view with
                // border 5 gives 90x70.
                float intrinsicWidth = Math.round(viewWidth - 2f * borderWidth);
                float intrinsicHeight = Math.round(viewHeight - 2f * borderWidth);

                // 比较宽度比例，即：
                // (bitmapWidth / intrinsicWidth >
                //  bitmapHeight / intrinsicHeight)
                // 以乘法表示上式：（与下面的代码块等价）
                float dx; // translate-x
                float dy; // translate-y
                // Example: a 200x100 bitmap into 90x70 gives 200*70 > 100*90, so scale = 70/100 =
                // 0.7 and dx = round((90/0.7 − 200)/2) = round(−35.7) = −36, which crops both
                // sides equally.
                if (bitmapWidth * intrinsicHeight > bitmapHeight * intrinsicWidth) {
                    scale = intrinsicHeight / bitmapHeight;
                    dx = Math.round((intrinsicWidth / scale - bitmapWidth) / 2.0f);
                    dy = 0;
                } else {
                    scale = intrinsicWidth / bitmapWidth;
                    dx = 0;
                    dy = Math.round((intrinsicHeight / scale - bitmapHeight) / 2.0f);
                }

                // With this order a bitmap point p lands at (p + d) * scale + borderWidth: the
                // offset applies in bitmap units, then the scale, then the border shift.
                shaderMatrix.setScale(scale, scale);
                shaderMatrix.preTranslate(dx, dy);
                shaderMatrix.postTranslate(borderWidth, borderWidth);

                updateDrawRect(bitmapWidth, bitmapHeight, intrinsicWidth, intrinsicHeight, scale, dx, dy);

                return bitmap;
            }
        }
        // With no bitmap or an empty one, subclasses reset their draw area, and null tells
        // createShader not to build a shader.
        clearBorder();
        return null;
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;

        // 更新shader，在draw时，再进行具体处理
        shader = null;
        // The paint also drops the old shader, so it no longer points at the previous bitmap.
        imagePaint.setShader(null);
    }

    protected void createShader() {
        // updateMatrix also sets the matrix and the draw rect, so the shader can be drawn as soon
        // as it is set.
        final Bitmap bitmap = updateMatrix();

        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setShader(shader);
    }

    protected Bitmap getBitmap() {
        // Any other drawable type yields null and is never drawn.
        return (drawable != null && drawable instanceof BitmapDrawable) ?
                ((BitmapDrawable) drawable).getBitmap() : null;
    }

}
