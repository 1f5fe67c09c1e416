/*
 * Declares the form-data calls DataManager uses; save and edit take an already built multipart
 * body, and edit also takes the record id.
 */
package com.pritetix.nddb.network.data;

import com.pritetix.nddb.managers.formdata.FormDataResEntity;
import com.pritetix.nddb.model.form.SaveFormResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

public interface DataInteraction {
    Observable<FormDataResEntity> getFormData(String dataId);
    Observable<SaveFormResponse> saveForm(MultipartBody requestBody);
    Observable<SaveFormResponse> editForm(MultipartBody requestBody, String dataId);
}
