/*
 * Loads and submits filled-in forms. Loading fetches the form definition and a stored record
 * together and merges them into one FormGeomData. Saving walks the form's answered fields and
 * turns each into one or more multipart parts keyed data[name], then adds the template id and
 * location parts from the shape data and posts the body. Editing builds its body with
 * EditRequestBuilder and sends it with the record id. Each call returns an Observable that sends
 * nothing until subscribed.
 */
package com.pritetix.nddb.network.data;

import android.net.Uri;

import com.pritetix.nddb.common.BaseManager;
import com.pritetix.nddb.managers.form.EditRequestBuilder;
import com.pritetix.nddb.managers.formdata.FormDataResEntity;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.model.FormGeomData;
import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.model.form.SaveFormResponse;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteAudio;
import com.pritetix.nddb.model.pallete.PaletteBoolean;
import com.pritetix.nddb.model.pallete.PaletteDate;
import com.pritetix.nddb.model.pallete.PaletteFileDocument;
import com.pritetix.nddb.model.pallete.PaletteFileImage;
import com.pritetix.nddb.model.pallete.PaletteFileMultipleImage;
import com.pritetix.nddb.model.pallete.PaletteFileQR;
import com.pritetix.nddb.model.pallete.PaletteFileSignature;
import com.pritetix.nddb.model.pallete.PaletteMultipleChoice;
import com.pritetix.nddb.model.pallete.PaletteMultipleImageChoice;
import com.pritetix.nddb.model.pallete.PaletteNumber;
import com.pritetix.nddb.model.pallete.PalettePercentage;
import com.pritetix.nddb.model.pallete.PaletteSingleChoice;
import com.pritetix.nddb.model.pallete.PaletteSingleImageChoice;
import com.pritetix.nddb.model.pallete.PaletteText;
import com.pritetix.nddb.model.pallete.PaletteVideo;
import com.pritetix.nddb.network.form.FormManager;
import com.pritetix.nddb.ui.form.FormDataApiMapper;
import com.pritetix.nddb.ui.form.FormDetails;
import com.pritetix.nddb.utils.PreferencesHelper;
import com.pritetix.nddb.utils.Utilities;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DataManager extends BaseManager {

    DataInteraction dataApi;
    FormManager formManager;

    /**
     * Both collaborators get the same preferences helper, so form requests and data requests carry
     * the same bearer token.
     */
    public DataManager(PreferencesHelper preferenceHelper) {
        dataApi = new DataApiProvider(preferenceHelper);
        formManager = new FormManager(preferenceHelper);
    }

    /**
     * zipWith pairs the first form details with the first data record and maps them. If either
     * request fails, the result fails, and if either side completes without emitting, no result is
     * emitted.
     */
    public Observable<FormGeomData> getFormAndData(String formId, String dataId) {
        return formManager.getFormDetails(formId)
                .zipWith(getFormDataObservable(dataId),
                        new BiFunction<FormDetails, FormDataResEntity, FormGeomData>() {
                            @Override
                            public FormGeomData apply(FormDetails formDetails, FormDataResEntity formDataResEntity) throws Exception {
                                // A new mapper is built around the form definition for each pair,
                                // and it turns the raw record into filled-in form data.
                                return new FormDataApiMapper(formDetails).apply(formDataResEntity);
                            }
                        });
    }

    private Observable<FormDataResEntity> getFormDataObservable(String dataId) {
        return dataApi.getFormData(dataId);
    }

    /**
     * The whole body is built up front, but file parts are read from disk only when OkHttp writes
     * the request.
     */
    public Observable<SaveFormResponse> saveForm(FormGeomData formEntity) {
        MultipartBody.Builder mbuilder = getBuilder(formEntity);
        return dataApi.saveForm(mbuilder.build());
    }

    private MultipartBody.Builder getBuilder(FormGeomData formEntity) {
        MultipartBody.Builder mbuilder = new MultipartBody.Builder();
        // FORM sets the multipart/form-data type, so each part gets a Content-Disposition name.
        mbuilder.setType(MultipartBody.FORM);


        // With no form data, the body still gets the template id and any location parts.
        if (formEntity.getFormdata() != null) {
            // getTotalSize is read on each pass, and fields are visited in index order, which sets
            // the order of the parts in the body.
            for (int i = 0; i < formEntity.getFormdata().getTotalSize(); i++) {

                Palette p = formEntity.getFormdata().getPalette(i);

                // An unanswered field sends no part at all, rather than an empty value.
                if (!p.isAnswered()) {
                    continue;
                }

                // A type with no case here adds nothing, even when it is answered.
                switch (p.getPaletteType()) {

                    case Palette.PALETTE_TEXT:
                        // Example: a text field named village answered Anand becomes the part
                        // data[village] = Anand.
                        mbuilder.addFormDataPart("data[" + p.getName() + "]", ((PaletteText) p).getAnswer());
                        break;

                    case Palette.PALETTE_NUMBER:
                        // Numbers go through getAnswerAsString, so PaletteNumber decides the text
                        // format.
                        mbuilder.addFormDataPart("data[" + p.getName() + "]", ((PaletteNumber) p).getAnswerAsString());
                        break;

                    case Palette.PALETTE_DATE:
                        mbuilder.addFormDataPart("data[" + p.getName() + "]", ((PaletteDate) p).getAnswer());
                        break;

                    case Palette.PALETTE_PERCENTAGE:
                        // The percentage is sent as the toString text of its answer.
                        mbuilder.addFormDataPart("data[" + p.getName() + "]", ((PalettePercentage) p).getAnswer().toString());
                        break;

                    case Palette.PALETTE_SINGLE_CHOICE:
                        // Only the first selected option is sent, as its id.
                        mbuilder.addFormDataPart("data[" + p.getName() + "]", (((PaletteSingleChoice) p).getAnswer().get(0)).getId());
                        break;

                    case Palette.PALETTE_MULTIPLE_CHOICE:
                        // Each chosen option becomes its own indexed part: options with ids 4 and
                        // 9 on a field named crops give data[crops][0] = 4 and data[crops][1] = 9.
                        List<Option> options = ((PaletteMultipleChoice) p).getAnswer();

                        PaletteMultipleChoice paletteMultipleChoice = (PaletteMultipleChoice) p;
                        for (int kk = 0; kk < options.size(); kk++) {
                            mbuilder.addFormDataPart("data[" + p.getName() + "][" + kk + "]", (paletteMultipleChoice.getAnswer().get(kk)).getId());
                        }
                        break;

                    case Palette.PALETTE_SIMPLE_IMAGE_CHOICE:
                        // As with single choice, only the first option's id is sent.
                        mbuilder.addFormDataPart("data[" + p.getName() + "]", (((PaletteSingleImageChoice) p).getAnswer().get(0)).getId());
                        break;

                    // Encoded the same way as PALETTE_MULTIPLE_CHOICE, with indexed option ids.
                    case Palette.PALETTE_MULTIPLE_IMAGE_CHOICE:
                        List<Option> imageOptionList = ((PaletteMultipleImageChoice) p).getAnswer();

                        PaletteMultipleImageChoice paletteMultImg = (PaletteMultipleImageChoice) p;
                        for (int kk = 0; kk < imageOptionList.size(); kk++) {
                            mbuilder.addFormDataPart("data[" + p.getName() + "][" + kk + "]", (paletteMultImg.getAnswer().get(kk)).getId());
                        }
                        break;

                    case Palette.PALETTE_FILE_MULTIPLE_IMAGE:
                        // Unlike the choice fields, the images share the one key data[name] with
                        // no index, so three images give three file parts under the same name.
                        List<String> images = ((PaletteFileMultipleImage) p).getAnswer();
                        for (int k = 0; k < images.size(); k++) {
                            // Each answer is a URI string and only its path is used, so it must
                            // name a local file.
                            File file = new File(Uri.parse((images.get(k))).getPath());
                            mbuilder.addFormDataPart("data[" + p.getName() + "]", file.getName(),
                                    RequestBody.create(MediaType.parse(Utilities.getMimeType(file)), file));
                        }
                        break;

                    // A single file answer. The document, signature, audio and video cases use the
                    // same pattern: file name plus detected MIME type.
                    case Palette.PALETTE_FILE_IMAGE:
                        Uri imageUri = Uri.parse(((PaletteFileImage) p).getAnswer());
                        File photoFile = new File(imageUri.getPath());
                        // The part's file name is the last path segment, so
                        // /storage/forms/photo.jpg is sent as photo.jpg.
                        mbuilder.addFormDataPart("data[" + p.getName() + "]", photoFile.getName(),
                                RequestBody.create(MediaType.parse(Utilities.getMimeType(photoFile)), photoFile));
                        break;

                    case Palette.PALETTE_FILE_DOCUMENT:
                        Uri docUri = Uri.parse(((PaletteFileDocument) p).getAnswer());
                        File file = new File(docUri.getPath());
                        mbuilder.addFormDataPart("data[" + p.getName() + "]", file.getName(),
                                RequestBody.create(MediaType.parse(Utilities.getMimeType(file)), file));
                        break;

                    case Palette.PALETTE_FILE_SIGNATURE:
                        Uri signUri = Uri.parse(((PaletteFileSignature) p).getAnswer());
                        File signFile = new File(signUri.getPath());
                        mbuilder.addFormDataPart("data[" + p.getName() + "]", signFile.getName(),
                                RequestBody.create(MediaType.parse(Utilities.getMimeType(signFile)), signFile));
                        break;

                    case Palette.PALETTE_FILE_QR:
                        // Though it sits among the file types, a QR answer is sent as a text part
                        // holding its value.
                        mbuilder.addFormDataPart("data[" + p.getName() + "]", ((PaletteFileQR) p).getAnswer());
                        break;

                    case Palette.PALETTE_BOOLEAN:
                        // The boolean answer is already a string and is sent as it is.
                        mbuilder.addFormDataPart("data[" + p.getName() + "]", ((PaletteBoolean) p).getAnswer());
                        break;

                    case Palette.PALETTE_AUDIO:
                        Uri audioUri = Uri.parse(((PaletteAudio) p).getAnswer());
                        File audioFile = new File(audioUri.getPath());
                        mbuilder.addFormDataPart("data[" + p.getName() + "]", audioFile.getName(),
                                RequestBody.create(MediaType.parse(Utilities.getMimeType(audioFile)), audioFile));
                        break;

                    case Palette.PALETTE_VIDEO:
                        Uri videoUri = Uri.parse(((PaletteVideo) p).getAnswer());
                        File videoFile = new File(videoUri.getPath());
                        mbuilder.addFormDataPart("data[" + p.getName() + "]", videoFile.getName(),
                                RequestBody.create(MediaType.parse(Utilities.getMimeType(videoFile)), videoFile));
                        break;
                }
            }
        }

        // Added after all the answers, so these parts always follow the data[...] parts in the
        // body.
        mbuilder.addFormDataPart("form_template_id", formEntity.getId());
        // getShapeData must not return null, since appendLocationData reads it at once.
        appendLocationData(mbuilder, formEntity.getShapeData());

        return  mbuilder;
    }

    /**
     * The first marker, else the first polyline or polygon, in GeoJSON nesting and order with
     * longitude first: a point as location[0] and location[1], a line as location[i][0] and
     * location[i][1], an area as location[0][i][0] and location[0][i][1]. The edit body uses it too.
     */
    public static void appendLocationData(MultipartBody.Builder builder, GeomData geomData) {
        // With no shape, no location fields are added.
        if (Utilities.isNotEmpty(geomData.getMarkers())) {
            // Example: a marker at longitude 72.9 and latitude 22.5 gives location[0] = 72.9 and
            // location[1] = 22.5; further markers and all lines and areas are then ignored.
            builder.addFormDataPart("location[0]", String.valueOf(geomData.getMarkers().get(0).getLocation().getLongitude()));
            builder.addFormDataPart("location[1]", String.valueOf(geomData.getMarkers().get(0).getLocation().getLatitude()));
        } else if (Utilities.isNotEmpty(geomData.getPolylines())) {
            // Only the first polyline is sent; a two-point line gives location[0][0],
            // location[0][1], location[1][0] and location[1][1].
            appendPoints(builder, "location", geomData.getPolylines().get(0).getPoints());
        } else if (Utilities.isNotEmpty(geomData.getPolygons())) {
            // The extra [0] wraps the ring in one more array, so a polygon's third point becomes
            // location[0][2][0] and location[0][2][1].
            appendPoints(builder, "location[0]", geomData.getPolygons().get(0).getPoints());
        }
    }

    /**
     * Writes each point as a longitude part and then a latitude part under key[i], in list order;
     * an empty list adds nothing.
     */
    private static void appendPoints(MultipartBody.Builder builder, String key, List<TTLocation> points) {
        for (int i = 0; i < points.size(); i++) {
            builder.addFormDataPart(key + "[" + i + "][0]", String.valueOf(points.get(i).getLongitude()));
            builder.addFormDataPart(key + "[" + i + "][1]", String.valueOf(points.get(i).getLatitude()));
        }
    }

    /**
     * The edit body comes from EditRequestBuilder rather than from getBuilder here, and it is sent
     * with dataId to pick the record to replace.
     */
    public Observable<SaveFormResponse> editForm(FormGeomData formEntity, String dataId) {
        EditRequestBuilder editRequestBuilder = new EditRequestBuilder();
        return dataApi.editForm(editRequestBuilder.getBuilder(formEntity).build(), dataId);
    }
}
