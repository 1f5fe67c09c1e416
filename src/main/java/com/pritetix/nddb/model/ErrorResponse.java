/*
 * Holds the error list that Gson reads from a failed reply, where each Error pairs a numeric code
 * with a message; Error's public no-arg constructor and setters also let one be built directly.
 */
package com.pritetix.nddb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped body of a failed call: {"success":false,"error":[{"code":..,"message":".."}]}.
 */
public class ErrorResponse {

    /**
     * Null when the reply has no "error" key.
     */
    @SerializedName("error")
    private List<Error> mError;

    public List<Error> getError() {
        return mError;
    }

    public static class Error {

        /**
         * A primitive, so a missing code reads as 0.
         */
        @SerializedName("code")
        private int mCode;
        @SerializedName("message")
        private String mMessage;

        public Error() {
        }

        public int getCode() {
            return mCode;
        }

        public void setCode(int code) {
            mCode = code;
        }

        public String getMessage() {
            return mMessage;
        }

        public void setMessage(String message) {
            mMessage = message;
        }
    }
}
