/*
 * Looks up the three views of a FormListAdapter.ViewHolder row by id and stores them in its
 * fields, then sets those fields back to null on unbind to release the views.
 */
package com.pritetix.nddb.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class FormListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FormListAdapter.ViewHolder target;

  @UiThread
  public FormListAdapter$ViewHolder_ViewBinding(FormListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.txtFormName = Utils.findRequiredViewAsType(source, R.id.txt_form_name, "field 'txtFormName'", TextView.class);
    target.ivShapes = Utils.findRequiredViewAsType(source, R.id.iv_shapes, "field 'ivShapes'", ImageView.class);
    target.cvForms = Utils.findRequiredViewAsType(source, R.id.cv_forms, "field 'cvForms'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFormName = null;
    target.ivShapes = null;
    target.cvForms = null;
  }
}
