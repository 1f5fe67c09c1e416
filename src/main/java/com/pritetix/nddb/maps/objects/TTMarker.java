/*
 * A map marker holding a location, label, color and icon URL. It also serves as a clustering item
 * for the Android Maps utility library. getPosition builds a LatLng from the location, getTitle
 * returns the label and getSnippet returns the icon URL field.
 */
package com.pritetix.nddb.maps.objects;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class TTMarker extends TTMapObject implements ClusterItem {

    private TTLocation location;
    private String label;
    private String color;
    private String iconUrl;

    public TTMarker(TTLocation location, String label) {
        this.location = location;
        this.label = label;
    }

    /**
     * Wraps the raw coordinates in a new TTLocation.
     */
    public TTMarker(double latitude, double longitude, String label) {
        this.location = new TTLocation(latitude, longitude);
        this.label = label;
    }

    public TTLocation getLocation() {
        return location;
    }

    public void setLocation(TTLocation location) {
        this.location = location;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        // The icon URL is currently not applied
    }

    @Override
    public LatLng getPosition() {
        // Builds a fresh LatLng on each call; a marker created with a null location throws
        // NullPointerException here.
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public String getTitle() {
        return label;
    }

    @Override
    public String getSnippet() {
        return iconUrl; //use iconUrl
    }

    @Override
    public ClusterItem copy(double latitude, double longitude) {
        // The copy keeps the label, id and color but takes the new coordinates, so clustering can
        // reposition a marker without changing its identity.
        TTMarker marker = new TTMarker(latitude, longitude, label);
        marker.setId(getId());
        marker.setColor(getColor());
        marker.setIconUrl(getIconUrl());

        return marker;
    }
}
