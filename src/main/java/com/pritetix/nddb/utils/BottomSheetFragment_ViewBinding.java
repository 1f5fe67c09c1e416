/*
 * Links BottomSheetFragment's four TextView fields to its layout and routes taps on the primary,
 * secondary, clear and cancel views to onViewClicked through butterknife's
 * DebouncingOnClickListener. The views that get listeners are kept in fields so unbind can detach
 * them. unbind nulls everything once and throws on a second call.
 */
package com.pritetix.nddb.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class BottomSheetFragment_ViewBinding implements Unbinder {
    private BottomSheetFragment target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View txtPrimaryView;
    private View txtSecondaryView;
    private View txtClearView;
    private View txtCancelView;

    /**
     * Only a root-view constructor exists, matching ButterKnife.bind(this, view) in onCreateView.
     */
    @UiThread
    public BottomSheetFragment_ViewBinding(final BottomSheetFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView are called in two steps because the same view needs both a
        // field and a click listener.
        view = Utils.findRequiredView(source, R.id.txt_primary, "field 'txtPrimary' and method 'onViewClicked'");
        target.txtPrimary = Utils.castView(view, R.id.txt_primary, "field 'txtPrimary'", TextView.class);
        txtPrimaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_secondary, "field 'txtSecondary' and method 'onViewClicked'");
        target.txtSecondary = Utils.castView(view, R.id.txt_secondary, "field 'txtSecondary'", TextView.class);
        txtSecondaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_clear, "field 'txtClear' and method 'onViewClicked'");
        target.txtClear = Utils.castView(view, R.id.txt_clear, "field 'txtClear'", TextView.class);
        txtClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // txt_label gets a field but no listener.
        target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", TextView.class);

        // txt_cancel gets a listener but no field, so the error text names only the method.
        view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onViewClicked'");
        txtCancelView = view;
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
        BottomSheetFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPrimary = null;
        target.txtSecondary = null;
        target.txtClear = null;
        target.txtLabel = null;

        // Removing each listener stops these views from calling back into the fragment after
        // unbinding.
        txtPrimaryView.setOnClickListener(null);
        txtPrimaryView = null;

        txtSecondaryView.setOnClickListener(null);
        txtSecondaryView = null;

        txtClearView.setOnClickListener(null);
        txtClearView = null;

        txtCancelView.setOnClickListener(null);
        txtCancelView = null;
    }
}
