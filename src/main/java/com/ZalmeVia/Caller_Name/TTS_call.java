/*
 * Runs as a service that speaks who is calling. onCreate starts the speech engine with this class
 * as its init listener. onInit then selects UK English and, if the shared "call" preference
 * allows, looks up the number held in MyCallReceiver.incomingNumber. getContactName speaks the
 * contact's display name or an unknown-caller phrase. Completion of that tagged utterance stops
 * the service, and onDestroy shuts the engine down.
 */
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

public class TTS_call extends Service implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	private TextToSpeech mTts;
	private SharedPreferences sharedPref;
	// The utterance id lets onUtteranceCompleted fire, so the service stops once it has spoken.
	private final HashMap<String, String> utteranceParams = new HashMap<String, String>();
	/**
	 * A shared static flag; while it is false, getContactName asks for this service to be stopped
	 * before it speaks.
	 */
	static boolean callRinging = true;
	
	
	public void onCreate() {
		 
		mTts = new TextToSpeech(this, this);
		mTts.setOnUtteranceCompletedListener(this);
		utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "announcement");
		sharedPref = getSharedPreferences("SpeakCallerName",Context.MODE_PRIVATE); 
	}
 
	
	
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			int result = mTts.setLanguage(Locale.UK);
			// Without usable UK English data the service stops at once, with nothing spoken.
			if (result == TextToSpeech.LANG_MISSING_DATA|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				//Language data is missing or not supported  
				stopSelf();
				
			}else{
			
			if(sharedPref.getBoolean("call",true) == true){ // checking the pref.
					getContactName(MyCallReceiver.incomingNumber);
			}
			}
		}
	}
 
	
	
	public void onUtteranceCompleted(String uttId) {
		stopSelf();   
	}

	
	
	public void onDestroy() {
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		super.onDestroy();
	}
 

	
	
	public IBinder onBind(Intent arg0) {
		return null;
	}

	
	
	public void getContactName(String phoneNumber) { 
		String name = "";

		// Any exception in the lookup is swallowed, and the unknown-caller check below still runs
		// with whatever name was read.
		try { 
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
 
			Cursor cursor = getContentResolver().query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null); 

			// PhoneLookup may return several rows for one number; each is spoken with QUEUE_FLUSH,
			// so a later row cuts off the previous one.
			while (cursor.moveToNext()) {
				name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));  
				if(!callRinging){
					stopService(new Intent(this, TTS_call.class));
				}

				mTts.speak(cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))+" is calling you." , TextToSpeech.QUEUE_FLUSH, utteranceParams);
			}
			cursor.close();
 
		} catch (Exception ex) {
		}

		// Reference comparison: true only while name still holds the initial literal, i.e. no
		// contact row was read. An empty or missing number announces nothing.
		if(phoneNumber != null && !phoneNumber.equalsIgnoreCase("") && name == "")
		{
			if(!callRinging){
				stopService(new Intent(this, TTS_call.class));
			}

			mTts.speak("An UnKnown is calling you.",TextToSpeech.QUEUE_FLUSH, utteranceParams);
		}
	}

}
