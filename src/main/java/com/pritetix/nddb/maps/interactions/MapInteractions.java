/*
 * Lists the operations a map implementation exposes. These cover camera and zoom control,
 * switching the map type, and info windows. They also cover adding or removing whole markers,
 * polylines and polygons, or single points of a shape.
 */
package com.pritetix.nddb.maps.interactions;

import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;

import java.util.List;

public interface MapInteractions {
    boolean isMapLoaded();

    float getZoomLevel();

    float getMaxZoomLevel();

    /**
     * Takes an integer zoom level, while getZoomLevel and getMaxZoomLevel report floats.
     */
    void setZoomLevel(int zoomLevel, TTLocation location);

    void setNormalMap();

    void setSatelliteMap();

    void setLiteMode();

    TTLocation getCenter();

    void moveCamera(TTLocation location);
    /**
     * This overload sets a float zoom together with the position, unlike animateCamera, which
     * takes an integer zoom.
     */
    void moveCamera(TTLocation location, float zoom);

    /**
     * Takes the MapCallback that later receives tap, click and ready events.
     */
    void startLoading(MapCallback mapCallback);

    void animateCamera(TTLocation location, int zoom);

    void setObjectClickEnabled(boolean enabled);

    void addMarkers(List<TTMarker> markers);

    void hideInfoWindow();

    void moveMarker(TTMarker marker, TTLocation location);

    void addMarker(TTMarker marker);

    void addPolyline(TTPolyline polyline);

    void addPolygon(TTPolygon polygon);

    void addPolylinePoint(TTPolyline polyline, TTLocation location);

    void addPolygonPoint(TTPolygon polygon, TTLocation location);

    void remove(TTMarker marker);

    void remove(TTPolyline polyline);

    void remove(TTPolygon polygon);

    /**
     * Removes one location from the given shape; the shape itself stays on the map.
     */
    void removePolylinePoint(TTPolyline polyline, TTLocation location);

    void removePolygonPoint(TTPolygon polygon, TTLocation location);

    void clearAllMarkers();

    void clearAllPolyline();

    void clearAllPolygon();

    void showInfoWindow(TTMarker marker);
}
