/*
 * Answers the road template's file questions the way a user would. Taps on the cards start the
 * chooser, picker, scanner or signature screens, their results are fed back to the form, and the
 * summary's upload sends the record. Each test checks what the card shows and that the uploaded
 * record names a file whose bytes reached the server in the matching internal directory. The
 * helpers chain in order: skipTo brings a card into view, then sign or pick answers it through the
 * launched screen before answerFrom returns the result.
 */
package com.pritetix.nddb.ui.form;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.viewholder.TemplateItemVH;
import com.pritetix.nddb.ui.FormDashboardScreen.UpdateFragment;
import com.pritetix.nddb.ui.media.scanner.ScannerActivity;
import com.pritetix.nddb.ui.media.signature.CaptureSignatureActivity;
import com.pritetix.nddb.utils.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Multiple images, document, code and signature answers of the polyline template, given through
 * the form and uploaded.
 */
public class FileAnswersTest extends MediaFormTest {

    @Test
    public void signatureIsShownAndUploaded() throws Exception {
        openForm("t2", 18, 1);
        answerRoadUpToPhotos();
        skipTo("rd_sign");
        TemplateItemVH signature = sign();
        assertEquals(View.VISIBLE, signature.itemView.findViewById(R.id.rl_selected_image_wrapper).getVisibility());

        JsonObject record = skipToSummaryAndUpload();
        // The answer is a file name ending in .png, and uploaded looks that name up under the
        // signature directory.
        assertTrue(answer(record, "rd_sign").endsWith(".png"));
        uploaded(record, answer(record, "rd_sign"), AppConstants.SIGNATURE_INTERNAL_DIR);
    }

    @Test
    public void lineOfThreeMarkedPointsIsSavedAsALineStringAndListedOnTheUpdateTab() throws Exception {
        startForm("t2", 18);
        // Two points are marked after the starting position, so the saved line has three vertices;
        // fab_continue then leaves the map for the questions.
        markAt(22.51, 73.01);
        markAt(22.52, 73.02);
        click(form.getView(), R.id.fab_continue);
        answerRoadUpToPhotos();
        skipTo("rd_sign");
        sign();

        JsonObject record = skipToSummaryAndUpload();
        // GeoJSON lists longitude before latitude, so the first vertex, [73.0,22.5], comes before
        // the two marked points, which follow in marking order.
        assertEquals(JsonParser.parseString("{type:'LineString',coordinates:[[73.0,22.5],[73.01,22.51],[73.02,22.52]]}"),
                record.get("location"));
        // OK on the success dialog closes the form, and the update tab's list is then awaited
        // until it reaches the template's record count.
        await(() -> app().getString(R.string.data_collected_successfully).equals(dialogText(R.id.txt_dialog_msg)));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_positive);
        RecyclerView listed = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UpdateFragment) {
                listed = fragment.getView().findViewById(R.id.rv_lite_mode);
            }
        }
        // listed is assigned inside the loop, so it is not effectively final; this copy lets the
        // lambda capture it.
        RecyclerView updateList = listed;
        await(() -> updateList.getAdapter().getItemCount() == recordsOf("t2"));
    }

    @Test
    public void pickedDocumentIsCopiedAndUploaded() throws Exception {
        byte[] pdf = "%PDF-1.4 inspection report".getBytes();
        openForm("t2", 18, 1);
        answerRoadUpToPhotos();
        skipTo("rd_report");
        TemplateItemVH document = card("rd_report");
        click(document.itemView, R.id.btn_upload);
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        // The chooser's result is a shared file's content URI. The card then shows a copied name
        // of the form DOC_*.pdf, and after upload the stored bytes are compared with the original
        // ones.
        answerWith(Activity.RESULT_OK, new Intent().setData(sharedFile("Download/report.pdf", pdf)));
        TextView name = document.itemView.findViewById(R.id.txt_file_name);
        await(() -> name.getText().toString().matches("DOC_.*\\.pdf"));

        skipTo("rd_sign");
        sign();
        JsonObject record = skipToSummaryAndUpload();
        assertArrayEquals(pdf, uploaded(record, answer(record, "rd_report"), AppConstants.DOCUMENT_INTERNAL_DIR));
    }

    @Test
    public void scannedCodeIsTheAnswerAndACancelledScanLeavesItEmpty() throws Exception {
        openForm("t2", 18, 1);
        answerRoadUpToPhotos();
        skipTo("rd_tag");
        TemplateItemVH code = card("rd_tag");
        click(code.itemView, R.id.btn_scan);
        ScannerActivity scanner = startedScreen(ScannerActivity.class);
        // Backing out of the scanner returns no code, so the pick button stays visible and the
        // card counts as unanswered.
        scanner.onBackPressed();
        answerFrom(scanner);
        assertEquals(View.VISIBLE, code.itemView.findViewById(R.id.rl_pick_code_wrapper).getVisibility());
        assertTrue(code.isEmpty());

        click(code.itemView, R.id.btn_scan);
        scanner = startedScreen(ScannerActivity.class);
        // handleResult is given a decoded QR result directly, and the result's text becomes the
        // answer shown on the card and uploaded.
        scanner.handleResult(new Result("ASSET-0042", null, null, BarcodeFormat.QR_CODE));
        answerFrom(scanner);
        assertEquals("ASSET-0042", ((TextView) code.itemView.findViewById(R.id.txt_code_value)).getText().toString());

        next();
        sign();
        assertEquals("ASSET-0042", answer(skipToSummaryAndUpload(), "rd_tag"));
    }

    @Test
    public void multipleImagesAreShownAddedReplacedClearedAndUploaded() throws Exception {
        // Three solid-colour photos are written to the public Pictures folder; their names sort as
        // a, b, c, so picker rows 0, 1 and 2 are red, green and blue.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : Arrays.asList("a_red.jpg", "b_green.jpg", "c_blue.jpg")) {
            writePhoto(new FileOutputStream(new File(pictures, name)), name.startsWith("a") ? Color.RED
                    : name.startsWith("b") ? Color.GREEN : Color.BLUE);
        }
        openForm("t2", 18, 1);
        answerRoadUpToPhotos();
        TemplateItemVH photos = card("rd_photos");
        RecyclerView shown = photos.itemView.findViewById(R.id.rv_selected_images);

        // Position 0 of the strip holds the upload tile, so each count is the images plus one: two
        // picked give 3, adding one gives 4, replacing with one gives 2, and clearing leaves only
        // the tile at 1.
        clickUploadTile(shown);
        pick(0, 1);
        await(() -> shown.getAdapter().getItemCount() == 3);
        clickUploadTile(shown);
        // Once images exist, the tile opens a bottom sheet; the counts show that txt_secondary
        // adds to the selection and txt_primary replaces it.
        click(bottomSheet().getView(), R.id.txt_secondary);
        pick(2);
        await(() -> shown.getAdapter().getItemCount() == 4);
        clickUploadTile(shown);
        click(bottomSheet().getView(), R.id.txt_primary);
        pick(1);
        await(() -> shown.getAdapter().getItemCount() == 2);
        clickUploadTile(shown);
        click(bottomSheet().getView(), R.id.txt_clear);
        assertEquals(1, shown.getAdapter().getItemCount());
        assertTrue(photos.isEmpty());

        clickUploadTile(shown);
        pick(0, 2);
        await(() -> shown.getAdapter().getItemCount() == 3);
        next();
        skipTo("rd_sign");
        sign();
        JsonObject record = skipToSummaryAndUpload();
        JsonArray stored = record.getAsJsonObject("collected_data").getAsJsonArray("rd_photos");
        // Only the last two picks are stored, and each must be uploaded under the image directory.
        assertEquals(2, stored.size());
        for (int i = 0; i < stored.size(); i++) {
            uploaded(record, stored.get(i).getAsString(), AppConstants.IMAGE_INTERNAL_DIR);
        }
    }

    /**
     * Steps forward at most five cards and stops as soon as the current question has the wanted
     * id, then looks that card up; the limit keeps a wrong id from looping without end.
     */
    private void skipTo(String questionId) {
        for (int i = 0; i < 5 && !questionId.equals(currentQuestion()); i++) {
            next();
        }
        card(questionId);
    }

    /** Signs on the canvas the card opens and saves; returns the answered card. */
    private TemplateItemVH sign() throws Exception {
        TemplateItemVH card = card("rd_sign");
        click(card.itemView, R.id.btn_take_sign);
        CaptureSignatureActivity screen = startedScreen(CaptureSignatureActivity.class);
        View pad = screen.findViewById(R.id.signature_view);
        // Down, move and up events 10 ms apart draw one stroke, so the pad has a signature to
        // save.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 30, 0));
        click(screen.getWindow().getDecorView(), R.id.btn_save);
        answerFrom(screen);
        // The answer is set only after the returned result is handled, so the test waits until the
        // card is no longer empty.
        await(() -> !card.isEmpty());
        return card;
    }

    private void clickUploadTile(RecyclerView shown) {
        // Adapter position 0 holds the upload tile; its cv_upload view opens the picker, or the
        // bottom sheet once images are chosen.
        click(shown.findViewHolderForAdapterPosition(0).itemView, R.id.cv_upload);
    }

    /** Ticks the picker's rows (images sorted by name) and taps Done. */
    private void pick(int... rows) {
        ImagePickerActivity picker = startedScreen(ImagePickerActivity.class);
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        for (int row : rows) {
            // performItemClick is passed no row view; the row index serves as both position and id
            // to tick that image.
            list.performItemClick(null, row, row);
        }
        Toolbar toolbar = find(picker.getWindow().getDecorView(), Toolbar.class);
        // Menu item 0 is Done; the picker must still be open beforehand, so its closing comes from
        // that action.
        assertFalse(picker.isFinishing());
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        answerFrom(picker);
    }

    /**
     * Searches the tree depth first and returns the first view of the given type in pre-order, or
     * null when the tree holds none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
