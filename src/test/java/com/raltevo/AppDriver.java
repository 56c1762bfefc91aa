/*
 * Static helpers shared by the tests. Each one performs a user action and then drains the main
 * looper with idle, so posted work such as showing dialogs and running fragment transactions has
 * finished before the test asserts. Dialogs are looked up in the support fragment manager by tag,
 * so a helper works only while the named dialog is showing. The translate-page helper also
 * redirects this JVM's HTTP traffic, which lasts for the rest of the run.
 */
package com.raltevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

/** Drives MainActivity the way a user does: taps, list picks and the EULA. */
class AppDriver {

    /** The controller of the activity started last. */
    static ActivityController<MainActivity> controller;

    static MainActivity start() {
        // setup runs create, start and resume and makes the window visible; each call replaces the
        // controller held above.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Starts the app and accepts the EULA. */
    static MainActivity startAccepted() {
        MainActivity activity = start();
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking positive stores the acceptance, so later starts in the same test show no new
        // dialog.
        eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task on the main looper that is due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static View dialogView(MainActivity activity, String tag) {
        // If no fragment has that tag, the lookup gives null and getView throws
        // NullPointerException.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    static void pick(ListView list, int position) {
        // The row view comes from the adapter, and the position doubles as the row id passed to
        // the item click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Picks an item of the list dialog that is showing. */
    static void pickInDialog(MainActivity activity, int position) {
        pick((ListView) dialogView(activity, "SimpleListOnlyDialog").findViewById(R.id.listView), position);
    }

    /** Taps a button of the text dialog with two buttons. */
    static void tapInTextDialog(MainActivity activity, int buttonId) {
        // Searching inside the two-button row picks that row's button even if the same id appears
        // elsewhere in the dialog.
        dialogView(activity, "TxtOnlyDialog").findViewById(R.id.lnrTwoButtons).findViewById(buttonId).performClick();
        idle();
    }

    /** Opens the text size dialog, moves its seek bar and taps OK or Cancel. */
    static void chooseTextSize(MainActivity activity, int progress, int buttonId) {
        tap(activity, R.id.lnrMagnifier);
        View dialog = dialogView(activity, "SeekbarOnlyDialog");
        ((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(progress);
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 60 seconds, every 50 ms, idling the looper each time so results posted
        // from other threads get delivered.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
            idle();
        }
    }

    /** Starts the stand-in translate page and points the JVM's HTTP proxy at it. */
    static Process startTranslatePage() throws Exception {
        // Binding to port 0 lets the OS choose a free port; the socket is then closed so the child
        // process can bind that port.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        Process process = new ProcessBuilder("python3", "stubs/translate_page.py", String.valueOf(port))
                .redirectError(new File("target/translate_page.log")).start();
        // Blocks until the script prints its first line, which is taken as the sign that it is
        // listening.
        new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        // Applies to this JVM's HTTP connections, so plain HTTP requests from the app reach the
        // local process. The caller must destroy the returned process.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return process;
    }
}
