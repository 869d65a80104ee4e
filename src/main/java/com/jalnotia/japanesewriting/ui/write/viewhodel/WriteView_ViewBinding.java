/*
 * Binds WriteView's text, romaji and image views by id, and routes clicks on the volume view to
 * onClickVolume. The single-argument constructor searches the WriteView itself for these ids.
 * unbind nulls the bound fields and removes the click listener, so a binding can be released only
 * once.
 */
package com.jalnotia.japanesewriting.ui.write.viewhodel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotia.japanesewriting.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Assigns WriteView's views and routes the volume button to onClickVolume.
 */
public class WriteView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind finds it null and throws.
   */
  private WriteView target;

  private View viewActionVolume;

  public WriteView_ViewBinding(WriteView target) {
    this(target, target);
  }

  public WriteView_ViewBinding(final WriteView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or holds the wrong view type, and the
    // message names the field.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.txtRomaji = Utils.findRequiredViewAsType(source, R.id.txt_romaji, "field 'txtRomaji'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.action_volume, "method 'onClickVolume'");
    viewActionVolume = view;
    // The debouncing listener drops a click that comes too soon after another. StartTest.click
    // idles the looper after each click so that the next click counts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVolume();
      }
    });
  }

  @Override
  public void unbind() {
    WriteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.txtRomaji = null;
    target.imageView = null;

    // Removing the listener lets the view stop referring to the unbound target.
    viewActionVolume.setOnClickListener(null);
    viewActionVolume = null;
  }
}
