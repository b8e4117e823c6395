/*
 * Builds the main menu: six stacked buttons, an animated logo and an ad. Touches highlight the
 * button under the tracked finger while it is down or moving. On release, the button under the
 * finger launches its screen through the controller. onUpdate drives the logo's animation each
 * frame, and returning to the menu requests the ad again.
 */
package com.pelvito.pushingmachine.screens;

import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screenobjects.Logo;
import com.pelvito.pushingmachine.screenobjects.MenuButton;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScreen extends AbstractGameScreen {

	private MenuButton mButtonChallenge;
	private MenuButton mButtonRelax;
	private MenuButton mButtonSettings;
	private MenuButton mButtonHelp;
	private MenuButton mButtonCredits;
	private MenuButton mButtonPrivacyPolicy;
	private Logo mLogo;
	private int mCurrentPointerID;

	@Override
	public void onScreenCreated(GameScreenController pGameScreenController) {
		super.onScreenCreated(pGameScreenController);

		// -1 means no finger is tracked yet.
		mCurrentPointerID=-1;
		
		// The privacy policy button is placed above credits.
		mButtonChallenge = new MenuButton(mCommonResources, mScene,MenuButton.TYPE_CHALLENGE,-1);
		// All buttons share x 171. The first three are 140 apart (240, 380, 520), and the rest are
		// 110 apart (630, 740, 850).
		mButtonChallenge.setPosition(171, 240);
		mButtonChallenge.attachToScene();
		mButtonRelax = new MenuButton(mCommonResources, mScene,MenuButton.TYPE_RELAX,-1);
		mButtonRelax.setPosition(171, 380);
		mButtonRelax.attachToScene();
		mButtonSettings= new MenuButton(mCommonResources, mScene,MenuButton.TYPE_MAINMENU_OPTIONS,-1);
		mButtonSettings.setPosition(171, 520);
		mButtonSettings.attachToScene();
		mButtonHelp= new MenuButton(mCommonResources, mScene,MenuButton.TYPE_HELP,-1);
		mButtonHelp.setPosition(171, 630);
		mButtonHelp.attachToScene();
		mButtonPrivacyPolicy= new MenuButton(mCommonResources, mScene,MenuButton.TYPE_PRIVACY_POLICY,-1);
		mButtonPrivacyPolicy.setPosition(171, 740);
		mButtonPrivacyPolicy.attachToScene();
		mButtonCredits= new MenuButton(mCommonResources, mScene,MenuButton.TYPE_CREDITS,-1);
		mButtonCredits.setPosition(171, 850);
		mButtonCredits.attachToScene();
		
		// The logo receives the settings object as well as the resources and scene. It is placed
		// near the top-left corner at 18,18.
		mLogo = new Logo(mCommonResources, mScene, mSettings);
		mLogo.setPosition(18, 18);
		mLogo.attachToScene();
		
		
		pGameScreenController.showAd();
	}

	@Override
	public void onRestarted(){
		super.onRestarted();
		// The ad is requested again whenever the menu comes back into view.
		mGameScreenController.showAd();
	}

	private void makeAllButtonsDark(){
		mButtonChallenge.makeDark();
		mButtonRelax.makeDark();
		mButtonSettings.makeDark();
		mButtonHelp.makeDark();
		mButtonCredits.makeDark();
		mButtonPrivacyPolicy.makeDark();
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		final float touchX = pSceneTouchEvent.getX();
		final float touchY = pSceneTouchEvent.getY();
		
		// A new down event takes over tracking, and events from any other finger are ignored.
		if (pSceneTouchEvent.isActionDown())
			mCurrentPointerID=pSceneTouchEvent.getPointerID();
		
		if (pSceneTouchEvent.getPointerID()!=mCurrentPointerID)
			return true;
		
		// Every button is darkened first and then the one under the finger is brightened, so the
		// highlight follows the finger and clears when it leaves all buttons.
		if (pSceneTouchEvent.isActionDown()||pSceneTouchEvent.isActionMove()){
			makeAllButtonsDark();
			if (mButtonChallenge.isClicked(touchX, touchY))
				mButtonChallenge.makeBright();
			if (mButtonRelax.isClicked(touchX, touchY))
				mButtonRelax.makeBright();
			if (mButtonSettings.isClicked(touchX, touchY))
				mButtonSettings.makeBright();
			if (mButtonHelp.isClicked(touchX, touchY))
				mButtonHelp.makeBright();
			if (mButtonPrivacyPolicy.isClicked(touchX, touchY))
				mButtonPrivacyPolicy.makeBright();
			if (mButtonCredits.isClicked(touchX, touchY))
				mButtonCredits.makeBright();
		} else if (pSceneTouchEvent.isActionUp()){
			// Tracking is cleared on release, and each button is tested on its own against the
			// release point. Only a button under the lifted finger launches its screen.
			mCurrentPointerID=-1;
			makeAllButtonsDark();
			if (mButtonChallenge.isClicked(touchX, touchY)) {
				// Challenge and Relax open the same difficulty screen and differ only in the
				// challenge-mode flag, which must be set before launching.
				mGameScreenController.setIsChallengeModeParam(true);
				mGameScreenController.launchScreen(GameScreenController.SCREEN_DIFFICULTY_LEVELS);
			}
			if (mButtonRelax.isClicked(touchX, touchY)){
				mGameScreenController.setIsChallengeModeParam(false);
				mGameScreenController.launchScreen(GameScreenController.SCREEN_DIFFICULTY_LEVELS);
			}
			if (mButtonSettings.isClicked(touchX, touchY))
				mGameScreenController.launchScreen(GameScreenController.SCREEN_SETTINGS);
			if (mButtonHelp.isClicked(touchX, touchY))
				mGameScreenController.launchScreen(GameScreenController.SCREEN_HELP);
			if (mButtonPrivacyPolicy.isClicked(touchX, touchY))
				mGameScreenController.launchScreen(GameScreenController.SCREEN_PRIVACY_POLICY);
			if (mButtonCredits.isClicked(touchX, touchY))
				mGameScreenController.launchScreen(GameScreenController.SCREEN_CREDITS);
			
		}
		
		return true;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// The logo's animation advances by the elapsed frame time.
		mLogo.process(pSecondsElapsed);
	}

	@Override
	public void onBackButtonPressed() {
		// Back closes the menu screen through the controller.
		mGameScreenController.closeCurrentScreen();
	}

	@Override
	public boolean needsMovingBackground() {
		// true keeps the scrolling background behind the menu.
		return true;
	}
	


}
