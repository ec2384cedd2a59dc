package com.melvivia.utils;

import com.melvivia.activity.AirApplication;

/**
 * Resources read through the application context.
 */
public class ResourcesUtils {

    /** The resource's value as text; a colour resource reads as "#aarrggbb". */
    public static String getString(int id) {
        return AirApplication.getContext().getResources().getString(id);
    }
}
