/*
 * Holds one record that pairs a form's answers (a TemplateCollectionData) with its drawn shapes (a
 * GeomData), plus an owner id, a record id and a color. Callers build it either through the
 * four-argument constructor or through the empty one and setters. The constructor does not take
 * color, so it stays null until setColor is called.
 */
package com.pritetix.nddb.model;

import com.pritetix.nddb.adapters.collection.TemplateCollectionData;

/**
 * to store form data as well as shape data
 */
public class FormGeomData {
    String user_id;
    String id;
    String color;

    TemplateCollectionData formdata;
    GeomData shapeData;

    /**
     * Keeps references to the passed objects rather than copies, so later changes to formdata or
     * shapeData show through here.
     */
    public FormGeomData(String user_id, String id, TemplateCollectionData formdata, GeomData shapeData) {
        this.user_id = user_id;
        this.id = id;
        this.formdata = formdata;
        this.shapeData = shapeData;
    }

    public FormGeomData() {
    }

    public String getUserId() {
        return user_id;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TemplateCollectionData getFormdata() {
        return formdata;
    }

    public void setFormdata(TemplateCollectionData formdata) {
        this.formdata = formdata;
    }

    public GeomData getShapeData() {
        return shapeData;
    }

    public void setShapeData(GeomData shapeData) {
        this.shapeData = shapeData;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
