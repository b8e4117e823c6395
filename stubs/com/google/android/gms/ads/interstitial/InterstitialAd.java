/*
 * Stand-in for Google Mobile Ads' InterstitialAd: a load ends later in onAdLoaded; a show is
 * logged and ends later in the dismissal callback, as if the player closed the ad at once.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {

	private final String mAdUnitId;
	private FullScreenContentCallback mFullScreenContentCallback;

	private InterstitialAd(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public static void load(Context context, final String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback loadCallback) {
		Log.i(MobileAds.TAG, "interstitial load " + adUnitId);
		MobileAds.later(new Runnable() {
			@Override
			public void run() {
				Log.i(MobileAds.TAG, "interstitial loaded " + adUnitId);
				// Never calls onAdFailedToLoad, unlike the real SDK, whose loads can fail.
				loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
		mFullScreenContentCallback = fullScreenContentCallback;
	}

	public void show(Activity activity) {
		Log.i(MobileAds.TAG, "interstitial shown " + mAdUnitId);
		MobileAds.later(new Runnable() {
			@Override
			public void run() {
				Log.i(MobileAds.TAG, "interstitial dismissed " + mAdUnitId);
				if (mFullScreenContentCallback != null)
					mFullScreenContentCallback.onAdDismissedFullScreenContent();
			}
		});
	}
}
