package com.melvivia.utils;

import android.content.Context;

import com.melvivia.activity.BuildConfig;

/**
 * The distribution channel, which is the build flavor.
 */
public class ChannelUtils {
    public static String getChannel(Context context) {
        return BuildConfig.FLAVOR;
    }
}
