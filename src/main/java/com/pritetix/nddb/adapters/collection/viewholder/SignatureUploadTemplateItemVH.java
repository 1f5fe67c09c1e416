/*
 * Shows one signature question in a form list and keeps the chosen signature image as a Uri. The
 * adapter calls onBindPaletteToView, which picks bindAnswerData or bindQuestionData depending on
 * whether the palette is answered. Both switch between the pick-signature panel and the
 * selected-image panel. Taps on the take-sign button or the edit icon go through
 * TemplateInteractions with this holder as the callback, and the image comes back through
 * onSignatureSelected. The primary, negative and next callbacks re-pick, clear or submit that Uri,
 * so imageUri is the only answer state that isEmpty and the submitted value read.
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
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.SignatureSelectCallback;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteFileSignature;
import com.pritetix.nddb.utils.Utilities;

public class SignatureUploadTemplateItemVH extends TemplateItemVH implements SignatureSelectCallback, EditSelectedInputCallback{
    @BindView(R.id.txt_question)
    TextView txtQuestion;
    /**
     * Adapter position cached on each bind; onBindPaletteToView overwrites it with
     * getAdapterPosition().
     */
    private int position;
    /**
     * Selected signature; null means no answer, which isEmpty reports and onNegativeClicked
     * restores.
     */
    private Uri imageUri;
    @BindView(R.id.btn_take_sign)
    Button btnTakeSign;
    @BindView(R.id.rl_pick_sign_wrapper)
    RelativeLayout rlPickSignWrapper;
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
     * Starts true and is cleared by showNotEditableUI.
     */
    private boolean isEditable;

    public SignatureUploadTemplateItemVH(View itemView, TemplateInteractions templateInterface) {
        super(itemView, templateInterface);
        ButterKnife.bind(this, itemView);
        isEditable = true;
    }

    /**
     * Inflates item_form_signature without attaching it to parent, since the list attaches item
     * views itself.
     */
    public static SignatureUploadTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions templateInterface, ViewGroup parent) {
        return new SignatureUploadTemplateItemVH(inflater.inflate(R.layout.item_form_signature, parent, false), templateInterface);
    }


    /**
     * Shows the unanswered layout by hiding the image panel and showing the pick panel; a recycled
     * holder may still hold the previous question's signature, so imageUri is dropped here.
     */
    public void bindQuestionData(int position, String question) {
        this.position = position;
        txtQuestion.setText(question);
        imageUri = null;

        rlSelectedImageWrapper.setVisibility(View.GONE);
        rlPickSignWrapper.setVisibility(View.VISIBLE);

    }
    public void bindAnswerData(int position, String question, String answer) {
        this.position = position;
        txtQuestion.setText(question);

        // A stored answer goes through the same path as a fresh pick; with an empty answer no
        // image is loaded, but the selected panel is still shown below.
        if (Utilities.isNotEmpty(answer)) onSignatureSelected(Uri.parse(answer));

        rlPickSignWrapper.setVisibility(View.GONE);
        rlSelectedImageWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * The edit icon sends the current Uri as a string, or an empty string when none is chosen,
     * along with the sign and clear labels, passing itself as the callback.
     */
    @OnClick({R.id.btn_take_sign, R.id.iv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_take_sign:
                interactions.pickSignature(this);
                break;
            case R.id.iv_edit:
                interactions.editSignatureImageInput(this,getStringRes(R.string.sign),getStringRes(R.string.clear),imageUri==null ? "" : imageUri.toString());
                break;

        }
    }

    /**
     * A required empty answer reports requiredSkipped and stops. An optional empty one reports
     * onSkipped and, like a filled one, still ends by sending imageUri (null when skipped) with
     * the final flag true.
     */
    private void saveAndMoveToNext() {
        isValid();

        if (isEmpty()) {
            if (getRequired()) {
                interactions.requiredSkipped(getQuestionID(), getStringRes(R.string.requiredtext));
                return;
            }
            interactions.onSkipped(getQuestionID());
        } else {
            super.onNextPressed(getQuestionID());

            rlPickSignWrapper.setVisibility(View.GONE);
            rlSelectedImageWrapper.setVisibility(View.VISIBLE);
        }

        interactions.signatureSelected(imageUri, getQuestionID(), true);
    }

    /**
     * A null uri is ignored, so the previous signature stays in place; otherwise Picasso loads the
     * image into ivSelectedImage in the background.
     */
    @Override
    public void onSignatureSelected(Uri uri) {
        if (uri != null) {
            this.imageUri = uri;
            Picasso.get().load(uri).into(ivSelectedImage);

            rlSelectedImageWrapper.setVisibility(View.VISIBLE);
            rlPickSignWrapper.setVisibility(View.GONE);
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

    /**
     * Reports the current Uri with the flag false, in contrast to saveAndMoveToNext, which passes
     * true.
     */
    private void onSignatureChanged(){
        interactions.signatureSelected(imageUri, getQuestionID(),false);
    }


    @Override
    public void onPrimaryClicked() {
        interactions.pickSignature(this);
    }

    /**
     * Clears the answer locally, swaps back to the pick panel and asks the interactions to clear
     * the stored answer for this question ID.
     */
    @Override
    public void onNegativeClicked() {
        imageUri = null;
        rlSelectedImageWrapper.setVisibility(View.GONE);
        rlPickSignWrapper.setVisibility(View.VISIBLE);
        interactions.clearAnswer(getQuestionID());
    }

    @Override
    public void onSecondaryClicked() {
        ///Unused
    }

    private boolean isValid(){
        return true;
    }

    /**
     * The icon is fetched from the item's resources with no theme applied.
     */
    @Override
    public Drawable getPrimaryIcon() {
        return ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.ic_fab_sign, null);
    }

    @Override
    public Drawable getSecondaryIcon() {
        return ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.ic_fab_clear, null);
    }

    /**
     * Read-only layout: both answer panels are hidden and the cannot-edit block is shown.
     */
    public void showNotEditableUI(boolean isMainMode){
        isEditable = false;
        rlPickSignWrapper.setVisibility(View.GONE);
        rlSelectedImageWrapper.setVisibility(View.GONE);
        clCannotEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Caches the adapter position, then binds only when the palette is a PaletteFileSignature;
     * other palette types get only the superclass bind.
     */
    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);

        this.position = getAdapterPosition();

        if (palette instanceof PaletteFileSignature) {
            if (palette.isAnswered())
                this.bindAnswerData(position, palette.getTitle(), ((PaletteFileSignature) palette).getAnswer());
            else
                this.bindQuestionData(position, palette.getTitle());

            this.setRequired(palette.getRequired());
        }
    }
}
