/*
 * Wires a LeanTextActivity to its views through ButterKnife helpers. It looks up the text pager,
 * progress bar, choice panel and writing item by id and stores them in the activity's fields. It
 * also attaches debounced click listeners that forward to the activity's writing, back,
 * clear-choice and test handlers. The views that carry listeners are kept here so that unbind can
 * detach them. Unbind also nulls the activity's fields and may run only once.
 */
package com.jalnotia.japanesewriting.ui.learn;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotia.japanesewriting.R;

public class LeanTextActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private LeanTextActivity target;

  /**
   * Kept, like the other view fields, only so unbind can remove the click listener.
   */
  private View viewItemWriting;

  private View viewBtnMenu;

  private View viewBtnClearMenuChoose;

  private View viewItemTest;

  public LeanTextActivity_ViewBinding(LeanTextActivity target) {
    // The decor view covers the whole window, so every id in the content layout is found; the
    // layout must already be set, because a missing required view makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public LeanTextActivity_ViewBinding(final LeanTextActivity target, View source) {
    this.target = target;

    View view;
    target.viewPagerText = Utils.findRequiredViewAsType(source, R.id.textCard, "field 'viewPagerText'", ViewPager.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.viewChoose = Utils.findRequiredViewAsType(source, R.id.view_choose, "field 'viewChoose'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, so the same view is cast and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.item_writing, "field 'itemWriting' and method 'onClickWriting'");
    target.itemWriting = Utils.castView(view, R.id.item_writing, "field 'itemWriting'", FrameLayout.class);
    viewItemWriting = view;
    // The debouncing listener drops extra taps that arrive in quick succession, so the handler
    // does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWriting();
      }
    });
    // The menu button has no activity field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'onBack'");
    viewBtnMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_menu_choose, "method 'onClearViewchoose'");
    viewBtnClearMenuChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearViewchoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_test, "method 'onClickTest'");
    viewItemTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTest();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the guard and the field clearing use the same reference after the member
    // is nulled.
    LeanTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerText = null;
    target.progress = null;
    target.viewChoose = null;
    target.itemWriting = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold on to it.
    viewItemWriting.setOnClickListener(null);
    viewItemWriting = null;
    viewBtnMenu.setOnClickListener(null);
    viewBtnMenu = null;
    viewBtnClearMenuChoose.setOnClickListener(null);
    viewBtnClearMenuChoose = null;
    viewItemTest.setOnClickListener(null);
    viewItemTest = null;
  }
}
