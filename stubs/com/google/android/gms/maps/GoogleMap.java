// Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps, not available here): keeps
// the markers, shapes, camera, map type and listeners it is given, draws nothing. The perform* methods
// deliver user input (taps) to the registered listeners for tests.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MAX_ZOOM = 21f;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0f);
    private float minZoom = 0f;
    private int mapType;
    private boolean myLocationEnabled;

    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnPolylineClickListener onPolylineClickListener;
    private OnPolygonClickListener onPolygonClickListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap(int mapType) {
        this.mapType = mapType;
    }

    /* Objects */

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    /** The markers on the map (not removed), in the order they were added. */
    public List<Marker> getMarkers() {
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
        return new ArrayList<>(markers);
    }

    /** The polylines on the map (not removed), in the order they were added. */
    public List<Polyline> getPolylines() {
        for (Iterator<Polyline> it = polylines.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
        return new ArrayList<>(polylines);
    }

    /** The polygons on the map (not removed), in the order they were added. */
    public List<Polygon> getPolygons() {
        for (Iterator<Polygon> it = polygons.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
        return new ArrayList<>(polygons);
    }

    /* Camera */

    /** Sets the camera at once, then tells the camera-move and camera-idle listeners. */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, clampZoom(update.zoom));
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    /** Nothing is drawn, so the animation ends at once, as moveCamera. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    /** Also raises the current zoom to the new minimum, without telling the camera listeners. */
    public void setMinZoomPreference(float minZoomPreference) {
        this.minZoom = minZoomPreference;
        cameraPosition = new CameraPosition(cameraPosition.target, clampZoom(cameraPosition.zoom));
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    private float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(MAX_ZOOM, zoom));
    }

    /* Settings */

    public void setMapType(int type) {
        this.mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /* Listeners */

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        this.onPolylineClickListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        this.onPolygonClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        this.onCameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    /* User input, for tests */

    /** A tap on the map at latLng: goes to the map-click listener. */
    public void performMapClick(LatLng latLng) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    /**
     * A tap on a marker: goes to the marker-click listener; when there is none or it returns false
     * (click not consumed), the marker's info window is shown.
     */
    public void performMarkerClick(Marker marker) {
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            marker.showInfoWindow();
        }
    }

    /**
     * A tap on a polyline: goes to the polyline-click listener only if the polyline is clickable.
     *
     * @return whether a listener received it
     */
    public boolean performPolylineClick(Polyline polyline) {
        if (polyline.isClickable() && onPolylineClickListener != null) {
            onPolylineClickListener.onPolylineClick(polyline);
            return true;
        }
        return false;
    }

    /**
     * A tap on a polygon: goes to the polygon-click listener only if the polygon is clickable.
     *
     * @return whether a listener received it
     */
    public boolean performPolygonClick(Polygon polygon) {
        if (polygon.isClickable() && onPolygonClickListener != null) {
            onPolygonClickListener.onPolygonClick(polygon);
            return true;
        }
        return false;
    }
}
