/* Stand-in for AndEngine's Rectangle: a plain coloured rectangle. */
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Lacks AndEngine's getWidth and getHeight.
 */
public class Rectangle extends Entity {

	private final float mWidth;
	private final float mHeight;

	public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}
}
