/*
 * Robolectric tests for LeanTextActivity. They cover its pager of kana cards, the progress bar
 * that follows the pager, speaking a kana aloud, and the choice panel that appears on the last
 * card and opens WriteActivity in either mode. open builds the screen for a level id. card finds
 * the pager child showing a given kana, and romaji reads that card's romaji text.
 */
package com.jalnotia.japanesewriting;

import static com.jalnotia.japanesewriting.StartTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnotia.japanesewriting.ui.custom.HandWriteView;
import com.jalnotia.japanesewriting.ui.home.MainActivity;
import com.jalnotia.japanesewriting.ui.learn.LeanTextActivity;
import com.jalnotia.japanesewriting.ui.write.WriteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the screen through its own newIntent, so the level extra is the one the activity
     * reads.
     */
    private static LeanTextActivity open(int levelId) {
        return Robolectric.buildActivity(LeanTextActivity.class, LeanTextActivity.newIntent(
                RuntimeEnvironment.getApplication(), levelId)).setup().get();
    }

    /** The card of the pager that shows this kana. */
    private static View card(LeanTextActivity activity, String kana) {
        ViewGroup pager = activity.findViewById(R.id.textCard);
        // Idling first lets the pager create its page views before they are scanned. Only pages
        // near the current item exist as children, so the kana looked up must be near the current
        // card.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            // contentEquals compares the CharSequence directly, so spans in the text do not
            // matter.
            if (kana.contentEquals(((TextView) card.findViewById(R.id.text)).getText())) return card;
        }
        throw new AssertionError("no card shows " + kana);
    }

    private static String romaji(View card) {
        return ((TextView) card.findViewById(R.id.txt_romaji)).getText().toString();
    }

    @Test
    public void mainListRowOpensTheLevelCards() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rows measures and lays out the list, so that the child at index 0 exists.
        StartTest.rows(main);
        RecyclerView rv = main.findViewById(R.id.rv);
        // Row 0 is always a level, because the first ad lands at row 1 or later; it is the first
        // hiragana level.
        click(rv.getChildAt(0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        LeanTextActivity learn = Robolectric.buildActivity(LeanTextActivity.class, intent).setup().get();
        // あいうえお gives five cards, and the first card shows あ.
        assertEquals(5, ((ViewPager) learn.findViewById(R.id.textCard)).getAdapter().getCount());
        assertEquals("a", romaji(card(learn, "あ")));
        // Progress is the current item plus one, so it starts at 1 on the first card.
        assertEquals(1, ((ProgressBar) learn.findViewById(R.id.progress)).getProgress());
        assertEquals(View.GONE, learn.findViewById(R.id.view_choose).getVisibility());
    }

    @Test
    public void swipeMovesProgressAndShowsThePanelAtTheLastCard() {
        // Level 12 has five cards and ぢ as its second.
        LeanTextActivity learn = open(12);
        ViewPager pager = learn.findViewById(R.id.textCard);
        ProgressBar progress = learn.findViewById(R.id.progress);
        pager.setCurrentItem(1);
        assertEquals("ji", romaji(card(learn, "ぢ")));
        // Item 1 gives progress 2. The panel stays hidden until the last item, where item 4 gives
        // progress 5.
        assertEquals(2, progress.getProgress());
        assertEquals(View.GONE, learn.findViewById(R.id.view_choose).getVisibility());
        pager.setCurrentItem(4);
        assertEquals(5, progress.getProgress());
        assertEquals(View.VISIBLE, learn.findViewById(R.id.view_choose).getVisibility());
    }

    @Test
    public void volumeSpeaksTheKana() {
        LeanTextActivity learn = open(1);
        click(card(learn, "か").findViewById(R.id.volume));
        // The volume button speaks the card's kana text.
        assertEquals("か", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void panelItemsOpenWritingPracticeAndTest() {
        // Level 7 has three cards, so item 2 is the last one and shows the panel.
        LeanTextActivity learn = open(7);
        ((ViewPager) learn.findViewById(R.id.textCard)).setCurrentItem(2);
        click(learn.findViewById(R.id.item_writing));
        Intent writing = shadowOf(learn).getNextStartedActivity();
        assertEquals(WriteActivity.class.getName(), writing.getComponent().getClassName());
        assertEquals(HandWriteView.MODE_WRITING, writing.getIntExtra(WriteActivity.EXTRA_MODE, 0));
        // The level id is passed on unchanged to the writing screen.
        assertEquals(7, writing.getIntExtra(WriteActivity.EXTRA_LEVEL_ID, 0));
        click(learn.findViewById(R.id.item_test));
        // The test item starts the same screen, with only the mode extra different.
        assertEquals(HandWriteView.MODE_TEST, shadowOf(learn).getNextStartedActivity().getIntExtra(WriteActivity.EXTRA_MODE, 0));
    }

    @Test
    public void clearSlidesThePanelOut() {
        LeanTextActivity learn = open(7);
        ((ViewPager) learn.findViewById(R.id.textCard)).setCurrentItem(2);
        assertEquals(View.VISIBLE, learn.findViewById(R.id.view_choose).getVisibility());
        click(learn.findViewById(R.id.btn_clear_menu_choose));
        // The panel slides out with an animation, and one second of looper time lets it end before
        // its visibility turns GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, learn.findViewById(R.id.view_choose).getVisibility());
    }

    @Test
    public void backClosesTheScreen() {
        LeanTextActivity learn = open(0);
        // On this screen the menu button finishes the activity instead of opening a menu.
        click(learn.findViewById(R.id.btnMenu));
        assertTrue(learn.isFinishing());
    }
}
