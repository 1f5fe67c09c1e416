package com.pritetix.nddb.network.form;

import com.pritetix.nddb.model.FormSummaryResEntity;
import com.pritetix.nddb.model.form.FormResEntity;

import io.reactivex.Observable;

/**
 * Form template calls: one template with its questions, and the paged template list.
 */
public interface FormInteraction {
    Observable<FormResEntity> getFormDetails(String templateId);
    Observable<FormSummaryResEntity> getFormTemplates(int limit, int offset);
}
