/*
 * Main screen: it loads a banner and two interstitial ads, shows on/off toggles for the call, sms
 * and smscontent flags, and offers dialogs for the delay between announcements and the number of
 * repeats. Every setting is written with commit() to the SpeakCallerName preferences file.
 * MyCallReceiver reads DelayInMilliSeconds from that file and AlarmReceiver reads
 * RepeatSpeakCount. The back key shows the second interstitial and a menu whose Exit item is how
 * this activity finishes. Some button fields are static so that SettingActivity can fill and
 * restyle them.
 */
package com.ZalmeVia.Caller_Name;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener{
	/**
	 * Holds whichever choice dialog is open, delay or repeat, so that its item listener can
	 * dismiss it after a pick.
	 */
	AlertDialog levelDialog;

	/**
	 * The first interstitial shows itself as soon as it loads; the second is only preloaded here
	 * and is shown from onBackPressed.
	 */
	private InterstitialAd interstitialAd, backPressInterstitialAd;

	// Interstitial Ad Request
	private AdRequest adrequest, backAdRequest;

	AdView adView;

	/**
	 * Static and public: this class assigns menuSetting, btnCall, btnSMS and btnSMScontent, while
	 * SettingActivity assigns btnRingtone, btnVolume and btnSetting from its own layout.
	 */
	public static Button menuSetting, btnRingtone, btnVolume, btnSetting,
			btnCall, btnSMS, btnSMScontent;

	private SharedPreferences sharedPref;
	/**
	 * Replaced with a fresh editor before every write.
	 */
	private SharedPreferences.Editor prefEditor;  
	private TextView tv_DelayInRepeatSpeaking,tv_RepeatSpeaking;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		interstitialAd = new InterstitialAd(MainActivity.this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adid));

		adrequest = new AdRequest.Builder().build();

		// The listener is attached before loadAd, so the ad is shown the moment it arrives without
		// any later call.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();

			}
		});

		interstitialAd.loadAd(adrequest);

		adView = findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		backPressInterstitialAd = new InterstitialAd(MainActivity.this);
		backPressInterstitialAd.setAdUnitId(getResources().getString(
				R.string.adid));

		backAdRequest = new AdRequest.Builder().build();

		backPressInterstitialAd.loadAd(backAdRequest);

		// Same file name and mode as the receivers use, so the values written here are the ones
		// they read.
		sharedPref = getSharedPreferences("SpeakCallerName",
				Context.MODE_PRIVATE);

		menuSetting = findViewById(R.id.button1);
		btnSMScontent = findViewById(R.id.btnContentSMS);
		btnCall = findViewById(R.id.btnCall);
		btnSMS = findViewById(R.id.btnSMS);
		tv_RepeatSpeaking=findViewById(R.id.textViewRepeat);
		tv_DelayInRepeatSpeaking=findViewById(R.id.textViewDelay);

		// With defaults of true, all three toggles show the on drawable on first launch, which
		// matches the value onClick treats as current.
		if (sharedPref.getBoolean("call", true))
			btnCall.setBackgroundResource(R.drawable.on);
		else
			btnCall.setBackgroundResource(R.drawable.off);
		if (sharedPref.getBoolean("sms", true))
			btnSMS.setBackgroundResource(R.drawable.on);
		else
			btnSMS.setBackgroundResource(R.drawable.off);
		if (sharedPref.getBoolean("smscontent", true))
			btnSMScontent.setBackgroundResource(R.drawable.on);
		else
			btnSMScontent.setBackgroundResource(R.drawable.off);

		// The activity handles every click itself and tells the views apart by id.
		menuSetting.setOnClickListener(this);
		btnCall.setOnClickListener(this);
		btnSMS.setOnClickListener(this);
		btnSMScontent.setOnClickListener(this);
		tv_RepeatSpeaking.setOnClickListener(this);
		tv_DelayInRepeatSpeaking.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Overrides the default without calling super, so the back key never closes this screen
		// directly; closing goes through the Exit item of BackPressOptions.
		backPressInterstitialAd.loadAd(backAdRequest);
		backPressInterstitialAd.show();
		BackPressOptions();
	}

	@Override
	protected void onResume() {
		super.onResume();
	
		
	}

	@Override
	public void onClick(View v) {
		// Each toggle reads its flag with the same default of true, writes the inverse, and swaps
		// the drawable to match; commit() returns only after the write has been stored.
		if (v.getId() == R.id.btnCall) {
			if (sharedPref.getBoolean("call", true)) {
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("call", false);
				prefEditor.commit();
				btnCall.setBackgroundResource(R.drawable.off);
			} else {
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("call", true);
				prefEditor.commit();
				btnCall.setBackgroundResource(R.drawable.on);
			}
		}
		if (v.getId() == R.id.btnSMS) {
			if (sharedPref.getBoolean("sms", true)) {
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("sms", false);
				prefEditor.commit();
				btnSMS.setBackgroundResource(R.drawable.off);
			} else {
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("sms", true);
				prefEditor.commit();
				btnSMS.setBackgroundResource(R.drawable.on);
			}
		}
		if (v.getId() == R.id.btnContentSMS) {
			if (sharedPref.getBoolean("smscontent", true)) {
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("smscontent", false);
				prefEditor.commit();
				btnSMScontent.setBackgroundResource(R.drawable.off);
			} else {
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("smscontent", true);
				prefEditor.commit();
				btnSMScontent.setBackgroundResource(R.drawable.on);
			}
		}
		// Opens SettingActivity, which holds the ringtone, volume and text-to-speech buttons.
		if (v.getId() == R.id.button1) {
			Intent i = new Intent(MainActivity.this, SettingActivity.class);
			startActivity(i);

		}
		// The two text views open single-choice dialogs, and a pick is saved at once with no
		// confirm button.
		if(v.getId()==R.id.textViewRepeat)
			RepeatSpeakingOption();
		if(v.getId()==R.id.textViewDelay)
			DelaySpeakingOption();
	}
	/**
	 * Stores the list position as DelaySpeakingOption, used only to preselect the row next time.
	 * It stores the delay as position times 1000 ms in DelayInMilliSeconds. MyCallReceiver adds
	 * 4000 ms to that value for the alarm interval, so picking " 2 seconds " (position 2) stores
	 * 2000 and gives a 6000 ms interval.
	 */
	private void DelaySpeakingOption() {
		 		final CharSequence[] items = {" No delay ", " 1 second ", " 2 seconds ", " 3 seconds ", " 4 seconds "};

		    	 AlertDialog.Builder builder =new AlertDialog.Builder(this);
		    	 builder.setTitle("Delay between announcements");
		         // Preselects the saved row, or row 0 "No delay" when nothing is stored, which
		         // matches the 0 ms default that MyCallReceiver uses.
		         builder.setSingleChoiceItems(items,sharedPref.getInt("DelaySpeakingOption", 0),
		                 new DialogInterface.OnClickListener() {
		         @Override
		         public void onClick(DialogInterface dialog, int item) {
		              switch(item)
		              {
		                  case 0:
		                  {
		                  	
		         			prefEditor=sharedPref.edit();
		         			prefEditor.putInt("DelaySpeakingOption", item);
		         			prefEditor.putInt("DelayInMilliSeconds", 0);
		         			prefEditor.commit();
		                  	
		                      break;
		                  }
		                  case 1:
		                  {
		                  	
		         			prefEditor=sharedPref.edit();
		         			prefEditor.putInt("DelaySpeakingOption", item);
		         			prefEditor.putInt("DelayInMilliSeconds", 1000);
		         			prefEditor.commit();
		         			
		                  	
		                      break;
		                  }
		                  case 2:
		                  {
		                  
		                  	prefEditor=sharedPref.edit();
		         			prefEditor.putInt("DelaySpeakingOption", item);
		         			prefEditor.putInt("DelayInMilliSeconds", 2000);
		         			prefEditor.commit();
		         			
		                  	
		                      break;
		                  }
		                  case 3:
		                  {
		                  	prefEditor=sharedPref.edit();
		         			prefEditor.putInt("DelaySpeakingOption", item);
		         			prefEditor.putInt("DelayInMilliSeconds", 3000);
		         			prefEditor.commit();
		         			
		                      break;
		                  }
		                  case 4:
		                  {
		                  	prefEditor=sharedPref.edit();
		         			prefEditor.putInt("DelaySpeakingOption", item);
		         			prefEditor.putInt("DelayInMilliSeconds", 4000);
		         			prefEditor.commit();
		         			
		                      break;
		                  }
		                  }
		                 
		              // Dismissing here closes the dialog on the first tap; closing it any other
		              // way writes nothing.
		              levelDialog.dismiss();    
		         }

		 	});
		    // Stored in the field before show() so that the listener above can reach it.
		    levelDialog = builder.create();
		    levelDialog.show();
	
	}

	/**
	 * Row 0 stores a RepeatSpeakCount of 100, and rows 1 to 6 store their own number;
	 * AlarmReceiver restarts the speaking service while its counter is at most that count. Picking
	 * " 3 " stores 3, so three alarm firings restart the service and later ones do nothing.
	 */
	private void RepeatSpeakingOption() {
		 	final CharSequence[] items = {" Continuously Announce ", " 1 ", " 2 ", " 3 ", " 4 ", " 5 ", " 6 "};

		   	 AlertDialog.Builder builder =new AlertDialog.Builder(this);
		   	 builder.setTitle("Repeat In Caller Name");
		        builder.setSingleChoiceItems(items,sharedPref.getInt("RepeatSpeakingOption", 0),
		                new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int item) {
		             
		        	switch(item)
	                {
	                    case 0:
	                    {
	                    	 prefEditor=sharedPref.edit();
	       					 prefEditor.putInt("RepeatSpeakingOption", item);
	       					 // 100 is also AlarmReceiver's default when the key is missing, so
	       					 // this row behaves like never choosing at all, in line with row 0
	       					 // being preselected by default.
	       					 prefEditor.putInt("RepeatSpeakCount", 100);
	       					 prefEditor.commit();
	       					
	                        break;
	                       
	                    }
	                    case 1:
	                    {
	                    	 
	       					prefEditor=sharedPref.edit();
	       					 prefEditor.putInt("RepeatSpeakingOption", item);
	       					 prefEditor.putInt("RepeatSpeakCount", 1);
	       					 prefEditor.commit();
	       					
	                        break;
	                    }
	                    case 2:
	                    {
	                    	
	       					 prefEditor=sharedPref.edit();
	       					 prefEditor.putInt("RepeatSpeakingOption", item);
	       					 prefEditor.putInt("RepeatSpeakCount", 2);
	       					 prefEditor.commit();
	       					
	                        break;
	                    }
	                    case 3:
	                    {
	                    	
	       					prefEditor=sharedPref.edit();
	       					 prefEditor.putInt("RepeatSpeakingOption", item);
	       					 prefEditor.putInt("RepeatSpeakCount", 3);
	       					 prefEditor.commit();	       					
	                        break;
	                    }
	                    case 4:
	                    {
	                    	
	       					 prefEditor=sharedPref.edit();
	       					 prefEditor.putInt("RepeatSpeakingOption", item);
	       					 prefEditor.putInt("RepeatSpeakCount", 4);
	       					 prefEditor.commit();	       					
	                        break;
	                    }
	                    case 5:
	                    {
	                   
	       					 prefEditor=sharedPref.edit();
	       					 prefEditor.putInt("RepeatSpeakingOption", item);
	       					 prefEditor.putInt("RepeatSpeakCount", 5);
	       					 prefEditor.commit();	       					
	                        break;
	                    }
	                    case 6:
	                    {
	       					prefEditor=sharedPref.edit();
	       					 prefEditor.putInt("RepeatSpeakingOption", item);
	       					 prefEditor.putInt("RepeatSpeakCount", 6);
	       					 prefEditor.commit();	       					
	                        break;
	                    }
	                }
	                  levelDialog.dismiss();    
		        }

		});
		   levelDialog = builder.create();
		   levelDialog.show();
	}

	/**
	 * Builds the back-key menu; the listener maps each row position to an action, and only row 3
	 * finishes the activity.
	 */
	protected void BackPressOptions() {
		CharSequence[] items = { "Rate me five stars", "More Free Apps",
				"Share Me", "Exit" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.app_name);

		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {

				// Row 0 is tested with its own if, apart from the chain below; this still works
				// because each position matches only one branch.
				if (item == 0) {
					String appPackageName = getPackageName();
					// getPackageName() from Context or Activity object
					try {
						// The market: scheme opens a store app if one is installed;
						// ActivityNotFoundException means none is, so the same page is opened as a
						// web link instead.
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ appPackageName)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ appPackageName)));
					}
				}
				if (item == 1) {
					// Searches the store for the publisher's listings, with the same app-then-web
					// fallback as row 0.
					String name = "pub:" + "SamplePublisher";
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://search?q=" + name)));

					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/search?q="
										+ name)));
					}
				} else if (item == 2) {

					// Shares a plain-text link to this app's store page, and the chooser lets the
					// user pick the target app each time.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "Caller Name Announcer");
					String package_name = getPackageName();
					intent.putExtra(
							Intent.EXTRA_TEXT,
							"https://play.google.com/store/apps/details?id="
								+ package_name);
					startActivity(Intent.createChooser(intent, "Share via"));

				} else if (item == 3) {
					finish();
				}
			}

		});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
