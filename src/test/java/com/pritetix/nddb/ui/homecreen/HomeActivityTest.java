/*
 * Drives the home screen as a logged-in surveyor against the test server. Setup logs in, builds
 * HomeActivity and waits until the template list shows at least three rows. One test checks the
 * row order and what a tapped row sends to the dashboard. The other logs out from the menu and
 * then starts the splash screen to show the logged-out state survives.
 */
package com.pritetix.nddb.ui.homecreen;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritetix.nddb.R;
import com.pritetix.nddb.ServerTest;
import com.pritetix.nddb.ui.FormDashboardScreen.FormDataDashboardActivity;
import com.pritetix.nddb.ui.loginScreen.LoginActivity;
import com.pritetix.nddb.ui.splashscreen.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends ServerTest {

    /**
     * Both are rebuilt in setUp before each test, so tests share no screen state.
     */
    private HomeActivity home;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        logIn("surveyor", "survey123");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = home.findViewById(R.id.rv_forms);
        // Templates load asynchronously, so tests may only read rows once all three seeded
        // templates are bound.
        await(() -> list.getChildCount() >= 3);
    }

    /**
     * Reads only the row views the RecyclerView has created, in on-screen order, so it lists
     * laid-out rows rather than the whole adapter.
     */
    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_form_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsTemplatesAndTapOpensItsDashboard() {
        assertEquals(Arrays.asList("Household Survey", "Road Inspection", "Farm Boundary"), shownNames());
        // With templates present, the empty-state text stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.txt_no_forms).getVisibility());

        list.getChildAt(0).performClick();
        // The click's follow-up work is posted to the main looper, so it must run before the
        // started intent can be read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FormDataDashboardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("t1", intent.getStringExtra("tempId"));
        // Defaults to -1 so a missing extra fails the check instead of reading as 0.
        assertEquals(0, intent.getIntExtra("shape", -1));
        assertEquals("#3F51B5", intent.getStringExtra("color"));
        // The symbol is a full URL: the server's uploads base plus the template's relative path.
        assertEquals(server.uploadsUrl() + "templates/t1/pin.png", intent.getStringExtra("symbol"));
    }

    @Test
    public void logOutReturnsToLoginAndNextStartShowsLogin() {
        // clickMenuItem returns true only if the activity handled the logout item.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_logout));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Logout must clear the stored login, not just change screens.
        assertFalse(prefs().isUserLoggedIn());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen's move to the next screen happens after a delay, so two seconds of
        // main-looper time are run before checking where it went.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
