/*
 * Defines both sides of the login screen. View lists the calls the presenter makes to show errors
 * and navigate. Presenter is the abstract class the activity calls on user actions. Presenter's
 * constructor hands the given BaseView on to BasePresenter.
 */
package com.pritetix.nddb.ui.loginScreen;

import android.net.Uri;

import com.pritetix.nddb.common.BasePresenter;
import com.pritetix.nddb.common.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        void showError(String error);

        void navigateToFormActivity();

        void navigateToWeb(Uri uri);

        void navigateToForgotPasswordScreen();

        void clearPassword();

        void setUsernameError();

        void setPasswordError();

        void showErrorForUsernameMinimumLimit();

        void showErrorForUsernameMaximumLimit();

        void showErrorForPasswordMaximumLimit();

        void showErrorForPasswordMinimumLimit();

        String getAndroidId();

    }

    abstract class Presenter extends BasePresenter {
        protected Presenter(BaseView baseView) {
            super(baseView);
        }

        /**
         * Entry point for the login button; it receives the raw field text, which still has to be
         * validated before any request is made.
         */
        abstract void loginClicked(String username, String password);

        abstract void forgotPasswordClicked();

        /**
         * Public, while the click hooks are package-private; implementations send the request with
         * the given credentials without validating them first.
         */
        public abstract void processLogin(String username, String password);

        abstract void companyInfoClicked(Uri uri);

        abstract void privacyClicked(Uri uri);

        abstract void termsClicked(Uri uri);

        abstract void supportClicked(Uri uri);
    }
}
