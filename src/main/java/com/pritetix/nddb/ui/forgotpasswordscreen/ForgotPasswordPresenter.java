/*
 * Validates the username, sends the reset request through ForgotPasswordManager, and turns the
 * outcome into view calls. A successful response opens the dialog, and a failure shows the first
 * error message.
 */
package com.pritetix.nddb.ui.forgotpasswordscreen;

import com.pritetix.nddb.common.AnalyticsConstants;
import com.pritetix.nddb.common.BaseObserver;
import com.pritetix.nddb.model.ErrorResponse;
import com.pritetix.nddb.model.forgotpassword.ForgotPasswordResponse;
import com.pritetix.nddb.network.forgotpassword.ForgotPasswordManager;

import java.util.List;

public class ForgotPasswordPresenter extends ForgotPasswordContract.Presenter {

    private ForgotPasswordContract.View view;
    ForgotPasswordManager manager;

    ForgotPasswordPresenter(ForgotPasswordContract.View view) {
        super(view);
        this.view = view;
        // The manager is built once, from the view's preferences.
        manager = new ForgotPasswordManager(view.getPreferences());
    }

    @Override
    public void onSendClicked(String username) {
        if (forgotPasswordValidated(username)) {
            forgotpassword(username);
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows. Blankness is
     * tested after trimming, but the length limits count the raw string: "ab" fails the minimum, "
     * ab  " has length 6 and passes, and a 21-character name fails the maximum.
     */
    private boolean forgotPasswordValidated(String username) {
        if (username.trim().isEmpty()) {
            view.setUsernameError();
            return false;
        } else if (username.length() < 4) {
            view.showErrorForUsernameMinimumLimit();
            return false;
        } else if (username.length() > 20) {
            view.showErrorForUsernameMaximumLimit();
            return false;
        }
        return true;
    }

    private void forgotpassword(String username) {
        // The request sends the trimmed name, so spaces counted during validation are not sent.
        executeAsyncWithProgress(manager.forgot(username.trim()),
                new BaseObserver<ForgotPasswordResponse>(view) {
                    @Override
                    public void onOperationCompleted(ForgotPasswordResponse response) {
                        // A response without success leaves the screen unchanged, with no dialog
                        // and no error.
                        if (response.getSuccess())
                            view.showForgotDialog();
                    }

                    @Override
                    public void onError(List<ErrorResponse.Error> errors) {
                        // An empty error list shows nothing; otherwise only the first message is
                        // displayed.
                        if (errors.size() > 0) {
                            view.showError(errors.get(0).getMessage());
                        }
                    }
                });
    }

    @Override
    public void onYesClicked() {
        view.navigateToLogin();
    }

    @Override
    public String getScreenName() {
        return AnalyticsConstants.FORGOT_SCREEN;
    }

}
