/*
 * Reads one boolean from a private preferences file kept apart from the app's other settings. Only
 * when that boolean is false does it build the dialog and attach a listener to each of its
 * outcomes. The positive listener writes the flag, so every later call returns at once. The
 * negative and cancel listeners both end the calling activity. The method returns as soon as the
 * dialog is shown, before the user answers.
 */
package com.raltevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Shows the licence agreement on the first start. Accepting is remembered and the dialog never shows
 * again; refusing, or leaving the dialog with Back, finishes the activity.
 */
public class Eula {

    private static final String PREFERENCES_EULA = "eula";
    private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

    public static void show(final Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_EULA,
                Context.MODE_PRIVATE);
        // A missing key reads as false, so a fresh install always reaches the dialog.
        if (preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false)) {
            return;
        }
        // show() returns the AlertDialog, so setCanceledOnTouchOutside applies to the dialog now
        // on screen. Without it, a tap outside would cancel the dialog and, through the cancel
        // listener, finish the activity.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.eula_title)
                .setMessage(R.string.eula_text)
                .setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit writes the flag synchronously before the dialog goes away, so a
                        // restart right after accepting already skips the dialog.
                        preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.eula_refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back cancels the dialog, and that is handled exactly like refusing.
                        activity.finish();
                    }
                })
                .show()
                .setCanceledOnTouchOutside(false);
    }
}
