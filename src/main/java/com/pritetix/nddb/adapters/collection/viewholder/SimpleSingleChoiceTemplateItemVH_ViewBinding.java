/*
 * Connects SimpleSingleChoiceTemplateItemVH to its layout by storing the question label and radio
 * group in the holder's fields. Clicks on the edit area go to onViewClicked. unbind clears the
 * fields and the click listener and may run only once.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class SimpleSingleChoiceTemplateItemVH_ViewBinding implements Unbinder {
  private SimpleSingleChoiceTemplateItemVH target;

  private View rvAnswerEditView;

  @UiThread
  public SimpleSingleChoiceTemplateItemVH_ViewBinding(final SimpleSingleChoiceTemplateItemVH target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_question, "field 'txtQuestion'");
    target.txtQuestion = Utils.castView(view, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rg_all_options, "field 'rgAllOptions'");
    target.rgAllOptions = Utils.castView(view, R.id.rg_all_options, "field 'rgAllOptions'", RadioGroup.class);
    // findRequiredView throws if the id is missing. The view is kept only to detach its listener
    // later.
    view = Utils.findRequiredView(source, R.id.rv_answer_edit, "method 'onViewClicked'");
    rvAnswerEditView = view;
    // DebouncingOnClickListener debounces rapid repeat clicks before calling onViewClicked.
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
    SimpleSingleChoiceTemplateItemVH target = this.target;
    // Because target is cleared on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.rgAllOptions = null;

    rvAnswerEditView.setOnClickListener(null);
    rvAnswerEditView = null;
  }
}
