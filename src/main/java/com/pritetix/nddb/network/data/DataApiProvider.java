/*
 * Maps form-data calls onto HTTP: fetching one stored record by id, posting a new multipart
 * submission, and replacing an existing record by id. It inherits the authenticated client from
 * NetworkProvider and returns cold Observables that send nothing until subscribed.
 */
package com.pritetix.nddb.network.data;

import com.pritetix.nddb.managers.formdata.FormDataResEntity;
import com.pritetix.nddb.model.form.SaveFormResponse;
import com.pritetix.nddb.network.NetworkProvider;
import com.pritetix.nddb.utils.HttpConstants;
import com.pritetix.nddb.utils.PreferencesHelper;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class DataApiProvider extends NetworkProvider implements DataInteraction {

    private FormService formService;

    public DataApiProvider(PreferencesHelper preferenceHelper) {
        super(preferenceHelper);
        formService = create(FormService.class);
    }

    @Override
    public Observable<FormDataResEntity> getFormData(String dataId) {
        return formService.getFormData(dataId);
    }

    @Override
    public Observable<SaveFormResponse> saveForm(MultipartBody requestBody) {
        // A MultipartBody is a RequestBody, so it passes to the service unchanged and keeps its
        // form type and boundary.
        return formService.saveFormMultiPart(requestBody);
    }

    @Override
    public Observable<SaveFormResponse> editForm(MultipartBody requestBody, String dataId) {
        return formService.editFormMultiPart(requestBody, dataId);
    }

    /**
     * The multipart methods declare no Content-Type header, so the type that is sent comes from
     * the body itself, boundary included.
     */
    private interface FormService {
        @Headers("Content-Type: application/json")
        @GET(HttpConstants.API_FORM_DATA + "/{dataId}")
        Observable<FormDataResEntity> getFormData(@Path("dataId") String dataId);

        @POST(HttpConstants.API_SAVE_FORM)
        Observable<SaveFormResponse> saveFormMultiPart(@Body RequestBody requestBody);

        @PUT(HttpConstants.API_EDIT_FORM + "/{dataId}")
        Observable<SaveFormResponse> editFormMultiPart(@Body RequestBody requestBody, @Path("dataId") String dataId);
    }

}
