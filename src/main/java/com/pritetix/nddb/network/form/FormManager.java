package com.pritetix.nddb.network.form;

import com.pritetix.nddb.common.BaseManager;
import com.pritetix.nddb.model.FormSummary;
import com.pritetix.nddb.model.FormSummaryResEntity;
import com.pritetix.nddb.ui.form.FormApiMapper;
import com.pritetix.nddb.ui.form.FormDetails;
import com.pritetix.nddb.utils.PreferencesHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Thin layer over the form template API: one template mapped to FormDetails, and the paged list
 * of templates.
 */
public class FormManager extends BaseManager {

    FormInteraction formApi;

    public FormManager(PreferencesHelper preferenceHelper) {
        formApi = new FormApiProvider(preferenceHelper);
    }

    /**
     * The template with its questions, turned into palettes by FormApiMapper.
     */
    public Observable<FormDetails> getFormDetails(String templateId) {
        return formApi.getFormDetails(templateId).map(new FormApiMapper());
    }

    /**
     * One page of the template list, limit rows from offset.
     */
    public Observable<List<FormSummary>> getFormTemplates(int limit, int offset) {
        return formApi.getFormTemplates(limit, offset)
                .map(new Function<FormSummaryResEntity, List<FormSummary>>() {
                    @Override
                    public List<FormSummary> apply(FormSummaryResEntity entity) throws Exception {
                        return entity.getData();
                    }
                });
    }
}
