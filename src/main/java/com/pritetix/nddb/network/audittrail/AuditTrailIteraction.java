/*
 * Declares the two audit-trail calls, so AuditTrailManager can hold this interface rather than the
 * Retrofit-backed provider.
 */
package com.pritetix.nddb.network.audittrail;

import com.pritetix.nddb.model.form.SaveUserLocationEntity;
import com.pritetix.nddb.model.form.UserLocationResponse;

import io.reactivex.Observable;

public interface AuditTrailIteraction {

    Observable<UserLocationResponse> saveUserLocation(SaveUserLocationEntity entity);

    Observable<UserLocationResponse> logout();
}
