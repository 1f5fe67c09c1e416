package com.pritetix.nddb.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pritetix.nddb.R;

/**
 * Dialogs that tell the user about an error or give a plain message. The context must be an
 * activity with an AppCompat theme.
 */

public class Alerts {

    private Alerts() {
    }

    public static void showError(Context context, String message) {
        show(context, R.string.Error, message);
    }

    public static void showMessage(Context context, String message) {
        show(context, R.string.alert, message);
    }

    private static void show(Context context, int titleRes, String message) {
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
