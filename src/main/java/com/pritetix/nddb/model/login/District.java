/*
 * Gson reads one district from login JSON: the district_id and district_name keys map to the
 * string fields, and the tehsils key maps to a list of Tehsil. A missing key leaves its field
 * null, so getTehsils() can return null rather than an empty list.
 */
package com.pritetix.nddb.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class District {

    @SerializedName("district_id")
    private String mDistrictId;
    @SerializedName("district_name")
    private String mDistrictName;
    @SerializedName("tehsils")
    private List<Tehsil> mTehsils;

    public String getDistrictId() {
        return mDistrictId;
    }

    public void setDistrictId(String districtId) {
        mDistrictId = districtId;
    }

    public String getDistrictName() {
        return mDistrictName;
    }

    public void setDistrictName(String districtName) {
        mDistrictName = districtName;
    }

    public List<Tehsil> getTehsils() {
        return mTehsils;
    }

    public void setTehsils(List<Tehsil> tehsils) {
        mTehsils = tehsils;
    }

}
