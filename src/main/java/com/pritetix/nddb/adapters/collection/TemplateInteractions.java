/*
 * Declares every call a question card makes to the screen that hosts it. Cards report answers, ask
 * for media or a scan, ask for an edit sheet over a given answer, and report skips and clears. The
 * pick and edit methods take the asking card as their callback, and the result is delivered back
 * to that card. The last three methods give cards access to the summary adapter, the upload step
 * and the parent view.
 */
package com.pritetix.nddb.adapters.collection;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pritetix.nddb.adapters.collection.viewholder.callbacks.AudioSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.BarcodeScanCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.DocumentSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.EditSelectedInputCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.ImageSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.MultiImageSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.SignatureSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.VideoSelectCallback;
import com.pritetix.nddb.model.form.Option;

import java.util.List;

/**
 * Sink for every question card. The answer methods carry the question id (the palette name) and,
 * last, whether the answer is confirmed (next pressed) rather than a live change. The argument
 * order differs between methods: date, single and multiple choice pass the value first.
 */
public interface TemplateInteractions {

    void textGiven(String questionId, String text, boolean answered);

    void numberGiven(String questionId, String number, boolean answered);

    void dateGiven(String date, String questionId, boolean answered);

    /**
     * Neither percentage method takes the answered flag that ends the other answer methods.
     */
    void percentageGiven(String questionId, String value);

    void percentageChanged(String questionId, String value);

    void optionSelected(List<Option> options, String questionId, boolean answered);

    void multipleOptionSelected(List<Option> options, String questionId, boolean answered);

    void imagesSingleSelected(String questionId, List<Option> options, boolean answered);

    void imagesMultiSelected(String questionId, List<Option> options, boolean answered);

    /**
     * The yes/no card passes null when neither button is checked, including on a confirmed skip of
     * an optional question.
     */
    void booleanSelected(String questionId, Boolean yesNo, boolean answered);

    /**
     * The barcode card sends the scanned text with false after each scan, when live reports are
     * on, and again with true on next. On an optional skip the text is null.
     */
    void barcodeSelected(String questionId, String value, boolean answered);

    void newImageUploaded(Uri uri, String questionId, boolean answered);

    void newMultiImagesUploaded(List<Uri> uris, String questionId, boolean answered);

    void signatureSelected(Uri uri, String questionId, boolean answered);

    /**
     * The audio card sends the chosen uri with false when it is picked, if live reports are on,
     * and again with true on next. The uri is null when an optional question was left empty.
     */
    void newAudioUploaded(Uri uri, String questionId, boolean answered);

    void newVideoUploaded(Uri uri, String questionId, boolean answered);

    void newDocumentUploaded(Uri uri, String questionId, boolean answered);

    /**
     * The shown cards pass themselves here, and the result comes back to the same card, for
     * example through onAudioSelected or onBarcodeScanned.
     */
    void pickImageFromCamera(ImageSelectCallback callback);

    void pickImageFromGallery(ImageSelectCallback callback);

    void pickMultiImages(MultiImageSelectCallback callback);

    void pickSignature(SignatureSelectCallback callback);

    void pickBarcode(BarcodeScanCallback callback);

    /**
     * The audio card calls this from its upload button and also from the edit sheet's primary
     * action.
     */
    void pickAudioFromGallery(AudioSelectCallback callback);

    void pickVideoFromGallery(VideoSelectCallback callback);

    void pickDocumentFromGallery(DocumentSelectCallback callback);

    /**
     * The edit methods open the bottom sheet for a media answer already given; the labels become
     * its buttons (see FormFragment for the slot each one fills).
     */
    void editMultiImageInput(EditSelectedInputCallback callback, List<String> selectedPaths, String text,
                             String textHint, String clearText);

    void editSingleImageInput(EditSelectedInputCallback callback, String text, String textHint, String clearText,
                              String selectedPath);

    void editSignatureImageInput(EditSelectedInputCallback callback, String text, String textHint,
                                 String selectedSignaturePath);

    /**
     * The barcode card fills the slots in this order: the scan label, the clear label, a
     * scanned-value message holding the current code, and the raw code (empty when there is none).
     */
    void editBarcodeImageInput(EditSelectedInputCallback callback, String text, String textHint, String clearText,
                               String selectedId);

    /**
     * The audio card passes an empty hint.
     */
    void editAudioInput(EditSelectedInputCallback callback, String text, String textHint, String clearText);

    void editVideoInput(EditSelectedInputCallback callback, String text, String textHint, String clearText);

    void editDocumentInput(EditSelectedInputCallback callback, String text, String textHint);

    /**
     * The shown cards pass the required-answer message string as questionText, not the question's
     * title, and send no answer after this call.
     */
    void requiredSkipped(String questionId, String questionText);

    /**
     * Sent just before the confirmed answer when an optional question is left empty, so the host
     * gets both calls in that order.
     */
    void onSkipped(String questionId);

    /**
     * Sent when the edit sheet's clear action empties a card; no answer call follows.
     */
    void clearAnswer(String questionId);

    RecyclerView.Adapter getSummaryAdapter();

    void uploadData();

    ViewGroup getParentView();
}
