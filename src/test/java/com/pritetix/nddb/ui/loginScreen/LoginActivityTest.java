/*
 * Exercises the login screen against the test server. It covers a successful login with its stored
 * profile and device location, a server rejection, local input checks, offline handling,
 * location-permission denial, and the logo and forgot-password links. Each test starts from a
 * fresh LoginActivity whose first started intent is captured as the location-permission request.
 * Helpers type credentials and press login, and they read the latest dialog message and a field's
 * error. They also answer that permission request as denied.
 */
package com.pritetix.nddb.ui.loginScreen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pritetix.nddb.R;
import com.pritetix.nddb.ServerTest;
import com.pritetix.nddb.ui.forgotpasswordscreen.ForgotPasswordActivity;
import com.pritetix.nddb.ui.homecreen.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTest {

    private LoginActivity login;
    /**
     * Robolectric records a permission request as a started activity, so this is the intent the
     * screen sends when it is created.
     */
    private Intent permissionRequest;

    @Before
    public void setUp() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Taking it here also removes it from the queue, so later getNextStartedActivity calls see
        // only what the test triggers.
        permissionRequest = shadowOf(login).getNextStartedActivity();
    }

    /**
     * Fills both fields and presses login in one step; each call overwrites what the previous one
     * typed.
     */
    private void enter(String username, String password) {
        ((TextView) login.findViewById(R.id.txt_edt_username)).setText(username);
        ((TextView) login.findViewById(R.id.txt_edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Returns null when no dialog has been shown yet, which the await below relies on.
     */
    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    /**
     * Null means the field currently shows no error.
     */
    private CharSequence error(int layoutId) {
        return ((TextInputLayout) login.findViewById(layoutId)).getError();
    }

    @Test
    public void seededUserLogsInAndGoesHome() throws Exception {
        // The device position is set before login so the audit trail sent after it carries these
        // coordinates.
        placeDevice(22.5101, 72.9102);
        enter("surveyor", "survey123");
        await(() -> login.isFinishing());

        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("u1", prefs().getId());
        assertEquals("surveyor", prefs().getName());
        assertEquals("surveyor@example.com", prefs().getEmail());
        assertFalse(prefs().getAccessToken().isEmpty());
        // The audit trail is sent after the screen finishes, so it is awaited separately.
        await(() -> sentLocation(22.5101, 72.9102));
    }

    /**
     * Scans every audit trail the server received for one whose device_location starts with [lat,
     * lng] in that order; exact equality works because the same doubles were placed.
     */
    private boolean sentLocation(double lat, double lng) {
        for (JsonObject trail : server.auditTrails()) {
            if (trail.getAsJsonArray("device_location").get(0).getAsDouble() == lat
                    && trail.getAsJsonArray("device_location").get(1).getAsDouble() == lng) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void wrongPasswordClearsPasswordAndShowsServerMessage() throws Exception {
        enter("surveyor", "wrong-pass");
        // The progress bar and hidden button are checked right after the click, before the reply
        // arrives.
        assertEquals(View.VISIBLE, login.findViewById(R.id.pg_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.btn_login).getVisibility());

        await(() -> shownMessage() != null);
        assertEquals("Invalid username or password", shownMessage());
        // A rejected login empties the password field but keeps the username.
        assertEquals("", ((TextView) login.findViewById(R.id.txt_edit_password)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.pg_login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
        assertFalse(prefs().isUserLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void eachInputRuleShowsItsErrorAndSendsNothing() {
        // Twenty-one letters, one over the 20-character limit for both fields.
        String longText = "abcdefghijklmnopqrstu";
        // Each row holds username, password, the field layout that should show the error, and the
        // expected message string.
        Object[][] cases = {
                {"   ", "survey123", R.id.txt_input_username, R.string.username_empty_error},
                {"abc", "survey123", R.id.txt_input_username, R.string.username_atleast_4_characters},
                {longText, "survey123", R.id.txt_input_username, R.string.username_atmost_20_characters},
                {"ab", "", R.id.txt_input_username, R.string.username_atleast_4_characters},
                {"surveyor", "", R.id.txt_input_password, R.string.password_empty_error},
                {"surveyor", "abc", R.id.txt_input_password, R.string.password_atleast_4_characters},
                {"surveyor", longText, R.id.txt_input_password, R.string.password_atmost_20_characters},
        };
        for (Object[] c : cases) {
            enter((String) c[0], (String) c[1]);
            ShadowLooper.idleMainLooper();
            int field = (Integer) c[2];
            int other = field == R.id.txt_input_username ? R.id.txt_input_password : R.id.txt_input_username;
            // The row's input is used as the assertion message so a failing row can be told apart.
            assertEquals(c[0] + "/" + c[1], login.getString((Integer) c[3]), String.valueOf(error(field)));
            // The other field must show no error, so each case proves an earlier error was
            // cleared.
            assertNull(error(other));
            assertEquals(View.GONE, login.findViewById(R.id.pg_login).getVisibility());
        }
        ShadowLooper.idleMainLooper();
        // No dialog at all means no case reached the server or a message box.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }

    @Test
    public void offlineLoginShowsNoInternetWithoutLoading() {
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        enter("surveyor", "survey123");

        // The message is read without idling or waiting, so the offline dialog must appear
        // synchronously on the click.
        assertEquals(login.getString(R.string.no_internet_connection), shownMessage());
        assertEquals(View.GONE, login.findViewById(R.id.pg_login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
        assertFalse(prefs().isUserLoggedIn());
    }

    /** Denies the screen's location request as the system's permission screen answers. */
    private static void deny(LoginActivity screen, Intent request) {
        // The result lists every requested permission with a matching denied code, as the system
        // screen would return it.
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void deniedOrNeverAskAgainLocationOpensAppSettings() {
        assertTrue(Arrays.asList(permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Rationale true stands for a plain denial; setting it to false below stands for "never
        // ask again". Both must lead to the app's settings page.
        shadowOf(login.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION, true);
        deny(login, permissionRequest);
        assertSettings(shadowOf(login).getNextStartedActivity());

        shadowOf(login.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION, false);
        // A new screen is needed because the first one has already handled its only request.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        deny(again, shadowOf(again).getNextStartedActivity());
        assertSettings(shadowOf(again).getNextStartedActivity());
    }

    private static void assertSettings(Intent intent) {
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings intent targets this app's own package.
        assertEquals(Uri.parse("package:com.pritetix.nddb"), intent.getData());
    }

    @Test
    public void logoTapOpensCompanyWebPage() {
        login.findViewById(R.id.iv_tt_logo).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://vendor.example"), intent.getData());
    }

    @Test
    public void forgotLinkOpensForgotScreenWithTypedUsername() {
        ((TextView) login.findViewById(R.id.txt_edt_username)).setText("surveyor");
        login.findViewById(R.id.txt_forgot_password).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("surveyor", intent.getStringExtra("username"));
    }
}
