package com.pritetix.nddb.network.forgotpassword;

import com.pritetix.nddb.model.forgotpassword.ForgotPasswordResponse;

import io.reactivex.Observable;

/**
 * Password-reset call. It returns a cold Observable, so nothing is sent until it is subscribed.
 */
public interface ForgotPasswordInteraction {

    Observable<ForgotPasswordResponse> forgot(String username);
}
