/*
 * Stand-in for AndEngine's BuildableBitmapTextureAtlas: collects the regions made from assets and
 * lets a builder place them on its width and height.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.TextureRegion;

public class BuildableBitmapTextureAtlas {

	private final int mWidth;
	private final int mHeight;
	private final ArrayList<TextureRegion> mTextureRegionsToBePlaced = new ArrayList<TextureRegion>();

	/**
	 * The manager, format and options are ignored in this stub, unlike AndEngine's atlas, which
	 * keeps them for its texture.
	 */
	public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, BitmapTextureFormat pBitmapTextureFormat, TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	void addTextureRegion(TextureRegion pTextureRegion) {
		mTextureRegionsToBePlaced.add(pTextureRegion);
	}

	public BuildableBitmapTextureAtlas build(ITextureAtlasBuilder<TextureRegion> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
		pTextureAtlasBuilder.build(mWidth, mHeight, mTextureRegionsToBePlaced);
		mTextureRegionsToBePlaced.clear();
		return this;
	}
}
