/* Stand-in for Google Mobile Ads' RequestConfiguration. */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only test device ids, unlike the real one's rating settings.
 */
public class RequestConfiguration {

	private final List<String> mTestDeviceIds;

	private RequestConfiguration(List<String> testDeviceIds) {
		mTestDeviceIds = testDeviceIds;
	}

	public static class Builder {

		private List<String> mTestDeviceIds = new ArrayList<String>();

		public Builder setTestDeviceIds(List<String> testDeviceIds) {
			mTestDeviceIds = new ArrayList<String>(testDeviceIds);
			return this;
		}

		public RequestConfiguration build() {
			return new RequestConfiguration(mTestDeviceIds);
		}
	}
}
