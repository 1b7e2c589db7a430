/*
 * Stateless static helpers that custom views call while measuring and drawing. Each result depends
 * only on the arguments and the display metrics, so call order does not matter.
 */
package com.welririo.alpha.pro.utils;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * Measuring helpers for the custom views.
 */
public class ViewUtils {

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. Example:
        // 10 dip at density 2.75 is 27.5, plus 0.5 is 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The format for a value with precision digits after the point, e.g. "%.1f" for 1.
     */
    public static String getPrecisionFormat(int precision) {
        return "%." + precision + "f";
    }

    /**
     * The size from a measure spec: exact sizes are kept, others give defaultSize, at most the
     * size allowed.
     */
    public static int measure(int measureSpec, int defaultSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        // Example: AT_MOST 200 with a default of 300 gives 200, while UNSPECIFIED gives 300.
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(defaultSize, size);
        }
        return defaultSize;
    }

    /**
     * Height of the paint's text from ascent to descent.
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative above the baseline, so descent minus ascent is the positive full
        // height.
        return fontMetrics.descent - fontMetrics.ascent;
    }
}
