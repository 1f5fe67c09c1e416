/*
 * Holds an image multiple-choice field tagged PALETTE_MULTIPLE_IMAGE_CHOICE: the offered options,
 * the chosen options, and a list of option texts that is only stored and returned through its
 * getter and setter. setAnswer(JsonElement) maps a JSON array of ids onto Option objects through
 * Utilities.getOptionsFromId, using the options held at call time. answerToString, isEmpty and
 * clear all work on the chosen list.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.utils.Utilities;

import java.lang.reflect.Type;
import java.util.List;

public class PaletteMultipleImageChoice extends Palette {

    private List<Option> answer;
    private List<Option> options;
    private List<String> optionsText;

    public PaletteMultipleImageChoice(String type, String title, Boolean islabel, String groupName, String name, String palette, List<Option> options,
                                      List<Option> answer, boolean isRequired, String uploadPath, String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_MULTIPLE_IMAGE_CHOICE, isRequired, uploadPath, addImageUrl);
        this.answer = answer;
        this.options = options;
    }

    public List<Option> getAnswer() {
        return answer;
    }

    public void setAnswer(List<Option> answer) {
        this.answer = answer;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptionsText(List<String> optionsText) {
        this.optionsText = optionsText;
    }

    public List<String> getOptionsText() {
        return this.optionsText;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    @Override
    public String answerToString() {
        String ids = "";
        if (answer == null) return ids;
        for (Option option : answer) {
            // Appends each Option's own string form, not its id, after a space, so the result
            // starts with a space. A null answer gives "".
            ids = ids + " " + option;
        }
        return ids;
    }

    @Override
    public void clear() {
        if (answer != null) {
            // Empties the shared list in place, so a list passed to the constructor or setAnswer
            // is emptied for its caller as well.
            answer.clear();
        }
    }

    @Override
    public boolean isEmpty() {
        return answer == null || answer.size() == 0;
    }

    private String editPayload;

    public void setEditPayload(String payload) {
        editPayload = payload;
    }

    @Override
    public void setAnswer(JsonElement element) {

        if (element != null) {
            Type collection = new TypeToken<List<String>>() {
            }.getType();
            List<String> list = new Gson().fromJson(element, collection);

            setAnswer(Utilities.getOptionsFromId(this.options, list));
        }
    }
}
