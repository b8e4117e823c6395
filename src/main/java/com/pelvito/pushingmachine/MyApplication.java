package com.pelvito.pushingmachine;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Creates the analytics instance once for the whole process and hands it to the screens.
 */
public class MyApplication extends Application {

	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	public void onCreate() {
		super.onCreate();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	/**
	 * Null until onCreate has run, so screens should ask for it only once the application exists.
	 */
	public FirebaseAnalytics getFirebaseAnalytics() {
		return mFirebaseAnalytics;
	}
}
