/*
 * Builds a SpannableString from a string resource with one foreground color span over the whole
 * text, its color resolved through ContextCompat.
 */
package com.lormedex.feizao.util.text;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 带颜色的文字。
 */
public class SpanUtils {

    public static SpannableString createColoredText(Context context, int textRes, int colorRes) {
        SpannableString text = new SpannableString(context.getString(textRes));
        // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the span stays
        // uncolored.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
