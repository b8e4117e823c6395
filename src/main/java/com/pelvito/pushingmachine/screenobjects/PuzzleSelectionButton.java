/*
 * Wraps a puzzle menu button with decoration that depends on the mode. In challenge mode it adds a
 * grey strip with three star sprites below the button; otherwise it adds a dark dimming overlay
 * and a "solved" caption, shown only while the puzzle is passed. mIsAttached tracks whether the
 * parts are on the scene. setPassed uses it to add or remove the overlay at once when attached, or
 * merely record the flag for the next attachToScene. Every part starts at the origin, so a
 * position must be set after construction.
 */
package com.pelvito.pushingmachine.screenobjects;

import com.pelvito.pushingmachine.CommonResources;
import com.pelvito.pushingmachine.Strings;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;

public class PuzzleSelectionButton
{
	
	private MenuButton mButton;
	private CommonResources mCommonResources;
	
	/**
	 * Created only in challenge mode, like mStarsRectangle.
	 */
	private ShadowSprite mStar1;
	private ShadowSprite mStar2;
	private ShadowSprite mStar3;
	
	private Rectangle mButtonDimmingRectangle;
	
	private Rectangle mStarsRectangle;
	
	/**
	 * mIsPassed decides whether attachToScene adds the overlay and caption; mIsAttached reflects
	 * whether attachToScene was called more recently than detachFromScene.
	 */
	private boolean mIsPassed;
	private boolean mIsAttached = false;
	
	/**
	 * Created only outside challenge mode.
	 */
	private ShadowText mTextPassed;
	
	private boolean mChallengeMode;
	
	private Scene mScene;
	
	public PuzzleSelectionButton (CommonResources commonResources, Scene scene, int buttonType, int number, boolean challengeMode)
	{
		mChallengeMode = challengeMode;
		mScene = scene;
		mCommonResources = commonResources;
		
		// create button
		mButton = new MenuButton (mCommonResources, mScene, buttonType, number);
		
		mButtonDimmingRectangle = new Rectangle (0f, 0f, 114f, 60f, mCommonResources.mVertexBufferObjectManager);
		mButtonDimmingRectangle.setColor(0f, 0f, 0f, 0.5f);
		
		if( mChallengeMode) {
			mStarsRectangle = new Rectangle (0, 0, 114f, 40f, mCommonResources.mVertexBufferObjectManager);
			mStarsRectangle.setColor(0.4f, 0.4f, 0.4f, 0.8f);
			
			mStar1 = new ShadowSprite(0, 0, mCommonResources.mStarTextureRegion, mCommonResources.mVertexBufferObjectManager);
			mStar2 = new ShadowSprite(0, 0, mCommonResources.mStarTextureRegion, mCommonResources.mVertexBufferObjectManager);
			mStar3 = new ShadowSprite(0, 0, mCommonResources.mStarTextureRegion, mCommonResources.mVertexBufferObjectManager);
		}
		else {
			mTextPassed = new ShadowText(0, 0, Strings.STATISTICS_SOLVED, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
			mTextPassed.setTextColor(1.0f, 1.0f, 1.0f, 0.8f);
		}
	}
	
	public void setPassed(boolean isPassed)
	{
		// Only a change of state touches the scene, so passing the same value twice never attaches
		// the overlay twice; when detached, the new flag is just stored and applied by the next
		// attachToScene.
		if(isAttached())
		{
			if(!mIsPassed && isPassed) {
				mScene.attachChild(mButtonDimmingRectangle);
				mTextPassed.attachToScene(mScene);
				
			} else if(mIsPassed && !isPassed) {
				mTextPassed.detachFromScene(mScene);
				mScene.detachChild(mButtonDimmingRectangle);
			}
		}
		
		mIsPassed = isPassed;
	}
	
	/**
	 * All stars are first reset to dark grey, then lit from the left: a count of 2 lights mStar1
	 * and mStar2 and leaves mStar3 dark; 0 or less leaves all dark, and 3 or more lights all
	 * three.
	 */
	public void setStarsCount(int count)
	{
		mStar1.setSpriteColor(0.2f, 0.2f, 0.2f, 1.0f);
		mStar2.setSpriteColor(0.2f, 0.2f, 0.2f, 1.0f);
		mStar3.setSpriteColor(0.2f, 0.2f, 0.2f, 1.0f);
		
		if(count > 0)
			mStar1.setSpriteColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		if(count > 1)
			mStar2.setSpriteColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		if(count > 2)
			mStar3.setSpriteColor(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	public void setX(float x)
	{
		mButton.setX(x);
		
		if( mChallengeMode) {
			// The 114-wide strip at x + 18 ends at x + 132, and the stars sit 35 apart at x + 25,
			// 60 and 95.
			mStarsRectangle.setX(x + 18f);
			mStar1.setX(x + 25f);
			mStar2.setX(x + 60f);
			mStar3.setX(x + 95f);
		}
		else {
			mTextPassed.setX(x + 75.0f);
			mButtonDimmingRectangle.setX(x + 18.0f);
		}
	}
	
	public void setY(float y)
	{
		mButton.setY(y);
		
		if( mChallengeMode) {
			mStarsRectangle.setY(y + 95f);
			mStar1.setY(y + 98f);
			mStar2.setY(y + 98f);
			mStar3.setY(y + 98f);
		}
		else {
			mTextPassed.setY(y + 30.0f);
			mButtonDimmingRectangle.setY(y + 18.0f);
		}
	}
	
	public void setPosition(float x, float y)
	{
		setX(x);
		setY(y);
	}
	
	public void attachToScene()
	{
		// attach button to scene
		mButton.attachToScene();
		
		if(mIsPassed) {
			mScene.attachChild(mButtonDimmingRectangle);
			
			mTextPassed.attachToScene(mScene);
		}
		
		if(mChallengeMode) {
			mScene.attachChild(mStarsRectangle);
			
			mStar1.attachToScene(mScene);
			mStar2.attachToScene(mScene);
			mStar3.attachToScene(mScene);
		}
		
		mIsAttached = true;
	}
	
	public void detachFromScene()
	{	
		// detach button from scene
		mButton.detachFromScene();
		
		if(mIsPassed) {
			mTextPassed.detachFromScene(mScene);
			mScene.detachChild(mButtonDimmingRectangle);
		}
		
		if(mChallengeMode)
		{
			mScene.detachChild(mStarsRectangle);
		
			mStar1.detachFromScene(mScene);
			mStar2.detachFromScene(mScene);
			mStar3.detachFromScene(mScene);
		}
		
		mIsAttached = false;
	}
	
	public boolean isAttached()
	{
		return mIsAttached;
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
