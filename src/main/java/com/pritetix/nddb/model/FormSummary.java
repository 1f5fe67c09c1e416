package com.pritetix.nddb.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped form template row of the home list. Shape is the template's lowercase shape name
 * ("point", "polyline" or "polygon"), color a "#RRGGBB" text and symbol an icon url or name.
 */
public class FormSummary {

    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("shape")
    private String mShape;
    @SerializedName("color")
    private String mColor;
    @SerializedName("symbol")
    private String mSymbol;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getShape() {
        return mShape;
    }

    public String getColor() {
        return mColor;
    }

    public String getSymbol() {
        return mSymbol;
    }
}
