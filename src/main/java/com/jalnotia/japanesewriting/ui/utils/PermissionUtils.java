/*
 * Thin wrappers over the AndroidX permission helpers: one checks a single permission, and the
 * other asks for one or more permissions at once.
 */
package com.jalnotia.japanesewriting.ui.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean isPermissionGranted(Activity activity, String permission) {
        // True only for PERMISSION_GRANTED, so a permission that was denied or never asked for
        // gives false.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer comes back to the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermission(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
