package com.pritetix.nddb.maps.objects;

import java.io.Serializable;

/**
 * Common base of every map object (marker, polyline, polygon, vertex location). Carries the
 * server record id; equality stays object identity, since maps and lists key on the object itself.
 */
public abstract class TTMapObject implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
