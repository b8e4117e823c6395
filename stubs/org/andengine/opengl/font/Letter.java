/* Stand-in for AndEngine's Letter: where a glyph starts and how far it advances the pen. */
package org.andengine.opengl.font;

public class Letter {

	public final float mOffsetX;
	public final float mAdvance;

	public Letter(float pOffsetX, float pAdvance) {
		mOffsetX = pOffsetX;
		mAdvance = pAdvance;
	}
}
