/*
 * Gson reads one state: state_id and state_name map to strings, and districts maps to a list of
 * District, sitting between Aoi above and Tehsil below. An absent districts key leaves
 * getDistricts() returning null, not an empty list.
 */
package com.pritetix.nddb.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class State {

    @SerializedName("districts")
    private List<District> mDistricts;
    @SerializedName("state_id")
    private String mStateId;
    @SerializedName("state_name")
    private String mStateName;

    public List<District> getDistricts() {
        return mDistricts;
    }

    public void setDistricts(List<District> districts) {
        mDistricts = districts;
    }

    public String getStateId() {
        return mStateId;
    }

    public void setStateId(String stateId) {
        mStateId = stateId;
    }

    public String getStateName() {
        return mStateName;
    }

    public void setStateName(String stateName) {
        mStateName = stateName;
    }

}
