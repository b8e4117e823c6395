/* Stand-in for AndEngine's TextureRegionFactory: cuts a rectangle out of a texture. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;

public class TextureRegionFactory {

	public static TextureRegion extractFromTexture(BuildableBitmapTextureAtlas pTexture, int pTextureX, int pTextureY, int pWidth, int pHeight) {
		return new TextureRegion(pTexture, pTextureX, pTextureY, pWidth, pHeight);
	}
}
