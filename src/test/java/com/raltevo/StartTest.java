/*
 * Checks both EULA outcomes from a fresh start. Accepting keeps the activity on HomeFragment with
 * a five-item drawer, and the dialog does not return on the next start. Refusing finishes the
 * activity.
 */
package com.raltevo;

import static com.raltevo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raltevo.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void acceptingTheEulaKeepsHomeUpAndIsRemembered() {
        MainActivity activity = start();
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(eula.isShowing());
        eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getActiveFragment() instanceof HomeFragment);
        assertEquals(5, ((ListView) activity.findViewById(R.id.left_drawer1)).getAdapter().getCount());

        MainActivity restarted = start();
        // With the acceptance saved, a restart creates no new alert dialog, so the latest one is
        // still the accepted EULA.
        assertSame(eula, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(restarted.getActiveFragment() instanceof HomeFragment);
    }

    @Test
    public void refusingTheEulaClosesTheApp() {
        MainActivity activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
