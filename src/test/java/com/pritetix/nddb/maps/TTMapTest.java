/*
 * Hosts TTMap in a plain FragmentActivity, waits for its inner SupportMapFragment and keeps the
 * loaded GoogleMap so assertions can read markers, shapes, camera and map type from it. Taps reach
 * MapObjectCallback.onMapTap, where the test itself adds or extends a point, line or area
 * according to geom. collect therefore sets geom here as well as TTMap's shape and mode. The tests
 * cover readiness, camera, collecting, undo and redo, map type, clustered marker clicks and the
 * lite map in a list row.
 */
package com.pritetix.nddb.maps;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.pritetix.nddb.R;
import com.pritetix.nddb.maps.action.TTMapAction;
import com.pritetix.nddb.maps.interactions.MapObjectCallback;
import com.pritetix.nddb.maps.interactions.OnMapReadyCallback;
import com.pritetix.nddb.maps.interactions.UndoRedoCallback;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;
import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.viewholder.DataWithMapViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TTMap hosted as the form's location step hosts it, on the maps stand-in; taps are marked the way
 * the map screen's presenter marks them.
 */
@RunWith(RobolectricTestRunner.class)
public class TTMapTest {

    private TTMap map;
    private GoogleMap googleMap;
    private int readyCount;
    private final List<TTMarker> clicked = new ArrayList<>();
    /**
     * This mirrors the shape last given to TTMap, and onMapTap branches on it.
     */
    private int geom = TTMap.POINT;
    /**
     * This holds the marker from the last point-mode tap, so the next tap replaces it instead of
     * adding another.
     */
    private TTMarker point;
    /**
     * The line and the area are single shared objects that start empty. The first tap in each mode
     * adds the shape, and later taps extend it.
     */
    private final TTPolyline line = new TTPolyline(new ArrayList<TTLocation>());
    private final TTPolygon area = new TTPolygon(new ArrayList<TTLocation>());
    private int queueEmptied;

    private final UndoRedoCallback undoRedo = new UndoRedoCallback() {
        @Override
        public void actionUndid(TTMapAction oppositeAction) {
        }

        @Override
        public void actionRedid(TTMapAction action) {
        }

        @Override
        public void actionQueueEmpty() {
            queueEmptied++;
        }
    };

    private final MapObjectCallback objects = new MapObjectCallback() {
        @Override
        public void onMarkerClicked(TTMarker marker) {
            clicked.add(marker);
        }

        @Override
        public void onPolylineClicked(TTPolyline polyline) {
        }

        @Override
        public void onPolygonClicked(TTPolygon polygon) {
        }

        // The branches are checked in order: point, empty line, line, empty area, area. Any shape
        // other than POINT or POLYLINE falls into the area branches. For example, three line taps
        // give one addPolyline with one point followed by two addPolylinePoint calls.
        @Override
        public void onMapTap(TTLocation location) {
            if (geom == TTMap.POINT) {
                TTMarker marker = new TTMarker(location, "Point");
                if (point == null) {
                    map.addMarker(marker);
                } else {
                    // The new marker comes first and the one it replaces second.
                    map.replaceMarker(marker, point);
                }
                point = marker;
            } else if (geom == TTMap.POLYLINE && line.getPoints().isEmpty()) {
                line.addPoint(location);
                map.addPolyline(line);
            } else if (geom == TTMap.POLYLINE) {
                map.addPolylinePoint(line, location);
            } else if (area.getPoints().isEmpty()) {
                area.addPoint(location);
                map.addPolygon(area);
            } else {
                map.addPolygonPoint(area, location);
            }
        }
    };

    /**
     * executePendingTransactions runs the commit at once, so TTMap's views exist before the
     * callback is set and init is called. The wrapping callback counts every ready call. The first
     * idle lets init finish loading. The inner map fragment is then found under TTMap's child
     * manager, and a second idle delivers its GoogleMap. When host returns, googleMap is set and
     * then has already run.
     */
    private void host(final OnMapReadyCallback then) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        map = new TTMap();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(android.R.id.content, map).commit();
        fragmentManager.executePendingTransactions();
        map.setMapObjectCallback(objects);
        map.init(new OnMapReadyCallback() {
            @Override
            public void onMapReady(TTMap ttMap) {
                readyCount++;
                if (then != null) {
                    then.onMapReady(ttMap);
                }
            }
        });
        idle();
        SupportMapFragment fragment = (SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.fl_content);
        fragment.getMapAsync(new com.google.android.gms.maps.OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap loaded) {
                googleMap = loaded;
            }
        });
        idle();
    }

    /**
     * idle runs every task due now without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tap goes through the map's click listener. The first assertion of the point test shows
     * TTMap ignores such taps until its mode is COLLECT.
     */
    private void mark(double lat, double lng) {
        googleMap.performMapClick(new LatLng(lat, lng));
    }

    /**
     * geom is set before TTMap switches mode, so the first tap already takes the right branch.
     */
    private void collect(int shape) {
        geom = shape;
        map.setGeom(shape);
        map.setMode(TTMap.COLLECT);
    }

    @Test
    public void loadsReadyOnceAndCentresWithZoom() {
        host(null);
        assertEquals(1, readyCount);

        // A negative zoom keeps the current zoom, so the camera moves while 12 stays.
        // centerCamWithMaxZoom uses the map's own maximum zoom.
        map.centerCam(new TTLocation(22.5, 73.0), 12);
        assertEquals(new LatLng(22.5, 73.0), googleMap.getCameraPosition().target);
        assertEquals(12f, googleMap.getCameraPosition().zoom, 0f);
        map.centerCam(new TTLocation(22.6, 73.1), -1);
        assertEquals(new LatLng(22.6, 73.1), googleMap.getCameraPosition().target);
        assertEquals(12f, googleMap.getCameraPosition().zoom, 0f);
        map.centerCamWithMaxZoom(new TTLocation(22.7, 73.2));
        assertEquals(googleMap.getMaxZoomLevel(), googleMap.getCameraPosition().zoom, 0f);

        // An extra idle after loading must not call the ready callback a second time.
        idle();
        assertEquals(1, readyCount);
    }

    @Test
    public void pointModeMarksAndReplacesTheMarker() {
        host(null);
        geom = TTMap.POINT;
        mark(22.5, 73.0);
        assertTrue("a read-only map takes no marks", googleMap.getMarkers().isEmpty());

        collect(TTMap.POINT);
        // The second tap replaces the marker, so there is still one marker, now at the new
        // position and tagged with the latest TTMarker.
        mark(22.5, 73.0);
        assertEquals(1, googleMap.getMarkers().size());
        mark(22.6, 73.1);
        assertEquals(1, googleMap.getMarkers().size());
        assertEquals(new LatLng(22.6, 73.1), googleMap.getMarkers().get(0).getPosition());
        assertSame(point, googleMap.getMarkers().get(0).getTag());
    }

    @Test
    public void lineAndAreaModesAddVertices() {
        host(null);
        // Three taps give one polyline with the points in tap order. Switching to the area mode
        // leaves the line in place.
        collect(TTMap.POLYLINE);
        mark(22.1, 72.6);
        mark(22.2, 72.7);
        mark(22.3, 72.8);
        assertEquals(1, googleMap.getPolylines().size());
        assertEquals(Arrays.asList(new LatLng(22.1, 72.6), new LatLng(22.2, 72.7), new LatLng(22.3, 72.8)),
                googleMap.getPolylines().get(0).getPoints());

        collect(TTMap.POLYGON);
        mark(22.4, 72.9);
        mark(22.5, 73.0);
        mark(22.6, 72.9);
        assertEquals(1, googleMap.getPolygons().size());
        assertEquals(3, googleMap.getPolygons().get(0).getPoints().size());
        assertEquals(1, googleMap.getPolylines().size());
    }

    @Test
    public void undoRedoUndoAllAndClear() {
        host(null);
        // Actions are recorded only with keep enabled, which is why this is set before any tap.
        map.setShouldKeepAction(true);
        collect(TTMap.POLYGON);
        mark(22.4, 72.9);
        mark(22.5, 73.0);
        mark(22.6, 72.9);

        // Undo removes the last vertex, taking the polygon from three points to two, and redo
        // brings it back. undoAllActions removes the polygon and reports an empty queue exactly
        // once.
        map.undo(undoRedo);
        assertEquals(2, googleMap.getPolygons().get(0).getPoints().size());
        map.redo(undoRedo);
        assertEquals(3, googleMap.getPolygons().get(0).getPoints().size());
        map.undoAllActions(undoRedo);
        assertTrue(googleMap.getPolygons().isEmpty());
        assertEquals(1, queueEmptied);

        collect(TTMap.POINT);
        mark(22.5, 73.0);
        mark(22.6, 73.1);
        // Undoing the replacing tap restores the earlier marker at its first position.
        map.undo(undoRedo);
        assertEquals(1, googleMap.getMarkers().size());
        assertEquals(new LatLng(22.5, 73.0), googleMap.getMarkers().get(0).getPosition());

        collect(TTMap.POLYLINE);
        mark(22.1, 72.6);
        mark(22.2, 72.7);
        // After clearAllShapes, undo brings none of the cleared line back.
        map.clearAllShapes();
        assertTrue(googleMap.getMarkers().isEmpty());
        assertTrue(googleMap.getPolylines().isEmpty());
        map.undo(undoRedo);
        assertTrue(googleMap.getPolylines().isEmpty());
    }

    @Test
    public void normalAndSatelliteModesSwitchTheMapType() {
        host(null);
        // After the first marker is added the map shows satellite. toggleMapType flips between the
        // two types, while the show methods set a type directly.
        map.addMarker(new TTMarker(22.5, 73.0, "Point"));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, googleMap.getMapType());
        map.toggleMapType();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, googleMap.getMapType());
        map.toggleMapType();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, googleMap.getMapType());

        map.showNormalMode();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, googleMap.getMapType());
        map.showSatelliteMode();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, googleMap.getMapType());
        // Switching the map type keeps the marker and does not fire ready again.
        idle();
        assertEquals(1, googleMap.getMarkers().size());
        assertEquals(1, readyCount);
    }

    @Test
    public void listedMarkersComeThroughTheClusterManagerAndReportClicks() {
        final List<TTMarker> records = Arrays.asList(new TTMarker(22.5, 73.0, "A"), new TTMarker(22.6, 73.1, "B"));
        host(new OnMapReadyCallback() {
            @Override
            public void onMapReady(TTMap ttMap) {
                // These markers are added inside the ready callback. Each GoogleMap marker is
                // tagged with its TTMarker in list order.
                ttMap.addMarkers(records);
            }
        });
        List<Marker> markers = googleMap.getMarkers();
        assertEquals(2, markers.size());
        assertSame(records.get(0), markers.get(0).getTag());
        assertSame(records.get(1), markers.get(1).getTag());

        googleMap.performMarkerClick(markers.get(1));
        assertEquals(Arrays.asList(records.get(1)), clicked);

        TTMarker single = new TTMarker(22.7, 73.2, "C");
        // A marker added on its own after the list becomes the third marker and reports its clicks
        // the same way.
        map.addMarker(single);
        googleMap.performMarkerClick(googleMap.getMarkers().get(2));
        assertSame(single, clicked.get(1));

        // In COLLECT mode marker clicks are not reported, so clicked still holds two entries.
        map.setMode(TTMap.COLLECT);
        googleMap.performMarkerClick(markers.get(0));
        assertEquals(2, clicked.size());
    }

    @Test
    public void listRowLiteMapShowsTheRecordsPoint() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DataWithMapViewHolder holder = DataWithMapViewHolder.createView(LayoutInflater.from(activity), null);
        // Shape coordinates are given longitude first: 73.0, 22.5 becomes the point at latitude
        // 22.5 and longitude 73.0. The row map centres on that point at zoom 16.
        holder.bindData(new GeomList("r1", "Pole 1", GeomData.fromShapeDataAsPoint(Arrays.asList(73.0, 22.5), "#ff0000", null, "Pole 1", "r1")));
        TTGoogleMapsView mapView = holder.itemView.findViewById(R.id.tt_map_view);
        final GoogleMap[] rowMap = new GoogleMap[1];
        mapView.getMapAsync(new com.google.android.gms.maps.OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap loaded) {
                rowMap[0] = loaded;
            }
        });
        idle();
        assertEquals(1, rowMap[0].getMarkers().size());
        assertEquals(new LatLng(22.5, 73.0), rowMap[0].getMarkers().get(0).getPosition());
        assertEquals(new LatLng(22.5, 73.0), rowMap[0].getCameraPosition().target);
        assertEquals(16f, rowMap[0].getCameraPosition().zoom, 0f);

        // Rebinding the same holder replaces the earlier record's marker rather than adding a
        // second one.
        holder.bindData(new GeomList("r2", "Pole 2", GeomData.fromShapeDataAsPoint(Arrays.asList(72.9, 22.4), "#ff0000", null, "Pole 2", "r2")));
        assertEquals(1, rowMap[0].getMarkers().size());
        assertEquals(new LatLng(22.4, 72.9), rowMap[0].getMarkers().get(0).getPosition());
    }
}
