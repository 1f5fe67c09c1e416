/*
 * Holds an image upload field, kept the same way as the document and audio kinds, with one
 * location string as the answer and a single string of accepted extensions. Loading from JSON
 * prefixes the name with the base upload path, and removeBasePath in the base class strips it
 * again when the bare name is needed.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

public class PaletteFileImage extends Palette {
    private String acceptedExtensions;
    private String answer;

    public PaletteFileImage(String type, String title,
                            Boolean islabel,
                            String groupName,
                            String name,
                            String palette,
                            String acceptedExtensions,
                            String answer,
                            boolean isRequired,
                            String uploadPath,
                            String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_FILE_IMAGE, isRequired, uploadPath, addImageUrl);
        this.acceptedExtensions = acceptedExtensions;
        this.answer = answer;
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
        return answer == null ? "" : answer;
    }

    @Override
    public void clear() {
        this.answer = null;
    }

    @Override
    public void setAnswer(JsonElement value) {
        if (value != null) {
            // Example: an incoming "p1.jpg" with dataUploadPath "forms" becomes the base prefix
            // plus "forms/p1.jpg"; a Java null changes nothing.
            setAnswer(getBaseImagePath() + value.getAsString());
        }
    }
}
