// Stand-in for com.google.android.gms.maps.GoogleMapOptions (Google Play services maps, not available here):
// options a map view starts with.
package com.google.android.gms.maps;

public final class GoogleMapOptions {

    private boolean liteMode;
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;

    public GoogleMapOptions() {
    }

    public GoogleMapOptions liteMode(boolean enabled) {
        this.liteMode = enabled;
        return this;
    }

    public int getMapType() {
        return mapType;
    }
}
