/*
 * Splits the forgot-password screen into a view and a presenter. The view shows the three username
 * errors, the result dialog and general errors. The presenter receives the send and confirm taps.
 */
package com.pritetix.nddb.ui.forgotpasswordscreen;

import com.pritetix.nddb.common.BasePresenter;
import com.pritetix.nddb.common.BaseView;

public interface ForgotPasswordContract {
    interface View extends BaseView {
        void showForgotDialog();

        void navigateToLogin();

        void showError(String error);

        void showErrorForUsernameMinimumLimit();

        void showErrorForUsernameMaximumLimit();

        void setUsernameError();
    }

    abstract class Presenter extends BasePresenter {
        protected Presenter(BaseView view) {
            super(view);
        }

        public abstract void onSendClicked(String username);

        public abstract void onYesClicked();
    }
}
