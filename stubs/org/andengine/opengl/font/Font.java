/*
 * Stand-in for AndEngine's Font: measures its letters with android.graphics.Paint for its typeface
 * and size, and places them in rows on its texture; a letter that no longer fits throws
 * FontException. Nothing is drawn.
 */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.HashMap;

import org.andengine.opengl.font.exception.FontException;

public class Font {

	private static final int LETTER_PADDING = 1;

	private final int mTextureWidth;
	private final int mTextureHeight;
	private final Paint mPaint = new Paint();
	private final int mLineHeight;
	private final HashMap<Character, Letter> mLetters = new HashMap<Character, Letter>();
	private int mCurrentTextureX;
	private int mCurrentTextureY;

	public Font(int pTextureWidth, int pTextureHeight, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
		Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
		mLineHeight = fontMetrics.bottom - fontMetrics.top + 2 * LETTER_PADDING;
	}

	/** The letters are only measured and placed, so there is nothing to upload. */
	public void load() {
	}

	public void unload() {
	}

	public void prepareLetters(char... pCharacters) throws FontException {
		for (char character : pCharacters)
			getLetter(character);
	}

	public Letter getLetter(char pCharacter) throws FontException {
		Letter letter = mLetters.get(pCharacter);
		if (letter == null) {
			letter = createLetter(pCharacter);
			mLetters.put(pCharacter, letter);
		}
		return letter;
	}

	private Letter createLetter(char pCharacter) throws FontException {
		String text = String.valueOf(pCharacter);
		Rect bounds = new Rect();
		mPaint.getTextBounds(text, 0, 1, bounds);
		int width = bounds.width() + 2 * LETTER_PADDING;
		if (mCurrentTextureX + width > mTextureWidth) {
			mCurrentTextureX = 0;
			mCurrentTextureY += mLineHeight;
		}
		if (width > mTextureWidth || mCurrentTextureY + mLineHeight > mTextureHeight)
			throw new FontException("Not enough space for Letter: '" + pCharacter + "' on the Texture.");
		Letter letter = new Letter(bounds.left, mPaint.measureText(text));
		mCurrentTextureX += width;
		return letter;
	}
}
