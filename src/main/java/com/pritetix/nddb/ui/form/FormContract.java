/*
 * Sets the contract between the form collection screen and its presenter. View lists what the
 * presenter can ask the screen to show, open or report. Presenter declares the handlers the screen
 * calls for lifecycle, navigation, location and each kind of answer. Picker actions pass a
 * callback object from the Presenter handler through to the matching View opener. The outer
 * interface has no access modifier, so both types can be used only inside this package.
 */
package com.pritetix.nddb.ui.form;

import android.net.Uri;

import com.pritetix.nddb.adapters.collection.TemplateCollectionData;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.AudioSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.BarcodeScanCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.DocumentSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.EditSelectedInputCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.ImageSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.MultiImageSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.SignatureSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.VideoSelectCallback;
import com.pritetix.nddb.common.BasePresenter;
import com.pritetix.nddb.common.BaseView;
import com.pritetix.nddb.maps.interactions.OnMapReadyCallback;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.model.map.GeomList;

import java.util.List;

interface FormContract {

    /**
     * Implemented by the screen, and handed to the Presenter constructor as a BaseView.
     */
    interface View extends BaseView {

        void loadForm(TemplateCollectionData templateCollectionData, int mode);

        void updateForm(int position);

        void updateLists();

        void showFormLoadError(String message);

        void moveCurrentQuestion(int position);

        void notifyCurrentViewHolderNextClicked();

        /**
         * One of the few View members that return a value; the presenter reads the device id, the
         * geometry edit flag and the collected geometry from the view.
         */
        String getDeviceId();

        void showError(String message);

        void updateQuestionProgress();

        void showAoiError(String aoiName);

        void setBottomBarState(boolean isVisible, boolean isEdited);

        boolean isGeomEditMode();

        void noLocationCollectedDialog();

        void navigateToUpdateData(int mode, int shape, String color);

        void loadMapFragment();

        void hideMapFragment();

        void showYourLocationDialog();

        void showUnsavedLocationDialog();

        void showQuickQuestion();

        void hideQuickQuestion();

        void showUnsavedDataAlertDialog();

        /**
         * Map-loading variant that takes an OnMapReadyCallback, unlike loadMapFragment.
         */
        void loadMapFragmentAsync(OnMapReadyCallback callback);

        void showAccuracy(Float accuracy, Boolean isAccurate);

        /**
         * Each opener takes the same callback type as the matching Presenter onPick handler, so
         * the callback given to the presenter can be passed on here.
         */
        void openMultiImageSelectionGallery(MultiImageSelectCallback callback);

        void openGallery(ImageSelectCallback callback);

        void openCamera(ImageSelectCallback callback);

        void navigateToVideoActivity(VideoSelectCallback callback);

        void openDocumentFileManager(DocumentSelectCallback callback);

        void openAudioFileManager(AudioSelectCallback callback);

        void openSignatureCanvas(SignatureSelectCallback callback);

        void openScanner(BarcodeScanCallback callback);

        void showPointOnMap(GeomData geomData);

        GeomList getCollectedGeom();

        void showPolylineOnMap(GeomData geomData);

        void showPolygonOnMap(GeomData geomData);

        void showPointOnMapReadOnly(GeomData geomData);

        /**
         * Takes the same three button labels and question text as Presenter.onMediaEdited, minus
         * paletteType.
         */
        void showEditBottomSheet(EditSelectedInputCallback callback, String negativeText, String neutralText, String positiveText, String questionText);

        void showRequiredDialog(String questionId, String questionText);

        void showPartialSaveDialog();

        void onFormDetailReady(FormDetails formDetail);

        void showLocationOverwriteMessage();

        void showNoOfPointsCollected(int noOfPoints);

        void showLocationInvalidDialog();

        void onDataSaved();
    }

    /**
     * An abstract class, so its constructor can forward the view to BasePresenter; every subclass
     * must pass its view through this constructor.
     */
    abstract class Presenter extends BasePresenter {

        protected Presenter(BaseView baseView) {
            super(baseView);
        }

        public abstract void onViewCreated();

        /**
         * Setters that give the presenter the template id, data id, mode and user id it works
         * with; setShape below does the same for the shape.
         */
        public abstract void setTempId(String tempId);

        public abstract void setDataId(String dataId);

        public abstract void setMode(int mode);

        public abstract void onNextClicked();

        public abstract void setUserId(String userId);

        public abstract void onLocationNextClicked();

        public abstract void onYourLocationClicked();

        public abstract void onPickFromCameraClicked(ImageSelectCallback callback);

        public abstract void onPickMultiImagesClicked(MultiImageSelectCallback callback);

        public abstract void onPickFromGalleryClicked(ImageSelectCallback callback);

        public abstract void onCollectLocationClicked();

        /**
         * onGeomListReceived is overloaded: this one takes a built GeomData, and the later one
         * takes raw TTLocation points. The argument's static type picks the overload at compile
         * time.
         */
        public abstract void onGeomListReceived(GeomData geomData);

        public abstract void onSkipClicked();

        public abstract void onPalettePositionChanged(int position);

        /**
         * Answer handlers take the answer value, the question id (the palette name) and whether the
         * answer is confirmed (next pressed); the text and number handlers take the id first. The
         * value's type depends on the question kind: Boolean, String, a list of Option, or one or
         * more Uri.
         */
        public abstract void onBooleanNextClicked(Boolean selected, String questionId, boolean answered);

        public abstract void onPickVideoFromGalleryClicked(VideoSelectCallback callback);

        public abstract void onTextNextClicked(String questionId, String text, boolean answered);

        public abstract void onNumberNextClicked(String questionId, String number, boolean answered);

        public abstract void onRequiredSkipped(String questionId, String questionText);

        public abstract void onMediaEdited(EditSelectedInputCallback callback, String negativeText, String neutralText, String positiveText, String questionText, int paletteType);

        public abstract void onDateNextClicked(String date, String questionId, boolean answered);

        public abstract void onSingleOptionsNextClicked(List<Option> options, String questionId, boolean answered);

        public abstract void onMultiOptionsNextClicked(List<Option> options, String questionId, boolean answered);

        public abstract void onImageSingleChoiceNextClicked(List<Option> options, String questionId, boolean answered);

        public abstract void onImageMultiChoiceNextClicked(List<Option> options, String questionId, boolean answered);

        public abstract void onImageNextClicked(Uri uri, String questionId, boolean answered);

        public abstract void onMultiImageNextClicked(List<Uri> uris, String questionId, boolean answered);

        public abstract void onAudioNextClicked(Uri uri, String questionId, boolean answered);

        public abstract void onVideoNextClicked(Uri uri, String questionId, boolean answered);

        public abstract void onDocumentNextClicked(Uri uri, String questionId, boolean answered);

        public abstract void onSignatureNextClicked(Uri uri, String questionId, boolean answered);

        public abstract void onLastNextClicked();

        public abstract void onOverwriteClicked();

        public abstract void onPickAudioFromGalleryClicked(AudioSelectCallback callback);

        public abstract void onPickDocumentFromGalleryClicked(DocumentSelectCallback callback);

        public abstract void onNavigationBackPressed();

        public abstract void onQuestionSummaryClicked(String questionId);

        /**
         * Percentage handlers take the question id and the value as strings and, unlike the other
         * answer handlers, no confirmed flag.
         */
        public abstract void onPercentageNextClicked(String questionId, String value);

        public abstract void mapReady();

        public abstract void onBarcodeNextClicked(String code, String questionId, boolean answered);

        public abstract void onPickBarcodeClicked(BarcodeScanCallback callback);

        public abstract void onPickSignatureClicked(SignatureSelectCallback callback);

        public abstract void setShape(int shape);

        public abstract void saveCollectedPoints(List<TTLocation> locationList);

        public abstract void onGeomListReceived(List<TTLocation> mapPoints);

        public abstract void onClearAnswer(String questionId);

        public abstract void onPercentageChanged(String questionId, String value);

        public abstract void onSaveLaterClicked();

        public abstract void onLocationSaveClicked();

        public abstract void onSaveClicked();

        public abstract void onSaveConfirmed();

        /**
         * The only Presenter member that returns a value; all the others are void.
         */
        public abstract int getAllEligibleQuestions();
    }
}
