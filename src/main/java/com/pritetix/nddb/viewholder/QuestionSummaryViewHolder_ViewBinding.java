/*
 * Binds QuestionSummaryViewHolder's three views and routes clicks on rl_parent to its
 * onViewClicked. That method takes no argument, so the clicked view is dropped. unbind nulls the
 * fields, removes the listener from the kept rl_parent reference and throws on a second call.
 */
package com.pritetix.nddb.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class QuestionSummaryViewHolder_ViewBinding implements Unbinder {
  private QuestionSummaryViewHolder target;

  /**
   * rl_parent has no holder field; this reference exists only so unbind can detach its listener.
   */
  private View rlParentView;

  @UiThread
  public QuestionSummaryViewHolder_ViewBinding(final QuestionSummaryViewHolder target, View source) {
    this.target = target;

    target.txtSrNo = Utils.findRequiredViewAsType(source, R.id.txt_sr_no, "field 'txtSrNo'", TextView.class);
    target.txtSummary = Utils.findRequiredViewAsType(source, R.id.txt_summary, "field 'txtSummary'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_parent, "method 'onViewClicked'");
    rlParentView = view;
    // The debouncing listener suppresses rapid repeat taps before it forwards to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionSummaryViewHolder target = this.target;
    // The target is nulled first, so a repeated unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSrNo = null;
    target.txtSummary = null;
    target.ivStatus = null;

    // Detaching the listener stops taps from reaching a holder whose views have been cleared.
    rlParentView.setOnClickListener(null);
    rlParentView = null;
  }
}
