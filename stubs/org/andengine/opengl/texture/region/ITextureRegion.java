/* Stand-in for AndEngine's ITextureRegion: a rectangle of a texture, in pixels. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	/**
	 * Only position and size; AndEngine's interface also gives UV coordinates.
	 */
	public float getTextureX();
	public float getTextureY();
	public float getWidth();
	public float getHeight();
}
