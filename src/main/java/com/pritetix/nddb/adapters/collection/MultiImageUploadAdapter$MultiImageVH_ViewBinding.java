/*
 * Looks up the image view in the multi-image holder's item view and assigns it to the holder's
 * field. unbind clears that field and may run only once; it throws on a second call because the
 * target reference is nulled first.
 */
package com.pritetix.nddb.adapters.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class MultiImageUploadAdapter$MultiImageVH_ViewBinding implements Unbinder {
  private MultiImageUploadAdapter.MultiImageVH target;

  @UiThread
  public MultiImageUploadAdapter$MultiImageVH_ViewBinding(MultiImageUploadAdapter.MultiImageVH target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiImageUploadAdapter.MultiImageVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
