/*
 * Sends the two audit-trail calls, a user's location and a logout notice, as JSON POSTs through
 * the authenticated client inherited from NetworkProvider, and returns each response as an RxJava
 * Observable.
 */
package com.pritetix.nddb.network.audittrail;

import com.pritetix.nddb.model.form.SaveUserLocationEntity;
import com.pritetix.nddb.model.form.UserLocationResponse;
import com.pritetix.nddb.network.NetworkProvider;
import com.pritetix.nddb.utils.HttpConstants;
import com.pritetix.nddb.utils.PreferencesHelper;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class AuditTrailApiProvider extends NetworkProvider implements AuditTrailIteraction{

    private AuditTrailService auditTrailService;

    public AuditTrailApiProvider(PreferencesHelper preferenceHelper) {
        super(preferenceHelper);
        // Must come after super, because Retrofit is built in the parent constructor.
        auditTrailService = create(AuditTrailService.class);
    }

    @Override
    public Observable<UserLocationResponse> saveUserLocation(SaveUserLocationEntity entity) {
        return auditTrailService.saveUserLocation(entity);
    }

    @Override
    public Observable<UserLocationResponse> logout() {
        return auditTrailService.logout();
    }

    /**
     * Paths come from HttpConstants and resolve against the base URL; each returned Observable is
     * cold, so no request is made until it is subscribed.
     */
    private interface AuditTrailService {
        @Headers("Content-Type: application/json")
        @POST(HttpConstants.API_AUDIT_TRAIL)
        Observable<UserLocationResponse> saveUserLocation(@Body SaveUserLocationEntity entity);

        @Headers("Content-Type: application/json")
        @POST(HttpConstants.API_AUDIT_TRAIL_LOGOUT)
        Observable<UserLocationResponse> logout();
    }
}
