/*
 * Assigns five views of a MultipleImageUploadTemplateItemVH from a source view: the question text,
 * the selected-images list, the edited-media title, the cannot-edit message and its container. It
 * sets up no click handling. unbind nulls the same five fields, and a second call throws
 * IllegalStateException.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class MultipleImageUploadTemplateItemVH_ViewBinding implements Unbinder {
  private MultipleImageUploadTemplateItemVH target;

  @UiThread
  public MultipleImageUploadTemplateItemVH_ViewBinding(
      MultipleImageUploadTemplateItemVH target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the expected class. A
    // layout missing any of these views therefore fails here, at bind time, not later through a
    // null field.
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    target.rvSelectedImages = Utils.findRequiredViewAsType(source, R.id.rv_selected_images, "field 'rvSelectedImages'", RecyclerView.class);
    target.txtLblMediaEditedTitle = Utils.findRequiredViewAsType(source, R.id.txt_lbl_media_edited_title, "field 'txtLblMediaEditedTitle'", TextView.class);
    target.txtLblCannotEditMsg = Utils.findRequiredViewAsType(source, R.id.txt_lbl_cannot_edit_msg, "field 'txtLblCannotEditMsg'", TextView.class);
    target.clCannotEdit = Utils.findRequiredViewAsType(source, R.id.cl_cannot_edit, "field 'clCannotEdit'", ConstraintLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MultipleImageUploadTemplateItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.rvSelectedImages = null;
    target.txtLblMediaEditedTitle = null;
    target.txtLblCannotEditMsg = null;
    target.clCannotEdit = null;
  }
}
