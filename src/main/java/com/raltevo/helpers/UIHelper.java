/*
 * Shows a long toast centred on screen, built from either a string resource or a plain string.
 */
package com.raltevo.helpers;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class UIHelper {

    public static void showLongToastInCenter(Context context, int resId) {
        // Resolves the resource first, so both overloads end in the same centred toast.
        showLongToastInCenter(context, context.getString(resId));
    }

    public static void showLongToastInCenter(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        // Zero offsets keep the toast exactly centred.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
