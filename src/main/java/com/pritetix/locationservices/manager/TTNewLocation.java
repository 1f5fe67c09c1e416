package com.pritetix.locationservices.manager;

/**
 * One location fix: latitude, longitude, its accuracy radius in metres and whether that radius is
 * small enough to count as accurate.
 */
public class TTNewLocation {

    private final Double lat;
    private final Double lng;
    private final boolean isAccurate;
    private final float accuracy;

    public TTNewLocation(Double lat, Double lng, boolean isAccurate, float accuracy) {
        this.lat = lat;
        this.lng = lng;
        this.isAccurate = isAccurate;
        this.accuracy = accuracy;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public boolean getAccurate() {
        return isAccurate;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
