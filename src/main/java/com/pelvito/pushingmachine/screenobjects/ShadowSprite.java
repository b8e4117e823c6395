/*
 * Draws a sprite with a half-transparent black copy of itself, offset three pixels right and down,
 * acting as a drop shadow. Position and scale setters move both sprites together so the shadow
 * keeps its offset, while each colour setter affects only one of the two.
 */
package com.pelvito.pushingmachine.screenobjects;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ShadowSprite
{
	
	private Sprite mSprite;
	private Sprite mSpriteShadow;
	
	private int mShadowOffset;
	private static final int DEFAULT_SHADOW_OFFSET = 3;
	
	public ShadowSprite (float posX, float posY, ITextureRegion textureRegion, VertexBufferObjectManager manager)
	{
		mShadowOffset = DEFAULT_SHADOW_OFFSET;
		
		mSprite = new Sprite(posX, posY, textureRegion, manager);
		mSpriteShadow = new Sprite(posX + mShadowOffset, posY + mShadowOffset, textureRegion, manager);
		
		mSpriteShadow.setColor(0, 0, 0, 0.5f);
	}
	
	public void setX(float x)
	{
		mSprite.setX(x);
		mSpriteShadow.setX(x + mShadowOffset);
	}
	
	public void setY(float y)
	{
		mSprite.setY(y);
		mSpriteShadow.setY(y + mShadowOffset);
	}
	
	public void setPosition(float x, float y)
	{
		setX(x);
		setY(y);
	}
	
	public void attachToScene(Scene scene)
	{
		// The shadow is attached first so it is drawn beneath the sprite.
		scene.attachChild(mSpriteShadow);
		scene.attachChild(mSprite);
	}
	
	public void detachFromScene(Scene scene)
	{
		scene.detachChild(mSpriteShadow);
		scene.detachChild(mSprite);
	}
	
	public void setSpriteColor(float red, float green, float blue, float alpha)
	{
		mSprite.setColor(red, green, blue, alpha);
	}
	
	public void setShadowColor(float red, float green, float blue, float alpha)
	{
		mSpriteShadow.setColor(red, green, blue, alpha);
	}
	
	/**
	 * The same factor goes to both copies so the shadow stays the same size as the sprite.
	 */
	public void setScale(float factor)
	{
		mSprite.setScale(factor);
		mSpriteShadow.setScale(factor);
	}
	
	public void setScale(float factorX, float factorY)
	{
		mSprite.setScale(factorX, factorY);
		mSpriteShadow.setScale(factorX, factorY);
	}
}
