/*
 * Looks up HomeActivity's toolbar, form list and empty-list text inside a view and assigns them to
 * the activity's fields. Unbind sets those fields back to null.
 */
package com.pritetix.nddb.ui.homecreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

/**
 * Assigns the bound views of HomeActivity and clears them again on unbind.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // When no source view is given, the activity window's decor view is searched, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has another type, and names the
        // field in its message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvForms = Utils.findRequiredViewAsType(source, R.id.rv_forms, "field 'rvForms'", RecyclerView.class);
        target.txtNoForms = Utils.findRequiredViewAsType(source, R.id.txt_no_forms, "field 'txtNoForms'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvForms = null;
        target.txtNoForms = null;
    }
}
