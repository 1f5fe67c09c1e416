package com.google.maps.android.clustering;

/**
 * A group of items shown together; the type ClusterItemsDistributor hands out.
 */
public interface Cluster<T extends ClusterItem> {
}
