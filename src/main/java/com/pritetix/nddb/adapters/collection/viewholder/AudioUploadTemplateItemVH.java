/*
 * Shows one audio question and keeps the chosen clip's uri as its answer. The adapter binds a
 * palette through onBindPaletteToView, which shows either the empty pick view or the file-name
 * view. A pick goes out through pickAudioFromGallery and comes back in onAudioSelected, and the
 * edit sheet answers through onPrimaryClicked or onNegativeClicked. Next, from the button or from
 * onNextClicked, runs saveAndMoveToNext, which reports the uri as a confirmed answer.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.AudioSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.EditSelectedInputCallback;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteAudio;
import com.pritetix.nddb.utils.Utilities;

/**
 * Question that asks for an audio clip, recorded or picked in the audio screen; switches between
 * the pick view and the selected-file view and reports the choice through interactions.
 */
public class AudioUploadTemplateItemVH extends TemplateItemVH implements AudioSelectCallback, EditSelectedInputCallback {
    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.rl_pick_audio_wrapper)
    RelativeLayout rlPickAudioWrapper;
    @BindView(R.id.rl_selected_audio_wrapper)
    RelativeLayout rlSelectedAudioWrapper;
    @BindView(R.id.txt_file_name)
    TextView txtFileName;

    /**
     * The answer. It is set by bindAnswerData or onAudioSelected and set to null by
     * bindQuestionData or onNegativeClicked, and isEmpty reads only this field.
     */
    private Uri selectedAudio;

    public AudioUploadTemplateItemVH(View itemView, TemplateInteractions listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
    }

    public static AudioUploadTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions listener, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_form_audio_upload, parent, false);
        return new AudioUploadTemplateItemVH(itemView, listener);
    }

    /**
     * A recycled holder may still hold the previous question's clip, so it is dropped here.
     */
    public void bindQuestionData(String title) {
        txtQuestion.setText(title);
        selectedAudio = null;
        rlSelectedAudioWrapper.setVisibility(View.GONE);
        rlPickAudioWrapper.setVisibility(View.VISIBLE);
    }

    public void bindAnswerData(String title, String url) {
        txtQuestion.setText(title);
        if (Utilities.isNotEmpty(url)) {
            selectedAudio = Uri.parse(url);
            txtFileName.setText(getFileName(selectedAudio));
        }
        rlPickAudioWrapper.setVisibility(View.GONE);
        rlSelectedAudioWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * Clicks reach this method through the generated binding, which wraps each view in a
     * debouncing listener.
     */
    @OnClick({R.id.btn_next, R.id.btn_upload, R.id.iv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                saveAndMoveToNext();
                break;
            case R.id.btn_upload:
                interactions.pickAudioFromGallery(this);
                break;
            case R.id.iv_edit:
                // Label slots: the upload-audio text, an empty hint and the clear text. The
                // sheet's choice comes back to onPrimaryClicked, onSecondaryClicked or
                // onNegativeClicked on this holder.
                interactions.editAudioInput(this, getStringRes(R.string.media_upload_audio), "", getStringRes(R.string.clear));
                break;
        }
    }

    /**
     * A required empty answer reports requiredSkipped and stops; an optional one is reported as
     * skipped and still saved (as null).
     */
    private void saveAndMoveToNext() {
        if (isEmpty()) {
            if (getRequired()) {
                interactions.requiredSkipped(getQuestionID(), getStringRes(R.string.requiredtext));
                return;
            }
            interactions.onSkipped(getQuestionID());
        }
        // The base class is told of next before the answer goes out; a required empty answer
        // returns before either call.
        super.onNextPressed(getQuestionID());
        // On the optional-empty path this reports a null uri with answered set to true.
        interactions.newAudioUploaded(selectedAudio, getQuestionID(), true);
    }

    /**
     * Display name of a content uri, else the last path segment.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = itemView.getContext().getContentResolver().query(uri, null, null, null, null);
            // The finally block closes the cursor even when reading the column throws.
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
        // Also taken when the content query returns no row or a null name.
        if (result == null) {
            result = uri.getPath();
            // With no slash, as for the path clip.mp3, the whole path is kept as the name.
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * A null path, as from a failed copy, leaves the current selection unchanged.
     */
    @Override
    public void onAudioSelected(Uri path) {
        if (path != null) {
            selectedAudio = path;
            txtFileName.setText(getFileName(selectedAudio));
            rlSelectedAudioWrapper.setVisibility(View.VISIBLE);
            rlPickAudioWrapper.setVisibility(View.GONE);
            // Live reports are sent only when the base class enables them; the clip is still held
            // for the next press either way.
            if (isOnChangeCallbacksEnabled()) {
                interactions.newAudioUploaded(selectedAudio, getQuestionID(), false);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return selectedAudio == null;
    }

    @Override
    public void onPrimaryClicked() {
        // The edit sheet's primary action opens the picker again, and a new clip replaces the old
        // one in onAudioSelected.
        interactions.pickAudioFromGallery(this);
    }

    /**
     * The edit sheet's secondary action does nothing for audio.
     */
    @Override
    public void onSecondaryClicked() {
    }

    @Override
    public void onNegativeClicked() {
        // Clears locally, puts the pick view back, then reports the clear; no answer call with a
        // null uri is made here.
        selectedAudio = null;
        rlSelectedAudioWrapper.setVisibility(View.GONE);
        rlPickAudioWrapper.setVisibility(View.VISIBLE);
        interactions.clearAnswer(getQuestionID());
    }

    @Override
    public Drawable getPrimaryIcon() {
        return ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.mp3_icon, null);
    }

    @Override
    public Drawable getSecondaryIcon() {
        return ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.ic_fab_gallery, null);
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        // The base binding runs first. The rest applies only to a PaletteAudio, so a palette of
        // another type leaves the views as they were.
        super.onBindPaletteToView(palette, nextPressed);
        if (palette instanceof PaletteAudio) {
            if (palette.isAnswered()) {
                bindAnswerData(palette.getTitle(), ((PaletteAudio) palette).getAnswer());
            } else {
                bindQuestionData(palette.getTitle());
            }
            // The required flag is read again on each bind because RecyclerView reuses holders
            // across questions.
            setRequired(palette.getRequired());
        }
    }

    @Override
    public void onNextClicked() {
        saveAndMoveToNext();
    }
}
