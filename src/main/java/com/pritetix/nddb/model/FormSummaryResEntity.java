/*
 * Holds the success flag and the list of form summaries that Gson reads from the reply.
 */
package com.pritetix.nddb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped reply of the paged form template list.
 */
public class FormSummaryResEntity {

    /**
     * Boxed, so a missing key gives null rather than false.
     */
    @SerializedName("success")
    private Boolean mSuccess;
    @SerializedName("data")
    private List<FormSummary> mData;

    public Boolean getSuccess() {
        return mSuccess;
    }

    public List<FormSummary> getData() {
        return mData;
    }
}
