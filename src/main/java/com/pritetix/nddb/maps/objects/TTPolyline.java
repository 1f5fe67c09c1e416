/*
 * A polyline with an ordered point list, a stroke color string, a width, a flag for showing
 * vertices and a map from point location to marker. As in TTPolygon, the point list is held by
 * reference and changed in place. getPoints creates an empty list on demand if the list is null.
 */
package com.pritetix.nddb.maps.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTPolyline extends TTMapObject {
    private List<TTLocation> points;
    private String strokeColor;
    private float width;
    private boolean showVertices;
    private Map<TTLocation, TTMarker> markerMap;

    public TTPolyline(List<TTLocation> points) {
        this.points = points;
        this.strokeColor = "#FF00FF00";
        // The width defaults to 2, and showVertices keeps Java's default of false because the
        // constructor never sets it.
        this.width = 2;
        this.markerMap = new HashMap<>();
    }

    public TTPolyline(List<TTLocation> points, String strokeColor) {
        this(points);
        this.strokeColor = strokeColor;
    }

    public void addPoint(TTLocation location) {
        getPoints().add(location);
    }

    public void addPoint(TTLocation location, int index) {
        // The index must lie between 0 and size inclusive, or IndexOutOfBoundsException is thrown.
        getPoints().add(index, location);
    }

    public void removePoint(TTLocation location) {
        // Drops only the first equal point; an absent location leaves the list unchanged.
        getPoints().remove(location);
    }

    public List<TTLocation> getPoints() {
        if (points == null)
            points = new ArrayList<>();
        return points;
    }

    public void setPoints(List<TTLocation> points) {
        this.points = points;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getWidth() {
        return width;
    }

    public int size() {
        return getPoints().size();
    }

    public boolean shouldShowVertices() {
        return showVertices;
    }

    public void setShowVertices(boolean showVertices) {
        this.showVertices = showVertices;
    }

    /**
     * Returns null when no marker was stored for an equal location.
     */
    public TTMarker getMarkerForLocation(TTLocation location) {
        if (markerMap.containsKey(location))
            return markerMap.get(location);
        return null;
    }

    public void addMarker(TTLocation location, TTMarker marker) {
        // A second call with an equal location overwrites the earlier marker.
        markerMap.put(location, marker);
    }
}
