/*
 * Passes audit-trail requests straight through to an API provider built from the given
 * preferences, so the returned Observables carry the stored bearer token.
 */
package com.pritetix.nddb.network.audittrail;

import com.pritetix.nddb.common.BaseManager;
import com.pritetix.nddb.model.form.SaveUserLocationEntity;
import com.pritetix.nddb.model.form.UserLocationResponse;
import com.pritetix.nddb.utils.PreferencesHelper;

import io.reactivex.Observable;

public class AuditTrailManager extends BaseManager {

    AuditTrailIteraction auditTrailApi;

    public AuditTrailManager(PreferencesHelper preferencesHelper) {
        // Each manager constructs its own provider, and with it its own OkHttp client and Retrofit
        // instance.
        auditTrailApi = new AuditTrailApiProvider(preferencesHelper);
    }

    public Observable<UserLocationResponse> saveUserLocation(SaveUserLocationEntity entity) {
        return auditTrailApi.saveUserLocation(entity);
    }

    public Observable<UserLocationResponse> logout() {
        return auditTrailApi.logout();
    }

}
