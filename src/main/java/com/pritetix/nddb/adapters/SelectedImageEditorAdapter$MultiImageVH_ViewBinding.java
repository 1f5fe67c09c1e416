/*
 * Finds the image view of a SelectedImageEditorAdapter.MultiImageVH row by id on construction and
 * clears that reference on unbind.
 */
package com.pritetix.nddb.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class SelectedImageEditorAdapter$MultiImageVH_ViewBinding implements Unbinder {
  private SelectedImageEditorAdapter.MultiImageVH target;

  @UiThread
  public SelectedImageEditorAdapter$MultiImageVH_ViewBinding(SelectedImageEditorAdapter.MultiImageVH target,
      View source) {
    this.target = target;

    // Throws if iv_image is absent or is not an ImageView.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedImageEditorAdapter.MultiImageVH target = this.target;
    // Unbinding twice throws, because the target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
