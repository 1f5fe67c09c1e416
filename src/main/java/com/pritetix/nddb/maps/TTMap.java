/*
 * Hosts a Google map in a child fragment and turns every shape edit into an action for the action
 * helper, which calls performAction back to draw it on the current map. performAction also records
 * each action in metaData, and in currentData only while shouldKeepData is set. A base-map change
 * saves the camera into metaData, sets internalReload and reloads the map. The next onMapReady
 * then redraws from metaData instead of notifying the caller. onCreateView must run before init,
 * and init before any other call.
 */
package com.pritetix.nddb.maps;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.SupportMapFragment;
import com.pritetix.nddb.R;
import com.pritetix.nddb.maps.action.TTMapAction;
import com.pritetix.nddb.maps.action.TTMapActionCallBack;
import com.pritetix.nddb.maps.action.TTMapActionHelper;
import com.pritetix.nddb.maps.interactions.MapCallback;
import com.pritetix.nddb.maps.interactions.MapInteractions;
import com.pritetix.nddb.maps.interactions.MapObjectCallback;
import com.pritetix.nddb.maps.interactions.OnMapReadyCallback;
import com.pritetix.nddb.maps.interactions.UndoRedoCallback;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMapData;
import com.pritetix.nddb.maps.objects.TTMapObject;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class TTMap extends Fragment implements MapCallback, TTMapActionCallBack {

    /**
     * Values are distinct only inside each IntDef group: POLYLINE, EDIT and HERE_MAPS are all 4,
     * and POLYGON and COLLECT are both 8, so only the annotations tell one group's value from
     * another's.
     */
    public static final int POINT = 0x0000000;

    public static final int POLYLINE = 0x0000004;

    public static final int EDIT = 0x0000004;

    public static final int HERE_MAPS = 0x0000004;

    public static final int POLYGON = 0x0000008;

    public static final int COLLECT = 0x0000008;

    public static final int READONLY = 0x0000000;

    public static final int GOOGLE_MAPS = 0x0000000;

    @IntDef({POINT, POLYLINE, POLYGON})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CurrentGeom {
    }

    @IntDef({READONLY, EDIT, COLLECT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    @IntDef({GOOGLE_MAPS, HERE_MAPS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BaseMap {
    }

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    Unbinder unbinder;
    private OnMapReadyCallback onMapReadyCallback;
    private MapObjectCallback mapObjectCallback;
    /**
     * getCurrentMap picks one of these by baseMap; googleMaps wraps googleFragment and is built in
     * initMaps.
     */
    private MapInteractions googleMaps, hereMaps;
    private SupportMapFragment googleFragment;
    private
    @Mode
    int mapMode;
    private
    @CurrentGeom
    int geom;
    private
    @BaseMap
    int baseMap;
    /**
     * Set by setGeom to an empty polyline or polygon, or null for POINT.
     */
    private TTMapObject geomObject;
    /**
     * internalReload is set by changeMode so the next onMapReady replays metaData. shouldKeepData
     * gates writes to currentData, and shouldKeepAction is mirrored into the action helper's
     * history setting.
     */
    private boolean internalReload, shouldKeepData, shouldKeepAction;
    private TTMapActionHelper actionHelper;
    /**
     * Decides what toggleMapType sets next; initMaps starts it at false, so the first toggle
     * selects the normal map.
     */
    private boolean isNormal;
    /**
     * Holds only actions performed while shouldKeepData is true; this is what getMapData returns.
     */
    private TTMapData currentData;
    /**
     * Receives every performed action plus the camera saved by changeMode, and is the source
     * copyMapData redraws from.
     */
    private TTMapData metaData;

    public void setMapObjectCallback(MapObjectCallback mapObjectCallback) {
        this.mapObjectCallback = mapObjectCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ttmap_fragment, container, false);
        // The helper and both data holders are created here, so init and every add, remove or undo
        // call need the view to exist first.
        actionHelper = new TTMapActionHelper();
        currentData = new TTMapData();
        metaData = new TTMapData();
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Flags and defaults are reset before the fragment is added and loading starts, so onMapReady
     * sees READONLY on Google Maps unless setMode is called before it arrives.
     */
    public void init(OnMapReadyCallback callback) {
        this.onMapReadyCallback = callback;
        shouldKeepData = false;
        shouldKeepAction = false;
        internalReload = false;
        baseMap = GOOGLE_MAPS;
        mapMode = READONLY;
        initFragments();
        initMaps();
    }

    private void initFragments() {
        if (googleFragment == null) {
            googleFragment = new SupportMapFragment();
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_content, googleFragment);
        fragmentTransaction.commit();
        // Runs the add at once, so the fragment is already in the container when initMaps wraps it
        // and starts loading.
        fragmentManager.executePendingTransactions();
    }

    /**
     * Only hides the Google fragment, and commits at once like the other fragment transactions
     * here.
     */
    private void showHereMapFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(googleFragment);
        fragmentTransaction.commit();
        fragmentManager.executePendingTransactions();
    }

    private void showGoogleMapFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(googleFragment);
        fragmentTransaction.commit();
        fragmentManager.executePendingTransactions();
    }

    private void initMaps() {
        isNormal = false;
        googleMaps = new TTGoogleMaps(googleFragment);
        // This fragment is the MapCallback, so loading ends in onMapReady.
        getCurrentMap().startLoading(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * With isNormal false, the first call sets the normal map and flips it to true, and the next
     * call sets satellite; unlike showNormalMode this does not reload the map.
     */
    public void toggleMapType() {
        if (isNormal) {
            getCurrentMap().setSatelliteMap();
        } else {
            getCurrentMap().setNormalMap();
        }
        isNormal = !isNormal;
    }

    public void showNormalMode() {
        getCurrentMap().setNormalMap();
        // changeMode saves the camera and reloads, so the following onMapReady redraws shapes
        // rather than calling the caller's callback.
        changeMode(GOOGLE_MAPS);
    }

    public void showSatelliteMode() {
        getCurrentMap().setSatelliteMap();
        changeMode(GOOGLE_MAPS);
    }

    @Override
    public void onMapReady(MapInteractions map) {
        if (internalReload) {
            copyMapData();
            internalReload = false;
            return;
        }
        // Object clicks are off only in COLLECT mode, the same rule setMode and copyMapData apply.
        if (onMapReadyCallback != null) {
            // The helper gets this as its callback only here, on the first ready map, so
            // performAction runs for actions only from this point.
            actionHelper.setCallBack(this);
            getCurrentMap().setObjectClickEnabled(mapMode != COLLECT);
            onMapReadyCallback.onMapReady(this);
        }
    }


    // Redraws the saved shapes and camera position after the base map reloads.
    private void copyMapData() {
        // Keep flags are off while redrawing, so replayed shapes do not go into currentData or the
        // undo history. They are set back as they were afterwards.
        boolean keepAction = shouldKeepAction, keepData = shouldKeepData;
        setShouldKeepAction(false);
        setShouldKeepData(false);
        // All three shape kinds are cleared first so the replay does not draw shapes twice on a
        // map that kept its old ones.
        getCurrentMap().clearAllMarkers();
        getCurrentMap().clearAllPolygon();
        getCurrentMap().clearAllPolyline();
        for (int i = 0; i < metaData.getMarkers().size(); i++) {
            addMarker(metaData.getMarkers().get(0));
        }
        for (int i = 0; i < metaData.getPolygons().size(); i++) {
            addPolygon(metaData.getPolygons().get(0));
        }
        for (int i = 0; i < metaData.getPolylines().size(); i++) {
            addPolyline(metaData.getPolylines().get(0));
        }
        setShouldKeepAction(keepAction);
        setShouldKeepData(keepData);
        getCurrentMap().setObjectClickEnabled(mapMode != COLLECT);
        // Restores the zoom and center that changeMode stored before the reload.
        getCurrentMap().moveCamera(metaData.center, metaData.zoomLevel);
    }

    public void setLiteModeMap() {
        getCurrentMap().setLiteMode();
    }

    @Override
    public void onMapTap(TTLocation location) {
        // Only COLLECT forwards taps, and it needs setMapObjectCallback to have been called first;
        // EDIT and READONLY ignore them.
        switch (mapMode) {
            case COLLECT:
                mapObjectCallback.onMapTap(location);
                break;
            case EDIT:
                break;
            case READONLY:
                break;
        }
    }

    @Override
    public void onPolygonClick(TTPolygon polygon) {
        // The three click handlers pass objects straight on with no null check, so a
        // MapObjectCallback must be set before object clicks are enabled.
        mapObjectCallback.onPolygonClicked(polygon);
    }

    @Override
    public void onPolylineClick(TTPolyline polyline) {
        mapObjectCallback.onPolylineClicked(polyline);
    }

    @Override
    public void onMarkerClick(TTMarker marker) {
        mapObjectCallback.onMarkerClicked(marker);
    }

    /**
     * The stored mode is read later by onMapTap and copyMapData; clicks are switched on the
     * current map at once.
     */
    public void setMode(@Mode int mode) {
        if (mode == COLLECT) {
            getCurrentMap().setObjectClickEnabled(false);
        } else {
            getCurrentMap().setObjectClickEnabled(true);
        }
        mapMode = mode;
    }

    public void setGeom(@CurrentGeom int geom) {
        this.geom = geom;
        switch (geom) {
            case POINT:
                geomObject = null;
                break;
            case POLYLINE:
                geomObject = new TTPolyline(new ArrayList<>());
                break;
            case POLYGON:
                geomObject = new TTPolygon(new ArrayList<>());
                break;
        }
    }

    /**
     * Changes only which MapInteractions getCurrentMap returns; changeMode is what also switches
     * the fragment and reloads.
     */
    public void setBaseMap(@BaseMap int baseMap) {
        this.baseMap = baseMap;
    }

    private MapInteractions getCurrentMap() {
        switch (baseMap) {
            case GOOGLE_MAPS:
                return googleMaps;
            case HERE_MAPS:
                return hereMaps;
        }
        // A value outside both cases falls back to Google.
        return googleMaps;
    }

    /**
     * The checks are independent ifs; null or any other subtype matches none and is ignored.
     */
    public void removeObject(TTMapObject mapObject) {
        if (mapObject instanceof TTMarker) {
            remove((TTMarker) mapObject);
        }
        if (mapObject instanceof TTPolyline) {
            remove((TTPolyline) mapObject);
        }
        if (mapObject instanceof TTPolygon) {
            remove((TTPolygon) mapObject);
        }
    }

    /**
     * Each add or remove wraps its arguments in a TTMapAction: whole shapes have a null parent,
     * and point edits use the shape as parent and the location as child. The helper then drives
     * performAction.
     */
    public void addPolygon(TTPolygon polygon) {
        actionHelper.actionExecuted(new TTMapAction(null, polygon, TTMapAction.ADD_POLYGON));
    }

    public void addPolyline(TTPolyline polyline) {
        actionHelper.actionExecuted(new TTMapAction(null, polyline, TTMapAction.ADD_POLYLINE));
    }

    public void addMarker(TTMarker marker) {
        actionHelper.actionExecuted(new TTMapAction(null, marker, TTMapAction.ADD_MARKER));
    }

    public void addPolygonPoint(TTPolygon parent, TTLocation location) {
        actionHelper.actionExecuted(new TTMapAction(parent, location, TTMapAction.ADD_POLYGON_POINT));
    }

    public void addPolylinePoint(TTPolyline parent, TTLocation location) {
        actionHelper.actionExecuted(new TTMapAction(parent, location, TTMapAction.ADD_POLYLINE_POINT));
    }

    public void removePolylinePoint(TTPolyline parent, TTLocation location) {
        actionHelper.actionExecuted(new TTMapAction(parent, location, TTMapAction.REMOVE_POLYLINE_POINT));
    }

    public void removePolygonPoint(TTPolygon parent, TTLocation location) {
        actionHelper.actionExecuted(new TTMapAction(parent, location, TTMapAction.REMOVE_POLYGON_POINT));
    }

    private void remove(TTPolygon polygon) {
        actionHelper.actionExecuted(new TTMapAction(null, polygon, TTMapAction.REMOVE_POLYGON));
    }

    private void remove(TTPolyline polyline) {
        actionHelper.actionExecuted(new TTMapAction(null, polyline, TTMapAction.REMOVE_POLYLINE));
    }

    private void remove(TTMarker marker) {
        actionHelper.actionExecuted(new TTMapAction(null, marker, TTMapAction.REMOVE_MARKER));
    }

    /**
     * REPLACE_POINT has the old marker as parent. performAction removes it and then adds the new one.
     */
    public void replaceMarker(TTMarker newMarker, TTMarker oldMarker) {
        actionHelper.actionExecuted(new TTMapAction(oldMarker, newMarker, TTMapAction.REPLACE_POINT));
    }

    /**
     * The marker is the parent and the new location the child, matching the MOVE_MARKER case in
     * performAction.
     */
    public void moveMarker(TTMarker marker, TTLocation center) {
        actionHelper.actionExecuted(new TTMapAction(marker, center, TTMapAction.MOVE_MARKER));
    }

    /**
     * Clears the drawn shapes, both data holders and the action helper together, so nothing left
     * in them can redraw or undo the shapes removed here.
     */
    public void clearAllShapes() {
        getCurrentMap().clearAllMarkers();
        getCurrentMap().clearAllPolygon();
        getCurrentMap().clearAllPolyline();
        currentData.clearAllList();
        metaData.clearAllList();
        actionHelper.reset();
    }

    @Override
    public void performAction(TTMapAction action) {
        // Each case casts the parent and child to the types its add or remove method built them
        // with; a mismatched pair would throw ClassCastException here.
        switch (action.getAction()) {
            case TTMapAction.ADD_MARKER:
                getCurrentMap().addMarker((TTMarker) action.getChild());
                break;
            case TTMapAction.REMOVE_MARKER:
                getCurrentMap().remove((TTMarker) action.getChild());
                break;
            case TTMapAction.ADD_POLYGON:
                getCurrentMap().addPolygon((TTPolygon) action.getChild());
                break;
            case TTMapAction.REMOVE_POLYGON:
                getCurrentMap().remove((TTPolygon) action.getChild());
                break;
            case TTMapAction.ADD_POLYLINE:
                getCurrentMap().addPolyline((TTPolyline) action.getChild());
                break;
            case TTMapAction.REMOVE_POLYLINE:
                getCurrentMap().remove((TTPolyline) action.getChild());
                break;
            case TTMapAction.ADD_POLYGON_POINT:
                getCurrentMap().addPolygonPoint((TTPolygon) action.getParent(), (TTLocation) action.getChild());
                break;
            case TTMapAction.ADD_POLYLINE_POINT:
                getCurrentMap().addPolylinePoint((TTPolyline) action.getParent(), (TTLocation) action.getChild());
                break;
            case TTMapAction.REMOVE_POLYGON_POINT:
                getCurrentMap().removePolygonPoint((TTPolygon) action.getParent(), (TTLocation) action.getChild());
                break;
            case TTMapAction.REMOVE_POLYLINE_POINT:
                getCurrentMap().removePolylinePoint((TTPolyline) action.getParent(), (TTLocation) action.getChild());
                break;
            case TTMapAction.REPLACE_POINT:
                getCurrentMap().remove((TTMarker) action.getParent());
                getCurrentMap().addMarker((TTMarker) action.getChild());
                break;
            case TTMapAction.MOVE_MARKER:
                getCurrentMap().moveMarker((TTMarker) action.getParent(), (TTLocation) action.getChild());
                break;
        }
        // Drawing happens first; then currentData records the action only while keeping data, and
        // metaData records it every time so a reload can redraw it.
        if (shouldKeepData) {
            currentData.performAction(action);
        }
        metaData.performAction(action);
    }

    public void showInfoWindow(TTMarker marker) {
        getCurrentMap().showInfoWindow(marker);
    }

    public void hideInfoWindow() {
        getCurrentMap().hideInfoWindow();
    }

    public void centerCam(TTLocation loc, int zoom) {
        getCurrentMap().animateCamera(loc, zoom);
    }

    public void setZoomLevel(int zoom, TTLocation center) {
        getCurrentMap().setZoomLevel(zoom, center);
    }

    public void centerCamWithMaxZoom(TTLocation loc) {
        // The max zoom is truncated by the cast, so a maximum of 21.5 animates to zoom 21.
        getCurrentMap().animateCamera(loc, (int) getCurrentMap().getMaxZoomLevel());
    }

    public void undo(UndoRedoCallback callback) {
        actionHelper.undo(callback);
    }

    public void redo(UndoRedoCallback callback) {
        actionHelper.redo(callback);
    }

    public void setShouldKeepData(boolean shouldKeepData) {
        this.shouldKeepData = shouldKeepData;
    }

    public void setShouldKeepAction(boolean shouldKeepAction) {
        this.shouldKeepAction = shouldKeepAction;
        // The helper's history setting follows this flag, which lets copyMapData switch both off
        // and back together.
        actionHelper.setShouldKeepHistory(shouldKeepAction);
    }

    public TTMapData getMapData() {
        // Returns the live currentData object, which holds only shapes added while shouldKeepData
        // was true.
        return currentData;
    }

    public void undoAllActions(UndoRedoCallback callback) {
        actionHelper.undoAll(callback);
    }

    public void resetActionHistory() {
        actionHelper.reset();
    }

    /**
     * Goes straight to the map without an action, so these markers enter neither data holder nor
     * history, and copyMapData does not redraw them after a reload.
     */
    public void addMarkers(List<TTMarker> markers) {
        getCurrentMap().addMarkers(markers);
    }

    public void changeMode(@BaseMap int newMapType) {
        internalReload = true;
        // Camera state is read before setBaseMap, while getCurrentMap still returns the old map;
        // after the switch it would read the new one.
        metaData.zoomLevel = getCurrentMap().getZoomLevel();
        metaData.center = getCurrentMap().getCenter();
        setBaseMap(newMapType);
        switch (newMapType) {
            case GOOGLE_MAPS:
                showGoogleMapFragment();
                break;
            case HERE_MAPS:
                showHereMapFragment();
                break;
        }
        // internalReload is already set, so the resulting onMapReady runs copyMapData.
        getCurrentMap().startLoading(this);
    }
}
