/*
 * Connects SimpleNumberTemplateItemVH to its layout by finding the question label, answer field
 * and next button by id and storing the first two in the holder's fields. Clicks on the field and
 * the button go to onViewClicked, and each text change of the field goes to onAnswerChanged.
 * unbind reverses all of this and may run only once.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class SimpleNumberTemplateItemVH_ViewBinding implements Unbinder {
  private SimpleNumberTemplateItemVH target;

  private View edtAnswerView;
  private TextWatcher edtAnswerTextWatcher;

  private View btnNextView;

  @UiThread
  public SimpleNumberTemplateItemVH_ViewBinding(final SimpleNumberTemplateItemVH target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_question, "field 'txtQuestion'");
    target.txtQuestion = Utils.castView(view, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    // One lookup serves the field, its click handler and its text handler. findRequiredView throws
    // if the id is absent, and castView throws if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.edt_answer, "field 'edtAnswer', method 'onViewClicked', and method 'onAnswerChanged'");
    target.edtAnswer = Utils.castView(view, R.id.edt_answer, "field 'edtAnswer'", EditText.class);
    edtAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    edtAnswerTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The changed text arrives as a CharSequence and is cast to Editable for onAnswerChanged.
        target.onAnswerChanged(Utils.castParam(p0, "onTextChanged", 0, "onAnswerChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edtAnswerTextWatcher);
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
    SimpleNumberTemplateItemVH target = this.target;
    // Because target is cleared on the first call, a second unbind throws here rather than
    // detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.edtAnswer = null;

    // The click listener and text watcher are both detached, so the views no longer call into the
    // holder.
    edtAnswerView.setOnClickListener(null);
    ((TextView) edtAnswerView).removeTextChangedListener(edtAnswerTextWatcher);
    edtAnswerTextWatcher = null;
    edtAnswerView = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
