/*
 * Builds a menu button together with a grey statistics panel beneath it, a "solved" caption and a
 * percentage text, plus a star icon and star-count text in challenge mode. The constructor fixes
 * the mode and creates every part at the origin. setX and setY then place each part at fixed
 * offsets from the button. attachToScene and detachFromScene add or remove the parts together on
 * the scene given at construction. Clicks and brightness changes go straight to the wrapped
 * MenuButton.
 */
package com.pelvito.pushingmachine.screenobjects;

import com.pelvito.pushingmachine.CommonResources;
import com.pelvito.pushingmachine.Strings;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;

public class PuzzlePackButton
{

	private MenuButton mButton;
	private CommonResources mCommonResources;
	private ShadowText mSolvedText;
	/**
	 * Left public so callers can update the texts; the placeholder strings given in the
	 * constructor set how many characters the underlying Text can later hold.
	 */
	public ShadowText mStarsText;
	public ShadowText mSolvedPercentText;
	
	private Rectangle mDifficultyRectangle;
	
	private boolean mChallengeMode;
	
	private ShadowSprite mStar;
	
	private Scene mScene;
	
	public PuzzlePackButton (CommonResources commonResources, Scene scene, int buttonType, int number, boolean challengeMode)
	{
		mChallengeMode = challengeMode;
		mScene = scene;
		mCommonResources = commonResources;
		
		// create button
		mButton = new MenuButton (mCommonResources, mScene, buttonType, number);
		
		if(mChallengeMode) {
			// Challenge mode widens the panel to make room for the star count: placed at x + 76 it
			// spans to x + 416, while the 240-wide panel at x + 126 ends at x + 366.
			mDifficultyRectangle = new Rectangle (0, 0, 340, 70, mCommonResources.mVertexBufferObjectManager);
		}
		else {
			mDifficultyRectangle = new Rectangle (0, 0, 240, 70, mCommonResources.mVertexBufferObjectManager);
		}
		mDifficultyRectangle.setColor(0.4f, 0.4f, 0.4f, 0.8f);
		
		mSolvedText = new ShadowText(0, 0, Strings.STATISTICS_SOLVED, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mSolvedPercentText = new ShadowText(0, 0, "100%", mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		
		mSolvedText.setTextColor(1.0f, 1.0f, 1.0f, 0.8f);
		mSolvedPercentText.setTextColor(1.0f, 1.0f, 1.0f, 0.8f);
		
		// mStarsText and mStar exist only in challenge mode, so every use of them must stay inside a
		// mChallengeMode check.
		if(mChallengeMode) {
			mStarsText = new ShadowText(0, 0, "9999/9999", mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);		
			mStarsText.setTextColor(1.0f, 1.0f, 1.0f, 0.8f);
			
			mStar = new ShadowSprite(0, 0, mCommonResources.mStarTextureRegion, mCommonResources.mVertexBufferObjectManager);
		}
	}
	
	/**
	 * Offsets are tuned per mode; for example, with x = 100 in normal mode the panel starts at 226
	 * and the center-aligned solved caption is centered on 346.
	 */
	public void setX(float x)
	{
		if(mChallengeMode) {
			mButton.setX(x);
			mDifficultyRectangle.setX(x + 76f);
			mStarsText.setX(x + 156);
			mSolvedText.setX(x + 332);
			mSolvedPercentText.setX(x + 340);
			mStar.setX(x + 142);
		}
		else {
			mButton.setX(x);
			mDifficultyRectangle.setX(x + 126f);
			mSolvedText.setX(x + 246);
			mSolvedPercentText.setX(x + 254);
		}
	}
	
	public void setY(float y)
	{
		if(mChallengeMode) {
			mStarsText.setY(y + 129);
			mStar.setY(y + 98);
		}
		
		mButton.setY(y);
		mDifficultyRectangle.setY(y + 95);
		mSolvedText.setY(y + 95);
		mSolvedPercentText.setY(y + 129);
	}
	
	public void setPosition(float x, float y)
	{
		setX(x);
		setY(y);
	}
	
	public void attachToScene()
	{
		// Attached before the button and texts so it is drawn behind them.
		mScene.attachChild(mDifficultyRectangle);
		
		// attach button to scene
		mButton.attachToScene();
		
		mSolvedText.attachToScene(mScene);
		mSolvedPercentText.attachToScene(mScene);
		
		if(mChallengeMode) {
			mStarsText.attachToScene(mScene);
			mStar.attachToScene(mScene);
		}
	}
	
	public void detachFromScene()
	{
		mScene.detachChild(mDifficultyRectangle);
		
		// detach button from scene
		mButton.detachFromScene();
		
		mSolvedText.detachFromScene(mScene);
		mSolvedPercentText.detachFromScene(mScene);
		
		if(mChallengeMode) {
			mStarsText.detachFromScene(mScene);
			mStar.detachFromScene(mScene);
		}
	}
	
	public boolean isClicked(float x, float y)
	{
		return mButton.isClicked(x, y);
	}
	
	public void makeBright()
	{
		mButton.makeBright();
	}
	
	public void makeDark()
	{
		mButton.makeDark();
	}
}
