/*
 * Declares the contract between the form-data list screen and its presenter. The view reports user
 * actions and form-change events to the presenter. The presenter answers by calling back into the
 * view to show records, errors or a delete confirmation, or to navigate to an edit screen.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import com.pritetix.nddb.common.BasePresenter;
import com.pritetix.nddb.common.BaseView;
import com.pritetix.nddb.events.OnFormDataChangedEvent;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.ui.form.FormDetails;

import java.util.List;

public interface FormDataListContract {

    /**
     * An abstract class rather than an interface, so each presenter goes through BasePresenter's
     * constructor with the view it serves.
     */
    abstract class Presenter extends BasePresenter {
        protected Presenter(BaseView baseView) {
            super(baseView);
        }

         public abstract void formChanged(OnFormDataChangedEvent event);
         public abstract void onDeleteClicked(String id);
         public abstract void onEditDataClicked(String id);
         public abstract void onEditGeomClicked(String id);
         public abstract void onShapeDeleteConfirmed(String id);
         /**
          * In FormDataListPresenter this sets the form fields and starts the first load; the edit
          * and delete actions read what it stored.
          */
         public abstract void onFormDetailsReady(FormDetails details);
         public abstract void setAllData(int shape, String tempId, String color, String iconUrl);
    }


    interface View extends BaseView {

        /**
         * Takes the message to display when the form has no collected data.
         */
        void showNoDataCollected(String message);
        void showDeleteShapeConfirmationDialog(String id);
        void navigateToEditFormData(String formId, String id, String color, String iconUrl, GeomList geom);
        void navigateToEditFormGeom(String formId, String id, String color, String iconUrl, GeomList geom);
        void showError(String message);
        /**
         * Reports a finished delete with the removed record's id and the id of its form.
         */
        void onDeleteCompleted(String id, String tempId);
        void addMarker(TTMarker marker);
        void showAllData(List<GeomList> allData);
        void navigateToList();
        void navigateToMap();

    }

}
