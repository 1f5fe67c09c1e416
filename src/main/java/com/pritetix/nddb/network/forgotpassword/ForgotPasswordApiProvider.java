/*
 * Sends a password reset request for a user name as a JSON POST and returns the server's reply as
 * a cold Observable. The constructor passes the preferences to NetworkProvider and gets the
 * private service's implementation through the inherited create, and forgot builds the request
 * body before each call.
 */
package com.pritetix.nddb.network.forgotpassword;

import com.google.gson.JsonObject;
import com.pritetix.nddb.model.forgotpassword.ForgotPasswordResponse;
import com.pritetix.nddb.network.NetworkProvider;
import com.pritetix.nddb.utils.HttpConstants;
import com.pritetix.nddb.utils.PreferencesHelper;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit-backed implementation of ForgotPasswordInteraction on the client from NetworkProvider.
 */
public class ForgotPasswordApiProvider extends NetworkProvider implements ForgotPasswordInteraction {

    private ForgotPasswordService forgotPasswordService;

    public ForgotPasswordApiProvider(PreferencesHelper preferenceHelper) {
        super(preferenceHelper);
        forgotPasswordService = create(ForgotPasswordService.class);
    }

    /**
     * Sends {"username":..} as JSON; the server mails the reset to that user.
     */
    @Override
    public Observable<ForgotPasswordResponse> forgot(String username) {
        // A new body is built on each call, so separate requests never share one. A null username
        // is stored as a JSON null member.
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        return forgotPasswordService.forgot(body);
    }

    private interface ForgotPasswordService {
        @Headers("Content-Type: application/json")
        @POST(HttpConstants.API_FORGOT_PASSWORD)
        Observable<ForgotPasswordResponse> forgot(@Body JsonObject body);
    }
}
