/*
 * Gson fills this from an object whose "states" key lists State entries, the top of the State,
 * District and Tehsil nesting.
 */
package com.pritetix.nddb.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Aoi {

    @SerializedName("states")
    private List<State> mStates;

    public List<State> getStates() {
        return mStates;
    }

    public void setStates(List<State> states) {
        mStates = states;
    }

}
