/*
 * Shows one document-upload question in a form list and holds the chosen file as a Uri in
 * selectedDocument. Binding a palette shows one of two wrappers: the pick view when the question
 * is unanswered, or the selected-file view with the file name when it is answered. The upload
 * button and the dialog's primary choice ask interactions for a document, and the result comes
 * back through onDocumentSelected. The edit icon opens a dialog, and its negative choice clears
 * the answer. Next goes through saveAndMoveToNext, where the skip checks read isEmpty, and isEmpty
 * depends only on selectedDocument.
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
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.DocumentSelectCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.EditSelectedInputCallback;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteFileDocument;
import com.pritetix.nddb.utils.Utilities;

/**
 * Question that asks for a document file picked on the device; switches between the pick view and
 * the selected-file view and reports the choice through interactions.
 */
public class DocumentUploadTemplateItemVH extends TemplateItemVH implements DocumentSelectCallback, EditSelectedInputCallback {
    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.rl_pick_document_wrapper)
    RelativeLayout rlPickDocumentWrapper;
    @BindView(R.id.rl_selected_document_wrapper)
    RelativeLayout rlSelectedDocumentWrapper;
    @BindView(R.id.txt_file_name)
    TextView txtFileName;

    /**
     * Null means no answer, and isEmpty reports exactly that.
     */
    private Uri selectedDocument;

    public DocumentUploadTemplateItemVH(View itemView, TemplateInteractions listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
    }

    public static DocumentUploadTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions listener, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_form_document_upload, parent, false);
        return new DocumentUploadTemplateItemVH(itemView, listener);
    }

    /**
     * A recycled holder may still hold the previous question's file, so it is dropped here.
     */
    public void bindQuestionData(String title) {
        txtQuestion.setText(title);
        selectedDocument = null;
        rlSelectedDocumentWrapper.setVisibility(View.GONE);
        rlPickDocumentWrapper.setVisibility(View.VISIBLE);
    }

    public void bindAnswerData(String title, String url) {
        txtQuestion.setText(title);
        // With an empty url, neither the Uri nor the file-name text is changed, but the
        // selected-file view is still shown below.
        if (Utilities.isNotEmpty(url)) {
            selectedDocument = Uri.parse(url);
            txtFileName.setText(getFileName(selectedDocument));
        }
        rlPickDocumentWrapper.setVisibility(View.GONE);
        rlSelectedDocumentWrapper.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_next, R.id.btn_upload, R.id.iv_edit})
    public void onViewClicked(View view) {
        // Switching on the view id lets one handler serve all three views wired to it.
        switch (view.getId()) {
            case R.id.btn_next:
                saveAndMoveToNext();
                break;
            case R.id.btn_upload:
                interactions.pickDocumentFromGallery(this);
                break;
            case R.id.iv_edit:
                // This holder is passed as the callback, so the dialog's choices come back to the
                // callback methods further down.
                interactions.editDocumentInput(this, getStringRes(R.string.media_upload_document), getStringRes(R.string.clear));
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
        // The final true marks a confirmed answer, unlike the false sent from onDocumentSelected;
        // for a skipped optional question selectedDocument is still null here.
        super.onNextPressed(getQuestionID());
        interactions.newDocumentUploaded(selectedDocument, getQuestionID(), true);
    }

    /**
     * Display name of a content uri, else the last path segment.
     */
    public String getFileName(Uri uri) {
        String result = null;
        // Only content uris are queried for a display name; other schemes go straight to the path
        // fallback. For example, a content uri whose row has DISPLAY_NAME report.pdf yields
        // report.pdf.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = itemView.getContext().getContentResolver().query(uri, null, null, null, null);
            try {
                // moveToFirst is false on an empty result, which leaves result null for the
                // fallback below.
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // The finally block closes the cursor even if getColumnIndex or getString throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            // Example: the path /storage/docs/report.pdf has its last slash at index 13, so
            // substring(14) gives report.pdf. A path with no slash is kept whole.
            result = uri.getPath();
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
    public void onDocumentSelected(Uri path) {
        if (path != null) {
            selectedDocument = path;
            txtFileName.setText(getFileName(selectedDocument));
            rlSelectedDocumentWrapper.setVisibility(View.VISIBLE);
            rlPickDocumentWrapper.setVisibility(View.GONE);
            // The live update goes out only while on-change callbacks are enabled, and its false
            // flag marks a pick that has not been confirmed with Next.
            if (isOnChangeCallbacksEnabled()) {
                interactions.newDocumentUploaded(selectedDocument, getQuestionID(), false);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return selectedDocument == null;
    }

    @Override
    public void onPrimaryClicked() {
        interactions.pickDocumentFromGallery(this);
    }

    @Override
    public void onSecondaryClicked() {
    }

    @Override
    public void onNegativeClicked() {
        // Clearing resets the row to the pick state and reports the cleared question id to
        // interactions.
        selectedDocument = null;
        rlSelectedDocumentWrapper.setVisibility(View.GONE);
        rlPickDocumentWrapper.setVisibility(View.VISIBLE);
        interactions.clearAnswer(getQuestionID());
    }

    @Override
    public Drawable getPrimaryIcon() {
        // Each call loads a new drawable from resources through the item view's context.
        return ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.pdf_icon, null);
    }

    @Override
    public Drawable getSecondaryIcon() {
        return ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.ic_fab_clear, null);
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);
        // Palettes of any other type leave this holder's views and required flag as they were.
        if (palette instanceof PaletteFileDocument) {
            if (palette.isAnswered()) {
                bindAnswerData(palette.getTitle(), ((PaletteFileDocument) palette).getAnswer());
            } else {
                bindQuestionData(palette.getTitle());
            }
            // The required flag is set after the views and is read again only when Next is
            // pressed.
            setRequired(palette.getRequired());
        }
    }

    @Override
    public void onNextClicked() {
        // Shares the save path with the row's own Next button.
        saveAndMoveToNext();
    }
}
