/*
 * Handles each repeating alarm from MyCallReceiver by restarting the TTS_call service, and counts
 * the restarts in MyCallReceiver's static counter so that announcing stops once the stored
 * RepeatSpeakCount is passed.
 */
package com.ZalmeVia.Caller_Name;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPref=context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        service_intent=new Intent(context, TTS_call.class);
        // Restart the speaking service until the configured repeat count is reached
        if(MyCallReceiver.countRepeatSpeakingName<=sharedPref.getInt("RepeatSpeakCount", 100))
        {
            // With RepeatSpeakCount 2, the counter goes from 1 to 2 and then from 2 to 3, which
            // gives two restarts; later alarms see 3 and do nothing.
            MyCallReceiver.countRepeatSpeakingName++;
            context.stopService(service_intent);
            context.startService(service_intent);
        }
    }

    private SharedPreferences sharedPref;
    Intent service_intent;
}
