package com.pritetix.nddb.model.map;

import com.google.gson.annotations.SerializedName;

/**
 * A geometry {type, coordinates}: [lng,lat] for a point, [[lng,lat],...] for a line and
 * [[[lng,lat],...],...] for a polygon. Gson reads the coordinates as nested lists of Doubles.
 */
public class GeomListLocationEntity {

    @SerializedName("type")
    private String mType;
    @SerializedName("coordinates")
    private Object mCoordinates;

    public String getType() {
        return mType;
    }

    public Object getCoordinates() {
        return mCoordinates;
    }
}
