/* Stand-in for AndEngine's TextureRegion: a rectangle of the given texture. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;

public class TextureRegion implements ITextureRegion {

	private final BuildableBitmapTextureAtlas mTexture;
	private float mTextureX;
	private float mTextureY;
	private final float mWidth;
	private final float mHeight;

	public TextureRegion(BuildableBitmapTextureAtlas pTexture, float pTextureX, float pTextureY, float pWidth, float pHeight) {
		mTexture = pTexture;
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/**
	 * Only the position is stored in this stub; AndEngine's region also recomputes its texture
	 * coordinates here.
	 */
	public void setTexturePosition(float pTextureX, float pTextureY) {
		mTextureX = pTextureX;
		mTextureY = pTextureY;
	}

	@Override
	public float getTextureX() {
		return mTextureX;
	}

	@Override
	public float getTextureY() {
		return mTextureY;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}
}
