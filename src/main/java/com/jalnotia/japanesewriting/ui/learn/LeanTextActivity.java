/*
 * Pages through the kana of one level with a ViewPager whose pages are LearnView cards, built on
 * demand and sharing one Audio instance. The level id from the intent indexes the list returned by
 * getData, so it must be a valid position. A progress bar shows the page number (position plus
 * one) out of the card count. Reaching the last page reveals the choose panel, whose items open
 * WriteActivity in writing or test mode for the same level. The shared Audio is shut down in
 * onDestroy.
 */
package com.jalnotia.japanesewriting.ui.learn;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.YoYo;
import com.jalnotia.japanesewriting.R;
import com.jalnotia.japanesewriting.ui.animation.SlideOutDownAnimator;
import com.jalnotia.japanesewriting.ui.base.BaseActivity;
import com.jalnotia.japanesewriting.ui.custom.HandWriteView;
import com.jalnotia.japanesewriting.ui.learn.viewhodel.LearnView;
import com.jalnotia.japanesewriting.ui.model.JapanText;
import com.jalnotia.japanesewriting.ui.utils.Audio;
import com.jalnotia.japanesewriting.ui.write.WriteActivity;

import java.util.List;

/**
 * The kana cards of one level. The choose panel, offering writing practice and the test, shows
 * once the last card is reached.
 */
public class LeanTextActivity extends BaseActivity {
    /**
     * Read with a default of 0, so an intent without this extra opens the first level.
     */
    public static final String EXTRA_LEVEL_ID = "EXTRA_LEVEL_ID";

    @BindView(R.id.textCard)
    ViewPager viewPagerText;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.view_choose)
    RelativeLayout viewChoose;
    @BindView(R.id.item_writing)
    FrameLayout itemWriting;

    private int levelId;
    private List<JapanText> japanTexts;
    private Audio audio;

    public static Intent newIntent(Context context, int levelId) {
        return new Intent(context, LeanTextActivity.class).putExtra(EXTRA_LEVEL_ID, levelId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lean_text;
    }

    @Override
    protected void setUpView() {
        // Binds the @BindView fields and @OnClick handlers, so it must come before any of those
        // fields is used below; the unbinder is handed to BaseActivity.
        setUnBinder(ButterKnife.bind(this));
        // Created before the adapter so every page gets the same instance.
        audio = new Audio(this);
        levelId = getIntent().getIntExtra(EXTRA_LEVEL_ID, 0);
        // levelId is a list index here, so an id outside the list throws
        // IndexOutOfBoundsException.
        japanTexts = getData().get(levelId).getJapanTexts();
        // The maximum equals the card count, so the last card fills the bar: with 5 cards, page 4
        // sets progress to 5 of 5.
        progress.setMax(japanTexts.size());
        viewPagerText.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return japanTexts.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is the view itself, because instantiateItem returns the
                // LearnView it added.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // ViewPager keeps only nearby pages, so a card is built again when the user pages
                // back to it after destroyItem removed it.
                LearnView learnView = new LearnView(LeanTextActivity.this, japanTexts.get(position), audio);
                container.addView(learnView);
                return learnView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // onPageSelected fires only when the page changes, not for the first page, which is why
        // showProgress(0) is called below.
        viewPagerText.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showProgress(position);
            }
        });
        // Also covers a one-card level: page 0 is then the last page, so the panel shows at once.
        showProgress(0);
    }

    private void showProgress(int position) {
        progress.setProgress(position + 1);
        // The panel is only ever shown here; paging back does not hide it, and once dismissed it
        // returns only when the last page is selected again.
        if (position == japanTexts.size() - 1) {
            viewChoose.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.item_writing)
    protected void onClickWriting() {
        // Passes on the level id so WriteActivity works on the same lessons.
        startActivity(WriteActivity.newIntent(this, levelId, HandWriteView.MODE_WRITING));
    }

    @OnClick(R.id.item_test)
    protected void onClickTest() {
        startActivity(WriteActivity.newIntent(this, levelId, HandWriteView.MODE_TEST));
    }

    @OnClick(R.id.btn_clear_menu_choose)
    protected void onClearViewchoose() {
        // The panel is hidden only after the 300 ms slide-out ends, so the animation plays on a
        // visible view.
        YoYo.with(new SlideOutDownAnimator()).duration(300).onEnd(animator -> viewChoose.setVisibility(View.GONE))
                .playOn(viewChoose);
    }

    @OnClick(R.id.btnMenu)
    protected void onBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Shut down before super.onDestroy so the TextToSpeech engine is released along with the
        // screen.
        audio.shutdown();
        super.onDestroy();
    }
}
