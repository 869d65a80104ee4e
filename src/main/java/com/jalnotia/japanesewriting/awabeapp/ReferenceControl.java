/*
 * Static wrappers around one private preference file, jalnotia_app. The overall count and the
 * rated flag use fixed keys. Per-app counts use the package name itself as the key in the same
 * file. A missing key reads as 0 or false, and writes go through apply, which returns without
 * waiting for the disk.
 */
package com.jalnotia.japanesewriting.awabeapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the promotion screens remember: how often the promoted-app screen showed, how often each
 * app was promoted, and whether this app was rated.
 */
public class ReferenceControl {
    private static final String KEY_NUM_ADS_APP = "num_ads_app";
    private static final String KEY_RATED_APP = "rated_app";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("jalnotia_app", Context.MODE_PRIVATE);
    }

    public static int getNumAdsApp(Context context) {
        return getIntValue(context, KEY_NUM_ADS_APP);
    }

    public static void setNumAdsApp(Context context, int num) {
        setIntValue(context, KEY_NUM_ADS_APP, num);
    }

    public static boolean isRatedApp(Context context) {
        return getPrefs(context).getBoolean(KEY_RATED_APP, false);
    }

    public static void setRatedApp(Context context, boolean rated) {
        getPrefs(context).edit().putBoolean(KEY_RATED_APP, rated).apply();
    }

    /**
     * Serves both the fixed overall key and any package-name key; a key never written reads as 0.
     */
    public static int getIntValue(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static void setIntValue(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }
}
