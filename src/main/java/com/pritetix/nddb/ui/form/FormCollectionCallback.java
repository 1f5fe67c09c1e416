/*
 * Declares what the form collection screen exposes: the received schema, shape, mode, ids and
 * selected geometry.
 */
package com.pritetix.nddb.ui.form;

import com.pritetix.nddb.model.map.GeomList;

public interface FormCollectionCallback {
    void onFromSchemaReceived(FormDetails formDetails);

    int getShape();

    int getMode();

    String getTemplateId();

    String getDataId();

    GeomList getSelectedGeom();
}
