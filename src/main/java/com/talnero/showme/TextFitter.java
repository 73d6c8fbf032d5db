package com.talnero.showme;

import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shrinks a TextView's text size until its text fits the view's width in the given number of lines.
 * The largest size a view was first fitted with is kept, so a short word after a long one grows
 * back to it.
 */
public class TextFitter {
	private final Map<TextView, Float> maxSizes = new WeakHashMap<TextView, Float>();

	/**
	 * @param minSize smallest size in px
	 * @param maxSize largest (starting) size in px
	 * @param maxLines lines the text may take
	 */
	public void fitText(TextView view, float minSize, float maxSize, int maxLines) {
		Float firstMax = maxSizes.get(view);
		if (firstMax == null) {
			maxSizes.put(view, maxSize);
		} else {
			maxSize = firstMax;
		}
		CharSequence text = view.getText();
		int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
		if (text == null || text.length() == 0 || width <= 0) {
			// Not laid out yet: nothing to measure against, keep the largest size.
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize);
			return;
		}
		Paint paint = new TextPaint(view.getPaint());
		float size = maxSize;
		while (size > minSize) {
			paint.setTextSize(size);
			if (paint.measureText(text.toString()) <= (float) width * Math.max(1, maxLines)) {
				break;
			}
			size -= 1.0F;
		}
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minSize));
	}
}
