/*
 * Wraps the login API: the constructor builds a LoginApiProvider from the preferences helper, and
 * login hands the credentials straight to it.
 */
package com.pritetix.nddb.network.login;

import com.pritetix.nddb.common.BaseManager;
import com.pritetix.nddb.model.login.LoginResponse;
import com.pritetix.nddb.utils.PreferencesHelper;

import io.reactivex.Observable;

/**
 * Thin layer over the login API.
 */
public class LoginManager extends BaseManager {

    LoginInteraction loginApi;

    public LoginManager(PreferencesHelper preferencesHelper) {
        loginApi = new LoginApiProvider(preferencesHelper);
    }

    /**
     * Nothing is mapped here, so the caller receives the raw LoginResponse.
     */
    public Observable<LoginResponse> login(String username, String password) {
        return loginApi.login(username, password);
    }
}
