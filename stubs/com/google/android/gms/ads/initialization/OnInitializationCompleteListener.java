/* Stand-in for Google Mobile Ads' OnInitializationCompleteListener. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
	public void onInitializationComplete(InitializationStatus initializationStatus);
}
