package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/**
 * An item ClusterManager puts on the map as a marker at its position, titled with its title.
 */
public interface ClusterItem {

    public LatLng getPosition();

    public String getTitle();

    public String getSnippet();

    /**
     * The same item at another position.
     */
    public ClusterItem copy(double latitude, double longitude);
}
