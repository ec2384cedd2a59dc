package com.melvivia.utils;

import com.melvivia.activity.AirApplication;
import com.melvivia.model.AdInfo;

import java.util.List;

/**
 * The app-wide flags and the saved ad settings, read through the application context.
 */
public class ParUtils {
    private static final String AGREE_KEY = "AGREE";
    private static final String DEFAULT_KEY = "DEFAULT_PLANS_SAVED";
    private static final String AD_KEY = "Ad_save_key";

    /**
     * The "AGREE" value StartUpActivity saves when the user accepts the consent dialog.
     */
    public static boolean isAgree() {
        return SharedPrefUtils.getBoolean(AirApplication.getContext(), AGREE_KEY, false);
    }

    /**
     * True until saveDefault has run, so the default plans are seeded on the first start only.
     */
    public static boolean isDefault() {
        return !SharedPrefUtils.getBoolean(AirApplication.getContext(), DEFAULT_KEY, false);
    }

    public static void saveDefault() {
        SharedPrefUtils.saveBoolean(AirApplication.getContext(), DEFAULT_KEY, true);
    }

    /**
     * The ad entry for zone from the list AirApplication saved, or null when there is none.
     */
    public static AdInfo getAdData(String zone) {
        Object saved = SharedPrefUtils.getObject(AirApplication.getContext(), AD_KEY);
        if (!(saved instanceof List)) {
            return null;
        }
        for (Object item : (List<?>) saved) {
            if (item instanceof AdInfo && zone.equals(((AdInfo) item).getZone())) {
                return (AdInfo) item;
            }
        }
        return null;
    }
}
