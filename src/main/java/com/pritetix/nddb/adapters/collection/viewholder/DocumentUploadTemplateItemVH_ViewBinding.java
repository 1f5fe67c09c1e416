/*
 * Fills the four view fields of DocumentUploadTemplateItemVH from the inflated layout and attaches
 * debounced click listeners to the edit icon, the next button and the upload button, all calling
 * the holder's onViewClicked. The three clickable views are kept in fields so unbind can detach
 * their listeners after the holder's fields are cleared. unbind works once and throws on any later
 * call.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

/**
 * Binds the views of a DocumentUploadTemplateItemVH to its fields and routes clicks on the edit, next
 * and upload views to one handler.
 */
public class DocumentUploadTemplateItemVH_ViewBinding implements Unbinder {
  private DocumentUploadTemplateItemVH target;

  /**
   * These three views have no field on the holder, so these references are the only way to reach
   * them during unbind.
   */
  private View ivEditView;
  private View btnNextView;
  private View btnUploadView;

  @UiThread
  public DocumentUploadTemplateItemVH_ViewBinding(final DocumentUploadTemplateItemVH target, View source) {
    this.target = target;

    View view;
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    target.rlPickDocumentWrapper = Utils.findRequiredViewAsType(source, R.id.rl_pick_document_wrapper, "field 'rlPickDocumentWrapper'", RelativeLayout.class);
    target.rlSelectedDocumentWrapper = Utils.findRequiredViewAsType(source, R.id.rl_selected_document_wrapper, "field 'rlSelectedDocumentWrapper'", RelativeLayout.class);
    target.txtFileName = Utils.findRequiredViewAsType(source, R.id.txt_file_name, "field 'txtFileName'", TextView.class);
    // Each lookup throws with a message naming the method when the id is absent, so the layout
    // must contain iv_edit, btn_next and btn_upload.
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
    ivEditView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // released, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onViewClicked'");
    btnUploadView = view;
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
    DocumentUploadTemplateItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeated call stops at the check
    // above.
    this.target = null;

    target.txtQuestion = null;
    target.rlPickDocumentWrapper = null;
    target.rlSelectedDocumentWrapper = null;
    target.txtFileName = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // holder through them.
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
  }
}
