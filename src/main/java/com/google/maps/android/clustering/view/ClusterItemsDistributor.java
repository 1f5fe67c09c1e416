/*
 * Declares a generic contract over ClusterItem types with a no-argument collect step and a
 * per-cluster distribute step.
 */
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

public interface ClusterItemsDistributor<T extends ClusterItem>{

    public void collect();

    public void distribute(Cluster<T> cluster);
}
