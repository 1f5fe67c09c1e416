package com.pritetix.nddb.model.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped reply of the "records of a form" list.
 */
public class GeomListResponse {

    @SerializedName("success")
    private Boolean mSuccess;
    @SerializedName("data")
    private List<GeomListDataEntity> mData;

    public Boolean getSuccess() {
        return mSuccess;
    }

    public List<GeomListDataEntity> getData() {
        return mData;
    }
}
