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

/**
 * Binds the question text, image list and not-editable panel of a
 * MultipleImageUploadTemplateItemVH; no click listeners, so unbind() only nulls fields.
 */
public class MultipleImageUploadTemplateItemVH_ViewBinding implements Unbinder {
  private MultipleImageUploadTemplateItemVH target;

  @UiThread
  public MultipleImageUploadTemplateItemVH_ViewBinding(
      MultipleImageUploadTemplateItemVH target, View source) {
    this.target = target;

    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    target.rvSelectedImages = Utils.findRequiredViewAsType(source, R.id.rv_selected_images, "field 'rvSelectedImages'", RecyclerView.class);
    // The field named NoEditMessage is bound to the title id and NoEditTitle to the message id, as
    // declared on the target.
    target.txtLblNoEditMessage = Utils.findRequiredViewAsType(source, R.id.txt_lbl_media_edited_title, "field 'txtLblNoEditMessage'", TextView.class);
    target.txtLblNoEditTitle = Utils.findRequiredViewAsType(source, R.id.txt_lbl_cannot_edit_msg, "field 'txtLblNoEditTitle'", TextView.class);
    target.clCannotEdit = Utils.findRequiredViewAsType(source, R.id.cl_cannot_edit, "field 'clCannotEdit'", ConstraintLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MultipleImageUploadTemplateItemVH target = this.target;
    // A second unbind() call fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.rvSelectedImages = null;
    target.txtLblNoEditMessage = null;
    target.txtLblNoEditTitle = null;
    target.clCannotEdit = null;
  }
}
