/*
 * A MapView subclass that draws app-level markers, polygons and polylines on a Google map and
 * reports taps on them back as those same app objects. startLoading must run first: it creates the
 * view, waits for the GoogleMap, wires listeners and the cluster manager in onReady, and only then
 * notifies the MapCallback; the drawing and camera methods use googleMap, which is null until
 * then. Each drawn object is stored in a map from its TT object to its Google object and is also
 * tagged with the TT object, so a click can be turned back into the app object and drawing the
 * same key again replaces the old shape. Shapes can show their vertices as ordinary markers, which
 * the shape keeps per point. A list of markers goes through the ClusterManager instead, which
 * reports the Google markers it creates or drops through markerAdded and markerRemoved.
 */
package com.pritetix.nddb.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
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

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTGoogleMapsView extends MapView implements MapInteractions,
        GoogleMap.OnMapClickListener, GoogleMap.OnPolygonClickListener, GoogleMap.OnPolylineClickListener,
        GoogleMap.OnMarkerClickListener, MarkerInteractionCallBack{

    private GoogleMap googleMap;
    /**
     * isClickEnabled is read when a shape is drawn and again in every shape and marker click
     * callback; isMapLoaded becomes true only in onReady.
     */
    private boolean isClickEnabled, isMapLoaded;
    /**
     * Each map links an app object to the Google object currently drawn for it, so lookups depend
     * on the equality TTMarker, TTPolygon and TTPolyline define; an equal key drawn again replaces
     * the entry.
     */
    private Map<TTMarker, Marker> markerMap;
    private Map<TTPolygon, Polygon> polygonMap;
    private Map<TTPolyline, Polyline> polylineMap;
    private MapCallback callback;
    private ClusterManager<TTMarker> clusterManager;

    public TTGoogleMapsView(Context context) {
        super(context);
        init();
    }

    public TTGoogleMapsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TTGoogleMapsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TTGoogleMapsView(Context context, GoogleMapOptions googleMapOptions) {
        super(context, googleMapOptions);
        init();
    }

    private void init(){
        markerMap = new HashMap<>();
        polygonMap = new HashMap<>();
        polylineMap = new HashMap<>();
        isClickEnabled = true;
        isMapLoaded = false;
    }

    @Override
    public void startLoading(final MapCallback callback) {
        // MapView must have onCreate called before getMapAsync; passing null means no saved state
        // is restored.
        onCreate(null);
        // The callback is stored before either branch because onReady and the tap handlers read
        // this field.
        this.callback = callback;
        if(isMapLoaded){
            // When the map is already loaded, the new callback is notified at once with this view,
            // and no second async request is made.
            callback.onMapReady(this);
        }else {
            getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    MapsInitializer.initialize(getContext());
                    googleMap = map;
                    onReady();
                }
            });
        }
    }

    @Override
    public boolean isMapLoaded() {
        return isMapLoaded;
    }

    @SuppressLint("MissingPermission")
    private void onReady(){
        // Minimum zoom 5 keeps the camera from zooming out past that level.
        googleMap.setMinZoomPreference(5);
        googleMap.setOnMapClickListener(this);
        googleMap.setOnPolygonClickListener(this);
        googleMap.setOnPolylineClickListener(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        clusterManager = new ClusterManager<>(getContext(), googleMap, this);
        // The cluster manager needs camera idle and move events to regroup markers as the view
        // changes.
        googleMap.setOnCameraIdleListener(clusterManager);
        // A GoogleMap keeps only one marker click listener, so this call replaces the one set
        // above, and marker taps reach clusterManager rather than onMarkerClick directly.
        googleMap.setOnMarkerClickListener(clusterManager);
        googleMap.setOnCameraMoveListener(clusterManager);
        // The flag is set before the callback runs, so code in onMapReady already sees
        // isMapLoaded() as true.
        isMapLoaded = true;
        setNormalMap();
        callback.onMapReady(this);
    }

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
        GoogleMapOptions googleMapOptions = new GoogleMapOptions().liteMode(true);
        googleMap.setMapType(googleMapOptions.getMapType());
    }

    @Override
    public void setZoomLevel(int zoomLevel, TTLocation loc) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(getLocation(loc), zoomLevel);
        googleMap.animateCamera(cameraUpdate);
    }

    @Override
    public float getMaxZoomLevel() {
        return googleMap.getMaxZoomLevel();
    }

    public BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        // Only the hue is used, so saturation and brightness of the given colour are lost; for
        // example "#00FF00" gives hue 120, a green default pin. An unparseable string makes
        // Color.parseColor throw IllegalArgumentException.
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }

    private Marker drawMarker(TTMarker myMarker){
        MarkerOptions googleMarkerOption = new MarkerOptions().position(getLocation(myMarker.getLocation())).title(myMarker.getLabel());

        // The new Google marker is added before any old one is removed, so for a short time both
        // are on the map.
        Marker googleMarker = googleMap.addMarker(googleMarkerOption);

        // An icon URL takes priority over a colour; when neither is set the default pin stays.
        if(Utilities.isStringValid(myMarker.getIconUrl())) {
            try {
                googleMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createBitmapFromUrl(myMarker.getIconUrl())));
            }catch(Exception e){};
        }else if(myMarker.getColor() != null){
            googleMarker.setIcon(getMarkerIcon(myMarker.getColor()));
        }


        // The old entry must be removed before the put below, otherwise remove would take out the
        // Google marker just added.
        if(markerMap.containsKey(myMarker)){
            remove(myMarker);
        }
        markerMap.put(myMarker, googleMarker);
        // The tag lets the click callbacks cast the Google marker back to this TTMarker.
        googleMarker.setTag(myMarker);

        return googleMarker;
    }

    private Bitmap createBitmapFromUrl(String url){
        Bitmap bitmap = null;
        try {
            // Permitting everything on the calling thread lets the blocking download below run
            // even on the main thread, where StrictMode would otherwise reject network access.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            try (InputStream inputStream = new URL(url).openConnection().getInputStream()) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }

            Resources resources = getResources();
            // The image is scaled to a 20 dp square; at a display density of 2.0 that is 40 by 40
            // pixels.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, resources.getDisplayMetrics()), false);

        }catch(Exception e){
            // On any failure the method returns whatever bitmap held at that point, null if the
            // download or decode failed.
            e.printStackTrace();
        }

        return bitmap;

    }

    private Polyline drawPolyline(TTPolyline polyline){

        // The stroke colour string goes through Color.parseColor, so it must be a format Android
        // accepts.
        PolylineOptions polylineOptions = new PolylineOptions().width(polyline.getWidth()).color(Color.parseColor(polyline.getStrokeColor()));
        polylineOptions.addAll(getLatLngArray(polyline.getPoints()));

        Polyline googlePolyline = googleMap.addPolyline(polylineOptions);

        // Removing an existing entry also clears the old vertex markers when vertices are shown,
        // before drawVertices below recreates them.
        if(polylineMap.containsKey(polyline)){
            remove(polyline);
        }
        polylineMap.put(polyline, googlePolyline);
        googlePolyline.setTag(polyline);
        // New shapes take the current click setting, so shapes drawn after
        // setObjectClickEnabled(false) also start unclickable.
        googlePolyline.setClickable(isClickEnabled);
        if(polyline.shouldShowVertices()){
            drawVertices(polyline);
        }
        return googlePolyline;
    }

    private Polygon drawPolygon(TTPolygon polygon){

        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.strokeColor(Color.parseColor(polygon.getStrokeColor())).strokeWidth(polygon.getStrokeWidth()).fillColor(Color.parseColor(polygon.getFillColor()));
        polygonOptions.addAll(getLatLngArray(polygon.getPoints()));
        // Unlike drawPolyline, the old polygon is removed before the new one is added to the map.
        if(polygonMap.containsKey(polygon)){
            remove(polygon);
        }
        Polygon googlePolygon = googleMap.addPolygon(polygonOptions);

        polygonMap.put(polygon, googlePolygon);
        googlePolygon.setTag(polygon);
        googlePolygon.setClickable(isClickEnabled);
        if(polygon.shouldShowVertices()){
            drawVertices(polygon);
        }
        return googlePolygon;
    }

    private void  drawVertices(TTPolygon polygon){
        for(int i = 0; i < polygon.getPoints().size(); i++) {
            // A marker stored earlier for this point is taken off the map first so redrawing does
            // not stack duplicate pins.
            TTMarker marker = polygon.getMarkerForLocation(polygon.getPoints().get(i));
            if(marker != null){
                remove(marker);
            }
            // Labels count from zero in point order, so the first vertex is "Polygon Point 0".
            marker = new TTMarker(polygon.getPoints().get(i), "Polygon Point " + i);
            polygon.addMarker(polygon.getPoints().get(i), marker);
            drawMarker(marker);
        }
    }

    private void clearVertices(TTPolygon polygon){
        // Clearing walks the current point list, so it only finds markers for points the shape
        // still has.
        for(int i = 0; i < polygon.getPoints().size(); i++) {
            TTMarker marker = polygon.getMarkerForLocation(polygon.getPoints().get(i));
            if(marker != null){
                remove(marker);
            }
        }
    }

    private void drawVertices(TTPolyline polyline){
        for(int i = 0; i < polyline.getPoints().size(); i++) {
            TTMarker marker = polyline.getMarkerForLocation(polyline.getPoints().get(i));
            if(marker != null){
                remove(marker);
            }
            marker = new TTMarker(polyline.getPoints().get(i), "Polyline Point " + i);
            polyline.addMarker(polyline.getPoints().get(i), marker);
            drawMarker(marker);
        }
    }

    private void clearVertices(TTPolyline polyline){
        for(int i = 0; i < polyline.getPoints().size(); i++) {
            TTMarker marker = polyline.getMarkerForLocation(polyline.getPoints().get(i));
            if(marker != null){
                remove(marker);
            }
        }
    }

    @Override
    public void addPolygon(TTPolygon ttPolygon) {
        drawPolygon(ttPolygon);
    }

    @Override
    public void addPolyline(TTPolyline ttPolyline) {
        drawPolyline(ttPolyline);
    }

    @Override
    public void addPolygonPoint(TTPolygon polygon, TTLocation location) {
        // The Google polygon is taken off the map but its map entry is kept, so drawPolygon still
        // finds the key and clears the vertex markers before redrawing with the new point.
        if(polygonMap.containsKey(polygon)) {
            polygonMap.get(polygon).remove();
        }
        polygon.addPoint(location);
        drawPolygon(polygon);
    }

    @Override
    public void addPolylinePoint(TTPolyline polyline, TTLocation location) {
        if(polylineMap.containsKey(polyline)) {
            polylineMap.get(polyline).remove();
        }
        polyline.addPoint(location);
        drawPolyline(polyline);
    }

    @Override
    public void clearAllMarkers() {
        // Keys are copied first because remove changes markerMap, and changing it while iterating
        // its key set would throw ConcurrentModificationException.
        List<TTMarker> keyList = new ArrayList<>(markerMap.keySet());
        for(TTMarker marker : keyList){
            remove(marker);
        }
    }

    @Override
    public void clearAllPolygon() {
        List<TTPolygon> keyList = new ArrayList<>(polygonMap.keySet());
        for(TTPolygon polygon : keyList){
            // Removing a polygon may also remove its vertex markers from markerMap, which is a
            // different map from the one being cleared.
            remove(polygon);
        }
    }

    @Override
    public void clearAllPolyline() {
        List<TTPolyline> keyList = new ArrayList<>(polylineMap.keySet());
        for(TTPolyline polyline : keyList){
            remove(polyline);
        }
    }

    @Override
    public void animateCamera(TTLocation location, int zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(getLocation(location), zoom);
        googleMap.animateCamera(cameraUpdate);
    }

    @Override
    public void setObjectClickEnabled(boolean isEnabled) {
        isClickEnabled = isEnabled;
        // Existing shapes are updated here; shapes drawn later read isClickEnabled in drawPolygon
        // and drawPolyline.
        if(isEnabled){
            enableAllClick();
        }else {
            disableAllClick();
        }
    }

    @Override
    public void remove(TTPolyline polyline) {
        if(polylineMap.containsKey(polyline)){
            // The Google object is removed from the map view and its entry dropped; an unknown key
            // does nothing.
            polylineMap.get(polyline).remove();
            polylineMap.remove(polyline);
            if(polyline.shouldShowVertices()){
                clearVertices(polyline);
            }
        }
    }

    @Override
    public void remove(TTPolygon polygon) {
        if(polygonMap.containsKey(polygon)){
            polygonMap.get(polygon).remove();
            polygonMap.remove(polygon);
            // shouldShowVertices is checked again at removal time, so vertex markers are only
            // cleared if the shape still reports that it shows them.
            if(polygon.shouldShowVertices()){
                clearVertices(polygon);
            }
        }
    }

    @Override
    public void remove(TTMarker marker) {
        if(markerMap.containsKey(marker)){
            markerMap.get(marker).remove();
            markerMap.remove(marker);
        }
    }

    @Override
    public void showInfoWindow(TTMarker marker) {
        // A marker that is not currently drawn is ignored.
        if(markerMap.containsKey(marker)) {
            markerMap.get(marker).showInfoWindow();
        }
    }

    @Override
    public void hideInfoWindow() {
        // Every tracked marker is asked to hide, since the view does not record which one has its
        // info window open.
        for(Marker googleMarker : markerMap.values()){
            googleMarker.hideInfoWindow();
        }
    }

    /**************************************************/
    /***************** PRIVATE METHODS ****************/
    /**************************************************/

    private void disableAllClick(){
        for(Marker marker : markerMap.values()){
        }
        // Marker taps are gated by isClickEnabled inside onMarkerClick rather than by a per-marker
        // setting.
        for(Polyline polyline : polylineMap.values()){
            polyline.setClickable(false);
        }
        for(Polygon polygon : polygonMap.values()){
            polygon.setClickable(false);
        }
    }

    private void enableAllClick(){
        for(Marker marker : markerMap.values()){
        }
        for(Polyline polyline : polylineMap.values()){
            polyline.setClickable(true);
        }
        for(Polygon polygon : polygonMap.values()){
            polygon.setClickable(true);
        }
    }

    /**************************** CONVERTERS ***************************/
    private LatLng getLocation(TTLocation loc){
        return new LatLng(loc.getLatitude(), loc.getLongitude());
    }

    private TTLocation getLocation(LatLng loc){
        return new TTLocation(loc.latitude, loc.longitude);
    }

    private List<LatLng> getLatLngArray(List<TTLocation> locations){
        List<LatLng> latLngArray = new ArrayList<>();
        for(TTLocation location : locations){
            // Point order is kept, which matters because shapes join points in list order; an
            // empty list gives an empty result.
            latLngArray.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        return latLngArray;
    }

    /********************* INTERACTION CALLBACKS **********************/

    @Override
    public void onMapClick(LatLng latLng) {
        // Map taps are forwarded whether or not object clicks are enabled.
        callback.onMapTap(getLocation(latLng));
    }

    @Override
    public void onPolygonClick(Polygon polygon) {
        if(isClickEnabled) {
            // The tag set when the polygon was drawn gives back the app object for the callback.
            callback.onPolygonClick((TTPolygon) polygon.getTag());
        }
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        if(isClickEnabled) {
            callback.onPolylineClick((TTPolyline) polyline.getTag());
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if(isClickEnabled){
            callback.onMarkerClick((TTMarker) marker.getTag());
        }
        // Returning true consumes the tap, which stops the map's default behaviour of centring on
        // the marker and opening its info window; returning false lets that default happen.
        return  isClickEnabled;
    }

    @Override
    public void removePolylinePoint(TTPolyline polyline, TTLocation loc) {
        if(polylineMap.containsKey(polyline)) {
            // The shape is removed before the point is dropped so clearVertices still walks the
            // old point list and also removes the marker of the point being deleted.
            remove(polyline);
        }
        polyline.removePoint(loc);
        // Redrawing through addPolyline rebuilds the shape and, if enabled, its vertex markers
        // from the shortened point list.
        addPolyline(polyline);
    }

    @Override
    public void removePolygonPoint(TTPolygon polygon, TTLocation loc) {
        if(polygonMap.containsKey(polygon)) {
            // The same order as for polylines: clear with the old points, remove the point, then
            // redraw.
            remove(polygon);
        }
       polygon.removePoint(loc);
        addPolygon(polygon);
    }

    @Override
    public void moveMarker(TTMarker marker, TTLocation newLocation) {
        // The location is updated first so drawMarker places the new Google marker there and
        // replaces the old one under the same key.
        marker.setLocation(newLocation);
        drawMarker(marker);
    }

    @Override
    public void moveCamera(TTLocation location, float zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(getLocation(location), zoom);
        // Unlike animateCamera, this jumps to the position without animation.
        googleMap.moveCamera(cameraUpdate);
    }

    @Override
    public void moveCamera(TTLocation location) {
        // The current zoom is reused so only the centre changes.
        moveCamera(location, googleMap.getCameraPosition().zoom);
    }

    @Override
    public float getZoomLevel() {
        return googleMap.getCameraPosition().zoom;
    }

    @Override
    public TTLocation getCenter() {
        CameraPosition cameraPosition = googleMap.getCameraPosition();
        return getLocation(cameraPosition.target);
    }

    @Override
    public void addMarkers(List<TTMarker> markerList) {
        // These markers are not drawn by drawMarker; cluster() regroups them and the clustering
        // code later calls markerAdded for each marker it puts on the map.
        clusterManager.addItems(markerList);
        clusterManager.cluster();
    }

    @Override
    public void markerAdded(Marker marker) {
        if(marker.getTag() != null){
            TTMarker ttMarker = (TTMarker) marker.getTag();
            // Removing before putting makes the tag's own instance the key; a plain put would keep
            // the earlier key object and only swap the value.
            markerMap.remove(ttMarker);
            markerMap.put(ttMarker, marker);

            // As in drawMarker, an icon that fails to load leaves the default pin.
            if(Utilities.isStringValid(ttMarker.getIconUrl())) {
                try {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(createBitmapFromUrl(ttMarker.getIconUrl())));
                }catch(Exception e){};
            }else if(ttMarker.getColor() != null){
                marker.setIcon(getMarkerIcon(ttMarker.getColor()));
            }
        }
    }

    @Override
    public void markerRemoved(Marker marker) {
        if(marker.getTag() != null){
            TTMarker ttMarker = (TTMarker) marker.getTag();
            // Only the mapping is dropped here; the Google marker itself is not removed by this
            // method.
            markerMap.remove(ttMarker);
        }
    }

    @Override
    public void markerClicked(Marker marker) {
        // Markers without a tag have no TTMarker to report, so their clicks are ignored.
        if(marker.getTag() == null){
            return;
        }
        // Routing through onMarkerClick applies the same isClickEnabled check as a direct tap.
        onMarkerClick(marker);
    }
}
