/*
 * Binds a single-choice question to a radio group built from the palette's options.
 * onBindPaletteToView first rebuilds the buttons. It then either enables them for an unanswered
 * question, or dims them and checks the saved answer. A click on the edit area enables the buttons
 * again. saveAndMoveToNext applies the required rule, reports the checked options and dims the
 * buttons again. rbOptions mirrors the group's children, and every selection, emptiness and enable
 * check reads from it.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteSingleChoice;

import java.util.ArrayList;
import java.util.List;

public class SimpleSingleChoiceTemplateItemVH extends TemplateItemVH {

    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.rg_all_options)
    RadioGroup rgAllOptions;

    /**
     * Buttons in the order they were added to rgAllOptions. Each carries its Option as its tag.
     */
    private List<RadioButton> rbOptions;
    private int position;

    public SimpleSingleChoiceTemplateItemVH(final View itemView, TemplateInteractions interactions) {
        super(itemView, interactions);
        ButterKnife.bind(this, itemView);
        rbOptions = new ArrayList<>();
    }

    public static SimpleSingleChoiceTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions interactions, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_form_single_choice, parent, false);
        return new SimpleSingleChoiceTemplateItemVH(view, interactions);
    }

    public void bindAllOptions(List<Option> optionList) {
        // Old buttons are dropped from both the list and the group, so checks from a previous item
        // do not carry over.
        rbOptions.clear();
        rgAllOptions.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());

        for (Option item : optionList) {
            // Inflated with a null root, so the layout_ attributes of the radio layout are not
            // applied, and the group gives the button default layout parameters.
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.item_form_single_choice_radio_box, null);

            rb.setText(item.getText());
            rb.setTag(item);

            rgAllOptions.addView(rb);
            rbOptions.add(rb);
        }
    }

    public void bindQuestionData(int position, String questionText) {
        this.position = position;

        txtQuestion.setText(questionText);

        enableRadioGroup();
        enableAllOptions();
    }

    public void bindAnswerData(int position, String questionText, List<Option> answerList) {
        this.position = position;

        txtQuestion.setText(questionText);

        disableRadioGroup();

        disableAllOptions();

        preSelectOption(answerList);
    }

    private void preSelectOption(List<Option> answerList) {
        for (RadioButton radioButton : rbOptions) {
            for (Option option : answerList) {
                String buttonVal = radioButton.getText().toString();
                String optionVal = option.getText();
                // Matching is by visible text, ignoring case, so a saved answer "yes" checks a
                // button labelled "Yes". A button is never unchecked here.
                if (buttonVal.equalsIgnoreCase(optionVal)) {
                    radioButton.setChecked(true);
                }
            }
        }

    }

    @OnClick(R.id.rv_answer_edit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rv_answer_edit:
                enableRadioGroup();
                enableAllOptions();
                break;
        }
    }

    private void saveAndMoveToNext() {
        if (isValid()) {
            // Empty and required stops after requiredSkipped. Empty and optional calls onSkipped
            // and then still reports an empty selection below.
            if (isEmpty()) {
                if (getRequired()) {
                    interactions.requiredSkipped(getQuestionID(), getStringRes(R.string.requiredtext));
                    return;
                } else {
                    interactions.onSkipped(getQuestionID());
                }
            }

            super.onNextPressed(getQuestionID());
            List<Option> selectedOptions = new ArrayList<>();
            // Collects the Option tags of checked buttons as they are at the moment of saving.
            for (RadioButton radioButton : rbOptions) {
                if (radioButton.isChecked()) {
                    Option option = (Option) radioButton.getTag();
                    selectedOptions.add(option);
                }
            }

            interactions.optionSelected(selectedOptions, getQuestionID(), true);
            // Buttons are dimmed only after the selection has been reported.
            disableRadioGroup();
            disableAllOptions();
        }
    }

    private void disableAllOptions() {
        for (RadioButton rb : rbOptions) {
            // Half opacity and not clickable; enableAllOptions restores both.
            rb.setAlpha(0.5f);
            rb.setClickable(false);
        }
    }

    private void enableAllOptions() {
        for (RadioButton rb : rbOptions) {
            rb.setAlpha(1f);
            rb.setClickable(true);
        }
    }

    private void enableRadioGroup() {
        rgAllOptions.setAlpha(1f);
        rgAllOptions.setClickable(true);
    }

    private void disableRadioGroup() {
        rgAllOptions.setAlpha(0.5f);
        rgAllOptions.setClickable(false);
    }

    private boolean isValid() {
        // Always true, so only isEmpty and the required flag decide whether saving goes ahead.
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Stays true when no button is checked, including when there are no options at all.
        boolean isEmpty = true;

        for (RadioButton radioButton : rbOptions) {
            if (radioButton.isChecked()) {
                isEmpty = false;
                break;
            }
        }

        return isEmpty;
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);
        position = getAdapterPosition();

        if (palette instanceof PaletteSingleChoice) {
            PaletteSingleChoice ps = (PaletteSingleChoice) palette;
            // Options are rebuilt before the answer or question data is bound, because
            // preSelectOption and the enable and disable loops act on rbOptions.
            bindAllOptions(ps.getOptions());

            if (palette.isAnswered()) {
                bindAnswerData(position, palette.getTitle(), ps.getAnswer());
            } else {
                bindQuestionData(position, palette.getTitle());
            }
            setRequired(palette.getRequired());
        }
    }

    @Override
    public void onNextClicked() {
        saveAndMoveToNext();
    }

    private void onSingleChoiceChanged() {
        // Reports an empty selection with false as the last argument, where saving sends the
        // checked options with true.
        interactions.optionSelected(new ArrayList<Option>(), getQuestionID(), false);
    }
}
