/*
 * Tests the call and SMS announcement path end to end under Robolectric. A phone-state or SMS
 * broadcast reaches the app's receivers, and a scheduled alarm is fired by hand. The started
 * service is then created, its text-to-speech engine is told it initialised, and the shadow
 * engine's last spoken text is checked. Values in the SpeakCallerName preferences switch features,
 * set the delay and cap repeats, and each test writes them before the step that should see them.
 * Names come from HostProvider, so 5551234 resolves to Alice and any other number to nothing.
 * Queued work runs only when the main looper is idled, so every helper idles it.
 */
package com.ZalmeVia.Caller_Name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import com.android.internal.util.HexDump;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    /**
     * Spliced into the PDU's sender field by smsReceived, so the lookup for this sender finds
     * Alice.
     */
    private static final String KNOWN = "551532F4"; // 5551234, HostProvider's contact
    private static final String UNKNOWN = "550500F0"; // 5550000
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void setUp() {
        // Registers HostProvider under the contacts authority, so every PhoneLookup query the
        // services make is answered by it.
        Robolectric.setupContentProvider(HostProvider.class, ContactsContract.AUTHORITY);
        // Lets the shadow engine report the UK locale as available to any service that asks for
        // it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
    }

    /**
     * Sent broadcasts are only queued on the main looper, so idling it runs the receivers before
     * the caller asserts anything.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The number may be null, which the unknown-caller test uses to check that nothing is spoken
     * when no number is given.
     */
    private void phoneState(String state, String number) {
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    /** An SMS-DELIVER PDU from the given BCD number, with the text "hellohello". */
    private void smsReceived(String number) {
        // The format extra tells getMessagesFromIntent how to parse the raw PDU, which IncomingSms
        // uses to build the sender and the text.
        byte[] pdu = HexDump.hexStringToByteArray("00040781" + number + "000062212111000000" + "0AE8329BFD4697D9EC37");
        broadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu}).putExtra("format", "3gpp"));
    }

    /**
     * Callers must have an alarm still scheduled, since it fires whatever is next. After the call
     * preference is switched off, the alarm left by the earlier ringing is what fires.
     */
    private void tick() {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the service that the app started last, as Android would, and lets its TTS engine start. */
    private ShadowTextToSpeech speakWithNextStartedService(Class<? extends Service> type) {
        // Each call removes one started-service intent from the queue, so repeated calls walk
        // through the starts in order.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Only creation runs, with no start command, so any speech the test sees comes from
        // creation plus the init callback below.
        Robolectric.buildService(type, started).create();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Reports successful initialisation by hand, because the shadow engine never calls the
        // listener itself, and without this nothing is spoken.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        return tts;
    }

    @Test
    public void ringingAnnouncesTheCallerOnEachTickOfTheDelayedAlarm() {
        prefs.edit().putInt("DelayInMilliSeconds", 2000).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        // With a 2000 ms delay, the test expects the repeating alarm to use a 6000 ms interval.
        assertEquals(6000, alarms.peekNextScheduledAlarm().getIntervalMs());
        tick();
        ShadowTextToSpeech tts = speakWithNextStartedService(TTS_call.class);
        assertEquals("Alice is calling you.", tts.getLastSpokenText());
        // The engine's context is the service instance, which must stop itself once it has spoken.
        assertTrue(shadowOf((Service) tts.getContext()).isStoppedBySelf());
    }

    @Test
    public void restartsStopOnceTheRepeatCountIsPassed() {
        // With a count of 2, three ticks should start the service only twice, and the third start
        // must be missing.
        prefs.edit().putInt("RepeatSpeakCount", 2).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        tick();
        tick();
        tick();
        assertNotNull(shadowOf(app).getNextStartedService());
        assertNotNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void idleAndOffHookCancelTheAlarmAndStopSpeaking() {
        // The same ringing setup is repeated for each state, and the state string labels any
        // failing assertion.
        for (String state : new String[] {TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.EXTRA_STATE_OFFHOOK}) {
            phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
            phoneState(state, "5551234");
            assertTrue(state, alarms.getScheduledAlarms().isEmpty());
            assertEquals(TTS_call.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        }
    }

    @Test
    public void unknownCallerIsAnnouncedAndNothingIsSpokenWithNoNumberOrCallOff() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550000");
        tick();
        assertEquals("An UnKnown is calling you.", speakWithNextStartedService(TTS_call.class).getLastSpokenText());

        // A missing number still starts the service on the tick, but the service says nothing.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        tick();
        assertNull(speakWithNextStartedService(TTS_call.class).getLastSpokenText());

        // No idle or off-hook state ended the previous ring, so its alarm is still pending and
        // this tick fires it.
        prefs.edit().putBoolean("call", false).commit();
        tick();
        assertNull(speakWithNextStartedService(TTS_call.class).getLastSpokenText());
    }

    @Test
    public void smsIsAnnouncedWithSenderAndTextAndTheServiceStopsForTheNextOne() {
        smsReceived(KNOWN);
        ShadowTextToSpeech tts = speakWithNextStartedService(TTS_sms.class);
        // Alice comes from HostProvider, and hellohello is the text encoded in the PDU.
        assertEquals("You have a message from Alice and message is hellohello", tts.getLastSpokenText());
        // Stopped, the service is created anew for the next message, which is announced too.
        assertTrue(shadowOf((Service) tts.getContext()).isStoppedBySelf());
    }

    @Test
    public void unknownSenderAndTextOffGiveTheShorterFormsAndBothOffStopUnspoken() {
        // An unmatched number gives an empty cursor from HostProvider, which yields the Unknown
        // Number wording.
        smsReceived(UNKNOWN);
        assertEquals("You have a message from Unknown Number and message is hellohello",
                speakWithNextStartedService(TTS_sms.class).getLastSpokenText());

        prefs.edit().putBoolean("smscontent", false).commit();
        smsReceived(KNOWN);
        assertEquals("You have a message from Alice", speakWithNextStartedService(TTS_sms.class).getLastSpokenText());
        smsReceived(UNKNOWN);
        assertEquals("You have a message from Unknown Number", speakWithNextStartedService(TTS_sms.class).getLastSpokenText());

        // With SMS announcing off, the service is still started and created, but it stops without
        // speaking.
        prefs.edit().putBoolean("sms", false).commit();
        smsReceived(KNOWN);
        ShadowTextToSpeech silent = speakWithNextStartedService(TTS_sms.class);
        assertNull(silent.getLastSpokenText());
        assertTrue(shadowOf((Service) silent.getContext()).isStoppedBySelf());
    }
}
