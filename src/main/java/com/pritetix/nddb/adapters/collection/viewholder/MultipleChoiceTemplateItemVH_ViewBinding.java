/*
 * Binds the question text and the options layout of a MultipleChoiceTemplateItemVH to views found
 * in a source view. It routes clicks on the options layout and on the answer-edit layout to the
 * holder's onViewClicked, passing the clicked view. The constructor does all of this wiring.
 * unbind reverses it once, nulling the holder's fields and detaching both listeners.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class MultipleChoiceTemplateItemVH_ViewBinding implements Unbinder {
  private MultipleChoiceTemplateItemVH target;

  private View llAllOptionsView;

  /**
   * The answer-edit view has no field on the holder, so this reference is the only way unbind can
   * remove its listener.
   */
  private View llAnswerEditView;

  @UiThread
  public MultipleChoiceTemplateItemVH_ViewBinding(final MultipleChoiceTemplateItemVH target,
      View source) {
    this.target = target;

    View view;
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    // The lookup throws if the id is missing. The text names the field and method that need the
    // view, for the error message.
    view = Utils.findRequiredView(source, R.id.ll_all_options, "field 'llAllOptions' and method 'onViewClicked'");
    target.llAllOptions = Utils.castView(view, R.id.ll_all_options, "field 'llAllOptions'", LinearLayout.class);
    llAllOptionsView = view;
    // Both listeners pass the clicked view through, so onViewClicked must tell the options layout
    // and the answer-edit layout apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer_edit, "method 'onViewClicked'");
    llAnswerEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MultipleChoiceTemplateItemVH target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.llAllOptions = null;

    llAllOptionsView.setOnClickListener(null);
    llAllOptionsView = null;
    llAnswerEditView.setOnClickListener(null);
    llAnswerEditView = null;
  }
}
