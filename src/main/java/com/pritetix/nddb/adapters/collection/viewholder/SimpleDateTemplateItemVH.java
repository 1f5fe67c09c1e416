/*
 * Shows one date question and holds the chosen day as selectedDate, edited through a
 * DatePickerDialog that reports back to this holder. onBindPaletteToView rebuilds the dialog, then
 * either parses the stored answer and shows it read-only or clears the text for a fresh question,
 * and finally applies the palette's minimum and maximum dates. Picking a day sets selectedDate to
 * local midnight, shows it in displayFormatter form and reports it as a non-final change. Pressing
 * next checks whether an answer is required and reports the answer as final. Stored and reported
 * dates use answerFormat.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SimpleDateTemplateItemVH extends TemplateItemVH implements DatePickerDialog.OnDateSetListener {
    private int position;
    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.txt_answer)
    TextView txtAnswer;

    private SimpleDateFormat displayFormatter;
    private SimpleDateFormat answerFormat;
    private DatePickerDialog datePickerDialog;
    private Date minDate;
    private Date maxDate;

    private Date selectedDate;


    public SimpleDateTemplateItemVH(View itemView, TemplateInteractions templateInterface) {
        super(itemView, templateInterface);
        ButterKnife.bind(this, itemView);
        // Uses the default locale, so 5 Jan 2018 shows as "Fri 05 Jan 2018" on an English device,
        // with day and month names following the device language.
        displayFormatter = new SimpleDateFormat("E dd MMM yyyy");

        // The 'Z' is a literal and no time zone is set, so answers are read and written in the
        // device's local zone.
        answerFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

        initDatePicker();
    }

    /**
     * Builds a new dialog opened on today's date and drops any selection; it runs on every bind,
     * so limits and dates from an earlier palette are not kept on the dialog.
     */
    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();

        datePickerDialog = new DatePickerDialog(
                itemView.getContext(),
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        selectedDate = null;
    }


    public static SimpleDateTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions templateInterface, ViewGroup parent) {
        return new SimpleDateTemplateItemVH(inflater.inflate(R.layout.item_form_date, parent, false), templateInterface);
    }


    /**
     * A null bound is skipped, leaving the picker's current limit; limits are passed as epoch
     * millis from getTime().
     */
    public void bindMinMax(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        if (this.maxDate != null)
            datePickerDialog.getDatePicker().setMaxDate(this.maxDate.getTime());

        if (this.minDate != null)
            datePickerDialog.getDatePicker().setMinDate(this.minDate.getTime());
    }

    public void bindQuestionData(int position, String question) {
        this.position = position;
        txtQuestion.setText(question);
        txtAnswer.setEnabled(true);
        txtAnswer.setHint(txtAnswer.getContext().getString(R.string.tap_here_to_select_a_date));
    }

    /**
     * An answer that fails to parse is logged and replaced by the current moment, so it shows as
     * today.
     */
    public void bindAnswerData(int position, String question, String answer) {
        this.position = position;
        txtQuestion.setText(question);
        txtAnswer.setEnabled(false);

        //answer -> 2018-01-05T18:30:00.000Z
        try {
            this.selectedDate = answerFormat.parse(answer);
        } catch (ParseException e) {
            logError(e);
            this.selectedDate = new Date();
        }

        // Moves the dialog to the stored day so reopening it starts there.
        setSelectedDateToPicker();

        txtAnswer.setText(displayFormatter.format(selectedDate));
        txtAnswer.setEnabled(false);
    }

    private void setSelectedDateToPicker() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        datePickerDialog.getDatePicker().updateDate(year, month, day);
    }

    /**
     * Tapping the answer row re-enables the text and opens the dialog; the result arrives in
     * onDateSet.
     */
    @OnClick(R.id.rl_answer_edit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_answer_edit:
                txtAnswer.setEnabled(true);
                datePickerDialog.show();
                break;
        }
    }

    /**
     * A required empty answer reports requiredSkipped and stops. An optional empty one reports
     * onSkipped and then continues through onNextPressed and dateGiven with a null value. A chosen
     * date is sent in answerFormat with the final flag true.
     */
    private void saveAndMoveToNext() {
        isValid();

        if (isEmpty()) {
            if (getRequired()) {
                interactions.requiredSkipped(getQuestionID(), getStringRes(R.string.requiredtext));
                return;
            }
            interactions.onSkipped(getQuestionID());
        }

        super.onNextPressed(getQuestionID());
        txtAnswer.setEnabled(false);

        if (selectedDate == null)
            interactions.dateGiven(null, getQuestionID(), true);
        else {
            interactions.dateGiven(answerFormat.format(selectedDate), getQuestionID(), true);
        }
    }

    @Override
    public void onNextClicked() {
        saveAndMoveToNext();
    }

    private boolean isValid() {
        return selectedDate == null ? false : true;
    }

    /**
     * month is zero-based in both the dialog and Calendar, so it passes through unchanged; picking
     * 5 Jan 2018 gives month 0 and selectedDate 2018-01-05 00:00:00.000 local time.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        try {

            // set day of month , month and year value in the calendar
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            // Zeroes the time fields so the value is midnight instead of the current clock time
            // that Calendar.getInstance() starts with.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            selectedDate = cal.getTime();
            txtAnswer.setText(displayFormatter.format(selectedDate));
            onDateChanged();

        } catch (Exception e) {
            logError(e);
            selectedDate = new Date();
        }
    }

    @Override
    public boolean isEmpty() {
        return selectedDate == null;
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);

        this.position = getAdapterPosition();

        if (palette instanceof PaletteDate) {
            // The dialog is rebuilt before either bind path so the answered path updates the fresh
            // dialog; limits are applied afterwards by setMinMaxDate.
            initDatePicker();
            if (palette.isAnswered())
                this.bindAnswerData(position, palette.getTitle(), ((PaletteDate) palette).getAnswer());
            else {
                // Clears text left from an earlier bind of this holder so the hint shows.
                this.txtAnswer.setText("");
                this.bindQuestionData(position, palette.getTitle());
            }

            this.setMinMaxDate(((PaletteDate) palette));
            this.setRequired(palette.getRequired());
        }
    }

    /**
     * An empty string means no bound and sets null; a bound that fails to parse keeps the field's
     * previous value. The picker is updated only when the two Date references differ, so when both
     * are null nothing is applied.
     */
    private void setMinMaxDate(PaletteDate palette) {
        if (!palette.getMinimumDate().equals("")) try {
            this.minDate = answerFormat.parse(palette.getMinimumDate());
        } catch (ParseException e) {
            logError(e);
        }
        else
            this.minDate = null;

        if (!palette.getMaximumDate().equals("")) try {
            this.maxDate = answerFormat.parse(palette.getMaximumDate());
        } catch (ParseException e) {
            logError(e);
        }
        else
            this.maxDate = null;


        if (this.minDate != this.maxDate) this.bindMinMax(this.minDate, this.maxDate);
    }

    /**
     * Sends an in-progress change with the final flag false, and only when change callbacks are
     * enabled.
     */
    private void onDateChanged() {
        if (isOnChangeCallbacksEnabled())
            interactions.dateGiven(answerFormat.format(selectedDate), getQuestionID(), false);
    }
}
