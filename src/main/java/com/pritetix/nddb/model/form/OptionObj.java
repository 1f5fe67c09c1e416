package com.pritetix.nddb.model.form;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped holder of a choice widget's options (the widget's "option_obj").
 */
public class OptionObj {

    @SerializedName("options")
    private List<Option> mOptions;

    public List<Option> getOptions() {
        return mOptions;
    }
}
