/*
 * Secondary settings screen: it loads a banner and two interstitials as MainActivity does, and
 * routes four buttons to SharmoreActivity, EditPreferences, VolumeControl or the system
 * text-to-speech settings. The ringtone, volume and setting buttons are stored in MainActivity's
 * static fields. Each switches to a pressed drawable on click and is reset to its normal icon in
 * onResume when the user comes back.
 */
package com.ZalmeVia.Caller_Name;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingActivity extends Activity implements View.OnClickListener {

	private InterstitialAd interstitialAd, backPressInterstitialAd;

	// Interstitial Ad Request
	private AdRequest adrequest, backPressAdRequest;

	AdView adView;

	Button sharemorebtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		interstitialAd = new InterstitialAd(SettingActivity.this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adid));

		adrequest = new AdRequest.Builder().build();

		// Showing from onAdLoaded makes the interstitial appear as soon as it arrives; a failed
		// load leaves the screen without it.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

		});

		interstitialAd.loadAd(adrequest);

		adView = findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		backPressInterstitialAd = new InterstitialAd(SettingActivity.this);
		backPressInterstitialAd.setAdUnitId(getResources().getString(
				R.string.adid));

		backPressAdRequest = new AdRequest.Builder().build();

		backPressInterstitialAd.loadAd(backPressAdRequest);

		sharemorebtn = findViewById(R.id.sharmorebtn);
		// These assignments point MainActivity's static fields at this screen's views, so the ids
		// must exist in activity_setting, and onResume relies on them being set here.
		MainActivity.btnRingtone = findViewById(R.id.btnRingtone);
		MainActivity.btnSetting = findViewById(R.id.btnSetting);
		MainActivity.btnVolume = findViewById(R.id.btnVolume);

		sharemorebtn.setOnClickListener(this);
		MainActivity.btnRingtone.setOnClickListener(this);
		MainActivity.btnVolume.setOnClickListener(this);
		MainActivity.btnSetting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sharmorebtn) {
			Intent i = new Intent(SettingActivity.this, SharmoreActivity.class);
			startActivity(i);
		}
		if (v.getId() == R.id.btnRingtone) {
			// The pressed drawable stays until onResume swaps the normal icon back after the
			// opened screen returns.
			MainActivity.btnRingtone
					.setBackgroundResource(R.drawable.pressed_music);
			startActivity(new Intent(SettingActivity.this, EditPreferences.class));
		}
		if (v.getId() == R.id.btnVolume) {
			MainActivity.btnVolume
					.setBackgroundResource(R.drawable.pressed_sound);
			startActivity(new Intent(SettingActivity.this, VolumeControl.class));

		}
		if (v.getId() == R.id.btnSetting) {
			MainActivity.btnSetting
					.setBackgroundResource(R.drawable.pressed_settinges);
			 Intent intent = new Intent();
			    // Action string for the system text-to-speech settings; NEW_TASK starts it in its
			    // own task.
			    intent.setAction("com.android.settings.TTS_SETTINGS");
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Undoes the pressed look set in onClick; this also runs on first display, after onCreate
		// has assigned the buttons.
		MainActivity.btnRingtone.setBackgroundResource(R.drawable.musicicon);
		MainActivity.btnVolume.setBackgroundResource(R.drawable.soundicon);
		MainActivity.btnSetting
				.setBackgroundResource(R.drawable.settinges);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

}
