package com.jalnotia.japanesewriting.ui.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks text with TextToSpeech. The screen that creates it calls shutdown when it is destroyed.
 */
public class Audio {
    private final TextToSpeech textToSpeech;

    public Audio(Context context) {
        textToSpeech = new TextToSpeech(context, status -> {
        });
    }

    public void speakUSLocale(String text) {
        textToSpeech.setLanguage(Locale.US);
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
    }

    public void shutdown() {
        textToSpeech.shutdown();
    }
}
