/*
 * A RecyclerView adapter over the Level list given through source. Each row shows a title and a
 * mark. An ad row shows its native ad headline and does nothing when clicked. A lesson row shows a
 * check when its id is in the finished set and opens LeanTextActivity for that id. The finished
 * set stays empty until changeHistoryIds loads it from SharedPrefsUtils.
 */
package com.jalnotia.japanesewriting.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.japanesewriting.R;
import com.jalnotia.japanesewriting.ui.learn.LeanTextActivity;
import com.jalnotia.japanesewriting.ui.model.Level;
import com.jalnotia.japanesewriting.ui.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Level rows that open the learn screen, marked once finished, and native ad rows (type 2).
 */
public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ViewHolder> {
    /**
     * The value of Level.getType that marks an ad row; lessons built with Level's three-argument
     * constructor keep type 0.
     */
    public static final int TYPE_ADS = 2;

    private final Context context;
    private List<Level> levels = new ArrayList<>();
    private Set<String> historyIds = new HashSet<>();

    public LevelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to it appear after a notify
     * call; returns this so calls can be chained.
     */
    public LevelAdapter source(List<Level> levels) {
        this.levels = levels;
        return this;
    }

    /**
     * Re-reads which levels are finished; notifyDataSetChanged shows it.
     */
    public void changeHistoryIds() {
        // Reads the set for whichever kana set is current, so this must be called again after the
        // current set changes.
        historyIds = SharedPrefsUtils.getHistoryIds(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Level level = levels.get(position);
        // An ad row needs a non-null UnifiedNativeAd; the listener is cleared because a reused
        // holder may still carry a lesson row's listener.
        if (level.getType() == TYPE_ADS) {
            holder.txtTitle.setText(level.getUnifiedNativeAd().getHeadline());
            holder.txtMark.setText("Ad");
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.txtTitle.setText(level.getTitle());
        // Finished ids are stored as strings, so the int id is converted before the lookup.
        holder.txtMark.setText(historyIds.contains(String.valueOf(level.getId())) ? "✓" : "");
        // The level id is used as a list index later, since LeanTextActivity calls
        // getData().get(levelId).
        holder.itemView.setOnClickListener(v -> context.startActivity(LeanTextActivity.newIntent(context, level.getId())));
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle;
        final TextView txtMark;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtMark = itemView.findViewById(R.id.txt_mark);
        }
    }
}
