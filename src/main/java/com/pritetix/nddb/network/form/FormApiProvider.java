/*
 * Fetches form templates over HTTP: one template by id, and one page of the template list, each
 * returned as a cold Observable of the parsed reply. The constructor passes the preferences to
 * NetworkProvider and gets the private service's implementation through the inherited create. Both
 * public methods forward their arguments unchanged.
 */
package com.pritetix.nddb.network.form;

import com.pritetix.nddb.model.FormSummaryResEntity;
import com.pritetix.nddb.model.form.FormResEntity;
import com.pritetix.nddb.network.NetworkProvider;
import com.pritetix.nddb.utils.HttpConstants;
import com.pritetix.nddb.utils.PreferencesHelper;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit-backed form template API on the authenticated client.
 */
public class FormApiProvider extends NetworkProvider implements FormInteraction {

    private FormTemplateService formTemplateService;

    public FormApiProvider(PreferencesHelper preferenceHelper) {
        super(preferenceHelper);
        formTemplateService = create(FormTemplateService.class);
    }

    @Override
    public Observable<FormResEntity> getFormDetails(String templateId) {
        return formTemplateService.getFormDetails(templateId);
    }

    @Override
    public Observable<FormSummaryResEntity> getFormTemplates(int limit, int offset) {
        return formTemplateService.getFormTemplates(limit, offset);
    }

    /**
     * Both calls share the form_templates path; the list is paged with limit and offset.
     */
    private interface FormTemplateService {
        /**
         * The templateId argument is substituted into the {templateId} segment that follows
         * API_GET_FORM.
         */
        @Headers("Content-Type: application/json")
        @GET(HttpConstants.API_GET_FORM + "/{templateId}")
        Observable<FormResEntity> getFormDetails(@Path("templateId") String templateId);

        /**
         * Both ints go into the query string. For example, limit 10 and offset 20 send
         * limit=10&offset=20, which asks for the third page of ten.
         */
        @Headers("Content-Type: application/json")
        @GET(HttpConstants.API_GET_TEMPLATES)
        Observable<FormSummaryResEntity> getFormTemplates(@Query("limit") int limit, @Query("offset") int offset);
    }
}
