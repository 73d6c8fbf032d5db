package com.talnero.showme.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talnero.showme.RoundedRectShaderImageView;

/**
 * An ImageView drawn with rounded corners and an optional border by RoundedRectShaderImageView
 * (attributes of ShaderImageView); falls back to the plain ImageView drawing when the shader has
 * nothing to draw.
 */
public class RoundedImageView extends ImageView {
	private final RoundedRectShaderImageView shader = new RoundedRectShaderImageView();

	public RoundedImageView(Context context) {
		this(context, null, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		shader.loadAttributes(context, attrs, defStyle);
		shader.setDrawable(getDrawable());
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The field is still null while the super constructor sets an XML src.
		if (shader != null) {
			shader.setDrawable(drawable);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		shader.onSizeChanged(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!shader.draw(canvas)) {
			super.onDraw(canvas);
		}
	}
}
