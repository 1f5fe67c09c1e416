/*
 * Holds a numeric field tagged PALETTE_NUMBER, with a Double answer and optional min and max
 * bounds. The answer can be rendered two ways: answerToString uses Double.toString, while
 * getAnswerAsString prints plain decimal text. equals, lessThan and greaterThan parse a string and
 * compare it with the answer, returning false whenever parsing or unboxing fails.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PaletteNumber extends Palette{

    private Double answer;
    private Double min;
    private Double max;


    public PaletteNumber(String type, String title, Boolean islabel, String groupName, String name, String palette, Double answer, Double min, Double max, boolean isRequired, String uploadPath, String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_NUMBER, isRequired, uploadPath, addImageUrl);
        this.answer = answer;
        this.max = max;
        this.min = min;
    }

    public Double getAnswer() {
        return answer;
    }

    public String getAnswerAsString(){
        // The long pattern prints plain decimals without exponent or grouping, e.g. 1.0E7 becomes
        // "10000000" and 2.50 becomes "2.5"; an unanswered field gives "".
        DecimalFormat decimalFormat = new DecimalFormat("#####################################################################.################################################", DecimalFormatSymbols.getInstance(Locale.US));
        return answer == null ? "" : decimalFormat.format(answer);
    }

    public void setAnswer(Double answer) {
        this.answer = answer;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    @Override
    public String answerToString() {
        if(answer == null) {
            return "";
        }
        // Double.toString gives text such as "3.0" for three and "1.0E7" for ten million, unlike
        // getAnswerAsString.
        return answer.toString();
    }

    @Override
    public void clear() {
        answer = null;
    }

    @Override
    public boolean equals(String value) {

        Double val = 0d;

        try{
            val = Double.parseDouble(value);
        }
        catch (Exception e) {
            return false;
        }

        // Double.equals compares exact values, so "2" matches an answer of 2.0, while a null
        // answer yields false.
        return val.equals(answer);
    }

    @Override
    public boolean lessThan(String value) {

        Double val = 0d;

        try{
            val = Double.parseDouble(value);
            // This test means answer < value, so an answer of 5 and "10" give true. A null answer
            // throws NullPointerException on unboxing, which is caught below as false, and an
            // unparseable string is also false.
            if (val > answer) {
                return true;
            }

        }
        catch (Exception e) {
            return false;
        }

        return false;
    }

    @Override
    public boolean greaterThan(String value) {

        Double val = 0d;

        try{
            val = Double.parseDouble(value);
            // This test means answer > value, so an answer of 5 and "3" give true, and equal
            // values give false.
            if (val < answer) {
                return true;
            }

        }
        catch (Exception e) {
            return false;
        }

        return false;
    }

    @Override
    public void setAnswer(JsonElement element) {
        if (element != null) {
            setAnswer(element.getAsDouble());
        }
    }
}
