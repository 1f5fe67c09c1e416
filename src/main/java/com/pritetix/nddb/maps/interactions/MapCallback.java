/*
 * Receives map events: taps with their location, clicks on markers, polylines and polygons, and
 * readiness with a MapInteractions handle for driving the map.
 */
package com.pritetix.nddb.maps.interactions;

import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;

public interface MapCallback {
    void onMapTap(TTLocation location);

    void onMapReady(MapInteractions mapInteractions);

    void onPolylineClick(TTPolyline polyline);

    void onPolygonClick(TTPolygon polygon);

    void onMarkerClick(TTMarker marker);
}
