/*
 * Exercises the forgot-password screen against the test server. The screen is built from an intent
 * whose username extra fills the field. The send button then either shows a dialog built from the
 * server's reply or, when the field is empty, shows an inline error and sends no request.
 */
package com.pritetix.nddb.ui.forgotpasswordscreen;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import com.pritetix.nddb.R;
import com.pritetix.nddb.ServerTest;
import com.pritetix.nddb.utils.GenericDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ForgotPasswordActivityTest extends ServerTest {

    /**
     * setup() takes the activity through create, start and resume, so the field is already filled
     * from the extra when the test reads it.
     */
    private ForgotPasswordActivity open(String username) {
        Intent intent = new Intent().putExtra("username", username);
        return Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
    }

    private static void send(ForgotPasswordActivity screen) {
        screen.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void knownUsernameShowsEmailSentAndOkReturnsToLogin() throws Exception {
        ForgotPasswordActivity screen = open("surveyor");
        assertEquals("surveyor", ((TextView) screen.findViewById(R.id.txt_edt_username)).getText().toString());
        send(screen);
        // The reply arrives asynchronously, so the test waits until the latest dialog is a
        // GenericDialog before reading its title.
        await(() -> ShadowDialog.getLatestDialog() instanceof GenericDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.email_sent),
                ((TextView) dialog.findViewById(R.id.txt_dialog_title)).getText().toString());
        // The screen stays open until OK is pressed; OK both finishes the screen and dismisses the
        // dialog.
        assertFalse(screen.isFinishing());
        dialog.findViewById(R.id.btn_positive).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownUsernameShowsServerMessage() throws Exception {
        ForgotPasswordActivity screen = open("nobody-here");
        send(screen);
        await(() -> ShadowDialog.getLatestDialog() != null);
        // A failed lookup shows the server's own text in the platform message view, and the screen
        // stays open.
        assertEquals("User not found", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emptyUsernameShowsFieldErrorAndSendsNothing() {
        // A null extra leaves the field empty, so validation stops before any request: the
        // progress bar stays gone, and no dialog exists even after the looper idles.
        ForgotPasswordActivity screen = open(null);
        send(screen);
        assertEquals(screen.getString(R.string.username_empty_error),
                String.valueOf(((TextInputLayout) screen.findViewById(R.id.txt_input_username)).getError()));
        assertEquals(View.GONE, screen.findViewById(R.id.pg_forgot_password).getVisibility());
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
