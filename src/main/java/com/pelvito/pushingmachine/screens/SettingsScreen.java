/*
 * Builds a settings menu with three toggle buttons for sound, vibrations and animations, plus an
 * info bar, and keeps each button's ON/OFF label in step with the value held in mSettings.
 * onScreenCreated must run first because it creates the buttons that the touch handler reads.
 * Touches from a single pointer drive the buttons: pressing or dragging lights up the button under
 * the finger, and lifting over a button flips that setting, relabels the button and may play a
 * click.
 */
package com.pelvito.pushingmachine.screens;

import com.pelvito.pushingmachine.Strings;
import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screenobjects.InfoBar;
import com.pelvito.pushingmachine.screenobjects.MenuButton;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class SettingsScreen extends AbstractGameScreen {

	private MenuButton mButtonSound;
	private MenuButton mButtonVibrations;
	private MenuButton mButtonAnimations;
	private InfoBar mInfoBar;
	
	/**
	 * Pointer ID of the finger being followed, taken from the last down event and reset to -1 on
	 * release, so touches from a second finger are ignored.
	 */
	private int mCurrentPointerID;
	
	@Override
	public void onScreenCreated(GameScreenController controller) {
		super.onScreenCreated(controller);
		// The three buttons sit in one column at x = 114, spaced 140 units apart (y = 180, 320,
		// 460).
		mButtonSound = new MenuButton(mCommonResources, mScene, MenuButton.TYPE_SETTINGS_SOUND, -1);
		mButtonSound.setPosition(114, 180);
		mButtonSound.attachToScene();
		// The label shows the setting as stored when the screen opens; after that, only the
		// release branch of the touch handler changes it.
		if (mSettings.getSoundState()) {
			mButtonSound.setSecondaryText(Strings.SETTINGS_ON);
		} else {
			mButtonSound.setSecondaryText(Strings.SETTINGS_OFF);
		}
		mButtonVibrations = new MenuButton(mCommonResources, mScene, MenuButton.TYPE_SETTINGS_VIBRATION, -1);
		mButtonVibrations.setPosition(114, 320);
		mButtonVibrations.attachToScene();
		if (mSettings.getVibrationsState()) {
			mButtonVibrations.setSecondaryText(Strings.SETTINGS_ON);
		} else {
			mButtonVibrations.setSecondaryText(Strings.SETTINGS_OFF);
		}
		mButtonAnimations = new MenuButton(mCommonResources, mScene, MenuButton.TYPE_SETTINGS_ANIMATION, -1);
		mButtonAnimations.setPosition(114, 460);
		mButtonAnimations.attachToScene();
		if (mSettings.getAnimationsState()) {
			mButtonAnimations.setSecondaryText(Strings.SETTINGS_ON);
		} else {
			mButtonAnimations.setSecondaryText(Strings.SETTINGS_OFF);
		}
		// The info bar receives this screen and the settings screen ID.
		mInfoBar = new InfoBar(this, mCommonResources, mScene, GameScreenController.SCREEN_SETTINGS);
		mInfoBar.attachToScene();
		controller.showAd();
	}
	
	/**
	 * Resets the highlight on every button, so that at most the button under the current touch is
	 * lit afterwards.
	 */
	private void makeAllButtonsDark() {
		mButtonSound.makeDark();
		mButtonVibrations.makeDark();
		mButtonAnimations.makeDark();
	}
	
	/**
	 * Down and move events update the highlight only, and up events apply the toggle. The click
	 * plays at rate 1.0 when a setting turns on and at 0.9 when it turns off, and only while sound
	 * is on; turning sound itself off is therefore silent.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		final float touchX = pSceneTouchEvent.getX();
		final float touchY = pSceneTouchEvent.getY();
		if (pSceneTouchEvent.isActionDown()) {
			// A new press takes over the tracking, so the check below accepts only this pointer
			// until it is lifted.
			mCurrentPointerID = pSceneTouchEvent.getPointerID();
		}
		if (pSceneTouchEvent.getPointerID() == mCurrentPointerID) {
			if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
				// Clearing every highlight before testing the hit areas makes a drag from one
				// button onto another move the highlight with it.
				makeAllButtonsDark();
				if (mButtonSound.isClicked(touchX, touchY)) {
					mButtonSound.makeBright();
				}
				if (mButtonVibrations.isClicked(touchX, touchY)) {
					mButtonVibrations.makeBright();
				}
				if (mButtonAnimations.isClicked(touchX, touchY)) {
					mButtonAnimations.makeBright();
				}
			} else if (pSceneTouchEvent.isActionUp()) {		
				// Clearing the ID makes later moves or ups from the same pointer be ignored until
				// a new down.
				mCurrentPointerID = -1;
				makeAllButtonsDark();
				if (mButtonSound.isClicked(touchX, touchY)) {
					if (mSettings.getSoundState()) {
						mSettings.setSoundState(false);
						mButtonSound.setSecondaryText(Strings.SETTINGS_OFF);
					} else {
						// The new state is written before the click plays, so switching sound on
						// gives immediate audible feedback.
						mSettings.setSoundState(true);
						mButtonSound.setSecondaryText(Strings.SETTINGS_ON);
						mCommonResources.mClickSound.setRate(1.0f);
						mCommonResources.mClickSound.play();
					}
				}
				if (mButtonVibrations.isClicked(touchX, touchY)) {
					if (mSettings.getVibrationsState()) {
						mSettings.setVibrationsState(false);
						mButtonVibrations.setSecondaryText(Strings.SETTINGS_OFF);
						if (mSettings.getSoundState()) {
							// The lower rate gives the turn-off click a lower pitch than the 1.0
							// turn-on click.
							mCommonResources.mClickSound.setRate(0.9f);
							mCommonResources.mClickSound.play();
						}
					} else {
						mSettings.setVibrationsState(true);
						mButtonVibrations.setSecondaryText(Strings.SETTINGS_ON);
						if (mSettings.getSoundState()) {
							mCommonResources.mClickSound.setRate(1.0f);
							mCommonResources.mClickSound.play();
						}
					}
				}
				if (mButtonAnimations.isClicked(touchX, touchY)) {
					if (mSettings.getAnimationsState()) {
						mSettings.setAnimationsState(false);
						mButtonAnimations.setSecondaryText(Strings.SETTINGS_OFF);
						if (mSettings.getSoundState()) {
							mCommonResources.mClickSound.setRate(0.9f);
							mCommonResources.mClickSound.play();
						}
					} else {
						mSettings.setAnimationsState(true);
						mButtonAnimations.setSecondaryText(Strings.SETTINGS_ON);
						if (mSettings.getSoundState()) {
							mCommonResources.mClickSound.setRate(1.0f);
							mCommonResources.mClickSound.play();
						}
					}
				}
			}
		}
		// Returns true for every event, so the touch is reported as handled even when it misses
		// all buttons or comes from another pointer.
		return true;
	}
	
	@Override
	public boolean needsMovingBackground() {
		return true;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {}

	@Override
	public void onBackButtonPressed() {
		// Back returns through the controller rather than changing settings; every toggle has
		// already been written to mSettings on release.
		mGameScreenController.closeCurrentScreen();
	}
	
}
