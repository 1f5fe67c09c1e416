package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteMultipleChoice;

import java.util.ArrayList;
import java.util.List;

/**
 * Form row for a multiple-choice question; one check box per option is rebuilt from the palette's
 * options on every bind.
 */
public class MultipleChoiceTemplateItemVH extends TemplateItemVH {

    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.ll_all_options)
    LinearLayout llAllOptions;

    private List<CheckBox> cbOptions;
    private int position;

    public MultipleChoiceTemplateItemVH(final View itemView, TemplateInteractions interactions) {
        super(itemView, interactions);
        ButterKnife.bind(this, itemView);
        cbOptions = new ArrayList<>();
    }

    public static MultipleChoiceTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions interactions,
                                                        ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_form_multiple_choice, parent, false);
        return new MultipleChoiceTemplateItemVH(view, interactions);
    }

    public void bindAllOptions(List<Option> optionList) {
        // The list and the container are cleared together, because isEmpty, preSelectOptions and
        // saving all walk cbOptions, which must match the views shown.
        cbOptions.clear();
        llAllOptions.removeAllViews();

        for (Option item : optionList) {
            CheckBox cb = new AppCompatCheckBox(itemView.getContext());
            cb.setText(item.getText());
            // Saving reads the Option back from the tag.
            cb.setTag(item);

            llAllOptions.addView(cb, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            cbOptions.add(cb);
        }
    }

    public void bindQuestionData(int position, String questionText) {
        this.position = position;

        txtQuestion.setText(questionText);

        enableAllOptions();
    }

    public void bindAnswerData(int position, String questionText, List<Option> answerList) {
        this.position = position;

        txtQuestion.setText(questionText);

        disableAllOptions();

        preSelectOptions(answerList);
    }

    /**
     * Matches on option id, so every answered option gets its box checked.
     */
    private void preSelectOptions(List<Option> answerList) {
        for (CheckBox checkBox : cbOptions) {
            Option boxOption = (Option) checkBox.getTag();
            for (Option option : answerList) {
                if (boxOption.getId().equalsIgnoreCase(option.getId())) {
                    checkBox.setChecked(true);
                }
            }
        }
    }

    /**
     * A locked box is not clickable, so a tap on it falls through to ll_all_options, which unlocks
     * the options just as the edit view does.
     */
    @OnClick({R.id.ll_all_options, R.id.ll_answer_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all_options:
            case R.id.ll_answer_edit:
                enableAllOptions();
                break;
        }
    }

    private void saveAndMoveToNext() {
        if (isEmpty()) {
            if (getRequired()) {
                interactions.requiredSkipped(getQuestionID(), getStringRes(R.string.requiredtext));
                return;
            } else {
                interactions.onSkipped(getQuestionID());
            }
        }

        super.onNextPressed(getQuestionID());
        // Sent with true to mark a confirmed answer; the options are then locked until they are
        // tapped again.
        interactions.multipleOptionSelected(getCheckedOptions(), getQuestionID(), true);
        disableAllOptions();
    }

    private List<Option> getCheckedOptions() {
        List<Option> selectedOptions = new ArrayList<>();
        for (CheckBox checkBox : cbOptions) {
            if (checkBox.isChecked()) {
                selectedOptions.add((Option) checkBox.getTag());
            }
        }
        return selectedOptions;
    }

    private void disableAllOptions() {
        for (CheckBox cb : cbOptions) {
            cb.setAlpha(0.5f);
            cb.setClickable(false);
        }
    }

    private void enableAllOptions() {
        for (CheckBox cb : cbOptions) {
            cb.setAlpha(1f);
            cb.setClickable(true);
        }
    }

    @Override
    public boolean isEmpty() {
        return getCheckedOptions().isEmpty();
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);
        position = getAdapterPosition();

        if (palette instanceof PaletteMultipleChoice) {
            PaletteMultipleChoice pm = (PaletteMultipleChoice) palette;
            // Options are rebuilt before the answer is applied, because preSelectOptions searches
            // the new boxes.
            bindAllOptions(pm.getOptions());

            if (palette.isAnswered()) {
                bindAnswerData(position, palette.getTitle(), pm.getAnswer());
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
}
