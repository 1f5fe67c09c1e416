package com.pritetix.locationservices.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observer;
import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

/**
 * Delivers location fixes from the GPS and network providers to its observers for the app's
 * lifetime. Updates start only once location permission is held; it is checked again for each new
 * observer and each time an activity resumes (as one does after the permission dialog closes).
 */
public class CoordinateManager {

    private static final long MIN_TIME_MS = 5000;
    private static final float MIN_DISTANCE_M = 0;
    /**
     * A fix whose accuracy radius is at most this many metres counts as accurate.
     */
    private static final float ACCURATE_RADIUS_M = 20f;

    private final Context context;
    private final LocationManager locationManager;
    private final PublishSubject<TTNewLocation> locations = PublishSubject.create();
    private final LocationListener listener = new FixListener();
    private final Set<String> startedProviders = new HashSet<>();

    public CoordinateManager(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new ResumeCallbacks());
        }
        startUpdates();
    }

    /**
     * The observer gets every fix from now on, on the main thread.
     */
    public void addObserver(Observer<TTNewLocation> observer) {
        locations.subscribe(observer);
        startUpdates();
    }

    private void startUpdates() {
        // GPS needs fine location; the network provider works with either.
        boolean fine = isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = fine || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fine) {
            start(LocationManager.GPS_PROVIDER);
        }
        if (coarse) {
            start(LocationManager.NETWORK_PROVIDER);
        }
    }

    private void start(String provider) {
        if (!startedProviders.contains(provider) && locationManager.getAllProviders().contains(provider)) {
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener,
                    Looper.getMainLooper());
            startedProviders.add(provider);
        }
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private class FixListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            boolean accurate = location.hasAccuracy() && location.getAccuracy() <= ACCURATE_RADIUS_M;
            locations.onNext(new TTNewLocation(location.getLatitude(), location.getLongitude(), accurate,
                    location.getAccuracy()));
        }

        // Required before API 30, where these have no default body.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    private class ResumeCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            startUpdates();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
