/*
 * Binds one numeric form question to a row with a question label and a signed-decimal answer
 * field. onBindPaletteToView does three things: it fills the text from a PaletteNumber, resets min
 * and max to the open-range values and narrows them from the palette, then attaches a range
 * watcher that shows an error message while the user types. Every edit also reaches
 * onAnswerChanged, which reports valid text as it is typed. The Done key, the next button and
 * onNextClicked all go through saveAndMoveToNext, which applies the required rule and reports the
 * final text.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.pritetix.nddb.model.pallete.PaletteNumber;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SimpleNumberTemplateItemVH extends TemplateItemVH {

    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.edt_answer)
    EditText edtAnswer;

    private int position;
    /**
     * Kept so the next bind can remove this watcher before attaching one with new bounds.
     */
    private TextWatcher textWatcher;
    /**
     * Bounds read by isValid. Each bind sets them to the open-range values below or to the
     * palette's own limits.
     */
    private Double min, max;
    /**
     * Open-range markers: Double.MAX_VALUE formatted without grouping and parsed back, negated for
     * the lower end. The watcher compares bounds to these with equals to tell which side the
     * palette really limits.
     */
    private final Double minimumValue = -Double.parseDouble(new DecimalFormat("##.###").format(Double.MAX_VALUE));
    private final Double maximumValue = Double.parseDouble(new DecimalFormat("##.###").format(Double.MAX_VALUE));

    public SimpleNumberTemplateItemVH(final View itemView, TemplateInteractions interactions) {
        super(itemView, interactions);
        ButterKnife.bind(this, itemView);

        edtAnswer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);

        edtAnswer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done saves and closes the keyboard, and returning true consumes the action. Any
                // other action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveAndMoveToNext();
                    hideKeyboard(edtAnswer);
                    return true;
                }
                return false;
            }
        });
    }

    public static SimpleNumberTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions interactions,
                                                      ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_form_simple_number, parent, false);
        return new SimpleNumberTemplateItemVH(view, interactions);
    }

    public void bindQuestionData(int position, String questionText) {
        this.position = position;

        txtQuestion.setText(questionText);

        // Setting the text also fires onAnswerChanged, so the cleared text is reported if change
        // callbacks are enabled.
        edtAnswer.setText("");
    }

    public void bindAnswerData(int position, String questionText, Double answer) {
        this.position = position;

        txtQuestion.setText(questionText);

        edtAnswer.setText(getRoundUpNumber(answer));
    }

    @OnClick({R.id.btn_next, R.id.edt_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                saveAndMoveToNext();
                break;
            case R.id.edt_answer:
                edtAnswer.setEnabled(true);
                break;
        }
    }

    private void saveAndMoveToNext() {
        // Checks run in order: range first, then emptiness. Empty and required stops after
        // requiredSkipped. Empty and optional calls onSkipped and then still goes on to
        // numberGiven with the empty text.
        if (isValid()) {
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
            interactions.numberGiven(getQuestionID(), edtAnswer.getText().toString(), true);
        } else
            edtAnswer.setError("Enter valid number");
    }

    /**
     * Blank text counts as valid, so emptiness is decided by isEmpty rather than here; other text
     * that does not parse, such as a lone "-" or ".", is invalid.
     */
    private boolean isValid() {
        try {
            Double val = Double.parseDouble(edtAnswer.getText().toString());

            // Bounds are inclusive: with min 0 and max 100, both 0 and 100 pass and 100.5 fails.
            return (val >= this.min && val <= this.max);
        } catch (Exception e) {
            logError(e);
            return isEmpty();
        }
    }

    /**
     * When reached through onBindPaletteToView, the previous watcher has already been removed, so
     * one range watcher is attached at a time.
     */
    public void bindMinMax(final Double min, final Double max) {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Empty text is skipped. Text that does not parse, such as a lone minus,
                    // throws and is logged by the catch below.
                    if (charSequence.length() > 0) {
                        Double val = Double.parseDouble(charSequence.toString());
                        // The message depends on which bounds are real. With min 0, max 100 and
                        // input 150 it reads "Enter number between 0 and 100". With min 5 and max
                        // left open, input 3 gives "Enter number greater than 5". With both open
                        // the error is cleared. In-range text is not touched by this watcher.
                        if (!(val >= min && val <= max)) {
                            if (min.equals(minimumValue) && !max.equals(maximumValue))
                                edtAnswer.setError("Enter number less than "
                                        + getNumber(max));
                            else if (max.equals(maximumValue) && !min.equals(minimumValue))
                                edtAnswer.setError("Enter number greater than "
                                        + getNumber(min));
                            else if (max.equals(maximumValue) && min.equals(minimumValue))
                                edtAnswer.setError(null);
                            else
                                edtAnswer.setError("Enter number between "
                                        + getNumber(min)
                                        + " and "
                                        + getNumber(max));
                        }
                    }
                } catch (Exception e) {
                    logError(e);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        edtAnswer.addTextChangedListener(textWatcher);
    }

    @Override
    public boolean isEmpty() {
        return edtAnswer.getText().toString().trim().isEmpty();
    }

    private String getNumber(Double number) {
        // Whole-number format in the default locale, so a bound of 10.4 shows as 10 and 2.5 as 3.
        return String.format("%.0f", number);
    }

    private String getRoundUpNumber(Double number) {
        // Locale.US fixes '.' as the separator, with at most four fraction digits, rounded toward
        // positive infinity: 1.23451 gives "1.2346", -1.23451 gives "-1.2345", 2.0 gives "2".
        DecimalFormat df = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.CEILING);
        return df.format(number);
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);
        position = getAdapterPosition();


        if (palette instanceof PaletteNumber) {
            // Detached before the text is set, so the new text is not checked against the previous
            // item's bounds.
            edtAnswer.removeTextChangedListener(textWatcher);

            if (palette.isAnswered()) {
                bindAnswerData(position, palette.getTitle(), ((PaletteNumber) palette).getAnswer());
            } else {
                bindQuestionData(position, palette.getTitle());
            }
            // Reset before reading the palette, so limits from the previously bound item do not
            // carry over.
            min = minimumValue;
            max = maximumValue;
            setRequired(palette.getRequired());
            PaletteNumber pn = (PaletteNumber) palette;

            if (pn.getMin() != null)
                min = pn.getMin();
            if (pn.getMax() != null)
                max = pn.getMax();

            if (min != null && max != null)
                bindMinMax(min, max);

            if (nextPressed) {
            }
        }
    }

    @Override
    public void onNextClicked() {
        saveAndMoveToNext();
    }

    public static boolean isMinOrMaxSet(Double min, Double max) {
        // True when at least one bound is non-null: (null, 5) gives true, (null, null) gives
        // false.
        return min != null && max != null || min != null || max != null;
    }

    @OnTextChanged(R.id.edt_answer)
    public void onAnswerChanged(Editable editable) {
        // Runs on every edit. Only text that passes isValid, empty text included, is reported,
        // with false as the last argument where saveAndMoveToNext sends true.
        if (isOnChangeCallbacksEnabled()) {
            if (isValid()) {
                interactions.numberGiven(getQuestionID(), editable.toString(), false);
            }
        }
    }
}
