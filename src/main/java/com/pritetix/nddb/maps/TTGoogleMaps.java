/*
 * Wraps a Google Maps SupportMapFragment behind the MapInteractions interface, drawing app-level
 * TTMarker, TTPolygon and TTPolyline objects as Google map objects and routing map events back
 * through one MapCallback. startLoading must run first: googleMap stays null until its async
 * callback reaches onReady, which wires the listeners and the cluster manager and then reports
 * readiness. Three hash maps, keyed by app object, hold the Google object currently drawn for it,
 * and each Google object carries its app object as a tag so the click listeners can hand that
 * object back. Markers arrive either directly through drawMarker or from the cluster manager
 * through markerAdded and markerRemoved, which keep markerMap in step. Shapes can also own vertex
 * markers, which are drawn and cleared along with them.
 */
package com.pritetix.nddb.maps;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.StrictMode;
import android.util.TypedValue;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.MarkerInteractionCallBack;
import com.google.maps.android.clustering.ClusterManager;
import com.pritetix.nddb.maps.interactions.MapCallback;
import com.pritetix.nddb.maps.interactions.MapInteractions;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;
import com.pritetix.nddb.utils.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance both draws objects and receives map clicks, shape clicks and cluster marker events,
 * so all of them reach the single stored callback.
 */
public class TTGoogleMaps implements MapInteractions, GoogleMap.OnMapClickListener, GoogleMap.OnPolygonClickListener, GoogleMap.OnPolylineClickListener, GoogleMap.OnMarkerClickListener, MarkerInteractionCallBack {

    // Map Fragment
    private SupportMapFragment fragment;

    // Google Map Object
    private GoogleMap googleMap;

    // Marker Clustering Manager
    private ClusterManager<TTMarker> clusterManager;

    // Minimum Map Level
    private static final int MIN_ZOOM_LEVEL = 5;

    // Hash Maps storing all Objects added to the Map
    private Map<TTMarker, Marker> markerMap;
    /**
     * Keys are app objects, so lookups use TTPolygon's equals and hashCode. An entry exists while
     * its Polygon is drawn, and remove(TTPolygon) deletes both.
     */
    private Map<TTPolygon, Polygon> polygonMap;
    /**
     * Same pairing for polylines: the value is the Polyline currently on the map for that key.
     */
    private Map<TTPolyline, Polyline> polylineMap;

    // Boolean to switch whether you can click objects
    private boolean isClickEnabled;

    // Callback for receiving the state of the Map Loading
    private MapCallback callback;

    /* Initialization */

    private boolean isMapLoaded;

    /**
     * Does not touch the map itself, so every method that uses googleMap needs startLoading to
     * have completed. Object clicks start enabled.
     */
    public TTGoogleMaps(SupportMapFragment fragment) {
        this.fragment = fragment;
        this.markerMap = new HashMap<>();
        this.polygonMap = new HashMap<>();
        this.polylineMap = new HashMap<>();
        this.isClickEnabled = true;
        this.isMapLoaded = false;
    }






    @Override
    public void startLoading(final MapCallback callback) {
        // Stored before branching because onReady and every event listener report through this
        // field. A later call replaces it.
        this.callback = callback;
        // After loading, a repeat call skips getMapAsync and tells the new callback at once.
        if (isMapLoaded) {
            callback.onMapReady(this);
        } else {
            // The map arrives later, so startLoading returns before googleMap is set.
            fragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    googleMap = map;
                    // Each newly loaded map starts in satellite mode before its listeners are
                    // wired.
                    setSatelliteMap();
                    onReady();
                }
            });
        }
    }

    @Override
    public boolean isMapLoaded() {
        return isMapLoaded;
    }

    private void onReady() {
        googleMap.setMinZoomPreference(MIN_ZOOM_LEVEL);
        googleMap.setOnMapClickListener(this);
        googleMap.setOnPolygonClickListener(this);
        googleMap.setOnPolylineClickListener(this);
        // This listener is replaced by the cluster manager below. Marker clicks then reach
        // onMarkerClick only through the cluster manager's markerClicked callback.
        googleMap.setOnMarkerClickListener(this);
        // Shows the user's position layer but hides the built-in button that recenters on it.
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Passing this as the MarkerInteractionCallBack makes the cluster manager call
        // markerAdded, markerRemoved and markerClicked here.
        clusterManager = new ClusterManager<TTMarker>(fragment.getContext(), googleMap, this);
        // The cluster manager reclusters when the camera settles after a pan or zoom.
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMarkerClickListener(clusterManager);
        googleMap.setOnCameraMoveListener(clusterManager);
        // The flag changes only here, so later startLoading calls reuse this map.
        isMapLoaded = true;
        callback.onMapReady(this);
    }






    /* Map Type Changers */

    @Override
    public void setSatelliteMap() {
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
    }

    @Override
    public void setNormalMap() {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    @Override
    public void addMarker(TTMarker marker) {
        drawMarker(marker);
    }

    @Override
    public void setLiteMode() {
        GoogleMapOptions options = new GoogleMapOptions().liteMode(true);
        googleMap.setMapType(options.getMapType());
    }

    @Override
    public void setZoomLevel(int zoomLevel, TTLocation location) {
        // The int zoom widens to the float that newLatLngZoom takes. The camera jumps without
        // animation.
        CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(getLocation(location), zoomLevel);
        googleMap.moveCamera(camera);
    }

    @Override
    public float getMaxZoomLevel() {
        return googleMap.getMaxZoomLevel();
    }





    /* Add Objects to Map */

    /**
     * Gets Marker Icon
     *
     * @param color - color
     * @return - get marker image
     */
    public BitmapDescriptor getMarkerIcon(String color) {
        // Only the hue is kept, because defaultMarker takes just a hue. "#00FF00" gives hue 120, a
        // green pin, and "#008000" gives the same pin. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }


    /**
     * Draws a Marker on the map and update all data
     */
    private Marker drawMarker(TTMarker marker) {
        // The Google marker is added before the duplicate check, so the new one exists before any
        // old one is removed.
        MarkerOptions options = new MarkerOptions().position(getLocation(marker.getLocation())).title(marker.getLabel());
        Marker googleMarker = googleMap.addMarker(options);
        // An icon URL takes precedence over a color. With neither, the default pin stays.
        if (Utilities.isStringValid(marker.getIconUrl())) {
            try {
                googleMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createBitmapFromUrl(marker.getIconUrl())));
            } catch (Exception e) {

            }
        } else if (marker.getColor() != null) {
            googleMarker.setIcon(getMarkerIcon(marker.getColor()));
        }


        // If this TTMarker was drawn before, remove() deletes the old Google marker and its entry
        // before the new one is stored, so redrawing replaces the marker instead of duplicating
        // it. moveMarker relies on this.
        if (markerMap.containsKey(marker)) {
            remove(marker);
        }
        markerMap.put(marker, googleMarker);
        // The tag lets the click and cluster callbacks map a Google marker back to its TTMarker.
        googleMarker.setTag(marker);
        return googleMarker;
    }


    /**
     * Downloads the image on the calling thread, decodes it, and scales it to a 20 dp square. On
     * IOException it prints the trace and returns whatever bitmap was assigned, null if the read
     * failed.
     */
    private Bitmap createBitmapFromUrl(String iconUrl) {
        Bitmap bitmap = null;
        try {

            // The permit-all policy replaces the thread's StrictMode policy so the network read
            // below is not flagged. The policy is not restored afterwards.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // try-with-resources closes the stream even if decoding throws.
            try (InputStream in = new URL(iconUrl).openConnection().getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            Resources resources = fragment.getResources();
            // Converts 20 dp to pixels. The int casts truncate, so at density 2.625 the 52.5 px
            // becomes 52, and at density 3.0 the icon is 60 by 60.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, resources.getDisplayMetrics());

            // If the stream does not decode, bitmap is null here and this call throws. Only
            // IOException is caught below, so callers see the exception.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) px, (int) px, false);

        } catch (IOException e) {

            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Draws a Polyline
     */
    private Polyline drawPolyline(TTPolyline polyline) {
        // Color.parseColor throws on a bad stroke color before anything is drawn.
        PolylineOptions lineOptions = new PolylineOptions().width(polyline.getWidth()).color(Color.parseColor(polyline.getStrokeColor()));
        lineOptions.addAll(getLatLngArray(polyline.getPoints()));
        Polyline googlePolyline = googleMap.addPolyline(lineOptions);
        // The new polyline is already on the map here. remove() takes off the old one and clears
        // its vertex markers, and drawVertices below draws them again.
        if (polylineMap.containsKey(polyline)) {
            remove(polyline);
        }
        polylineMap.put(polyline, googlePolyline);
        googlePolyline.setTag(polyline);
        // Clickability follows the current isClickEnabled, so shapes drawn later match the
        // setting.
        googlePolyline.setClickable(isClickEnabled);
        if (polyline.shouldShowVertices()) {
            drawVertices(polyline);
        }
        return googlePolyline;
    }

    /**
     * Draws a Polygon
     */
    private Polygon drawPolygon(TTPolygon polygon) {
        PolygonOptions polyOptions = new PolygonOptions();
        polyOptions.strokeColor(Color.parseColor(polygon.getStrokeColor())).strokeWidth(polygon.getStrokeWidth()).fillColor(Color.parseColor(polygon.getFillColor()));
        polyOptions.addAll(getLatLngArray(polygon.getPoints()));
        // Unlike drawPolyline, the old polygon and its vertex markers are removed before the new
        // polygon is added.
        if (polygonMap.containsKey(polygon)) {
            remove(polygon);
        }
        Polygon googlePolygon = googleMap.addPolygon(polyOptions);
        polygonMap.put(polygon, googlePolygon);
        googlePolygon.setTag(polygon);
        googlePolygon.setClickable(isClickEnabled);

        if (polygon.shouldShowVertices()) {
            drawVertices(polygon);
        }
        return googlePolygon;
    }

    /**
     * For each point, any marker already stored for that location is removed. A new TTMarker
     * labelled with the point's index is then stored on the polygon and drawn, so a three-point
     * polygon gets "Polygon Point 0" to "Polygon Point 2".
     */
    private void drawVertices(TTPolygon polygon) {
        for (int i = 0; i < polygon.getPoints().size(); i++) {
            TTMarker marker = polygon.getMarkerForLocation(polygon.getPoints().get(i));
            if (marker != null) {
                remove(marker);
            }

            marker = new TTMarker(polygon.getPoints().get(i), "Polygon Point " + i);
            polygon.addMarker(polygon.getPoints().get(i), marker);
            drawMarker(marker);
        }
    }

    /**
     * Removes only the Google markers. The polygon keeps its location-to-marker entries, which the
     * next drawVertices replaces.
     */
    private void clearVertices(TTPolygon polygon) {
        for (int i = 0; i < polygon.getPoints().size(); i++) {
            TTMarker marker = polygon.getMarkerForLocation(polygon.getPoints().get(i));
            if (marker != null) {
                remove(marker);
            }
        }
    }

    /**
     * Same steps as the polygon version, with labels such as "Polyline Point 0".
     */
    private void drawVertices(TTPolyline polyline) {
        for (int i = 0; i < polyline.getPoints().size(); i++) {
            TTMarker marker = polyline.getMarkerForLocation(polyline.getPoints().get(i));
            if (marker != null) {
                remove(marker);
            }

            marker = new TTMarker(polyline.getPoints().get(i), "Polyline Point " + i);
            polyline.addMarker(polyline.getPoints().get(i), marker);
            drawMarker(marker);
        }
    }

    /**
     * As with polygons, the polyline keeps its stored marker entries.
     */
    private void clearVertices(TTPolyline polyline) {
        for (int i = 0; i < polyline.getPoints().size(); i++) {
            TTMarker marker = polyline.getMarkerForLocation(polyline.getPoints().get(i));
            if (marker != null) {
                remove(marker);
            }
        }
    }

    @Override
    public void addPolygon(TTPolygon polygon) {
        drawPolygon(polygon);
    }

    @Override
    public void addPolyline(TTPolyline polyline) {
        drawPolyline(polyline);
    }

    @Override
    public void addPolygonPoint(TTPolygon polygon, TTLocation location) {
        // The stale Google polygon is taken off the map first. Its map entry stays, so
        // drawPolygon's remove call then clears the entry and the vertex markers before redrawing
        // with the extra point.
        if (polygonMap.containsKey(polygon)) {
            polygonMap.get(polygon).remove();
        }
        polygon.addPoint(location);
        drawPolygon(polygon);
    }

    @Override
    public void addPolylinePoint(TTPolyline polyline, TTLocation location) {
        // Same sequence for polylines: take the old line off, append the point, then redraw.
        if (polylineMap.containsKey(polyline)) {
            polylineMap.get(polyline).remove();
        }
        polyline.addPoint(location);
        drawPolyline(polyline);
    }

    @Override
    public void clearAllMarkers() {
        // The keys are copied because remove() changes markerMap. Iterating the live keySet would
        // throw ConcurrentModificationException.
        ArrayList<TTMarker> markers = new ArrayList<>(markerMap.keySet());
        for (TTMarker marker : markers) {
            remove(marker);
        }
    }

    @Override
    public void clearAllPolygon() {
        // Copied for the same reason as the marker keys.
        ArrayList<TTPolygon> polygons = new ArrayList<>(polygonMap.keySet());
        for (TTPolygon polygon : polygons) {
            remove(polygon);
        }
    }

    @Override
    public void clearAllPolyline() {
        // Copied for the same reason as the marker keys.
        ArrayList<TTPolyline> polylines = new ArrayList<>(polylineMap.keySet());
        for (TTPolyline polyline : polylines) {
            remove(polyline);
        }
    }

    /**
     * Animates the camera to a location
     *
     * @param location  - target location
     * @param zoomLevel - zoom level, or -1 to keep the current zoom
     */
    @Override
    public void animateCamera(TTLocation location, int zoomLevel) {
        // -1 reads the camera's current float zoom, so a fractional zoom such as 14.5 is kept,
        // which the int parameter cannot express.
        if (zoomLevel == -1) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(getLocation(location), getZoomLevel()));
        } else {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(getLocation(location), zoomLevel));
        }
    }

    @Override
    public void setObjectClickEnabled(boolean isClickEnabled) {
        this.isClickEnabled = isClickEnabled;
        if (this.isClickEnabled) {
            enableAllClick();
        } else {
            disableAllClick();
        }
    }

    @Override
    public void remove(TTPolyline polyline) {
        // Vertex markers are cleared only if shouldShowVertices is true now.
        if (polylineMap.containsKey(polyline)) {
            polylineMap.get(polyline).remove();
            polylineMap.remove(polyline);
            if (polyline.shouldShowVertices()) {
                clearVertices(polyline);
            }
        }
    }

    @Override
    public void remove(TTPolygon polygon) {
        if (polygonMap.containsKey(polygon)) {
            polygonMap.get(polygon).remove();
            polygonMap.remove(polygon);
            if (polygon.shouldShowVertices()) {
                clearVertices(polygon);
            }
        }
    }

    @Override
    public void remove(TTMarker marker) {
        // Does nothing for a marker not in markerMap.
        if (markerMap.containsKey(marker)) {
            markerMap.get(marker).remove();
            markerMap.remove(marker);
        }
    }

    @Override
    public void showInfoWindow(TTMarker marker) {
        if (markerMap.containsKey(marker)) {

            // A marker whose label fails Utilities.isNotEmpty gets its window hidden instead of
            // shown.
            if (Utilities.isNotEmpty(marker.getLabel())) {
                markerMap.get(marker).showInfoWindow();
            } else {
                markerMap.get(marker).hideInfoWindow();
            }
        }
    }

    @Override
    public void hideInfoWindow() {
        // Covers every marker in markerMap, including the cluster-rendered ones recorded by
        // markerAdded.
        for (Marker marker : markerMap.values()) {
            marker.hideInfoWindow();
        }
    }

    private void disableAllClick() {
        for (Marker marker : markerMap.values()) {
        }
        for (Polyline polyline : polylineMap.values()) {
            polyline.setClickable(false);
        }
        for (Polygon polygon : polygonMap.values()) {
            polygon.setClickable(false);
        }
    }

    private void enableAllClick() {
        for (Marker marker : markerMap.values()) {
        }
        for (Polyline polyline : polylineMap.values()) {
            polyline.setClickable(true);
        }
        for (Polygon polygon : polygonMap.values()) {
            polygon.setClickable(true);
        }
    }










    /* Getters */

    /**
     * Gets Location converted to Google LatLng
     *
     * @param location - Location in TTLocation form
     */
    private LatLng getLocation(TTLocation location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Gets Location converted to TTLocation
     *
     * @param location - Location in LatLng form
     */
    private TTLocation getLocation(LatLng location) {
        return new TTLocation(location.latitude, location.longitude);
    }

    /**
     * Keeps list order, so shape vertices connect in the order of the TTLocation list.
     */
    private List<LatLng> getLatLngArray(List<TTLocation> list) {
        List<LatLng> locations = new ArrayList<>();
        for (TTLocation location : list) {
            locations.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        return locations;
    }








    /* Map Event Listeners */

    @Override
    public void onMapClick(LatLng latLng) {
        // Map taps are forwarded whatever isClickEnabled says.
        callback.onMapTap(getLocation(latLng));
    }

    @Override
    public void onPolygonClick(Polygon polygon) {
        if (isClickEnabled) {
            // The tag was set in drawPolygon, so the cast recovers the caller's TTPolygon.
            callback.onPolygonClick((TTPolygon) polygon.getTag());
        }
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        if (isClickEnabled) {
            callback.onPolylineClick((TTPolyline) polyline.getTag());
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (isClickEnabled) {
            callback.onMarkerClick((TTMarker) marker.getTag());
        }
        // Returning true marks the click as consumed, so the map skips its default centering and
        // info window. When clicks are disabled, false lets that default run.
        return isClickEnabled;
    }

    @Override
    public void removePolylinePoint(TTPolyline polyline, TTLocation location) {
        // The polyline is removed from the map, changed, then redrawn. If it was not drawn before,
        // it is drawn now anyway.
        if (polylineMap.containsKey(polyline)) {
            remove(polyline);
        }
        polyline.removePoint(location);
        addPolyline(polyline);
    }

    @Override
    public void removePolygonPoint(TTPolygon polygon, TTLocation location) {
        // Same order as removePolylinePoint: remove, change the points, redraw through addPolygon.
        if (polygonMap.containsKey(polygon)) {
            remove(polygon);
        }
        polygon.removePoint(location);
        addPolygon(polygon);
    }

    @Override
    public void moveMarker(TTMarker marker, TTLocation newLocation) {
        // The location changes first so that drawMarker places the replacement marker at the new
        // position.
        marker.setLocation(newLocation);
        drawMarker(marker);
    }

    @Override
    public void moveCamera(TTLocation location, float zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(getLocation(location), zoom);
        googleMap.moveCamera(cameraUpdate);
    }

    @Override
    public void moveCamera(TTLocation location) {
        // Keeps the current zoom and moves only the center, without animation.
        moveCamera(location, googleMap.getCameraPosition().zoom);
    }

    @Override
    public float getZoomLevel() {
        return googleMap.getCameraPosition().zoom;
    }

    @Override
    public TTLocation getCenter() {
        // Converts the camera target back into a TTLocation.
        return getLocation(googleMap.getCameraPosition().target);
    }




    /* Marker Clustering */

    @Override
    public void addMarkers(List<TTMarker> markers) {
        // These markers go through the cluster manager, not drawMarker. Their Google markers
        // appear later through markerAdded. cluster() renders now instead of waiting for the
        // camera to settle.
        clusterManager.addItems(markers);
        clusterManager.cluster();
    }

    @Override
    public void markerAdded(Marker marker) {
        // Untagged markers are ignored. For tagged ones, the entry is replaced so markerMap points
        // at the Google marker the cluster manager rendered, and the icon rules of drawMarker are
        // applied again.
        if (marker.getTag() != null) {
            TTMarker ttMarker = (TTMarker) marker.getTag();
            markerMap.remove(ttMarker);
            markerMap.put(ttMarker, marker);
            // As in drawMarker, an icon that fails to load leaves the default pin.
            if (Utilities.isStringValid(ttMarker.getIconUrl())){
                try {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(createBitmapFromUrl(ttMarker.getIconUrl())));
                } catch (Exception e) {

                }
            } else if (ttMarker.getColor()!=null){
                marker.setIcon(getMarkerIcon(ttMarker.getColor()));
            }
        }
    }

    @Override
    public void markerRemoved(Marker marker) {
        // Drops only the markerMap entry. It does not call Marker.remove.
        if (marker.getTag() != null) {
            TTMarker ttMarker = (TTMarker) marker.getTag();
            markerMap.remove(ttMarker);
        }
    }

    @Override
    public void markerClicked(Marker marker) {
        // Untagged markers are not forwarded. Tagged ones go through onMarkerClick, so
        // isClickEnabled still gates them, and its return value is discarded.
        if (marker.getTag() == null) {
            return;
        }

        onMarkerClick(marker);
    }
}
