/*
 * Keeps in-memory lists of markers, polylines and polygons, plus a public camera center and zoom
 * level. performAction applies TTMapAction edits to these lists. It dispatches on the code and
 * casts the child, and for REPLACE_POINT also the parent, to the matching type. A mismatched
 * object therefore throws ClassCastException. Point codes and MOVE_MARKER match no case and leave
 * the lists unchanged.
 */
package com.pritetix.nddb.maps.objects;

import com.pritetix.nddb.maps.action.TTMapAction;

import java.util.ArrayList;
import java.util.List;

public class TTMapData {
    private List<TTMarker> markers;
    private List<TTPolyline> polylines;
    private List<TTPolygon> polygons;

    public TTLocation center;

    public float zoomLevel;

    public TTMapData() {
        this.markers = new ArrayList<>();
        this.polylines = new ArrayList<>();
        this.polygons = new ArrayList<>();
    }

    public void performAction(TTMapAction action) {
        switch (action.getAction()) {
            case TTMapAction.ADD_MARKER:
                add((TTMarker) action.getChild());
                break;
            case TTMapAction.REMOVE_MARKER:
                remove((TTMarker) action.getChild());
                break;
            case TTMapAction.ADD_POLYLINE:
                add((TTPolyline) action.getChild());
                break;
            case TTMapAction.REMOVE_POLYLINE:
                remove((TTPolyline) action.getChild());
                break;
            case TTMapAction.ADD_POLYGON:
                add((TTPolygon) action.getChild());
                break;
            case TTMapAction.REMOVE_POLYGON:
                remove((TTPolygon) action.getChild());
                break;
            case TTMapAction.REPLACE_POINT:
                replaceMarker((TTMarker) action.getParent(), (TTMarker) action.getChild());
                break;
        }
    }

    /**
     * Removing first means re-adding an equal marker leaves a single copy, moved to the end of the
     * list, instead of a duplicate.
     */
    public void add(TTMarker marker) {
        remove(marker);
        this.markers.add(marker);

    }

    private void remove(TTMarker marker) {

        // List.remove(Object) drops only the first equal element and does nothing when the marker
        // is absent.
        markers.remove(marker);

    }

    private void add(TTPolygon polygon) {
        remove(polygon);
        this.polygons.add(polygon);
    }

    private void remove(TTPolygon polygon) {

        polygons.remove(polygon);
    }

    private void add(TTPolyline polyline) {
        remove(polyline);
        this.polylines.add(polyline);
    }

    private void remove(TTPolyline polyline) {

        polylines.remove(polyline);

    }

    /**
     * Returns the live list, so changes made by the caller alter this object's state.
     */
    public List<TTMarker> getMarkers() {
        return markers;

    }

    public List<TTPolyline> getPolylines() {
        return polylines;
    }

    public List<TTPolygon> getPolygons() {
        return polygons;
    }

    /**
     * Undo passes the swapped pair, so the old marker is restored and the new one removed.
     */
    private void replaceMarker(TTMarker oldMarker, TTMarker newMarker) {
        remove(oldMarker);
        add(newMarker);
    }

    /**
     * The center and zoomLevel fields are left as they are.
     */
    public void clearAllList() {
        polygons.clear();
        markers.clear();
        polylines.clear();
    }
}
