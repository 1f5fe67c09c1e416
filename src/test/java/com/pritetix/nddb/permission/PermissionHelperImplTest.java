/*
 * Robolectric tests that check how PermissionHelperImpl reports camera, storage and location
 * checks to an observer. The observer appends "granted", "denied" or "never" to a shared list in
 * call order, so each test compares one list against the expected sequence. When a permission is
 * already held, the test expects a report with no request made. Otherwise answer() returns a
 * result for the request the helper started, and the report that follows is read from the list.
 */
package com.pritetix.nddb.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperImplTest {

    /**
     * Filled by the observer below in the order the helper reports; JUnit builds a new test
     * instance for each test, so each test starts with an empty list.
     */
    private final List<String> reports = new ArrayList<>();
    private final PermissionObserver observer = new PermissionObserver() {
        @Override
        public void onPermissionGranted() {
            reports.add("granted");
        }

        @Override
        public void onPermissionDenied() {
            reports.add("denied");
        }

        @Override
        public void onPermissionNeverAskAgain() {
            reports.add("never");
        }
    };
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // A fully set-up FragmentActivity, so both an activity-based and a fragment-based helper
        // can be built on it.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void heldPermissionIsReportedAtOnceFromActivityOrFragment() {
        // The camera permission is granted before any check, so both helpers below must report at
        // once rather than ask.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it already has its activity when the
        // second helper uses it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();

        new PermissionHelperImpl(activity).checkCameraPermission(observer);
        new PermissionHelperImpl(fragment).checkCameraPermission(observer);

        assertEquals(Arrays.asList("granted", "granted"), reports);
        // Null here shows that neither check started a permission request.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    /** The system's answer to the last permission request, as the permission screen returns it. */
    private void answer(int... results) {
        // Runs tasks posted on the main looper so the helper's request has been started before the
        // test reads it back as the next started activity.
        ShadowLooper.idleMainLooper();
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // An empty results array also sends an empty names array; the last check in the test below
        // gives no answer at all this way.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, results.length == 0 ? new String[0] : names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void answerIsReportedAsGrantedDeniedOrNeverAskAgain() {
        PermissionHelper helper = new PermissionHelperImpl(activity);
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;

        helper.checkCameraPermission(observer);
        // Camera is granted, so the list gains "granted".
        answer(granted);

        // With the rationale flag on for the storage permission, the denied half of the answer
        // below is expected as "denied" and not "never".
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        helper.checkStoragePermission(observer);
        // One of the two storage permissions is granted and one is denied, and the test expects a
        // single "denied" report.
        answer(granted, denied);

        helper.checkLocationPermission(observer);
        // Both location permissions are denied with no rationale flag set for them, and the test
        // expects "never".
        answer(denied, denied);

        helper.checkCameraPermission(observer);
        // An empty answer is expected to be reported as "denied".
        answer();

        assertEquals(Arrays.asList("granted", "denied", "never", "denied"), reports);
    }
}
