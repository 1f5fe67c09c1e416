/*
 * Assigns the forgot-password screen's five view fields from the layout and sends debounced clicks
 * on btn_send to onViewClicked. The one-argument constructor looks up views under the window's
 * decor view, so the content must already be set. unbind nulls the fields and the listener, and
 * throws if it is called a second time.
 */
package com.pritetix.nddb.ui.forgotpasswordscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    /**
     * The send button, kept only so unbind can remove its click listener.
     */
    private View btnSendView;

    @UiThread
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtEdtUsername = Utils.findRequiredViewAsType(source, R.id.txt_edt_username, "field 'txtEdtUsername'", TextInputEditText.class);
        target.txtInputUsername = Utils.findRequiredViewAsType(source, R.id.txt_input_username, "field 'txtInputUsername'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // Bound after the button. All lookups are required, so a layout without pg_forgot_password
        // fails binding.
        target.pgForgotPassword = Utils.findRequiredViewAsType(source, R.id.pg_forgot_password, "field 'pgForgotPassword'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.txtEdtUsername = null;
        target.txtInputUsername = null;
        target.btnSend = null;
        target.pgForgotPassword = null;

        // Clearing the listener drops its reference to target.
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
