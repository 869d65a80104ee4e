/*
 * Robolectric tests for ads. They check where native ad rows land in MainActivity's level list,
 * that no ads are asked for while offline, and that the interstitial is shown only after it has
 * loaded. Rows are read through StartTest.rows, and a row counts as an ad when its text ends in "
 * Ad". InterstitialAd.shownCount is a static counter, so each test compares it before and after
 * instead of against a fixed value.
 */
package com.jalnotia.japanesewriting;

import static com.jalnotia.japanesewriting.StartTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.jalnotia.japanesewriting.ui.about.AboutUsActivity;
import com.jalnotia.japanesewriting.ui.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void idle() {
        // Runs the tasks still queued on the main looper, so that none spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Positions of the ad rows in the main list. */
    private static List<Integer> adRows(MainActivity main) {
        List<String> rows = StartTest.rows(main);
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).endsWith(" Ad")) positions.add(i);
        }
        // Every row that is not an ad must be one of the 26 levels, so ads are added between
        // levels rather than replacing any.
        assertEquals(26 + positions.size(), rows.size());
        return positions;
    }

    /** 26 levels and 3 ads: from a start of 1 to 4, every 26 / 3 + 1 = 9 rows. */
    private static void assertSpacedAds(MainActivity main) {
        List<Integer> ads = adRows(main);
        assertEquals(3, ads.size());
        assertTrue(ads.get(0) >= 1 && ads.get(0) <= 4);
        // For example, a first ad at row 2 puts the others at rows 11 and 20.
        assertEquals(ads.get(0) + 9, (int) ads.get(1));
        assertEquals(ads.get(0) + 18, (int) ads.get(2));
        // The ad row's title begins with "Sponsored".
        assertTrue(StartTest.rows(main).get(ads.get(0)).startsWith("Sponsored"));
    }

    @Test
    public void nativeAdsLandAtSpacedRowsAndAreAskedAgainOnSwitch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSpacedAds(main);
        // Switching to katakana reloads the list, and the same spacing must hold after the reload.
        click(main.findViewById(R.id.btn_change_text));
        assertSpacedAds(main);
        assertEquals("アイウエオ ", StartTest.levelRows(main).get(0));
    }

    @Test
    public void offlineNoAdIsAsked() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network info, the app sees itself as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, adRows(main).size());
    }

    @Test
    public void interstitialShowsOnlyOnceLoaded() {
        int shown = InterstitialAd.shownCount;
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The first call comes before the ad has loaded, so the counter must not move.
        activity.showAdModFullScreen();
        assertEquals(shown, InterstitialAd.shownCount);
        // One second of looper time is enough for the ad to load, so the second call shows it
        // exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.showAdModFullScreen();
        assertEquals(shown + 1, InterstitialAd.shownCount);
    }
}
