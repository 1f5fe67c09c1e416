package com.google.maps.android;

import com.google.android.gms.maps.model.Marker;

/*
* Send back the triggering from Markers
* */
public interface MarkerInteractionCallBack {

    /**
     * Receives the Marker that triggered the event; markerAdded and markerRemoved report the same
     * Marker lifecycle changes.
     */
    public void markerClicked(Marker marker);

    public void markerAdded(Marker marker);

    public void markerRemoved(Marker marker);
}
