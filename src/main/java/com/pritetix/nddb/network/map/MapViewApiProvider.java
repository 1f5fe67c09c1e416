/*
 * Lists and deletes the records of a form template over HTTP, returning each call as a cold
 * Observable of the parsed reply. The constructor passes the preferences to NetworkProvider and
 * gets the private service's implementation through the inherited create. Both public methods
 * forward their arguments unchanged.
 */
package com.pritetix.nddb.network.map;

import com.pritetix.nddb.model.map.DeleteEntity;
import com.pritetix.nddb.model.map.DeleteShapeResponse;
import com.pritetix.nddb.model.map.GeomListResponse;
import com.pritetix.nddb.network.NetworkProvider;
import com.pritetix.nddb.utils.HttpConstants;
import com.pritetix.nddb.utils.PreferencesHelper;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Retrofit-backed implementation of MapViewInteraction on the authenticated client.
 */
public class MapViewApiProvider extends NetworkProvider implements MapViewInteraction {

    private MapViewService mapViewService;

    public MapViewApiProvider(PreferencesHelper preferenceHelper) {
        super(preferenceHelper);
        mapViewService = create(MapViewService.class);
    }

    @Override
    public Observable<GeomListResponse> getGeomList(String tempId) {
        return mapViewService.getGeomList(tempId);
    }

    @Override
    public Observable<DeleteShapeResponse> deleteShape(DeleteEntity entity) {
        return mapViewService.deleteShape(entity);
    }

    /**
     * Both calls share the collections path and differ by HTTP method.
     */
    private interface MapViewService {
        /**
         * The template id is sent as the form_template_id query parameter.
         */
        @Headers("Content-Type: application/json")
        @GET(HttpConstants.API_SHAPE_LIST)
        Observable<GeomListResponse> getGeomList(@Query("form_template_id") String tempId);

        @Headers("Content-Type: application/json")
        @HTTP(method = "DELETE", path = HttpConstants.API_DELETE, hasBody = true)
        Observable<DeleteShapeResponse> deleteShape(@Body DeleteEntity entity);
    }
}
