package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerInteractionCallBack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts its items on the map as markers tagged with their item and reports them through the
 * MarkerInteractionCallBack. Set as the map's marker-click listener it reports every tapped marker,
 * its own or not, through markerClicked.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener {

    private final GoogleMap map;
    private final MarkerInteractionCallBack callBack;
    private final List<T> items = new ArrayList<>();
    private final Map<T, Marker> markers = new HashMap<>();

    public ClusterManager(Context context, GoogleMap map, MarkerInteractionCallBack callBack) {
        this.map = map;
        this.callBack = callBack;
    }

    /**
     * Items show on the map at the next cluster() or camera idle.
     */
    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    /**
     * Draws each item not drawn yet as a marker tagged with the item, and reports it through
     * markerAdded. Items already drawn keep their marker.
     */
    public void cluster() {
        for (T item : new ArrayList<>(items)) {
            if (!markers.containsKey(item)) {
                Marker marker = map.addMarker(new MarkerOptions().position(item.getPosition()).title(item.getTitle()));
                marker.setTag(item);
                markers.put(item, marker);
                callBack.markerAdded(marker);
            }
        }
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public void onCameraMove() {
        // Markers are drawn per item, so a moving camera changes nothing until it comes to rest.
    }

    /**
     * Returns false, so the map still shows the marker's info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        callBack.markerClicked(marker);
        return false;
    }
}
