/*
 * Runs on ServerTest's harness. One test grants location permissions and checks that a simulated
 * GPS fix reaches the stored location. Another checks that foreground and background moves post an
 * audit trail with the device location and a logout while someone is logged in. A third checks
 * that nothing is sent for either move with nobody logged in.
 */
package com.pritetix.nddb.common;

import android.Manifest;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pritetix.nddb.ServerTest;
import com.pritetix.nddb.ui.forgotpasswordscreen.ForgotPasswordActivity;
import com.pritetix.nddb.ui.loginScreen.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BaseApplicationTest extends ServerTest {

    @Test
    public void deviceFixIsSavedAsTheLocation() {
        // Permissions are granted before the login screen is built, and the fix is simulated only
        // after that screen is set up.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(LoginActivity.class).setup();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.3072);
        fix.setLongitude(73.1812);
        fix.setAccuracy(6f);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // This runs the work that simulateLocation posted to the main looper, so the stored
        // location is updated before it is read.
        ShadowLooper.idleMainLooper();

        // A delta of 0 requires the stored values to equal the fix exactly.
        assertEquals(22.3072, prefs().getLocation().getLat(), 0);
        assertEquals(73.1812, prefs().getLocation().getLng(), 0);
        assertEquals(6f, prefs().getLocation().getAccuracy(), 0);
    }

    /**
     * This scans every audit trail the server recorded, reading device_location as latitude at
     * index 0 and longitude at index 1. The doubles are compared exactly, so each test uses its
     * own coordinates to keep matches unambiguous.
     */
    private boolean trailSent(double lat, double lng) {
        for (JsonObject trail : server.auditTrails()) {
            JsonArray location = trail.getAsJsonArray("device_location");
            if (location.get(0).getAsDouble() == lat && location.get(1).getAsDouble() == lng) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void foregroundSendsLocationAndBackgroundSendsLogout() throws Exception {
        // Robolectric installs no manifest provider: start ProcessLifecycleOwner as the manifest's provider would.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        logIn("surveyor", "survey123");
        placeDevice(21.0202, 70.0202);
        // Logouts are counted relative to this baseline rather than as an absolute number.
        int logouts = server.logoutCount();

        // Resuming the only activity moves the process to the foreground. await polls, because the
        // trail arrives asynchronously.
        ActivityController<ForgotPasswordActivity> screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        await(() -> trailSent(21.0202, 70.0202));
        assertEquals(logouts, server.logoutCount());

        // ProcessLifecycleOwner reports the stop only after a short delay, so the looper is
        // advanced by one second before waiting for the logout.
        screen.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> server.logoutCount() > logouts);
    }

    @Test
    public void nothingIsSentWhenNobodyIsLoggedIn() throws Exception {
        placeDevice(21.0101, 70.0101);
        int logouts = server.logoutCount();
        // Calling the hooks directly needs no activity lifecycle. The sleep and idle give any
        // asynchronous send time to reach the server before the negative checks.
        app().onMoveToForeground();
        app().onMoveToBackground();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(trailSent(21.0101, 70.0101));
        assertEquals(logouts, server.logoutCount());
    }
}
