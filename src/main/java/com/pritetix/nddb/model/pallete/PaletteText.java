/*
 * Holds a free-text field tagged PALETTE_TEXT, with a String answer and a maximum length fixed at
 * construction. The answer is set directly or from a JSON element read as a string. answerToString
 * maps null to "", and clear resets the answer to null.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

public class PaletteText extends Palette {

    private String answer;
    /**
     * Final and exposed only through getMaxLength. Because it is boxed, it may be null.
     */
    private final Integer maxLength;

    public PaletteText(String type, String title, Boolean islabel, String groupName, String name, String palette, String answer, boolean isRequired, String uploadPath, String addImageUrl, Integer maxLength) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_TEXT, isRequired, uploadPath, addImageUrl);
        this.answer = answer;
        this.maxLength = maxLength;
    }


    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String answerToString() {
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
        if (element != null) {
            setAnswer(element.getAsString());
        }
    }

    public Integer getMaxLength() { return maxLength; }
}
