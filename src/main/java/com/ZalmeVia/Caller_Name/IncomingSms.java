package com.ZalmeVia.Caller_Name;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Reacts to incoming messages: keeps the sender's number and the text for TTS_sms and starts it.
 */
public class IncomingSms extends BroadcastReceiver {
	/**
	 * Static so the service started below can read them; each new message overwrites both.
	 */
	static String senderNum;
	static String message;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Cleared first, or the parts would be appended to the previous message's text.
		message = "";
		// A long message arrives in several parts, all from the same sender.
		for (SmsMessage part : Telephony.Sms.Intents.getMessagesFromIntent(intent))
		{
			senderNum = part.getDisplayOriginatingAddress();
			message += part.getDisplayMessageBody();
		}
		context.startService(new Intent(context, TTS_sms.class));
	}
}
