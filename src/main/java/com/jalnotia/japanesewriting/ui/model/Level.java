/*
 * A data holder for the level list. Lesson levels come from the three-argument constructor and
 * keep type 0. An ad row can be made with the empty constructor plus setType(2) and
 * setUnifiedNativeAd, which leaves its id 0 and its title null.
 */
package com.jalnotia.japanesewriting.ui.model;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * A lesson of kana, or, with type 2, a native ad row in the level list.
 */
public class Level {
    private int id;
    private String title;
    /**
     * Starts empty, so a row made with the no-argument constructor returns an empty list rather
     * than null; the three-argument constructor replaces it with the caller's list.
     */
    private List<JapanText> japanTexts = new ArrayList<>();
    /**
     * 0 for a lesson, and LevelAdapter.TYPE_ADS (2) for an ad row.
     */
    private int type;
    private UnifiedNativeAd unifiedNativeAd;

    public Level() {
    }

    public Level(int id, String title, List<JapanText> japanTexts) {
        this.id = id;
        this.title = title;
        this.japanTexts = japanTexts;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<JapanText> getJapanTexts() {
        return japanTexts;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }

    public void setUnifiedNativeAd(UnifiedNativeAd unifiedNativeAd) {
        this.unifiedNativeAd = unifiedNativeAd;
    }
}
