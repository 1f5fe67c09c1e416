/*
 * Drives a form-collection screen. It fetches a form template, or in mode 8 the template plus an
 * existing record, renders it through the view, stores each answer in the shared
 * TemplateCollectionData and moves to the next question that can be shown. It also builds the
 * record's geometry from the stored device location by shape (0 point, 18 polyline, 6 polygon). On
 * save it checks required questions and the geometry's vertex count, then submits a new record in
 * mode 0 or an edit in mode 8. The host must call setMode, setShape, setTempId and, for mode 8,
 * setDataId before onViewCreated, because that method reads them to choose what to fetch.
 */
package com.pritetix.nddb.ui.form;

import android.net.Uri;

import com.pritetix.locationservices.manager.TTNewLocation;
import com.pritetix.nddb.adapters.collection.TemplateCollectionData;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.AudioSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.BarcodeScanCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.DocumentSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.EditSelectedInputCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.ImageSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.MultiImageSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.SignatureSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.VideoSelectCallback;
import com.pritetix.nddb.common.AnalyticsConstants;
import com.pritetix.nddb.common.BaseObserver;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;
import com.pritetix.nddb.model.ErrorResponse;
import com.pritetix.nddb.model.FormGeomData;
import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.model.form.SaveFormResponse;
import com.pritetix.nddb.network.data.DataManager;
import com.pritetix.nddb.network.form.FormManager;
import com.pritetix.nddb.utils.HttpConstants;
import com.pritetix.nddb.utils.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FormPresenter extends FormContract.Presenter {

    private FormContract.View view;
    /**
     * Template id: sent with every fetch and put on the submitted FormGeomData.
     */
    private String tempId;
    private String userId;
    /**
     * Id of the existing record: used only on the mode 8 paths, for the combined fetch and for the
     * edit call.
     */
    private String dataId;
    /**
     * Set only from a fetched record, so it stays null in mode 0 when it is passed to
     * navigateToUpdateData.
     */
    private String color;
    /**
     * Geometry being collected. Some paths change it in place and others replace the whole object,
     * so do not hold on to a reference to it.
     */
    private GeomData geomData;
    /**
     * Chooses the geometry rules in onSaveConfirmed, onLocationSaveClicked, onGeomListReceived and
     * mapReady. Any value other than 0, 18 or 6 falls through every switch, so nothing happens.
     */
    private int shape;
    private int mode;
    /**
     * Holds the template and its answers. It is null until a fetch completes, and most answer
     * handlers call it without a null check.
     */
    private TemplateCollectionData data;
    private boolean hasUnsavedData;

    /**
     * When true, onCollectLocationClicked asks to overwrite instead of opening geometry
     * collection.
     */
    private boolean geomDataIsFilled = false;
    /**
     * When true, onYourLocationClicked asks to overwrite. Outside mode 8 it is set only when a
     * point is captured.
     */
    private boolean mapDataIsFilled = false;


    /**
     * Handles the mode 0 template fetch: it installs the template, then passes the full details to
     * the view. On error it shows only the first error's message.
     */
    private BaseObserver<FormDetails> formObserver = new BaseObserver<FormDetails>() {
        @Override
        public void onOperationCompleted(FormDetails result) {
            loadForm(result.getData());
            view.onFormDetailReady(result);
        }

        @Override
        public void onError(List<ErrorResponse.Error> errors) {
            view.showFormLoadError(errors.get(0).getMessage());
        }
    };


    /**
     * Keeps the current form when the response has no form data. Colour is always replaced; the
     * record's geometry replaces geomData only when it has one and the user is not editing the
     * geometry (onViewCreated then took it from the host).
     */
    private BaseObserver<FormGeomData> formDataObserver = new BaseObserver<FormGeomData>() {
        @Override
        public void onOperationCompleted(FormGeomData result) {
            if (result.getFormdata() != null) {
                data = result.getFormdata();

                loadForm(data);
            }
            color = result.getColor();
            if (result.getShapeData() != null && !view.isGeomEditMode()) geomData = result.getShapeData();
        }

        @Override
        public void onError(List<ErrorResponse.Error> errors) {
            view.showFormLoadError(errors.get(0).getMessage());
        }
    };

     /**
      * Starts with an empty GeomData so that the save checks and location capture can read its
      * lists before any fetch or capture.
      */
     FormPresenter(FormContract.View view) {
        super(view);
        this.view = view;
        geomData = new GeomData();
    }

    /**
     * Mode 8 marks both location flags as filled, so the location buttons prompt to overwrite the
     * record's geometry instead of capturing over it. In geometry-edit mode the geometry supplied
     * by the host replaces geomData right away. formDataObserver, which finishes later, then
     * leaves that geometry alone. Any mode other than 0 or 8 fetches nothing.
     */
    @Override
    public void onViewCreated() {

        switch (mode) {
            case 0:
                view.loadMapFragment();
                getForm();
                break;

            case 8:
                mapDataIsFilled = true;
                geomDataIsFilled = true;
                getFormData();
                break;
        }
        if (view.isGeomEditMode()) {
            geomData = view.getCollectedGeom().getShapeData();
            geomDataIsFilled = true;
            view.loadMapFragment();
        }
    }

    @Override
    public void onPickFromCameraClicked(ImageSelectCallback callback) {
        view.openCamera(callback);
    }

    @Override
    public void onPickFromGalleryClicked(ImageSelectCallback callback) {
        view.openGallery(callback);
    }

    @Override
    public void onPickSignatureClicked(SignatureSelectCallback callback) {
        view.openSignatureCanvas(callback);
    }

    @Override
    public void onPickAudioFromGalleryClicked(AudioSelectCallback callback) {
        view.openAudioFileManager(callback);
    }

    @Override
    public void onPickVideoFromGalleryClicked(VideoSelectCallback callback) {
        view.navigateToVideoActivity(callback);
    }

    @Override
    public void onPickDocumentFromGalleryClicked(DocumentSelectCallback callback) {
        view.openDocumentFileManager(callback);
    }

    @Override
    public void onPickMultiImagesClicked(MultiImageSelectCallback callback) {
        view.openMultiImageSelectionGallery(callback);
    }

    @Override
    public void onPickBarcodeClicked(BarcodeScanCallback callback) {
        view.openScanner(callback);
    }

    /**
     * Updates the stored value without recalculating or moving to another question.
     */
    @Override
    public void onPercentageChanged(String questionId, String value) {
        data.percentageChanged(questionId, value);
    }

    @Override
    public void onRequiredSkipped(String questionId, String questionText) {
        view.showRequiredDialog(questionId, questionText);
    }

    @Override
    public void onGeomListReceived(List<TTLocation> locationList) {

    }

    /**
     * Sends the result to formDataObserver, which may replace data, color and geomData.
     */
    private void getFormData() {
        DataManager dataManager = new DataManager(getPreferencesHelper());
        executeAsyncWithProgress(dataManager.getFormAndData(tempId, dataId), formDataObserver);
    }

    /**
     * showQuestion with a null id and answered true recalculates what is shown and moves to the
     * first question that can be displayed. It sets hasUnsavedData to true, so the reset to false
     * has to come after it.
     */
    private void loadForm(TemplateCollectionData formTemplate) {
        data = formTemplate;
        view.loadForm(formTemplate, mode);
        showQuestion(null, true);
        hasUnsavedData = false;
    }

    private void getForm() {
        FormManager formManager = new FormManager(getPreferencesHelper());
        executeAsyncWithProgress(formManager.getFormDetails(tempId), formObserver);
    }

    /**
     * A skipped required question opens the dialog with an empty id and text. With no template
     * loaded, the code goes straight to the geometry checks.
     */
    @Override
    public void onSaveClicked() {
        if (data != null && data.isAnyRequiredQuestionSkipped()) {
            view.showRequiredDialog("", "");
        } else {
            onSaveConfirmed();
        }
    }

    /**
     * Runs the same required-question check as onSaveClicked, but on success it offers the
     * partial-save dialog instead of submitting.
     */
    @Override
    public void onSaveLaterClicked() {
        if (data != null && data.isAnyRequiredQuestionSkipped()) {
            view.showRequiredDialog("", "");
        } else {
            view.showPartialSaveDialog();
        }
    }

    /**
     * Each shape needs a minimum number of vertices: one marker for a point, two for the first
     * polyline, three for the first polygon. For example, a polygon with two points gets
     * noLocationCollectedDialog. The save starts asynchronously before the user location is sent.
     */
    @Override
    public void onSaveConfirmed() {
        switch (this.shape) {
            case 0: // point
                if (geomData.getMarkers().size() > 0) {
                    createAndSaveForm();
                    view.sendUserLocation();
                } else {
                    view.noLocationCollectedDialog();
                }
                break;
            case 18: // polyline
                if (geomData.getPolylines().size() > 0 && geomData.getPolylines().get(0).size() > 1) {
                    createAndSaveForm();
                    view.sendUserLocation();
                } else {
                    view.noLocationCollectedDialog();
                }
                break;
            case 6: // polygon
                if (geomData.getPolygons().size() > 0 && geomData.getPolygons().get(0).size() > 2) {
                    createAndSaveForm();
                    view.sendUserLocation();
                } else {
                    view.noLocationCollectedDialog();
                }
                break;
        }
    }

    /**
     * Mode 0 submits a new record and mode 8 edits the record named by dataId. Any other mode
     * builds the payload and discards it.
     */
    private void createAndSaveForm() {
        FormGeomData formGeomData = new FormGeomData();
        formGeomData.setFormdata(data);
        formGeomData.setId(tempId);
        formGeomData.setShapeData(geomData);

        switch (mode) {
            case 0:
                saveForm(formGeomData);
                break;

            case 8:
                editForm(formGeomData);
                break;
        }
    }

    /**
     * Any success response counts as saved. An empty error list shows nothing.
     */
    private void editForm(FormGeomData formGeomData) {
        DataManager dataManager = new DataManager(getPreferencesHelper());
        executeAsyncWithProgress(dataManager.editForm(formGeomData, dataId), new BaseObserver<SaveFormResponse>(view) {
            @Override
            public void onOperationCompleted(SaveFormResponse result) {
                view.onDataSaved();
            }

            @Override
            public void onError(List<ErrorResponse.Error> errors) {
                if (errors.size() > 0) {
                    if (errors.get(0).getCode() == HttpConstants.AOI_ERROR_CODE) {
                        view.showAoiError(errors.get(0).getMessage());
                    } else {
                        view.showError(errors.get(0).getMessage());
                    }
                }
            }
        });
    }

    /**
     * Unlike editForm, this reports the save only when the response's success flag is true. A
     * false flag leaves the screen unchanged.
     */
    private void saveForm(FormGeomData formGeomData) {
        DataManager dataManager = new DataManager(getPreferencesHelper());
        executeAsyncWithProgress(dataManager.saveForm(formGeomData), new BaseObserver<SaveFormResponse>(view) {
            @Override
            public void onOperationCompleted(SaveFormResponse result) {
                if (result.getSuccess()) {
                    view.onDataSaved();
                }
            }

            @Override
            public void onError(List<ErrorResponse.Error> errors) {
                if (errors.size() > 0) {
                    if (errors.get(0).getCode() == HttpConstants.AOI_ERROR_CODE) {
                        view.showAoiError(errors.get(0).getMessage());
                    } else {
                        view.showError(errors.get(0).getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onYourLocationClicked() {
        if (mapDataIsFilled) {
            view.showLocationOverwriteMessage();
        } else {
            view.showYourLocationDialog();
        }
    }

    /**
     * Passes mode, shape and color so the collection screen can draw in the same shape and colour.
     */
    @Override
    public void onCollectLocationClicked() {
        if (geomDataIsFilled) {
            view.showLocationOverwriteMessage();
        } else {
            view.navigateToUpdateData(mode, shape, color);
        }
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setShape(int shape) {
        this.shape = shape;
    }

    /**
     * Reads the stored device location and uses it raw for the accuracy display and converted for
     * the geometry.
     */
    @Override
    public void onLocationSaveClicked() {
        TTNewLocation location = view.getPreferences().getLocation();

        TTLocation ttlocation = Utilities.getLocation(view.getPreferences().getLocation());

        switch (shape) {

            // Replaces the marker instead of adding one, so a point keeps a single marker and the
            // count shown is always 1.
            case 0:
                mapDataIsFilled = true;
                geomData.clearMarkers();
                geomData.add(new TTMarker(ttlocation, ""));
                view.showAccuracy(location.getAccuracy(), location.getAccurate());
                view.showNoOfPointsCollected(geomData.getMarkers().size());
                view.showPointOnMap(geomData);
                break;

            // Only the first polyline grows. For example, a third tap appends to index 0 and shows
            // 3. The polygon case below works the same way.
            case 18:
                if (geomData.getPolylines().size() <= 0) {
                    geomData.add(new TTPolyline(new ArrayList(Arrays.asList(ttlocation))));
                } else {
                    geomData.getPolylines().get(0).addPoint(ttlocation);
                }
                view.showNoOfPointsCollected(geomData.getPolylines().get(0).size());
                view.showPolylineOnMap(geomData);
                break;

            case 6:
                if (geomData.getPolygons().size() <= 0) {
                    geomData.add(new TTPolygon(new ArrayList(Arrays.asList(ttlocation))));
                } else {
                    geomData.getPolygons().get(0).addPoint(ttlocation);
                }

                view.showNoOfPointsCollected(geomData.getPolygons().get(0).size());
                view.showPolygonOnMap(geomData);
                break;
        }
        // Set for every shape value, including ones that no case handled.
        geomDataIsFilled = true;

    }

    /**
     * Clears the lists inside the current GeomData object and resets both flags, so the next
     * location button press captures instead of prompting.
     */
    @Override
    public void onOverwriteClicked() {
        geomData.clearAllList();
        geomDataIsFilled = false;
        mapDataIsFilled = false;
    }

    /**
     * Each answer handler follows this pattern: it stores the answer in data, then calls
     * showQuestion with the same answered flag.
     */
    @Override
    public void onTextNextClicked(String questionId, String text, boolean answered) {
        data.setTextPalette(questionId, text, answered);

        showQuestion(questionId, answered);
    }

    /**
     * An unanswered result leaves the position unchanged. Display palettes are recalculated before
     * looking up the next position, so a question that the new answer reveals or hides is taken
     * into account.
     */
    private void showQuestion(String questionId, boolean answered) {
        if (answered) {
            hasUnsavedData = true;
            data.calculateDisplayPalettes();
            data.calculatePercentage();
            int nextPos;
            if (questionId != null) {
                nextPos = data.getQuestionAfter(questionId);
            } else {
                nextPos = data.getNextQuestionPosForDispayPalettes();
            }
            // Caps a position at or past the total at the last index. For example, with a total of
            // 10, a result of 10 or 11 becomes 9.
            if (nextPos >= data.getTotalSize()) {
                nextPos = data.getTotalSize() - 1;
            }
            view.updateForm(nextPos);
        }
    }

    /**
     * Always counts as answered, so it always advances.
     */
    @Override
    public void onPercentageNextClicked(String questionId, String value) {
        data.setPercentageGiven(questionId, value);
        showQuestion(questionId, true);
    }


    @Override
    public void onNumberNextClicked(String questionId, String number, boolean answered) {
        this.data.setNumberGiven(questionId, number, answered);
        showQuestion(questionId, answered);
    }

    @Override
    public void onDateNextClicked(String date, String questionId, boolean answered) {
        this.data.setDateGiven(questionId, date, answered);
        showQuestion(questionId, answered);
    }

    @Override
    public void onSingleOptionsNextClicked(List<Option> options, String questionId, boolean answered) {
        data.setOptionGiven(questionId, options, answered);
        showQuestion(questionId, answered);
    }

    @Override
    public void onMultiOptionsNextClicked(List<Option> options, String questionId, boolean answered) {
        data.setOptionsGiven(questionId, options, answered);
        showQuestion(questionId, answered);
    }

    @Override
    public void onImageNextClicked(Uri uri, String questionId, boolean answered) {
        data.setOnImageUploaded(questionId, uri, answered);
        showQuestion(questionId, answered);
    }

    @Override
    public void onSignatureNextClicked(Uri uri, String questionId, boolean answered) {
        data.setOnSignatureUploaded(questionId, uri, answered);
        showQuestion(questionId, answered);
    }

    @Override
    public void onMultiImageNextClicked(List<Uri> uris, String questionId, boolean answered) {
        data.setOnImagesUploaded(questionId, uris, answered);
        showQuestion(questionId, answered);
    }

    @Override
    public void onImageMultiChoiceNextClicked(List<Option> options, String questionId, boolean answered) {
        data.setMultipleImageSelected(questionId, options, answered);
        showQuestion(questionId, answered);
    }

    @Override
    public void onImageSingleChoiceNextClicked(List<Option> options, String questionId, boolean answered) {
        data.setSingleImageSelected(questionId, options, answered);
        showQuestion(questionId, answered);
    }

    /**
     * Clears the answer without recalculating what is shown or moving to another question.
     */
    @Override
    public void onClearAnswer(String questionId) {
        data.clearAnswer(questionId);
    }

    @Override
    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }


    /**
     * Clears the current lists in place and copies only the first shape of the current type. The
     * incoming data must hold at least one such shape, or get(0) throws. For an unknown shape the
     * geometry is left empty.
     */
    @Override
    public void onGeomListReceived(GeomData geomData) {
        this.geomData.clearAllList();
        switch (shape) {
            case 0:
                this.geomData.add(geomData.getMarkers().get(0));
                break;

            case 18:
                this.geomData.add(geomData.getPolylines().get(0));
                break;

            case 6:
                this.geomData.add(geomData.getPolygons().get(0));
                break;
        }
    }

    /**
     * Ignores shape and keeps only the first location, as a marker in a new GeomData object. The
     * list must not be empty.
     */
    @Override
    public void saveCollectedPoints(List<TTLocation> ttLatLngs) {
        geomDataIsFilled = true;
        geomData = new GeomData();
        geomData.add(new TTMarker(ttLatLngs.get(0), ""));
        view.showPointOnMap(geomData);
    }

    /**
     * Only a point's marker is checked for validity; a polyline or polygon goes on once it has a
     * shape.
     */
    @Override
    public void onLocationNextClicked() {
        if (geomData.getMarkers().isEmpty() || Utilities.isLocationValid(geomData.getMarkers().get(0).getLocation())) {
            if (!geomData.isFilled()) {
                view.noLocationCollectedDialog();
            } else {
                view.hideMapFragment();
            }
        } else {
            view.showLocationInvalidDialog();
        }
    }

    /**
     * Draws the host's geometry only in geometry-edit mode. Any shape other than 18 or 6 is drawn
     * as a read-only point.
     */
    @Override
    public void mapReady() {
        if (view.isGeomEditMode()) {
            if (shape == 18) view.showPolylineOnMap(geomData);
            else if (shape == 6) view.showPolygonOnMap(geomData);
            else view.showPointOnMapReadOnly(geomData);
        }
    }

    /**
     * paletteType is not passed on to the view.
     */
    @Override
    public void onMediaEdited(EditSelectedInputCallback callback,  String negativeText, String neutralText, String positiveText, String questionText, int paletteType) {
        view.showEditBottomSheet(callback, negativeText, neutralText, positiveText, questionText);
    }

    @Override
    public void onNextClicked() {
        view.notifyCurrentViewHolderNextClicked();
    }

    /**
     * Makes the same call as onNextClicked.
     */
    @Override
    public void onSkipClicked() {
        view.notifyCurrentViewHolderNextClicked();
    }

    /**
     * Requires a loaded template, since data is called without a null check.
     */
    @Override
    public int getAllEligibleQuestions() {
        return data.getAllEligibleQuestion();
    }

    /**
     * The first flag is true at position 0. The second is true once position + 1 reaches the
     * eligible count. For example, with 5 eligible questions, position 4 gives 5 >= 5, which is
     * the last question, and position 3 does not.
     */
    @Override
    public void onPalettePositionChanged(int currentPosition) {
        view.setBottomBarState(currentPosition == 0, currentPosition + 1 >= getAllEligibleQuestions());
        view.updateQuestionProgress();
    }

    @Override
    public void onLastNextClicked() {
        // Counted before the view holder is notified, so the comparison below can detect any
        // change that the answer makes.
        int palettes = data.getAllEligibleQuestion();
        // The view holder records the current answer, which can change how many questions are
        // eligible. An unchanged count means there is no further question, so the form is saved,
        // through the same required-questions check as the upload button.
        executeSaveOrMoveToNext();
        if (palettes == data.getAllEligibleQuestion()) {
            // implies size have not changed, hence signifies that we have reached the last question and now we can save.
            onSaveClicked();
        }
    }

    private void executeSaveOrMoveToNext() {
        view.notifyCurrentViewHolderNextClicked();
    }

    /**
     * Only markers are checked here. A recorded marker with no answered question and a loaded
     * template triggers the location warning before the geometry-edit check.
     */
    @Override
    public void onNavigationBackPressed() {
        if (Utilities.isNotEmpty(geomData.getMarkers())) {
            if (data != null && !data.checkIfAnyPaletteIsAnswered()) {
                view.showUnsavedLocationDialog();
                return;
            }
        }
        if (view.isGeomEditMode()) {
            view.showUnsavedLocationDialog();
        } else {
            view.showUnsavedDataAlertDialog();
        }
    }

    /**
     * Closes the quick-question view first. A negative position, meaning the question is not
     * currently displayed, leaves the current question as it is.
     */
    @Override
    public void onQuestionSummaryClicked(String questionId) {
        view.hideQuickQuestion();
        int posInDisplay = data.getQuestionPosInDisplay(questionId);
        if (posInDisplay >= 0)
            view.moveCurrentQuestion(posInDisplay);
    }

    @Override
    public void onBooleanNextClicked(Boolean selected, String questionId, boolean answered) {
        data.setBooleanSelected(questionId, selected, answered);
        showQuestion(questionId, answered);
    }

    @Override
    public void onBarcodeNextClicked(String code, String questionId, boolean answered) {
        data.setBarcodeSelected(questionId, code, answered);
        showQuestion(questionId, answered);
    }

    @Override
    public void onAudioNextClicked(Uri uri, String questionId, boolean answered) {
        data.setAudioUploaded(questionId, uri, answered);
        showQuestion(questionId, answered);
    }

    @Override
    public void onVideoNextClicked(Uri uri, String questionId, boolean answered) {
        data.setVideoUploaded(questionId, uri, answered);
        showQuestion(questionId, answered);
    }

    @Override
    public void onDocumentNextClicked(Uri uri, String questionId, boolean answered) {
        data.setDocumentUploaded(questionId, uri, answered);
        showQuestion(questionId, answered);
    }

    @Override
    public String getScreenName() {
        return AnalyticsConstants.FORM_COLLECT_SCREEN;
    }
}
