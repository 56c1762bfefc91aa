/*
 * Drives the three add-text sources (voice, file and SMS) end to end and checks how each result
 * lands in the message box. Voice results are delivered with receiveResult. The file and SMS
 * pickers are started for real with the intent the app sent, tapped through, and their result is
 * handed back to the activity. A speech recogniser is registered before each start, because
 * without one the add-text button is disabled.
 */
package com.raltevo;

import static com.raltevo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddTextTest {

    /** The SMS inbox as the device's content provider serves it. */
    public static class Inbox extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Values are listed body first and address second, matching the projection ReadSMS
            // requests. The uri and selection are ignored, so every query gets the same two rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"First message", "555-0100"});
            cursor.addRow(new Object[]{"Good morning", "555-0101"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Registering a ResolveInfo for the recognise-speech action makes the package manager report
     * an installed recogniser before the app starts.
     */
    private static MainActivity startWithRecogniser() {
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.activityInfo = new ActivityInfo();
        recogniser.activityInfo.packageName = "com.example.speech";
        recogniser.activityInfo.name = "com.example.speech.Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
        return startAccepted();
    }

    private static String input(MainActivity activity) {
        return ((EditText) activity.findViewById(R.id.edtMessage)).getText().toString();
    }

    /** Taps add text, picks the option and returns the activity started for a result. */
    private static ShadowActivity.IntentForResult chooseAddText(MainActivity activity, int option) {
        tap(activity, R.id.imgAddText);
        pickInDialog(activity, option);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Runs the picker activity the app started, lets pick() choose, and hands its result back. */
    private static void runPicker(MainActivity activity, ShadowActivity.IntentForResult started,
                                  Class<? extends Activity> pickerClass, int... positions) {
        // setup runs create, start and resume using the exact intent the app started, as the
        // system would.
        Activity picker = Robolectric.buildActivity(pickerClass, started.intent).setup().get();
        for (int position : positions) {
            pick(((ListActivity) picker).getListView(), position);
        }
        // The picker must have finished with a result; if it is still open, the taps did not reach
        // an item.
        assertTrue(picker.isFinishing());
        // Passes the picker's result code and Intent to the app's result handler, then idles so
        // any work it posts runs before the asserts.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void voiceAppendsOneMatchOrThePickedOne() {
        MainActivity activity = startWithRecogniser();
        ((EditText) activity.findViewById(R.id.edtMessage)).setText("Say ");
        // Option 1 is voice input, and the assert confirms it launched speech recognition.
        ShadowActivity.IntentForResult started = chooseAddText(activity, 1);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());

        Intent one = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList("hello")));
        // A single match is appended with no further choice: "Say " plus "hello" gives "Say
        // hello".
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, one);
        idle();
        assertEquals("Say hello", input(activity));

        started = chooseAddText(activity, 1);
        Intent several = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList(" word", " world")));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, several);
        idle();
        // Several matches open a list dialog; position 1 picks " world", which is appended to give
        // "Say hello world".
        pickInDialog(activity, 1);
        assertEquals("Say hello world", input(activity));
    }

    @Test
    public void filePickedInAFolderReplacesTheInput() throws Exception {
        // The folder and file are written under external storage before the app starts, so the
        // picker lists them.
        File folder = new File(Environment.getExternalStorageDirectory(), "notes");
        folder.mkdirs();
        FileWriter writer = new FileWriter(new File(folder, "letter.txt"));
        writer.write("Dear friend. See you soon");
        writer.close();
        MainActivity activity = startWithRecogniser();
        ((EditText) activity.findViewById(R.id.edtMessage)).setText("old");

        ShadowActivity.IntentForResult started = chooseAddText(activity, 2);
        // The first pick opens notes at its sorted row. The second takes row 0, which is
        // letter.txt, the folder's only entry.
        runPicker(activity, started, FilePickerMain.class, sortedIndex("notes"), 0);
        // The file text replaces the previous input rather than being appended to it.
        assertEquals("Dear friend. See you soon", input(activity));
    }

    /**
     * Sorts the storage root the same way the picker does, so the test taps the row where notes
     * appears; returns -1 if notes is absent.
     */
    private static int sortedIndex(String name) {
        String[] names = Environment.getExternalStorageDirectory().list();
        Arrays.sort(names);
        return Arrays.asList(names).indexOf(name);
    }

    @Test
    public void pickedSmsReplacesTheInput() {
        // Registers Inbox under the sms authority, so the inbox URI that ReadSMS queries resolves
        // to it.
        Robolectric.setupContentProvider(Inbox.class, "sms");
        MainActivity activity = startWithRecogniser();

        ShadowActivity.IntentForResult started = chooseAddText(activity, 3);
        // Row 1 is the second message, whose body is Good morning.
        runPicker(activity, started, ReadSMS.class, 1);
        assertEquals("Good morning", input(activity));
    }

    @Test
    public void addTextIsDisabledWithoutARecogniser() {
        // startAccepted alone registers no recogniser, so the button starts disabled.
        MainActivity activity = startAccepted();
        assertFalse(activity.findViewById(R.id.imgAddText).isEnabled());
    }
}
