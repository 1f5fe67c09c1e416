/*
 * Binds TTMap's flContent to the required FrameLayout with id fl_content in the given view, and
 * unbind sets it back to null; a second unbind throws.
 */
package com.pritetix.nddb.maps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class TTMap_ViewBinding implements Unbinder {
  private TTMap target;

  @UiThread
  public TTMap_ViewBinding(TTMap target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an exception when no view with this id exists or it
    // is not a FrameLayout.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TTMap target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the IllegalStateException above.
    this.target = null;

    target.flContent = null;
  }
}
