/*
 * Holds a multiple-choice field, tagged PALETTE_MULTIPLE_CHOICE in the base Palette: the list of
 * offered options and the subset chosen as the answer. setAnswer(JsonElement) turns a JSON array
 * of option ids into Option objects by passing the ids and the current options to
 * Utilities.getOptionsFromId, so the options must be set first. isEmpty, equals and answerToString
 * all read the chosen list, and clear empties it in place.
 */
package com.pritetix.nddb.model.pallete;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.utils.Utilities;

import java.lang.reflect.Type;
import java.util.List;

public class PaletteMultipleChoice extends Palette {

    private List<Option> answer;
    private List<Option> options;

    public PaletteMultipleChoice(String type, String title, Boolean islabel, String groupName, String name, String palette, List<Option> options,
                                 List<Option> answer, boolean isRequired, String uploadPath, String addImageUrl) {
        super(type, title, islabel, groupName, name, palette, Palette.PALETTE_MULTIPLE_CHOICE, isRequired, uploadPath, addImageUrl);
        this.options = options;
        this.answer = answer;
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
        // Builds a space-separated id list with a leading space, e.g. options a and b give " a b";
        // a null answer gives "".
        String ids = "";
        if (answer == null) return ids;
        for (Option option : answer) {
            ids = ids + " " + option.getId();
        }
        return ids;
    }

    @Override
    public void clear() {
        if (answer != null) {
            // Empties the stored list object itself rather than dropping it. A list handed in
            // through the constructor or setAnswer is therefore emptied for its owner too.
            answer.clear();
        }
    }

    @Override
    public boolean isEmpty() {
        return answer == null || answer.size() == 0;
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

    /**
     * True when any chosen option's id matches value ignoring case, so chosen ids "A" and "b" with
     * value "a" give true. With no answer the result is false.
     */
    @Override
    public boolean equals(String value) {

        if (answer == null || answer.isEmpty()) {
            return false;
        }

        for (Option opt : answer) {
            if (opt.getId().equalsIgnoreCase(value)) {
                return true;
            }
        }

        return false;
    }
}
