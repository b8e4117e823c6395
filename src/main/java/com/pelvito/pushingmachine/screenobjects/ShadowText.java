/*
 * Renders a string twice with the shared font: a main text over a half-transparent black shadow
 * three pixels down and to the right, with both kept in step. Every setter stores its value in the
 * position or scale fields and then calls updateText, which recomputes scale, width and placement
 * from scratch. The fields therefore hold the real state, not the Text objects. Size comes from
 * two scale factors multiplied together: a primary one fixed by the font-size constant and a
 * secondary one set by callers.
 */
package com.pelvito.pushingmachine.screenobjects;

import com.pelvito.pushingmachine.CommonResources;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.util.HorizontalAlign;

public class ShadowText
{

	private CommonResources mCommonResources;
	
	private Text mText;
	private Text mTextShadow;
	
	private int mShadowOffset;
	private static final int DEFAULT_SHADOW_OFFSET = 3;
	
	private float mPosX;
	private float mPosY;
	
	private int mAlignment;
	
	private float mPrimaryScaleX;
	private float mPrimaryScaleY;
	
	private float mSecondaryScaleX;
	private float mSecondaryScaleY;
	
	private float mWidthScaled;
	
	public static final int FONT_SIZE_LARGE = 1;
	public static final int FONT_SIZE_SMALL = 2;
	
	public static final int FONT_ALIGNMENT_LEFT = 1;
	public static final int FONT_ALIGNMENT_CENTER = 2;
	
	/**
	 * Scaling pivots on the first glyph's left offset so the visible left edge stays put, and that
	 * offset is removed from the width. Example: primary scale 0.5, offset 4 and an unscaled width
	 * of 200 give mWidthScaled = 100 - 2 = 98, so centered text at mPosX 300 is placed at 300 - 4
	 * - 49 = 247. Empty text uses an offset of 0.
	 */
	private void updateText()
	{
		float groupOffsetX = 0.0f;
		
		if(mText.getText().length() != 0)
			groupOffsetX = mCommonResources.mFont.getLetter(mText.getText().charAt(0)).mOffsetX;
		
		mText.setScaleCenter(groupOffsetX, 0.0f);
		mTextShadow.setScaleCenter(groupOffsetX, 0.0f);
		
		mText.setScale(mPrimaryScaleX * mSecondaryScaleX, mPrimaryScaleY * mSecondaryScaleY);
		mTextShadow.setScale(mPrimaryScaleX * mSecondaryScaleX, mPrimaryScaleY * mSecondaryScaleY);
		
		mWidthScaled = mText.getWidthScaled() - mPrimaryScaleX * groupOffsetX * mSecondaryScaleX;
		
		if(mAlignment == FONT_ALIGNMENT_CENTER) {		
			mText.setX(mPosX - groupOffsetX - mWidthScaled / 2f);
			mTextShadow.setX(mPosX - groupOffsetX - mWidthScaled / 2f + mShadowOffset);
		} else {	
			mText.setX(mPosX - groupOffsetX);
			mTextShadow.setX(mPosX - groupOffsetX + mShadowOffset);
		}
		
		mText.setY(mPosY);
		mTextShadow.setY(mPosY + mShadowOffset);
	}
	
	public ShadowText (float posX, float posY, CharSequence text, CommonResources commonResources, int fontSize, int alignment)
	{
		mCommonResources = commonResources;
		
		mPosX = posX;
		mPosY = posY;
		
		mShadowOffset = DEFAULT_SHADOW_OFFSET;
		
		mAlignment = alignment;
		
		// The initial text's length fixes how many characters a later setText can hold before
		// throwing OutOfCharactersException.
		mText = new Text(0f, 0f, mCommonResources.mFont, text, new TextOptions(HorizontalAlign.LEFT), mCommonResources.mVertexBufferObjectManager);
		mTextShadow = new Text(0f, 0f, mCommonResources.mFont, text, new TextOptions(HorizontalAlign.LEFT), mCommonResources.mVertexBufferObjectManager);
		
		mSecondaryScaleX = 1f;
		mSecondaryScaleY = 1f;
	
		// The primary scale maps the loaded font size to 30 or 55 pixels; with a font size of 60,
		// small text gets 0.5. Any other fontSize value leaves both primary scales at 0.
		if(fontSize == FONT_SIZE_SMALL) {
			mPrimaryScaleX = 30f / mCommonResources.mFontSize;
			mPrimaryScaleY = 30f / mCommonResources.mFontSize;
		} else if(fontSize == FONT_SIZE_LARGE) {
			mPrimaryScaleX = 55f / mCommonResources.mFontSize;
			mPrimaryScaleY = 55f / mCommonResources.mFontSize;
		}
		
		updateText();
		
		mTextShadow.setColor(0, 0, 0, 0.5f);
	}
	
	public void setScaleX(float scaleX)
	{
		mSecondaryScaleX = scaleX;
		
		updateText();
	}
	
	public void setScaleY(float scaleY)
	{	
		mSecondaryScaleY = scaleY;
		
		updateText();
	}
	
	public void setX(float x)
	{
		mPosX = x;
		
		updateText();
	}
	
	public void setY(float y)
	{
		mPosY = y;
		
		updateText();
	}
	
	public void setPosition(float x, float y)
	{
		setX(x);
		setY(y);
	}
	
	public float getWidthScaled()
	{
		return mWidthScaled;
	}
	
	public void setText(CharSequence text) throws OutOfCharactersException
	{
		mText.setText(text);
		mTextShadow.setText(text);
		
		updateText();
	}

	public void attachToScene(Scene scene)
	{
		scene.attachChild(mTextShadow);
		scene.attachChild(mText);
	}
	
	public void detachFromScene(Scene scene)
	{
		scene.detachChild(mTextShadow);
		scene.detachChild(mText);
	}
	
	public void setTextColor(float red, float green, float blue, float alpha)
	{
		mText.setColor(red, green, blue, alpha);
	}
	
	public void setShadowColor(float red, float green, float blue, float alpha)
	{
		mTextShadow.setColor(red, green, blue, alpha);
	}
}
