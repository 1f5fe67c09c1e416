/*
 * Binds the dashboard activity's tab strip, pager and toolbar from its layout into the activity's
 * fields, and clears them on unbind. The one-argument constructor searches the whole window; the
 * two-argument form searches any root view given to it. A binding is spent after one unbind.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class FormDataDashboardActivity_ViewBinding implements Unbinder {
  private FormDataDashboardActivity target;

  @UiThread
  public FormDataDashboardActivity_ViewBinding(FormDataDashboardActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's entire
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormDataDashboardActivity_ViewBinding(FormDataDashboardActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or holds another view type; the quoted field
    // name goes into that error message.
    target.tbCollectUpdate = Utils.findRequiredViewAsType(source, R.id.tb_collect_update, "field 'tbCollectUpdate'", TabLayout.class);
    target.vpCollectUpdate = Utils.findRequiredViewAsType(source, R.id.vp_collect_update, "field 'vpCollectUpdate'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormDataDashboardActivity target = this.target;
    // A null target marks this binding as already unbound, so a second unbind throws rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbCollectUpdate = null;
    target.vpCollectUpdate = null;
    target.toolbar = null;
  }
}
