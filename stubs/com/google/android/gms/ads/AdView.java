/* Stand-in for Google Mobile Ads' AdView: a blank banner whose load ends in onAdLoaded. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private AdSize mAdSize;
	private String mAdUnitId;
	private AdListener mAdListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * Loads without the size and unit id being set; the real AdView throws then.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i(MobileAds.TAG, "banner load " + mAdUnitId);
		MobileAds.later(new Runnable() {
			@Override
			public void run() {
				Log.i(MobileAds.TAG, "banner loaded " + mAdUnitId);
				if (mAdListener != null)
					mAdListener.onAdLoaded();
			}
		});
	}
}
