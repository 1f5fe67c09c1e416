/*
 * Presents a video-upload question in the form list and tracks one chosen video Uri. Binding from
 * a palette shows either the pick panel when unanswered or the selected-file panel when answered,
 * then appends the required marker. Picking goes through the interactions listener, which calls
 * back onVideoSelected. The edit icon opens a listener-driven dialog whose primary, secondary and
 * negative actions arrive through the callback methods. Next, from the button or from outside,
 * checks emptiness against the required flag and reports the Uri with a final flag of true;
 * intermediate changes are reported with false, and only when change callbacks are enabled.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.EditSelectedInputCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.VideoSelectCallback;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteVideo;
import com.pritetix.nddb.utils.Utilities;

public class VideoUploadTemplateItemVH extends TemplateItemVH implements VideoSelectCallback, EditSelectedInputCallback {
    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.iv_upload)
    ImageView ivUpload;
    @BindView(R.id.txt_upload_video)
    TextView txtUploadVideo;
    @BindView(R.id.rl_pick_image_wrapper)
    RelativeLayout rlPickVideoWrapper;

    @BindView(R.id.txt_file_name)
    TextView txtFileName;
    @BindView(R.id.rl_selected_video_wrapper)
    RelativeLayout rlSelectedVideoWrapper;
    @BindView(R.id.txt_lbl_media_edited_title)
    TextView txtLblMediaEditedTitle;
    @BindView(R.id.txt_lbl_cannot_edit_msg)
    TextView txtLblCannotEditMsg;
    @BindView(R.id.cl_cannot_edit)
    ConstraintLayout clCannotEdit;

    /**
     * Null means no answer; isEmpty reads it, bindQuestionData resets it and the negative dialog
     * action clears it.
     */
    private Uri selectedVideo;
    private int position;
    private boolean isEditable;
    public VideoUploadTemplateItemVH(View itemView, TemplateInteractions listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
        isEditable = true;
    }

    public static VideoUploadTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions listener, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_form_video_upload, parent, false);
        return new VideoUploadTemplateItemVH(itemView, listener);
    }

    /**
     * Resets to the unanswered state so a reused holder shows no leftover selection from a
     * previous question.
     */
    public void bindQuestionData(int position, String title) {
        this.position = position;
        txtQuestion.setText(title);
        selectedVideo = null;
        rlSelectedVideoWrapper.setVisibility(View.GONE);
        rlPickVideoWrapper.setVisibility(View.VISIBLE);
    }

    public void bindAnswerData(int position, String title, String url) {
        this.position = position;
        txtQuestion.setText(title);
        // With an empty url the previous selectedVideo and file name are left as they were, but
        // the selected panel is still shown.
        if (Utilities.isNotEmpty(url)) {
            selectedVideo = Uri.parse(url);
            txtFileName.setText(url);
        }

        rlPickVideoWrapper.setVisibility(View.GONE);
        rlSelectedVideoWrapper.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_next, R.id.btn_upload, R.id.iv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                saveAndMoveToNext();
                break;
            case R.id.btn_upload:
                interactions.pickVideoFromGallery(this);
                break;
            case R.id.iv_edit:
                // Opens the edit dialog with the upload label as primary, an empty secondary label
                // and the clear label as negative; the choice returns through onPrimaryClicked,
                // onSecondaryClicked or onNegativeClicked.
                interactions.editVideoInput(this,getStringRes(R.string.upload_video),"",getStringRes(R.string.clear));
                break;
        }
    }

    /**
     * Checks the answer, updates the UI state and reports the selected video to the listener
     */
    private void saveAndMoveToNext() {
        if (isValid()) {
            // Required and empty returns early, so neither onNextPressed nor newVideoUploaded
            // runs. Optional and empty reports onSkipped, then still falls through and reports a
            // null Uri.
            if (isEmpty()) {
                if (getRequired()) {
                    interactions.requiredSkipped(getQuestionID(), getStringRes(R.string.requiredtext));
                    return;
                } else {
                    interactions.onSkipped(getQuestionID());
                }
            } else {
                rlPickVideoWrapper.setVisibility(View.GONE);
                rlSelectedVideoWrapper.setVisibility(View.VISIBLE);
            }
        }
        // The base onNextPressed does nothing. The true flag marks this report as the committed
        // answer, unlike the false sent by onVideoChanged.
        super.onNextPressed(getQuestionID());
        interactions.newVideoUploaded(selectedVideo, getQuestionID(), true);
    }

    private boolean isValid() {
        return true;
    }

    /**
     * Retrieves content name to display
     *
     * @param uri of selected obj
     * @return string name of file
     */
    public String getFileName(Uri uri) {
        String result = null;
        // For content Uris the name comes from the provider's OpenableColumns.DISPLAY_NAME column;
        // the cursor is closed in finally even if reading fails.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = itemView.getContext().getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        //noinspection ConstantConditions
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    @Override
    public void onVideoSelected(Uri path) {
        // A null path leaves the current selection and panels unchanged.
        if (path != null) {
            selectedVideo = path;
            txtFileName.setText(getFileName(selectedVideo));
            rlSelectedVideoWrapper.setVisibility(View.VISIBLE);
            rlPickVideoWrapper.setVisibility(View.GONE);
            onVideoChanged();
        }
    }

    @Override
    public boolean isEmpty() {
        return selectedVideo == null;
    }

    @Override
    public void onPrimaryClicked() {
        interactions.pickVideoFromGallery(this);
    }

    @Override
    public void onSecondaryClicked() {
    }

    @Override
    public void onNegativeClicked() {
        // onVideoChanged runs before selectedVideo is cleared, so an enabled change callback still
        // receives the previous Uri; clearAnswer then asks the listener to drop the stored answer.
        onVideoChanged();
        rlSelectedVideoWrapper.setVisibility(View.GONE);
        rlPickVideoWrapper.setVisibility(View.VISIBLE);
        interactions.clearAnswer(getQuestionID());
        selectedVideo = null;
    }

    @Override
    public Drawable getPrimaryIcon() {
        return ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.ic_fab_upload_video, null);
    }

    @Override
    public Drawable getSecondaryIcon() {
        return ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.ic_fab_gallery, null);
    }

    /**
     * Hides both the pick and selected panels and shows the cannot-edit panel whatever showNoEdit
     * is; nothing in this class shows the other panels again until the next bind.
     */
    public void showNotEditableUI(boolean showNoEdit) {
        isEditable = false;
        rlPickVideoWrapper.setVisibility(View.GONE);
        rlSelectedVideoWrapper.setVisibility(View.GONE);
        clCannotEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {

        super.onBindPaletteToView(palette, nextPressed);
        // The adapter position is read again on each bind because a recycled holder may now sit at
        // a different row.
        position = getAdapterPosition();
        // Palettes of other types get only the base binding of question ID and image.
        if (palette instanceof PaletteVideo) {
            if (palette.isAnswered()) {
                bindAnswerData(position, palette.getTitle(), ((PaletteVideo) palette).getAnswer());
            } else {
                bindQuestionData(position, palette.getTitle());
            }
            // setRequired appends a red asterisk to the current question text, so it must follow
            // bindAnswerData or bindQuestionData, which reset the title; otherwise each rebind
            // would add another asterisk.
            setRequired(palette.getRequired());
        }
    }

    /**
     * Handles a next action triggered from outside this view
     */
    @Override
    public void onNextClicked() {
        saveAndMoveToNext();
    }

    /**
     * Notifies the listener of the changed video when callbacks are enabled
     */
    private void onVideoChanged() {
        // With callbacks disabled, selection changes stay local until Next reports them.
        if (isOnChangeCallbacksEnabled()) {
            interactions.newVideoUploaded(selectedVideo, getQuestionID(), false);
        }
    }
}
