/*
 * Wraps a string, or a string resource, in a SpannableString that carries one foreground colour,
 * taken from a colour resource, over its whole length.
 */
package com.lormedex.feizao.ui.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Coloured texts.
 */
public class SpannableTextHelper {

    public static SpannableString getColorSpan(Context context, int textId, int colorId) {
        return getColorSpanFromText(context, context.getString(textId), colorId);
    }

    public static SpannableString getColorSpanFromText(Context context, String text, int colorId) {
        SpannableString span = new SpannableString(text);
        // Exclusive at both ends, so text inserted later at the start or end stays uncoloured.
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
