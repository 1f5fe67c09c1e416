/*
 * Holds a form template's id, name, color, shape and symbol together with its question collection.
 * FormApiMapper fills it, and FormDataApiMapper reads it.
 */
package com.pritetix.nddb.ui.form;

import com.pritetix.nddb.adapters.collection.TemplateCollectionData;

import java.util.ArrayList;
import java.util.HashMap;

public class FormDetails {
    private TemplateCollectionData data;

    private String form_color;
    private String form_id;
    private String form_name;
    private String form_symbol;
    private String form_shape;

    /**
     * Stores the given collection as is, so a null argument leaves getData returning null.
     */
    public FormDetails(TemplateCollectionData data, String form_id, String form_name, String form_color, String form_symbol, String form_shape) {
        this.data = data;
        this.form_id = form_id;
        this.form_name = form_name;
        this.form_color = form_color;
        this.form_symbol = form_symbol;
        this.form_shape = form_shape;
    }

    /**
     * Gives a non-null, empty collection, so a form built this way has data even before setData is
     * called.
     */
    public FormDetails() {
        this.data = new TemplateCollectionData(1, new ArrayList<>(), new HashMap<>());
    }

    /**
     * Returns the stored collection itself, not a copy, so callers that change it also change this
     * form's data.
     */
    public TemplateCollectionData getData() {
        return data;
    }

    public void setData(TemplateCollectionData data) {
        this.data = data;
    }

    public String getFormId() {
        return form_id;
    }

    public void setFormId(String form_id) {
        this.form_id = form_id;
    }

    public String getFormName() {
        return form_name;
    }

    public void setFormName(String form_name) {
        this.form_name = form_name;
    }

    public String getFormColor() {
        return form_color;
    }

    public void setFormColor(String form_color) {
        this.form_color = form_color;
    }

    public String getFormSymbol() {
        return form_symbol;
    }

    public void setFormSymbol(String form_symbol) {
        this.form_symbol = form_symbol;
    }

    public String getFormShape() {
        return form_shape;
    }

    public void setFormShape(String form_shape) {
        this.form_shape = form_shape;
    }
}
