/*
 * Shows the preference screen from R.xml.preferences and copies any stored ringtone, notification
 * and alarm URIs into the system defaults through RingtoneManager. Both onResume and onPause run
 * the same three guarded writes, so choices made on the screen take effect when the user leaves it
 * and are applied again on return.
 */
package com.ZalmeVia.Caller_Name;

import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class EditPreferences extends PreferenceActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The ringtone, notification and alarm keys read below take effect only if this XML writes
    // them under those exact names.
    addPreferencesFromResource(R.xml.preferences);
  }
  
  @Override
  protected void onResume() {
	super.onResume();
	
	// Reads the default preferences file, not the SpeakCallerName file that the receivers and
	// MainActivity use.
	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	 
	  // With no stored value nothing is applied, so the system default stays as it is.
	  Uri uriRingtone = Uri.parse(sharedPrefs.getString("ringtone", "<unset>"));
	  if (sharedPrefs.contains("ringtone")) RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uriRingtone);
	  
	  Uri uriNotification = Uri.parse(sharedPrefs.getString("notification", "<unset>"));
	  if (sharedPrefs.contains("notification")) RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, uriNotification);
	  
	  Uri uriAlarm = Uri.parse(sharedPrefs.getString("alarm", "<unset>"));
	  if (sharedPrefs.contains("alarm")) RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, uriAlarm);
  }
  
@Override
protected void onPause() {
	// Runs after the user has edited entries, so the latest selections reach the system before the
	// screen goes away.
	super.onPause();
	
	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	 
	  Uri uriRingtone = Uri.parse(sharedPrefs.getString("ringtone", "<unset>"));
	  if (sharedPrefs.contains("ringtone")) RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uriRingtone);
	  
	  Uri uriNotification = Uri.parse(sharedPrefs.getString("notification", "<unset>"));
	  if (sharedPrefs.contains("notification")) RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, uriNotification);
	  
	  Uri uriAlarm = Uri.parse(sharedPrefs.getString("alarm", "<unset>"));
	  if (sharedPrefs.contains("alarm")) RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, uriAlarm);

}

}
