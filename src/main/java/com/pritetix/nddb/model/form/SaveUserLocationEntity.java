package com.pritetix.nddb.model.form;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the audit-trail location call. The location list is [lat, lng].
 */
public class SaveUserLocationEntity {

    @SerializedName("device_id")
    private String mDeviceId;
    @SerializedName("device_location")
    private List<Double> mDeviceLocation;

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setDeviceLocation(List<Double> deviceLocation) {
        mDeviceLocation = deviceLocation;
    }
}
