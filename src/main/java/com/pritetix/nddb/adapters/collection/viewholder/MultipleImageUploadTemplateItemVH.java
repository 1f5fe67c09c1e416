package com.pritetix.nddb.adapters.collection.viewholder;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.MultiImageUploadAdapter;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.EditSelectedInputCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.MultiImageSelectCallback;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteFileMultipleImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user attach any number of device images; picks either replace or extend the current
 * list depending on isUpload.
 */
public class MultipleImageUploadTemplateItemVH extends TemplateItemVH
        implements MultiImageSelectCallback,
        EditSelectedInputCallback,
        MultiImageUploadAdapter.Listener {

    @BindView(R.id.txt_question)
    TextView txtQuestion;

    @BindView(R.id.rv_selected_images)
    RecyclerView rvSelectedImages;

    @BindView(R.id.txt_lbl_media_edited_title)
    TextView txtLblMediaEditedTitle;

    @BindView(R.id.txt_lbl_cannot_edit_msg)
    TextView txtLblCannotEditMsg;

    @BindView(R.id.cl_cannot_edit)
    ConstraintLayout clCannotEdit;

    private Boolean isUpload = false;

    private MultiImageUploadAdapter adapter;

    private List<Uri> selectedImages;

    private boolean isEditable;

    private int position;

    public MultipleImageUploadTemplateItemVH(View itemView, TemplateInteractions interactions){
        super(itemView, interactions);
        ButterKnife.bind(this, itemView);

        adapter = new MultiImageUploadAdapter(new ArrayList<>(), this);

        RecyclerView.LayoutManager layout = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvSelectedImages.setLayoutManager(layout);
        // The strip's own size is fixed by the layout, so content changes skip a full relayout.
        rvSelectedImages.setHasFixedSize(true);
        rvSelectedImages.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                // Stops the enclosing scrolling parent from stealing horizontal drags on the image
                // strip.
                if ( e.getAction() == MotionEvent.ACTION_MOVE) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }

                //Always return false so that any ItemTouch position click or long press
                //event is not blocked by scrollview
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent ev) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        rvSelectedImages.setAdapter(adapter);

        selectedImages = new ArrayList<>();
        // Default mode: the next pick replaces the selection.
        isUpload = true;
        isEditable = true;
    }

    public static MultipleImageUploadTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions
            interactions, ViewGroup parent){
        return new MultipleImageUploadTemplateItemVH(inflater.inflate(R.layout.item_form_multiple_image,
                parent, false), interactions);
    }

    /**
     * To be called from the {@link TemplateItemVH#onBindPaletteToView(Palette, Boolean)}
     * Binds appropriate views and data in case of a new question
     * @param adapterPosition question's position in the list
     * @param questionTxt question's text as fetched from DB
     */
    public void bindQuestionData(int adapterPosition, String questionTxt){

        //Question data
        position = adapterPosition;
        txtQuestion.setText(questionTxt);

        //Adapter data
        this.selectedImages = new ArrayList<>();
        // A fresh list is made so an earlier question's images are never shared with this one.
        adapter.setData( this.selectedImages );
        adapter.notifyDataSetChanged();

        isUpload = true;
    }

    /**
     * To be called from the {@link TemplateItemVH#onBindPaletteToView(Palette, Boolean)}
     * Binds appropriate views and data in case of a old question, called from an existing Collection
     * @param adapterPosition question's position in the list
     * @param questionTxt question's text as fetched from DB
     * @param selectedImages user selected Image URIs
     */
    public void bindAnswerData( int adapterPosition, String questionTxt, List<Uri> selectedImages){
        this.position = adapterPosition;
        // The caller's list is held directly, so later clears and appends change it too.
        this.selectedImages = selectedImages;

        txtQuestion.setText(questionTxt);
        adapter.setData( this.selectedImages );
        isUpload = true;
    }

    /**
     * Replaces the current selection when uploading afresh, otherwise appends the picked images
     * @param selectedFilePaths URIs of the picked images
     */
    @Override
    public void onImagesPicked(List<Uri> selectedFilePaths) {

        // With isUpload true a pick of 2 images over 3 leaves 2; with false it leaves 5.
        if (isUpload)  this.selectedImages.clear();

        this.selectedImages.addAll(selectedFilePaths);

        adapter.setData(this.selectedImages);
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks if data is valid,
     * if valid save and move to next question
     */
    @Override
    public void onNextClicked() {
        saveAndMoveToNext();
    }

    private void saveAndMoveToNext() {
        if ( !isValid()) {
            return;
        }

        // An empty required answer reports the skip and stops; an empty optional answer is
        // reported as skipped but still saved below.
        if (isEmpty()) {
            if (getRequired())  {
                interactions.requiredSkipped(getQuestionID(), getStringRes(R.string.requiredtext));
                return;
            } else {
                interactions.onSkipped(getQuestionID());
            }
        }

        super.onNextPressed(getQuestionID());

        // The final argument true marks this as a committed answer, unlike the false sent on a
        // change.
        interactions.newMultiImagesUploaded( selectedImages,
                getQuestionID(),
                true);
    }

    /**
     * Checks if an image is picked
     * determined by {@link #selectedImages} size is zero(0)
     * @return true is no image is selected
     */
    @Override
    public boolean isEmpty(){
        return this.selectedImages.isEmpty();
    }

    /**
     * Returns the URIs of the picked images as strings
     * @return List<String> if size >= 0
     */
    List<String> getSelectedImagesAsString(){
        List<String> list = new ArrayList<>();
        for (Uri imagePath : selectedImages){
            // Null entries are dropped, so the result may be shorter than selectedImages.
            if ( imagePath != null) list.add( imagePath.toString() );
        }

        return list;
    }

    /**
     * Re-collects images, replacing the current selection
     */
    @Override
    public void onPrimaryClicked() {
        isUpload = true;
        interactions.pickMultiImages(this);
    }

    /**
     * Picks more images, keeping the current selection
     */
    @Override
    public void onSecondaryClicked() {
        // False makes onImagesPicked() append to the current images.
        isUpload = false;
        interactions.pickMultiImages(this);
    }

    /**
     * Clears the previous selected image(s)
     */
    @Override
    public void onNegativeClicked() {
        this.selectedImages.clear();
        adapter.setData(this.selectedImages);

        // After a clear, the next pick appends to an empty list, the same as replacing.
        isUpload = false;

        adapter.notifyDataSetChanged();
        // Tells the owner the stored answer for this question is gone as well.
        interactions.clearAnswer( getQuestionID() );
    }

    @Override
    public Drawable getPrimaryIcon() {
        return ResourcesCompat.getDrawable( itemView.getContext().getResources(),
                R.drawable.ic_fab_gallery,  null );
    }

    @Override
    public Drawable getSecondaryIcon() {
        return ResourcesCompat.getDrawable(itemView.getContext().getResources(),
                R.drawable.ic_fab_multiple_upload, null);
    }

    /**
     * The flag argument has no effect here; the holder is locked and the image list hidden either
     * way.
     */
    public void showNotEditableUI(boolean isClarificationMode) {
        this.isEditable = false;
        clCannotEdit.setVisibility(View.VISIBLE);
        rvSelectedImages.setVisibility(View.GONE);
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);
        // Refreshed from the adapter because a recycled holder may now sit at a different
        // position.
        position = getAdapterPosition();

        if ( palette instanceof PaletteFileMultipleImage){
            if (palette.isAnswered() ){
                bindAnswerData(position,
                        palette.getTitle(),
                        listOfStringToListOfUri(((PaletteFileMultipleImage)palette).getAnswer()));
            } else {
                bindQuestionData(position, palette.getTitle());

            }

            // Only set for the matching palette type; another type leaves the previous required
            // flag in place.
            setRequired(palette.getRequired());
        }
    }

    @Override
    public void onUploadClicked() {
        isUpload = true;
        interactions.pickMultiImages(this);
    }

    @Override
    public void onEditClicked() {
        interactions.editMultiImageInput(this, getSelectedImagesAsString(),
                getStringRes(R.string.re_collect),
                getStringRes(R.string.upload_more),
                getStringRes(R.string.clear));
    }

    /**
     * Helper method
     * @param listOfString list of strings
     * @return List of Source/absolute file URIs
     */
    private List<Uri> listOfStringToListOfUri(List<String> listOfString){
        List<Uri> listOfUri = new ArrayList<>();
        // A null list throws here; an empty one gives an empty answer.
        for ( String eachString: listOfString ){
            listOfUri.add( Uri.parse(eachString) );
        }

        return listOfUri;
    }

    /**
     * Reports the current images without moving to the next question
     */
    private void onUploadedImageChanged(){
        interactions.newMultiImagesUploaded( selectedImages,
                getQuestionID(),
                false);
    }

    private boolean isValid() {
        return true;
    }
}
