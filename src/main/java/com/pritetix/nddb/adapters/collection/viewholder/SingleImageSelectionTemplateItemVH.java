/*
 * Shows a horizontal strip of image options through an ImageSelectorAdapter and keeps a true/false
 * entry per option of the bound question in selectedImages. Each bind rebuilds that map from the
 * palette's options and answers, then hands it to the adapter together with the upload path.
 * Answered questions are shown locked and unanswered ones open. The adapter runs in
 * single-selection mode and calls onEditClicked when a locked tile is tapped. Next runs the skip
 * checks, sends the options mapped to true with a confirmed flag, and locks the strip again.
 */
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
import com.pritetix.nddb.model.pallete.PaletteSingleImageChoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick one image from fixed options; the answer is the option mapped to true.
 */
public class SingleImageSelectionTemplateItemVH extends TemplateItemVH
        implements ImageSelectorAdapter.Listener {

    @BindView(R.id.txt_question)
    TextView txtQuestion;

    @BindView(R.id.rv_all_images)
    RecyclerView rvAllImages;

    /**
     * Created once per holder; each bind gives it new data instead of replacing it.
     */
    private ImageSelectorAdapter adapter;

    private int position;

    /**
     * getSelectedOptions and isEmpty read this map, and it is the map handed to the adapter on
     * each bind.
     */
    private HashMap<Option, Boolean> selectedImages;

    public SingleImageSelectionTemplateItemVH(View itemView, TemplateInteractions interactions) {
        super(itemView, interactions);

        ButterKnife.bind(this, itemView);

        // Starts with an empty map until the first bind supplies data.
        adapter = new ImageSelectorAdapter(new HashMap<>(), this);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvAllImages.setLayoutManager(layout);
        rvAllImages.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Keeps the enclosing card list from taking horizontal drags of the image strip.
                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the touch reach the tiles.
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
        // Picking a tile clears every other one.
        adapter.setSingleSelection(true);
        adapter.setDisabled(false);

        selectedImages = new HashMap<>();
    }

    public static SingleImageSelectionTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions
            interactions, ViewGroup parent) {
        return new SingleImageSelectionTemplateItemVH(inflater.inflate(R.layout.item_form_single_image_select,
                parent, false), interactions);
    }

    public void bindQuestionData(int adapterPosition, String questionTxt, List<Option> allOptions,
                                 String rootFilePath) {
        this.position = adapterPosition;

        txtQuestion.setText(questionTxt);

        // An empty answer list leaves every entry false, so nothing shows as picked.
        listToHashMap(allOptions, new ArrayList<>());

        adapter.setData(selectedImages, allOptions, rootFilePath);
        adapter.notifyDataSetChanged();

        // Unlocks the strip, since an unanswered question starts out editable.
        rvAllImages.setEnabled(true);
        adapter.setDisabled(false);
    }

    public void bindAnswerData(int adapterPosition, String questionTxt, List<Option> allOptions,
                               List<Option> answers, String rootFilePath) {
        this.position = adapterPosition;
        txtQuestion.setText(questionTxt);

        listToHashMap(allOptions, answers);

        adapter.setData(selectedImages, allOptions, rootFilePath);
        adapter.notifyDataSetChanged();

        // An answered question is locked until a tile is tapped.
        rvAllImages.setEnabled(false);
        adapter.setDisabled(true);
    }

    /**
     * The map is emptied first, so a recycled holder keeps no option of the question it showed
     * before; every option then gets an entry, true when its id matches an answer.
     */
    private void listToHashMap(List<Option> allOptions, List<Option> answeredOptions) {
        selectedImages.clear();
        for (Option eachOption : allOptions) {
            // Example: with options A, B and C and one answer whose id is b, the map gets A false,
            // B true and C false, because ids are compared ignoring case.
            selectedImages.put(eachOption, isOptionSelected(eachOption.getId(), answeredOptions));
        }
    }

    private boolean isOptionSelected(String optionID, List<Option> answeredOptions) {
        // Returns on the first match; an empty list always gives false.
        for (Option eachOption : answeredOptions) {
            if (eachOption.getId().equalsIgnoreCase(optionID)) return true;
        }
        return false;
    }

    private void saveAndMoveToNext() {
        // isEmpty counts true entries, so a question with no tile picked is treated as a skip.
        if (isEmpty()) {
            if (getRequired()) {
                interactions.requiredSkipped(getQuestionID(), getStringRes(R.string.requiredtext));
                return;
            } else {
                interactions.onSkipped(getQuestionID());
            }
        }

        super.onNextPressed(getQuestionID());
        // HashMap iteration order is unspecified, so the list order need not follow the option
        // order.
        interactions.imagesSingleSelected(getQuestionID(), getSelectedOptions(), true);

        // Locks the strip after a save, the same way bindAnswerData shows a stored answer.
        rvAllImages.setEnabled(false);
        adapter.setDisabled(true);
    }

    @OnClick(R.id.rv_all_images)
    public void onRecyclerViewClicked() {
        // Performs the same unlock as onEditClicked.
        rvAllImages.setEnabled(true);
        adapter.setDisabled(false);
    }

    /**
     * Package-private, so other classes in this package can read the current choice.
     */
    List<Option> getSelectedOptions() {
        List<Option> selectedOptions = new ArrayList<>();
        for (Map.Entry<Option, Boolean> entry : selectedImages.entrySet()) {
            if (entry.getValue()) selectedOptions.add(entry.getKey());
        }
        return selectedOptions;
    }

    @Override
    public boolean isEmpty() {
        return getSelectedOptions().isEmpty();
    }

    /**
     * A tap on a locked tile unlocks the strip without changing the selection.
     */
    @Override
    public void onEditClicked() {
        rvAllImages.setEnabled(true);
        adapter.setDisabled(false);
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);

        // getAdapterPosition returns RecyclerView.NO_POSITION while the holder has no adapter
        // slot.
        position = getAdapterPosition();

        if (palette instanceof PaletteSingleImageChoice) {
            PaletteSingleImageChoice ps = (PaletteSingleImageChoice) palette;
            if (palette.isAnswered()) {
                // Both branches pass the palette's upload path, which the adapter receives as the
                // root file path for the images.
                bindAnswerData(position, palette.getTitle(), ps.getOptions(), ps.getAnswer(), palette.getUploadPath());
            } else {
                bindQuestionData(position, palette.getTitle(), ps.getOptions(), palette.getUploadPath());
            }
            setRequired(palette.getRequired());
        }
    }

    @Override
    public void onNextClicked() {
        // Takes the same save path as the skip-checked Next flow above.
        saveAndMoveToNext();
    }
}
