package com.jalnotia.japanesewriting.ui;

import android.app.Application;

import com.jalnotia.japanesewriting.ui.model.JapanText;
import com.jalnotia.japanesewriting.ui.model.Level;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the lessons: one level for each row of the kana table, first the basic kana, then those
 * with dakuten and handakuten, then the two-kana combinations.
 */
public class MyCustomApplication extends Application {
    /**
     * Each row: its kana, then the romaji of each entry. A combination takes two kana; a romaji
     * that an earlier entry already has takes a "_2" suffix.
     */
    private static final String[] ROWS = {
            "あいうえお a i u e o", "かきくけこ ka ki ku ke ko", "さしすせそ sa shi su se so",
            "たちつてと ta chi tsu te to", "なにぬねの na ni nu ne no", "はひふへほ ha hi fu he ho",
            "まみむめも ma mi mu me mo", "やゆよ ya yu yo", "らりるれろ ra ri ru re ro", "わをん wa wo n",
            "がぎぐげご ga gi gu ge go", "ざじずぜぞ za ji zu ze zo", "だぢづでど da ji_2 zu_2 de do",
            "ばびぶべぼ ba bi bu be bo", "ぱぴぷぺぽ pa pi pu pe po",
            "きゃきゅきょ kya kyu kyo", "しゃしゅしょ sha shu sho", "ちゃちゅちょ cha chu cho",
            "にゃにゅにょ nya nyu nyo", "ひゃひゅひょ hya hyu hyo", "みゃみゅみょ mya myu myo",
            "りゃりゅりょ rya ryu ryo", "ぎゃぎゅぎょ gya gyu gyo", "じゃじゅじょ ja ju jo",
            "びゃびゅびょ bya byu byo", "ぴゃぴゅぴょ pya pyu pyo"};
    /**
     * Distance from a hiragana to its katakana in Unicode, e.g. あ U+3042 and ア U+30A2.
     */
    private static final int KATAKANA_OFFSET = 0x60;

    private List<Level> hiraLevel;
    private List<Level> kataLevel;

    @Override
    public void onCreate() {
        super.onCreate();
        hiraLevel = buildLevels(JapanText.KanaType.Hiragana);
        kataLevel = buildLevels(JapanText.KanaType.Katakana);
    }

    public List<Level> getHiraLevel() {
        return hiraLevel;
    }

    public List<Level> getKataLevel() {
        return kataLevel;
    }

    /**
     * A combination such as きゃ is written with the full-size kana, きや, since the recognizer
     * does not tell a small kana from its full-size form.
     */
    private static List<Level> buildLevels(JapanText.KanaType type) {
        List<Level> levels = new ArrayList<>();
        int id = 0;
        for (String row : ROWS) {
            String[] parts = row.split(" ");
            String kana = type == JapanText.KanaType.Hiragana ? parts[0] : toKatakana(parts[0]);
            int size = kana.length() / (parts.length - 1);
            List<JapanText> texts = new ArrayList<>();
            for (int i = 1; i < parts.length; i++) {
                String text = kana.substring((i - 1) * size, i * size);
                String textWriting = size == 1 ? null : text.charAt(0) + String.valueOf((char) (text.charAt(1) + 1));
                texts.add(new JapanText(parts[i], id++, text, null, type, textWriting));
            }
            levels.add(new Level(levels.size(), kana, texts));
        }
        return levels;
    }

    private static String toKatakana(String hiragana) {
        StringBuilder katakana = new StringBuilder();
        for (char c : hiragana.toCharArray()) {
            katakana.append((char) (c + KATAKANA_OFFSET));
        }
        return katakana.toString();
    }
}
