/*
 * Wires the annotated fields and click handler of SignatureUploadTemplateItemVH to views found
 * under the item's root view, and undoes that wiring in unbind. The constructor looks up each
 * required view by ID and casts it to the field's declared type. The take-sign button and the edit
 * icon both get debouncing click listeners that forward to onViewClicked. Those two views are kept
 * in their own fields so unbind can detach their listeners after nulling the target's view
 * references.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class SignatureUploadTemplateItemVH_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; it doubles as the marker that bindings are already cleared.
   */
  private SignatureUploadTemplateItemVH target;

  /**
   * btnTakeSignView and ivEditView hold the take-sign button and the edit icon so unbind can remove
   * their listeners.
   */
  private View btnTakeSignView;

  private View ivEditView;

  @UiThread
  public SignatureUploadTemplateItemVH_ViewBinding(final SignatureUploadTemplateItemVH target,
      View source) {
    this.target = target;

    View view;
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    // The button is looked up once and used both for the btnTakeSign field and for the listener;
    // the description string names both uses in the error thrown when the ID is missing.
    view = Utils.findRequiredView(source, R.id.btn_take_sign, "field 'btnTakeSign' and method 'onViewClicked'");
    target.btnTakeSign = Utils.castView(view, R.id.btn_take_sign, "field 'btnTakeSign'", Button.class);
    btnTakeSignView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlPickSignWrapper = Utils.findRequiredViewAsType(source, R.id.rl_pick_sign_wrapper, "field 'rlPickSignWrapper'", RelativeLayout.class);
    target.ivSelectedImage = Utils.findRequiredViewAsType(source, R.id.iv_selected_image, "field 'ivSelectedImage'", ImageView.class);
    target.rlSelectedImageWrapper = Utils.findRequiredViewAsType(source, R.id.rl_selected_image_wrapper, "field 'rlSelectedImageWrapper'", RelativeLayout.class);
    target.txtLblMediaEditedTitle = Utils.findRequiredViewAsType(source, R.id.txt_lbl_media_edited_title, "field 'txtLblMediaEditedTitle'", TextView.class);
    target.txtLblCannotEditMsg = Utils.findRequiredViewAsType(source, R.id.txt_lbl_cannot_edit_msg, "field 'txtLblCannotEditMsg'", TextView.class);
    target.clCannotEdit = Utils.findRequiredViewAsType(source, R.id.cl_cannot_edit, "field 'clCannotEdit'", ConstraintLayout.class);
    // The edit icon has no field, so it is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureUploadTemplateItemVH target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.btnTakeSign = null;
    target.rlPickSignWrapper = null;
    target.ivSelectedImage = null;
    target.rlSelectedImageWrapper = null;
    target.txtLblMediaEditedTitle = null;
    target.txtLblCannotEditMsg = null;
    target.clCannotEdit = null;

    btnTakeSignView.setOnClickListener(null);
    btnTakeSignView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}
