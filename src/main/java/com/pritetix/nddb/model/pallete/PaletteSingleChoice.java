/*
 * Holds a single-choice field tagged PALETTE_SINGLE_CHOICE, keeping the answer as a list of Option
 * objects built by Utilities.getOptionsFromId. setAnswer(JsonElement) reads one id string, wraps
 * it in a one-element list and resolves it against the options set at call time. clear sets the
 * answer to null rather than emptying the list.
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

public class PaletteSingleChoice extends Palette {

    private List<Option> options;
    private List<Option> answer;


    public PaletteSingleChoice(String type, String title, Boolean islabel, String groupName, String name, String palette, List<Option> options, List<Option> answer, boolean isRequired, String uploadPath, String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_SINGLE_CHOICE, isRequired, uploadPath, addImageUrl);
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

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    @Override
    public String answerToString() {
        String ids = "";
        if (answer == null) return ids;
        for (Option option : answer) {
            // Puts one leading space before each id, so a chosen option with id "x" gives " x".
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
            // Expects a JSON string holding one option id, such as "x", rather than an array.
            String id = new Gson().fromJson(element, stringType);

            List<String> ids = new ArrayList<>();
            ids.add(id);

            setAnswer(Utilities.getOptionsFromId(this.options, ids));
        }
    }
}
