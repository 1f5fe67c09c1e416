/*
 * Drives the media screens through their buttons and touch events, as a form would open them. It
 * covers the signature pad, the audio recorder with pause, resume and the microphone permission,
 * and picking an audio file. It also covers recording or picking a video. Each test reads the
 * result intent the screen sets, since the form consumes those extras. Helpers start the recorder
 * for template t3 and the video screen with a planned output Uri. Another helper draws a stroke on
 * a view.
 */
package com.pritetix.nddb.ui.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pritetix.nddb.R;
import com.pritetix.nddb.ui.form.MediaFormTest;
import com.pritetix.nddb.ui.media.audio.AudioRecordActivity;
import com.pritetix.nddb.ui.media.signature.CaptureSignatureActivity;
import com.pritetix.nddb.ui.media.video.VideoActivity;
import com.pritetix.nddb.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media screens through their own buttons and canvas, with the results the form reads.
 */
public class MediaScreensTest extends MediaFormTest {

    @Test
    public void signatureIsDrawnClearedAndReturnedAsAnImage() {
        CaptureSignatureActivity screen = Robolectric.buildActivity(CaptureSignatureActivity.class).setup().get();
        View pad = screen.findViewById(R.id.signature_view);
        click(screen.getWindow().getDecorView(), R.id.btn_save);
        // Saving an untouched pad shows a toast instead of returning.
        assertEquals(screen.getString(R.string.media_sign_first), ShadowToast.getTextOfLatestToast());

        stroke(pad, 10, 10, 60, 60);
        click(screen.getWindow().getDecorView(), R.id.btn_clear);
        click(screen.getWindow().getDecorView(), R.id.btn_save);
        // Clearing after a stroke empties the pad, so the next save is refused again and the
        // screen stays open.
        assertFalse(screen.isFinishing());

        stroke(pad, 20, 20, 120, 60);
        click(screen.getWindow().getDecorView(), R.id.btn_save);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The signature comes back as encoded image bytes under "byteArray", decoded here to check
        // its size.
        byte[] png = shadowOf(screen).getResultIntent().getByteArrayExtra("byteArray");
        Bitmap signature = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The image has the pad's own size, not a cropped area around the stroke.
        assertEquals(pad.getWidth(), signature.getWidth());
        assertEquals(pad.getHeight(), signature.getHeight());
    }

    @Test
    public void recorderRecordsPausesResumesAndStopsIntoTheTemplatesAudioFolder() {
        AudioRecordActivity screen = recorder();
        View root = screen.getWindow().getDecorView();
        click(root, R.id.btn_record);
        // The recorder is read from the screen's private field and unwrapped to its Robolectric
        // shadow to inspect its source and state.
        ShadowMediaRecorder recorder = Shadow.extract(ReflectionHelpers.getField(screen, "recorder"));
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // Record stays disabled while a recording is running.
        assertFalse(root.findViewById(R.id.btn_record).isEnabled());

        // The pause button toggles: the first press pauses and relabels it to resume, and the
        // second press resumes.
        click(root, R.id.btn_pause);
        assertEquals(screen.getString(R.string.media_audio_paused), text(root, R.id.txt_audio_status));
        assertEquals(screen.getString(R.string.media_resume), text(root, R.id.btn_pause));
        click(root, R.id.btn_pause);
        assertEquals(screen.getString(R.string.media_audio_recording), text(root, R.id.txt_audio_status));
        click(root, R.id.btn_save);

        // Saving stops and releases the recorder.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(recorder.getOutputPath(), result.getStringExtra("result"));
        // The file lands in the main internal folder, under the user id, the template id t3 and
        // the audio folder. Its name is AUD_, digits and underscores, with .m4a.
        assertTrue(result.getStringExtra("result").matches(".*/" + AppConstants.MAIN_INTERNAL_DIR + "/" + userId
                + "/t3/" + AppConstants.AUDIO_INTERNAL_DIR + "/AUD_[0-9_]+\\.m4a"));
        // select false marks a freshly recorded file rather than a picked one.
        assertFalse(result.getExtras().getBoolean("select"));
    }

    @Test
    public void recorderAsksForTheMicrophoneBeforeRecording() {
        // Permission is denied before the screen is built, so the record tap must ask instead of
        // recording.
        shadowOf(app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecordActivity screen = recorder();
        click(screen.getWindow().getDecorView(), R.id.btn_record);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // No recorder exists until the permission is granted.
        assertNull(ReflectionHelpers.getField(screen, "recorder"));

        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A result of 0 is PackageManager.PERMISSION_GRANTED, which starts recording straight from
        // the callback.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertEquals(screen.getString(R.string.media_audio_recording),
                text(screen.getWindow().getDecorView(), R.id.txt_audio_status));
    }

    @Test
    public void recorderReturnsAPickedAudioFileToCopy() throws Exception {
        byte[] song = "ID3 field song".getBytes();
        AudioRecordActivity screen = recorder();
        click(screen.getWindow().getDecorView(), R.id.btn_pick_audio);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals("audio/*", pick.getType());
        // The picked audio arrives as a content Uri that the screen must copy.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(sharedFile("song.mp3", song)));

        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getExtras().getBoolean("select"));
        // selectedFilePath points at a copy holding the same bytes, and result keeps the .mp3
        // extension.
        assertArrayEquals(song, Files.readAllBytes(new File(result.getStringExtra("selectedFilePath")).toPath()));
        assertTrue(result.getStringExtra("result").endsWith(".mp3"));
    }

    @Test
    public void videoScreenRecordsIntoThePlannedFileOrReturnsAPickedVideo() throws Exception {
        Uri planned = sharedFile("Video/VID_1.mp4", new byte[0]);
        VideoActivity screen = videoScreen(planned);
        click(screen.getWindow().getDecorView(), R.id.btn_record_video);
        // With no app able to capture video, the screen shows a toast instead of starting an
        // intent.
        assertEquals(screen.getString(R.string.media_no_camera_app), ShadowToast.getTextOfLatestToast());

        installAppFor(MediaStore.ACTION_VIDEO_CAPTURE);
        click(screen.getWindow().getDecorView(), R.id.btn_record_video);
        Intent capture = shadowOf(screen).getNextStartedActivity();
        // The capture intent writes into the planned Uri and grants write access to it.
        assertEquals(planned, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The camera app returns no data intent; the planned file itself is the result.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        // Here select is a string extra, unlike the audio screen's boolean.
        assertEquals("false", shadowOf(screen).getResultIntent().getStringExtra("select"));

        byte[] clip = "picked clip".getBytes();
        // A fresh screen is used because the first one has already set its result.
        screen = videoScreen(planned);
        click(screen.getWindow().getDecorView(), R.id.btn_pick_video);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals("video/*", pick.getType());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(sharedFile("walk.mp4", clip)));
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("true", result.getStringExtra("select"));
        // The picked clip is copied, and path points at the copy.
        assertArrayEquals(clip, Files.readAllBytes(new File(result.getStringExtra("path")).toPath()));
    }

    /**
     * tempId t3 puts recordings under that template's folder, as the path check expects.
     */
    private AudioRecordActivity recorder() {
        return Robolectric.buildActivity(AudioRecordActivity.class,
                new Intent(app(), AudioRecordActivity.class).putExtra("tempId", "t3")).setup().get();
    }

    private VideoActivity videoScreen(Uri planned) {
        return Robolectric.buildActivity(VideoActivity.class,
                new Intent(app(), VideoActivity.class).putExtra("videoFileUri", planned.toString())).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sends down, move and up at times 0, 10 and 20 ms, so the pad sees one straight line from
     * (x1, y1) to (x2, y2).
     */
    private static void stroke(View pad, float x1, float y1, float x2, float y2) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
