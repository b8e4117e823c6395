/* Stand-in for AndEngine's Letter: where a glyph starts and how far it advances the pen. */
package org.andengine.opengl.font;

public class Letter {

	public final float mOffsetX;
	public final float mAdvance;
	public final int mWidth;
	public final int mHeight;

	public Letter(float pOffsetX, float pAdvance, int pWidth, int pHeight) {
		mOffsetX = pOffsetX;
		mAdvance = pAdvance;
		mWidth = pWidth;
		mHeight = pHeight;
	}
}
