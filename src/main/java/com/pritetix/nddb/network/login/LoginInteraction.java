package com.pritetix.nddb.network.login;

import com.pritetix.nddb.model.login.LoginResponse;

import io.reactivex.Observable;

/**
 * Login call. It returns a cold Observable, so nothing is sent until it is subscribed.
 */
public interface LoginInteraction {

    Observable<LoginResponse> login(String username, String password);
}
