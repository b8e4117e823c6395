/* Stand-in for AndEngine's ITextureAtlasBuilder: places regions on an atlas of a given size. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.region.TextureRegion;

public interface ITextureAtlasBuilder<T extends TextureRegion> {

	public void build(int pTextureAtlasWidth, int pTextureAtlasHeight, List<T> pTextureRegions) throws TextureAtlasBuilderException;

	public static class TextureAtlasBuilderException extends Exception {

		public TextureAtlasBuilderException(String pMessage) {
			super(pMessage);
		}
	}
}
