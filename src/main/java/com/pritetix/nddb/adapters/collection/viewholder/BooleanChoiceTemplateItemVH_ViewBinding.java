/*
 * Looks up the question text, the radio group and its two radio buttons in the inflated layout,
 * stores them in the holder's fields and sends debounced clicks on the group to the holder's
 * onViewClicked. unbind undoes all of this once, so it must follow the constructor and cannot run
 * twice.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

/**
 * Wires the annotated views and the group click handler of BooleanChoiceTemplateItemVH to the
 * inflated layout.
 */
public class BooleanChoiceTemplateItemVH_ViewBinding implements Unbinder {
  private BooleanChoiceTemplateItemVH target;

  /**
   * The holder's rgBoolean field is set to null during unbind, so this separate reference is what
   * lets unbind detach the click listener afterwards.
   */
  private View rgBooleanView;

  @UiThread
  public BooleanChoiceTemplateItemVH_ViewBinding(final BooleanChoiceTemplateItemVH target,
      View source) {
    this.target = target;

    View view;
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    // One lookup serves both the field and the click handler, so a missing rg_boolean view fails
    // here with a message that names both.
    view = Utils.findRequiredView(source, R.id.rg_boolean, "field 'rgBoolean' and method 'onViewClicked'");
    target.rgBoolean = Utils.castView(view, R.id.rg_boolean, "field 'rgBoolean'", RadioGroup.class);
    rgBooleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BooleanChoiceTemplateItemVH target = this.target;
    // target is set to null on the first call, so a second call throws here instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.rgBoolean = null;
    target.rbYes = null;
    target.rbNo = null;

    rgBooleanView.setOnClickListener(null);
    rgBooleanView = null;
  }
}
