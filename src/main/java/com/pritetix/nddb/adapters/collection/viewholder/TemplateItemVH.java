package com.pritetix.nddb.adapters.collection.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.utils.Utilities;

/**
 * Base holder for a survey question; keeps the question id, required flag and on-change switch
 * shared by every question type.
 */
public class TemplateItemVH extends RecyclerView.ViewHolder {
    /***
     * A listener which will be invoked on change of state
     */
    public final TemplateInteractions interactions;
    private String questionID;
    private String questionImageUrl;
    private ImageView ivQuestionImage;
    private Boolean isRequired = false;
    /**
     * Starts false, so subclasses send no change callbacks until it is switched on.
     */
    private Boolean enableOnChangeCallbacks = false;

    /**
     * Constructor
     */
    public TemplateItemVH(View itemView) {
        super(itemView);
        // With this constructor interactions stays null and ivQuestionImage is not looked up, so
        // methods that use either would fail.
        interactions = null;
    }

    /**
     * Constructor
     */
    public TemplateItemVH(View itemView, TemplateInteractions interactions) {
        super(itemView);
        this.interactions = interactions;
        ButterKnife.bind(this, itemView);
        // May be null when the layout has no question image; bindImageIfExist checks for that
        // before hiding it.
        ivQuestionImage = itemView.findViewById(R.id.iv_question_image);
    }

    /**
     * Method to set Question Image
     *
     * @param templateUrl for template
     * @param imageUrl    for question
     */
    public void setIvQuestionImage(String templateUrl, String imageUrl) {
        questionImageUrl = imageUrl;
        // Made visible before loading so the placeholder appears while Picasso fetches the image.
        ivQuestionImage.setVisibility(View.VISIBLE);
        Picasso.get()
                .load(Utilities.prepareImageUrl(templateUrl, imageUrl))
                .placeholder(R.drawable.ic_placeholder_img)
                .into(ivQuestionImage);
    }

    /**
     * Method to retrieve Question ID
     *
     * @return questionID
     */
    public String getQuestionID() {
        return questionID;
    }

    /**
     * Method to set Question ID
     *
     * @param questionID to be set
     */
    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    /**
     * Method to determine whether image should be set for question.
     *
     * @param templateUrl for template
     * @param imageUrl    for question
     */
    public void bindImageIfExist(String templateUrl, String imageUrl) {
        // With no image url the image view is hidden, so a holder reused from an earlier row does
        // not show that row's picture.
        if (Utilities.isNotEmpty(imageUrl)) {
            setIvQuestionImage(templateUrl, imageUrl);
        } else if (ivQuestionImage != null) {
            ivQuestionImage.setVisibility(View.GONE);
        }
    }

    /**
     * Method to set if question is a required value
     *
     * @param required value boolean
     */
    public void setRequired(Boolean required) {
        isRequired = required;
        // Each call with true adds another " *" to the text that is already there, so calling it
        // twice on the same text gives two asterisks.
        if (required) {
            TextView txtQuestion = itemView.findViewById(R.id.txt_question);

            SpannableStringBuilder builder = new SpannableStringBuilder(txtQuestion.getText() + " ");
            Spannable spannableAsterisk;
            spannableAsterisk = new SpannableString("*");
            // The span covers only the asterisk, offsets 0 to 1, so the question text keeps its
            // own color.
            spannableAsterisk.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableAsterisk);

            txtQuestion.setText(builder);
        }
    }

    /**
     * Method to retrieve if Question is a required value
     *
     * @return isRequired value which had been updated
     */
    public Boolean getRequired() {
        return isRequired;
    }

    /**
     * Method to retrieve string resource
     *
     * @param id resource id
     * @return string
     */
    String getStringRes(int id) {
        return itemView.getContext().getString(id);
    }

    /**
     * Method to hide keyboard
     *
     * @param view for which to hide keyboard
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the call is skipped then.
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Method to bind palette data to view
     *
     * @param palette           Data pojo
     * @param nextPressed       boolean
     */
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        // The palette name is used as the question id in the callbacks.
        setQuestionID(palette.getName());
        bindImageIfExist(palette.getUploadPath(), palette.getAddImageUrl());
    }

    /**
     * Method to log error
     *
     * @param err Throwable
     */
    public void logError(Throwable err) {
        Utilities.logException(itemView.getContext(), err);
    }

    /**
     * Method to determine status of listener
     *
     * @return enableOnChangeCallbacks boolean
     */
    public Boolean isOnChangeCallbacksEnabled() {
        return enableOnChangeCallbacks;
    }

    /**
     * Method to enable or disable Listener
     *
     * @param enableOnChangeListeners boolean
     */
    public void setEnableOnChangeCallbacks(Boolean enableOnChangeListeners) {
        this.enableOnChangeCallbacks = enableOnChangeListeners;
    }

    /**
     * Subclasses override this to report an unanswered question; the base always reports an answer
     * present.
     */
    public boolean isEmpty() {
        return false;
    }

    public void onPreviousClicked() {

    }

    public void onNextPressed(String questionId) {

    }

    public void onNextClicked() {

    }

    public void onBindMode(int mode) {

    }
}
