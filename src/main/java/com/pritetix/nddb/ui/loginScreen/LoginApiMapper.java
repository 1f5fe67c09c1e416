package com.pritetix.nddb.ui.loginScreen;

import com.pritetix.nddb.model.User;
import com.pritetix.nddb.model.login.LoginData;
import com.pritetix.nddb.model.login.LoginResponse;

import io.reactivex.functions.Function;

/**
 * Maps the login reply to the User kept in preferences. A reply without success or without a user
 * record throws, which the observer turns into the generic server error.
 */
public class LoginApiMapper implements Function<LoginResponse, User> {

    @Override
    public User apply(LoginResponse loginResponse) throws Exception {
        if (!Boolean.TRUE.equals(loginResponse.getSuccess())
                || loginResponse.getData() == null || loginResponse.getData().isEmpty()) {
            throw new IllegalStateException("Login reply has no user");
        }
        LoginData data = loginResponse.getData().get(0);
        // The reply has no name key, so the username stands in for the name.
        return new User(data.getId(), data.getUsername(), data.getUsername(), data.getEmail(), data.getToken());
    }
}
