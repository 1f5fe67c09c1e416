package com.pritetix.nddb.managers.formdata;

import com.google.gson.annotations.SerializedName;
import com.pritetix.nddb.managers.form.FormDataResponse;

import java.util.List;

/**
 * Gson-mapped reply of the collected record call; data holds the one record asked for.
 */
public class FormDataResEntity {

    @SerializedName("success")
    private Boolean mSuccess;
    @SerializedName("data")
    private List<FormDataResponse> mData;

    public Boolean getSuccess() {
        return mSuccess;
    }

    public List<FormDataResponse> getData() {
        return mData;
    }
}
