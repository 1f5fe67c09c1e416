/*
 * Declares the record calls of a form template: listing the records for a template id, and
 * deleting the record that a DeleteEntity describes.
 */
package com.pritetix.nddb.network.map;

import com.pritetix.nddb.model.map.DeleteEntity;
import com.pritetix.nddb.model.map.DeleteShapeResponse;
import com.pritetix.nddb.model.map.GeomListResponse;

import io.reactivex.Observable;

/**
 * Records API of one form template.
 */
public interface MapViewInteraction {

    Observable<GeomListResponse> getGeomList(String tempId);

    Observable<DeleteShapeResponse> deleteShape(DeleteEntity entity);
}
