package com.pritetix.nddb;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pritetix.locationservices.manager.TTNewLocation;
import com.pritetix.nddb.common.BaseApplication;
import com.pritetix.nddb.model.User;
import com.pritetix.nddb.network.login.LoginManager;
import com.pritetix.nddb.ui.loginScreen.LoginApiMapper;
import com.pritetix.nddb.utils.PreferencesHelper;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.fail;

/**
 * Base of the tests that run the app's screens against the server stand-in: one server for the
 * test JVM, the app's addresses pointed at it, and helpers to log in, place the device and wait
 * for the app's background calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static final StubServer server = StubServer.start();

    static {
        System.setProperty("nddb.api.url", server.apiUrl());
        System.setProperty("nddb.uploads.url", server.uploadsUrl());
    }

    /** Robolectric does not create the manifest's providers; Picasso takes its context from its own. */
    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** ButterKnife turns clicks back on in a later main-looper turn, which a test must not drop. */
    @After
    public void runPendingClicks() {
        ShadowLooper.idleMainLooper();
    }

    protected BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    protected PreferencesHelper prefs() {
        return app().getPreferences();
    }

    /** Logs in through the app's own login call and stores the user, as the login screen does. */
    protected User logIn(String username, String password) {
        User user = new LoginManager(prefs()).login(username, password).map(new LoginApiMapper()).blockingFirst();
        prefs().saveUserDetails(user);
        return user;
    }

    protected void placeDevice(double lat, double lng) {
        prefs().saveLocation(new TTNewLocation(lat, lng, true, 5f));
    }

    /** How many records of the form the server stand-in holds. */
    protected int recordsOf(String templateId) {
        int count = 0;
        for (JsonObject record : server.records().values()) {
            count += templateId.equals(record.get("form_template_id").getAsString()) ? 1 : 0;
        }
        return count;
    }

    /** A text of the dialog on screen, null when none shows it. */
    protected static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
                ? ((TextView) dialog.findViewById(id)).getText().toString() : null;
    }

    /** Runs the main looper until the condition holds: the app's calls answer on other threads. */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
