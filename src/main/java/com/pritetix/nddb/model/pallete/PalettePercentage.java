/*
 * Holds a percentage field tagged PALETTE_PERCENTAGE: a Double answer plus numerator and
 * denominator strings. Every write through setAnswer, including the JSON one, filters out NaN and
 * infinite values by storing null instead. The string comparisons equals, lessThan and greaterThan
 * parse the argument and compare it with the answer, returning false on a parse failure or a
 * missing answer.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

public class PalettePercentage extends Palette {
    private Double answer;
    private String numerator;
    private String denominator;

    public PalettePercentage(String type, String title, Boolean islabel, String groupName, String name, String palette, String numerator, String denominator, Double answer, boolean isRequired, String uploadPath, String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_PERCENTAGE, isRequired, uploadPath, addImageUrl);
        this.answer = answer;
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public Double getAnswer() {
        return answer;
    }

    public void setAnswer(Double answer) {
        // Null, NaN and infinite inputs all leave the answer null, so a computed 0.0/0.0, which is
        // NaN, is stored as null.
        if (answer !=null)
            if (!answer.isNaN() && !answer.isInfinite()) {
                this.answer = answer;
            } else {
                this.answer = null;
            }
        else {
            this.answer = null;
        }
    }

    public String getNumerator() {
        return numerator;
    }

    public void setNumerator(String numerator) {
        this.numerator = numerator;
    }

    public String getDenominator() {
        return denominator;
    }

    public void setDenominator(String denominator) {
        this.denominator = denominator;
    }

    @Override
    public String answerToString() {
        return (answer == null) ? "" : answer.toString();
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

        return val.equals(answer);
    }

    @Override
    public boolean lessThan(String value) {
        Double val = 0d;

        try{
            val = Double.parseDouble(value);
            // True when the answer is below value, so 40.0 and "50" give true. A null answer
            // throws on unboxing and is caught as false.
            if(val > answer)
                return true;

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
            // True when the answer is above value; equal values give false.
            if(val < answer) {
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
            // Goes through setAnswer(Double), so a JSON number is filtered the same way.
            setAnswer(element.getAsDouble());
        }
    }
}
