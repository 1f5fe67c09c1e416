/*
 * Checks that a CoordinateManager created before any location permission exists delivers nothing,
 * and that it starts passing fixes to its observer once both location permissions are granted and
 * an activity has been set up. A GPS fix and a network fix sent after that arrive in order, each
 * with its coordinates, accuracy and accurate flag.
 */
package com.pritetix.locationservices.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoordinateManagerTest {

    /**
     * Builds a fix from the given provider, coordinates and accuracy, stamped with the current
     * time.
     */
    private static Location fix(String provider, double lat, double lng, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void updatesStartOnceLocationPermissionAppears() {
        Application app = RuntimeEnvironment.getApplication();
        final List<TTNewLocation> fixes = new ArrayList<>();
        new CoordinateManager(app).addObserver(new DisposableObserver<TTNewLocation>() {
            @Override
            public void onNext(TTNewLocation location) {
                fixes.add(location);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        ShadowLocationManager device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        device.simulateLocation(fix(LocationManager.GPS_PROVIDER, 22.1, 72.1, 5f));
        // Running the main looper lets any delivery that was posted happen, so the empty list
        // really means this first fix was dropped.
        ShadowLooper.idleMainLooper();
        assertTrue(fixes.isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permissions are granted first and an activity is set up next; the test expects fixes
        // only after both steps.
        Robolectric.buildActivity(Activity.class).setup();
        device.simulateLocation(fix(LocationManager.GPS_PROVIDER, 22.2, 72.2, 8f));
        device.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 22.3, 72.3, 60f));
        ShadowLooper.idleMainLooper();

        // The first fix at 22.1 was dropped, so only the two later fixes arrive.
        assertEquals(2, fixes.size());
        assertEquals(22.2, fixes.get(0).getLat(), 0);
        assertEquals(72.2, fixes.get(0).getLng(), 0);
        assertEquals(8f, fixes.get(0).getAccuracy(), 0);
        // The GPS fix with 8 m accuracy counts as accurate.
        assertTrue(fixes.get(0).getAccurate());
        assertEquals(22.3, fixes.get(1).getLat(), 0);
        // The network fix with 60 m accuracy does not.
        assertFalse(fixes.get(1).getAccurate());
    }
}
