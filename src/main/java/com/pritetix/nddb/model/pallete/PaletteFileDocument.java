/*
 * Holds a document upload field: the answer is the file's location string, and acceptedExtensions
 * lists the allowed types as one string. Only setAnswer(JsonElement) puts the base upload path in
 * front of the incoming name; setAnswer(String) stores exactly what it is given.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

public class PaletteFileDocument extends Palette {
    private String answer;
    private String acceptedExtensions;
    public PaletteFileDocument(String type, String title,
                               Boolean islabel,
                               String groupName,
                               String name,
                               String palette,
                               String acceptedExtensions,
                               String answer,
                               boolean isRequired,
                               String uploadPath,
                               String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_FILE_DOCUMENT, isRequired, uploadPath, addImageUrl);
        this.answer = answer;
        this.acceptedExtensions = acceptedExtensions;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAcceptedExtensions() {
        return acceptedExtensions;
    }

    public void setAcceptedExtensions(String acceptedExtensions) {
        this.acceptedExtensions = acceptedExtensions;
    }

    public String answerToString() {
        // A null answer reads as empty text, so the field counts as unanswered.
        return answer == null ? "" : answer;
    }

    @Override
    public void clear() {
        this.answer = null;
    }

    @Override
    public void setAnswer(JsonElement value) {
        if (value != null) {
            // The prefix is taken at this moment, so setDataUploadPath must run before the answer
            // is loaded for the stored path to include it.
            setAnswer(getBaseImagePath() + value.getAsString());
        }
    }
}
