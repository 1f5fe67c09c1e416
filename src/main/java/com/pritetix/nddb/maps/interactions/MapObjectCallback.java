/*
 * Receives clicks on markers, polylines and polygons and map taps; unlike MapCallback it has no
 * ready event.
 */
package com.pritetix.nddb.maps.interactions;

import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;

public interface MapObjectCallback {
    void onMarkerClicked(TTMarker marker);
    void onPolylineClicked(TTPolyline polyline);
    void onPolygonClicked(TTPolygon polygon);
    void onMapTap(TTLocation location);
}
