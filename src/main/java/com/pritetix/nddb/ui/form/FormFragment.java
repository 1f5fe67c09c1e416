/*
 * Runs a step-by-step data-collection form. A horizontal, snapping list shows one question card at
 * a time, and a vertical summary list can be revealed over it. Every answer, navigation tap and
 * back press goes to a FormPresenter, which calls back through FormContract.View to redraw lists,
 * show dialogs or drive the map. Media questions all follow one path: the card's callback is
 * stored in a field, a permission check launches an activity with a request code, and
 * onActivityResult routes by that code. The file is then copied or compressed on the io scheduler,
 * and the stored callback receives the final Uri on the main thread. The template id in tempId,
 * and the user id from preferences, name every storage directory used here.
 */
package com.pritetix.nddb.ui.form;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.QuestionListAdapter;
import com.pritetix.nddb.adapters.collection.TemplateCollectionData;
import com.pritetix.nddb.adapters.collection.TemplateDataCollectorAdapter;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.adapters.collection.viewholder.TemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.AudioSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.BarcodeScanCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.DocumentSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.EditSelectedInputCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.ImageSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.MultiImageSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.SignatureSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.VideoSelectCallback;
import com.pritetix.nddb.common.BaseFragment;
import com.pritetix.nddb.common.BaseObserver;
import com.pritetix.nddb.maps.TTMap;
import com.pritetix.nddb.maps.interactions.MapObjectCallback;
import com.pritetix.nddb.maps.interactions.OnMapReadyCallback;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;
import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.permission.PermissionObserver;
import com.pritetix.nddb.ui.media.audio.AudioRecordActivity;
import com.pritetix.nddb.ui.media.scanner.ScannerActivity;
import com.pritetix.nddb.ui.media.signature.CaptureSignatureActivity;
import com.pritetix.nddb.ui.media.video.VideoActivity;
import com.pritetix.nddb.utils.Alerts;
import com.pritetix.nddb.utils.AppConstants;
import com.pritetix.nddb.utils.BottomSheetFragment;
import com.pritetix.nddb.utils.GPS;
import com.pritetix.nddb.utils.Utilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view, as the card adapter's interaction sink (TemplateInteractions), and
 * as the summary list's click listener. Almost every interaction method forwards straight to the
 * presenter, so form logic lives there and this class owns only views, activities and files.
 */
public class FormFragment extends BaseFragment implements FormContract.View, TemplateInteractions,
 QuestionListAdapter.Listener {
    /**
     * A result with this code and RESULT_OK is read as a serialized GeomData under "geomArrList"
     * and handed to presenter.onGeomListReceived.
     */
    public static final int REQUEST_CODE = 103;
    /**
     * Reassigned each time the camera, gallery or multi-image path creates a fresh image file, so
     * only the most recent one is kept.
     */
    File photoFile = null;
    /**
     * Set by processDocument to the DOC_ file created for the picked document before its contents
     * are copied in.
     */
    File docFile = null;
    /**
     * FileProvider Uri of photoFile. It is kept between launching the camera and handling the
     * result, because processCapturedImage reads the captured image from it; processGalleryImage
     * copies into photoFile itself.
     */
    private Uri photoURI;
    private Uri docUri;
    private Uri videoFileUri;
    /**
     * Absolute path of the planned .mp4, filled in by getOutputMediaFile as a side effect and read
     * by processVideo as the file to copy into internal storage.
     */
    private String theVideoFilePath = "";
    /**
     * Request codes let onActivityResult tell results apart, so each value must differ from every
     * other code checked there.
     */
    private static final int AUDIO_REQUEST = 0;
    private static final int SIGN_REQUEST = 1;
    private static final int CAMERA_REQUEST = 1888;
    private static final int VIDEO_REQUEST = 1111;
    private static final int INIT_MAP_REQUEST = 999;
    private static final int MULTI_IMG = 10;
    private static final int GET_FROM_GALLERY = 3;
    private static final int SCAN_REQUEST = 10000;
    private final static int DOCUMENT_REQUEST = 3333;
    private static final int EDIT_SELECTED_REQUEST_CODE = 745;
    /**
     * The only type getOutputMediaFile accepts; any other value makes it return null.
     */
    private static final int MEDIA_TYPE_VIDEO = 3;

    /**
     * ButterKnife fills these bound views in onCreateView; they stay null until then, which is why
     * showLoading and hideLoading check for null.
     */
    @BindView(R.id.rv_palette)
    RecyclerView rvPalette;
    @BindView(R.id.pg_progress)
    ProgressBar pgProgress;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_previous)
    ImageView ivPrevious;
    @BindView(R.id.fl_question_summary)
    FrameLayout flQuestionSummary;
    @BindView(R.id.fab_continue)
    FloatingActionButton fabContinue;
    @BindView(R.id.btn_mark_loc)
    Button btnMarkLoc;
    @BindView(R.id.rl_bottom_sheet)
    RelativeLayout rlBottomSheet;
    @BindView(R.id.fl_map_fragment)
    FrameLayout flMapFragment;
    @BindView(R.id.txt_accuracy)
    TextView txtAccuracy;
    @BindView(R.id.rl_location_data)
    RelativeLayout rlLocationData;
    @BindView(R.id.rl_question_summary)
    RelativeLayout rlQuestionSummary;
    @BindView(R.id.rv_question_summary)
    RecyclerView rvQuestionSummary;
    @BindView(R.id.rl_progress_container)
    RelativeLayout rlProgressContainer;
    /**
     * The card adapter feeds rvPalette, summaryAdapter feeds the overlay list, and
     * nestedSummaryAdapter, created with true, is handed out through getSummaryAdapter. All three
     * receive the same TemplateCollectionData in loadForm.
     */
    private TemplateDataCollectorAdapter templateDataCollectorAdapter;
    private QuestionListAdapter summaryAdapter;
    /**
     * Each callback is stored by its open... method before the activity is launched and read back
     * in the matching process... method, so it must survive until the result arrives; a newer
     * request of the same kind replaces it.
     */
    private ImageSelectCallback imageSelectionCallback;
    private AudioSelectCallback audioSelectCallback;
    private VideoSelectCallback videoSelectCallback;
    private DocumentSelectCallback documentSelectCallback;
    private SignatureSelectCallback signatureSelectionCallback;
    private MultiImageSelectCallback multiImageCallback;
    private BarcodeScanCallback barcodeScanCallback;
    /**
     * Recreated as an empty list on every processMultiImg call.
     */
    private ArrayList<String> imagesEncodedList;
    private String imageEncoded;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager layoutManagerSummary;
    /**
     * Non-null only when the host activity implements FormCollectionCallback; see onAttach.
     */
    private FormCollectionCallback activityCallback;
    private FormContract.Presenter presenter;
    /**
     * Template id from the host; used in every storage path and passed to the audio recorder.
     */
    private String tempId;
    /**
     * Created in loadMapFragment; the map methods below use it and assume that call has already
     * happened.
     */
    private TTMap map;
    /**
     * When true, onBackPressed hands the press to the presenter. The unsaved-data dialogs set it
     * to false just before re-issuing back, so the second press is not intercepted.
     */
    private boolean isBackHandled;
    private QuestionListAdapter nestedSummaryAdapter;
    /**
     * Set only by setEditGeomMode and never cleared here; the presenter reads it through
     * isGeomEditMode.
     */
    private boolean isEditGeomMode = false;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FormFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
     @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must follow inflation so the @BindView fields exist before initViews
        // touches them.
        View view = inflater.inflate(R.layout.fragment_collect, null);
        ButterKnife.bind(this, view);
        // The presenter is created before getAllIntentExtras because that method pushes the host's
        // ids, mode and shape into it, and initViews may start the presenter immediately.
        presenter = new FormPresenter(this);
        getAllIntentExtras();
        initViews();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FormCollectionCallback) {
            activityCallback = (FormCollectionCallback) context;
        }
    }

    /**
     * Builds both lists and then starts the presenter, but only once GPS is settled. With GPS off,
     * a dialog holds back presenter.onViewCreated until the user cancels (started at once) or
     * returns from location settings (started in onActivityResult under INIT_MAP_REQUEST).
     */
    private void initViews() {
        // Opts into onCreateOptionsMenu, which adds the save menu only while the next arrow is
        // visible.
        setHasOptionsMenu(true);
        templateDataCollectorAdapter = new TemplateDataCollectorAdapter(this);
        summaryAdapter = new QuestionListAdapter(this, false);
        nestedSummaryAdapter = new QuestionListAdapter(this, true);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManagerSummary = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvPalette.setLayoutManager(linearLayoutManager);
        rvPalette.setHasFixedSize(true);
        rvQuestionSummary.setLayoutManager(layoutManagerSummary);
        rvQuestionSummary.setHasFixedSize(true);
        // The snap helper settles the horizontal list on a single card, so "first completely
        // visible item" reliably means the current question.
        new LinearSnapHelper().attachToRecyclerView(rvPalette);
        rvPalette.setAdapter(templateDataCollectorAdapter);
        rvQuestionSummary.setAdapter(summaryAdapter);
        // Whichever button the user picks, presenter.onViewCreated runs exactly once: directly on
        // cancel, or after returning from settings.
        if (!Utilities.isGPSEnabled(getActivity())) {
            showDialog(R.drawable.ic_report_icon, getString(R.string.alert),
             getString(R.string.gps_enabled_msg), getString(R.string.cancel),
             getString(R.string.goto_settings_msg),
             new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                     presenter.onViewCreated();
                 }
             },
             new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                     // The result code from the settings screen is not checked; onActivityResult
                     // starts the presenter for INIT_MAP_REQUEST whatever the user did there.
                     startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), INIT_MAP_REQUEST);
                 }
             });
        } else {
            presenter.onViewCreated();
        }
        // The position is reported only when scrolling is idle and some card is fully visible,
        // because findFirstCompletelyVisibleItemPosition returns -1 mid-swipe. For example, card
        // index 2 settled with 7 eligible questions gives presenter.onPalettePositionChanged(2)
        // and the label "3/7".
        rvPalette.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollState = recyclerView.getScrollState();
                int pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && pos >= 0) {
                    presenter.onPalettePositionChanged(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                    txtProgress.setText((linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1) + "/" +
                     presenter.getAllEligibleQuestions());
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && pos >= 0) {
                    presenter.onPalettePositionChanged(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                    txtProgress.setText((linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1) + "/" +
                     presenter.getAllEligibleQuestions());
                    // The keyboard is hidden only when a swipe settles, so a text card's keyboard
                    // does not stay open over the next question.
                    Utilities.hideKeyboard(getActivity());
                }
            }
        });
    }

    /**
     * Reads shape, mode, template id and data id from the host, plus the user id from preferences,
     * and passes them to the presenter. This must run before presenter.onViewCreated, which
     * initViews triggers.
     */
    private void getAllIntentExtras() {
        if (activityCallback != null) {
            int shape = activityCallback.getShape();
            int mode = activityCallback.getMode();
            tempId = activityCallback.getTemplateId();
            String dataId = activityCallback.getDataId();
            presenter.setUserId(getPreferences().getId());
            presenter.setTempId(tempId);
            presenter.setDataId(dataId);
            presenter.setMode(mode);
            presenter.setShape(shape);
        }
        // Set whether or not a host callback exists, so back presses go to the presenter from the
        // start.
        isBackHandled = true;
    }

    @Override
    public void showFormLoadError(String message) {
        Alerts.showError(getActivity(), message);
    }

    /**
     * The only button ends the form: onFormEdited("", "") runs first, then the host activity
     * finishes.
     */
    @Override
    public void onDataSaved() {
        showDialog(R.drawable.ic_success_icon, getString(R.string.success),
         getString(R.string.data_collected_successfully),
         getString(R.string.ok), null, new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 onFormEdited("", "");
                 dialog.dismiss();
                 getActivity().finish();
             }
         }, null);
    }

    /**
     * Shows the location stored in preferences. Confirming saves it through the presenter, and
     * cancelling only closes the dialog.
     */
    @Override
    public void showYourLocationDialog() {
        Utilities.showLocationCollectedDialog(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onLocationSaveClicked();
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, getPreferences().getLocation());

    }

    /**
     * Yes lets the presenter overwrite the geometry already collected; No leaves it untouched.
     */
    @Override
    public void showLocationOverwriteMessage() {
        showDialog(R.drawable.ic_report_icon, getString(R.string.alert),
         getString(R.string.geometry_overwrite_error),
         getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 presenter.onOverwriteClicked();
                 dialog.dismiss();
             }
         }, new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         });
    }

    @Override
    public void noLocationCollectedDialog() {
        showDialog(R.drawable.ic_success_icon, getString(R.string.alert),
         getString(R.string.no_locoation_added_error),
         getString(R.string.ok), null, new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         }, new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         });
    }


    /**
     * One TemplateCollectionData backs the card list and both summary lists. mode is passed to the
     * card adapter together with the data.
     */
    @Override
    public void loadForm(TemplateCollectionData data, int mode) {
        templateDataCollectorAdapter.setAllPalette(data, mode);
        summaryAdapter.setQuestionData(data);
        nestedSummaryAdapter.setQuestionData(data);
        templateDataCollectorAdapter.notifyDataSetChanged();
        summaryAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes all three lists, then jumps the card list to the given index without animation.
     */
    @Override
    public void updateForm(int position) {
        summaryAdapter.notifyDataSetChanged();
        nestedSummaryAdapter.notifyDataSetChanged();
        templateDataCollectorAdapter.notifyDataSetChanged();
        rvPalette.scrollToPosition(position);
    }

    /**
     * Stores the callback first, because the permission result may arrive asynchronously and
     * openCamera, followed later by processCapturedImage, needs it.
     */
    @Override
    public void openCamera(ImageSelectCallback imageSelectionCallback) {
        this.imageSelectionCallback = imageSelectionCallback;
        askCameraPermission();
    }

    @Override
    public void openGallery(ImageSelectCallback imageSelectionCallback) {
        this.imageSelectionCallback = imageSelectionCallback;
        askGalleryPermission();
    }

    @Override
    public void openSignatureCanvas(SignatureSelectCallback signatureSelectionCallback) {
        this.signatureSelectionCallback = signatureSelectionCallback;
        askSignaturePermission();
    }

    /**
     * Storage permission gates the signature canvas. Both a plain denial and never-ask-again send
     * the user to the app's settings screen instead of retrying.
     */
    private void askSignaturePermission() {
        getPermission().checkStoragePermission(new PermissionObserver() {
            @Override
            public void onPermissionGranted() {
                Intent i = new Intent(getActivity(), CaptureSignatureActivity.class);
                startActivityForResult(i, SIGN_REQUEST);
            }

            @Override
            public void onPermissionDenied() {
                Utilities.navigateToSettingScreen(getActivity());
            }

            @Override
            public void onPermissionNeverAskAgain() {
                Utilities.navigateToSettingScreen(getActivity());
            }
        });

    }

    @Override
    public void openAudioFileManager(AudioSelectCallback audioSelectCallback) {
        this.audioSelectCallback = audioSelectCallback;
        checkAudioPermission();
    }

    /**
     * Same storage gate as the signature path, leading to the recorder on success.
     */
    private void checkAudioPermission() {
        getPermission().checkStoragePermission(new PermissionObserver() {
            @Override
            public void onPermissionGranted() {
                navigateToAudioActivivty();
            }

            @Override
            public void onPermissionDenied() {
                Utilities.navigateToSettingScreen(getActivity());
            }

            @Override
            public void onPermissionNeverAskAgain() {
                Utilities.navigateToSettingScreen(getActivity());
            }
        });
    }

    /**
     * The recorder receives tempId; processAudio later reads "result", "select" and
     * "selectedFilePath" from the intent it returns.
     */
    private void navigateToAudioActivivty() {
        Intent audioActivity = new Intent(getActivity(), AudioRecordActivity.class);
        audioActivity.putExtra(AppConstants.TEMPID, tempId);
        startActivityForResult(audioActivity, AUDIO_REQUEST);
    }

    @Override
    public void navigateToVideoActivity(VideoSelectCallback videoSelectCallback) {
        this.videoSelectCallback = videoSelectCallback;
        askVideoPermission();
    }

    /**
     * Storage permission gates video, with both refusal kinds routed to settings.
     */
    private void askVideoPermission() {
        getPermission().checkStoragePermission(new PermissionObserver() {
            @Override
            public void onPermissionGranted() {
                navigateToVideoActivity();
            }

            @Override
            public void onPermissionNeverAskAgain() {
                Utilities.navigateToSettingScreen(getActivity());
            }

            @Override
            public void onPermissionDenied() {
                Utilities.navigateToSettingScreen(getActivity());
            }
        });
    }

    /**
     * The output Uri is computed first, which also records theVideoFilePath as a side effect. The
     * Uri travels as a string extra, and FLAG_GRANT_READ_URI_PERMISSION lets VideoActivity read a
     * FileProvider content Uri.
     */
    private void navigateToVideoActivity() {
        videoFileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);
        Intent intentVideoActivity = new Intent(getActivity(), VideoActivity.class);
        intentVideoActivity.putExtra(AppConstants.EXTRAS_VIDEO_FILEURI, videoFileUri.toString());

        intentVideoActivity.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intentVideoActivity, VIDEO_REQUEST);
    }

    @Override
    public void openDocumentFileManager(DocumentSelectCallback documentSelectCallback) {
        this.documentSelectCallback = documentSelectCallback;
        askDocumentGalleryPermission();
    }

    /**
     * Storage permission gates the document picker, with both refusal kinds routed to settings.
     */
    private void askDocumentGalleryPermission() {
        getPermission().checkStoragePermission(new PermissionObserver() {
            @Override
            public void onPermissionGranted() {
                openDocGallery();
            }

            @Override
            public void onPermissionDenied() {
                Utilities.navigateToSettingScreen(getActivity());
            }

            @Override
            public void onPermissionNeverAskAgain() {
                Utilities.navigateToSettingScreen(getActivity());
            }
        });
    }

    @Override
    public void openMultiImageSelectionGallery(MultiImageSelectCallback multiImageCallback) {
        this.multiImageCallback = multiImageCallback;
        askGalleryPermissionForMultiImage();
    }

    /**
     * Multi-image selection is gated by checkCameraPermission, as the camera and scanner paths
     * are.
     */
    private void askGalleryPermissionForMultiImage() {
        getPermission().checkCameraPermission(new PermissionObserver() {
            @Override
            public void onPermissionGranted() {
                openGalleryWithMultiSelection();
            }

            @Override
            public void onPermissionNeverAskAgain() {
                Utilities.navigateToSettingScreen(getActivity());
            }

            @Override
            public void onPermissionDenied() {
                Utilities.navigateToSettingScreen(getActivity());
            }
        });
    }

    @Override
    public void openScanner(BarcodeScanCallback barcodeScanCallback) {
        this.barcodeScanCallback = barcodeScanCallback;
        openQRBarcodeScanner();
    }

    @Override
    public void showRequiredDialog(String questionId, String questionText) {
        showDialog(R.drawable.ic_report_icon, getString(R.string.alert),
         getString(R.string.fill_all_required_fiels), getString(R.string.ok), null,
         new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         }, new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         });
    }

    @Override
    public String getDeviceId() {
        return Utilities.getDeviceId(getBaseActivity());
    }

    @Override
    public void showError(String message) {
        Alerts.showError(getActivity(), message);
    }

    @Override
    public void showPointOnMap(GeomData geomData) {
        map.clearAllShapes();
        if (geomData != null && geomData.getMarkers().size() > 0) {
            map.addMarker(geomData.getMarkers().get(0));
            map.centerCamWithMaxZoom(geomData.getMarkers().get(0).getLocation());
        }
    }

    @Override
    public void showPolygonOnMap(GeomData geomData) {
        map.clearAllShapes();
        if (geomData != null && geomData.getPolygons().size() > 0) {
            map.addPolygon(geomData.getPolygons().get(0));
        }
    }

    @Override
    public void showPolylineOnMap(GeomData geomData) {
        map.clearAllShapes();
        if (geomData != null && geomData.getPolylines().size() > 0) {
            map.addPolyline(geomData.getPolylines().get(0));
        }
    }

    /**
     * The audit trail is switched off while the scanner runs; processQRBarcode turns it back on
     * only after it receives a non-empty value.
     */
    private void openQRBarcodeScanner() {
        getPermission().checkCameraPermission(new PermissionObserver() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(getBaseActivity(), ScannerActivity.class);
                startActivityForResult(intent, SCAN_REQUEST);
                setEnableAuditTrial(false);
            }

            @Override
            public void onPermissionNeverAskAgain() {
                Utilities.navigateToSettingScreen(getActivity());
            }

            @Override
            public void onPermissionDenied() {
                Utilities.navigateToSettingScreen(getActivity());
            }
        });
    }

    /**
     * The picker reads its configuration from a static setter, so the config must be set before
     * the activity starts. Picked images come back under "image_uris".
     */
    private void openGalleryWithMultiSelection() {
        Intent i = new Intent(getBaseActivity(), ImagePickerActivity.class);
        Config config = new Config();
        config.setToolbarTitleRes(R.string.choose_images);
        ImagePickerActivity.setConfig(config);
        startActivityForResult(i, MULTI_IMG);
        setEnableAuditTrial(false);
    }

    private void openDocGallery() {
        String[] mimetypes = {"application/msword",
         "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
         "application/vnd.ms-powerpoint",
         "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .ppt & .pptx
         "application/vnd.ms-excel",
         "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xls & .xlsx
         "text/plain",
         "text/csv",
         "application/pdf",
         "application/zip"};
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(intent, DOCUMENT_REQUEST);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Files.getContentUri("external"));
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "Choose a file"), DOCUMENT_REQUEST);
        }
        // The audit trail is switched off on both branches; processDocument re-enables it once
        // the internal copy succeeds or fails.
        setEnableAuditTrial(false);
    }


    /**
     * Creates an empty file under external storage at NDDB/<userId>/<tempId>/Documents. The name
     * is "DOC_" plus a minute-resolution timestamp, then the extension; for fileExt "pdf" it ends
     * in ".pdf". File.createTempFile adds a unique part to the name, so two documents picked in
     * the same minute still get separate files.
     */
    private File createDocFile(String fileExt) throws IOException {
        // Create a document file name
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm").format(new Date());
        String docFileName = "DOC_" + timeStamp;
        File storageDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + AppConstants.MAIN_INTERNAL_DIR + File
         .separator + getPreferences().getId() + File.separator + tempId + File.separator + "Documents" + File
         .separator);

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        return File.createTempFile(docFileName, "." + fileExt, storageDir);
    }

    /**
     * Creating file uri to store video
     */
    private Uri getOutputMediaFileUri(int type) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(getBaseActivity(), AppConstants.PACKAGE_NAME_FOR_FILEPROVIDER,
             getOutputMediaFile(type));
        } else {
            return Uri.fromFile(getOutputMediaFile(type));
        }

    }

    /**
     * returning video file
     */
    private File getOutputMediaFile(int type) {

        // Create the storage directory if it does not exist
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + AppConstants.MAIN_INTERNAL_DIR +
         File.separator + getPreferences().getId() + File
         .separator + tempId + File.separator + AppConstants.VIDEO_INTERNAL_DIR + File.separator);

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Alerts.showError(getBaseActivity(), "Failed to create directory for video");

                return null;
            }
        }
        // Create a media file name
        Date date = new Date();
        // A second-resolution timestamp keeps names distinct unless two videos are planned within
        // the same second.
        String timeStamp = new SimpleDateFormat(AppConstants.timestampPattern)
         .format(date.getTime());

        File mediaFile;
        if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
             + "VID_" + timeStamp + ".mp4");
            theVideoFilePath = mediaFile.getAbsolutePath();
            return mediaFile;
        } else {
            return null;
        }

    }

    /**
     * Storage permission gates the single-image gallery, with both refusal kinds routed to
     * settings.
     */
    private void askGalleryPermission() {
        getPermission().checkStoragePermission(new PermissionObserver() {
            @Override
            public void onPermissionGranted() {
                openGallery();
            }

            @Override
            public void onPermissionDenied() {
                Utilities.navigateToSettingScreen(getActivity());
            }

            @Override
            public void onPermissionNeverAskAgain() {
                Utilities.navigateToSettingScreen(getActivity());
            }
        });
    }

    /**
     * Besides opening the picker, this creates a destination image file and stores it in photoFile
     * and photoURI, which processGalleryImage later copies the picked image into. If
     * createImageFile returns null, nothing is launched.
     */
    private void openGallery() {
        Intent intent = new Intent(
         Intent.ACTION_PICK,
         MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");

        photoFile = Utilities.createImageFile(getContext());
        // Continue only if the File was successfully created
        if (photoFile != null) {
            photoURI = FileProvider.getUriForFile(getBaseActivity(),
             AppConstants.PACKAGE_NAME_FOR_FILEPROVIDER,
             photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(intent, GET_FROM_GALLERY);
            setEnableAuditTrial(false);
        }
    }

    private void askCameraPermission() {
        getPermission().checkCameraPermission(new PermissionObserver() {
            @Override
            public void onPermissionGranted() {
                openCamera();
            }

            @Override
            public void onPermissionDenied() {
                Utilities.navigateToSettingScreen(getActivity());
            }

            @Override
            public void onPermissionNeverAskAgain() {
                Utilities.navigateToSettingScreen(getActivity());
            }
        });
    }

    /**
     * Nothing happens if no app can handle ACTION_IMAGE_CAPTURE or no image file can be created.
     * Otherwise EXTRA_OUTPUT makes the camera write the full-size photo into photoFile, which is
     * why the result is read through photoURI and not from the returned intent.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
            // Create the File where the photo should go

            photoFile = Utilities.createImageFile(getContext());
            // Continue only if the File was successfully created
            if (photoFile != null) {
                photoURI = FileProvider.getUriForFile(getBaseActivity(),
                 AppConstants.PACKAGE_NAME_FOR_FILEPROVIDER,
                 photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
                setEnableAuditTrial(false);
            }
        }

    }

    /**
     * Each branch checks its own request code, and all but the settings and scanner branches also
     * require RESULT_OK, so a cancelled picker only turns the audit trail back on. The settings
     * return always restarts the presenter. The scanner result is processed whatever its code, and
     * processQRBarcode checks the data itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            setEnableAuditTrial(true);
        }
        if (requestCode == INIT_MAP_REQUEST) {
            presenter.onViewCreated();
        }
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            GeomData geomData = (GeomData) data.getSerializableExtra(AppConstants.PROCESSED_GEOM);
            presenter.onGeomListReceived(geomData);

        }
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data.getParcelableArrayListExtra(AppConstants.PROCESSED_GEOM);
        }
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            processCapturedImage();
        }

        if (requestCode == GET_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            processGalleryImage(data);
        }
        if (requestCode == SIGN_REQUEST && resultCode == Activity.RESULT_OK) {
            processSignature(data);
        }
        if (requestCode == AUDIO_REQUEST && resultCode == Activity.RESULT_OK) {
            processAudio(data);
        }
        if (requestCode == VIDEO_REQUEST && resultCode == Activity.RESULT_OK) {
            processVideo(data);
        }
        if (requestCode == DOCUMENT_REQUEST && resultCode == Activity.RESULT_OK) {
            processDocument(data);
        }
        if (requestCode == MULTI_IMG && resultCode == Activity.RESULT_OK) {
            processMultiImg(data);
        }
        if (requestCode == SCAN_REQUEST) {
            processQRBarcode(data);
        }
    }

    /**
     * A missing intent, or a null or empty "value", is ignored; a cancelled scan has the audit
     * trail turned back on in onActivityResult.
     */
    private void processQRBarcode(Intent data) {
        if (data != null) {
            String value = data.getStringExtra(AppConstants.EXTRAS_BARCODE_VALUE);
            if (value != null && !value.isEmpty()) {
                barcodeScanCallback.onBarcodeScanned(value);
                setEnableAuditTrial(true);
            }
        }
    }

    /**
     * For each picked Uri the file is copied into a freshly created image file, and the new file
     * Uris are collected. The list is then compressed on the io scheduler and copied to internal
     * storage in a second chained step. Only after both finish does multiImageCallback get the
     * final Uris and the audit trail come back on; a failure of any step is reported as an invalid
     * file.
     */
    private void processMultiImg(Intent data) {
        ArrayList<Uri> tempUriList = new ArrayList<>();
        try {
            imagesEncodedList = new ArrayList<String>();

            if (data != null) {
                ArrayList<Uri> pickedUris = data.getParcelableArrayListExtra(ImagePickerActivity.EXTRA_IMAGE_URIS);
                for (Uri u : pickedUris) {
                    String path = u.getPath();
                    String ext = Utilities.getFileExtension(new File(path));
                    // A new image file is created per picked image, so photoFile and photoURI end
                    // the loop pointing at the last one.
                    photoFile = Utilities.createImageFile(getContext());
                    if (photoFile != null) {
                        photoURI = FileProvider.getUriForFile(getBaseActivity(),
                         AppConstants.PACKAGE_NAME_FOR_FILEPROVIDER,
                         photoFile);
                    }
                    tempUriList.add(Uri.fromFile(Utilities.savefileToExtDir(getContext(), path, photoFile.getPath(), AppConstants.MEDIA_IMAGE)));
                }

                // The two async steps are nested, so internal copying starts only after
                // compression has emitted its result list.
                Utilities.compressAllImages(tempUriList, getActivity(),
                 getPreferences().getId(), tempId)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new BaseObserver<List<Uri>>() {
                     @Override
                     public void onOperationCompleted(List<Uri> result) {
                         try {
                             Utilities.copyFileToInternalStorage(getActivity(), result,
                              getPreferences().getId(),
                              AppConstants.MEDIA_IMAGE, tempId)
                              .subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new BaseObserver<List<Uri>>() {
                                  @Override
                                  public void onOperationCompleted(List<Uri> result) {
                                      multiImageCallback.onImagesPicked(result);
                                      setEnableAuditTrial(true);
                                  }

                                  @Override
                                  public void onError(Throwable error) {
                                      super.onError(error);
                                      showInvalidFile();
                                  }
                              });
                         } catch (Exception e) {
                             showInvalidFile();
                         }
                     }

                     @Override
                     public void onError(Throwable error) {
                         super.onError(error);
                         showInvalidFile();
                     }
                 });

            }
        } catch (Exception e) {
            showInvalidFile();
        }

    }

    /**
     * Resolves the picked Uri to a filesystem path and makes a DOC_ file with the same extension;
     * for example, "report.pdf" yields a DOC_....pdf target. It copies the picked file there, then
     * copies that into internal storage under a progress dialog. The dialog is dismissed on both
     * success and error.
     */
    private void processDocument(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            String path = Utilities.getFilePathFromUri(getBaseActivity(), uri);
            String ext = Utilities.getFileExtension(new File(path));
            try {
                docFile = createDocFile(ext);
            } catch (IOException e) {
                logError(e);
                showInvalidFile();
                return;
            }
            if (docFile != null) {
                docUri = Uri.fromFile(docFile);
            }

            File copied = Utilities.savefileToExtDir(getContext(),
             path,
             docUri.getPath(), AppConstants.MEDIA_DOCUMENT);

            try {
                // The dialog is created before subscribing so both observer branches can dismiss
                // it.
                final ProgressDialog dialog = ProgressDialog.show(getBaseActivity(),
                 "Please wait", "Processing your data");
                Utilities.copyFileToInternalStorage(getBaseActivity(),
                 copied, getPreferences().getId(), AppConstants.MEDIA_DOCUMENT, tempId)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new BaseObserver<File>() {
                     @Override
                     public void onOperationCompleted(File result) {
                         documentSelectCallback.onDocumentSelected(Uri.fromFile(result));
                         setEnableAuditTrial(true);
                         dialog.dismiss();
                     }

                     @Override
                     public void onError(Throwable error) {
                         super.onError(error);
                         showInvalidFile();
                         dialog.dismiss();
                     }
                 });

            } catch (IOException e) {
                logError(e);
            }
        }

    }

    /**
     * When "select" is "true", the user chose an existing video, and its "path" is copied into the
     * file planned by getOutputMediaFile. The copy source for internal storage is taken from
     * theVideoFilePath before the branch, so it is always that planned file.
     */
    private void processVideo(Intent data) {
        if (data != null) {
            String status = data.getStringExtra(AppConstants.EXTRAS_VIDEO_SELECT);
            String path = theVideoFilePath;
            if (AppConstants.TRUE.equals(status)) {
                String selectedPath = data.getStringExtra(AppConstants.EXTRAS_VIDEO_PATH);
                Utilities.savefileToExtDir(getContext(),
                 selectedPath,
                 path, AppConstants.MEDIA_VIDEO);
            } else {
                theVideoFilePath = data.getStringExtra(AppConstants.EXTRAS_VIDEO_FILEURI);
            }

            try {
                final ProgressDialog dialog = ProgressDialog.show(getBaseActivity(),
                 "Please wait", "Processing your data");
                Utilities.copyFileToInternalStorage(getBaseActivity(), new File(path),
                 getPreferences().getId(), AppConstants.MEDIA_VIDEO, tempId)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new BaseObserver<File>() {
                     @Override
                     public void onOperationCompleted(File result) {
                         videoSelectCallback.onVideoSelected(Uri.fromFile(result));
                         enableAuditTrail(true);
                         dialog.dismiss();
                     }

                     @Override
                     public void onError(Throwable error) {
                         super.onError(error);
                         showInvalidFile();
                         dialog.dismiss();
                     }
                 });

            } catch (IOException e) {
                logError(e);
            }
        }

    }

    /**
     * "result" names the recorder's output file. When "select" is true, an existing audio file at
     * "selectedFilePath" is first copied over that path, so either way the internal copy starts
     * from "result".
     */
    private void processAudio(Intent data) {
        String path = data.getStringExtra(AppConstants.EXTRAS_AUDIO_RESULT);
        boolean status = data.getExtras().getBoolean(AppConstants.EXTRAS_AUDIO_SELECT);
        if (status) {
            String selectedFilePath = data.getStringExtra(AppConstants.EXTRAS_AUDIO_SELECT_FILEPATH);
            Utilities.savefileToExtDir(getContext(),
             selectedFilePath,
             path, AppConstants.MEDIA_AUDIO);
        }

        try {
            final ProgressDialog dialog = ProgressDialog.show(getBaseActivity(), "Please wait",
             "Processing your data");
            Utilities.copyFileToInternalStorage(getBaseActivity(), new File(path),
             getPreferences().getId(), AppConstants.MEDIA_AUDIO, tempId)
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new BaseObserver<File>() {
                 @Override
                 public void onOperationCompleted(File result) {
                     audioSelectCallback.onAudioSelected(Uri.fromFile(result));
                     enableAuditTrail(true);
                     dialog.dismiss();
                 }

                 @Override
                 public void onError(Throwable error) {
                     super.onError(error);
                     dialog.dismiss();
                 }
             });

        } catch (IOException e) {
            logError(e);
        }

    }

    /**
     * The signature arrives as encoded image bytes under "byteArray". They are decoded to a
     * Bitmap, saved through saveSignToFile, then copied to internal storage before the callback
     * gets the Uri. A Bitmap that fails to decode shows an error message instead.
     */
    private void processSignature(Intent data) {
        if (signatureSelectionCallback != null && data != null) {
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data.getByteArrayExtra(AppConstants.EXTRAS_SIGNATURE),
                 0, data.getByteArrayExtra(AppConstants.EXTRAS_SIGNATURE).length);
                if (bitmap != null) {
                    File compressedFile = Utilities.saveSignToFile(getContext(), bitmap,
                     getPreferences().getId(), tempId);
                    final ProgressDialog dialog = ProgressDialog.show(getBaseActivity(), "Please wait",
                     "Processing your data");
                    Utilities.copyFileToInternalStorage(getBaseActivity(), compressedFile,
                     getPreferences().getId(), AppConstants.MEDIA_SIGNATURE, tempId)
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new BaseObserver<File>() {
                         @Override
                         public void onOperationCompleted(File result) {
                             signatureSelectionCallback.onSignatureSelected(Uri.fromFile(result));
                             dialog.dismiss();
                         }

                         @Override
                         public void onError(Throwable error) {
                             super.onError(error);
                             dialog.dismiss();
                         }
                     });
                } else {
                    Alerts.showMessage(getBaseActivity(), getString(R.string.collect_signature_error));
                }
            } catch (Exception e) {
                logError(e);
            }
        }
    }


    /**
     * Copies the picked image into the photoFile prepared in openGallery, compresses it,
     * geotags the compressed file, then copies it to internal storage. A null from compressImage
     * is reported as an invalid file, and no callback fires.
     */
    private void processGalleryImage(Intent data) {
        if (imageSelectionCallback != null && data != null) {
            Uri uri = data.getData();
            String path = Utilities.getFilePathFromUri(getBaseActivity(), uri);
            File copied = Utilities.savefileToExtDir(getContext(),
             path,
             photoFile.getPath(), AppConstants.MEDIA_IMAGE);

            File compressedFile = Utilities.compressImage(getBaseActivity(), Uri.fromFile(copied),
             getPreferences().getId(), tempId);
            if (compressedFile != null) {
                markImageAsGeoTag(compressedFile);
                try {
                    final ProgressDialog dialog = ProgressDialog.show(getBaseActivity(), "Please wait",
                     "Processing your data");
                    Utilities.copyFileToInternalStorage(getBaseActivity(), compressedFile,
                     getPreferences().getId(), AppConstants.MEDIA_IMAGE, tempId)
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new BaseObserver<File>() {
                         @Override
                         public void onOperationCompleted(File result) {
                             imageSelectionCallback.onImageSelected(Uri.fromFile(result));
                             setEnableAuditTrial(true);
                             dialog.dismiss();
                         }

                         @Override
                         public void onError(Throwable error) {
                             super.onError(error);
                             dialog.dismiss();
                         }
                     });

                } catch (IOException e) {
                    logError(e);
                }
            } else
                showInvalidFile();
        }
    }

    /**
     * A picked or captured file that could not be copied or compressed is reported as an invalid
     * file, and the audit trail comes back on as after a cancelled picker.
     */
    private void showInvalidFile() {
        Alerts.showMessage(getBaseActivity(), getString(R.string.choose_valid_file));
        setEnableAuditTrial(true);
    }

    /**
     * Writes the location stored in preferences into the file's EXIF GPS tags; when no location
     * can be built, the file is left as is. As EXIF requires, latitude and longitude are written
     * as magnitudes with separate reference tags. saveAttributes rewrites the file in place, and
     * an IOException only prints its stack trace.
     */
    public void markImageAsGeoTag(File compressedFile) {
        Location locationInfo = Utilities.toLocation(getBaseActivity().getPreferences().getLocation());
        if (locationInfo != null) {
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(compressedFile.getAbsolutePath());
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, GPS.convert(locationInfo.getLatitude()));
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, GPS.latitudeRef(locationInfo.getLatitude()));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, GPS.convert(locationInfo.getLongitude()));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, GPS.longitudeRef(locationInfo.getLongitude()));
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only when an image callback is stored. It compresses the photo the camera wrote to
     * photoURI, geotags it, copies it to internal storage, then hands the Uri back and re-enables
     * the audit trail. A null from compressImage is reported as an invalid file, as in
     * processGalleryImage.
     */
    private void processCapturedImage() {
        if (imageSelectionCallback != null) {
            File compressedFile = Utilities.compressImage(getBaseActivity(),
             photoURI, getPreferences().getId(), tempId);
            if (compressedFile == null) {
                showInvalidFile();
                return;
            }

            markImageAsGeoTag(compressedFile);

            try {
                final ProgressDialog dialog = ProgressDialog.show(getBaseActivity(), "Please wait",
                 "Processing your data");
                Utilities.copyFileToInternalStorage(getBaseActivity(), compressedFile,
                 getPreferences().getId(), AppConstants.MEDIA_IMAGE, tempId)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new BaseObserver<File>() {
                     @Override
                     public void onOperationCompleted(File result) {
                         imageSelectionCallback.onImageSelected(Uri.fromFile(result));
                         setEnableAuditTrial(true);
                         dialog.dismiss();
                     }

                     @Override
                     public void onError(Throwable error) {
                         super.onError(error);
                         showInvalidFile();
                         dialog.dismiss();
                     }
                 });

            } catch (IOException e) {
                logError(e);
            }
        }
    }

    /**
     * The save menu appears only while the next arrow is visible. setBottomBarState calls
     * invalidateOptionsMenu, so the menu is rebuilt whenever the arrows change.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (ivNext.getVisibility() == View.VISIBLE) {
            inflater.inflate(R.menu.menu_collectdata, menu);
        }
    }

    /**
     * Toolbar save means save for later, and the home arrow is treated as a back press. Other
     * items return false so the host can handle them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                presenter.onSaveLaterClicked();
                return true;
            case android.R.id.home:
                presenter.onNavigationBackPressed();
                return true;
        }
        return false;
    }

    /**
     * Save lets the presenter store a form that still has unanswered questions; Cancel keeps the
     * user on the form.
     */
    @Override
    public void showPartialSaveDialog() {
        showDialog(R.drawable.ic_report_icon, getString(R.string.all_question_not_ans),
         getString(R.string.confirm_partially_save), getString(R.string.save), getString(R.string.cancel),
         new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 presenter.onSaveConfirmed();
                 dialog.dismiss();
             }
         },
         new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         });
    }

    /**
     * OK abandons the form the same way onDataSaved does; Cancel keeps the user on it.
     */
    @Override
    public void showAoiError(String msg) {
        showDialog(R.drawable.ic_report_icon, getString(R.string.caution), msg,
         getString(R.string.ok), getString(R.string.cancel), new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 onFormEdited("", "");
                 dialog.dismiss();
                 getActivity().finish();
             }
         }, new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         });
    }

    @Override
    public void showLocationInvalidDialog() {
        showDialog(R.drawable.ic_report_icon, getString(R.string.alert),
         getString(R.string.your_location_is_invalid_msg), getString(R.string.ok), null,
         new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         }, new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         });

    }

    /**
     * Previous is handled locally by stepping the card list back one, and does nothing on the
     * first card. Next and the last-card save button go through the presenter so it can validate
     * the current answer. Tapping the progress label toggles the summary overlay, and tapping the
     * overlay's background closes it.
     */
    @OnClick({R.id.btn_save, R.id.iv_previous, R.id.iv_next, R.id.txt_progress,
     R.id.fab_continue, R.id.btn_mark_loc, R.id.rl_question_summary})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_previous:
                int currentPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (currentPos > 0)
                    rvPalette.scrollToPosition(currentPos - 1);
                break;
            case R.id.btn_save:
                presenter.onLastNextClicked();
                break;
            case R.id.iv_next:
                presenter.onNextClicked();
                break;
            case R.id.btn_mark_loc:
                presenter.onLocationSaveClicked();
                break;
            case R.id.fab_continue:
                presenter.onLocationNextClicked();
                break;
            case R.id.txt_progress:
                if (rvQuestionSummary.getVisibility() == View.GONE) {
                    showQuickQuestion();
                } else {
                    hideQuickQuestion();
                }
                break;
            case R.id.rl_question_summary:
                hideQuickQuestion();
                break;
        }
    }

    /**
     * Each call creates a new TTMap in fl_map_fragment through the child fragment manager.
     * executePendingTransactions makes the map fragment attached before initMap uses it. Location
     * permission then decides whether the mark-location button is enabled (white) or disabled
     * (grey).
     */
    @Override
    public void loadMapFragment() {
        rlLocationData.setVisibility(View.VISIBLE);
        map = new TTMap();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_map_fragment, map);
        fragmentTransaction.commit();
        fragmentManager.executePendingTransactions();
        getPermission().checkLocationPermission(new PermissionObserver() {
            @Override
            public void onPermissionGranted() {
                btnMarkLoc.setEnabled(true);
                btnMarkLoc.setTextColor(ResourcesCompat
                 .getColor(getResources(), R.color.white, null));
                initMap();
            }

            @Override
            public void onPermissionDenied() {
                btnMarkLoc.setEnabled(false);
                btnMarkLoc.setTextColor(ResourcesCompat
                 .getColor(getResources(), R.color.greyColor, null));
                Utilities.navigateToSettingScreen(getContext());
            }

            @Override
            public void onPermissionNeverAskAgain() {
                btnMarkLoc.setEnabled(false);
                btnMarkLoc.setTextColor(ResourcesCompat
                 .getColor(getResources(), R.color.greyColor, null));
                Utilities.navigateToSettingScreen(getContext());
            }
        });


    }

    /**
     * Once the map is ready, the presenter is told and the map is centered at maximum zoom on the
     * location stored in preferences. One location save is then triggered immediately, so a
     * position is proposed without a button tap, except when a saved geometry is edited: its point
     * stays until the user marks a new one. The object callbacks are empty, so taps on shapes and
     * the map do nothing.
     */
    private void initMap() {
        map.init(new OnMapReadyCallback() {
            @Override
            public void onMapReady(TTMap ttMap) {
                presenter.mapReady();
                map.setMapObjectCallback(new MapObjectCallback() {
                    @Override
                    public void onPolygonClicked(TTPolygon polygon) {

                    }

                    @Override
                    public void onPolylineClicked(TTPolyline ttPolyline) {

                    }

                    @Override
                    public void onMarkerClicked(TTMarker ttMarker) {
                    }

                    @Override
                    public void onMapTap(TTLocation location) {
                    }
                });
                map.setMode(TTMap.COLLECT);
                ttMap.centerCamWithMaxZoom(Utilities.getLocation(getPreferences().getLocation()));
                if (!isEditGeomMode) presenter.onLocationSaveClicked();
            }
        });
    }

    @Override
    public void hideMapFragment() {
        rlLocationData.setVisibility(View.GONE);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(map);
        fragmentTransaction.commit();
        fragmentManager.executePendingTransactions();
    }

    /**
     * The sheet is shown on the activity's fragment manager; its cancel control only dismisses it,
     * and any result reaches the caller through the EditSelectedInputCallback given to init.
     */
    @Override
    public void showEditBottomSheet(final EditSelectedInputCallback callback,
     String negativeText, String neutralText, String positiveText,
     String questionText) {
        final BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
        bottomSheetFragment.init(callback, negativeText, neutralText, positiveText, questionText);
        bottomSheetFragment.show(getBaseActivity().getSupportFragmentManager(), bottomSheetFragment.getTag());
        bottomSheetFragment.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetFragment.dismiss();
            }
        });

    }

    /**
     * These pass form details to the host and read the host's geometry and this fragment's edit
     * flag back to the presenter.
     */
    @Override
    public void onFormDetailReady(FormDetails formDetails) {
        activityCallback.onFromSchemaReceived(formDetails);
    }

    @Override
    public GeomList getCollectedGeom() {
        return activityCallback.getSelectedGeom();
    }

    @Override
    public boolean isGeomEditMode() {
        return isEditGeomMode;
    }

    /**
     * Requires map to exist already, which means loadMapFragment has run; the caller's callback
     * replaces the one initMap would install.
     */
    @Override
    public void loadMapFragmentAsync(OnMapReadyCallback onMapReadyCallback) {
        map.init(onMapReadyCallback);
    }

    /**
     * Adds the first marker between temporary flag changes, then restores shouldKeepAction true
     * and shouldKeepData false. geomData must contain at least one marker.
     */
    @Override
    public void showPointOnMapReadOnly(GeomData geomData) {
        map.setShouldKeepAction(false);
        map.setShouldKeepData(true);
        map.addMarker(geomData.getMarkers().get(0));
        map.setShouldKeepAction(true);
        map.setShouldKeepData(false);
    }

    /**
     * Passes a presenter-driven next to the card on screen. Nothing happens when no card is fully
     * visible or its holder is not laid out. Every palette holder is cast to TemplateItemVH.
     */
    @Override
    public void notifyCurrentViewHolderNextClicked() {
        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() >= 0) {
            RecyclerView.ViewHolder holder = rvPalette
             .findViewHolderForAdapterPosition(linearLayoutManager.findFirstVisibleItemPosition());
            if (holder != null) {
                ((TemplateItemVH) holder).onNextClicked();
            }
        }
    }

    /**
     * A true argument hides its arrow. For example, (true, false) on the first card hides previous
     * and shows next. The menu is invalidated because its presence depends on the next arrow.
     */
    @Override
    public void setBottomBarState(boolean left, boolean right) {
        ivNext.setVisibility(right ? View.GONE : View.VISIBLE);
        ivPrevious.setVisibility(left ? View.GONE : View.VISIBLE);
        getBaseActivity().invalidateOptionsMenu();
    }

    /**
     * Yes clears isBackHandled before re-issuing back, so this fragment's onBackPressed returns
     * false and the dialog is not raised again if the host consults it; No keeps the user on the
     * form.
     */
    @Override
    public void showUnsavedDataAlertDialog() {
        showDialog(R.drawable.ic_report_icon, getString(R.string.alert), getString(R.string.allyourunsaveddata),
         getString(R.string.yes), getString(R.string.no),
         new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 isBackHandled = false;
                 dialog.dismiss();
                 getActivity().onBackPressed();
             }
         }, new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         });
    }

    /**
     * Yes drops the unsaved location: the flag is cleared first, so the repeated back press is not
     * routed to the presenter again.
     */
    @Override
    public void showUnsavedLocationDialog() {
        showDialog(R.drawable.ic_report_icon, getString(R.string.alert),
         getString(R.string.unsaved_location_lost_msg), getString(R.string.yes), getString(R.string.no),
         new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
                 isBackHandled = false;
                 getActivity().onBackPressed();
                 FormFragment.super.onBackPressed();
             }
         }, new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         });
    }

    @Override
    public void moveCurrentQuestion(int questionPos) {
        rvPalette.scrollToPosition(questionPos);
    }

    /**
     * The reveal grows from the list's bottom-right corner (cx = width, cy = height) to a radius
     * equal to the view's diagonal, which reaches the far corner. For example, 300 by 400 pixels
     * gives a radius of 500. Below Lollipop the list simply appears.
     */
    @Override
    public void showQuickQuestion() {
        rlQuestionSummary.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // get the center for the clipping circle
            int cx = rvQuestionSummary.getWidth();
            int cy = rvQuestionSummary.getHeight();

            // get the final radius for the clipping circle
            float finalRadius = (float) Math.hypot(cx, cy);

            // create the animator for this view (the start radius is zero)
            Animator anim = ViewAnimationUtils.createCircularReveal(rvQuestionSummary, cx, cy, 0f, finalRadius);

            // make the view visible and start the animation
            rvQuestionSummary.setVisibility(View.VISIBLE);
            anim.start();
        } else {
            rvQuestionSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse animation shrinks from the diagonal to zero. The list and its container become
     * GONE only in onAnimationEnd, so the view stays visible while it closes. Below Lollipop both
     * hide at once.
     */
    @Override
    public void hideQuickQuestion() {
        final View myView = rvQuestionSummary;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // get the center for the clipping circle
            int cx = myView.getWidth();
            int cy = myView.getHeight();

            // get the initial radius for the clipping circle
            float initialRadius = (float) Math.hypot(cx, cy);

            // create the animation (the final radius is zero)
            Animator anim =
             ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius, 0);

            // make the view invisible when the animation is done
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.GONE);
                    rlQuestionSummary.setVisibility(View.GONE);
                }
            });

            // start the animation
            anim.start();
        } else {
            myView.setVisibility(View.GONE);
            rlQuestionSummary.setVisibility(View.GONE);
        }
    }

    /**
     * Shows position over eligible count. With no card fully visible the position is -1, so the
     * label reads "0/N".
     */
    @Override
    public void updateQuestionProgress() {
        txtProgress.setText((linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1)
         + "/" + presenter.getAllEligibleQuestions());
    }

    /**
     * The bound field can sit anywhere in the class; ButterKnife fills it with the others in
     * onCreateView.
     */
    @BindView(R.id.txt_progress)
    TextView txtProgress;

    /**
     * Notifying an adapter while its RecyclerView is computing layout throws
     * IllegalStateException, so the refresh is skipped if either list is mid-layout. Skipped
     * updates are dropped, not deferred.
     */
    @Override
    public void updateLists() {
        if (!rvQuestionSummary.isComputingLayout() && !rvPalette.isComputingLayout()) {
            templateDataCollectorAdapter.notifyDataSetChanged();
            summaryAdapter.notifyDataSetChanged();
            nestedSummaryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Accuracy is formatted to two decimals, so 4.567 shows as "4.57". Orange marks a reading the
     * presenter judged inaccurate, and green an accurate one.
     */
    @Override
    public void showAccuracy(Float accuracy, Boolean isAccurate) {
        txtAccuracy.setText(getString(R.string.accuracy, String.format("%.02f", accuracy)));
        if (!isAccurate) {
            txtAccuracy.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.holo_orange_light, null));
        } else {
            txtAccuracy.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.holo_green_light, null));
        }
    }


    @Override
    public void navigateToUpdateData(int mode, int shape, String color) {
    }

    /**
     * The TemplateInteractions answer callbacks below forward straight to the matching presenter
     * handler. Several reorder their arguments: date, boolean, barcode and image-choice answers
     * pass the value before the id. answered is passed through unchanged.
     */
    @Override
    public void textGiven(String questionId, String text, boolean answered) {
        presenter.onTextNextClicked(questionId, text, answered);
    }

    @Override
    public void percentageGiven(String questionId, String value) {
        presenter.onPercentageNextClicked(questionId, value);
    }

    @Override
    public void numberGiven(String questionId, String number, boolean answered) {
        presenter.onNumberNextClicked(questionId, number, answered);
    }

    @Override
    public void dateGiven(String date, String questionId, boolean answered) {
        presenter.onDateNextClicked(date, questionId, answered);
    }

    @Override
    public void optionSelected(List<Option> optionList, String questionId, boolean answered) {
        presenter.onSingleOptionsNextClicked(optionList, questionId, answered);
    }

    @Override
    public void multipleOptionSelected(List<Option> optionList, String questionId, boolean answered) {
        presenter.onMultiOptionsNextClicked(optionList, questionId, answered);
    }

    @Override
    public void onSkipped(String questionId) {
    }

    /**
     * Picking media also goes through the presenter first, which is expected to call back into the
     * matching open... method with the same callback.
     */
    @Override
    public void pickImageFromCamera(ImageSelectCallback imageSelectionCallback) {
        presenter.onPickFromCameraClicked(imageSelectionCallback);
    }

    @Override
    public void pickImageFromGallery(ImageSelectCallback imageSelectionCallback) {
        presenter.onPickFromGalleryClicked(imageSelectionCallback);
    }

    @Override
    public void newImageUploaded(Uri imageUri, String questionId, boolean answered) {
        presenter.onImageNextClicked(imageUri, questionId, answered);
    }

    @Override
    public void signatureSelected(Uri imageUri, String questionId, boolean answered) {
        presenter.onSignatureNextClicked(imageUri, questionId, answered);
    }

    @Override
    public void pickSignature(SignatureSelectCallback signatureSelectionCallback) {
        presenter.onPickSignatureClicked(signatureSelectionCallback);
    }

    @Override
    public void pickMultiImages(MultiImageSelectCallback multiImageCallback) {
        presenter.onPickMultiImagesClicked(multiImageCallback);
    }

    @Override
    public void newMultiImagesUploaded(List<Uri> tempUriList, String questionId, boolean answered) {
        presenter.onMultiImageNextClicked(tempUriList, questionId, answered);
    }

    @Override
    public void imagesMultiSelected(String questionId, List<Option> optionList, boolean answered) {
        presenter.onImageMultiChoiceNextClicked(optionList, questionId, answered);
    }

    @Override
    public void imagesSingleSelected(String questionId, List<Option> optionList, boolean answered) {
        presenter.onImageSingleChoiceNextClicked(optionList, questionId, answered);
    }

    @Override
    public void showNoOfPointsCollected(int noOfPoints) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The card list serves as the parent view for the presenter's needs.
     */
    @Override
    public ViewGroup getParentView() {
        return rvPalette;
    }

    @Override
    public void uploadData() {
        presenter.onSaveClicked();
    }

    /**
     * Returns the nested adapter, not the one shown in the overlay, although both share the same
     * form data.
     */
    @Override
    public RecyclerView.Adapter getSummaryAdapter() {
        return nestedSummaryAdapter;
    }

    @Override
    public void booleanSelected(String questionId, Boolean yesNo, boolean answered) {
        presenter.onBooleanNextClicked(yesNo, questionId, answered);
    }

    @Override
    public void pickBarcode(BarcodeScanCallback barcodeScanCallback) {
        presenter.onPickBarcodeClicked(barcodeScanCallback);
    }

    @Override
    public void barcodeSelected(String questionId, String value, boolean answered) {
        presenter.onBarcodeNextClicked(value, questionId, answered);

    }

    @Override
    public void pickAudioFromGallery(AudioSelectCallback audioSelectCallback) {
        presenter.onPickAudioFromGalleryClicked(audioSelectCallback);
    }

    @Override
    public void pickVideoFromGallery(VideoSelectCallback videoSelectCallback) {
        presenter.onPickVideoFromGalleryClicked(videoSelectCallback);
    }

    @Override
    public void pickDocumentFromGallery(DocumentSelectCallback documentSelectCallback) {
        presenter.onPickDocumentFromGalleryClicked(documentSelectCallback);
    }

    @Override
    public void newAudioUploaded(Uri audioUri, String questionId, boolean answered) {
        presenter.onAudioNextClicked(audioUri, questionId, answered);
    }

    @Override
    public void newVideoUploaded(Uri videoUri, String questionId, boolean answered) {
        presenter.onVideoNextClicked(videoUri, questionId, answered);
    }

    @Override
    public void newDocumentUploaded(Uri documentUri, String questionId, boolean answered) {
        presenter.onDocumentNextClicked(documentUri, questionId, answered);
    }

    @Override
    public void requiredSkipped(String questionId, String questionText) {
        presenter.onRequiredSkipped(questionId, questionText);
    }

    @Override
    public void clearAnswer(String questionId) {
        presenter.onClearAnswer(questionId);
    }

    /**
     * Every edit* method funnels into one presenter call with the palette type of its media kind.
     * The slots are filled differently per kind: editAudioInput passes clearText as negativeText,
     * text as neutralText, textHint as positiveText, the "select audio" label as questionText, and
     * PALETTE_AUDIO. selectedItems is not forwarded.
     */
    private void editMediaClicked(EditSelectedInputCallback callback, String negativeText,
     String neutralText, String positiveText,
     String questionText, List<String> selectedItems,
     int paletteType) {
        presenter.onMediaEdited(callback, negativeText, neutralText, positiveText, questionText, paletteType);
    }

    @Override
    public void editMultiImageInput(EditSelectedInputCallback callback, List<String> selectedPaths,
     String text, String textHint,
     String clearText) {
        editMediaClicked(callback, clearText, text, textHint, null, selectedPaths, Palette.PALETTE_FILE_MULTIPLE_IMAGE);
    }

    @Override
    public void editAudioInput(EditSelectedInputCallback callback, String text,
     String textHint, String clearText) {
        editMediaClicked(callback, clearText, text, textHint, getString(R.string.select_audio),
         null, Palette.PALETTE_AUDIO);
    }

    @Override
    public void editDocumentInput(EditSelectedInputCallback callback, String text, String textHint) {
        editMediaClicked(callback, textHint, text, null, null,
         null, Palette.PALETTE_FILE_DOCUMENT);
    }

    @Override
    public void editVideoInput(EditSelectedInputCallback callback, String text, String textHint, String clearText) {
        editMediaClicked(callback, clearText, text, textHint, getString(R.string.select_video), null, Palette.PALETTE_VIDEO);
    }

    @Override
    public void editSingleImageInput(EditSelectedInputCallback callback, String text, String textHint,
     String clearText, String selectedPath) {
        editMediaClicked(callback, clearText, text, textHint, getString(R.string.select_image),
         new ArrayList<>(Collections.singletonList(selectedPath)), Palette.PALETTE_FILE_IMAGE);
    }

    @Override
    public void editBarcodeImageInput(EditSelectedInputCallback callback, String text,
     String textHint, String clearText, String selectedId) {
        editMediaClicked(callback, textHint, text, null, clearText,
         new ArrayList<>(Collections.singletonList(selectedId)), Palette.PALETTE_FILE_QR);

    }

    @Override
    public void editSignatureImageInput(EditSelectedInputCallback callback, String text,
     String textHint, String selectedSignaturePath) {
        editMediaClicked(callback, textHint, text, null, null,
         new ArrayList<>(Collections.singletonList(selectedSignaturePath)), Palette.PALETTE_FILE_SIGNATURE);
    }

    @Override
    public void percentageChanged(String questionId, String value) {
        presenter.onPercentageChanged(questionId, value);
    }


    /**
     * A one-way switch, exposed to the presenter through isGeomEditMode.
     */
    public void setEditGeomMode() {
        isEditGeomMode = true;
    }

    /**
     * The null check covers calls that arrive before ButterKnife has bound the views.
     */
    @Override
    public void showLoading() {
        if (rlProgressContainer != null)
            rlProgressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (rlProgressContainer != null)
            rlProgressContainer.setVisibility(View.GONE);
    }

    @Override
    public void onQuestionClicked(String questionId) {
        presenter.onQuestionSummaryClicked(questionId);
    }

    /**
     * Audit trailing is switched off when an external picker or capture activity is launched and
     * back on when its result is delivered.
     */
    private void setEnableAuditTrial(Boolean enabled) {
        getBaseActivity().enableAuditTrail(enabled);
    }

    /**
     * Returning true tells the caller the press was consumed and the presenter decides what
     * happens next. After an unsaved-data dialog clears isBackHandled, this returns false so
     * normal back navigation can proceed.
     */
    @Override
    public boolean onBackPressed() {
        if (isBackHandled) {
            presenter.onNavigationBackPressed();
            return true;
        } else {
            return false;
        }
    }
}
