/*
 * Shows three seek bars that set the ringtone, alarm and notification volumes, plus ads and an OK
 * button that closes the screen. onCreate loads the ads, then runs the three control setups in
 * turn. Each setup binds one seek bar to one audio stream through the shared volumeSeekbar and
 * audioManager fields. Each listener keeps its own stream constant, so reassigning those fields in
 * the next setup does not redirect earlier bars.
 */
package com.ZalmeVia.Caller_Name;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class VolumeControl extends Activity{
	private SeekBar volumeSeekbar = null;
	private AudioManager audioManager = null;
	Button btnOK;
	AdView adView;
	private AdRequest backPressAdRequest;
	private InterstitialAd backPressInterstitialAd;
	private InterstitialAd interstitialAd;
	private AdRequest adrequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.volumecontrol);


		/** Load Add **/
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adid));

		adrequest = new AdRequest.Builder().build();

		// The interstitial is shown the moment it loads; a load failure is ignored.
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				interstitialAd.show();
			}

			public void onAdFailedToLoad(int errorCode) {
			}
		});
		interstitialAd.loadAd(adrequest);
		
		adView = findViewById(R.id.adView);

		adView.loadAd(new AdRequest.Builder().build());

		backPressInterstitialAd = new InterstitialAd(this);
		backPressInterstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		/** Back Press Add **/
		backPressAdRequest = new AdRequest.Builder()
				.build();
		backPressInterstitialAd.loadAd(backPressAdRequest);
		
		
		btnOK = findViewById(R.id.button1);
		// Order matters for the volume keys: each setup calls setVolumeControlStream, and the last
		// one, NotificationControls, leaves the hardware keys adjusting the notification stream
		// while this screen is in front.
		RingToneControls();
		AlarmControls();
		NotificationControls();
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	@Override
	public void onBackPressed() {
		// A fresh request is started and show() is called right after it; the screen then closes
		// through the normal back handling.
		backPressInterstitialAd.loadAd(backPressAdRequest);
		backPressInterstitialAd.show();
		super.onBackPressed();
	}


	private void RingToneControls(){
		this.setVolumeControlStream(AudioManager.STREAM_RING);
		try{
			volumeSeekbar = findViewById(R.id.seekBar_Ringtone);
			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

			// The bar's maximum is the stream's own maximum index, so progress maps one to one
			// onto the volume: on a stream whose maximum is 7, dragging to 3 sets index 3.
			volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
			volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));

			// The listener is attached after setProgress, so showing the current volume does not
			// write it back.
			volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {
				}
				@Override
				public void onStartTrackingTouch(SeekBar arg0) {
				}
				@Override
				public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
					// Flags of 0 change the volume without showing the system volume panel or
					// playing a sound.
					audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
				}
			});
		}catch (Exception e) {
			// A missing view or audio failure is printed and skipped, so the later alarm and
			// notification setups still run.
			e.printStackTrace();
		}
	}
	private void AlarmControls(){
		this.setVolumeControlStream(AudioManager.STREAM_ALARM);
		try{
			volumeSeekbar = findViewById(R.id.seekBar_Alarm);

			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
			volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));

			volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {
				}
				@Override
				public void onStartTrackingTouch(SeekBar arg0) {
				}
				@Override
				public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
					audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void NotificationControls(){
		this.setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);
		try{
			volumeSeekbar = findViewById(R.id.seekBar_Notification);

			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
			volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));		   

			volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {
				}
				@Override
				public void onStartTrackingTouch(SeekBar arg0) {
				}
				@Override
				public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
					audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
