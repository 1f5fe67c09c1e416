/*
 * Fetches a form's shapes from the server and keeps them in allData in server order, so a shape's
 * index is also its card's position in the list. The same list drives both the map markers and the
 * cards. Map events (marker click, card scroll, card click) translate between markers and
 * positions through allData. Edit actions look a shape up by id and pass it to the view. Map
 * readiness or a form change starts a fresh fetch, and GeomListObserver replaces allData and
 * redraws both map and list on every result.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import com.pritetix.nddb.common.AnalyticsConstants;
import com.pritetix.nddb.common.BaseObserver;
import com.pritetix.nddb.events.OnFormDataChangedEvent;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.model.ErrorResponse;
import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.model.map.DeleteEntity;
import com.pritetix.nddb.model.map.DeleteShapeResponse;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.network.map.MapViewManager;
import com.pritetix.nddb.ui.form.FormDetails;
import com.pritetix.nddb.utils.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapListPresenter extends MapListContract.Presenter {
    private MapListContract.View view;

    /**
     * Cache of the last fetched shapes; its order matches the list handed to addItemsToList, which
     * is what lets a card index be used directly as an index here.
     */
    private List<GeomList> allData;

    protected MapListPresenter(MapListContract.View view) {
        super(view);
        this.view = view;
        allData = new ArrayList<>();
    }

    @Override
    public void onMarkerClicked(TTMarker marker) {

        int indexOfShape = getIndexOfShape(marker);
        if (indexOfShape != -1) {
            view.scrollToCard(indexOfShape);
        }

    }

    /**
     * Compares each shape's first marker with == (object identity), so only the exact marker
     * instances taken from allData and handed to addMarker can match; shapes with an empty marker
     * list are skipped, and -1 comes back when nothing matches, e.g. while allData is empty.
     */
    private int getIndexOfShape(TTMarker marker) {
        for (int i = 0; i < allData.size(); i++) {
            if (Utilities.isNotEmpty(allData.get(i).getShapeData().getMarkers()))
                if (allData.get(i).getShapeData().getMarkers().get(0) == marker) {
                    return i;
                }
        }

        return -1;
    }

    @Override
    public void onDeleteClicked(String id) {
        this.view.showDeleteShapeConfirmationDialog(id);
    }

    @Override
    public void onEditDataClicked(String id) {
        FormDetails formDetails = view.getFormDetails();
        // Form id, colour and symbol come from the view's form details, while the shape itself is
        // looked up by id in the cached list.
        view.navigateToEditFormData(formDetails.getFormId(), id, formDetails.getFormColor(), formDetails.getFormSymbol(), getGeomForId(id));
    }

    @Override
    public void onEditGeomClicked(String id) {
        FormDetails formDetails = view.getFormDetails();
        view.navigateToEditFormGeom(formDetails.getFormId(), id, formDetails.getFormColor(), formDetails.getFormSymbol(), getGeomForId(id));
    }

    @Override
    public void onMapReady() {
        getShapesFromServer();
    }

    @Override
    public void onCardScrolledTo(int indexInList) {
        // A negative index is ignored, so the map moves only for a real card position; it moves
        // to a point record's marker and stays for a line or area.
        if (indexInList >= 0 && Utilities.isNotEmpty(allData.get(indexInList).getShapeData().getMarkers())) {
            view.moveMapTo(allData.get(indexInList).getShapeData().getMarkers().get(0));
        }
    }

    @Override
    public void onCardClicked(String id) {
        GeomData shape = getGeomForId(id).getShapeData();
        if (Utilities.isNotEmpty(shape.getMarkers())) {
            view.zoomMapTo(shape.getMarkers().get(0));
        }
    }

    @Override
    public void onFormChanged(OnFormDataChangedEvent changedEvent) {
        // Cache, map and cards are emptied before the new fetch so shapes from before the change
        // are not shown while it runs, and no card outlives its entry in allData.
        allData.clear();
        view.clearMapdata();
        view.addItemsToList(allData);
        getShapesFromServer();
    }

    @Override
    public void onShapeDeleteConfirmed(String id) {
        MapViewManager mapViewManager = new MapViewManager(getPreferencesHelper());

        // The delete call takes a list of ids, here with just one; on success only the map is
        // refreshed, and on failure only the first error message is shown, with nothing shown for
        // an empty error list.
        DeleteEntity deleteEntity = new DeleteEntity(Arrays.asList(id));
        executeAsyncWithProgress(mapViewManager.deleteShape(deleteEntity), new BaseObserver<DeleteShapeResponse>() {
            @Override
            public void onOperationCompleted(DeleteShapeResponse data) {
                view.refreshMap();
            }

            @Override
            public void onError(List<ErrorResponse.Error> errors) {
                if (Utilities.isNotEmpty(errors)) {
                    view.showError(errors.get(0).getMessage());
                }
            }
        });
    }

    private void getShapesFromServer() {
        FormDetails formDetails = view.getFormDetails();
        // Nothing is fetched until the view can supply form details; tempId together with the
        // form's colour and symbol is sent with the request.
        if (formDetails == null) {
            return;
        }
        MapViewManager mapViewManager = new MapViewManager(getPreferencesHelper());
        executeAsyncWithProgress(mapViewManager.getGeomList(view.getTempId(), formDetails.getFormColor(), formDetails.getFormSymbol()), new GeomListObserver());
    }

    @Override
    public String getScreenName() {
        return AnalyticsConstants.MAP_LIST_SCREEN;
    }

    private GeomList getGeomForId(String id) {
        for (int i = 0; i < allData.size(); i++) {
            // Ids are matched ignoring case; the first match wins and null is returned when none
            // does.
            if (allData.get(i).getId().equalsIgnoreCase(id)) {
                return allData.get(i);
            }
        }
        return null;
    }

    private class GeomListObserver extends BaseObserver<List<GeomList>> {
        @Override
        public void onOperationCompleted(List<GeomList> geomLists) {
            //Add all the geoms to map
            allData.clear();
            // Replaces rather than appends, so repeated fetches never duplicate shapes, and
            // clearing the map before re-adding keeps markers in step with allData.
            allData.addAll(geomLists);
            view.clearMapdata();
            for (GeomList geomList : geomLists) {
                // A point record places its first marker, which is the same marker
                // getIndexOfShape and the card callbacks use; a line or area record draws its
                // first polyline or polygon.
                GeomData shape = geomList.getShapeData();
                if (Utilities.isNotEmpty(shape.getMarkers())) {
                    view.addMarker(shape.getMarkers().get(0));
                } else if (Utilities.isNotEmpty(shape.getPolylines())) {
                    view.addPolyline(shape.getPolylines().get(0));
                } else if (Utilities.isNotEmpty(shape.getPolygons())) {
                    view.addPolygon(shape.getPolygons().get(0));
                }
            }
            view.addItemsToList(geomLists);
        }

        @Override
        public void onError(List<ErrorResponse.Error> errors) {
            // On failure the list and map are emptied and the map falls back to the current
            // location.
            allData.clear();
            view.clearMapdata();

            view.addItemsToList(allData);
            view.moveToCurrentLocation();
        }
    }
}
