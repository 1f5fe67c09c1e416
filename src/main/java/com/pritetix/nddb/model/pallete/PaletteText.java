package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

public class PaletteText extends Palette {

    /**
     * Free text answer; maxLength is fixed at construction.
     */
    private String answer;
    private final Integer maxLength;

    public PaletteText(String id, String title, Boolean required, String metafields, String description, String icon, String answer, boolean editable, String group, String validation, Integer maxlength) {
        super(id, title, required, metafields, description, icon, 1, editable, group, validation);
        this.answer = answer;
        this.maxLength = maxlength;
    }


    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String answerToString() {
        // Null maps to an empty string.
        if (answer == null) {
            return "";
        } else {
            return answer;
        }
    }

    @Override
    public void clear() {
        answer = null;
    }

    @Override
    public void setAnswer(JsonElement element) {
        // A null element keeps the current answer.
        if (element != null) {
            setAnswer(element.getAsString());
        }
    }

    public Integer getMaxLength() { return maxLength; }
}
