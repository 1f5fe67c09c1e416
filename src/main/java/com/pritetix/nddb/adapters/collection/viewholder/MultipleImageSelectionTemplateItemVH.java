package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.ImageSelectorAdapter;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteMultipleImageChoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick any number of images from fixed options; the answer is the set of options
 * mapped to true.
 */
public class MultipleImageSelectionTemplateItemVH extends TemplateItemVH
        implements ImageSelectorAdapter.Listener {

    @BindView(R.id.txt_question)
    TextView txtQuestion;

    @BindView(R.id.rv_all_images)
    RecyclerView rvAllImages;

    private ImageSelectorAdapter adapter;

    private int position;

    private HashMap<Option, Boolean> selectedImages;

    public MultipleImageSelectionTemplateItemVH(View itemView, TemplateInteractions interactions){
        super(itemView, interactions);

        ButterKnife.bind(this, itemView);

        // The map passed here is replaced by setData() on every bind, so this one is only an
        // initial empty value.
        adapter = new ImageSelectorAdapter( new HashMap<>(), this);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvAllImages.setLayoutManager(layout);
        rvAllImages.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Stops the enclosing scrolling parent from stealing horizontal drags, so the
                // image strip can scroll sideways.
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
        rvAllImages.setAdapter(adapter);
        // Multiple selection is the point of this holder; single selection would let only one
        // option be picked.
        adapter.setSingleSelection(false);
        adapter.setDisabled(false);

        // Shared across binds; listToHashMap empties it on every bind.
        selectedImages = new HashMap<>();

    }

    public static MultipleImageSelectionTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions
            interactions, ViewGroup parent){
        return new MultipleImageSelectionTemplateItemVH(inflater.inflate(R.layout.item_form_multiple_image_select,
                parent, false), interactions);
    }

    /**
     * Set's up the local member variables and marks every option as not selected
     * @param adapterPosition  position passed from the {@link TemplateItemVH#onBindPaletteToView(Palette, Boolean)} method
     * @param questionTxt const question txt fetched from DB
     * @param allOptions options present in the DB
     * @param rootFilePath current root file path on device to fetch the image from
     */
    public void bindQuestionData(int adapterPosition, String questionTxt, List<Option> allOptions,
            String rootFilePath){
        //Question data
        this.position = adapterPosition;

        txtQuestion.setText(questionTxt);

        //Populate all options with preselected false
        listToHashMap(allOptions, new ArrayList<>());

        //Set image adapter data
        adapter.setData(selectedImages, allOptions, rootFilePath);
        adapter.notifyDataSetChanged();

        //Selecting Images is enabled for a fresh question
        rvAllImages.setEnabled(true);
        adapter.setDisabled(false);
    }

    /**
     * Set's up the local member variables from previously saved data
     * @param adapterPosition  position passed from the {@link TemplateItemVH#onBindPaletteToView(Palette, Boolean)} method
     * @param questionTxt const question txt fetched from DB
     * @param allOptions options present in the DB
     * @param answers previously answered options
     * @param rootFilePath current root file path on device to fetch the image from
     */
    public void bindAnswerData(int adapterPosition, String questionTxt, List<Option> allOptions,
            List<Option> answers, String rootFilePath){
        //Question data
        this.position = adapterPosition;
        txtQuestion.setText(questionTxt);

        //Populate all options with preselected false and answered options as preselected true
        listToHashMap(allOptions, answers);

        //Set image adapter data
        adapter.setData(selectedImages, allOptions, rootFilePath);

        //Selecting Images is disabled for an answered question
        rvAllImages.setEnabled(false);
        adapter.setDisabled(true);
    }

    /**
     * The map is emptied first, so a recycled holder keeps no option of the question it showed
     * before; every option then gets an entry, true only when its id matches an answered option
     * ignoring case, e.g. "A1" matches "a1".
     */
    private void listToHashMap( List<Option> allOptions, List<Option> answeredOptions ){
        selectedImages.clear();
        for ( Option eachOption: allOptions ){
            selectedImages.put( eachOption, isOptionSelected(eachOption.getId(), answeredOptions) );
        }
    }

    /**
     * Linear scan per option, so binding costs options times answers comparisons.
     */
    private boolean isOptionSelected(String optionID, List<Option> answeredOptions ){
        for ( Option eachOption: answeredOptions){
            if ( eachOption.getId().equalsIgnoreCase( optionID ) ) return true;
        }
        return false;
    }

    /**
     * Checks if data is valid,
     * if valid save and move to next question
     * Disables then item View for any clicks
     */
    private void saveAndMoveToNext(){

        // isValid() always returns true, so this never stops the save.
        if ( !isValid()){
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
        // mere selection change.
        interactions.imagesMultiSelected( getQuestionID(), getSelectedOptions(), true );

        //To stop further modification
        rvAllImages.setEnabled(false);
        adapter.setDisabled(true);
    }

    @OnClick(R.id.rv_all_images)
    public void onRecyclerViewClicked(){
        rvAllImages.setEnabled(true);
        adapter.setDisabled(false);
    }

    /**
     * Scans through selectedImages to check which are selected
     * @return the selected options
     */
    List<Option> getSelectedOptions(){
        List<Option> selectedOptions = new ArrayList<>();
        for (Map.Entry<Option, Boolean> entry: selectedImages.entrySet() ){
            // Unboxes the Boolean, so a null value in the map would throw.
            if ( entry.getValue() ) selectedOptions.add( entry.getKey() );
        }
        return selectedOptions;
    }

    /**
     * Checks if any Option is selected
     * @return true is no images are selected
     */
    @Override
    public boolean isEmpty(){
        return getSelectedOptions().isEmpty();
    }

    /**
     * Let's the user re edit existing rendered view
     * Doesn't triggers event
     */
    @Override
    public void onEditClicked() {
        rvAllImages.setEnabled(true);
        adapter.setDisabled(false);
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);

        // Refreshed from the adapter because a recycled holder may now sit at a different
        // position.
        position = getAdapterPosition();

        if ( palette instanceof PaletteMultipleImageChoice ){
            if (palette.isAnswered() ){
                bindAnswerData( position,
                        palette.getTitle(),
                        ((PaletteMultipleImageChoice)palette).getOptions(),
                        ((PaletteMultipleImageChoice)palette).getAnswer(),
                        palette.getUploadPath());
            } else {
                bindQuestionData( position,
                        palette.getTitle(),
                        ((PaletteMultipleImageChoice)palette).getOptions(),
                        palette.getUploadPath()
                );
            }

            // Only set for the matching palette type; another type leaves the previous required
            // flag in place.
            setRequired(palette.getRequired());
        }
    }

    @Override
    public void onNextClicked() {
        saveAndMoveToNext();
    }

    /**
     * Reports the current selection without moving to the next question
     */
    private void onImageSelectionChanged(){
        interactions.imagesMultiSelected( getQuestionID(), getSelectedOptions(), false );
    }

    /**
     * Checks if data is valid
     * @return true if no errors, else false
     */
    private boolean isValid() {
        return true;
    }
}
