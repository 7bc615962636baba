/*
 * Launches MainActivity again and again as a logged-in user. It sets the stored launch count and
 * first-launch time directly to reach the prompt, then checks which buttons bring the prompt back.
 */
package com.peldeto.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.peldeto.utills.AppConstants;
import com.peldeto.utills.Pref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rate prompt, as MainActivity counts its launches. */
public class AppRaterTest extends AppTest {
    private static final long FOUR_DAYS = 4 * 24 * 60 * 60 * 1000L;

    @Before
    public void loggedIn() {
        // Without the flag, MainActivity would go to login before it reaches AppRater.
        Pref.setPrefDate(RuntimeEnvironment.getApplication(), AppConstants.SAVE_LOGIN, true);
    }

    /** Launches MainActivity; returns the rate prompt if it appeared. */
    private static AlertDialog launch() {
        // Reset so that a dialog from an earlier launch is not taken for this launch's dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Taps a button of the prompt; the dialog handles the tap on the main looper. */
    private static void tap(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void firstLaunchDaysAgo() {
        Context context = RuntimeEnvironment.getApplication();
        // Four days is 345,600,000 ms, past the three-day wait named in the first test.
        Pref.setPrefDate(context, AppConstants.SAVE_DATE_LAUNCH, System.currentTimeMillis() - FOUR_DAYS);
    }

    @Test
    public void promptWaitsForSevenLaunchesAndThreeDays() {
        for (int i = 1; i <= 7; i++) {
            // Seven launches alone show nothing while the first launch is recent.
            assertNull(launch());
        }
        firstLaunchDaysAgo();
        // From 5, the next launch makes 6 and shows nothing; the one after makes 7 and shows the
        // prompt.
        Pref.setPrefDate(RuntimeEnvironment.getApplication(), AppConstants.SAVE_LAUNCH_COUNT, 5L);
        assertNull(launch());
        AlertDialog prompt = launch();
        assertEquals(7, Pref.getPrefDate(RuntimeEnvironment.getApplication(), AppConstants.SAVE_LAUNCH_COUNT, 0L));

        tap(prompt, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prompt.isShowing());
        // The neutral button only hides the prompt: the next launch shows it again.
        assertTrue(launch().isShowing());
    }

    @Test
    public void noThanksAndRateEndThePrompt() {
        firstLaunchDaysAgo();
        Pref.setPrefDate(RuntimeEnvironment.getApplication(), AppConstants.SAVE_LAUNCH_COUNT, 6L);
        // From 6, this launch makes 7 and prompts; the negative button stops later prompts.
        tap(launch(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(launch());

        // Clearing the flag brings the prompt back, so the positive button can be checked too.
        Pref.setPrefDate(RuntimeEnvironment.getApplication(), AppConstants.SAVE_DONTSHOWAGAIN, false);
        tap(launch(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.peldeto", store.getDataString());
        assertNull(launch());
    }
}
