package com.melvivia.utils;

import android.content.Context;

/**
 * Starts the SDKs that may only run after the user agreed to the privacy terms.
 */
public class SDKInitUtils {
    public static void init(Context context) {
        TTAdManagerHolder.init(context);
    }
}
