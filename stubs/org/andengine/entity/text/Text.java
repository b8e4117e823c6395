/*
 * Stand-in for AndEngine's Text: keeps its text and holds as many characters as its first text;
 * a longer one throws OutOfCharactersException. Its width is the sum of its letters' advances.
 */
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {

	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;
	private float mWidth;

	public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mFont = pFont;
		mCharactersMaximum = pText.length();
		setText(pText);
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(CharSequence pText) throws OutOfCharactersException {
		if (pText.length() > mCharactersMaximum)
			throw new OutOfCharactersException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + pText.length() + "'.");
		float width = 0;
		for (int i = 0; i < pText.length(); i++)
			width += mFont.getLetter(pText.charAt(i)).mAdvance;
		mText = pText;
		mWidth = width;
	}

	public float getWidthScaled() {
		return mWidth * getScaleX();
	}
}
