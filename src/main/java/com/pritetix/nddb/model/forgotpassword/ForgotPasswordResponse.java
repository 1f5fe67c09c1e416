package com.pritetix.nddb.model.forgotpassword;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped reply of the forgot-password call. success is a primitive, so a missing key reads
 * as false instead of null.
 */
public class ForgotPasswordResponse {

    @SerializedName("success")
    private boolean mSuccess;

    public boolean getSuccess() {
        return mSuccess;
    }
}
