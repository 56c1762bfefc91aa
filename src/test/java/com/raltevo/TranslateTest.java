/*
 * Drives MainActivity under Robolectric through the translate flow: pick two languages from the
 * selector dialogs, type text, tap translate, then check the translated screen, toasts, error
 * dialog, drawer actions and sharing. One translate page process is started before all tests and
 * destroyed after them, so every test shares it. translate() only taps and returns, while
 * translated() also waits for TranslatedFragment, so tests that need the loading state or an error
 * use the first. translateOnTestPage points the http.proxyPort system property at a local
 * HttpServer for one translation and puts the old value back afterward.
 */
package com.raltevo;

import static com.raltevo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltevo.fragments.FullscreenFragment;
import com.raltevo.fragments.HomeFragment;
import com.raltevo.fragments.TranslatedFragment;
import com.raltevo.helpers.PreferenceHelper;
import com.raltevo.helpers.ViewFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

/** Translations go through the stand-in translate page in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {

    /**
     * Static so the class-level setup and teardown, which JUnit requires to be static, can share
     * the process handle.
     */
    private static Process translatePage;

    @BeforeClass
    public static void startTranslatePage() throws Exception {
        translatePage = AppDriver.startTranslatePage();
    }

    @AfterClass
    public static void stopTranslatePage() {
        // Runs after the last test even when tests fail, so the page process does not outlive the
        // run.
        translatePage.destroy();
    }

    /** Picks the languages by their list positions, types the text and taps translate. */
    static MainActivity translate(int from, int to, String text) {
        MainActivity activity = startAccepted();
        // The from and to indices go straight to the selector dialogs; tests use 1, 1 for the pair
        // the page answers with Hola Mundo and 1, 3 for a pair it cannot translate.
        tap(activity, R.id.txtFromSelector);
        pickInDialog(activity, from);
        tap(activity, R.id.txtToSelector);
        pickInDialog(activity, to);
        ((EditText) activity.findViewById(R.id.edtMessage)).setText(text);
        // Returns right after the tap without waiting, so the caller still sees the activity while
        // the translation is loading.
        tap(activity, R.id.lnrTranslate);
        return activity;
    }

    /**
     * Suits only input that succeeds; the toast and error tests call translate and wait for their
     * own condition instead.
     */
    static MainActivity translated(int from, int to, String text) throws Exception {
        final MainActivity activity = translate(from, to, text);
        waitFor(() -> activity.getActiveFragment() instanceof TranslatedFragment);
        return activity;
    }

    /**
     * Translates through a page that the test serves itself, by the same proxy setting: a part
     * that holds "Fail" gets a server error, any other "Hola" with no phonetic text.
     */
    private static void translateOnTestPage(MainActivity activity, String text) throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress().getPort()
        // below; backlog 0 takes the system default.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<div id=\"result_box\"><span>Hola</span></div>".getBytes("UTF-8");
            // Each request's query holds one part's text, so for "Good morning. Fail" the first
            // part gets 200 and the second 500; the same body is sent with either code.
            exchange.sendResponseHeaders(exchange.getRequestURI().getQuery().contains("Fail") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response; without it the app's request would keep
            // waiting.
            exchange.close();
        });
        page.start();
        // Saved for the finally block; only requests made inside the try reach the local page.
        String translatePagePort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(page.getAddress().getPort()));
        try {
            ((EditText) activity.findViewById(R.id.edtMessage)).setText(text);
            tap(activity, R.id.lnrTranslate);
            // Either outcome ends the wait: the translated screen on success or the TxtOnlyDialog
            // on a server error.
            waitFor(() -> activity.getActiveFragment() instanceof TranslatedFragment
                    || activity.getSupportFragmentManager().findFragmentByTag("TxtOnlyDialog") != null);
        } finally {
            // Restored before the local server stops, so the following tests reach the shared
            // translate page again.
            System.setProperty("http.proxyPort", translatePagePort);
            page.stop(0);
        }
    }

    private static void assertServerError(MainActivity activity) {
        // The error dialog is found by its fragment tag and checked only by its title text.
        assertEquals(activity.getString(R.string.server_err_title),
                ((TextView) dialogView(activity, "TxtOnlyDialog").findViewById(R.id.dialog_title)).getText().toString());
    }

    private static void waitForToast() throws Exception {
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    private static TextView message(MainActivity activity) {
        // Reads txtMessage from whichever fragment is active, so the same helper checks both the
        // translated and the fullscreen screen.
        return (TextView) activity.getActiveFragment().getView().findViewById(R.id.txtMessage);
    }

    /** Tapping the translation copies it and says so. */
    private static void assertTapCopies(MainActivity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clearing the clipboard and the toast history first makes sure the asserted text and
        // toast come from this click, not an earlier one.
        clipboard.setText("");
        ShadowToast.reset();
        message(activity).performClick();
        assertEquals("Hola Mundo", clipboard.getText().toString());
        assertEquals(activity.getString(R.string.text_copied_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void translatesSentenceBySentenceAndBackOnlyWarnsWhileLoading() throws Exception {
        // Two sentences are sent as separate parts, and back is pressed before waiting, while the
        // load is still running.
        MainActivity activity = translate(1, 1, "Hello world. Good morning");
        activity.onBackPressed();
        // While loading, back only shows the wait toast and leaves the activity open.
        assertEquals(activity.getString(R.string.message_wait), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        waitFor(() -> activity.getActiveFragment() instanceof TranslatedFragment);

        // Parts are joined with no separator: "Hola Mundo" plus "Buenos días".
        assertEquals("Hola MundoBuenos días", message(activity).getText().toString());
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/DroidSerif-Regular.ttf"),
                message(activity).getTypeface());
        // Once the translation is shown, back returns to HomeFragment.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getActiveFragment() instanceof HomeFragment);
    }

    @Test
    public void emptyInputShowsTheEnterTextToast() throws Exception {
        // A single space counts as empty input and ends in the enter-text toast instead of the
        // translated screen.
        MainActivity activity = translate(1, 1, " ");
        waitForToast();
        assertEquals(activity.getString(R.string.enter_text_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkShowsTheInternetToast() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network info makes the app see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = translate(1, 1, "Hello");
        waitForToast();
        assertEquals(activity.getString(R.string.internet_err_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPairThePageCannotTranslateShowsTheServerError() throws Exception {
        MainActivity activity = translate(1, 3, "Hello");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TxtOnlyDialog") != null);
        assertServerError(activity);
    }

    @Test
    public void aPartThatFailsFailsTheWholeTranslation() throws Exception {
        MainActivity activity = startAccepted();
        // "Good morning" gets 200 and "Fail" gets 500; that single failure keeps the translated
        // screen from opening at all.
        translateOnTestPage(activity, "Good morning. Fail");
        assertFalse(activity.getActiveFragment() instanceof TranslatedFragment);
        assertServerError(activity);
    }

    @Test
    public void aPageWithoutPhoneticTextKeepsNoneFromTheTranslationBefore() throws Exception {
        // The first translation has its phonetic text from the shared page; the second, from the
        // test page, has none, so phonetic_string must be empty rather than carried over.
        MainActivity activity = translated(1, 1, "Hello world");
        activity.onBackPressed();
        idle();
        translateOnTestPage(activity, "Good morning");
        assertEquals("", activity.getActiveFragment().getArguments().getString("phonetic_string"));
    }

    @Test
    public void aTranslationThatEndsAfterTheAppIsClosedShowsNothing() throws Exception {
        MainActivity activity = startAccepted();
        tap(activity, R.id.lnrTranslate);
        controller.pause().stop().destroy();
        // Joins every thread whose class name starts with HomeFragment's, such as one of its
        // nested classes, so any result arrives after destroy; idle() then runs what it posted,
        // and the test passes if nothing throws.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(HomeFragment.class.getName())) {
                thread.join();
            }
        }
        idle();
    }

    @Test
    public void theLoadingDialogGoesWhenLoadsOverlapOrEndBeforeItShows() {
        MainActivity activity = startAccepted();
        // Start and finish both happen before the looper runs; after idle the dialog must not be
        // showing.
        activity.onLoadingStarted();
        activity.onLoadingFinished();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Two starts followed by a single finish must leave no shown dialog visible, so
        // overlapping loads do not leave a dialog behind.
        activity.onLoadingStarted();
        activity.onLoadingStarted();
        idle();
        activity.onLoadingFinished();
        idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void translatedScreenSizesCopiesAndGoesFullScreen() throws Exception {
        MainActivity activity = translated(1, 1, "Hello world");
        // Expected pixel size is 30 times the text scale factor, cast to int; a factor of 1.5
        // gives 45.
        int size30 = (int) (30 * ViewFactory.getInstance().getTextScaleFactor());

        // Choosing 20 and confirming is expected to store 30 under magnification; 18 is only the
        // fallback when the key is missing.
        chooseTextSize(activity, 20, R.id.btnOk);
        assertEquals(30, PreferenceHelper.getInstance().getInt("magnification", 18));
        // getTextSize is in pixels, hence the comparison with the scaled size and a zero delta.
        assertEquals(size30, message(activity).getTextSize(), 0);

        assertTapCopies(activity);

        // Drawer entry 1 opens FullscreenFragment, which locks the left drawer closed and keeps
        // the same text, size and tap-to-copy.
        pick((ListView) activity.findViewById(R.id.left_drawer1), 1);
        assertTrue(activity.getActiveFragment() instanceof FullscreenFragment);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.LEFT));
        assertEquals("Hola Mundo", message(activity).getText().toString());
        assertEquals(size30, message(activity).getTextSize(), 0);
        assertTapCopies(activity);

        // Back from fullscreen returns to the translated screen, not home.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getActiveFragment() instanceof TranslatedFragment);
    }

    @Test
    public void sendSharesTheTranslation() throws Exception {
        MainActivity activity = translated(1, 1, "Hello world");
        // Drawer entry 2 starts an activity whose EXTRA_INTENT holds the ACTION_SEND intent with
        // the translation as EXTRA_TEXT.
        pick((ListView) activity.findViewById(R.id.left_drawer1), 2);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Hola Mundo", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
