/*
 * Drives SplashActivity under Robolectric. Nothing starts during setup. After the main looper runs
 * for two seconds, the splash starts LoginActivity when nobody is logged in, or HomeActivity after
 * logIn, and finishes itself. The login screen opened from the splash's intent must show its
 * fields, logo and links, label its inputs with the username and password strings, and keep the
 * progress bar hidden.
 */
package com.pritetix.nddb.ui.splashscreen;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.pritetix.nddb.R;
import com.pritetix.nddb.ServerTest;
import com.pritetix.nddb.ui.homecreen.HomeActivity;
import com.pritetix.nddb.ui.loginScreen.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends ServerTest {

    @Test
    public void startWithNobodyLoggedInShowsSplashThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started while the activity is set up, so the hand-off is delayed, not
        // immediate.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advances the main looper's clock by two seconds and runs the tasks that fall due. The
        // splash delay must fit inside that time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Starts the login screen from the exact intent the splash sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        for (int id : new int[]{R.id.txt_edt_username, R.id.txt_edit_password, R.id.btn_login,
                R.id.txt_forgot_password, R.id.iv_tt_logo}) {
            assertTrue(login.findViewById(id).isShown());
        }
        assertEquals(login.getString(R.string.username),
                String.valueOf(((TextInputLayout) login.findViewById(R.id.txt_input_username)).getHint()));
        assertEquals(login.getString(R.string.password),
                String.valueOf(((TextInputLayout) login.findViewById(R.id.txt_input_password)).getHint()));
        // The progress bar stays gone until a login is attempted.
        assertEquals(View.GONE, login.findViewById(R.id.pg_login).getVisibility());
    }

    @Test
    public void startWithUserLoggedInGoesHome() {
        logIn("surveyor", "survey123");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
