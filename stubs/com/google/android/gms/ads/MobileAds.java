/*
 * Stand-in for Google Mobile Ads (not served by any registry reachable here): no ad service is
 * reached. Loads and shows end later on the main looper and are logged under this tag.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

	public static final String TAG = "MobileAds";

	private static RequestConfiguration sRequestConfiguration;

	public static void initialize(Context context, final OnInitializationCompleteListener listener) {
		Log.i(TAG, "initialize");
		later(new Runnable() {
			@Override
			public void run() {
				// Passes an empty status; the real one reports each adapter's state.
				listener.onInitializationComplete(new InitializationStatus() {});
			}
		});
	}

	public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		sRequestConfiguration = requestConfiguration;
	}

	/** Runs on the main looper after what is queued there now. */
	public static void later(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
