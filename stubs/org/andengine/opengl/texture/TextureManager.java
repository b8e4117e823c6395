/* Stand-in for AndEngine's TextureManager: keeps which textures were loaded. */
package org.andengine.opengl.texture;

import java.util.HashSet;

import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;

public class TextureManager {

	private final HashSet<BuildableBitmapTextureAtlas> mTexturesLoaded = new HashSet<BuildableBitmapTextureAtlas>();

	/**
	 * Only records the atlas; AndEngine also queues it for upload.
	 */
	public boolean loadTexture(BuildableBitmapTextureAtlas pTexture) {
		return mTexturesLoaded.add(pTexture);
	}
}
