/*
 * Holds the template Gson reads: its identity and display fields (name, color, shape, symbol), the
 * base path for pictures and the ordered list of questions. There are only getters, so the values
 * stay as parsed.
 */
package com.pritetix.nddb.model.form;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped form template. shape is "point", "polyline" or "polygon"; upload_file_path is the
 * base of the question and option pictures.
 */
public class FormResponse {

    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("color")
    private String mColor;
    @SerializedName("shape")
    private String mShape;
    @SerializedName("symbol")
    private String mSymbol;
    /**
     * Option and question picture paths are resolved against this base.
     */
    @SerializedName("upload_file_path")
    private String mUploadFilePath;
    /**
     * Kept in the order of the JSON array; null when the key is absent.
     */
    @SerializedName("form_template_widgets")
    private List<FormTemplateWidget> mFormTemplateWidgets;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getColor() {
        return mColor;
    }

    public String getShape() {
        return mShape;
    }

    public String getSymbol() {
        return mSymbol;
    }

    public String getUploadFilePath() {
        return mUploadFilePath;
    }

    public List<FormTemplateWidget> getFormTemplateWidgets() {
        return mFormTemplateWidgets;
    }
}
