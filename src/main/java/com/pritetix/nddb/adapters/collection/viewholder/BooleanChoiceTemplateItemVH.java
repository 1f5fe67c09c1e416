/*
 * Shows one yes/no question as two radio buttons. Binding either clears the group and unlocks it,
 * or checks the saved answer and locks both buttons. A tap on the locked group unlocks them. Next
 * arrives only through onNextClicked; it reports the checked choice as confirmed and locks the
 * buttons again.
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
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteBoolean;

/**
 * Form row for a yes/no question; the answer is reported as a Boolean, or null when neither is
 * chosen.
 */
public class BooleanChoiceTemplateItemVH extends TemplateItemVH {

    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.rg_boolean)
    RadioGroup rgBoolean;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;

    private int position;

    public BooleanChoiceTemplateItemVH(final View itemView, TemplateInteractions interactions) {
        super(itemView, interactions);
        ButterKnife.bind(this, itemView);
    }

    public static BooleanChoiceTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions interactions,
                                                       ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_form_boolean, parent, false);
        return new BooleanChoiceTemplateItemVH(view, interactions);
    }

    public void bindQuestionData(int position, String questionText) {
        this.position = position;

        txtQuestion.setText(questionText);

        // Clearing first keeps a reused row from showing the last question's choice.
        rgBoolean.clearCheck();
        enableOptions();
    }

    /**
     * The stored answer is the text "true" or "false"; any other text checks neither button.
     */
    public void bindAnswerData(int position, String questionText, String answer) {
        this.position = position;

        txtQuestion.setText(questionText);

        // Clearing first means an unrecognised answer shows nothing checked. The match ignores
        // case, so "TRUE" checks yes, while "yes" checks neither.
        rgBoolean.clearCheck();
        if ("true".equalsIgnoreCase(answer)) {
            rbYes.setChecked(true);
        } else if ("false".equalsIgnoreCase(answer)) {
            rbNo.setChecked(true);
        }
        // Saved answers appear dimmed and locked until the group is tapped.
        disableOptions();
    }

    /**
     * A locked button is not clickable, so a tap on it falls through to the group, which unlocks
     * both buttons.
     */
    @OnClick(R.id.rg_boolean)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rg_boolean:
                enableOptions();
                break;
        }
    }

    /**
     * Reached only from onNextClicked, since this row binds no next button. A required empty
     * answer stops here with the buttons still open.
     */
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
        interactions.booleanSelected(getQuestionID(), getSelected(), true);
        // Locks after reporting, so the row looks the way bindAnswerData shows a saved answer.
        disableOptions();
    }

    /**
     * TRUE for yes, FALSE for no, null when neither is checked.
     */
    private Boolean getSelected() {
        if (rbYes.isChecked()) return Boolean.TRUE;
        if (rbNo.isChecked()) return Boolean.FALSE;
        return null;
    }

    private void disableOptions() {
        // Half alpha marks the locked state, and non-clickable buttons pass taps to the group's
        // handler.
        rbYes.setAlpha(0.5f);
        rbYes.setClickable(false);
        rbNo.setAlpha(0.5f);
        rbNo.setClickable(false);
    }

    private void enableOptions() {
        rbYes.setAlpha(1f);
        rbYes.setClickable(true);
        rbNo.setAlpha(1f);
        rbNo.setClickable(true);
    }

    @Override
    public boolean isEmpty() {
        return getSelected() == null;
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);
        // Taken from the adapter before binding; the bind methods below store it again.
        position = getAdapterPosition();

        // Only a PaletteBoolean is bound; other palettes get just the base binding.
        if (palette instanceof PaletteBoolean) {
            if (palette.isAnswered()) {
                bindAnswerData(position, palette.getTitle(), ((PaletteBoolean) palette).getAnswer());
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
