/*
 * Binds LearnView's card views: the constructor looks up three views by id in source and assigns
 * them to LearnView's fields. It also wires the volume view to onClickVolume through a debouncing
 * listener. unbind clears all of this and may run only once.
 */
package com.jalnotia.japanesewriting.ui.learn.viewhodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotia.japanesewriting.R;

/**
 * Assigns LearnView's card views and routes the volume button to onClickVolume.
 */
public class LearnView_ViewBinding implements Unbinder {
  private LearnView target;

  private View viewVolume;

  public LearnView_ViewBinding(LearnView target) {
    // Uses the LearnView itself as the view tree to search.
    this(target, target);
  }

  public LearnView_ViewBinding(final LearnView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.txtRomaji = Utils.findRequiredViewAsType(source, R.id.txt_romaji, "field 'txtRomaji'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.volume, "method 'onClickVolume'");
    viewVolume = view;
    // The debouncing listener keeps a rapid double tap from calling onClickVolume twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVolume();
      }
    });
  }

  @Override
  public void unbind() {
    LearnView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.txtRomaji = null;
    target.imageView = null;

    // Clearing the listener drops the reference to target that the anonymous listener holds.
    viewVolume.setOnClickListener(null);
    viewVolume = null;
  }
}
