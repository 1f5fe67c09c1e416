/*
 * Records a video with the device camera app straight into the file FormFragment planned (passed
 * as the Uri string "videoFileUri"), or lets the user pick a video. The result always carries
 * "select" as a String: "false" after a recording (the video is then in the planned file), "true"
 * after a pick, with the picked file's path under "path" for FormFragment to copy. "videoFileUri"
 * is handed back as it came.
 */
package com.pritetix.nddb.ui.media.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.common.BaseActivity;
import com.pritetix.nddb.permission.PermissionObserver;
import com.pritetix.nddb.utils.AppConstants;
import com.pritetix.nddb.utils.Utilities;

public class VideoActivity extends BaseActivity {
    private static final int RECORD_VIDEO_REQUEST = 31;
    private static final int PICK_VIDEO_REQUEST = 32;

    private String videoFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        videoFileUri = getIntent().getStringExtra(AppConstants.EXTRAS_VIDEO_FILEURI);
    }

    @OnClick({R.id.btn_record_video, R.id.btn_pick_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_record_video:
                // FormFragment checks only storage before opening this screen; the capture intent
                // needs the camera permission the app declares.
                getPermission().checkCameraPermission(new PermissionObserver() {
                    @Override
                    public void onPermissionGranted() {
                        recordVideo();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Utilities.navigateToSettingScreen(VideoActivity.this);
                    }

                    @Override
                    public void onPermissionNeverAskAgain() {
                        Utilities.navigateToSettingScreen(VideoActivity.this);
                    }
                });
                break;
            case R.id.btn_pick_video:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, PICK_VIDEO_REQUEST);
                break;
        }
    }

    /**
     * The camera app writes into the planned file through the FileProvider Uri, so it gets write
     * access to it.
     */
    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(videoFileUri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, RECORD_VIDEO_REQUEST);
        } else {
            showToast(R.string.media_no_camera_app);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECORD_VIDEO_REQUEST && resultCode == RESULT_OK) {
            finishWithResult("false", null);
        }
        if (requestCode == PICK_VIDEO_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = Utilities.getFilePathFromUri(this, data.getData());
            if (path == null) {
                showToast(R.string.choose_valid_file);
            } else {
                finishWithResult(AppConstants.TRUE, path);
            }
        }
    }

    private void finishWithResult(String select, String path) {
        Intent result = new Intent();
        result.putExtra(AppConstants.EXTRAS_VIDEO_SELECT, select);
        result.putExtra(AppConstants.EXTRAS_VIDEO_PATH, path);
        result.putExtra(AppConstants.EXTRAS_VIDEO_FILEURI, videoFileUri);
        setResult(RESULT_OK, result);
        finish();
    }
}
