package com.pritetix.nddb.model.map;

import com.google.gson.annotations.SerializedName;
import com.pritetix.nddb.utils.AppConstants;

import java.util.List;

/**
 * Body of the delete-records call: the ids of the records to discard.
 */
public class DeleteEntity {

    @SerializedName("ids")
    private List<String> mIds;
    @SerializedName("status")
    private String mStatus = AppConstants.DELETE_SHAPE_PUBLISH_STATUS;

    public DeleteEntity(List<String> ids) {
        mIds = ids;
    }
}
