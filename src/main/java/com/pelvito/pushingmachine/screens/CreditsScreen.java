/*
 * Shows a fixed credits page: an info bar, a dark translucent panel, thirteen lines of text and an
 * ad. Nothing moves and touches are consumed without effect, so the only way out is the back
 * button, which closes the screen.
 */
package com.pelvito.pushingmachine.screens;

import com.pelvito.pushingmachine.Strings;
import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screenobjects.InfoBar;
import com.pelvito.pushingmachine.screenobjects.ShadowText;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class CreditsScreen extends AbstractGameScreen {

	private InfoBar mInfoBar;
	private ShadowText mLine1;
	private ShadowText mLine2;
	private ShadowText mLine3;
	private ShadowText mLine4;
	private ShadowText mLine5;
	private ShadowText mLine6;
	private ShadowText mLine7;
	private ShadowText mLine8;
	private ShadowText mLine9;
	private Rectangle mBlackRectangle;
	private ShadowText mLine10;
	private ShadowText mLine11;
	private ShadowText mLine12;
	private ShadowText mLine13;

	@Override
	public void onScreenCreated(GameScreenController pGameScreenController) {
		super.onScreenCreated(pGameScreenController);

		// The info bar gets this screen and the credits screen id, and it attaches its own
		// entities to the shared scene.
		mInfoBar = new InfoBar(this, mCommonResources, mScene, GameScreenController.SCREEN_CREDITS);
		mInfoBar.attachToScene();

		// A 680 by 820 panel at 20,130 sits behind the text. It is attached before the lines, so
		// it is drawn beneath them.
		mBlackRectangle = new Rectangle(20.0f, 130.0f, 680.0f, 820.0f,
				mCommonResources.mVertexBufferObjectManager);
		// Black at alpha 0.6 darkens the moving background enough for the text to be read.
		mBlackRectangle.setColor(0.0f, 0.0f, 0.0f, 0.6f);
		mScene.attachChild(mBlackRectangle);

		// x 360 with small centred text is the shared setting for every line here, keeping them
		// in one column.
		mLine1 = new ShadowText(360.0f, 150.0f,
				Strings.CREDITS_PROGRAMMING, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		// Each heading has its text 40 below it, and the groups are 90 apart, so the heading at
		// 150 is followed by text at 190 and the next heading at 280.
		mLine1.attachToScene(mScene);

		mLine2 = new ShadowText(360.0f, 190.0f,
				Strings.CREDITS_GAMEAUTHOR, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mLine2.attachToScene(mScene);

		mLine3 = new ShadowText(360.0f, 280.0f,
				Strings.CREDITS_GRAPHICS, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mLine3.attachToScene(mScene);

		mLine4 = new ShadowText(360.0f, 320.0f,
				Strings.CREDITS_GAMEAUTHOR, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mLine4.attachToScene(mScene);

		mLine5 = new ShadowText(360.0f, 410.0f,
				Strings.CREDITS_LEVELDESIGN, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mLine5.attachToScene(mScene);

		mLine6 = new ShadowText(360.0f, 450.0f,
				Strings.CREDITS_GAMEAUTHOR, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mLine6.attachToScene(mScene);

		// The seven sound effect lines run from 540 to 800. The gap is 40, except for a 60 gap
		// between the third and fourth lines.
		mLine7 = new ShadowText(360.0f, 540.0f,
				Strings.CREDITS_SOUNDEFFECTS1, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mLine7.attachToScene(mScene);

		mLine8 = new ShadowText(360.0f, 580.0f,
				Strings.CREDITS_SOUNDEFFECTS2, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mLine8.attachToScene(mScene);

		mLine9 = new ShadowText(360.0f, 620.0f,
				Strings.CREDITS_SOUNDEFFECTS3, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mLine9.attachToScene(mScene);

		mLine10 = new ShadowText(360.0f, 680.0f,
				Strings.CREDITS_SOUNDEFFECTS4, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mLine10.attachToScene(mScene);

		mLine11 = new ShadowText(360.0f, 720.0f,
				Strings.CREDITS_SOUNDEFFECTS5, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mLine11.attachToScene(mScene);

		mLine12 = new ShadowText(360.0f, 760.0f,
				Strings.CREDITS_SOUNDEFFECTS6, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mLine12.attachToScene(mScene);

		mLine13 = new ShadowText(360.0f, 800.0f,
				Strings.CREDITS_SOUNDEFFECTS7, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		mLine13.attachToScene(mScene);
		
		
		// The ad is requested only after every entity is attached.
		pGameScreenController.showAd();
	}

	@Override
	public void onBackButtonPressed() {
		// Back closes this screen and returns to the one that launched it.
		mGameScreenController.closeCurrentScreen();
	}

	@Override
	public boolean needsMovingBackground() {
		// true asks the controller to keep the scrolling background behind this page.
		return true;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning true consumes every touch, so nothing on this page reacts to it.
		return true;
	}

	/**
	 * Nothing on this page is animated, so there is no per-frame work.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {
	}

}
