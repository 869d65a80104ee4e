/*
 * Robolectric tests for WriteActivity, with handwriting recognised by stubs/server.py. The server
 * starts once per class on a free port, and startServer stores that port in a static field so that
 * pointAtServer can point HandWriteView.SERVER_URL at it before each test. draw replays the ink
 * arrays as touch events scaled to the drawing view, and waitFor polls until the server's answer
 * shows in the result buttons. The tests cover practice moving through a level and marking it
 * finished, not counting a repeated answer twice, two-kana entries in order, test-mode grading and
 * score, and clearing ink.
 */
package com.jalnotia.japanesewriting;

import static com.jalnotia.japanesewriting.StartTest.click;
import static com.jalnotia.japanesewriting.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.jalnotia.japanesewriting.ui.custom.HandWriteView;
import com.jalnotia.japanesewriting.ui.home.MainActivity;
import com.jalnotia.japanesewriting.ui.utils.SharedPrefsUtils;
import com.jalnotia.japanesewriting.ui.write.WriteActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;

/** Writing practice and test, recognised by the stand-in server (stubs/server.py). */
@RunWith(RobolectricTestRunner.class)
public class WriteTest {
    /** Ink in a 300 x 300 box, drawn to fill the writing area: strokes of (x, y) points. */
    static final int[][][] YA = {{{50, 140}, {150, 100}, {250, 110}, {230, 170}, {190, 180}}, {{110, 60}, {130, 80}},
            {{90, 80}, {130, 150}, {170, 270}}};
    /**
     * These use the same 300 x 300 coordinates as YA. KO serves as a wrong answer for ゆ in the
     * test-mode test, and KI supplies the き of きゃ and きゅ.
     */
    static final int[][][] YU = {{{70, 60}, {60, 150}, {70, 220}, {90, 180}, {150, 110}, {230, 120}, {240, 190},
            {180, 230}, {120, 220}}, {{160, 40}, {170, 150}, {150, 270}}};
    static final int[][][] YO = {{{140, 120}, {220, 120}}, {{130, 40}, {130, 140}, {130, 210}, {120, 250}, {80, 260},
            {60, 235}, {90, 210}, {150, 215}, {230, 260}}};
    static final int[][][] KI = {{{80, 80}, {150, 75}, {220, 70}}, {{70, 140}, {150, 130}, {230, 120}},
            {{130, 30}, {150, 100}, {170, 160}, {190, 200}, {100, 190}}, {{100, 230}, {150, 260}, {210, 260}}};
    static final int[][][] KO = {{{100, 100}, {150, 95}, {200, 90}, {185, 115}}, {{80, 200}, {110, 225}, {160, 230}, {220, 225}}};

    private static Process server;
    private static int port;

    /** Starts stubs/server.py on the port (0: a free one) and returns the port it listens on. */
    static Process startServer(int wanted) throws IOException {
        Process process = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(wanted))
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // The script prints its listening port as its first line, and readLine blocks until that
        // line arrives.
        port = Integer.parseInt(new BufferedReader(new InputStreamReader(process.getInputStream())).readLine().trim());
        return process;
    }

    @BeforeClass
    public static void start() throws IOException {
        server = startServer(0);
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    @Before
    public void pointAtServer() {
        // SERVER_URL is static, so it is set again before each test in case another test class
        // changed it.
        HandWriteView.SERVER_URL = "http://127.0.0.1:" + port;
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WriteActivity open(int levelId, int mode) {
        return Robolectric.buildActivity(WriteActivity.class,
                WriteActivity.newIntent(RuntimeEnvironment.getApplication(), levelId, mode)).setup().get();
    }

    static void draw(WriteActivity activity, int[][][] strokes) {
        // The drawing surface is the first child of drawing_layout.
        View paint = ((ViewGroup) activity.findViewById(R.id.drawing_layout)).getChildAt(0);
        // Scaling maps the 300 x 300 box onto the view. For example, a 600 pixel wide view gives
        // 2.0, so x = 150 becomes 300.
        float scaleX = paint.getWidth() / 300f;
        float scaleY = paint.getHeight() / 300f;
        for (int[][] stroke : strokes) {
            // There are stroke.length + 1 events: DOWN at the first point, MOVE for each later
            // point, and UP repeated at the last point because Math.min clamps the index. KO's
            // first stroke of four points gives DOWN, three MOVEs and UP at (185, 115).
            for (int i = 0; i <= stroke.length; i++) {
                int[] point = stroke[Math.min(i, stroke.length - 1)];
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i < stroke.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
                paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point[0] * scaleX, point[1] * scaleY, 0));
            }
        }
    }

    private static String text(WriteActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The kana the WriteView shows, to be copied. */
    private static String shownKana(WriteActivity activity) {
        // showText keeps exactly one WriteView in the container, so child 0 is the current card.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.write_container)).getChildAt(0).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void writingEachKanaMovesOnThenMarksTheLevelFinished() throws Exception {
        // The counter is static, so the test compares against its value at the start.
        int shown = InterstitialAd.shownCount;
        WriteActivity write = open(7, HandWriteView.MODE_WRITING);
        assertEquals("や", shownKana(write));
        assertEquals("ya", text(write, R.id.txt_romaji));
        click(write.findViewById(R.id.action_volume));
        assertEquals("や", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        draw(write, YA);
        // Result button a shows the recognised first character, and the screen then moves on by
        // itself.
        waitFor(() -> text(write, R.id.btn_result_a).equals("や"));
        waitFor(() -> shownKana(write).equals("ゆ"));
        draw(write, YU);
        waitFor(() -> shownKana(write).equals("よ"));
        draw(write, YO);
        waitFor(write::isFinishing);
        // Finishing practice shows exactly one interstitial.
        assertEquals(shown + 1, InterstitialAd.shownCount);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the practised level gets the ✓ mark.
        assertTrue(StartTest.levelRows(main).contains("やゆよ ✓"));
        assertTrue(StartTest.levelRows(main).contains("あいうえお "));
    }

    /** Lets pending answers arrive with the clock held, then runs the next three seconds. */
    private static void settle() throws InterruptedException {
        // The real sleep lets server replies arrive while the looper clock is held. The idle
        // delivers those replies, and then three seconds of looper time let any delayed advance
        // run.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void aKanaWrittenAgainBeforeTheNextShowsIsNotCountedTwice() throws Exception {
        open(15, HandWriteView.MODE_WRITING); // きゃ leaves や as the expected second kana
        WriteActivity write = open(7, HandWriteView.MODE_WRITING);
        draw(write, YA);
        waitFor(() -> text(write, R.id.btn_result_a).equals("や"));
        // A second や after it was recognised must not advance twice, so after settling the screen
        // shows ゆ, not よ.
        draw(write, YA);
        settle();
        assertEquals("ゆ", shownKana(write));
    }

    @Test
    public void twoKanaAreWrittenInOrderAndAWrongKanaIsNotAccepted() throws Exception {
        WriteActivity write = open(15, HandWriteView.MODE_WRITING);
        assertEquals("きゃ", shownKana(write));
        // Requests are answered in order: had や been taken for the first kana, き could not be.
        draw(write, YA);
        click(write.findViewById(R.id.btn_clear));
        draw(write, KI);
        waitFor(() -> text(write, R.id.btn_result_a).equals("き"));
        // Button b stays empty until the second kana is written.
        assertEquals("", text(write, R.id.btn_result_b));
        draw(write, YA);
        waitFor(() -> text(write, R.id.btn_result_b).equals("や"));
        // Writing on before きゅ shows finishes きゃ once, not twice.
        draw(write, KI);
        settle();
        // Only one advance happened, so きゅ is shown and not the entry after it.
        assertEquals("きゅ", shownKana(write));
    }

    @Test
    public void testModeGradesEachAnswerAndShowsTheScore() throws Exception {
        WriteActivity write = open(7, HandWriteView.MODE_TEST);
        assertEquals("ya", text(write, R.id.txt_question));
        draw(write, YA);
        waitFor(() -> text(write, R.id.btn_result_a).equals("や"));
        click(write.findViewById(R.id.btn_check));
        // A correct check moves the question on to the next romaji.
        assertEquals("Correct", text(write, R.id.txt_state));
        assertEquals("yu", text(write, R.id.txt_question));
        draw(write, KO);
        waitFor(() -> text(write, R.id.btn_result_a).equals("こ"));
        click(write.findViewById(R.id.btn_check));
        // A wrong check names the kana that was expected.
        assertEquals("Wrong: ゆ", text(write, R.id.txt_state));
        draw(write, YO);
        waitFor(() -> text(write, R.id.btn_result_a).equals("よ"));
        click(write.findViewById(R.id.btn_check));
        // Two correct answers out of three.
        assertEquals("Score: 2/3", text(write, R.id.txt_state));
        // History stores level ids as strings.
        assertTrue(SharedPrefsUtils.getHistoryIds(write).contains("7"));
    }

    @Test
    public void clearDiscardsTheInkDrawnBeforeIt() throws Exception {
        WriteActivity write = open(7, HandWriteView.MODE_WRITING);
        // This diagonal is cleared before YA is drawn. If it were kept, the combined ink would not
        // be read as や.
        draw(write, new int[][][]{{{20, 20}, {280, 280}}});
        click(write.findViewById(R.id.btn_clear));
        draw(write, YA);
        waitFor(() -> text(write, R.id.btn_result_a).equals("や"));
    }
}
