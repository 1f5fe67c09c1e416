/*
 * Wraps the whole login reply: Gson fills the success flag, a count, the list of LoginData entries
 * and an error list of untyped elements. Every field is boxed or a list, so absent keys leave
 * null, and callers must check getSuccess() and getData() for null before use.
 */
package com.pritetix.nddb.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse {

    @SerializedName("count")
    private Long mCount;
    @SerializedName("data")
    private List<LoginData> mData;
    @SerializedName("error")
    private List<Object> mError;
    @SerializedName("success")
    private Boolean mSuccess;

    public Long getCount() {
        return mCount;
    }

    public void setCount(Long count) {
        mCount = count;
    }

    public List<LoginData> getData() {
        return mData;
    }

    public void setData(List<LoginData> data) {
        mData = data;
    }

    public List<Object> getError() {
        return mError;
    }

    public void setError(List<Object> error) {
        mError = error;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        mSuccess = success;
    }

}
