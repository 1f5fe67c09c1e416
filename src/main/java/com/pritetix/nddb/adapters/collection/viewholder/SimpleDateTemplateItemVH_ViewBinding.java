/*
 * Connects the question and answer text fields and the answer-row click handler of
 * SimpleDateTemplateItemVH to views under the item root, and undoes that in unbind. The answer row
 * gets a debouncing listener that forwards to onViewClicked. Its view is kept in rlAnswerEditView so
 * unbind can remove the listener after clearing the target's fields, and a second unbind throws.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class SimpleDateTemplateItemVH_ViewBinding implements Unbinder {
  private SimpleDateTemplateItemVH target;

  private View rlAnswerEditView;

  @UiThread
  public SimpleDateTemplateItemVH_ViewBinding(final SimpleDateTemplateItemVH target, View source) {
    this.target = target;

    View view;
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txtAnswer'", TextView.class);
    // The row has no field; it is looked up only to attach the listener, and a missing ID throws
    // with the given description.
    view = Utils.findRequiredView(source, R.id.rl_answer_edit, "method 'onViewClicked'");
    rlAnswerEditView = view;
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
    SimpleDateTemplateItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.txtAnswer = null;

    rlAnswerEditView.setOnClickListener(null);
    rlAnswerEditView = null;
  }
}
