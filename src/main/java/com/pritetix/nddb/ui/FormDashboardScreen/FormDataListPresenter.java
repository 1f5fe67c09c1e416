/*
 * Presents a form's collected records as a list. When form details arrive, it caches the form id,
 * color and icon and fetches the records through MapViewManager. It keeps the result in a local
 * list, against which edits are resolved. Edit clicks look the record up there and pass it, with
 * the form's fields, to the view for navigation. Delete clicks first show a confirmation dialog
 * and then call the server. onFormDetailsReady must run before any edit or delete, since those
 * read details.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import com.pritetix.nddb.common.BaseObserver;
import com.pritetix.nddb.events.OnFormDataChangedEvent;
import com.pritetix.nddb.model.ErrorResponse;
import com.pritetix.nddb.model.map.DeleteEntity;
import com.pritetix.nddb.model.map.DeleteShapeResponse;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.network.map.MapViewManager;
import com.pritetix.nddb.ui.form.FormDetails;
import com.pritetix.nddb.utils.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FormDataListPresenter extends FormDataListContract.Presenter {

    private FormDataListContract.View view;
    /**
     * Holds the last fetched records; the same list instance is refilled in place, and it is the
     * one passed to showAllData.
     */
    private List<GeomList> data;
    private FormDetails details;
    private String tempId, color, iconUrl;
    private int shape;

    public FormDataListPresenter(FormDataListContract.View appView) {
        super(appView);
        this.view = appView;
        data = new ArrayList<>();
    }

    /**
     * Fetches records for the cached form id, color and icon, so onFormDetailsReady must have set
     * them; formChanged repeats the same fetch.
     */
    private void loadData() {
        MapViewManager manager = new MapViewManager(getPreferencesHelper());
        executeAsyncWithProgress(manager.getGeomList(tempId, color, iconUrl), new BaseObserver<List<GeomList>>() {
            @Override
            public void onOperationCompleted(List<GeomList> response) {
                // Clearing first makes a reload replace the previous records instead of appending
                // to them.
                data.clear();
                data.addAll(response);
                view.showAllData(data);
            }

            @Override
            public void onError(List<ErrorResponse.Error> errors) {
                // On failure the list is emptied and shown, so records from an earlier load do not
                // stay on screen; only the first error's message is displayed.
                data.clear();
                view.showAllData(data);
                if (errors.size() > 0) {
                    view.showNoDataCollected(errors.get(0).getMessage());
                }
            }
        });
    }

    @Override
    public void onFormDetailsReady(FormDetails details) {
        shape = Utilities.getShape(details.getFormShape());
        // The form id doubles as the temp id sent to getGeomList.
        tempId = details.getFormId();
        color = details.getFormColor();
        iconUrl = details.getFormSymbol();
        this.details = details;
        loadData();
    }

    @Override
    public void setAllData(int shape, String tempId, String color, String iconUrl) {

    }
    @Override
    public void formChanged(final OnFormDataChangedEvent event) {
        loadData();
    }

    @Override
    public void onEditDataClicked(String id) {
        // Passes null as the geometry when the id is not in the loaded list, for example after a
        // reload that no longer contains it.
        view.navigateToEditFormData(details.getFormId(), id, details.getFormColor(), details.getFormSymbol(), getGeomForId(id));
    }

    @Override
    public void onEditGeomClicked(String id) {
        view.navigateToEditFormGeom(details.getFormId(), id, details.getFormColor(), details.getFormSymbol(), getGeomForId(id));
    }

    @Override
    public void onDeleteClicked(String id) {
        view.showDeleteShapeConfirmationDialog(id);
    }

    @Override
    public void onShapeDeleteConfirmed(final String id) {
        MapViewManager manager = new MapViewManager(getPreferencesHelper());
        // Wraps the single id in a one-element list for the delete request.
        executeAsyncWithProgress(manager.deleteShape(new DeleteEntity(Arrays.asList(id))), new BaseObserver<DeleteShapeResponse>() {
            @Override
            public void onOperationCompleted(DeleteShapeResponse response) {
                // Reads details when the callback runs, so it reports whichever form is current
                // when the delete finishes.
                view.onDeleteCompleted(id, details.getFormId());
            }

            @Override
            public void onError(List<ErrorResponse.Error> errors) {
                if (Utilities.isNotEmpty(errors)) {
                    view.showError(errors.get(0).getMessage());
                }
            }
        });
    }

    /**
     * Linear, case-insensitive scan by id that returns the first match, or null when nothing
     * matches; edit clicks pass that result on as is.
     */
    private GeomList getGeomForId(String id) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId().equalsIgnoreCase(id)) {
                return data.get(i);
            }
        }
        return null;
    }

    @Override
    public String getScreenName() {
        return "Data in List";
    }
}
