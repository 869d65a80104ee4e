/*
 * Shows one kana card and plays its sound. When built with a JapanText, it shows a drawable named
 * from the kana type and display romaji, or falls back to the plain text, and it always shows the
 * romaji. The volume button plays a raw sound named after the display romaji. If that resource is
 * absent or the player reports an error, the text is spoken through Audio instead. Constructors
 * without a JapanText only inflate and bind the layout.
 */
package com.jalnotia.japanesewriting.ui.learn.viewhodel;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotia.japanesewriting.R;
import com.jalnotia.japanesewriting.ui.model.JapanText;
import com.jalnotia.japanesewriting.ui.utils.Audio;

public class LearnView extends FrameLayout {
    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.txt_romaji)
    TextView txtRomaji;
    @BindView(R.id.imageView)
    ImageView imageView;
    /**
     * At most one player is kept; each click replaces it, and detaching releases it.
     */
    MediaPlayer mediaPlayer = null;
    private Context mContext;
    private JapanText japanText;

    public LearnView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public LearnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public LearnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    /**
     * Stays null with the framework constructors, in which case the spoken fallback is skipped.
     */
    Audio audio;

    /**
     * Fields are set before initViews because it reads japanText and mContext.
     */
    public LearnView(Context context, JapanText text, Audio audio) {
        super(context);
        this.japanText = text;
        mContext = context;
        this.audio = audio;
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this FrameLayout itself, so binding against it
        // finds the children.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.item_view_learn, this, true));
        if (japanText != null) {
            String romaji = japanText.getDisplayRomaji();
            // Example: Katakana with romaji "ka_2" gives display "ka" and the name
            // "learn_katakana_ka"; getIdentifier returns 0 when no such drawable exists, hence the
            // check for a positive id.
            int resId = getResources().getIdentifier(japanText.getType() == JapanText.KanaType.Hiragana ? "learn_hiragana_" + romaji : "learn_katakana_" + romaji,
                    "drawable", mContext.getPackageName());
            if (resId > 0){
                imageView.setImageResource(resId);
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            }else {
                textView.setText(japanText.getText());
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
            txtRomaji.setText(romaji);
        }
    }

    private void speakText(String filename) {
        // The filename is the display romaji, e.g. "ka", looked up among raw resources.
        int resId = getResources().getIdentifier(filename,
                "raw", mContext.getPackageName());
        if (resId > 0) {
            // The previous player is released before a new one is created, so repeated taps don't
            // pile up players.
            if (mediaPlayer != null){
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(mContext, resId);
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                if(audio != null)
                    audio.speakUSLocale(japanText.getText());
                return false;
            });
            mediaPlayer.start();
        } else {
            if(audio != null)
                audio.speakUSLocale(japanText.getText());
        }
    }

    @OnClick(R.id.volume)
    protected void onClickVolume() {
        if (japanText != null) {
            speakText(japanText.getDisplayRomaji());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing on detach frees the player when the card leaves the window, and nulling it
        // stops a later release on an already freed player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
