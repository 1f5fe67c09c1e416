/*
 * Declares the contract between the map-and-cards screen and its presenter. The view forwards map
 * readiness, marker and card clicks, card scrolling, edit and delete requests, and form-change
 * events. The presenter drives the view by clearing and drawing map shapes, filling the card list,
 * moving the camera, scrolling cards and opening edit screens. The view also supplies the form id
 * and form details the presenter works on.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import com.pritetix.nddb.common.BasePresenter;
import com.pritetix.nddb.common.BaseView;
import com.pritetix.nddb.events.OnFormDataChangedEvent;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.ui.form.FormDetails;

import java.util.List;

public interface MapListContract {
    /**
     * An abstract class so presenters are built through BasePresenter's constructor with their
     * view.
     */
    abstract class Presenter extends BasePresenter {
        protected Presenter(BaseView baseView) {
            super(baseView);
        }
        public abstract void onFormChanged(OnFormDataChangedEvent event);
        public abstract void onMapReady();
        public abstract void onDeleteClicked(String id);
        public abstract void onEditDataClicked(String id);
        public abstract void onEditGeomClicked(String id);
        public abstract void onShapeDeleteConfirmed(String id);
        public abstract void onMarkerClicked(TTMarker marker);
        /**
         * Position is the adapter index of the card that has come to rest fully in view.
         */
        public abstract void onCardScrolledTo(int position);
        public abstract void onCardClicked(String id);
    }

    interface View extends BaseView{
        void clearMapdata();
        void refreshMap();
        void moveToCurrentLocation();
        void showDeleteShapeConfirmationDialog(String id);
        void navigateToEditFormData(String formId, String id, String colorCode, String symbol, GeomList geomList);
        void navigateToEditFormGeom(String formId, String id, String colorCode, String symbol, GeomList geomList);
        void showError(String message);
        void addItemsToList(List<GeomList> items);
        void addMarker(TTMarker marker);
        /**
         * Lets the presenter read the form id from the view instead of holding it itself.
         */
        String getTempId();
        void addPolygon(TTPolygon polygon);
        void addPolygonPoint(TTPolygon polygon, TTLocation location);
        void addPolyline(TTPolyline polyline);
        void addPolylinePoint(TTPolyline polyline, TTLocation location);
        void scrollToCard(int position);
        void replaceMarker(TTMarker oldMarker, TTMarker newMarker);
        /**
         * moveMapTo and zoomMapTo both focus the camera on a marker; in MapListFragment they
         * differ only in the zoom argument passed to the map.
         */
        void moveMapTo(TTMarker marker);
        void zoomMapTo(TTMarker marker);
        FormDetails getFormDetails();
        void showNoGeometryError();
        void showSatelliteMode();
        void showNormalMode();
        void showMapChangeDialog();
    }

}
