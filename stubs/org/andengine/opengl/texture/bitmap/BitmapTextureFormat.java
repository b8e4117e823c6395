/* Stand-in for AndEngine's BitmapTextureFormat. */
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
	/**
	 * Only RGBA_8888; AndEngine also has RGB_565, RGBA_4444 and A_8.
	 */
	RGBA_8888
}
