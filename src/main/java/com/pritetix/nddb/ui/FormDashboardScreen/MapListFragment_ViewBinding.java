/*
 * Binds MapListFragment's card list and progress overlay from the inflated layout into its fields,
 * and clears them on unbind. Unlike the activity binding, it takes only an explicit root view, the
 * fragment's inflated layout.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class MapListFragment_ViewBinding implements Unbinder {
  private MapListFragment target;

  @UiThread
  public MapListFragment_ViewBinding(MapListFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or holds a different view type there.
    target.rvGeom = Utils.findRequiredViewAsType(source, R.id.rv_geom, "field 'rvGeom'", RecyclerView.class);
    target.rlProgressContainer = Utils.findRequiredViewAsType(source, R.id.rl_progress_container, "field 'rlProgressContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapListFragment target = this.target;
    // A second unbind throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGeom = null;
    target.rlProgressContainer = null;
  }
}
