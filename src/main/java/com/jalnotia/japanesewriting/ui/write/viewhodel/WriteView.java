/*
 * Renders one kana card: it inflates a layout into itself, binds the views, and, if a JapanText
 * was given, shows either a mipmap picture found by name or the plain character, with the romaji
 * beneath. Tapping the volume control plays a raw sound named after the romaji, or falls back to
 * Audio speech. One MediaPlayer is kept at a time and released on replay or when the view leaves
 * the window.
 */
package com.jalnotia.japanesewriting.ui.write.viewhodel;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotia.japanesewriting.R;
import com.jalnotia.japanesewriting.ui.model.JapanText;
import com.jalnotia.japanesewriting.ui.utils.Audio;

import pl.droidsonroids.gif.GifImageView;

public class WriteView extends FrameLayout {

    @BindView(R.id.imageView)
    GifImageView imageView;
    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.txt_romaji)
    TextView txtRomaji;

    /**
     * Holds the player of the last sound; each tap releases and replaces it, so only one player is
     * alive.
     */
    MediaPlayer mediaPlayer = null;
    private JapanText japanText;
    private Context mContext;
    Audio audio;

    public WriteView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public WriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public WriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    /**
     * Only this constructor sets japanText and audio before initViews runs, so the other three
     * build an empty card with no image, text or romaji.
     */
    public WriteView(Context context, JapanText japanText, Audio audio) {
        super(context);
        this.japanText = japanText;
        mContext = context;
        this.audio = audio;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.item_view_write, this, true);
        ButterKnife.bind(this);

        if (japanText != null) {
            String displayRomaji = japanText.getDisplayRomaji();
            Resources resources = getResources();
            int resourceId;
            // The resource name is the kana type prefix plus the romaji, e.g. romaji "ka" of type
            // Hiragana looks up mipmap hiragana_ka.
            if (japanText.getType() == JapanText.KanaType.Hiragana) {
                resourceId = resources.getIdentifier("hiragana_" + displayRomaji, "mipmap", mContext.getPackageName());
            } else {
                resourceId = resources.getIdentifier("katakana_" + displayRomaji, "mipmap", mContext.getPackageName());
            }
            // getIdentifier returns 0 when no such resource exists, so a missing picture falls
            // back to showing the character as text.
            if (resourceId > 0) {
                imageView.setImageResource(resourceId);
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(japanText.getText());
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
            txtRomaji.setText(displayRomaji);
        }

    }

    private void speakText(String txt) {
        int resourceId = getResources().getIdentifier(txt, "raw", mContext.getPackageName());
        if (resourceId > 0) {
            if(mediaPlayer != null){
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(mContext, resourceId);
            // If playback fails, the character is spoken through Audio instead; when audio is null
            // nothing is heard.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                if(audio != null) {
                    audio.speakUSLocale(japanText.getText());
                }
                return false;
            });
            mediaPlayer.start();
        } else {
            // With no raw clip named after the romaji, speech is the only sound, and without an
            // Audio object nothing plays.
            if(audio != null) {
                audio.speakUSLocale(japanText.getText());
            }
        }

    }

    @OnClick(R.id.action_volume)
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
        // Releasing here frees the player once the view is removed; nulling it keeps speakText
        // from releasing it a second time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
