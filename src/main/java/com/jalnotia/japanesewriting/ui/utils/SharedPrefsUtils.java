/*
 * Keeps two things in the japanese_writing preference file: which kana set is current and, for
 * each set, the ids of its finished levels. A history key is history_ids_ followed by the current
 * set's id, so each kana set keeps its own progress. Every history call therefore depends on which
 * set is current at the moment of the call.
 */
package com.jalnotia.japanesewriting.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnotia.japanesewriting.ui.base.BaseActivity;

import java.util.HashSet;
import java.util.Set;

public class SharedPrefsUtils {
    private static final String KEY_ID_DATA_CURRENT = "id_data_current";
    private static final String KEY_HISTORY_IDS = "history_ids_";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("japanese_writing", Context.MODE_PRIVATE);
    }

    /**
     * The kana set shown: BaseActivity.MODE_HIRAGANA (the default) or MODE_KATAGANA.
     */
    public static int getIDDataCurrent(Context context) {
        return getPrefs(context).getInt(KEY_ID_DATA_CURRENT, BaseActivity.MODE_HIRAGANA);
    }

    public static void setIDDataCurrent(Context context, int id) {
        getPrefs(context).edit().putInt(KEY_ID_DATA_CURRENT, id).apply();
    }

    /**
     * Ids of the finished levels of the current kana set.
     */
    public static Set<String> getHistoryIds(Context context) {
        // The returned set must not be changed, because SharedPreferences hands back its own
        // stored instance.
        return getPrefs(context).getStringSet(KEY_HISTORY_IDS + getIDDataCurrent(context), new HashSet<>());
    }

    public static void addHistoryId(Context context, int levelId) {
        // Copies the stored set before adding, since that set must not be modified in place;
        // adding the same id twice leaves a single entry.
        Set<String> ids = new HashSet<>(getHistoryIds(context));
        ids.add(String.valueOf(levelId));
        getPrefs(context).edit().putStringSet(KEY_HISTORY_IDS + getIDDataCurrent(context), ids).apply();
    }
}
