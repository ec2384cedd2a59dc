/*
 * Converts sp and dp to pixels using the system display metrics.
 */
package com.melvivia.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Size conversions with the screen's display metrics.
 */
public class DevicesUtil {

    public static int sp2px(float sp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 sp at a scale of 2.75 gives
        // 27.5 + 0.5, which truncates to 28. dpToPx keeps the fraction.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
