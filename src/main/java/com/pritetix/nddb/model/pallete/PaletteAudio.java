/*
 * Holds an audio file field whose answer is one file location string, with the accepted extensions
 * kept as a single string for callers to check. Loading from JSON stores the base upload path plus
 * the file name. setAnswer(String) stores its text unchanged, so callers choose which form they
 * pass.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.JsonElement;

public class PaletteAudio extends Palette {
    private String acceptedExtensions;
    private String answer;

    public PaletteAudio(String type, String title,
                        Boolean islabel,
                        String groupName,
                        String name,
                        String palette,
                        String acceptedExtensions,
                        String answer,
                        boolean isRequired,
                        String uploadPath,
                        String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_AUDIO, isRequired, uploadPath, addImageUrl);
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

    public String answerToString() {
        // Maps a null answer to "", which isEmpty then treats as unanswered.
        return answer == null ? "" : answer;
    }

    @Override
    public void clear() {
        this.answer = null;
    }

    @Override
    public void setAnswer(JsonElement value) {
        // A Java null leaves the previous answer in place rather than clearing it. With
        // dataUploadPath "forms" and an incoming "a.mp3", the stored answer is the base prefix
        // followed by "forms/a.mp3".
        if (value != null) {
            setAnswer(getBaseImagePath() + value.getAsString());
        }
    }
}
