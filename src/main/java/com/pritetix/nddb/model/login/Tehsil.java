/*
 * Holds the innermost level of the area tree, one tehsil's id and name, which Gson reads from the
 * tehsil_id and tehsil_name keys.
 */
package com.pritetix.nddb.model.login;

import com.google.gson.annotations.SerializedName;

public class Tehsil {

    @SerializedName("tehsil_id")
    private String mTehsilId;
    @SerializedName("tehsil_name")
    private String mTehsilName;

    public String getTehsilId() {
        return mTehsilId;
    }

    public void setTehsilId(String tehsilId) {
        mTehsilId = tehsilId;
    }

    public String getTehsilName() {
        return mTehsilName;
    }

    public void setTehsilName(String tehsilName) {
        mTehsilName = tehsilName;
    }

}
