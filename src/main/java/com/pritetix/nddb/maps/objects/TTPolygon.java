/*
 * A polygon with an ordered vertex list, fill and stroke color strings, a stroke width, a flag for
 * showing vertices and a map from vertex location to marker. Points are held by reference. The
 * list given to the constructor or setPoints is the one that addPoint and removePoint later
 * change. An unmodifiable list makes those calls throw UnsupportedOperationException. getPoints
 * creates an empty list on demand when the list is null.
 */
package com.pritetix.nddb.maps.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTPolygon extends TTMapObject {
    private List<TTLocation> points;
    private String fillColor;
    private String strokeColor;
    private float strokeWidth;
    private boolean showVertices;
    private Map<TTLocation, TTMarker> markerMap;

    public TTPolygon(List<TTLocation> points) {
        this.points = points;
        this.fillColor = "#800000FF";
        this.strokeColor = "#FF0000FF";
        // Defaults are a stroke width of 2 and hidden vertices; the second constructor overrides
        // only the fill color.
        this.strokeWidth = 2;
        this.showVertices = false;
        this.markerMap = new HashMap<>();
    }

    public TTPolygon(List<TTLocation> points, String fillColor) {
        this(points);
        this.fillColor = fillColor;
    }

    public void addPoint(TTLocation location) {
        getPoints().add(location);
    }

    public void addPoint(TTLocation location, int index) {
        // List.add(index, ...) needs 0 <= index <= size; with 3 points, index 3 appends and index
        // 4 throws IndexOutOfBoundsException.
        getPoints().add(index, location);
    }

    public void removePoint(TTLocation location) {
        // Removes only the first point equal to the location and does nothing if none matches.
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

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean shouldShowVertices() {
        return showVertices;
    }

    public void setShowVertices(boolean showVertices) {
        this.showVertices = showVertices;
    }

    public int size() {
        return getPoints().size();
    }

    /**
     * Looks up by TTLocation equality and returns null when no marker was stored for that
     * location.
     */
    public TTMarker getMarkerForLocation(TTLocation location) {
        if (markerMap.containsKey(location))
            return markerMap.get(location);
        return null;
    }

    public void addMarker(TTLocation location, TTMarker marker) {
        // Replaces any marker stored for an equal location; this map is separate from points, so
        // removing a point keeps its marker entry.
        markerMap.put(location, marker);
    }
}
