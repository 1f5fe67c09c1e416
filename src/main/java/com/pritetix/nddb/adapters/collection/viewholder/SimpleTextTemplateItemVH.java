package com.pritetix.nddb.adapters.collection.viewholder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteText;

/**
 * Form row for one free-text question; the input is cut at the bound PaletteText's max length.
 */
public class SimpleTextTemplateItemVH extends TemplateItemVH {

    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.edt_answer)
    EditText edtAnswer;

    private int position;

    public SimpleTextTemplateItemVH(final View itemView, TemplateInteractions interactions) {
        super(itemView, interactions);
        ButterKnife.bind(this, itemView);

        edtAnswer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        edtAnswer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action is consumed; every other IME action keeps its default.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveAndMoveToNext();
                    hideKeyboard(edtAnswer);
                    return true;
                }
                return false;
            }
        });
    }

    public static SimpleTextTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions interactions,
                                                    ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_form_simple_text, parent, false);
        return new SimpleTextTemplateItemVH(view, interactions);
    }

    public void bindQuestionData(int position, String questionText) {
        this.position = position;

        txtQuestion.setText(questionText);

        edtAnswer.setText("");
    }

    public void bindAnswerData(int position, String questionText, String answer) {
        this.position = position;

        txtQuestion.setText(questionText);

        edtAnswer.setText(answer);
    }

    @OnClick(R.id.edt_answer)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_answer:
                edtAnswer.setEnabled(true);
                break;
        }
    }

    /**
     * A blank required answer reports requiredSkipped and stops there; a blank optional answer
     * reports onSkipped and still saves the empty text and advances.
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
        hideKeyboard(edtAnswer);
        interactions.textGiven(getQuestionID(), edtAnswer.getText().toString(), true);
    }

    @Override
    public boolean isEmpty() {
        return edtAnswer.getText().toString().trim().isEmpty();
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);
        position = getAdapterPosition();

        if (palette instanceof PaletteText) {
            PaletteText pt = (PaletteText) palette;
            // The filter is set before the text, so a stored answer is shown within the limit of
            // this palette and not of the one a recycled holder showed before.
            if (pt.getMaxLength() != null) {
                edtAnswer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pt.getMaxLength())});
            }

            if (palette.isAnswered()) {
                bindAnswerData(position, palette.getTitle(), pt.getAnswer());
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

    @OnTextChanged(R.id.edt_answer)
    public void onAnswerChanged(Editable editable) {
        // Live changes are reported only while callbacks are enabled, and with false so the
        // receiver can tell a keystroke from a confirmed answer.
        if (isOnChangeCallbacksEnabled()) {
            interactions.textGiven(getQuestionID(), editable.toString(), false);
        }
    }
}
