/*
 * Logs a user in by POSTing the user name and password as a JSON body and returns the server's
 * reply as a cold Observable. The constructor passes the preferences to NetworkProvider and gets
 * the private service's implementation through the inherited create. Login builds a new body on
 * every call.
 */
package com.pritetix.nddb.network.login;

import com.google.gson.JsonObject;
import com.pritetix.nddb.model.login.LoginResponse;
import com.pritetix.nddb.network.NetworkProvider;
import com.pritetix.nddb.utils.HttpConstants;
import com.pritetix.nddb.utils.PreferencesHelper;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit-backed implementation of LoginInteraction on the client from NetworkProvider.
 */
public class LoginApiProvider extends NetworkProvider implements LoginInteraction {

    private LoginService loginService;

    public LoginApiProvider(PreferencesHelper preferenceHelper) {
        super(preferenceHelper);
        loginService = create(LoginService.class);
    }

    /**
     * Sends {"username":..,"password":..} as JSON.
     */
    @Override
    public Observable<LoginResponse> login(String username, String password) {
        // A null argument is stored as a JSON null member rather than left out of the object.
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        body.addProperty("password", password);
        return loginService.login(body);
    }

    private interface LoginService {
        @Headers("Content-Type: application/json")
        @POST(HttpConstants.API_LOGIN)
        Observable<LoginResponse> login(@Body JsonObject body);
    }
}
