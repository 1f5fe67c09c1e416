/*
 * Connects SimplePercentageTemplateItemVH to its layout by storing the question label and answer
 * field in the holder's fields. Clicks on the edit area go to onViewClicked, and the answer field
 * gets no listener here.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class SimplePercentageTemplateItemVH_ViewBinding implements Unbinder {
  private SimplePercentageTemplateItemVH target;

  private View rlAnswerEditView;

  @UiThread
  public SimplePercentageTemplateItemVH_ViewBinding(final SimplePercentageTemplateItemVH target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_question, "field 'txtQuestion'");
    target.txtQuestion = Utils.castView(view, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    // findRequiredView throws if the id is missing, and castView throws if the view is not an
    // EditText.
    view = Utils.findRequiredView(source, R.id.edt_answer, "field 'edtAnswer'");
    target.edtAnswer = Utils.castView(view, R.id.edt_answer, "field 'edtAnswer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_answer_edit, "method 'onViewClicked'");
    rlAnswerEditView = view;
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
    SimplePercentageTemplateItemVH target = this.target;
    // Clearing target first makes a second call throw instead of detaching again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.edtAnswer = null;

    // The edit area is the only view given a listener, so it is the only one detached.
    rlAnswerEditView.setOnClickListener(null);
    rlAnswerEditView = null;
  }
}
