/*
 * Runs one level's kana through HandWriteView, either as writing practice or as a test. setUpView
 * reads the level id and mode from the intent, loads that level's JapanText list, wires the
 * advance trigger and calls showText(0). After that, practice advances when the view's hand-write
 * listener fires, and the test advances when the check button grades the answer through
 * stateChangeHandler. Both paths call showText with position + 1, and score counts correct checks.
 * Once the index runs past the list, onCompleted stores the level in history and then either shows
 * the score (test) or shows a full-screen ad and closes (practice).
 */
package com.jalnotia.japanesewriting.ui.write;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnotia.japanesewriting.R;
import com.jalnotia.japanesewriting.ui.base.BaseActivity;
import com.jalnotia.japanesewriting.ui.custom.HandWriteView;
import com.jalnotia.japanesewriting.ui.custom.StateChangeHandler;
import com.jalnotia.japanesewriting.ui.model.JapanText;
import com.jalnotia.japanesewriting.ui.utils.Audio;
import com.jalnotia.japanesewriting.ui.utils.SharedPrefsUtils;
import com.jalnotia.japanesewriting.ui.write.viewhodel.WriteView;

import java.util.List;

/**
 * Writing practice (HandWriteView.MODE_WRITING): each kana of the level is shown and written in
 * turn. Test (MODE_TEST): only its romaji is shown, the writing is checked and the score shows at
 * the end. A level whose practice or test is completed is stored as finished.
 */
public class WriteActivity extends BaseActivity {
    /**
     * newIntent writes these extra keys and setUpView reads them, so both sides must use the same
     * keys; LearnTest also reads them from the started intent.
     */
    public static final String EXTRA_LEVEL_ID = "EXTRA_LEVEL_ID";
    public static final String EXTRA_MODE = "EXTRA_MODE";

    private HandWriteView handWriteView;
    private FrameLayout writeContainer;
    private TextView txtQuestion;
    private TextView txtState;
    private View btnCheck;

    private int levelId;
    private int mode;
    private List<JapanText> japanTexts;
    /**
     * Index in japanTexts of the kana now shown. Only showText sets it, and only after the bounds
     * check, so it always names a real entry.
     */
    private int position;
    /**
     * Counts test answers graded correct and is shown over the list size at the end. For example,
     * 2 right out of やゆよ gives "Score: 2/3".
     */
    private int score;
    private Audio audio;

    /**
     * Grades the current kana and moves on. The "Wrong" text reads japanTexts.get(position) before
     * showText(position + 1) changes position, so it names the kana that was just missed rather
     * than the next one.
     */
    private final StateChangeHandler stateChangeHandler = new StateChangeHandler() {
        @Override
        public void onStateChanged(boolean correct) {
            if (correct) score++;
            txtState.setText(correct ? "Correct" : "Wrong: " + japanTexts.get(position).getText());
            showText(position + 1);
        }
    };

    public static Intent newIntent(Context context, int levelId, int mode) {
        return new Intent(context, WriteActivity.class).putExtra(EXTRA_LEVEL_ID, levelId).putExtra(EXTRA_MODE, mode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_write;
    }

    @Override
    protected void setUpView() {
        handWriteView = findViewById(R.id.hand_write);
        writeContainer = findViewById(R.id.write_container);
        txtQuestion = findViewById(R.id.txt_question);
        txtState = findViewById(R.id.txt_state);
        btnCheck = findViewById(R.id.btn_check);
        audio = new Audio(this);
        // A missing level id falls back to 0, and a missing mode falls back to writing practice.
        levelId = getIntent().getIntExtra(EXTRA_LEVEL_ID, 0);
        mode = getIntent().getIntExtra(EXTRA_MODE, HandWriteView.MODE_WRITING);
        japanTexts = getData().get(levelId).getJapanTexts();
        handWriteView.setModeWriting(mode);
        // Test mode shows the romaji question and the check button, and each press grades the
        // view's current result. Practice leaves advancing to the view's own listener.
        if (mode == HandWriteView.MODE_TEST) {
            txtQuestion.setVisibility(View.VISIBLE);
            btnCheck.setVisibility(View.VISIBLE);
            btnCheck.setOnClickListener(v -> stateChangeHandler.onStateChanged(handWriteView.checkResultTests()));
        } else {
            handWriteView.setOnHandWriteListener(() -> showText(position + 1));
        }
        // Starts at the first kana. An empty list goes straight to onCompleted.
        showText(0);
    }

    private void showText(int index) {
        // Every completion in either mode goes through this bounds check, one step past the last
        // index.
        if (index >= japanTexts.size()) {
            onCompleted();
            return;
        }
        position = index;
        JapanText japanText = japanTexts.get(index);
        // The optional writing form wins over the display text. Its chars become the expected
        // result, so a two-kana entry such as きゃ expects two characters in order.
        String textWriting = japanText.getTextWriting() != null ? japanText.getTextWriting() : japanText.getText();
        handWriteView.setTextResult(textWriting.toCharArray());
        if (mode == HandWriteView.MODE_TEST) {
            txtQuestion.setText(japanText.getDisplayRomaji());
        } else {
            // Each practice kana gets a fresh WriteView, and the old one is removed first so the
            // container always holds exactly one card.
            writeContainer.removeAllViews();
            writeContainer.addView(new WriteView(this, japanText, audio));
        }
    }

    private void onCompleted() {
        // The level is recorded in both modes, whatever the score.
        SharedPrefsUtils.addHistoryId(this, levelId);
        if (mode == HandWriteView.MODE_TEST) {
            txtState.setText("Score: " + score + "/" + japanTexts.size());
            txtQuestion.setVisibility(View.GONE);
            btnCheck.setVisibility(View.GONE);
            handWriteView.setVisibility(View.GONE);
        } else {
            showAdModFullScreen();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Audio is released before the framework's own teardown.
        audio.shutdown();
        super.onDestroy();
    }
}
