/*
 * Looks up the scanner view by id in a root view and stores it in ScannerActivity's field. unbind
 * clears that field once and throws on a second call. No listeners are attached, so there is
 * nothing else to undo.
 */
package com.pritetix.nddb.ui.media.scanner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Binds the scanner view of ScannerActivity.
 */
public class ScannerActivity_ViewBinding implements Unbinder {
    private ScannerActivity target;

    @UiThread
    public ScannerActivity_ViewBinding(ScannerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScannerActivity_ViewBinding(ScannerActivity target, View source) {
        this.target = target;

        // Binding throws if the layout has no view with this id, or if that view is not a
        // ZXingScannerView.
        target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ZXingScannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScannerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scannerView = null;
    }
}
