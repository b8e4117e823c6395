/*
 * Shows twelve difficulty buttons on three horizontally swipeable pages of four. mButtonsPosition
 * is a shared horizontal offset: touch handling changes it while the finger drags, onUpdate moves
 * it toward the current page's resting offset after the finger is lifted, and repositionButtons
 * turns it into button x positions. A tap without a swipe launches puzzle pack selection for that
 * difficulty. Swipes are told apart from taps by a 40 pixel threshold.
 */
package com.pelvito.pushingmachine.screens;

import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screenobjects.DifficultyButton;
import com.pelvito.pushingmachine.screenobjects.InfoBar;
import com.pelvito.pushingmachine.screenobjects.MenuButton;
import com.pelvito.pushingmachine.storage.GameStorage;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class DifficultyLevelsScreen extends AbstractGameScreen {

	/**
	 * One page's width in pixels. Page n rests at offset -546n.
	 */
	private static final int sSubscreenWidth = 546;
	private DifficultyButton[] mDifficultyButtons = new DifficultyButton[GameStorage.DIFFICULTIES_COUNT];
	private InfoBar mInfoBar;
	private boolean mSwipingMode;
	private float mLastClickX;
	private float mButtonsPosition = 0;
	private int mCurrentSubscreen;
	private int mCurrentPointerID;

	/**
	 * Button index is page*4 + row, so its x is offset + 114 + page*546. For example, at offset
	 * -546 the page 1 buttons sit at x 114 and the page 0 buttons at -432.
	 */
	public void repositionButtons() {
		int counter = 0;
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 4; j++) {
				mDifficultyButtons[counter]
						.setX(mButtonsPosition
								+ 114 + i * sSubscreenWidth);
				counter++;
			}
	}

	/**
	 * In challenge mode the stars text shows earned stars out of three per level. The percent is
	 * integer math with the multiplication done first, so 7 passed of 30 gives 700/30 = 23%.
	 */
	public void updateTexts() {
		for (int i = 0; i < mDifficultyButtons.length; i++) {
			int levelsCount = mGameStorage.getLevelsCountForDiff(i);
			if (mParamIsChallengeMode) {
				short starsCount = mGameStorage.getStarsCountForDifficulty(i);
				mDifficultyButtons[i].mStarsText.setText(starsCount + "/"
						+ (levelsCount * 3));
			}
			short passedLevelsCount = mGameStorage.getPuzzlePassedForDifficulty(
					i, mParamIsChallengeMode);
			mDifficultyButtons[i].mSolvedPercentText.setText(passedLevelsCount * 100
					/ levelsCount + "%");
		}
	}

	@Override
	public void onScreenCreated(GameScreenController pGameScreenController) {
		super.onScreenCreated(pGameScreenController);
		// Pointer id -1 means no finger is tracked, so onUpdate is allowed to animate.
		mButtonsPosition = 0;
		mCurrentPointerID = -1;
		mCurrentSubscreen = 0;

		// 3 subscreens of 4 buttons each
		int counter = 0;
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 4; j++) {
				// Button types are consecutive constants starting at TYPE_DIFF_PRACTICE, one for
				// each index. Rows sit at y 140, 330, 520 and 710.
				mDifficultyButtons[counter] = new DifficultyButton(
						mCommonResources, mScene, MenuButton.TYPE_DIFF_PRACTICE + counter,mParamIsChallengeMode);
				mDifficultyButtons[counter].setY(140 + j * 190);
				mDifficultyButtons[counter].attachToScene();
				counter++;
			}

		updateTexts();

		// The loop sets only y, so x comes from the offset here.
		repositionButtons();

		mInfoBar = new InfoBar(this, mCommonResources, mScene, GameScreenController.SCREEN_DIFFICULTY_LEVELS);
		mInfoBar.attachToScene();

		
		pGameScreenController.showAd();
	}

	@Override
	public void onRestarted() {
		super.onRestarted();
		// Texts are read from storage again each time the screen comes back into view.
		updateTexts();
		mGameScreenController.showAd();
	}

	private void makeAllButtonsDark() {
		for (int i = 0; i < mDifficultyButtons.length; i++)
			mDifficultyButtons[i].makeDark();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		final float touchX = pSceneTouchEvent.getX();
		final float touchY = pSceneTouchEvent.getY();

		if (pSceneTouchEvent.isActionDown()) {
			// Only the finger that went down last is followed. Events from other pointers are
			// swallowed.
			mCurrentPointerID = pSceneTouchEvent.getPointerID();
		}

		if (pSceneTouchEvent.getPointerID() != mCurrentPointerID)
			return true;

		if (pSceneTouchEvent.isActionDown()) {
			mLastClickX = touchX;
			mSwipingMode = false;
			makeAllButtonsDark();
			for (int i = 0; i < mDifficultyButtons.length; i++)
				if (mDifficultyButtons[i].isClicked(touchX, touchY))
					mDifficultyButtons[i].makeBright();
		} else if (pSceneTouchEvent.isActionMove()) {
			if (!mSwipingMode) {
				makeAllButtonsDark();
				// Once the finger has moved more than 40 pixels horizontally, the gesture becomes
				// a swipe for the rest of the touch, and no button stays highlighted.
				if (Math.abs(touchX - mLastClickX) > 40) {
					mLastClickX = touchX;
					mSwipingMode = true;
				}
			}
			if (!mSwipingMode) {
				for (int i = 0; i < mDifficultyButtons.length; i++)
					if (mDifficultyButtons[i].isClicked(touchX, touchY))
						mDifficultyButtons[i].makeBright();
				return true;
			}

			mButtonsPosition += touchX - mLastClickX;
			// Drag limits are 546/2 = 273 with integer division, and -546*2.5 = -1365. This allows
			// half a page of overscroll past the first and last pages.
			if (mButtonsPosition > sSubscreenWidth / 2)
				mButtonsPosition = sSubscreenWidth / 2;
			if (mButtonsPosition < -sSubscreenWidth * 2.5f)
				mButtonsPosition = -sSubscreenWidth * 2.5f;
			// The background moves at 0.3 of the finger's delta, which makes it trail the buttons.
			mGameScreenController.moveBackgroundX((touchX-this.mLastClickX)*0.3f);
			mLastClickX = touchX;

			repositionButtons();
		} else if (pSceneTouchEvent.isActionUp()) {
			// Releasing clears the tracked pointer, which lets onUpdate start snapping.
			mCurrentPointerID = -1;
			if (!mSwipingMode) {
				makeAllButtonsDark();
				for (int i = 0; i < mDifficultyButtons.length; i++)
					if (mDifficultyButtons[i].isClicked(touchX, touchY)) {
						// The button's index becomes the difficulty parameter. The current mode
						// flag is passed on unchanged.
						mGameScreenController.setDifficultyParam(i);
						mGameScreenController.setIsChallengeModeParam(mParamIsChallengeMode);
						mGameScreenController.launchScreen(GameScreenController.SCREEN_PUZZLE_PACK_SELECTION);
						return true;
					}
			} else {

				// snap to the neighbouring subscreen once dragged past half its width
				if (mButtonsPosition
						- getButtonsPositionForSubscreenID(mCurrentSubscreen) < -sSubscreenWidth / 2)
					mCurrentSubscreen++;
				else if (mButtonsPosition
						- getButtonsPositionForSubscreenID(mCurrentSubscreen) > sSubscreenWidth / 2)
					mCurrentSubscreen--;
				// Example: on page 0, with a target of 0 and an offset of -300, -300 < -273 moves
				// the gesture to page 1. The result is then clamped to pages 0 to 2.
				if (mCurrentSubscreen < 0)
					mCurrentSubscreen = 0;
				if (mCurrentSubscreen > 2)
					mCurrentSubscreen = 2;
			}
		}

		return true;
	}

	private float getButtonsPositionForSubscreenID(int pSubscreenID) {
		return -sSubscreenWidth * pSubscreenID;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// No animation runs while a finger is down, so dragging and snapping never fight over the
		// offset.
		if (mCurrentPointerID != -1)
			return;
		float targetPosition = getButtonsPositionForSubscreenID(mCurrentSubscreen);
		if (targetPosition == mButtonsPosition)
			return;
		float speed = 2000.0f;
		// The step is 2000 pixels per second toward the target, about 32 pixels at 0.016 s. A step
		// that would overshoot lands exactly on the target, so the equality check stops further
		// updates.
		float step = Math.signum(targetPosition - mButtonsPosition)
				* pSecondsElapsed * speed;
		if (Math.abs(step) > Math.abs(targetPosition - mButtonsPosition))
			mButtonsPosition = targetPosition;
		else
			mButtonsPosition += step;
		repositionButtons();
	}


	@Override
	public void onBackButtonPressed() {
		mGameScreenController.closeCurrentScreen();
	}

	@Override
	public boolean needsMovingBackground() {
		return true;
	}
}
