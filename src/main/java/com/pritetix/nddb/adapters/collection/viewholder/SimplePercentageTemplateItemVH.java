/*
 * Shows a percentage worked out from two number answers. setPercentageTextWatcher watches the
 * numerator and denominator holders' answer fields. After either one changes, onValuesChanged
 * reads both, computes numerator / denominator * 100 and writes the result into this row's field.
 * That field's own watcher then reports the value through percentageChanged, and onNextClicked
 * reports it as given.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PalettePercentage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SimplePercentageTemplateItemVH extends TemplateItemVH {

    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.edt_answer)
    EditText edtAnswer;

    private int position;
    private String hint;
    private boolean enable;
    private String afield;
    private String bfield;

    public SimplePercentageTemplateItemVH(final View itemView, TemplateInteractions interactions) {
        super(itemView, interactions);
        ButterKnife.bind(this, itemView);
    }

    public static SimplePercentageTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions interactions,
                                                          ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_form_simple_percentage, parent, false);
        return new SimplePercentageTemplateItemVH(view, interactions);
    }

    public void bindAnswerData(int position, String questionText, String answer) {
        this.position = position;

        txtQuestion.setText(questionText);

        edtAnswer.setText(answer);
        // The field is left disabled, so the value shown is not typed in this row.
        edtAnswer.setEnabled(false);
    }

    @OnClick(R.id.rl_answer_edit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_answer_edit:
                edtAnswer.setEnabled(false);
                break;
        }
    }

    private void saveAndMoveToNext() {
        // No validation or required check is made: the current text is passed on even when empty.
        edtAnswer.setEnabled(false);
        interactions.percentageGiven(getQuestionID(), edtAnswer.getText().toString());
    }

    public void setHintandEnable(String hint, boolean enable) {
        this.hint = hint;
        this.enable = enable;

        edtAnswer.setHint(hint);
        edtAnswer.setEnabled(false);
    }

    /**
     * Watchers are added on every call, not replaced.
     */
    public void setPercentageTextWatcher(final SimpleNumberTemplateItemVH numeratorVH,
                                         final SimpleNumberTemplateItemVH denominatorVH) {
        numeratorVH.edtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A change in either field recomputes from both, reading the other field's current
                // text.
                onValuesChanged(editable, denominatorVH.edtAnswer.getText());
            }
        });

        denominatorVH.edtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                onValuesChanged(numeratorVH.edtAnswer.getText(), editable);
            }
        });

        edtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Also fires for each setText made by onValuesChanged, so every recomputed value
                // is reported.
                interactions.percentageChanged(getQuestionID(), editable.toString());
            }
        });
    }

    private void onValuesChanged(Editable numerator, Editable denominator) {
        Double num = editableToDouble(numerator);
        Double denom = editableToDouble(denominator);

        // Missing, blank or unparseable inputs count as 0. A non-zero numerator over 0 gives
        // infinity, and 0 over 0 gives NaN; these show the Infinity and Error strings.
        Double percentage = num / denom * 100;

        if (percentage.isInfinite())
            edtAnswer.setText(R.string.Infinity);
        else if (percentage.isNaN())
            edtAnswer.setText(R.string.Error);
        else {
            // Rounds to three decimals with '.' and parses back: 1 over 3 gives 33.333, 2 over 3
            // gives 66.667, and 1 over 2 gives 50, shown as "50.0" by String.valueOf.
            DecimalFormat df = new DecimalFormat("##.###", DecimalFormatSymbols.getInstance(Locale.US));
            percentage = Double.parseDouble(df.format(percentage));

            edtAnswer.setText(String.valueOf(percentage));
        }
    }

    private Double editableToDouble(Editable editable) {
        // 0 is returned for null, blank or unparseable text; a parse failure is also logged.
        Double val = 0d;

        if (editable != null) {
            String text = editable.toString().trim();

            if (!text.isEmpty()) {
                try {
                    val = Double.parseDouble(text);
                } catch (Exception e) {
                    logError(e);
                }
            }
        }
        return val;

    }

    @Override
    public boolean isEmpty() {
        return edtAnswer.getText().toString().trim().isEmpty();
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);
        position = getAdapterPosition();

        if (palette instanceof PalettePercentage) {
            // The answer is shown whether or not the palette is marked answered.
            bindAnswerData(position, palette.getTitle(), String.valueOf(((PalettePercentage) palette).getAnswer()));
        }
    }

    @Override
    public void onNextClicked() {
        saveAndMoveToNext();
    }
}
