/*
 * Holds a form field whose answer is a list of image paths, plus an accepted-extensions string,
 * and registers it with the base Palette as PALETTE_FILE_MULTIPLE_IMAGE. JSON input arrives
 * through setAnswer(JsonElement), which prefixes each entry with the base image path before
 * storing the list. answerToString, clear and isEmpty then read or reset that same list. A
 * separately set edit payload makes the field count as non-empty even when the list is empty.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PaletteFileMultipleImage extends Palette {

    private List<String> answer;
    private String acceptedExtensions;

    public PaletteFileMultipleImage(String type, String title, Boolean islabel, String groupName, String name, String palette, String acceptedExtensions,
                                    List<String> answer, boolean isRequired, String uploadPath, String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_FILE_MULTIPLE_IMAGE, isRequired, uploadPath, addImageUrl);
        this.acceptedExtensions = acceptedExtensions;
        this.answer = answer;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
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
        // List.toString gives bracketed, comma-separated text, so entries "a.jpg" and "b.jpg"
        // print as "[a.jpg, b.jpg]".
        return (answer == null) ? "" : answer.toString();
    }

    @Override
    public void clear() {
        answer = null;
    }

    @Override
    public boolean isEmpty() {
        // A non-null payload marks the field as answered whatever the list holds.
        if (editPayload != null) {
            return false;
        }

        return answer == null || answer.size() == 0;
    }

    private String editPayload;

    public String getEditPayload() {
        return editPayload;
    }

    public void setEditPayload(String payload) {
        editPayload = payload;
    }

    @Override
    public void setAnswer(JsonElement element) {
        if (element != null) {
            Type collection = new TypeToken<List<String>>() {
            }.getType();
            // Expects a JSON array of strings such as ["a.jpg","b.jpg"]. The loop rewrites each
            // entry in place as getBaseImagePath() plus the entry.
            List<String> list = new Gson().fromJson(element, collection);
            for (int i = 0; i < list.size(); i++) {
                list.set(i, getBaseImagePath() + list.get(i));
            }
            setAnswer(list);
        }
    }
}
