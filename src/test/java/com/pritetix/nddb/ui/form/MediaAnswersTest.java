/*
 * Robolectric tests that answer the photo, audio and video questions of template "t3" through the
 * camera, the gallery, the recorder screen and the video screen, then upload and compare what the
 * server stored with the app's own copy. Each test opens the form with the base class helpers and
 * answers the questions up to the photo card. It then replies to the request that started() kept,
 * so started() must come before answerWith. Photos are checked by colour, and clips by their exact
 * bytes.
 */
package com.pritetix.nddb.ui.form;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.viewholder.TemplateItemVH;
import com.pritetix.nddb.ui.media.audio.AudioRecordActivity;
import com.pritetix.nddb.ui.media.video.VideoActivity;
import com.pritetix.nddb.utils.BottomSheetFragment;
import com.pritetix.nddb.utils.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo, audio and video answers of the polygon template, given through the form and uploaded.
 */
public class MediaAnswersTest extends MediaFormTest {

    /**
     * Any bytes will do because the tests compare clips only byte for byte; the app must store and
     * upload them unchanged.
     */
    private static final byte[] CLIP = "clip bytes as a recorder writes them".getBytes();

    @Test
    public void cameraPhotoIsShownStoredAndUploaded() throws Exception {
        // Registers a device activity whose filter matches image capture, so the camera request
        // has a handler; the gallery test runs without one.
        installAppFor(MediaStore.ACTION_IMAGE_CAPTURE);
        // Shape 6 with two extra marks: one point is marked when the map is ready, plus two taps,
        // gives 1 + 2 = 3 points.
        openForm("t3", 6, 2);
        answerFarmUpToPhoto();
        TemplateItemVH photo = card("fm_photo");
        takePhoto(photo, Color.RED);
        assertEquals(View.VISIBLE, photo.itemView.findViewById(R.id.rl_selected_image_wrapper).getVisibility());
        next();

        // uploadedPhoto first checks that the server file equals the local copy, then decodes it;
        // isOf allows 40 per channel because JPEG is lossy.
        assertTrue(isOf(uploadedPhoto(skipToSummaryAndUpload()), Color.RED));
    }

    @Test
    public void galleryPhotoIsShownStoredAndUploaded() throws Exception {
        openForm("t3", 6, 2);
        answerFarmUpToPhoto();
        givePhotoFromGallery();

        assertTrue(isOf(uploadedPhoto(skipToSummaryAndUpload()), Color.RED));
    }

    @Test
    public void areaWithAPointOutsideTheUsersAreaShowsTheCautionAndIsNotStored() throws Exception {
        // Logs in as another user, then marks the point set in the setup plus two more by hand;
        // the test expects this user's area of interest to exclude one of them.
        logIn("fieldagent", "field2024");
        startForm("t3", 6);
        markAt(22.6, 74.0);
        markAt(22.7, 73.1);
        click(form.getView(), R.id.fab_continue);
        answerFarmUpToPhoto();
        givePhotoFromGallery();
        // Counted before the upload tap, so the last assertion shows that the caution stopped the
        // record from being stored.
        int stored = server.records().size();

        skipToSummaryAndTapUpload();
        await(() -> app().getString(R.string.caution).equals(dialogText(R.id.txt_dialog_title)));
        assertEquals("The location is outside your area of interest", dialogText(R.id.txt_dialog_msg));
        assertEquals(stored, server.records().size());
    }

    @Test
    public void cancelledOrEmptyCameraOrAFileThatIsNoImageLeavesThePhotoUnanswered() throws Exception {
        installAppFor(MediaStore.ACTION_IMAGE_CAPTURE);
        openForm("t3", 6, 2);
        answerFarmUpToPhoto();
        TemplateItemVH photo = card("fm_photo");
        click(photo.itemView, R.id.btn_camera);
        started();
        // A cancelled camera with no data must leave the card empty and raise no error message.
        answerWith(Activity.RESULT_CANCELED, null);
        assertTrue(photo.isEmpty());
        // Checks that the app still sends its logout time to the server after the failed answer.
        auditTrailIsOn();

        click(photo.itemView, R.id.btn_camera);
        started();
        // RESULT_OK, but nothing was written to EXTRA_OUTPUT, so the file the form gets is empty
        // and it must show choose_valid_file.
        answerWith(Activity.RESULT_OK, null);
        assertEquals(app().getString(R.string.choose_valid_file),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(photo.isEmpty());

        click(photo.itemView, R.id.btn_upload);
        started();
        // Text bytes under a .jpg name; because the setup turns off invalid image data in
        // ShadowBitmapFactory, decoding gives nothing and the card falls back to its pick wrapper.
        answerWith(Activity.RESULT_OK, new Intent().setData(sharedFile("notes.jpg", "not a picture".getBytes())));
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals(app().getString(R.string.choose_valid_file),
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        assertTrue(photo.isEmpty());
        assertEquals(View.VISIBLE, photo.itemView.findViewById(R.id.rl_pick_image_wrapper).getVisibility());
        auditTrailIsOn();
    }

    /**
     * Compares against the count taken before the call, so logouts sent earlier cannot satisfy the
     * wait.
     */
    private void auditTrailIsOn() throws Exception {
        int logouts = server.logoutCount();
        app().sendLogoutTime();
        await(() -> server.logoutCount() > logouts);
    }

    @Test
    public void recordedAudioIsShownAndUploaded() throws Exception {
        openForm("t3", 6, 2);
        answerFarmUpToPhoto();
        givePhotoFromGallery();
        TemplateItemVH audio = card("fm_note");
        click(audio.itemView, R.id.btn_upload);
        // startedScreen asserts that the request targets the recorder class and builds that screen
        // from the same intent.
        AudioRecordActivity recorder = startedScreen(AudioRecordActivity.class);
        click(recorder.getWindow().getDecorView(), R.id.btn_record);
        click(recorder.getWindow().getDecorView(), R.id.btn_pause);
        click(recorder.getWindow().getDecorView(), R.id.btn_pause);
        click(recorder.getWindow().getDecorView(), R.id.btn_save);
        // The path in the "result" extra is filled with CLIP, so the later byte comparison has
        // known content.
        write(new File(shadowOf(recorder).getResultIntent().getStringExtra("result")), CLIP);
        // answerFrom asserts that the recorder finished, then forwards its result code and intent
        // to the form's kept request.
        answerFrom(recorder);

        TextView name = audio.itemView.findViewById(R.id.txt_file_name);
        await(() -> name.getText().toString().endsWith(".m4a"));
        next();
        JsonObject record = skipToSummaryAndUpload();
        assertEquals(name.getText().toString(), answer(record, "fm_note"));
        // The stored name in the record must match the name shown on the card, and the bytes must
        // match CLIP in the audio folder.
        assertArrayEquals(CLIP, uploaded(record, answer(record, "fm_note"), AppConstants.AUDIO_INTERNAL_DIR));
    }

    @Test
    public void recordedVideoIsShownAndUploaded() throws Exception {
        installAppFor(MediaStore.ACTION_VIDEO_CAPTURE);
        openForm("t3", 6, 2);
        answerFarmUpToPhoto();
        givePhotoFromGallery();
        // givePhotoFromGallery already moved on to fm_note; this second next() leaves the note
        // unanswered and brings up fm_clip.
        next();
        TemplateItemVH video = card("fm_clip");
        click(video.itemView, R.id.btn_upload);
        VideoActivity screen = startedScreen(VideoActivity.class);
        click(screen.getWindow().getDecorView(), R.id.btn_record_video);
        // The capture is started by VideoActivity itself, so it is read from that screen's shadow,
        // not from the form's.
        Intent capture = shadowOf(screen).getNextStartedActivity();
        try (OutputStream out = app().getContentResolver().openOutputStream(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(CLIP);
        }
        // The capture result goes to VideoActivity; answerFrom then passes that screen's finished
        // result on to the form.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        answerFrom(screen);

        TextView name = video.itemView.findViewById(R.id.txt_file_name);
        await(() -> name.getText().toString().matches("VID_.*\\.mp4"));
        next();
        JsonObject record = skipToSummaryAndUpload();
        assertArrayEquals(CLIP, uploaded(record, answer(record, "fm_clip"), AppConstants.VIDEO_INTERNAL_DIR));
    }

    @Test
    public void editingAPhotoAnswerClearsOrReplacesIt() throws Exception {
        installAppFor(MediaStore.ACTION_IMAGE_CAPTURE);
        openForm("t3", 6, 2);
        answerFarmUpToPhoto();
        takePhoto(card("fm_photo"), Color.BLUE);
        // Going forward and back makes the card show the photo again from storage, not from
        // memory.
        next();
        click(form.getView(), R.id.iv_previous);
        TemplateItemVH photo = card("fm_photo");
        // awaitShown advances the clock 100 ms per poll, so delayed image loader results arrive.
        awaitShown(() -> shows(photo.itemView.findViewById(R.id.iv_selected_image), Color.BLUE));

        click(photo.itemView, R.id.rl_selected_image_wrapper);
        click(bottomSheet().getView(), R.id.txt_clear);
        assertEquals(View.VISIBLE, photo.itemView.findViewById(R.id.rl_pick_image_wrapper).getVisibility());
        // With the required photo cleared, next must be refused with the fill_all_required_fiels
        // dialog; btn_positive dismisses it.
        next();
        Dialog required = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.fill_all_required_fiels),
                ((TextView) required.findViewById(R.id.txt_dialog_msg)).getText().toString());
        click(required.getWindow().getDecorView(), R.id.btn_positive);

        click(photo.itemView, R.id.btn_upload);
        started();
        answerWith(Activity.RESULT_OK, new Intent().setData(sharedPhoto("field.jpg", Color.RED)));
        awaitShown(() -> shows(photo.itemView.findViewById(R.id.iv_selected_image), Color.RED));
        // In the edit sheet, the gallery is the secondary choice, so the primary choice must start
        // the camera, which captured asserts; the upload must then be green, not red.
        click(photo.itemView, R.id.iv_edit);
        View sheet = bottomSheet().getView();
        assertEquals(app().getString(R.string.media_gallery), ((TextView) sheet.findViewById(R.id.txt_secondary)).getText());
        click(sheet, R.id.txt_primary);
        captured(photo, Color.GREEN);
        next();

        assertTrue(isOf(uploadedPhoto(skipToSummaryAndUpload()), Color.GREEN));
    }

    @Test
    public void theEditSheetOfAPhotoClosesWhenTheScreenIsRecreated() throws Exception {
        installAppFor(MediaStore.ACTION_IMAGE_CAPTURE);
        openForm("t3", 6, 2);
        answerFarmUpToPhoto();
        takePhoto(card("fm_photo"), Color.BLUE);
        click(card("fm_photo").itemView, R.id.rl_selected_image_wrapper);
        bottomSheet();

        // The field is replaced, so later helpers look at the recreated activity; idling the
        // looper lets its fragment transactions finish before the check.
        activity = screen.recreate().get();
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof BottomSheetFragment);
        }
    }

    private Bitmap uploadedPhoto(JsonObject record) throws Exception {
        byte[] stored = uploaded(record, answer(record, "fm_photo"), AppConstants.IMAGE_INTERNAL_DIR);
        return BitmapFactory.decodeByteArray(stored, 0, stored.length);
    }

    private void takePhoto(TemplateItemVH photo, int color) throws Exception {
        click(photo.itemView, R.id.btn_camera);
        captured(photo, color);
    }

    /** The camera app writes its photo where the form asked and reports success. */
    private void captured(TemplateItemVH photo, int color) throws Exception {
        // Must run before answerWith so the camera request is kept; writePhoto closes the stream
        // itself.
        Intent capture = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        writePhoto(app().getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), color);
        answerWith(Activity.RESULT_OK, null);
        awaitShown(() -> shows(photo.itemView.findViewById(R.id.iv_selected_image), color));
    }

    /**
     * Ends with next(), so callers find the card after the photo on screen.
     */
    private void givePhotoFromGallery() throws Exception {
        TemplateItemVH photo = card("fm_photo");
        click(photo.itemView, R.id.btn_upload);
        assertEquals(Intent.ACTION_PICK, started().getAction());
        answerWith(Activity.RESULT_OK, new Intent().setData(sharedPhoto("field.jpg", Color.RED)));
        awaitShown(() -> shows(photo.itemView.findViewById(R.id.iv_selected_image), Color.RED));
        next();
    }

    private static void write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
