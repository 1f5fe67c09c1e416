/*
 * Wires a BarcodeTemplateItemVH to its inflated layout. Four views are looked up by id into the
 * holder's fields, and the scan, edit and next views get listeners that call onViewClicked. unbind
 * detaches the listeners and clears the fields. All ids must exist in the layout, and unbind may
 * run only once.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

/**
 * Binds the views of a BarcodeTemplateItemVH to its fields and routes clicks on the scan, edit and
 * next views to one handler.
 */
public class BarcodeTemplateItemVH_ViewBinding implements Unbinder {
  private BarcodeTemplateItemVH target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View btnScanView;
  private View ivEditView;
  private View btnNextView;

  @UiThread
  public BarcodeTemplateItemVH_ViewBinding(final BarcodeTemplateItemVH target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is absent; the quoted text names the field in the failure.
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    target.rlPickCodeWrapper = Utils.findRequiredViewAsType(source, R.id.rl_pick_code_wrapper, "field 'rlPickCodeWrapper'", RelativeLayout.class);
    target.rlSelectedCodeWrapper = Utils.findRequiredViewAsType(source, R.id.rl_selected_code_wrapper, "field 'rlSelectedCodeWrapper'", RelativeLayout.class);
    target.txtCodeValue = Utils.findRequiredViewAsType(source, R.id.txt_code_value, "field 'txtCodeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onViewClicked'");
    btnScanView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has handled the
    // first one, so a double tap scans or saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BarcodeTemplateItemVH target = this.target;
    // Calling unbind again throws rather than clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder holds no references to the layout's views.
    target.txtQuestion = null;
    target.rlPickCodeWrapper = null;
    target.rlSelectedCodeWrapper = null;
    target.txtCodeValue = null;

    btnScanView.setOnClickListener(null);
    btnScanView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
