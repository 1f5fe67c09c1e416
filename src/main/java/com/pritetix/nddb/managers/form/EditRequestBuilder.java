/*
 * Turns a FormGeomData into OkHttp multipart form parts. Every answered palette adds parts keyed
 * data[name] or data[name][j]. Text, number, date, percentage, QR and boolean answers go as plain
 * values and choice answers as option ids. File answers go either as a server path or as the local
 * file itself. After the palettes come form_template_id and the shape's location parts from
 * DataManager.appendLocationData, and the unbuilt builder is returned.
 */
package com.pritetix.nddb.managers.form;

import android.net.Uri;

import com.pritetix.nddb.model.FormGeomData;
import com.pritetix.nddb.model.form.Option;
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
import com.pritetix.nddb.network.data.DataManager;
import com.pritetix.nddb.utils.Utilities;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditRequestBuilder
{
    /**
     * Created once per instance and never reset, so a second getBuilder call on the same object
     * adds every part again after the first set.
     */
    private MultipartBody.Builder builder = new MultipartBody.Builder();

    public MultipartBody.Builder getBuilder(FormGeomData formGeomData)
    {
        // FORM makes the body multipart/form-data; without it MultipartBody.Builder defaults to
        // multipart/mixed.
        builder.setType(MultipartBody.FORM);
        // When there is no form data, the request carries only the template id and location parts.
        if (formGeomData.getFormdata() != null)
        {
            // Visits palettes by index from 0 to getTotalSize() - 1, so parts follow palette
            // order.
            for (int i = 0; i < formGeomData.getFormdata().getTotalSize(); i++)
            {
                Palette palette = formGeomData.getFormdata().getPalette(i);

                // An unanswered palette adds no part at all, so its key is absent from the request
                // rather than sent empty.
                if (!palette.isAnswered())
                    continue;

                // The switch is on the palette type, and the cast in each case assumes that type
                // matches its Palette subclass. Types not listed here are skipped without error.
                switch (palette.getPaletteType())
                {
                    case Palette.PALETTE_TEXT:
                        // Example: a text palette named village with answer x1 yields the field
                        // data[village]=x1.
                        builder.addFormDataPart("data[" + palette.getName() + "]", ((PaletteText) palette).getAnswer());
                        break;
                    case Palette.PALETTE_NUMBER:
                        // The text from getAnswerAsString is what the server receives for a
                        // number.
                        builder.addFormDataPart("data[" + palette.getName() + "]", ((PaletteNumber) palette).getAnswerAsString());
                        break;
                    case Palette.PALETTE_DATE:
                        builder.addFormDataPart("data[" + palette.getName() + "]", ((PaletteDate) palette).getAnswer());
                        break;
                    case Palette.PALETTE_PERCENTAGE:
                        // toString() is called directly, so getAnswer() must not be null here.
                        builder.addFormDataPart("data[" + palette.getName() + "]", ((PalettePercentage) palette).getAnswer().toString());
                        break;
                    case Palette.PALETTE_SINGLE_CHOICE:
                        // Only the first selected option's id is sent; an empty answer list would
                        // make get(0) throw IndexOutOfBoundsException.
                        builder.addFormDataPart("data[" + palette.getName() + "]", ((PaletteSingleChoice) palette).getAnswer().get(0).getId());
                        break;
                    case Palette.PALETTE_MULTIPLE_CHOICE:
                        PaletteMultipleChoice multipleChoice = (PaletteMultipleChoice) palette;
                        List<Option> listData = multipleChoice.getAnswer();
                        // Each selected option gets its own indexed part. Options with ids 4 and 9
                        // on a palette named crops give data[crops][0]=4 and data[crops][1]=9, so
                        // the index keeps the selection order.
                        for (int j = 0; j < listData.size(); j++)
                        {
                            builder.addFormDataPart("data[" + palette.getName() + "][" + j + "]", multipleChoice.getAnswer().get(j).getId());
                        }
                        break;
                    case Palette.PALETTE_SIMPLE_IMAGE_CHOICE:
                        // As with single choice, only the first option's id is sent, and the list
                        // must not be empty.
                        builder.addFormDataPart("data[" + palette.getName() + "]", ((PaletteSingleImageChoice) palette).getAnswer().get(0).getId());
                        break;
                    case Palette.PALETTE_MULTIPLE_IMAGE_CHOICE:
                        PaletteMultipleImageChoice multipleImageChoice = (PaletteMultipleImageChoice) palette;
                        List<Option> listImagedata = multipleImageChoice.getAnswer();
                        // Indexed the same way as the multiple-choice case above.
                        for (int j = 0; j < listImagedata.size(); j++)
                        {
                            builder.addFormDataPart("data[" + palette.getName() + "][" + j + "]", multipleImageChoice.getAnswer().get(j).getId());
                        }
                        break;
                    case Palette.PALETTE_FILE_MULTIPLE_IMAGE:
                        List<String> photoList = ((PaletteFileMultipleImage) palette).getAnswer();
                        // Web URIs are sent as indexed text parts and local files as unindexed
                        // file parts. For example, one web image followed by a local b.jpg on
                        // palette p gives data[p][0] holding the stripped path, then a file part
                        // data[p] named b.jpg.
                        for (int j = 0; j < photoList.size(); j++)
                        {
                            // An image already on the server is referenced by its path, not
                            // uploaded again.
                            if (Utilities.isWebUri(photoList.get(j)))
                            {
                                builder.addFormDataPart("data[" + palette.getName() + "][" + j + "]", palette.removeBasePath(photoList.get(j)));
                            } else
                            {
                                // Uri.getPath() drops a file scheme, so a file URI and a bare path
                                // give the same File. OkHttp reads the file only when the request
                                // body is written, so it must still exist then.
                                Uri uri = Uri.parse(photoList.get(j));
                                final File file = new File(uri.getPath());
                                builder.addFormDataPart("data[" + palette.getName() + "]", file.getName(),
                                        RequestBody.create(MediaType.parse(Utilities.getMimeType(file)), file));
                            }
                        }
                        break;

                    // Signature, document, image, video and audio answers below share one rule for
                    // their single path string. A web URI is sent as text with the base path
                    // removed; anything else is uploaded as the local file. Both go under
                    // data[name].
                    case Palette.PALETTE_FILE_SIGNATURE:
                        String signatureImage = ((PaletteFileSignature) palette).getAnswer();
                        if (Utilities.isWebUri(signatureImage))
                        {
                            builder.addFormDataPart("data[" + palette.getName() + "]", palette.removeBasePath(signatureImage));
                        } else
                        {
                            Uri uri = Uri.parse(signatureImage);
                            final File file = new File(uri.getPath());
                            builder.addFormDataPart("data[" + palette.getName() + "]", file.getName(),
                                    RequestBody.create(MediaType.parse(Utilities.getMimeType(file)), file));
                        }
                        break;
                    case Palette.PALETTE_FILE_DOCUMENT:
                        String documentPath = ((PaletteFileDocument) palette).getAnswer();
                        if (Utilities.isWebUri(documentPath))
                        {
                            builder.addFormDataPart("data[" + palette.getName() + "]", palette.removeBasePath(documentPath));
                        } else
                        {
                            Uri uri = Uri.parse(documentPath);
                            final File file = new File(uri.getPath());
                            builder.addFormDataPart("data[" + palette.getName() + "]", file.getName(),
                                    RequestBody.create(MediaType.parse(Utilities.getMimeType(file)), file));
                        }
                        break;
                    case Palette.PALETTE_FILE_IMAGE:
                        String path = ((PaletteFileImage) palette).getAnswer();
                        if (Utilities.isWebUri(path))
                        {
                            builder.addFormDataPart("data[" + palette.getName() + "]", palette.removeBasePath(path));
                        } else
                        {
                            Uri uri = Uri.parse(path);
                            final File file = new File(uri.getPath());
                            builder.addFormDataPart("data[" + palette.getName() + "]", file.getName(),
                                    RequestBody.create(MediaType.parse(Utilities.getMimeType(file)), file));
                        }
                        break;
                    case Palette.PALETTE_VIDEO:
                        String videoPath = ((PaletteVideo) palette).getAnswer();
                        if (Utilities.isWebUri(videoPath))
                        {
                            builder.addFormDataPart("data[" + palette.getName() + "]", palette.removeBasePath(videoPath));
                        } else
                        {
                            Uri uri = Uri.parse(videoPath);
                            final File file = new File(uri.getPath());
                            builder.addFormDataPart("data[" + palette.getName() + "]", file.getName(),
                                    RequestBody.create(MediaType.parse(Utilities.getMimeType(file)), file));
                        }
                        break;
                    case Palette.PALETTE_AUDIO:
                        String audiopath = ((PaletteAudio) palette).getAnswer();
                        if (Utilities.isWebUri(audiopath))
                        {
                            builder.addFormDataPart("data[" + palette.getName() + "]", palette.removeBasePath(audiopath));
                        } else
                        {
                            Uri uri = Uri.parse(audiopath);
                            final File file = new File(uri.getPath());
                            builder.addFormDataPart("data[" + palette.getName() + "]", file.getName(),
                                    RequestBody.create(MediaType.parse(Utilities.getMimeType(file)), file));
                        }
                        break;
                    case Palette.PALETTE_FILE_QR:

                        // The scanned value is sent exactly as stored; unlike the file cases, it
                        // is never checked for a web URI or shortened.
                        String qrValue = ((PaletteFileQR) palette).getAnswer();

                        builder.addFormDataPart("data[" + palette.getName() + "]", qrValue);

                        break;
                    case Palette.PALETTE_BOOLEAN:
                        // The boolean answer is already a string and is sent unchanged.
                        builder.addFormDataPart("data[" + palette.getName() + "]", ((PaletteBoolean) palette).getAnswer());
                        break;
                }
            }
        }
        // Added after all palette parts, including when getFormdata() is null.
        builder.addFormDataPart("form_template_id", formGeomData.getId());


        // The point, line or area is sent as the save body sends it. getShapeData() is expected
        // to be non-null.
        DataManager.appendLocationData(builder, formGeomData.getShapeData());
        // The builder is returned unbuilt, so the caller can add more parts before calling
        // build().
        return builder;
    }

}
