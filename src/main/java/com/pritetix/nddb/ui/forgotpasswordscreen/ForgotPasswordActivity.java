/*
 * Screen where a user enters a username to request a password reset email. onCreate fills the
 * field from the "username" extra, and a tap on send goes to the presenter, which validates the
 * name and calls back into the error, loading and dialog methods here. Confirming the success
 * dialog goes back through the presenter to navigateToLogin, which finishes the screen with the
 * right-slide animation.
 */
package com.pritetix.nddb.ui.forgotpasswordscreen;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.common.BaseActivity;
import com.pritetix.nddb.utils.Alerts;
import com.pritetix.nddb.utils.Utilities;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_edt_username)
    TextInputEditText txtEdtUsername;
    @BindView(R.id.txt_input_username)
    TextInputLayout txtInputUsername;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.pg_forgot_password)
    ProgressBar pgForgotPassword;

    private ForgotPasswordContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws. FLAG_FULLSCREEN
        // hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        // Enters with the left-slide pair; navigateToLogin leaves with the right-slide pair.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        setToolbar(toolbar, "");
        toolbar.setBackgroundColor(Color.WHITE);
        overrideToolbarBackIcon(R.drawable.ic_left_arrow);
        // A missing extra gives null, which leaves the field empty.
        txtEdtUsername.setText(getIntent().getStringExtra("username"));

        presenter = new ForgotPasswordPresenter(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        onForgotPasswordClicked();
    }

    /**
     * Clears the previous error before validating, so a corrected name does not keep showing the
     * last attempt's message.
     */
    private void onForgotPasswordClicked() {
        txtInputUsername.setError(null);
        presenter.onSendClicked(getString(txtEdtUsername));
        Utilities.hideKeyboard(this);
    }

    @Override
    public void showForgotDialog() {
        // Pressing OK dismisses the dialog and tells the presenter, which calls navigateToLogin
        // and closes this screen.
        showDialog(R.drawable.ic_success_icon, getString(R.string.email_sent),
                getString(R.string.check_inbox_message),
                getString(R.string.ok),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        presenter.onYesClicked();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }

    @Override
    public void navigateToLogin() {
        this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    @Override
    public void showError(String message) {
        Alerts.showError(this, message);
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
    public void setUsernameError() {
        txtInputUsername.setError(setErrorMessage(R.string.username_empty_error, txtEdtUsername));
    }

    /**
     * Moves focus to the field and returns the message, so every validation error both focuses the
     * username box and sets its text on the TextInputLayout.
     */
    private CharSequence setErrorMessage(int messageId, View field) {
        field.requestFocus();
        return getString(messageId);
    }

    @Override
    public void showLoading() {
        // Swaps the send button for the progress bar so it cannot be tapped again while loading
        // shows; hideLoading reverses the swap.
        btnSend.setVisibility(View.GONE);
        pgForgotPassword.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        btnSend.setVisibility(View.VISIBLE);
        pgForgotPassword.setVisibility(View.GONE);
    }
}
