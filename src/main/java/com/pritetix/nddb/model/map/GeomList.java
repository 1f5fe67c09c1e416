/*
 * Carries one saved shape set with its id, label, and creation and update timestamps. The dates
 * are stored exactly as set and passed through Utilities.convertToDateFormat on every read, so a
 * getter can return text different from what its setter received. The constructor leaves both
 * dates null.
 */
package com.pritetix.nddb.model.map;

import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.utils.Utilities;

import java.io.Serializable;

/**
 * model class for geom with its label
 */

public class GeomList implements Serializable {

    String id;
    String label;
    GeomData shapeData;

    /**
     * Raw date text as received; only the getters format it.
     */
    String createdDate;
    String updatedDate;

    public GeomList(String id, String label, GeomData shapeData) {
        this.id = id;
        this.label = label;
        this.shapeData = shapeData;
    }

    public GeomList() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public GeomData getShapeData() {
        return shapeData;
    }

    public void setShapeData(GeomData shapeData) {
        this.shapeData = shapeData;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getUpdatedDate() {
        return Utilities.convertToDateFormat(updatedDate);
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getCreatedDate() {
        return Utilities.convertToDateFormat(createdDate);
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
