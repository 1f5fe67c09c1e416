/*
 * Binds CaptureSignatureActivity to a root view. The canvas is stored in the activity's field. The
 * clear and save buttons are looked up only to attach debouncing listeners, which pass the clicked
 * view to onViewClicked so it can tell them apart by id. The button views are held here rather
 * than in the activity, so that unbind can remove their listeners.
 */
package com.pritetix.nddb.ui.media.signature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

/**
 * Binds the canvas of CaptureSignatureActivity and sends clicks on clear and save to
 * onViewClicked.
 */
public class CaptureSignatureActivity_ViewBinding implements Unbinder {
    private CaptureSignatureActivity target;

    private View btnClearView;
    private View btnSaveView;

    @UiThread
    public CaptureSignatureActivity_ViewBinding(CaptureSignatureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaptureSignatureActivity_ViewBinding(final CaptureSignatureActivity target, View source) {
        this.target = target;

        View view;
        // The layout must have a SignatureView under this id, or binding throws.
        target.signatureView = Utils.findRequiredViewAsType(source, R.id.signature_view, "field 'signatureView'", SignatureView.class);
        // No activity field receives this button; the reference is kept only so unbind can detach
        // the listener.
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
        btnClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        btnSaveView = view;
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
        CaptureSignatureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated unbind is caught by the check
        // above.
        this.target = null;

        target.signatureView = null;

        btnClearView.setOnClickListener(null);
        btnClearView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
