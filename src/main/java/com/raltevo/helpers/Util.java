/*
 * Static helpers that check connectivity and hand text, or an e-mail draft, to other apps through
 * system intents.
 */
package com.raltevo.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class Util {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline. A network that exists but is not
        // yet connected also counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Offers the text to any app that can send it.
     */
    public static void share(Context context, String packageName, String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The chooser always resolves to the system picker. The subject titles the picker and also
        // travels as the message subject.
        context.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * Opens an e-mail to the given addresses.
     */
    public static void contactUs(Context context, String[] addresses, String subject) {
        // A bare mailto URI with ACTION_SENDTO matches only mail apps, and the recipients go in
        // EXTRA_EMAIL rather than in the URI. If no such app exists, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }
}
