/*
 * Holds a yes/no field whose answer is kept as text, together with the option labels to show. Its
 * equals reads the stored answer as a Boolean and compares it against the words "true" or "false",
 * instead of using the base class's text match.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

import java.util.List;

public class PaletteBoolean extends Palette{
    private List<String> options;
    private String answer;

    public PaletteBoolean(String type, String title,
                          Boolean islabel,
                          String groupName,
                          String name,
                          String palette,
                          List<String> options,
                          String answer,
                          boolean isRequired,
                          String uploadPath,
                          String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_BOOLEAN, isRequired, uploadPath, addImageUrl);
        this.options = options;
        this.answer = answer;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String answerToString() {
        return answer == null ? "" : answer;
    }

    @Override
    public void clear() {
        this.answer = null;
    }

    @Override
    public boolean equals(String other) {
        try {
            if(this.answer == null) return false;
            // Boolean(String) yields true only for "true" in any case, so every other answer, such
            // as "yes", counts as false and therefore equals "false".
            Boolean isTrue = new Boolean(this.answer);
            // A null other throws here, and the catch below turns that into false.
            if(isTrue && other.equalsIgnoreCase("true"))
                return true;
            if(!isTrue && other.equalsIgnoreCase("false"))
                return true;
        }catch (Exception ex){}
        return false;
    }

    @Override
    public void setAnswer(JsonElement value) {
        if (value != null) {
            // Stores the element's text without any prefix, unlike the file kinds.
            setAnswer(value.getAsString());
        }
    }
}
