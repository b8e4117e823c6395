/*
 * Builds one entry of a difficulty list: a MenuButton with a translucent grey rectangle below it
 * that holds a solved label and percentage, plus, in challenge mode only, a star sprite and
 * star-count text. setX and setY place every part at fixed offsets from one origin. Attach and
 * detach handle all parts together, and hit tests and brightness go to the inner MenuButton.
 */
package com.pelvito.pushingmachine.screenobjects;

import com.pelvito.pushingmachine.CommonResources;
import com.pelvito.pushingmachine.Strings;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;

public class DifficultyButton {

	private CommonResources mCommonResources;
	private MenuButton mButton;
	private Rectangle mDifficultyRectangle;
	private Scene mScene;
	
	private ShadowText mSolvedText;
	public ShadowText mSolvedPercentText;
	
	/**
	 * Fixed at construction; when false, mStarsText and mStar stay null, so every method that
	 * touches them checks this flag first.
	 */
	private boolean mChallengeMode;
	
	//The following variables will be only used for mChallengeMode == true
	public ShadowText mStarsText;
	private ShadowSprite mStar;
	
	//Button's text is a reference: difficulty levels screen is responsible for filling them
	public DifficultyButton(CommonResources commonResources, Scene scene, int buttonType, boolean challengeMode) {
		
		mChallengeMode = challengeMode;
		mScene = scene;
		mCommonResources = commonResources;
		
		mButton = new MenuButton(mCommonResources, mScene, buttonType, -1);
		
		// The challenge rectangle is 100 wider to fit the star count; with the setX offsets it
		// spans x+76 to x+416, the normal one x+126 to x+366.
		if (mChallengeMode){
			mDifficultyRectangle = new Rectangle(0.0f, 0.0f, 340.0f, 70.0f, mCommonResources.mVertexBufferObjectManager);
		} else {
			mDifficultyRectangle = new Rectangle(0.0f, 0.0f, 240.0f, 70.0f, mCommonResources.mVertexBufferObjectManager);
		}
		mDifficultyRectangle.setColor(0.4f, 0.4f, 0.4f, 0.8f);
		
		mSolvedText = new ShadowText(0,0,Strings.STATISTICS_SOLVED,mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mSolvedPercentText = new ShadowText(0,0,"100%",mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mSolvedText.setTextColor(1f, 1f, 1f, 0.8f);
		mSolvedPercentText.setTextColor(1f, 1f, 1f, 0.8f);
		
		if (mChallengeMode)
		{
			mStarsText = new ShadowText(0,0,"9999/9999",mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
			mStarsText.setTextColor(1f, 1f, 1f, 0.8f);

			mStar = new ShadowSprite(
					0,
					0,
					mCommonResources.mStarTextureRegion, 
					mCommonResources.mVertexBufferObjectManager);
		}
	}
	
	public void setX(float x){
		if (mChallengeMode){
			// With x = 0 the star sits at 142 and its count text at 156, both inside the rectangle
			// that starts at 76.
			mStarsText.setX(x + 156);
			mStar.setX(x + 142);
			
			mButton.setX(x);
			mDifficultyRectangle.setX(76 + x);
			mSolvedText.setX(332 + x);
			mSolvedPercentText.setX(340 + x);
		} else {
			mButton.setX(x);
			mDifficultyRectangle.setX(126 + x);
			mSolvedText.setX(246 + x);
			mSolvedPercentText.setX(254 + x);
		}
	}
	
	public void setY(float y){
		
		if (mChallengeMode){
			// The rectangle and solved label start at y+95; the percent and star count share the
			// lower row at y+129.
			mStarsText.setY(129 + y);
			mStar.setY(98 + y);
		}

		mButton.setY(y);
		mDifficultyRectangle.setY(95 + y);
		mSolvedText.setY(95 + y);
		mSolvedPercentText.setY(129 + y);
	}
	
	public void setPosition(float x, float y){
		setX(x);
		setY(y);
	}
	
	/**
	 * The rectangle is attached first so it is drawn beneath the button and texts attached after
	 * it.
	 */
	public void attachToScene(){
		//attach difficulty rectangle
		mScene.attachChild(mDifficultyRectangle);
		
		//attach button
		mButton.attachToScene();
		
		//attach text
		mSolvedText.attachToScene(mScene);
		mSolvedPercentText.attachToScene(mScene);
		
		if (mChallengeMode){
			mStarsText.attachToScene(mScene);
			mStar.attachToScene(mScene);
		}
	}
	
	public void detachFromScene(){
		//detach difficulty rectangle
		mScene.detachChild(mDifficultyRectangle);
		
		//detach button
		mButton.detachFromScene();
		
		//detach text
		mSolvedText.detachFromScene(mScene);
		mSolvedPercentText.detachFromScene(mScene);
		
		if (mChallengeMode){
			mStarsText.detachFromScene(mScene);
			mStar.detachFromScene(mScene);
		}
	}
	
	/**
	 * Delegates entirely to the inner MenuButton, so the rectangle and texts have no hit area of
	 * their own.
	 */
	public boolean isClicked(float x, float y){
		return mButton.isClicked(x, y);
	}
	
	//make Normal Button completely bright
	public void makeBright(){
		mButton.makeBright();
	}
	
	//make Normal Button bit darker
	public void makeDark(){
		mButton.makeDark();
	}
}
