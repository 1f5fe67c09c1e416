/*
 * Wires a GenericDialog's annotated fields and click handler to views found under a root view, and
 * undoes the wiring in unbind. The one-argument constructor uses the dialog window's decor view as
 * the root, while the two-argument form takes an explicit root such as an inflated layout. Each
 * required lookup fails with an exception if the id is missing or the view has the wrong type. The
 * two button views are kept in fields so that unbind can remove their click listeners.
 */
package com.pritetix.nddb.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class GenericDialog_ViewBinding implements Unbinder {
  private GenericDialog target;

  private View btnPositiveView;
  private View btnNegativeView;

  @UiThread
  public GenericDialog_ViewBinding(GenericDialog target) {
    // Requires the dialog's window to exist, since its decor view becomes the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenericDialog_ViewBinding(final GenericDialog target, View source) {
    this.target = target;

    View view;
    target.txtDialogTitle = Utils.findRequiredViewAsType(source, R.id.txt_dialog_title, "field 'txtDialogTitle'", TextView.class);
    target.txtDialogMsg = Utils.findRequiredViewAsType(source, R.id.txt_dialog_msg, "field 'txtDialogMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'btnPositive' and method 'onViewClicked'");
    target.btnPositive = Utils.castView(view, R.id.btn_positive, "field 'btnPositive'", Button.class);
    btnPositiveView = view;
    // The debouncing listener drops a second click that arrives before the first is released, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'btnNegative' and method 'onViewClicked'");
    target.btnNegative = Utils.castView(view, R.id.btn_negative, "field 'btnNegative'", Button.class);
    btnNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivDialogIcon = Utils.findRequiredViewAsType(source, R.id.iv_dialog_icon, "field 'ivDialogIcon'", ImageView.class);
    // The divider is looked up as a plain View, so no type cast is checked.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GenericDialog target = this.target;
    // Unbinding is one-shot: target is cleared first, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDialogTitle = null;
    target.txtDialogMsg = null;
    target.btnPositive = null;
    target.btnNegative = null;
    target.ivDialogIcon = null;
    target.vDivider = null;

    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;
    btnNegativeView.setOnClickListener(null);
    btnNegativeView = null;
  }
}
