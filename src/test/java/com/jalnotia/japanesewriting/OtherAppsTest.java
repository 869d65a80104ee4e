/*
 * Robolectric tests for the cross-promotion flow. They cover downloading the promoted-app list,
 * getting an empty list from a missing or broken local file, and choosing what to start when
 * MainActivity finishes: the promoted-app screen, the rating screen, or nothing. They also check
 * the counters and store links of the promotion and rating screens. DefJalnotiaApp.appList is
 * static state shared by every test, and null means the list is not loaded yet, so tests reset it
 * and then wait for it to become non-null. ReferenceControl holds the stored per-app counts, the
 * total ads count and the rated flag that decide which screen finishing starts.
 */
package com.jalnotia.japanesewriting;

import static com.jalnotia.japanesewriting.StartTest.click;
import static com.jalnotia.japanesewriting.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.jalnotia.japanesewriting.awabeapp.AdmodJalnotiaAppActivity;
import com.jalnotia.japanesewriting.awabeapp.AppEntry;
import com.jalnotia.japanesewriting.awabeapp.DefJalnotiaApp;
import com.jalnotia.japanesewriting.awabeapp.RatingJalnotiaAppActivity;
import com.jalnotia.japanesewriting.awabeapp.ReferenceControl;
import com.jalnotia.japanesewriting.awabeapp.UtilStorage;
import com.jalnotia.japanesewriting.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
    /**
     * The package, name and description the promoted screen shows in txt_title and txt_body, and
     * the key its count is stored under.
     */
    private static final AppEntry APP = new AppEntry("com.example.kanji", "Kanji", "Write kanji.");
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearList() {
        // The list is static and outlives a test. Resetting it makes each waitFor wait for this
        // test's own load.
        DefJalnotiaApp.appList = null;
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setOffline() {
        // No active network info makes the app treat itself as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Finishing MainActivity is what starts the follow-up screen. The method returns null when
     * nothing was started.
     */
    private static Intent startedOnFinish() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.finish();
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startDownloadsTheAppListThroughTheStandIn() throws Exception {
        // The server is started on the configured URL's own port, so the app's request reaches it
        // without changing the URL.
        String url = context.getString(R.string.url_database_jalnotia_app);
        Process server = WriteTest.startServer(Uri.parse(url).getPort());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> DefJalnotiaApp.appList != null);
        } finally {
            // The python process is destroyed even when the wait fails.
            server.destroy();
        }
        // The served list has three entries, and the first has the kanji-writing package and name.
        assertEquals(3, DefJalnotiaApp.appList.size());
        assertEquals("com.example.kanjiwriting", DefJalnotiaApp.appList.get(0).getStrpackage());
        assertEquals("Kanji Writing", DefJalnotiaApp.appList.get(0).getName());
    }

    @Test
    public void missingOrBrokenFileGivesAnEmptyList() throws Exception {
        setOffline();
        // The test deletes the file the list is read from while offline, so there is neither a
        // download nor a local copy.
        File dir = UtilStorage.getStorageDirByMinFreeSpace(context, "com.jalnotia", 2097152L, true);
        File file = new File(dir, context.getString(R.string.sdcard_jalnotia_db_new));
        file.delete();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> DefJalnotiaApp.appList != null);
        assertTrue(DefJalnotiaApp.appList.isEmpty());

        DefJalnotiaApp.appList = null;
        // Bytes that are not a database must also give an empty list rather than leave it null.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a database".getBytes());
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> DefJalnotiaApp.appList != null);
        assertTrue(DefJalnotiaApp.appList.isEmpty());
    }

    @Test
    public void leavingShowsAPromotedAppOrAsksForARating() {
        // With fresh counters and the list set, finishing opens the promotion for APP.
        DefJalnotiaApp.appList = new ArrayList<>(Arrays.asList(APP));
        Intent promoted = startedOnFinish();
        assertEquals(AdmodJalnotiaAppActivity.class.getName(), promoted.getComponent().getClassName());
        assertEquals("com.example.kanji", ((AppEntry) promoted.getSerializableExtra("EXTRA_APP_ENTRY")).getStrpackage());

        // Once APP has been promoted once, finishing asks for a rating instead.
        ReferenceControl.setIntValue(context, APP.getStrpackage(), 1);
        assertEquals(RatingJalnotiaAppActivity.class.getName(), startedOnFinish().getComponent().getClassName());

        ReferenceControl.setIntValue(context, APP.getStrpackage(), 0);
        // With APP's count back at 0 but three ads shown in total, the rating is still asked for.
        ReferenceControl.setNumAdsApp(context, 3);
        assertEquals(RatingJalnotiaAppActivity.class.getName(), startedOnFinish().getComponent().getClassName());

        // Once the app is rated, the promotion comes back.
        ReferenceControl.setRatedApp(context, true);
        assertEquals(AdmodJalnotiaAppActivity.class.getName(), startedOnFinish().getComponent().getClassName());

        setOffline();
        // Offline, finishing starts nothing.
        assertNull(startedOnFinish());
    }

    @Test
    public void promotedAppShowsCountsAndInstalls() {
        Intent intent = new Intent(context, AdmodJalnotiaAppActivity.class).putExtra("EXTRA_APP_ENTRY", APP);
        AdmodJalnotiaAppActivity activity = Robolectric.buildActivity(AdmodJalnotiaAppActivity.class, intent).setup().get();
        assertEquals("Kanji", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Write kanji.", ((TextView) activity.findViewById(R.id.txt_body)).getText().toString());
        // Opening the screen raises both APP's count and the total ads count by one.
        assertEquals(1, ReferenceControl.getIntValue(context, APP.getStrpackage()));
        assertEquals(1, ReferenceControl.getNumAdsApp(context));
        click(activity.findViewById(R.id.btn_ok));
        // OK opens the store page for the promoted package through a market URI, then closes the
        // screen.
        assertEquals("market://details?id=com.example.kanji", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingOpensTheStorePageAndIsRemembered() {
        RatingJalnotiaAppActivity later = Robolectric.buildActivity(RatingJalnotiaAppActivity.class).setup().get();
        // Cancel closes the screen without setting the rated flag.
        click(later.findViewById(R.id.btn_cancel));
        assertTrue(later.isFinishing());
        assertFalse(ReferenceControl.isRatedApp(context));

        RatingJalnotiaAppActivity rating = Robolectric.buildActivity(RatingJalnotiaAppActivity.class).setup().get();
        click(rating.findViewById(R.id.btn_ok));
        assertEquals("market://details?id=com.jalnotia.japanesewriting", shadowOf(rating).getNextStartedActivity().getDataString());
        // OK sets the flag and opens this app's own store page.
        assertTrue(ReferenceControl.isRatedApp(context));
    }
}
