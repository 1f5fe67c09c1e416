/*
 * Validates the typed credentials, sends the login through LoginManager, and reports the result
 * through the screen's view. loginClicked runs the checks in a fixed order and stops at the first
 * failure, so only one error is shown. Only when every check passes does processLogin start the
 * asynchronous call, which maps the LoginResponse to a User. LoginObserver then saves the user,
 * sends the location and opens the home screen, or clears the password and shows the first error.
 */
package com.pritetix.nddb.ui.loginScreen;

import android.net.Uri;

import com.pritetix.nddb.common.AnalyticsConstants;
import com.pritetix.nddb.common.BaseObserver;
import com.pritetix.nddb.common.BaseView;
import com.pritetix.nddb.model.ErrorResponse;
import com.pritetix.nddb.model.User;
import com.pritetix.nddb.model.login.LoginResponse;
import com.pritetix.nddb.network.login.LoginManager;

import io.reactivex.functions.Function;

import java.util.List;

class LoginPresenter extends LoginContract.Presenter {

    private LoginContract.View view;
    private LoginManager manager;

    @Override
    public String getScreenName() {
        return AnalyticsConstants.LOGIN_SCREEN;
    }

    LoginPresenter(LoginContract.View view) {
        super(view);
        this.view = view;
        // Built from the preferences helper that the base class provides, so the manager can only
        // be created after super(view) has run.
        manager = new LoginManager(getPreferencesHelper());
    }

    @Override
    public void loginClicked(String username, String password) {
        if (loginValidated(username, password))
            processLogin(username, password);
    }

    @Override
    void forgotPasswordClicked() {
        view.navigateToForgotPasswordScreen();
    }

    @Override
    void companyInfoClicked(Uri uri) {
        view.navigateToWeb(uri);
    }

    @Override
    void privacyClicked(Uri uri) {
        view.navigateToWeb(uri);
    }

    @Override
    void termsClicked(Uri uri) {
        view.navigateToWeb(uri);
    }

    @Override
    void supportClicked(Uri uri) {
        view.navigateToWeb(uri);
    }

    @Override
    public void processLogin(String username, String password) {
        // Only the username is trimmed before sending; the password goes exactly as typed, spaces
        // included.
        executeAsyncWithProgress(manager.login(username.trim(), password), new Function<LoginResponse, User>() {
            @Override
            public User apply(LoginResponse loginResponse) throws Exception {
                return new LoginApiMapper().apply(loginResponse);
            }
        }, new LoginObserver(view));
    }

    /**
     * Username rules come first, then password rules. Emptiness is tested on trimmed text. The
     * username's limits of 4 to 20 count the trimmed text that is sent, so two letters plus three
     * spaces are too short; the password's count its raw length, as it is sent as typed.
     */
    private boolean loginValidated(String username, String password) {
        if (username.trim().isEmpty()) {
            view.setUsernameError();
        } else if (username.trim().length() < 4) {
            view.showErrorForUsernameMinimumLimit();
        } else if (username.trim().length() > 20) {
            view.showErrorForUsernameMaximumLimit();
        } else if (password.trim().isEmpty()) {
            view.setPasswordError();
        } else if (password.length() < 4) {
            view.showErrorForPasswordMinimumLimit();
        } else if (password.length() > 20) {
            view.showErrorForPasswordMaximumLimit();
        } else {
            return true;
        }
        return false;
    }

    private class LoginObserver extends BaseObserver<User> {
        public LoginObserver(BaseView view) {
            super(view);
        }

        @Override
        public void onOperationCompleted(User data) {
            // User details are saved first, then the location is sent, and only then does the home
            // screen open and the login screen finish.
            LoginPresenter.this.view.getPreferences().saveUserDetails(data);
            LoginPresenter.this.view.sendUserLocation();
            LoginPresenter.this.view.navigateToFormActivity();
        }

        @Override
        public void onError(List<ErrorResponse.Error> errors) {
            // On failure the password field is cleared, and only the message of the first error in
            // the list is shown.
            LoginPresenter.this.view.clearPassword();
            LoginPresenter.this.view.showError(errors.get(0).getMessage());
        }
    }
}
