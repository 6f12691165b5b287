package com.ZalmeVia.Caller_Name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void hubOpensEachScreenAndResetsPressedImagesOnResume() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        activity.findViewById(R.id.btnRingtone).performClick();
        assertEquals(EditPreferences.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.pressed_music,
                shadowOf(activity.findViewById(R.id.btnRingtone).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.btnVolume).performClick();
        assertEquals(VolumeControl.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnSetting).performClick();
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.sharmorebtn).performClick();
        assertEquals(SharmoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        controller.pause().resume();
        assertEquals(R.drawable.musicicon,
                shadowOf(activity.findViewById(R.id.btnRingtone).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.settinges,
                shadowOf(activity.findViewById(R.id.btnSetting).getBackground()).getCreatedFromResId());
    }

    @Test
    public void ringtoneChoicesBecomeSystemDefaultsOnResumeAndPause() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("ringtone", "content://media/internal/audio/media/1")
                .putString("notification", "content://media/internal/audio/media/2").commit();
        ActivityController<EditPreferences> controller = Robolectric.buildActivity(EditPreferences.class).setup();
        assertEquals("content://media/internal/audio/media/1",
                Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        assertEquals("content://media/internal/audio/media/2",
                Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND));

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("alarm", "content://media/internal/audio/media/3").commit();
        controller.pause();
        assertEquals("content://media/internal/audio/media/3",
                Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT));
    }

    @Test
    public void seekBarsStartAtAndSetTheVolumes() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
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

        ring.setProgress(5);
        alarm.setProgress(6);
        notification.setProgress(1);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

        activity.findViewById(R.id.button1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLinkAndMoreAppsFallsBackToTheWeb() {
        SharmoreActivity activity = Robolectric.setupActivity(SharmoreActivity.class);
        activity.findViewById(R.id.sharapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.ZalmeVia.Caller_Name",
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.moreapps).performClick();
        assertEquals("market://search?q=pub:SamplePublisher", shadowOf(activity).getNextStartedActivity().getDataString());

        Uri web = Uri.parse("http://play.google.com/store/search?q=pub:SamplePublisher");
        HostProvider.installBrowserOnlyFor(web);
        activity.findViewById(R.id.moreapps).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }
}
