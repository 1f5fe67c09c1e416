/*
 * Holds a video field tagged PALETTE_VIDEO, with one String answer and an accepted-extensions
 * string. Values loaded from JSON become paths prefixed with the base image path, while
 * setAnswer(String) stores its argument unchanged. answerToString maps null to "", and clear sets
 * the answer to null.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

public class PaletteVideo extends Palette {
    private String answer;
    private String acceptedExtensions;

    public PaletteVideo(String type, String title, Boolean islabel, String groupName, String name, String palette, String acceptedExtensions, String answer, boolean isRequired, String uploadPath, String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_VIDEO, isRequired, uploadPath, addImageUrl);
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
            // A base of "media/" and an element "clip.mp4" give "media/clip.mp4". A null element
            // changes nothing.
            setAnswer(getBaseImagePath() + element.getAsString());
        }
    }
}
