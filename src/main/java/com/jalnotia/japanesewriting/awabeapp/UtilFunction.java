/*
 * Static helpers that start other apps through intents: email, a share chooser, the translator and
 * store pages. Every store link goes through openMarket, which tries a market: URI first and falls
 * back to the Play web address with the same query. Small checks for network state, installed
 * packages and screen orientation sit alongside.
 */
package com.jalnotia.japanesewriting.awabeapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;

import com.jalnotia.japanesewriting.ui.utils.NetworkUtils;

public class UtilFunction {
    private static final String TRANSLATE_PACKAGE = "com.google.android.apps.translate";
    private static final String DEVELOPER_NAME = "Jalnotia";

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the choice to email apps, and the address goes
     * in EXTRA_EMAIL as a one-element array; startActivity throws ActivityNotFoundException if no
     * app handles it.
     */
    public static void sendFeedback(Context context, String subject, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }

    /**
     * Opens the translator app, or its store page when it is not installed.
     */
    public static void startComboTranslate(Context context) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, which sends the user to its store page instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(TRANSLATE_PACKAGE);
        if (intent == null) {
            gotoAppMarket(context, TRANSLATE_PACKAGE);
        } else {
            context.startActivity(intent);
        }
    }

    public static void share(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the app picker on every share, titled with the subject.
        context.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * The app's store page, in the web browser when there is no store app.
     */
    public static void gotoAppMarket(Context context, String packageName) {
        // For example, packageName com.example.app gives the query details?id=com.example.app.
        openMarket(context, "details?id=" + packageName);
    }

    public static void startOtherJalnotiaAppActivity(Context context) {
        openMarket(context, "developer?id=" + DEVELOPER_NAME);
    }

    /**
     * The query is appended unchanged to both URIs, so both point at the same store page.
     */
    private static void openMarket(Context context, String query) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no app handles market: links; if nothing handles https either,
            // this call throws.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + query)));
        }
    }

    public static boolean isOnline(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isAppInstall(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and that
            // exception is turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isLandScape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
