/*
 * Checks the settings screens under Robolectric. A hub activity opens the sound, volume, system
 * speech and share screens and swaps button images when pressed and resumed. A preference screen
 * copies chosen ringtone, notification and alarm URIs into the system settings on resume and
 * pause. A volume screen ties three seek bars to the ring, alarm and notification streams, and a
 * share screen builds the store links. Each test builds its activities fresh.
 */
package com.ZalmeVia.Caller_Name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next started activity from the shadow's queue, which is null when the click started
     * nothing.
     */
    private static Intent clickOpens(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the resource id the background was inflated from, so a changed image shows up as a
     * different drawable id.
     */
    private static int imageOf(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void hubOpensEachScreenAndResetsPressedImagesOnResume() {
        // The controller is kept so the test can drive pause and resume later on the same
        // instance.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        assertEquals(EditPreferences.class.getName(), clickOpens(activity, R.id.btnRingtone).getComponent().getClassName());
        assertEquals(R.drawable.pressed_music, imageOf(activity, R.id.btnRingtone));
        assertEquals(VolumeControl.class.getName(), clickOpens(activity, R.id.btnVolume).getComponent().getClassName());
        // The speech button opens the system text-to-speech settings by action, with no component.
        assertEquals("com.android.settings.TTS_SETTINGS", clickOpens(activity, R.id.btnSetting).getAction());
        assertEquals(SharmoreActivity.class.getName(), clickOpens(activity, R.id.sharmorebtn).getComponent().getClassName());

        // Pausing and resuming must reset the pressed images, so the ringtone and setting buttons
        // show their normal drawables again.
        controller.pause().resume();
        assertEquals(R.drawable.musicicon, imageOf(activity, R.id.btnRingtone));
        assertEquals(R.drawable.settinges, imageOf(activity, R.id.btnSetting));
    }

    @Test
    public void ringtoneChoicesBecomeSystemDefaultsOnResumeAndPause() {
        // With no choices stored, a resume and pause leaves the system ringtone unset.
        Robolectric.buildActivity(EditPreferences.class).setup().pause();
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("ringtone", "content://media/internal/audio/media/1")
                .putString("notification", "content://media/internal/audio/media/2").commit();
        // Setup ends in resume, so values saved beforehand must already be copied into the system
        // settings when setup returns.
        ActivityController<EditPreferences> controller = Robolectric.buildActivity(EditPreferences.class).setup();
        assertEquals("content://media/internal/audio/media/1",
                Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        assertEquals("content://media/internal/audio/media/2",
                Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND));

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("alarm", "content://media/internal/audio/media/3").commit();
        // The alarm URI is written after resume, so only the copy made on pause can have put it in
        // the system settings.
        controller.pause();
        assertEquals("content://media/internal/audio/media/3",
                Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT));
    }

    @Test
    public void seekBarsStartAtAndSetTheVolumes() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volumes are set before the activity is created, so each bar's starting progress shows
        // what it read from the stream: 2, 3 and 4.
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 4, 0);
        VolumeControl activity = Robolectric.setupActivity(VolumeControl.class);
        SeekBar ring = activity.findViewById(R.id.seekBar_Ringtone);
        SeekBar alarm = activity.findViewById(R.id.seekBar_Alarm);
        SeekBar notification = activity.findViewById(R.id.seekBar_Notification);
        assertEquals(2, ring.getProgress());
        assertEquals(3, alarm.getProgress());
        assertEquals(4, notification.getProgress());

        // Progress set from code still reaches the listener, so the streams must follow: ring 5,
        // alarm 6 and notification 1.
        ring.setProgress(5);
        alarm.setProgress(6);
        notification.setProgress(1);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

        // The close button finishes the volume screen.
        activity.findViewById(R.id.button1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLinkAndMoreAppsFallsBackToTheWeb() {
        SharmoreActivity activity = Robolectric.setupActivity(SharmoreActivity.class);
        // The share button sends the store web link as text inside a chooser.
        Intent chooser = clickOpens(activity, R.id.sharapp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.ZalmeVia.Caller_Name",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://search?q=pub:SamplePublisher", clickOpens(activity, R.id.moreapps).getDataString());

        Uri web = Uri.parse("http://play.google.com/store/search?q=pub:SamplePublisher");
        // Once only the web search link resolves and unresolved starts fail, More Apps must open
        // the web link instead of the market search.
        HostProvider.installBrowserOnlyFor(web);
        assertEquals(web, clickOpens(activity, R.id.moreapps).getData());
    }
}
