/*
 * Holds a signature form field with a single string answer and an accepted-extensions string,
 * registered with the base Palette as PALETTE_FILE_SIGNATURE. Answers loaded from JSON become full
 * paths, while the plain setter stores whatever it is given. answerToString turns null into "",
 * and clear drops the value.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

public class PaletteFileSignature extends Palette {

    private String answer;
    private String acceptedExtensions;

    public PaletteFileSignature(String type, String title, Boolean islabel, String groupName, String name, String palette, String acceptedExtensions,
                                String answer, boolean isRequired, String uploadPath, String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_FILE_SIGNATURE, isRequired, uploadPath, addImageUrl);
        this.acceptedExtensions = acceptedExtensions;
        this.answer = answer;
    }

    public String getAcceptedExtensions() {
        return acceptedExtensions;
    }

    public void setAcceptedExtensions(String acceptedExtensions) {
        this.acceptedExtensions = acceptedExtensions;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String answerToString() {
        return (answer == null) ? "" : answer;
    }

    @Override
    public void clear() {
        answer = null;
    }

    @Override
    public void setAnswer(JsonElement element) {
        if (element != null) {
            // Concatenates the base image path and the element's string, so a base of "img/" and
            // "sig.png" give "img/sig.png". A null element keeps the old answer.
            setAnswer(getBaseImagePath() + element.getAsString());
        }
    }
}
