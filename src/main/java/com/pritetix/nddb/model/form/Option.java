package com.pritetix.nddb.model.form;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped choice of a choice or image-choice question. url is the option's picture, relative
 * to the template's upload_file_path.
 */
public class Option {

    @SerializedName("id")
    private String mId;
    @SerializedName("text")
    private String mText;
    @SerializedName("url")
    private String mUrl;

    public String getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * The id, so a joined list of options reads as the list of selected ids.
     */
    @Override
    public String toString() {
        return mId;
    }
}
