/*
 * Sets UpdateFragment's four bound view fields by looking them up by id in the inflated layout,
 * and nulls them again on unbind. findRequiredViewAsType fails at construction if a view is
 * missing or of the wrong type.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class UpdateFragment_ViewBinding implements Unbinder {
    private UpdateFragment target;

    @UiThread
    public UpdateFragment_ViewBinding(UpdateFragment target, View source) {
        this.target = target;

        target.rvLiteMode = Utils.findRequiredViewAsType(source, R.id.rv_lite_mode, "field 'rvLiteMode'", RecyclerView.class);
        target.tbShowList = Utils.findRequiredViewAsType(source, R.id.tb_show_list, "field 'tbShowList'", ToggleButton.class);
        target.tbShowFullMap = Utils.findRequiredViewAsType(source, R.id.tb_show_full_map, "field 'tbShowFullMap'", ToggleButton.class);
        target.txtNoDataCollected = Utils.findRequiredViewAsType(source, R.id.txt_no_data_collected, "field 'txtNoDataCollected'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateFragment target = this.target;
        // The target is cleared on the first unbind, so a second call is caught here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLiteMode = null;
        target.tbShowList = null;
        target.tbShowFullMap = null;
        target.txtNoDataCollected = null;
    }
}
