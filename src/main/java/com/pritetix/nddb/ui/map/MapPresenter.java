/*
 * Drives the map screen from stored setup values and user events. The setters store mode, shape,
 * temp id, collected geometry and colour. onMapReady then derives geomMode from shape, creates an
 * empty temporary shape and, depending on mode, enables drawing, loads saved shapes from the
 * server or draws the collected shape for editing. Map taps grow the temporary shape, the view's
 * undo and redo callbacks swap it and recentre the camera, and save checks the first drawn shape
 * before opening the form. Server loads and deletes run through executeAsyncWithProgress and
 * report back through the two inner observers.
 */
package com.pritetix.nddb.ui.map;

import com.pritetix.nddb.common.AnalyticsConstants;
import com.pritetix.nddb.common.BaseObserver;
import com.pritetix.nddb.maps.TTMap;
import com.pritetix.nddb.maps.action.TTMapAction;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMapData;
import com.pritetix.nddb.maps.objects.TTMapObject;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;
import com.pritetix.nddb.model.ErrorResponse;
import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.model.map.DeleteEntity;
import com.pritetix.nddb.model.map.DeleteShapeResponse;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.network.map.MapViewManager;

import java.util.ArrayList;
import java.util.List;

public class MapPresenter extends MapContract.Presenter {

    /**
     * The constructor hands the same view to the base class as a BaseView; this field keeps the
     * MapContract.View type needed for the calls below.
     */
    private MapContract.View view;

    /**
     * Set by saveMode; read in onMapReady to choose the start-up path and in validateSave to
     * decide whether saving goes ahead.
     */
    private int mode;
    /**
     * Set by saveShape; picks the geometry kind in onMapReady and the branch in drawShapeInEdit,
     * processGeomList and validateSave.
     */
    private int shape;

    /**
     * Derived from shape in onMapReady and read by onMapTapped and createNewTemporaryObject. It
     * must agree with the runtime type of temporaryGeom, because onMapTapped casts that object by
     * this value.
     */
    private int geomMode = TTMap.POINT;
    /**
     * Flips between READONLY and COLLECT on each onDrawClicked.
     */
    private int mapMode = TTMap.READONLY;

    private String tempId;
    private String iconUrl;

    /**
     * The shape the user is currently drawing. createNewTemporaryObject makes it empty,
     * onMapTapped grows it, and the undo and redo callbacks swap it.
     */
    private TTMapObject temporaryGeom;
    /**
     * Read only by drawShapeInEdit, which takes the first entry of the kind given by shape, so it
     * must hold at least one.
     */
    private GeomData collectedGeom;
    private String color;

    MapPresenter(MapContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onToggleClicked() {
        view.showMapChangeDialog();
    }

    @Override
    public void onSaveClicked(TTMapData mapData) {
        validateSave(mapData);
    }

    @Override
    public void onMyLocationClicked() {
        view.moveToCurrentLocation();
    }

    @Override
    public void onDeleteClicked() {
        view.showDeleteShapeConfirmationDialog();
    }

    @Override
    public void onUndoClicked() {
        view.undo();
    }

    @Override
    public void onRedoClicked() {
        view.redo();
    }

    /**
     * Both switches read shape and mode, so those must be saved before the map reports ready.
     */
    @Override
    public void onMapReady() {

        // shape 6 is a polygon, 18 a polyline; anything else draws markers
        switch (shape) {

            case 6:
                view.setGeom(TTMap.POLYGON);
                geomMode = TTMap.POLYGON;
                break;

            case 18:
                view.setGeom(TTMap.POLYLINE);
                geomMode = TTMap.POLYLINE;
                break;

            default:
                view.setGeom(TTMap.POINT);
                geomMode = TTMap.POINT;
                break;
        }

        // Must follow the geometry switch, since the temporary object's type is taken from
        // geomMode.
        createNewTemporaryObject();

        // mode 0 draws a new shape, 4 loads saved shapes, 8 edits a collected shape
        switch (mode) {
            case 0:
                view.setMapAction(true);
                view.setMapData(true);
                break;

            case 4:
                getShapesFromServer();
                break;

            // Any mode other than these three leaves the map with only the empty temporary object.
            case 8:
                drawShapeInEdit();
        }

    }

    /**
     * Sends the marker's id as a one-element list. The observer keeps the marker so it can be
     * taken off the map once the server confirms.
     */
    private void deleteShape(TTMarker markerToDelete) {
        List<String> ids = new ArrayList<>();
        ids.add(markerToDelete.getId());
        executeAsyncWithProgress(new MapViewManager(getPreferencesHelper()).deleteShape(new DeleteEntity(ids)),
                new DeleteShapeObserver(markerToDelete));
    }

    /**
     * Draws the single collected shape for editing, taking the first marker, polygon or polyline
     * from collectedGeom. An unknown shape value draws nothing but still switches map action and
     * data back on.
     */
    private void drawShapeInEdit() {

        view.setMapAction(false);
        view.setMapData(false);

        switch (shape) {

            case 0:
                TTMarker marker = new TTMarker(collectedGeom.getMarkers().get(0).getLocation(), "Collected Point");
                view.addMarker(marker);
                break;

            case 6:
                TTPolygon polygon = new TTPolygon(collectedGeom.getPolygons().get(0).getPoints());
                view.addPolygon(polygon);
                break;

            case 18:
                TTPolyline polyline = new TTPolyline(collectedGeom.getPolylines().get(0).getPoints());
                // Only the polyline gets the configured stroke colour here.
                polyline.setStrokeColor(color);
                view.addPolyline(polyline);
                break;

        }

        view.setMapAction(true);
        view.setMapData(true);
    }

    /**
     * tempId, colour and icon URL go into the request, and the resulting list arrives in
     * GeomListObserver.
     */
    private void getShapesFromServer() {
        executeAsyncWithProgress(new MapViewManager(getPreferencesHelper()).getGeomList(tempId, color, iconUrl),
                new GeomListObserver());
    }

    @Override
    public String getScreenName() {
        return AnalyticsConstants.MAP_LIST_SCREEN;
    }

    /**
     * Unlike onMapReady, which falls back to markers, a shape value other than 0, 6 or 18 loads
     * nothing here.
     */
    private void processGeomList(List<GeomList> tempList) {
        switch (shape) {

            case 0:
                view.loadMarkersOnMap(tempList);
                break;

            case 6:
                view.loadPolygonsOnMap(tempList);
                break;

            case 18:
                view.loadPolylinesOnMap(tempList);
                break;
        }
    }

    @Override
    public void saveMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void saveShape(int shape) {
        this.shape = shape;
    }

    @Override
    public void onMapTapped(TTLocation location) {

        // geomMode 0 places a marker, 4 extends a polyline, 8 extends a polygon
        switch (geomMode) {

            case TTMap.POINT:

                TTMarker tempMarker = new TTMarker(location, "Point");

                // A null location marks the placeholder made by createNewTemporaryObject. The
                // first tap therefore adds a marker, and each later tap replaces the previous one,
                // so one marker stays on the map.
                if (temporaryGeom == null || ((TTMarker) temporaryGeom).getLocation() == null) {
                    view.addMarker(tempMarker);
                } else {
                    view.replaceMarker(tempMarker, (TTMarker) temporaryGeom);
                }

                temporaryGeom = tempMarker;

                break;

            case TTMap.POLYLINE:

                // On the first tap the point is stored in the object itself before the object is
                // shown. Later points go through addPolylinePoint with that same object.
                if (((TTPolyline) temporaryGeom).getPoints().isEmpty()) {
                    ((TTPolyline) temporaryGeom).addPoint(location);
                    view.addPolyline((TTPolyline) temporaryGeom);
                } else {
                    view.addPolylinePoint((TTPolyline) temporaryGeom, location);
                }

                break;

            case TTMap.POLYGON:

                // Same first-point pattern as the polyline case, using the polygon calls.
                if (((TTPolygon) temporaryGeom).getPoints().isEmpty()) {
                    ((TTPolygon) temporaryGeom).addPoint(location);
                    view.addPolygon((TTPolygon) temporaryGeom);
                } else {
                    view.addPolygonPoint((TTPolygon) temporaryGeom, location);
                }

                break;
        }

    }

    @Override
    public void onSatelliteModeSelected() {
        view.showSatelliteMode();
    }

    @Override
    public void onNormalModeSelected() {
        view.showNormalMode();
    }

    @Override
    public void onDeleteShapeConfirmed() {
        view.deleteDrawnShape();
    }

    /**
     * READONLY switches to COLLECT and any other value switches back to READONLY; the view is told
     * the new mode either way.
     */
    @Override
    public void onDrawClicked() {

        if (mapMode == TTMap.READONLY) {
            this.mapMode = TTMap.COLLECT;
            view.setMapMode(TTMap.COLLECT);
        } else {
            this.mapMode = TTMap.READONLY;
            view.setMapMode(TTMap.READONLY);
        }

    }

    @Override
    public void onActionRedid(TTMapAction action) {

        // A null action is ignored. Only add-polyline, add-polygon and replace-point actions
        // replace the tracked shape with the action's child, but every non-null action recentres
        // the camera.
        if (action != null) {

            switch (action.getAction()) {

                case TTMapAction.ADD_POLYLINE:
                case TTMapAction.ADD_POLYGON:
                case TTMapAction.REPLACE_POINT:
                    temporaryGeom = action.getChild();
                    break;
            }

            moveCamAfterAction();

        }

    }

    @Override
    public void onActionUndid(TTMapAction action) {
        if (action != null) {

            // Only undoing REPLACE_POINT brings back its child. Undoing any other action keeps the
            // current temporary geometry.
            if (action.getAction() == TTMapAction.REPLACE_POINT) {
                temporaryGeom = action.getChild();
            }

            moveCamAfterAction();

        }
    }

    /**
     * Resetting here means the next tap takes the first-point branch of onMapTapped again.
     */
    @Override
    public void onActionQueueEmptied() {
        createNewTemporaryObject();
    }

    @Override
    public void saveTempId(String tempId) {
        this.tempId = tempId;
    }

    /**
     * Each edit click wraps the one shape in a new GeomData and opens the edit form under that
     * shape's id.
     */
    @Override
    public void onPolygonEditClicked(TTPolygon polygon) {
        GeomData geomData = new GeomData();
        geomData.add(polygon);
        view.navigateToEditFormData(polygon.getId(), geomData);
    }

    @Override
    public void onPolylineEditClicked(TTPolyline polyline) {
        GeomData geomData = new GeomData();
        geomData.add(polyline);
        view.navigateToEditFormData(polyline.getId(), geomData);
    }

    @Override
    public void onMarkerEditClicked(TTMarker marker) {
        GeomData geomData = new GeomData();
        geomData.add(marker);
        view.navigateToEditFormData(marker.getId(), geomData);
    }

    @Override
    public void saveCollectedPoints(GeomData collectedGeom) {
        this.collectedGeom = collectedGeom;
    }

    @Override
    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public void onMarkerDeleteClicked(TTMarker marker) {
        view.showMarkerDeleteConfirmationDialog(marker);
    }

    @Override
    public void onMarkerDeleteConfirmed(TTMarker marker) {
        deleteShape(marker);
    }

    /**
     * Centres on the marker's location or on the last vertex of a line or polygon. For points A,
     * B, C the camera goes to C; an empty or null point list leaves the camera where it is.
     */
    private void moveCamAfterAction() {
        if (temporaryGeom != null) {

            if (temporaryGeom instanceof TTMarker) {

                TTMarker marker = (TTMarker) temporaryGeom;
                view.centerCam(marker.getLocation());

            } else if (temporaryGeom instanceof TTPolyline) {

                TTPolyline polyline = (TTPolyline) temporaryGeom;
                if (polyline.getPoints() != null && polyline.getPoints().size() > 0) {
                    view.centerCam(polyline.getPoints().get(polyline.getPoints().size() - 1));
                }

            } else if (temporaryGeom instanceof TTPolygon) {

                TTPolygon polygon = (TTPolygon) temporaryGeom;
                if (polygon.getPoints() != null && polygon.getPoints().size() > 0) {
                    view.centerCam(polygon.getPoints().get(polygon.getPoints().size() - 1));
                }

            }
        }
    }

    /**
     * Checks the first drawn shape of the current kind and either opens the form with it or shows
     * the no-geometry error. A shape value other than 0, 6 or 18 does neither.
     */
    private void validateSave(TTMapData mapData) {

        GeomData geomData = new GeomData();

        // only new and edited shapes are saved
        switch (mode) {

            case 0:
            case 8:
                break;

            default:
                return;

        }

        switch (shape) {

            case 0:

                if (mapData.getMarkers().size() > 0) {

                    // A marker whose inner location is null is left out, so the form then opens
                    // with an empty GeomData.
                    if (mapData.getMarkers().get(0).getLocation()
                            .location() != null) {
                        geomData.add(mapData.getMarkers().get(0));
                    }

                    view.onNavigateToFormActivty(geomData);

                } else {
                    view.showNoGeometryError();
                }

                break;

            case 6:
                // The first polygon's size must exceed 2. For example, a size of 2 fails this test
                // and shows the error.
                if (mapData.getPolygons().size() > 0
                        && mapData.getPolygons().get(0).size() > 2) {
                    geomData.add(mapData.getPolygons().get(0));
                    view.onNavigateToFormActivty(geomData);
                } else {
                    view.showNoGeometryError();
                }
                break;

            case 18:
                // The first polyline's size must exceed 1, so a size of 1 is rejected.
                if (mapData.getPolylines().size() > 0
                        && mapData.getPolylines().get(0).size() > 1) {
                    geomData.add(mapData.getPolylines().get(0));
                    view.onNavigateToFormActivty(geomData);
                } else {
                    view.showNoGeometryError();
                }
                break;
        }

    }

    /**
     * The marker's null location is what onMapTapped treats as not yet placed. Lines and polygons
     * start empty with their vertices shown. An unknown geomMode keeps the old object.
     */
    private void createNewTemporaryObject() {

        switch (geomMode) {

            case TTMap.POINT:
                temporaryGeom = new TTMarker(null, "");
                break;

            case TTMap.POLYLINE:
                temporaryGeom = new TTPolyline(new ArrayList<TTLocation>());
                ((TTPolyline) temporaryGeom).setShowVertices(true);
                break;

            case TTMap.POLYGON:
                temporaryGeom = new TTPolygon(new ArrayList<TTLocation>());
                ((TTPolygon) temporaryGeom).setShowVertices(true);
                break;
        }

    }

    private class GeomListObserver extends BaseObserver<List<GeomList>> {

        @Override
        public void onOperationCompleted(List<GeomList> response) {
            processGeomList(response);
        }

        @Override
        public void onError(List<ErrorResponse.Error> errors) {
            // Only the first error's message is shown, and an empty list shows nothing.
            if (errors.size() > 0) {
                view.showError(errors.get(0).getMessage());
            }
        }

    }

    private class DeleteShapeObserver extends BaseObserver<DeleteShapeResponse> {

        private TTMarker marker;

        public DeleteShapeObserver(TTMarker marker) {
            this.marker = marker;
        }

        @Override
        public void onOperationCompleted(DeleteShapeResponse response) {
            // The marker leaves the map only on success; an unsuccessful response that arrives
            // here changes nothing.
            if (response.getSuccess()) {
                view.refreshMap(marker);
            }
        }

        @Override
        public void onError(List<ErrorResponse.Error> errors) {
            // As in the list observer, only the first error's message is shown.
            if (errors.size() > 0) {
                view.showError(errors.get(0).getMessage());
            }
        }
    }

}
