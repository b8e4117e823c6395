/*
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: a region made from an asset
 * takes its size from the image file, and is placed on the atlas when the atlas is built.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	/**
	 * Uses the path as given; AndEngine prefixes its asset base path.
	 */
	public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, AssetManager pAssetManager, String pAssetPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading Bitmap asset: " + pAssetPath, e);
		}
		TextureRegion textureRegion = new TextureRegion(pBuildableBitmapTextureAtlas, 0, 0, options.outWidth, options.outHeight);
		pBuildableBitmapTextureAtlas.addTextureRegion(textureRegion);
		return textureRegion;
	}
}
