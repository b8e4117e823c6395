/* Stand-in for AndEngine's FontFactory. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public class FontFactory {

	/**
	 * Ignores managers, format and options, which AndEngine uses for the texture.
	 */
	public static Font create(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth, int pTextureHeight, BitmapTextureFormat pBitmapTextureFormat, TextureOptions pTextureOptions, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		return new Font(pTextureWidth, pTextureHeight, pTypeface, pSize, pAntiAlias, pColor);
	}
}
