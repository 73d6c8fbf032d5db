/*
 * Draws nine star bitmaps over a FrameLayout inflated from cloud_view_layout. The stars are built
 * once from starLayout, which gives each star a position as fractions of the screen size and a
 * scale, and draw() paints them after the children so they appear on top. Each star is drawn under
 * a canvas scale, and on pads its size is multiplied by 1.5.
 */
package com.talnero.showme.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.talnero.showme.CloudSprite;
import com.talnero.showme.CommonUtils;
import com.talnero.showme.DeviceType;
import com.talnero.showme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GameCloudView
 * @Description: Cloud view for game
 */
public class GameCloudView extends FrameLayout {

    /**
     * Each row is x and y as fractions of the screen width and height, followed by the scale
     * stored in CloudSprite.speed.
     */
    private static final float[][] starLayout = {
            { 0.08f, 0.15f, 0.8f }, // position(x,y), scale
            { 0.21f, 0.33f, 0.8f }, { 0.13f, 0.48f, 0.5f },
            { 0.06f, 0.72f, 1f }, { 0.56f, 0.10f, 0.8f },
            { 0.85f, 0.14f, 0.8f }, { 0.71f, 0.34f, 0.5f },
            { 0.77f, 0.59f, 0.5f }, { 0.76f, 0.83f, 1f }, };
    private List stars = new ArrayList();
    private boolean isPad = false;

    private int screenWidth;
    private int screenHeight;

    public GameCloudView(Context context) {
        super(context);

        // FrameLayout skips its own drawing by default; clearing that lets the draw() override
        // below run.
        setWillNotDraw(false);
        View.inflate(context, R.layout.cloud_view_layout, this);

        initStars();

        // Pad detection only enlarges the stars in drawStar.
        DeviceType deviceType = CommonUtils.getDeviceType(context);
        if (deviceType.equals(DeviceType.DEVICE_PAD)) {
            isPad = true;
        }
    }

    public GameCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        View.inflate(context, R.layout.cloud_view_layout, this);

        initStars();
        DeviceType deviceType = CommonUtils.getDeviceType(context);
        if (deviceType.equals(DeviceType.DEVICE_PAD)) {
            isPad = true;
        }
    }

    public GameCloudView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.cloud_view_layout, this);
        setWillNotDraw(false);
        initStars();
        DeviceType deviceType = CommonUtils.getDeviceType(context);
        if (deviceType.equals(DeviceType.DEVICE_PAD)) {
            isPad = true;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first, so the stars land on top of the inflated layout.
        super.draw(canvas);

        Bitmap starBmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.star))
                .getBitmap();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        for (Object object : stars) {
            drawStar((CloudSprite) object, canvas, paint, starBmp);
        }
    }

    private void initStars() {
        screenWidth = CommonUtils.getScreenWidth(getContext());
        screenHeight = CommonUtils.getScreenHeight(getContext());

        // Positions are fixed once from the screen size at construction, e.g. x = 0.08 × 1080 = 86
        // px on a 1080 px wide screen.
        for (int i = 0; i < starLayout.length; i++) {
            CloudSprite star = new CloudSprite(this, null);
            float[] xys = starLayout[i];
            star.speed = xys[2];
            star.column = (int) (xys[0] * screenWidth);
            star.row = (int) (xys[1] * screenHeight);
            stars.add(star);
            Log.d("draw star", "xLocation = " + star.column + "--yLocation = "
                    + star.row);
        }
    }

    private void drawStar(CloudSprite star, Canvas canvas, Paint paint,
            Bitmap bitmap) {

        // divide by the scale so the star lands at its position after canvas.scale
        int xLocation = (int) (star.column / star.speed);
        // Dividing by the scale undoes canvas.scale: 86 / 0.8 = 107, which the 0.8 scale maps back
        // to about 86 px, while the bitmap itself shrinks to 80%.
        int yLocation = (int) (star.row / star.speed);

        int starWidth = bitmap.getWidth();
        int starHeight = bitmap.getHeight();

        if (isPad) {
            // On pads the star's size grows by half before the rectangles are built.
            starWidth *= 1.5;
            starHeight *= 1.5;
        }

        Rect src = new Rect(0, 0, starWidth, starHeight);
        Rect dst = new Rect();
        dst.set(xLocation, yLocation, xLocation + starWidth, yLocation + starHeight);

        // save and restore keep each star's scale from affecting the next star or later drawing.
        canvas.save();
        canvas.scale(star.speed, star.speed);
        canvas.drawBitmap(bitmap, src, dst, paint);
        canvas.restore();
    }

}
