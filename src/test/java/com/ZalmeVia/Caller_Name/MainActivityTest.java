/*
 * Checks MainActivity's UI against the SpeakCallerName preferences under Robolectric. It covers
 * three toggle buttons whose background image follows their boolean, and two pick-list dialogs
 * that turn a row into a stored count or delay. It also covers the back-button dialog that
 * launches store, share and exit actions. Activities are set up fresh in each test, and started
 * activities are read back through the shadow's queue.
 */
package com.ZalmeVia.Caller_Name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);

    /**
     * Reads the resource id the background drawable was inflated from, so it only works for
     * backgrounds loaded from a resource.
     */
    private static int imageOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void opensWithTogglesDrawnFromPreferences() {
        // Written before setup so the activity reads it while drawing. Only the SMS toggle should
        // then show off, while the others keep their on default.
        prefs.edit().putBoolean("sms", false).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(R.drawable.on, imageOf(activity.findViewById(R.id.btnCall)));
        assertEquals(R.drawable.off, imageOf(activity.findViewById(R.id.btnSMS)));
        assertEquals(R.drawable.on, imageOf(activity.findViewById(R.id.btnContentSMS)));
    }

    @Test
    public void togglesFlipTheirPreferenceBothWays() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Each toggle starts on by default, so one click turns all three off and a second click
        // turns the call toggle back on.
        activity.findViewById(R.id.btnCall).performClick();
        activity.findViewById(R.id.btnSMS).performClick();
        activity.findViewById(R.id.btnContentSMS).performClick();
        assertFalse(prefs.getBoolean("call", true));
        assertFalse(prefs.getBoolean("sms", true));
        assertFalse(prefs.getBoolean("smscontent", true));
        assertEquals(R.drawable.off, imageOf(activity.findViewById(R.id.btnContentSMS)));

        activity.findViewById(R.id.btnCall).performClick();
        assertTrue(prefs.getBoolean("call", false));
        assertEquals(R.drawable.on, imageOf(activity.findViewById(R.id.btnCall)));
    }

    @Test
    public void repeatDialogStoresTheCountAndRowZeroMeansContinuous() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.textViewRepeat).performClick();
        // Row 3 stores both the row and a repeat count of 3.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(3, prefs.getInt("RepeatSpeakingOption", -1));
        assertEquals(3, prefs.getInt("RepeatSpeakCount", -1));

        activity.findViewById(R.id.textViewRepeat).performClick();
        // Row 0 is continuous repeating, which stores a count of 100 rather than 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, prefs.getInt("RepeatSpeakingOption", -1));
        assertEquals(100, prefs.getInt("RepeatSpeakCount", -1));
    }

    @Test
    public void delayDialogStoresSecondsAsMilliseconds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.textViewDelay).performClick();
        // Row 2 is stored as 2000 ms, and picking a row also dismisses the dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(2, prefs.getInt("DelaySpeakingOption", -1));
        assertEquals(2000, prefs.getInt("DelayInMilliSeconds", -1));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Back opens the options dialog; picks a row and returns the activity it starts. */
    private static Intent pickOption(MainActivity activity, int item) {
        // Back opens the options dialog rather than leaving, so a row must be picked before any
        // activity starts.
        activity.onBackPressed();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Pops the next started activity from the shadow's queue, so each pick is read exactly
        // once.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void backOffersRateMoreShareAndExit() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Rows 0 and 1 open market links, and row 2 wraps a text share in a chooser.
        assertEquals("market://details?id=com.ZalmeVia.Caller_Name", pickOption(activity, 0).getDataString());
        assertEquals("market://search?q=pub:SamplePublisher", pickOption(activity, 1).getDataString());
        Intent chooser = pickOption(activity, 2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.ZalmeVia.Caller_Name",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // No store app: the market link fails and Rate falls back to the web link.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.ZalmeVia.Caller_Name");
        // Once only the web link resolves and unresolved starts fail, row 0's market link no
        // longer opens, and the next started activity is the web link.
        HostProvider.installBrowserOnlyFor(web);
        assertEquals(web, pickOption(activity, 0).getData());

        // Row 3 finishes the activity instead of starting one.
        pickOption(activity, 3);
        assertTrue(activity.isFinishing());
    }
}
