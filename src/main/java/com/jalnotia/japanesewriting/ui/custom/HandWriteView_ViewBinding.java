/*
 * Connects HandWriteView to its inflated layout. The constructor looks up each required view by
 * id, assigns it into the target's package-private fields, and routes clicks on btn_clear to
 * onClearClick through a debouncing listener. unbind nulls those fields and detaches the listener,
 * and a second call throws.
 */
package com.jalnotia.japanesewriting.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotia.japanesewriting.R;

public class HandWriteView_ViewBinding implements Unbinder {
  private HandWriteView target;

  private View viewBtnClear;

  public HandWriteView_ViewBinding(HandWriteView target) {
    // The target itself serves as the view searched for the ids.
    this(target, target);
  }

  public HandWriteView_ViewBinding(final HandWriteView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has a different type, and the message
    // names the field.
    target.layoutHandWriting = Utils.findRequiredViewAsType(source, R.id.handwriting_layout, "field 'layoutHandWriting'", LinearLayout.class);
    target.layoutDrawing = Utils.findRequiredViewAsType(source, R.id.drawing_layout, "field 'layoutDrawing'", LinearLayout.class);
    target.result1 = Utils.findRequiredViewAsType(source, R.id.btn_result_a, "field 'result1'", TextView.class);
    target.result2 = Utils.findRequiredViewAsType(source, R.id.btn_result_b, "field 'result2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClearClick'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageView.class);
    // Kept so that unbind can remove the click listener.
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
  }

  @Override
  public void unbind() {
    HandWriteView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHandWriting = null;
    target.layoutDrawing = null;
    target.result1 = null;
    target.result2 = null;
    target.btnClear = null;

    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
  }
}
