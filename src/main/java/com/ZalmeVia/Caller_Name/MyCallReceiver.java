/*
 * Reacts to phone-state broadcasts to drive the caller-name announcements. When the phone rings
 * with a non-empty number, it sets TTS_call.callRinging and schedules a repeating alarm that wakes
 * AlarmReceiver. When the call goes idle or off-hook, it cancels that alarm, clears the flag and
 * stops TTS_call. Any other state stops the service.
 */
package com.ZalmeVia.Caller_Name;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

public class MyCallReceiver extends BroadcastReceiver {
	static String incomingNumber;
	/**
	 * Shared with AlarmReceiver, which increments it on each alarm and compares it with
	 * RepeatSpeakCount.
	 */
	static int countRepeatSpeakingName=1;
	@Override
	public void onReceive(Context context, Intent intent) {
		
		sharedPref=context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
		service_intent=new Intent(context, TTS_call.class);
		// Reset on every broadcast, so each new ringing call starts counting repeats from 1 again.
		countRepeatSpeakingName=1;
		
		if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_RINGING))
		{
			incomingNumber = intent.getStringExtra("incoming_number");
			if ("".equals(incomingNumber)) 
			{
				context.stopService(service_intent);
			}
			else
			{
				TTS_call.callRinging=true;
				// Repeatedly trigger AlarmReceiver to announce the caller while ringing
				Intent myIntent = new Intent(context, AlarmReceiver.class);
				// The idle and off-hook branches build the same intent with the same request code
				// 0, so their PendingIntent matches this one and cancel stops this alarm.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// Four seconds plus the chosen delay: with DelayInMilliSeconds at 3000, the alarm
				// repeats about every 7000 ms.
				int intervalMillis=4000+sharedPref.getInt("DelayInMilliSeconds", 0);
				// The first trigger is the current time, so the first announcement comes at once;
				// because the alarm is inexact, later firings may drift.
				alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), intervalMillis, pendingIntent);
			}
			
		}
		else if(intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_IDLE))
		{
			
			incomingNumber = intent.getStringExtra("incoming_number");
			if (incomingNumber=="") 
			{
				context.stopService(service_intent);
			}
			else
			{
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				Intent myIntent = new Intent(context, AlarmReceiver.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
				alarmManager.cancel(pendingIntent);
				TTS_call.callRinging=false;
				context.stopService(service_intent);
			}
		}
		else if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
		{
			incomingNumber = intent.getStringExtra("incoming_number");
			if (incomingNumber=="") 
			{
				context.stopService(service_intent);
			}
			else
			{
				TTS_call.callRinging=false;
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				Intent myIntent = new Intent(context, AlarmReceiver.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
				alarmManager.cancel(pendingIntent);
				context.stopService(service_intent);
			}
		}
			
		else
		{
			incomingNumber = "";
			context.stopService(service_intent);
		}
		
	}
	
	private SharedPreferences sharedPref;
	Intent service_intent;
}
