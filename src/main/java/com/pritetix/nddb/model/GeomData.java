/*
 * Collects map shapes in three separate lists, one each for markers, polylines and polygons, and
 * builds single-shape instances from raw coordinate lists. The static factories read each
 * coordinate pair as [first, second] and pass it to TTLocation in reversed order. Each factory
 * adds the one resulting shape to a fresh instance. Getters return the live lists, so adding or
 * clearing through them changes this object, and isFilled reports whether any list holds a shape.
 */
package com.pritetix.nddb.model;

import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;
import com.pritetix.nddb.utils.Utilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * to store shape data as marker, polygon  and polyline
 */
public class GeomData implements Serializable {
    /**
     * Set at declaration and never replaced by a setter, so add, the getters and the clear methods
     * work on a list from the start.
     */
    private List<TTMarker> markers = new ArrayList<>();
    private List<TTPolyline> polylines = new ArrayList<>();
    private List<TTPolygon> polygons = new ArrayList<>();

    public void add(TTMarker mark) {
        markers.add(mark);
    }

    public void add(TTPolygon poly) {
        polygons.add(poly);
    }

    public void add(TTPolyline line) {
        polylines.add(line);
    }

    public List<TTMarker> getMarkers() {
        return markers;
    }

    public List<TTPolyline> getPolylines() {
        return polylines;
    }

    public List<TTPolygon> getPolygons() {
        return polygons;
    }

    public void clearAllList() {
        polygons.clear();
        markers.clear();
        polylines.clear();
    }

    public void clearMarkers() {
        markers.clear();
    }

    public void clearPolygons() {
        polygons.clear();
    }

    public void clearPolylines() {
        polylines.clear();
    }

    public static GeomData fromShapeDataAsPoint(List<Double> geom, String color, String imageUrl, String title, String id) {
        GeomData shapeData = new GeomData();
        // Only elements 0 and 1 are read: a list of fewer than two throws, and extra elements are
        // ignored. Example: [72.5, 23.0] becomes new TTLocation(23.0, 72.5).
        TTMarker point = new TTMarker(new TTLocation(geom.get(1), geom.get(0)), title);
        point.setColor(color);
        point.setIconUrl(imageUrl);
        point.setId(id);
        shapeData.add(point);
        return shapeData;
    }

    public static GeomData fromShapeDataAsPolyline(List<List<Double>> geom) {
        GeomData shapeData = new GeomData();
        ArrayList<TTLocation> locations = new ArrayList<>();
        for (List<Double> location : geom) {
            locations.add(new TTLocation(location.get(1), location.get(0)));
        }
        // An empty geom list still adds one polyline, with no locations.
        shapeData.add(new TTPolyline(locations));
        return shapeData;
    }

    /**
     * Only the first ring, geom.get(0), is read and any further rings are dropped; an empty outer
     * list throws.
     */
    public static GeomData fromShapeDataAsPolygon(List<List<List<Double>>> geom) {
        GeomData shapeData = new GeomData();
        List<TTLocation> locations = new ArrayList<>();
        for (List<Double> location : geom.get(0)) {
            locations.add(new TTLocation(location.get(1), location.get(0)));
        }
        shapeData.add(new TTPolygon(locations));
        return shapeData;
    }

    public boolean isFilled() {
        // Asks Utilities.isNotEmpty about each list in turn and is true as soon as one of the
        // three passes.
        return Utilities.isNotEmpty(markers) || Utilities.isNotEmpty(polylines) || Utilities.isNotEmpty(polygons);
    }
}
