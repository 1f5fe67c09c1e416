/*
 * Records an audio clip with MediaRecorder (pause and resume on API 24 and later) into
 * <external storage>/NDDB/<userId>/<tempId>/Audio/, or lets the user pick an audio file instead.
 * The caller (FormFragment) reads "result" (the path of the planned file), "select" (a boolean:
 * true when a file was picked) and, for a pick, "selectedFilePath", which it copies over "result".
 */
package com.pritetix.nddb.ui.media.audio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.common.BaseActivity;
import com.pritetix.nddb.utils.AppConstants;
import com.pritetix.nddb.utils.Utilities;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * recorder is non-null only from a successful start until stop, failure or release. pauseOrResume,
 * stopAndReturn and onDestroy test it to tell whether a recording is in progress.
 */
public class AudioRecordActivity extends BaseActivity {
    /**
     * These codes match the permission reply and the picker reply back to their requests in
     * onRequestPermissionsResult and onActivityResult.
     */
    private static final int RECORD_AUDIO_PERMISSION_REQUEST = 21;
    private static final int PICK_AUDIO_REQUEST = 22;

    @BindView(R.id.txt_audio_status)
    TextView txtAudioStatus;
    @BindView(R.id.btn_record)
    Button btnRecord;
    @BindView(R.id.btn_pause)
    Button btnPause;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_pick_audio)
    Button btnPickAudio;

    private MediaRecorder recorder;
    /**
     * This is the planned output of the current recording. It is kept after the recorder is
     * released so its path can be returned or the file deleted.
     */
    private File audioFile;
    /**
     * This flag only means something while recording, and it is reset to false on each start.
     */
    private boolean isPaused;
    private String tempId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record);
        ButterKnife.bind(this);
        tempId = getIntent().getStringExtra(AppConstants.TEMPID);
        // MediaRecorder can pause only from API 24.
        btnPause.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? View.VISIBLE : View.GONE);
        // The screen starts idle: only record and pick are enabled.
        showRecording(false);
    }

    @OnClick({R.id.btn_record, R.id.btn_pause, R.id.btn_save, R.id.btn_pick_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_record:
                // FormFragment checks only storage before opening this screen.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
                    startRecording();
                } else {
                    // If the user grants the permission, onRequestPermissionsResult starts the
                    // recording.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                            RECORD_AUDIO_PERMISSION_REQUEST);
                }
                break;
            case R.id.btn_pause:
                pauseOrResume();
                break;
            case R.id.btn_save:
                stopAndReturn();
                break;
            case R.id.btn_pick_audio:
                // The picker offers any audio that can be opened as a stream, and the reply comes
                // back to onActivityResult under PICK_AUDIO_REQUEST.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, PICK_AUDIO_REQUEST);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RECORD_AUDIO_PERMISSION_REQUEST) {
            // An empty grantResults, from an interrupted request, is handled the same as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                Utilities.navigateToSettingScreen(this);
            }
        }
    }

    /**
     * MediaRecorder needs this order before prepare: source, then output format, then encoder and
     * output file. A new file name is planned for each attempt.
     */
    private void startRecording() {
        audioFile = newAudioFile("m4a");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(audioFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            logError(e);
            releaseRecorder();
            showToast(R.string.media_audio_error);
            return;
        }
        // This reset is needed because an earlier session may have ended while paused.
        isPaused = false;
        showRecording(true);
    }

    private void pauseOrResume() {
        // Nothing happens when idle or below API 24, where MediaRecorder has no pause or resume.
        if (recorder == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        if (isPaused) {
            recorder.resume();
        } else {
            recorder.pause();
        }
        // The label and status follow the new state, so after a pause the button offers resume.
        isPaused = !isPaused;
        btnPause.setText(isPaused ? R.string.media_resume : R.string.media_pause);
        txtAudioStatus.setText(isPaused ? R.string.media_audio_paused : R.string.media_audio_recording);
    }

    /**
     * stop() throws when nothing was recorded yet (stopped right after start); the clip is then
     * dropped and the screen is ready to record again.
     */
    private void stopAndReturn() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            releaseRecorder();
            audioFile.delete();
            showRecording(false);
            showToast(R.string.media_audio_error);
            return;
        }
        // stop has already finished the file. Releasing nulls recorder, so the onDestroy that
        // follows finish does not delete the clip being returned.
        releaseRecorder();

        Intent result = new Intent();
        result.putExtra(AppConstants.EXTRAS_AUDIO_RESULT, audioFile.getAbsolutePath());
        // false tells the caller the clip is already at the path under result.
        result.putExtra(AppConstants.EXTRAS_AUDIO_SELECT, false);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * A picked file keeps its extension in the planned file name, so the upload gets its type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or a reply with no Uri, leaves this screen open as it was.
        if (requestCode == PICK_AUDIO_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String selectedPath = Utilities.getFilePathFromUri(this, data.getData());
            // If the Uri cannot be resolved to a file path, the screen stays open so the user can
            // try again.
            if (selectedPath == null) {
                showToast(R.string.choose_valid_file);
                return;
            }
            // Only the folders are created here; this screen never writes the target file. A
            // picked file whose extension is mp3 gives a planned name ending in .mp3.
            File target = newAudioFile(Utilities.getFileExtension(new File(selectedPath)));

            Intent result = new Intent();
            result.putExtra(AppConstants.EXTRAS_AUDIO_RESULT, target.getAbsolutePath());
            result.putExtra(AppConstants.EXTRAS_AUDIO_SELECT, true);
            result.putExtra(AppConstants.EXTRAS_AUDIO_SELECT_FILEPATH, selectedPath);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /**
     * Leaving the screen while recording drops the clip.
     */
    @Override
    protected void onDestroy() {
        if (recorder != null) {
            releaseRecorder();
            if (audioFile != null) audioFile.delete();
        }
        super.onDestroy();
    }

    /**
     * Callers check that recorder is non-null first. Nulling it marks the screen as idle for every
     * other method.
     */
    private void releaseRecorder() {
        recorder.release();
        recorder = null;
    }

    /**
     * Record and pick are enabled exactly when pause and save are not, so a second recording can't
     * start on top of one in progress. The pause label is reset because a session may have ended
     * while paused.
     */
    private void showRecording(boolean recording) {
        btnRecord.setEnabled(!recording);
        btnPickAudio.setEnabled(!recording);
        btnPause.setEnabled(recording);
        btnSave.setEnabled(recording);
        btnPause.setText(R.string.media_pause);
        txtAudioStatus.setText(recording ? R.string.media_audio_recording : R.string.media_audio_ready);
    }

    /**
     * Planned file AUD_<timestamp>.<ext> in the template's Audio folder of this user, created
     * folders included.
     */
    private File newAudioFile(String extension) {
        // With user id 7 and tempId 12, the folder is <external
        // storage>/<MAIN_INTERNAL_DIR>/7/12/<AUDIO_INTERNAL_DIR>.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator
                + AppConstants.MAIN_INTERNAL_DIR + File.separator + getPreferences().getId() + File.separator
                + tempId + File.separator + AppConstants.AUDIO_INTERNAL_DIR);
        // mkdirs returns false when the folders already exist, so its result is not checked.
        dir.mkdirs();
        String name = "AUD_" + new SimpleDateFormat(AppConstants.timestampPattern).format(new Date());
        // An empty extension gives a name with no dot.
        return new File(dir, extension.isEmpty() ? name : name + "." + extension);
    }
}
