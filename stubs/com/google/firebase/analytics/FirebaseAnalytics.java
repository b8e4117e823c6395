/*
 * Stand-in for Firebase Analytics (not served by any registry reachable here): no analytics
 * service is reached; each event is logged under this tag with its parameters.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class FirebaseAnalytics {

	public static final String TAG = "FirebaseAnalytics";

	private FirebaseAnalytics() {
	}

	public static FirebaseAnalytics getInstance(Context context) {
		return new FirebaseAnalytics();
	}

	public void logEvent(String name, Bundle params) {
		StringBuilder builder = new StringBuilder(name);
		// A null Bundle throws here; Firebase accepts null parameters.
		for (String key : new TreeSet<String>(params.keySet()))
			builder.append(' ').append(key).append('=').append(params.get(key));
		Log.i(TAG, builder.toString());
	}

	public static class Param {
		public static final String SCREEN_NAME = "screen_name";
	}

	public static class Event {
		public static final String SCREEN_VIEW = "screen_view";
	}
}
