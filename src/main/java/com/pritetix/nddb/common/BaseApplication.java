/*
 * Application class that creates shared preferences, Stetho debugging and a location manager whose
 * updates are saved into preferences. It observes the process lifecycle. When the app comes to the
 * foreground it sends the stored location to the audit trail, and when it goes to the background
 * it sends a logout time. Both happen only while a user is logged in and auditing is enabled.
 * Activities reach preferences, analytics and these audit calls through this class.
 */
package com.pritetix.nddb.common;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;

import com.facebook.stetho.Stetho;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritetix.locationservices.manager.CoordinateManager;
import com.pritetix.locationservices.manager.TTNewLocation;
import com.pritetix.nddb.model.form.SaveUserLocationEntity;
import com.pritetix.nddb.model.form.UserLocationResponse;
import com.pritetix.nddb.network.audittrail.AuditTrailManager;
import com.pritetix.nddb.utils.AppConstants;
import com.pritetix.nddb.utils.AppPreferencesHelper;
import com.pritetix.nddb.utils.PreferencesHelper;
import com.pritetix.nddb.utils.Utilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application implements LifecycleObserver {

    private PreferencesHelper preferences;
    private FirebaseAnalytics firebaseAnalytics;
    private CoordinateManager coordinateManager;
    /**
     * Auditing flag, true until enableAuditTrail changes it. Both send methods unbox it, so it
     * must not be set to null.
     */
    private Boolean shouldAuditTrail = true;



    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences are created first because the location observer registered next writes into
        // them.
        initAppModules();
        initStetho();
        initCoordinateManager();

        // With ProcessLifecycleOwner, ON_START fires when the first activity starts and ON_STOP
        // shortly after the last one stops, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private void initCoordinateManager() {
        coordinateManager = new CoordinateManager(this);

        coordinateManager.addObserver(new DisposableObserver<TTNewLocation>() {
            @Override
            public void onNext(TTNewLocation newLatLng) {
                // Null updates are skipped, so preferences keep the last non-null location.
                if (newLatLng != null) {
                    preferences.saveLocation(newLatLng);

                }
            }

            // Location errors and completion are ignored.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public CoordinateManager getLocationManager() {
        return coordinateManager;
    }





    private void initStetho() {
        Stetho.initializeWithDefaults(this);
    }

    private void initAppModules() {
        preferences = new AppPreferencesHelper(this, AppConstants.PREF_FILE_NAME);
    }

    public PreferencesHelper getPreferences() {
        return preferences;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        // The FirebaseAnalytics instance is fetched on first use and cached.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        return firebaseAnalytics;
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Exceptions are swallowed so a failed audit call cannot crash a lifecycle callback.
        try {
            sendUsersLocation();
        } catch (Exception e) {

        }
        // app moved to foreground
    }

    public void enableAuditTrail(Boolean enable) {
        shouldAuditTrail = enable;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        // app moved to background
        try {
            sendLogoutTime();
        } catch (Exception e) {

        }

    }

    public void sendLogoutTime() {
        if (getPreferences().isUserLoggedIn() && shouldAuditTrail) {
            // Each call builds a new AuditTrailManager. The request runs on an io thread, and the
            // result arrives on the main thread but is not used.
            new AuditTrailManager(getPreferences())
                    .logout()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserLocationResponse>() {
                        @Override
                        public void onOperationCompleted(UserLocationResponse userLocationResponse) {

                        }
                    });
        }
    }

    public void sendUsersLocation() {

        if (getPreferences().isUserLoggedIn() && shouldAuditTrail) {
            SaveUserLocationEntity entity = new SaveUserLocationEntity();
            entity.setDeviceId(Utilities.getDeviceId(this));
            // The location is sent as a two-element list, latitude first then longitude, e.g.
            // [12.97, 77.59].
            List<Double> geoData = new ArrayList<>();
            geoData.add(getPreferences().getLocation().getLat());
            geoData.add(getPreferences().getLocation().getLng());
            entity.setDeviceLocation(geoData);

            new AuditTrailManager(getPreferences())
                    .saveUserLocation(entity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserLocationResponse>() {
                        @Override
                        public void onOperationCompleted(UserLocationResponse userLocationResponse) {

                        }
                    });
        }

    }
}
