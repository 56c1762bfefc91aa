/*
 * Follows the user's path through the home screen. It covers the language selectors and their
 * persistence across a restart, a list dialog shown twice, the text size dialog saving only on OK,
 * and the outcome of each drawer row. Preferences last for the whole test, so a second start
 * within a test sees what the first one saved.
 */
package com.raltevo;

import static com.raltevo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raltevo.dialog.SimpleListOnlyDialog;
import com.raltevo.helpers.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenLanguagesAreShownAndKeptAfterRestart() {
        MainActivity activity = startAccepted();
        tap(activity, R.id.txtFromSelector);
        // The source and target lists differ, so position 2 gives Spanish as the source and
        // Esperanto as the target.
        pickInDialog(activity, 2);
        tap(activity, R.id.txtToSelector);
        pickInDialog(activity, 2);
        assertEquals("Spanish", text(activity, R.id.txtFromSelector));
        assertEquals("Esperanto", text(activity, R.id.txtToSelector));

        // A plain start is enough here: the acceptance is already saved, and both labels must be
        // read back from preferences.
        MainActivity restarted = start();
        assertEquals("Spanish", text(restarted, R.id.txtFromSelector));
        assertEquals("Esperanto", text(restarted, R.id.txtToSelector));
    }

    @Test
    public void aListDialogShownAgainStillListsItsItems() {
        MainActivity activity = startAccepted();
        SimpleListOnlyDialog dialog = new SimpleListOnlyDialog();
        // A null listener is enough, since only the item count is checked, not what a pick does.
        dialog.setOniSimpleListOnlyDialog(null, "From", new String[]{"English", "Spanish"});
        // Showing the same instance twice checks that the list is filled again each time the
        // dialog view is recreated.
        for (int shown = 0; shown < 2; shown++) {
            dialog.show(activity.getSupportFragmentManager(), "SimpleListOnlyDialog");
            idle();
            assertEquals(2, ((ListView) dialogView(activity, "SimpleListOnlyDialog").findViewById(R.id.listView)).getCount());
            dialog.dismiss();
            idle();
        }
    }

    @Test
    public void textSizeIsSavedOnOkOnly() {
        MainActivity activity = startAccepted();
        chooseTextSize(activity, 20, R.id.btnOk);
        // Progress 20 confirmed with OK is stored as 30 under magnification; the default of 18
        // would appear only if nothing had been saved.
        assertEquals(30, PreferenceHelper.getInstance().getInt("magnification", 18));

        // Cancel closes the dialog and leaves the saved 30 untouched, even though the bar was
        // moved to 0.
        chooseTextSize(activity, 0, R.id.btnCancel);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SeekbarOnlyDialog"));
        assertEquals(30, PreferenceHelper.getInstance().getInt("magnification", 18));
    }

    @Test
    public void menuItemsStartTheirIntentsAndExitCloses() {
        MainActivity activity = startAccepted();
        ShadowActivity shadow = shadowOf(activity);
        ListView menu = (ListView) activity.findViewById(R.id.left_drawer1);

        pick(menu, 0);
        // Row 0 first asks in a text dialog, and only OK opens the store page.
        tapInTextDialog(activity, R.id.btnOk);
        assertEquals("https://play.google.com/store/apps/details?id=com.raltevo.full",
                shadow.getNextStartedActivity().getDataString());
        pick(menu, 1);
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"support@translator.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        pick(menu, 2);
        // The chooser wraps the share intent, so the text is read from the chooser's EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.translator.example/portfolio/#Translator"));
        pick(menu, 3);
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
        pick(menu, 4);
        // Row 4 ends the activity.
        assertTrue(activity.isFinishing());

        MainActivity other = startAccepted();
        // A fresh activity showing home finishes on back.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
