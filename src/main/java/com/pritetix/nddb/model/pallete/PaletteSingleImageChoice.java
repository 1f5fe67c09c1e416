/*
 * Holds a single image-choice field tagged PALETTE_SIMPLE_IMAGE_CHOICE, with the offered options,
 * the chosen option held as a list, and an option-text list that is only stored and returned. A
 * JSON answer is one id string, which setAnswer(JsonElement) wraps in a list and resolves through
 * Utilities.getOptionsFromId against the options held at call time. answerToString lists ids with
 * a leading space, isEmpty checks for a null or empty list, and clear drops the list.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PaletteSingleImageChoice extends Palette {

    private List<Option> answer;
    private List<Option> options;
    private List<String> optionsText;

    public PaletteSingleImageChoice(String type, String title, Boolean islabel, String groupName, String name, String palette, List<Option> options, List<Option> answer, boolean isRequired, String uploadPath, String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_SIMPLE_IMAGE_CHOICE, isRequired, uploadPath, addImageUrl);
        this.answer = answer;
        this.options = options;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setAnswer(List<Option> answer) {
        this.answer = answer;
    }

    public List<Option> getAnswer() {
        return answer;
    }

    public List<String> getOptionsText() {
        return optionsText;
    }

    public void setOptionsText(List<String> optionsText) {
        this.optionsText = optionsText;
    }

    @Override
    public String answerToString() {
        String ids = "";
        if (answer == null) return ids;
        for (Option option : answer) {
            // A chosen option with id "y" yields " y", and a null answer yields "".
            ids = ids + " " + option.getId();
        }
        return ids;
    }

    @Override
    public void clear() {
        answer = null;
    }

    @Override
    public boolean isEmpty() {
        return answer == null || answer.isEmpty();
    }

    @Override
    public void setAnswer(JsonElement element) {

        if (element != null) {
            Type stringType = new TypeToken<String>() {
            }.getType();
            String id = new Gson().fromJson(element, stringType);

            List<String> ids = new ArrayList<>();
            // Builds a one-element list because Utilities.getOptionsFromId takes a list of ids, as
            // in the multiple-choice fields.
            ids.add(id);

            setAnswer(Utilities.getOptionsFromId(this.options, ids));
        }
    }
}
