/*
 * Binds the upload-button holder. It finds the edit icon and the upload card in the item view and
 * stores the icon in the holder. Clicks on either view go to onViewClicked with the clicked view,
 * so the holder can branch on its id. unbind detaches both listeners, clears the icon field, and
 * throws if called again.
 */
package com.pritetix.nddb.adapters.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class MultiImageUploadAdapter$UploadImageVH_ViewBinding implements Unbinder {
  private MultiImageUploadAdapter.UploadImageVH target;

  private View ivEditView;

  private View cvUploadView;

  @UiThread
  public MultiImageUploadAdapter$UploadImageVH_ViewBinding(
      final MultiImageUploadAdapter.UploadImageVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The upload card has no holder field, only a listener, so the view is kept here just so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.cv_upload, "method 'onViewClicked'");
    cvUploadView = view;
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
    MultiImageUploadAdapter.UploadImageVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEdit = null;

    ivEditView.setOnClickListener(null);
    ivEditView = null;
    cvUploadView.setOnClickListener(null);
    cvUploadView = null;
  }
}
