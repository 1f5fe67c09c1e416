package com.pritetix.nddb.model.form;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped reply of the form template call; data holds the one template asked for.
 */
public class FormResEntity {

    @SerializedName("success")
    private Boolean mSuccess;
    @SerializedName("data")
    private List<FormResponse> mData;

    public Boolean getSuccess() {
        return mSuccess;
    }

    public List<FormResponse> getData() {
        return mData;
    }
}
