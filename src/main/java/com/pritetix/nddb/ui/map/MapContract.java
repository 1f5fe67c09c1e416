/*
 * Defines both sides of the map screen. View lists the commands a presenter gives to draw shapes,
 * move the camera, show dialogs and errors, and open forms. Presenter lists the user and map
 * events to handle, plus setters for its setup values. In MapPresenter, mode and shape are read in
 * onMapReady, so saveMode and saveShape must run before the map reports ready. Undo and redo
 * travel both ways: the presenter asks the view to undo or redo, and the view reports the
 * resulting action back through onActionUndid or onActionRedid.
 */
package com.pritetix.nddb.ui.map;

import com.pritetix.nddb.common.BasePresenter;
import com.pritetix.nddb.common.BaseView;
import com.pritetix.nddb.maps.action.TTMapAction;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMapData;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;
import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.model.map.GeomList;

import java.util.List;

public interface MapContract {

    interface View extends BaseView {

        /**
         * Receives the geometry kind that onMapReady derives from the shape value.
         */
        void setGeom(int geom);

        void loadMarkersOnMap(List<GeomList> markers);

        void loadPolygonsOnMap(List<GeomList> polygons);

        void loadPolylinesOnMap(List<GeomList> polylines);

        void moveToCurrentLocation();

        void addMarker(TTMarker marker);

        void showDeleteShapeConfirmationDialog();

        void deleteDrawnShape();

        void showSatelliteMode();

        void showNormalMode();

        void showMapChangeDialog();

        void addPolygon(TTPolygon polygon);

        void addPolygonPoint(TTPolygon polygon, TTLocation point);

        void centerCam(TTLocation location);

        /**
         * MapPresenter switches this and setMapData off before drawing a shape for editing and
         * back on afterwards.
         */
        void setMapAction(boolean enable);

        void setMapData(boolean enable);

        /**
         * The GeomData may be empty when the drawn marker has no inner location.
         */
        void onNavigateToFormActivty(GeomData geomData);

        void showNoGeometryError();

        void undo();

        void redo();

        void setMapMode(int mode);

        void addPolyline(TTPolyline polyline);

        void addPolylinePoint(TTPolyline polyline, TTLocation point);

        /**
         * The first tapped point is shown with addMarker. Each later tap calls this with the new
         * marker first and the one it replaces second.
         */
        void replaceMarker(TTMarker tempMarker, TTMarker tempGeom);

        void navigateToEditFormData(String id, GeomData data);

        void showMarkerDeleteConfirmationDialog(TTMarker marker);

        /**
         * Called only after the server reports that deleting this marker succeeded.
         */
        void refreshMap(TTMarker markerToDelete);

        void showError(String error);

    }

    abstract class Presenter extends BasePresenter {

        protected Presenter(BaseView baseView) {
            super(baseView);
        }

        public abstract void onSatelliteModeSelected();

        public abstract void onNormalModeSelected();

        public abstract void onToggleClicked();

        public abstract void onSaveClicked(TTMapData mapData);

        public abstract void onMyLocationClicked();

        public abstract void onDeleteClicked();

        public abstract void onUndoClicked();

        public abstract void onRedoClicked();

        public abstract void onMapReady();

        public abstract void onDeleteShapeConfirmed();

        public abstract void onDrawClicked();

        public abstract void onActionRedid(TTMapAction action);

        public abstract void onActionUndid(TTMapAction action);

        /**
         * Called when the view's action queue empties; MapPresenter then starts a fresh, empty
         * temporary shape.
         */
        public abstract void onActionQueueEmptied();

        public abstract void saveMode(int mode);

        public abstract void saveShape(int shape);

        public abstract void saveTempId(String tempId);

        public abstract void saveCollectedPoints(GeomData geomData);

        public abstract void setColor(String color);

        public abstract void onPolygonEditClicked(TTPolygon polygon);

        public abstract void onPolylineEditClicked(TTPolyline polyline);

        public abstract void onMapTapped(TTLocation location);

        public abstract void onMarkerEditClicked(TTMarker marker);

        public abstract void onMarkerDeleteClicked(TTMarker marker);

        public abstract void onMarkerDeleteConfirmed(TTMarker marker);
    }

}
