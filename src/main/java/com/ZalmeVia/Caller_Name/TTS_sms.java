package com.ZalmeVia.Caller_Name;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

/**
 * Announces incoming messages by sender name and, if enabled, the message text.
 */
public class TTS_sms extends Service implements TextToSpeech.OnInitListener,TextToSpeech.OnUtteranceCompletedListener {
	private TextToSpeech mTts;
	private SharedPreferences sharedPref;
	// The utterance id lets onUtteranceCompleted fire, so the service stops once it has spoken.
	private final HashMap<String, String> utteranceParams = new HashMap<String, String>();
	public void onCreate() {
		mTts = new TextToSpeech(this, this);
		mTts.setOnUtteranceCompletedListener(this);
		utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "announcement");
		sharedPref = getSharedPreferences("SpeakCallerName",Context.MODE_PRIVATE);
	}
	public void onInit(int status){
		if (status == TextToSpeech.SUCCESS){
			int result = mTts.setLanguage(Locale.UK);

			if (result == TextToSpeech.LANG_MISSING_DATA|| result == TextToSpeech.LANG_NOT_SUPPORTED){
				//Language data is missing or not supported 
				stopSelf();
			}
			else
			{
				// Both preferences default to true. When "sms" is false but "smscontent" is true,
				// the sender is still announced; with both off the service stops unspoken.
				if(sharedPref.getBoolean("sms",true) == true){ // checking the pref.
					getContactName(IncomingSms.senderNum);
				}
				else if(sharedPref.getBoolean("smscontent",true) == true){
					getContactName(IncomingSms.senderNum);
				}
				else{
					stopSelf();
				}
			}
		}
	}
	public void onUtteranceCompleted(String uttId){
		stopSelf();
	}
	public void onDestroy(){
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		super.onDestroy();
	}
	public IBinder onBind(Intent arg0){
		return null;
	}

	/**
	 * Unlike the call service, there is no try/catch here, so a failed query ends the service with
	 * an exception.
	 */
	public void getContactName(String phoneNumber){
		String name = "";
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		Cursor cursor = getContentResolver().query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);

		while (cursor.moveToNext()) { 
			name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			if(sharedPref.getBoolean("smscontent",true) == true) {
				mTts.speak("You have a message from " + cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))+ " and message is "+IncomingSms.message, TextToSpeech.QUEUE_FLUSH, utteranceParams);
			}
			else
			{
				mTts.speak("You have a message from " + cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)), TextToSpeech.QUEUE_FLUSH, null);
				// The same phrase is queued again with QUEUE_FLUSH, which drops the first one;
				// only one copy is heard. Only that copy carries the utterance id, so dropping the
				// first does not stop the service.
				mTts.speak("You have a message from " + cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)), TextToSpeech.QUEUE_FLUSH, utteranceParams);
			}
		}
		cursor.close();
		// Reference check as in TTS_call: true only when no contact matched. An empty message
		// suppresses the unknown-sender announcement.
		if(name == "" && !IncomingSms.message.equalsIgnoreCase("")) {
			if(sharedPref.getBoolean("smscontent",true) == true) {
				mTts.speak("You have a message from Unknown Number and message is "+ IncomingSms.message , TextToSpeech.QUEUE_FLUSH, utteranceParams);
			}
			else
			{
				mTts.speak("You have a message from Unknown Number", TextToSpeech.QUEUE_FLUSH, utteranceParams);
			}
		}
	}
}
