/*
 * Assigns the activity's annotated view fields from the inflated layout and routes clicks on the
 * three buttons to onViewClicked. The one-argument constructor searches from the window's decor
 * view, so setContentView must already have run. Each button view is kept in a field so unbind can
 * detach its listener. unbind also nulls every target field and may be called only once.
 */
package com.pritetix.nddb.ui.editmedia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class EditSelectedInputActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which checks it to reject a second call.
     */
    private EditSelectedInputActivity target;

    /**
     * The negative, primary and secondary button views, held only so unbind can clear their click
     * listeners.
     */
    private View btnNegativeView;
    private View btnPrimaryView;
    private View btnSecondaryView;

    @UiThread
    public EditSelectedInputActivity_ViewBinding(EditSelectedInputActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditSelectedInputActivity_ViewBinding(final EditSelectedInputActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup is required, so a missing id or a view of another type fails binding with
        // the quoted field name in the message.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
        target.rvSelectedImages = Utils.findRequiredViewAsType(source, R.id.rv_selected_images, "field 'rvSelectedImages'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_negative, "field 'btnNegative' and method 'onViewClicked'");
        target.btnNegative = Utils.castView(view, R.id.btn_negative, "field 'btnNegative'", Button.class);
        btnNegativeView = view;
        // The debouncing listener ignores a repeated click until the previous one has been
        // handled, so a fast double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_primary, "field 'btnPrimary' and method 'onViewClicked'");
        target.btnPrimary = Utils.castView(view, R.id.btn_primary, "field 'btnPrimary'", Button.class);
        btnPrimaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_secondary, "field 'btnSecondary' and method 'onViewClicked'");
        target.btnSecondary = Utils.castView(view, R.id.btn_secondary, "field 'btnSecondary'", Button.class);
        btnSecondaryView = view;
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
        EditSelectedInputActivity target = this.target;
        // A second call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.txtMessage = null;
        target.rvSelectedImages = null;
        target.btnNegative = null;
        target.btnPrimary = null;
        target.btnSecondary = null;

        // Removing the listeners drops their references to target, so the views no longer keep the
        // activity reachable.
        btnNegativeView.setOnClickListener(null);
        btnNegativeView = null;
        btnPrimaryView.setOnClickListener(null);
        btnPrimaryView = null;
        btnSecondaryView.setOnClickListener(null);
        btnSecondaryView = null;
    }
}
