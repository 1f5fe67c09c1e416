/*
 * Shows one photo question in a form list and keeps the chosen image's Uri as the answer. The
 * adapter binds a palette through onBindPaletteToView, which resets the question or restores a
 * saved image. Clicks go to the TemplateInteractions host, which is given this holder as the
 * callback: onImageSelected receives a picked image, and the edit menu answers through
 * onPrimaryClicked, onSecondaryClicked or onNegativeClicked. imageUri is the shared state: isEmpty
 * reads it, saveAndMoveToNext sends it to newImageUploaded, and onNegativeClicked clears it
 * together with the stored answer.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.EditSelectedInputCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.ImageSelectCallback;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteFileImage;
import com.pritetix.nddb.utils.Utilities;

/**
 * Question that asks for one photo, taken with the camera or picked from the gallery; the adapter
 * also uses it for palette types it does not know. The primary edit action retakes with the
 * camera, the secondary one picks from the gallery.
 */
public class SingleImageUploadTemplateItemVH extends TemplateItemVH implements ImageSelectCallback, EditSelectedInputCallback {
    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.iv_upload)
    ImageView ivUpload;
    @BindView(R.id.btn_camera)
    Button btnCamera;
    @BindView(R.id.rl_pick_image_wrapper)
    RelativeLayout rlPickImageWrapper;
    @BindView(R.id.iv_selected_image)
    ImageView ivSelectedImage;
    @BindView(R.id.rl_selected_image_wrapper)
    RelativeLayout rlSelectedImageWrapper;
    @BindView(R.id.txt_lbl_media_edited_title)
    TextView txtLblMediaEditedTitle;
    @BindView(R.id.txt_lbl_cannot_edit_msg)
    TextView txtLblCannotEditMsg;
    @BindView(R.id.cl_cannot_edit)
    ConstraintLayout clCannotEdit;

    /**
     * Selected image; null means no answer.
     */
    private Uri imageUri;

    public SingleImageUploadTemplateItemVH(View itemView, TemplateInteractions interactions) {
        super(itemView, interactions);
        // Fills the @BindView fields and wires onViewClicked; without it every view field stays
        // null.
        ButterKnife.bind(this, itemView);
    }

    public static SingleImageUploadTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions interactions, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params; the RecyclerView adds
        // the view itself.
        return new SingleImageUploadTemplateItemVH(inflater.inflate(R.layout.item_form_single_image, parent, false), interactions);
    }

    /**
     * A recycled holder may still hold the previous question's image, so it is dropped here.
     */
    public void bindQuestionData(String question) {
        txtQuestion.setText(question);
        imageUri = null;
        rlSelectedImageWrapper.setVisibility(View.GONE);
        rlPickImageWrapper.setVisibility(View.VISIBLE);
    }

    public void bindAnswerData(String question, String answer) {
        txtQuestion.setText(question);
        // With an empty or null answer, showImage is skipped, so imageUri and the picture keep
        // their earlier values while the selected-image panel is still shown.
        if (Utilities.isNotEmpty(answer)) showImage(Uri.parse(answer));
        rlPickImageWrapper.setVisibility(View.GONE);
        rlSelectedImageWrapper.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_camera, R.id.rl_selected_image_wrapper, R.id.iv_edit, R.id.btn_next, R.id.btn_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:
                interactions.pickImageFromCamera(this);
                break;
            case R.id.btn_upload:
                interactions.pickImageFromGallery(this);
                break;
            case R.id.rl_selected_image_wrapper:
            case R.id.iv_edit:
                // The current image goes as its string, or as "" when none is set, along with the
                // labels for camera, gallery and clear.
                interactions.editSingleImageInput(this, getStringRes(R.string.media_camera),
                        getStringRes(R.string.media_gallery), getStringRes(R.string.clear),
                        imageUri == null ? "" : imageUri.toString());
                break;
            case R.id.btn_next:
                saveAndMoveToNext();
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
        // The final flag is true here, against false for the live update in onImageSelected.
        super.onNextPressed(getQuestionID());
        interactions.newImageUploaded(imageUri, getQuestionID(), true);
    }

    private void showImage(Uri uri) {
        imageUri = uri;
        // Picasso loads the image off the main thread and shows the placeholder until it is
        // decoded.
        Picasso.get().load(uri).placeholder(R.drawable.ic_placeholder_img).into(ivSelectedImage);
    }

    /**
     * A null uri, as from a failed copy, leaves the current image in place.
     */
    @Override
    public void onImageSelected(Uri uri) {
        if (uri != null) {
            showImage(uri);
            rlPickImageWrapper.setVisibility(View.GONE);
            rlSelectedImageWrapper.setVisibility(View.VISIBLE);
            // The host hears about each new image at once only while the base holder has on-change
            // callbacks enabled; otherwise it hears about it on next.
            if (isOnChangeCallbacksEnabled()) {
                interactions.newImageUploaded(imageUri, getQuestionID(), false);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return imageUri == null;
    }

    @Override
    public void onNextClicked() {
        saveAndMoveToNext();
    }

    @Override
    public void onPrimaryClicked() {
        interactions.pickImageFromCamera(this);
    }

    @Override
    public void onSecondaryClicked() {
        interactions.pickImageFromGallery(this);
    }

    @Override
    public void onNegativeClicked() {
        imageUri = null;
        // Removing the drawable drops the old picture, so it cannot reappear if the panel is shown
        // again before a new image loads.
        ivSelectedImage.setImageDrawable(null);
        rlSelectedImageWrapper.setVisibility(View.GONE);
        rlPickImageWrapper.setVisibility(View.VISIBLE);
        // Also removes the stored answer, so isEmpty and the saved data agree after clearing.
        interactions.clearAnswer(getQuestionID());
    }

    @Override
    public Drawable getPrimaryIcon() {
        // The icons match the actions: the primary one is the platform camera icon and the
        // secondary one is the app's gallery icon.
        return ResourcesCompat.getDrawable(itemView.getContext().getResources(), android.R.drawable.ic_menu_camera, null);
    }

    @Override
    public Drawable getSecondaryIcon() {
        return ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.ic_fab_gallery, null);
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        // The base holder is bound first, before this holder fills its own views.
        super.onBindPaletteToView(palette, nextPressed);
        // For any other palette type, only the base binding runs, so the text and image keep what
        // the holder showed before.
        if (palette instanceof PaletteFileImage) {
            if (palette.isAnswered())
                bindAnswerData(palette.getTitle(), ((PaletteFileImage) palette).getAnswer());
            else
                bindQuestionData(palette.getTitle());
            // saveAndMoveToNext reads this flag to decide whether an empty answer blocks moving
            // on.
            setRequired(palette.getRequired());
        }
    }
}
