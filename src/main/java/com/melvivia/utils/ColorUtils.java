package com.melvivia.utils;

import android.graphics.Color;

/**
 * Text colours of the plans, stored as "#rrggbb" text.
 */
public class ColorUtils {

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
