package com.pritetix.nddb.model.form;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped reply of saving (POST) or editing (PUT) a collected record.
 */
public class SaveFormResponse {

    @SerializedName("success")
    private Boolean mSuccess;

    public Boolean getSuccess() {
        return mSuccess;
    }
}
