/*
 * Holds a QR-code form field whose answer is one string, stored exactly as received, plus an
 * accepted-extensions string, and tags the base Palette with PALETTE_FILE_QR.
 * setAnswer(JsonElement) reads the element as a string, answerToString maps null to "", and clear
 * resets the answer to null.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

public class PaletteFileQR extends Palette {

    private String answer;
    private String acceptedExtensions;

    public PaletteFileQR(String type, String title, Boolean islabel, String groupName, String name, String palette, String acceptedExtensions, String answer,
                         boolean isRequired, String uploadPath, String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_FILE_QR, isRequired, uploadPath, addImageUrl);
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
            // Unlike the signature and video fields, no base image path is prefixed here. A null
            // element leaves the current answer unchanged.
            setAnswer(element.getAsString());
        }
    }
}
