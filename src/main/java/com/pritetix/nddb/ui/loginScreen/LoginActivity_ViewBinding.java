/*
 * Binds the login layout's views to LoginActivity's fields, installs click listeners, and undoes
 * both in unbind. The constructor looks up each view by id under a source view and fails if a view
 * is missing or has the wrong type. The three clickable views are also kept here, so unbind can
 * detach their listeners. unbind runs only once: it clears target first and throws on a second
 * call.
 */
package com.pritetix.nddb.ui.loginScreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These three fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View txtForgotPasswordView;

  private View btnLoginView;

  private View ivTtLogoView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // text argument names the field in that error.
    target.txtEdtUsername = Utils.findRequiredViewAsType(source, R.id.txt_edt_username, "field 'txtEdtUsername'", TextInputEditText.class);
    target.txtInputUsername = Utils.findRequiredViewAsType(source, R.id.txt_input_username, "field 'txtInputUsername'", TextInputLayout.class);
    target.txtEditPassword = Utils.findRequiredViewAsType(source, R.id.txt_edit_password, "field 'txtEditPassword'", TextInputEditText.class);
    target.txtInputPassword = Utils.findRequiredViewAsType(source, R.id.txt_input_password, "field 'txtInputPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_forgot_password, "field 'txtForgotPassword' and method 'onViewClicked'");
    target.txtForgotPassword = Utils.castView(view, R.id.txt_forgot_password, "field 'txtForgotPassword'", TextView.class);
    txtForgotPasswordView = view;
    // The debouncing listener drops a click that comes right after another, then passes the view
    // to onViewClicked, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pgLogin = Utils.findRequiredViewAsType(source, R.id.pg_login, "field 'pgLogin'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_tt_logo, "field 'ivTtLogo' and method 'onViewClicked'");
    target.ivTtLogo = Utils.castView(view, R.id.iv_tt_logo, "field 'ivTtLogo'", ImageView.class);
    ivTtLogoView = view;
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
    LoginActivity target = this.target;
    // Clearing target first makes a second call fail at once instead of nulling fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtEdtUsername = null;
    target.txtInputUsername = null;
    target.txtEditPassword = null;
    target.txtInputPassword = null;
    target.txtForgotPassword = null;
    target.btnLogin = null;
    target.pgLogin = null;
    target.ivTtLogo = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // onViewClicked.
    txtForgotPasswordView.setOnClickListener(null);
    txtForgotPasswordView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivTtLogoView.setOnClickListener(null);
    ivTtLogoView = null;
  }
}
