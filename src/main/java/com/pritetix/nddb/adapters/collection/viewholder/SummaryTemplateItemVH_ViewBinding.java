/*
 * Binds the summary item holder's five view fields to views found by id in its layout and routes
 * debounced clicks on the upload button to the holder's no-argument onViewClicked. A required view
 * that is missing or of the wrong type makes construction throw. unbind may run only once: it
 * nulls the holder's fields, removes the upload listener and clears its own references, and it
 * throws if called again.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class SummaryTemplateItemVH_ViewBinding implements Unbinder {
  private SummaryTemplateItemVH target;

  private View btnUploadClickView;

  @UiThread
  public SummaryTemplateItemVH_ViewBinding(final SummaryTemplateItemVH target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.txtSummary = Utils.findRequiredViewAsType(source, R.id.txt_summary, "field 'txtSummary'", TextView.class);
    // The upload button is both a field and a click source, so the lookup result is cast for the
    // field and also kept in btnUploadClickView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", Button.class);
    btnUploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlParentView = Utils.findRequiredViewAsType(source, R.id.rl_parent_view, "field 'rlParentView'", RelativeLayout.class);
    target.rvSummary = Utils.findRequiredViewAsType(source, R.id.rv_summary, "field 'rvSummary'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryTemplateItemVH target = this.target;
    // Nulling target before clearing the fields means a second unbind throws IllegalStateException
    // rather than working on a cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.txtSummary = null;
    target.btnUpload = null;
    target.rlParentView = null;
    target.rvSummary = null;

    btnUploadClickView.setOnClickListener(null);
    btnUploadClickView = null;
  }
}
