package com.talnero.showme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Button labels with an inline icon.
 */
public class IconTextUtils {

    /**
     * Returns text with the first occurrence of marker drawn as the drawable (sized to its
     * intrinsic size); text is returned unchanged when it has no marker.
     */
    public static CharSequence buildIconText(Context context, String text, String marker, int drawableRes) {
        int start = text.indexOf(marker);
        if (start < 0) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, start + marker.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
