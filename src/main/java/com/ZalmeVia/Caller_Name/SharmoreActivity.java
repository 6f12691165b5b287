/*
 * Shows a screen with two buttons, one sharing a store link to this app and one opening the
 * publisher's store search, while loading ads. onCreate builds the interstitial, banner and
 * back-press ads, then wires both buttons to onClick, which tells them apart by view id.
 */
package com.ZalmeVia.Caller_Name;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SharmoreActivity extends Activity implements View.OnClickListener{
	Button sharebtn,morebtn;
	AdView adView;
	private AdRequest backPressAdRequest;
	private InterstitialAd backPressInterstitialAd;
	private InterstitialAd interstitialAd;
	private AdRequest adrequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharmore);

		/** Load Add **/
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adid));

		adrequest = new AdRequest.Builder().build();

		// The listener shows the interstitial as soon as it finishes loading, so it appears over
		// this screen without any user action; a failed load is ignored and the screen stays
		// usable.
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
		
		sharebtn=findViewById(R.id.sharapp);
		morebtn=findViewById(R.id.moreapps);
		sharebtn.setOnClickListener(this);
		morebtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both ids are checked separately; a view matching neither id is ignored.
		if (v.getId()==R.id.sharapp) {
			
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Caller Name Announcer");
				String  package_name = getPackageName();
				// The link is built from getPackageName(), so it points to whichever package is
				// running this code.
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+package_name);
				// The chooser lists the apps that accept a plain-text send and lets the user pick
				// the target.
				startActivity(Intent.createChooser(sharingIntent, "Share via"));

		}
		if (v.getId()==R.id.moreapps) {
			// The market scheme needs an installed store app; when none can handle it,
			// ActivityNotFoundException sends the same search to the web URL instead.
			try{startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SamplePublisher")));}
			catch(ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:SamplePublisher")));
				}
		}
	}
		@Override
		public void onBackPressed() {
			super.onBackPressed();
		}
}
