/*
 * Attaches ParentActivity's three bound view fields to views in its layout and clears them again.
 * The one-argument constructor searches from the window's decor view, while the two-argument one
 * searches under any given root. unbind nulls the fields and the target, and works only once.
 */
package com.pritetix.nddb.ui.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class ParentActivity_ViewBinding implements Unbinder {
    private ParentActivity target;

    @UiThread
    public ParentActivity_ViewBinding(ParentActivity target) {
        // The decor view is the root of the whole window, so every view set by setContentView is
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParentActivity_ViewBinding(ParentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that error message.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParentActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.flContent = null;
    }
}
