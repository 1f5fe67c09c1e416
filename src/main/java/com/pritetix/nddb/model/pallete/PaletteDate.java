/*
 * Holds a date field whose answer is kept as text and compared as a date. Comparisons parse the
 * stored answer with answerFormat and the operand with serverFormat, which use the same pattern.
 * Any parse failure is printed and turned into false. The minimum, maximum and display format
 * strings are only stored and returned here; nothing in this class applies them.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaletteDate extends Palette {

    private String answer;
    private String minimumDate;
    private String maximumDate;
    private String dateFormat;
    /**
     * The quoted Z is matched as literal text, so times are read and written in the default time
     * zone. The format is lenient, so a month 13 rolls into the next year. SimpleDateFormat keeps
     * parse state, so one instance must not be used by two threads at once.
     */
    private SimpleDateFormat answerFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
    private SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

    public PaletteDate(String type,
                       String title,
                       Boolean islabel,
                       String groupName,
                       String name,
                       String palette,
                       String dateFormat,
                       String minimumDate,
                       String maximumDate,
                       String answer,
                       boolean isRequired,
                       String uploadPath,
                       String addImageUrl) {

        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_DATE, isRequired, uploadPath, addImageUrl);
        this.answer = answer;
        this.minimumDate = minimumDate;
        this.maximumDate = maximumDate;
        this.dateFormat = dateFormat;
    }

    /**
     * Parses and formats again to normalise the text. Text that does not parse, or a null answer,
     * is returned as it is.
     */
    public String getAnswer() {
        Date parsedDate = null;
        try {
            parsedDate = answerFormat.parse(answer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: a single-digit hour "7" comes back as "07", and milliseconds ".5" come back as
        // ".005". Text after the matched part is dropped.
        return parsedDate == null ? answer : answerFormat.format(parsedDate);
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getMinimumDate() {
        return minimumDate;
    }

    public void setMinimumDate(String minimumDate) {
        this.minimumDate = minimumDate;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getMaximumDate() {
        return maximumDate;
    }

    public void setMaximumDate(String maximumDate) {
        this.maximumDate = maximumDate;
    }

    @Override
    public String answerToString() {
        // Returns the stored text without the normalising that getAnswer applies, so contains and
        // isEmpty see the raw value.
        return answer == null ? "" : answer;
    }

    @Override
    public void clear() {
        this.answer = null;
    }

    @Override
    public boolean equals(String other) {
        try {
            Date firstDate = answerFormat.parse(answer);
            Date secondDate = serverFormat.parse(other);
            // Compares the formatted text, so two values are equal only when they agree to the
            // millisecond. A null answer or operand fails the parse and gives false.
            return answerFormat.format(firstDate).equals(answerFormat.format(secondDate));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean before(String value) {
        try {
            Date firstDate = answerFormat.parse(answer);
            Date secondDate = serverFormat.parse(value);
            // Strict: equal instants give false here and in after.
            return firstDate.before(secondDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean after(String value) {
        try {
            Date firstDate = answerFormat.parse(answer);
            Date secondDate = serverFormat.parse(value);
            return firstDate.after(secondDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setAnswer(JsonElement value) {
        if (value != null) {
            setAnswer(value.getAsString());
        }
    }
}
