/*
 * A drawn on/off switch: a thumb image slides over a track image, and the track shows either its
 * "on" or its "off" picture. onMeasure scales the three drawables to the measured height and works
 * out the thumb's two end positions. onTouch records the finger's x in nowX, settles checked on
 * release or cancel and reports a change to the callback. onDraw reads nowX, touching, checked and
 * pendingState to pick the track and place the thumb. Touch and draw both read the scaled bitmaps,
 * so onMeasure must have run first.
 */
package com.talnero.showme.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talnero.showme.ResultCallback;
import com.talnero.showme.SoundPlayer;
import com.talnero.showme.R;

/** 开关键 **/
public class SlipButton extends View implements View.OnTouchListener {

	private boolean checked = false;// 开关状态

	/**
	 * True from a down inside the track until the matching up or cancel; while it is set, onDraw
	 * follows the finger instead of the checked end.
	 */
	private boolean touching = false;// 是否拖动

	/**
	 * In view pixels; nowX decides both which track picture is drawn and where the thumb sits.
	 */
	private double downX, nowX;// 当前坐标

	// 状态 背景 可拖动的 图片
	private Bitmap trackOnBitmap, trackOffBitmap, thumbBitmap;

	// 开关两个状态的矩形
	private Rect offRect, onRect;

	// 是否设置了事件监听
	private boolean hasListener = false;

	private ResultCallback listener;

	public SlipButton(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

	public SlipButton(Context context) {

		super(context);

	}

	/**
	 * The track's offset from the top, from this button's own last measure.
	 */
	private int topOffset = 0;

	/**
	 * One-shot flag set by setChecked(true); the next onDraw draws the on track with the thumb at
	 * the on end, then clears it.
	 */
	private boolean pendingState;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(getResources(), R.drawable.ic_start_streaming, options);
		int thumboriWidth = options.outWidth;
		int thumbOriHeight = options.outHeight;

		// The thumb fills the full measured height and keeps its aspect ratio; a 100x100 image at
		// a height of 50 becomes 50 wide.
		int thumbNewWidth = (int) (thumboriWidth / (double) thumbOriHeight * heightSize);

		BitmapFactory.decodeResource(getResources(), R.drawable.streaming_on, options);

		// The track keeps its height relative to the thumb's. Continuing the example, a 200x60
		// track gives scale 0.6 and ratio 0.3, so it is drawn 30 high and 100 wide with topOffset
		// 10.
		double scale = options.outHeight / (double) thumbOriHeight;
		double ratio = options.outHeight / (double) options.outWidth;

		int trackOnNewHeight = (int) (scale * heightSize);
		int trackOnNewWidth = (int) (trackOnNewHeight / ratio);

		topOffset = (heightSize - trackOnNewHeight) / 2;

		BitmapFactory.decodeResource(getResources(), R.drawable.ic_start_streaming, options);

		Bitmap trackOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.streaming_on);
		Bitmap trackOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.streaming_off);
		Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_start_streaming);

		// extractThumbnail scales and center-crops each bitmap to the computed size.
		this.trackOnBitmap = ThumbnailUtils.extractThumbnail(trackOnBitmap, trackOnNewWidth, trackOnNewHeight);
		this.trackOffBitmap = ThumbnailUtils.extractThumbnail(trackOffBitmap, trackOnNewWidth, trackOnNewHeight);
		this.thumbBitmap = ThumbnailUtils.extractThumbnail(thumbBitmap, thumbNewWidth, heightSize);

		// Only the left edges of these rects are read: 0 for off, and track width minus thumb
		// width for on (50 in the example).
		offRect = new Rect(0, 0, this.thumbBitmap.getWidth(), this.thumbBitmap.getHeight() - 20);
		onRect = new Rect(this.trackOffBitmap.getWidth() - this.thumbBitmap.getWidth(), 0, this.trackOffBitmap.getWidth(), this.thumbBitmap.getHeight() - 20);

		// 讲SmpleSlipBotton的OnTouch时间监听设置为自己
		setOnTouchListener(this);

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		Paint paint = new Paint();

		// 绘制背景
		double left;
		// The track picture follows the finger: left of the track's middle shows the off track,
		// otherwise the on track.
		if (nowX < trackOnBitmap.getWidth() / 2.0) {

			left = nowX - thumbBitmap.getWidth() / 2.0;

			canvas.drawBitmap(trackOffBitmap, 0, topOffset, paint);
		} else {

			left = trackOnBitmap.getWidth() - thumbBitmap.getWidth() / 2.0;

			canvas.drawBitmap(trackOnBitmap, 0, topOffset, paint);
		}

		double deltaX = 0.0;

		// While dragging, the thumb is centered on the finger and kept within the track; with a
		// track 100 wide and a thumb 50 wide, nowX 80 gives 55, which the final clamp cuts to 50.
		if (touching) {

			// 限制按钮在开关范围内
			if (nowX >= trackOnBitmap.getWidth()) {

				deltaX = trackOnBitmap.getWidth() - thumbBitmap.getWidth() / 2.0;
			} else if (nowX < 0) {
				deltaX = 0;
			} else {
				deltaX = nowX - thumbBitmap.getWidth() / 2.0;
			}

		} else {

			if (checked) {

				deltaX = onRect.left;

				// Drawn over the track chosen above, so a checked switch whose nowX lies left of
				// the middle still shows the on track.
				canvas.drawBitmap(trackOnBitmap, 0, topOffset, paint);

			} else {

				deltaX = offRect.left;

			}

		}

		if (pendingState) {

			canvas.drawBitmap(trackOnBitmap, 0, topOffset, paint);
			deltaX = onRect.left;

			pendingState = !pendingState;
		}

		// Keeps the thumb wholly on the track, between 0 and track width minus thumb width.
		if (deltaX < 0) {

			deltaX = 0.0;

		} else if (deltaX > trackOnBitmap.getWidth() - thumbBitmap.getWidth()) {

			deltaX = trackOnBitmap.getWidth() - thumbBitmap.getWidth();
		}

		// 滑动
		canvas.drawBitmap(thumbBitmap, (float) deltaX, 0, paint);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:

			nowX = event.getX();

			break;

		case MotionEvent.ACTION_DOWN:
			// A down to the right of or below the scaled track returns false, so the gesture is
			// not consumed here.
			if (event.getX() > trackOnBitmap.getWidth() || event.getY() > trackOnBitmap.getHeight()) {
				return false;
			}

			SoundPlayer.logEvent("click");

			touching = true;
			nowX = event.getX();
			downX = nowX;
			break;

		case MotionEvent.ACTION_CANCEL:

			touching = false;

			boolean lastStateOncancle = checked;

			// Cancel decides by the last recorded x, while up decides by the release point. Past
			// the track's middle counts as on, and nowX is parked at the on end.
			if (nowX >= (trackOnBitmap.getWidth() / 2.0)) {

				nowX = trackOnBitmap.getWidth() - thumbBitmap.getWidth() / 2.0;
				checked = true;

			} else {

				nowX = nowX - thumbBitmap.getWidth() / 2.0;
				checked = false;

			}

			// The callback fires only when a listener was set and the state actually flipped.
			if (hasListener) {
				// 判断状态是否改变，改变就调用监听器方法
				if (lastStateOncancle != checked) {

					listener.onResult(checked);
				}
			}
			break;

		case MotionEvent.ACTION_UP:

			touching = false;

			boolean lastState = checked;

			if (event.getX() >= (trackOnBitmap.getWidth() / 2.0)) {

				nowX = trackOnBitmap.getWidth() - thumbBitmap.getWidth() / 2.0;
				checked = true;

			} else {

				nowX = nowX - thumbBitmap.getWidth() / 2.0;
				checked = false;

			}

			if (hasListener) {
				// 判断状态是否改变，改变就调用监听器方法
				if (lastState != checked) {

					listener.onResult(checked);
				}

			}

			break;

		}

		// Every action, including ones with no case above, triggers a redraw and is consumed.
		invalidate();

		return true;
	}

	/** 为SmpleSlipBotton设置事件监听 **/
	public void setOnToggleListener(ResultCallback listener) {

		// hasListener becomes true whatever argument is passed.
		this.hasListener = true;

		this.listener = listener;

	}

	/** 设置开关状态 **/
	public void setChecked(boolean checked) {
		// Neither redraws nor notifies. The change shows on the next draw, the thumb back at the
		// start so the track drawn follows the new state.
		this.checked = checked;
		// Only a true value forces the on picture once; for false, nowX 0 already makes onDraw
		// pick the off track.
		this.pendingState = checked;
		this.nowX = 0;
	}

	/** 获取开关状态 **/
	public boolean isChecked() {

		return checked;

	}

	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
