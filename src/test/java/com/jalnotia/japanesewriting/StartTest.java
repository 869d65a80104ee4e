/*
 * Robolectric tests for the splash screen and the main screen, which cover the level list, the
 * hiragana/katakana switch and each side-menu item. The class also holds helpers that the other
 * test classes import: waitFor for background work, click, and rows and levelRows for reading the
 * list. These helpers run the main looper themselves, so callers see the effects of clicks and
 * posts as soon as the call returns.
 */
package com.jalnotia.japanesewriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.japanesewriting.ui.about.AboutUsActivity;
import com.jalnotia.japanesewriting.ui.base.BaseActivity;
import com.jalnotia.japanesewriting.ui.home.MainActivity;
import com.jalnotia.japanesewriting.ui.splash.SplashActivity;
import com.jalnotia.japanesewriting.ui.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 200 rounds sleeps 50 ms of real time, so background threads can progress,
        // and then runs 50 ms of looper time, so delayed posts fire. That is about ten seconds of
        // each.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // If the condition never holds, the final assert fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** The titles of the rows the main list shows. */
    static List<String> rows(MainActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        shadowOf(Looper.getMainLooper()).idle();
        // A RecyclerView creates rows only on layout. A 480 by 8000 pixel layout is tall enough
        // that the tests find the 26 levels plus any ads as children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Each row reads as its title, a space and its mark, such as "やゆよ ✓" for a finished
            // level or "あいうえお " with an empty mark.
            rows.add(((TextView) row.findViewById(R.id.txt_title)).getText() + " " + ((TextView) row.findViewById(R.id.txt_mark)).getText());
        }
        return rows;
    }

    @Test
    public void splashOpensMainActivityAfterTwoSeconds() throws Exception {
        // Real time is measured because waitFor sleeps real time between looper steps.
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The main screen must not start before two seconds have passed.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> rows = rows(main);
        System.out.println("Main screen lists:\n" + String.join("\n", rows));
        assertEquals("あいうえお ", rows.get(0));
    }

    /** Clicks the view and lets ButterKnife's debouncing reset. */
    static void click(View view) {
        view.performClick();
        // Idling after each click lets the debouncing listener reset, so the next click is not
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> levelRows(MainActivity activity) {
        List<String> rows = rows(activity);
        // Ad rows end in "Ad", so what remains are the level rows in order.
        rows.removeIf(row -> row.endsWith("Ad"));
        return rows;
    }

    @Test
    public void splashLeftBeforeTwoSecondsOpensNothing() throws Exception {
        // The splash screen is destroyed at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        // The test waits past the two-second mark before running the looper, so any pending start
        // would have fired.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void mainListShowsTheHiraganaLevelsAtFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> rows = levelRows(main);
        // The hiragana list has 26 levels, from あいうえお to ぴゃぴゅぴょ.
        assertEquals(26, rows.size());
        assertEquals("あいうえお ", rows.get(0));
        assertEquals("ぴゃぴゅぴょ ", rows.get(25));
    }

    @Test
    public void kanaSwitchChangesModeIconToastAndList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView icon = main.findViewById(R.id.img_change_text);
        click(main.findViewById(R.id.btn_change_text));
        // The mode is saved in preferences, and the icon, toast and list all follow it.
        assertEquals(BaseActivity.MODE_KATAGANA, SharedPrefsUtils.getIDDataCurrent(main));
        assertEquals(R.drawable.ic_kata_a, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Katakana", ShadowToast.getTextOfLatestToast());
        assertEquals("アイウエオ ", levelRows(main).get(0));
        // A second click toggles back to hiragana.
        click(main.findViewById(R.id.btn_change_text));
        assertEquals(BaseActivity.MODE_HIRAGANA, SharedPrefsUtils.getIDDataCurrent(main));
        assertEquals(R.drawable.ic_hira_a, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Hiragana", ShadowToast.getTextOfLatestToast());
        assertEquals("あいうえお ", levelRows(main).get(0));
    }

    @Test
    public void sideMenuOpensClosesAndStartsEachItem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View menu = main.findViewById(R.id.layout_menu);
        click(main.findViewById(R.id.btnMenu));
        assertEquals(View.VISIBLE, menu.getVisibility());
        click(main.findViewById(R.id.btnClose));
        assertEquals(View.GONE, menu.getVisibility());

        Intent about = menuItem(main, R.id.menu_about);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        Intent feedback = menuItem(main, R.id.menu_feedback);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // Feedback sends mail to the address in the string resources.
        assertEquals(main.getString(R.string.email_deverloper), feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("market://details?id=com.google.android.apps.translate", menuItem(main, R.id.menu_translate).getDataString());
        // The started intent carries the share intent in EXTRA_INTENT, as a chooser does.
        Intent share = menuItem(main, R.id.menu_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.app_des), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("market://details?id=com.jalnotia.japanesewriting", menuItem(main, R.id.menu_ratting).getDataString());
        assertEquals("market://developer?id=Jalnotia", menuItem(main, R.id.menu_other_app).getDataString());
    }

    /** Opens the menu, taps the item, checks the menu closed and returns what the item started. */
    private static Intent menuItem(MainActivity main, int id) {
        // Each item closes the menu, so the menu is opened again before every tap.
        click(main.findViewById(R.id.btnMenu));
        click(main.findViewById(id));
        assertEquals(View.GONE, main.findViewById(R.id.layout_menu).getVisibility());
        return shadowOf(main).getNextStartedActivity();
    }
}
