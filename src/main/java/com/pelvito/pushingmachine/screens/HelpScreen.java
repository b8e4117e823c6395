/*
 * Shows a fixed help page: an info bar, a dark panel, seven left-aligned text lines, and block
 * sprites placed under the lines they illustrate, followed by an ad. Touches are consumed without
 * effect, and back closes the screen.
 */
package com.pelvito.pushingmachine.screens;

import com.pelvito.pushingmachine.Strings;
import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screenobjects.InfoBar;
import com.pelvito.pushingmachine.screenobjects.ShadowText;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class HelpScreen extends AbstractGameScreen {

	private InfoBar mInfoBar;
	private ShadowText mLine1;
	private ShadowText mLine2;
	private ShadowText mLine3;
	private Sprite mCrateSprite;
	private Sprite mDestinationSprite;
	private Sprite mPushingDevice;
	private Sprite mCogSprite;
	private ShadowText mLine4;
	private ShadowText mLine5;
	private ShadowText mLine6;
	private ShadowText mLine7;
	private Sprite mUnmovableSprite;
	private Rectangle mBlackRectangle;

	@Override
	public void onScreenCreated(GameScreenController pGameScreenController) {
		super.onScreenCreated(pGameScreenController);

		mInfoBar = new InfoBar(this, mCommonResources, mScene, GameScreenController.SCREEN_HELP);
		mInfoBar.attachToScene();
		
		// This panel starts at y 100, higher than the credits panel, to make room for the sprites.
		// It is attached first, so it is drawn beneath everything else.
		mBlackRectangle = new Rectangle(20.0f, 100.0f, 680.0f, 820.0f,
				mCommonResources.mVertexBufferObjectManager);
		mBlackRectangle.setColor(0.0f,0.0f,0.0f,0.6f);
		mScene.attachChild(mBlackRectangle);

		mLine1 = new ShadowText(40.0f, 110.0f, Strings.HELP_LINE1,
				mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
		mLine1.attachToScene(mScene);
		// Sprites sit at x 303 under the left-aligned lines at x 40, unlike the credits page's
		// centred lines.
		mCrateSprite = new Sprite(303f,150.0f, mCommonResources.mTargetBlockTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mScene.attachChild(mCrateSprite);

		mLine2 = new ShadowText(40.0f, 280.0f, Strings.HELP_LINE2,
				mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
		mLine2.attachToScene(mScene);
		// Each sprite sits about 50 pixels below the text line it belongs to, for example the line
		// at 280 and its sprite at 330.
		mDestinationSprite = new Sprite(303f,330.0f, mCommonResources.mDestinationBlockTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mScene.attachChild(mDestinationSprite);		

		mLine3 = new ShadowText(40.0f, 460.0f, Strings.HELP_LINE3,
				mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
		mLine3.attachToScene(mScene);
		mPushingDevice = new Sprite(303f,510.0f, mCommonResources.mPushingBlockTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mScene.attachChild(mPushingDevice);		
		// The cog is offset 18,23 from the pushing block at 303,510. Because it is attached after
		// the block, it is drawn on top of it.
		mCogSprite = new Sprite(321f,533.0f, mCommonResources.mCogTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mScene.attachChild(mCogSprite);

		mLine4 = new ShadowText(40.0f, 640.0f, Strings.HELP_LINE4,
				mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
		mLine4.attachToScene(mScene);
		// These four lines are 30 apart and form one paragraph, followed by the unmovable block
		// sprite at 775.
		mLine5 = new ShadowText(40.0f, 670.0f, Strings.HELP_LINE5,
				mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
		mLine5.attachToScene(mScene);
		mLine6 = new ShadowText(40.0f, 700.0f, Strings.HELP_LINE6,
				mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
		mLine6.attachToScene(mScene);
		mLine7 = new ShadowText(40.0f, 730.0f, Strings.HELP_LINE7,
				mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
		mLine7.attachToScene(mScene);
		mUnmovableSprite = new Sprite(303f,775.0f, mCommonResources.mUnmovableBlockTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mScene.attachChild(mUnmovableSprite);		

		
		// The ad is requested after the page is fully built.
		pGameScreenController.showAd();
	}

	@Override
	public void onBackButtonPressed() {
		// Back closes the help page.
		mGameScreenController.closeCurrentScreen();
	}

	@Override
	public boolean needsMovingBackground() {
		// true keeps the scrolling background behind the page.
		return true;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Every touch is consumed, and nothing on this page reacts to it.
		return true;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
	}

}
