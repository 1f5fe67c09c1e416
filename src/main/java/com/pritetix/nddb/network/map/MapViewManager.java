package com.pritetix.nddb.network.map;

import com.pritetix.nddb.common.BaseManager;
import com.pritetix.nddb.model.map.DeleteEntity;
import com.pritetix.nddb.model.map.DeleteShapeResponse;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.ui.map.MapApiMapper;
import com.pritetix.nddb.utils.PreferencesHelper;

import java.util.List;

import io.reactivex.Observable;

/**
 * Thin layer over the records API of one form template: lists its records and deletes them.
 */
public class MapViewManager extends BaseManager {

    MapViewInteraction mapViewApi;

    public MapViewManager(PreferencesHelper preferencesHelper) {
        mapViewApi = new MapViewApiProvider(preferencesHelper);
    }

    /**
     * Lists the template's records, mapped to GeomList with the form's colour and icon.
     */
    public Observable<List<GeomList>> getGeomList(String tempId, String color, String iconUrl) {
        return mapViewApi.getGeomList(tempId).map(new MapApiMapper(color, iconUrl));
    }

    public Observable<DeleteShapeResponse> deleteShape(DeleteEntity entity) {
        return mapViewApi.deleteShape(entity);
    }
}
