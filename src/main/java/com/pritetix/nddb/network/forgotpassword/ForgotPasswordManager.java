/*
 * Wraps the password-reset API: the constructor builds a ForgotPasswordApiProvider from the
 * preferences helper, and forgot passes the username straight to it.
 */
package com.pritetix.nddb.network.forgotpassword;

import com.pritetix.nddb.common.BaseManager;
import com.pritetix.nddb.model.forgotpassword.ForgotPasswordResponse;
import com.pritetix.nddb.utils.PreferencesHelper;

import io.reactivex.Observable;

/**
 * Thin layer over the password-reset API.
 */
public class ForgotPasswordManager extends BaseManager {

    ForgotPasswordInteraction forgotPasswordApi;

    public ForgotPasswordManager(PreferencesHelper preferencesHelper) {
        forgotPasswordApi = new ForgotPasswordApiProvider(preferencesHelper);
    }

    /**
     * Returns the call unsubscribed, so the caller's subscription is what starts it.
     */
    public Observable<ForgotPasswordResponse> forgot(String username) {
        return forgotPasswordApi.forgot(username);
    }
}
