/*
 * Attaches MainActivity's annotated view fields and click handlers to views found under a root
 * view, and undoes this in unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Each button gets a DebouncingOnClickListener that forwards to onClickMenu, to
 * onclickItemMenu with the clicked view, or to onClickChangeText. The buttons are kept in fields
 * so unbind can remove their listeners. The required-view lookups fail when an id is missing, so
 * the layout must contain every bound id.
 */
package com.jalnotia.japanesewriting.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotia.japanesewriting.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private MainActivity target;

  /**
   * The click views are stored only so unbind can detach their listeners and drop them.
   */
  private View viewBtnMenu;

  private View viewBtnClose;

  private View viewMenuAbout;

  private View viewMenuFeedback;

  private View viewMenuRatting;

  private View viewMenuShare;

  private View viewMenuOtherApp;

  private View viewMenuTranslate;

  private View viewBtnChangeText;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each click view in turn before it is saved into that view's own field.
    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.imgChangeText = Utils.findRequiredViewAsType(source, R.id.img_change_text, "field 'imgChangeText'", ImageView.class);
    target.layoutMenu = Utils.findRequiredView(source, R.id.layout_menu, "field 'layoutMenu'");
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'onClickMenu'");
    viewBtnMenu = view;
    // The debouncing listener filters rapid repeated clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenu();
      }
    });
    // All seven menu ids pass the clicked view, so onclickItemMenu can choose its action by the
    // view's id.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onclickItemMenu'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickItemMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_about, "method 'onclickItemMenu'");
    viewMenuAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickItemMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_feedback, "method 'onclickItemMenu'");
    viewMenuFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickItemMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_ratting, "method 'onclickItemMenu'");
    viewMenuRatting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickItemMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_share, "method 'onclickItemMenu'");
    viewMenuShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickItemMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_other_app, "method 'onclickItemMenu'");
    viewMenuOtherApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickItemMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_translate, "method 'onclickItemMenu'");
    viewMenuTranslate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickItemMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_text, "method 'onClickChangeText'");
    viewBtnChangeText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeText();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer point at views after unbinding.
    target.rv = null;
    target.imgChangeText = null;
    target.layoutMenu = null;

    // Detaches each listener so the views can no longer call back into the activity whose bindings
    // were cleared.
    viewBtnMenu.setOnClickListener(null);
    viewBtnMenu = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewMenuAbout.setOnClickListener(null);
    viewMenuAbout = null;
    viewMenuFeedback.setOnClickListener(null);
    viewMenuFeedback = null;
    viewMenuRatting.setOnClickListener(null);
    viewMenuRatting = null;
    viewMenuShare.setOnClickListener(null);
    viewMenuShare = null;
    viewMenuOtherApp.setOnClickListener(null);
    viewMenuOtherApp = null;
    viewMenuTranslate.setOnClickListener(null);
    viewMenuTranslate = null;
    viewBtnChangeText.setOnClickListener(null);
    viewBtnChangeText = null;
  }
}
