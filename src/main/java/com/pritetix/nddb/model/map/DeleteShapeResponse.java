/*
 * Carries only the success flag of the delete-records reply.
 */
package com.pritetix.nddb.model.map;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the delete-records call.
 */
public class DeleteShapeResponse {

    /**
     * Boxed, so a missing key gives null.
     */
    @SerializedName("success")
    private Boolean mSuccess;

    public Boolean getSuccess() {
        return mSuccess;
    }
}
