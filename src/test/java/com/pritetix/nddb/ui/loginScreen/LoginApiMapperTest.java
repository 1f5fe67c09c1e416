/*
 * Feeds four malformed login replies through LoginApiMapper and a BaseObserver. Each reply lacks
 * either success or a user. The test checks that each ends as exactly one error with code -203 and
 * the message the screen supplies for server errors.
 */
package com.pritetix.nddb.ui.loginScreen;

import com.google.gson.Gson;
import com.pritetix.nddb.common.BaseObserver;
import com.pritetix.nddb.model.ErrorResponse;
import com.pritetix.nddb.model.User;
import com.pritetix.nddb.model.login.LoginResponse;
import com.pritetix.nddb.ui.forgotpasswordscreen.ForgotPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginApiMapperTest {

    @Test
    public void replyWithoutSuccessOrUserEndsAsTheGenericError() {
        // The forgot-password screen serves only as the view BaseObserver reports to, and its
        // server error message is the expected text.
        ForgotPasswordActivity view = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // In order: success false, an empty data array, no data at all, and no success flag.
        String[] replies = {
                "{\"success\":false,\"data\":[{\"id\":\"u1\",\"token\":\"t\"}]}",
                "{\"success\":true,\"data\":[]}",
                "{\"success\":true}",
                "{\"data\":[{\"id\":\"u1\",\"token\":\"t\"}]}",
        };
        for (String reply : replies) {
            final List<ErrorResponse.Error> errors = new ArrayList<>();
            // Observable.just emits synchronously on subscribe, so the errors are collected before
            // the assertions run.
            Observable.just(new Gson().fromJson(reply, LoginResponse.class))
                    .map(new LoginApiMapper())
                    .subscribe(new BaseObserver<User>(view) {
                        @Override
                        public void onOperationCompleted(User user) {
                        }

                        @Override
                        public void onError(List<ErrorResponse.Error> error) {
                            errors.addAll(error);
                        }
                    });
            // The reply itself is the failure message, so a failing case names its input.
            assertEquals(reply, 1, errors.size());
            assertEquals(-203, errors.get(0).getCode());
            assertEquals(view.getServerErrorMessage(), errors.get(0).getMessage());
        }
    }
}
