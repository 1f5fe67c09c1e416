/*
 * Fills DataWithMapViewHolder's annotated view fields by looking up each id in the row view, and
 * clears them again in unbind. The constructor does all the lookups at once.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and its message names
 * the field. unbind may run only once; a second call throws.
 */
package com.pritetix.nddb.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;
import com.pritetix.nddb.maps.TTGoogleMapsView;

public class DataWithMapViewHolder_ViewBinding implements Unbinder {
  private DataWithMapViewHolder target;

  @UiThread
  public DataWithMapViewHolder_ViewBinding(DataWithMapViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when this id is missing or has another
    // type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtCreatedDate = Utils.findRequiredViewAsType(source, R.id.txt_created_date, "field 'txtCreatedDate'", TextView.class);
    target.txtUpdatedDate = Utils.findRequiredViewAsType(source, R.id.txt_updated_date, "field 'txtUpdatedDate'", TextView.class);
    target.ivPopMenu = Utils.findRequiredViewAsType(source, R.id.iv_pop_menu, "field 'ivPopMenu'", ImageView.class);
    target.ttMapView = Utils.findRequiredViewAsType(source, R.id.tt_map_view, "field 'ttMapView'", TTGoogleMapsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataWithMapViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call meets null and throws.
    this.target = null;

    target.txtTitle = null;
    target.txtCreatedDate = null;
    target.txtUpdatedDate = null;
    target.ivPopMenu = null;
    target.ttMapView = null;
  }
}
