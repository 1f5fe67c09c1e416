/*
 * Read-only record that Gson fills from one list item; the getters return each field exactly as
 * parsed.
 */
package com.pritetix.nddb.model.map;

import com.google.gson.annotations.SerializedName;

/**
 * One collected record in the list reply: id, label, dates and geometry.
 */
public class GeomListDataEntity {

    @SerializedName("id")
    private String mId;
    @SerializedName("label")
    private String mLabel;
    /**
     * The dates stay as the server's strings and are not parsed here.
     */
    @SerializedName("created_at")
    private String mCreateDate;
    @SerializedName("updated_at")
    private String mUpdatedDate;
    /**
     * Null when the item has no location.
     */
    @SerializedName("location")
    private GeomListLocationEntity mLocation;

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getCreateDate() {
        return mCreateDate;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public GeomListLocationEntity getLocation() {
        return mLocation;
    }
}
