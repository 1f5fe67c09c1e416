/*
 * Sets the question and answer fields of SimpleTextTemplateItemVH. It sends debounced clicks on
 * the answer box to onViewClicked and every text change to onAnswerChanged. The answer view and
 * the watcher are kept in fields so unbind can remove exactly the listener that was added. unbind
 * runs once and then throws.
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

/**
 * Wires the annotated views and handlers of SimpleTextTemplateItemVH to the inflated layout and
 * removes them again on unbind.
 */
public class SimpleTextTemplateItemVH_ViewBinding implements Unbinder {
  private SimpleTextTemplateItemVH target;

  private View edtAnswerView;
  private TextWatcher edtAnswerTextWatcher;

  @UiThread
  public SimpleTextTemplateItemVH_ViewBinding(final SimpleTextTemplateItemVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_question, "field 'txtQuestion'");
    target.txtQuestion = Utils.castView(view, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    // The message names the field and both methods, because one missing view breaks all three.
    view = Utils.findRequiredView(source, R.id.edt_answer, "field 'edtAnswer', method 'onViewClicked', and method 'onAnswerChanged'");
    target.edtAnswer = Utils.castView(view, R.id.edt_answer, "field 'edtAnswer'", EditText.class);
    edtAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only onTextChanged forwards anything; the before and after hooks do nothing, so the holder
    // sees each change once.
    edtAnswerTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam passes the CharSequence on as an Editable, which is the type an EditText's
        // text takes; the start and count arguments are dropped.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleTextTemplateItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.edtAnswer = null;

    edtAnswerView.setOnClickListener(null);
    ((TextView) edtAnswerView).removeTextChangedListener(edtAnswerTextWatcher);
    // removeTextChangedListener needs the same object that was added, which is why the watcher was
    // kept in a field until now.
    edtAnswerTextWatcher = null;
    edtAnswerView = null;
  }
}
