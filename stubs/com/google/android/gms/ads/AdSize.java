/* Stand-in for Google Mobile Ads' AdSize. */
package com.google.android.gms.ads;

public class AdSize {

	/** Full width, height chosen by the screen. */
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	private final int mWidth;
	private final int mHeight;

	public AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
}
