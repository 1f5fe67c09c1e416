/*
 * Shows the login form, checks location permission at start-up, and forwards every click to a
 * LoginPresenter that it creates in onCreate. The presenter validates the input and runs the
 * login. It then calls back through the LoginContract.View methods here to mark field errors, show
 * a progress bar in place of the login button, open the forgot-password or web screens, or move to
 * HomeActivity. Views are bound by ButterKnife.bind before the presenter exists, so every callback
 * can rely on the bound fields.
 */
package com.pritetix.nddb.ui.loginScreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.common.BaseActivity;
import com.pritetix.nddb.permission.PermissionObserver;
import com.pritetix.nddb.ui.forgotpasswordscreen.ForgotPasswordActivity;
import com.pritetix.nddb.ui.homecreen.HomeActivity;
import com.pritetix.nddb.utils.Alerts;
import com.pritetix.nddb.utils.Utilities;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 123;
    @BindView(R.id.txt_edt_username)
    TextInputEditText txtEdtUsername;
    @BindView(R.id.txt_input_username)
    TextInputLayout txtInputUsername;
    @BindView(R.id.txt_edit_password)
    TextInputEditText txtEditPassword;
    @BindView(R.id.txt_input_password)
    TextInputLayout txtInputPassword;
    @BindView(R.id.txt_forgot_password)
    TextView txtForgotPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.pg_login)
    ProgressBar pgLogin;
    @BindView(R.id.iv_tt_logo)
    ImageView ivTtLogo;
    /**
     * Created in onCreate after binding; all click handling and validation go through it, so no
     * handler may run before onCreate has finished.
     */
    private LoginContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so the title is removed and
        // the full-screen flag is set before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Binding fills the @BindView fields and wires the @OnClick handler; the presenter
        // callbacks below touch these fields and need them set.
        ButterKnife.bind(this);
        // Runs on every creation of the screen: denial or never-ask-again sends the user to the
        // settings screen, and a grant does nothing more.
        askForLocationPermission();
        presenter = new LoginPresenter(this);
    }

    private void askForLocationPermission() {
        getPermission().checkLocationPermission(new PermissionObserver() {
            @Override
            public void onPermissionDenied() {
                Utilities.navigateToSettingScreen(LoginActivity.this);
            }

            @Override
            public void onPermissionNeverAskAgain() {
                Utilities.navigateToSettingScreen(LoginActivity.this);
            }

            @Override
            public void onPermissionGranted() {

            }
        });
    }

    @Override
    public void showError(String error) {
        Alerts.showError(this, error);
    }

    @Override
    public void navigateToFormActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }


    /**
     * Moves focus to the field being marked and returns the resource text, so each error setter
     * below both shows its message and focuses its field.
     */
    private CharSequence setErrorMessage(int msgId, View view) {
        view.requestFocus();
        return getString(msgId);
    }

    @Override
    public void navigateToWeb(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void navigateToForgotPasswordScreen() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        // Passes the username as currently typed under the key "username", so the forgot-password
        // screen can start with it.
        intent.putExtra("username", getString(txtEdtUsername));
        startActivity(intent);
    }

    @Override
    public void clearPassword() {
        txtEditPassword.setText("");
    }

    @Override
    public void setUsernameError() {
        txtInputUsername.setError(setErrorMessage(R.string.username_empty_error, txtEdtUsername));
    }

    @Override
    public void setPasswordError() {
        txtInputPassword.setError(setErrorMessage(R.string.password_empty_error, txtEditPassword));
    }

    @Override
    public void showErrorForUsernameMinimumLimit() {
        txtInputUsername.setError(setErrorMessage(R.string.username_atleast_4_characters, txtEdtUsername));
    }

    @Override
    public void showErrorForUsernameMaximumLimit() {
        txtInputUsername.setError(setErrorMessage(R.string.username_atmost_20_characters, txtEdtUsername));
    }

    @Override
    public void showErrorForPasswordMaximumLimit() {
        txtInputPassword.setError(setErrorMessage(R.string.password_atmost_20_characters, txtEditPassword));
    }

    @Override
    public void showErrorForPasswordMinimumLimit() {
        txtInputPassword.setError(setErrorMessage(R.string.password_atleast_4_characters, txtEditPassword));

    }

    @Override
    public String getAndroidId() {
        return Utilities.getDeviceId(this);
    }

    /**
     * One handler serves the three bound click targets and dispatches on the view id; the logo
     * hands a fixed web address to the presenter, which opens it through navigateToWeb.
     */
    @OnClick({R.id.txt_forgot_password, R.id.btn_login, R.id.iv_tt_logo})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.txt_forgot_password:
                presenter.forgotPasswordClicked();
                break;
            case R.id.iv_tt_logo:
                presenter.companyInfoClicked(Uri.parse("http://vendor.example"));
                break;
            case R.id.btn_login:
                onLoginClicked();
                break;
        }
    }

    /**
     * Old errors on both fields are cleared first, so after validation only the single failing
     * rule the presenter reports is shown; the keyboard is hidden after the call.
     */
    private void onLoginClicked() {
        txtInputUsername.setError(null);
        txtInputPassword.setError(null);
        presenter.loginClicked(getString(txtEdtUsername), getString(txtEditPassword));
        Utilities.hideKeyboard(this);
    }

    @Override
    public void showLoading() {
        pgLogin.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        pgLogin.setVisibility(View.GONE);
        btnLogin.setVisibility(View.VISIBLE);
    }
}
