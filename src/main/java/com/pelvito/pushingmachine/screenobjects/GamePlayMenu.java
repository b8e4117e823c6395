/*
 * Runs an in-game overlay menu of five buttons over a dimmed background, sliding it in and out
 * through a small state machine. showMenu and hideMenu only switch to a SHOWING or HIDING state,
 * and process, fed the elapsed seconds each frame, moves a progress value between 0 and 0.6,
 * places the buttons and fades the background. The menu is attached to the parent screen's scene
 * when showing starts from hidden and detached once hiding completes. onSceneTouchEvent follows a
 * single pointer, brightens the buttons under it and, on release, runs the matching action on the
 * parent screen.
 */
package com.pelvito.pushingmachine.screenobjects;

import com.pelvito.pushingmachine.Strings;
import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screens.GamePlayScreen;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class GamePlayMenu {

	public static final int MENU_STATE_HIDDEN = 1;
	public static final int MENU_STATE_SHOWN = 2;
	public static final int MENU_STATE_SHOWING = 3;
	public static final int MENU_STATE_HIDING = 4;

	/**
	 * Upper bound of mMenuShowingProgress; at the animated rate of 5 per second a full show or
	 * hide takes 0.6 / 5 = 0.12 seconds.
	 */
	private final float MENU_SHOWING_STATE_FULLY_SHOWN = 0.6f;
	private float mMenuShowingProgress = 0f;

	/**
	 * Show, hide and touch release set this to -1 so that events from other pointers are ignored
	 * until a new down event claims it.
	 */
	private int mCurrentPointerID;
	private int mMenuState = MENU_STATE_HIDDEN;
	/**
	 * True while the undo, restart and options buttons are in the scene; set by attachToScene,
	 * cleared by detachUndoRestartOptions, and checked by the touch handler and the other attach
	 * and detach paths.
	 */
	private boolean mUndoRestartOptionsAttached;

	private GamePlayScreen mGamePlayScreen;

	private MenuButton mButtonPreviousPuzzle;
	private MenuButton mButtonNextPuzzle;
	private MenuButton mButtonUndoMove;
	private MenuButton mButtonRestartPuzzle;
	private MenuButton mButtonOptions;

	private Scene mScene;
	private Rectangle mBlackRectangle;

	public GamePlayMenu(GamePlayScreen parentScreen) {
		mGamePlayScreen = parentScreen;

		// The main background (black rectangle with alpha)
		mBlackRectangle = new Rectangle(
				mGamePlayScreen.mapCoordX(0),
				mGamePlayScreen.mapCoordY(0),
				684f,
				912f,
				mGamePlayScreen.mCommonResources.mVertexBufferObjectManager);

		// The background and every button share the parent screen's scene, so attaching and
		// detaching here changes what that screen draws.
		mScene = mGamePlayScreen.mScene;

		mButtonPreviousPuzzle = new MenuButton(
				mGamePlayScreen.mCommonResources,
				mGamePlayScreen.mScene,
				MenuButton.TYPE_PREVIOUS_PUZZLE,
				-1);

		mButtonNextPuzzle = new MenuButton(
				mGamePlayScreen.mCommonResources,
				mGamePlayScreen.mScene,
				MenuButton.TYPE_NEXT_PUZZLE,
				-1);

		mButtonUndoMove = new MenuButton(
				mGamePlayScreen.mCommonResources,
				mGamePlayScreen.mScene,
				MenuButton.TYPE_UNDO_MOVE,
				-1);

		mButtonRestartPuzzle = new MenuButton(
				mGamePlayScreen.mCommonResources,
				mGamePlayScreen.mScene,
				MenuButton.TYPE_RESTART_PUZZLE,
				-1);

		mButtonOptions = new MenuButton(
				mGamePlayScreen.mCommonResources,
				mGamePlayScreen.mScene,
				MenuButton.TYPE_GAMEPLAY_OPTIONS,
				-1);
	}

	private void makeAllButtonsDark() {
		mButtonNextPuzzle.makeDark();
		mButtonPreviousPuzzle.makeDark();
		mButtonUndoMove.makeDark();
		mButtonRestartPuzzle.makeDark();
		mButtonOptions.makeDark();
	}

	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		final float touchX = pSceneTouchEvent.getX();
		final float touchY = pSceneTouchEvent.getY();

		// Any down event takes over tracking, so the latest finger to touch down owns the menu.
		if (pSceneTouchEvent.isActionDown()) {
			mCurrentPointerID = pSceneTouchEvent.getPointerID();
		}

		if (pSceneTouchEvent.getPointerID() == mCurrentPointerID) {

			// Every button is darkened first so that only those under the current point end up
			// bright, and a button the finger slides off goes dark again.
			if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
				// Touchpoint is touching, display feedback

				// make all buttons dark
				makeAllButtonsDark();

				// brighten those which are being touched
				if (mButtonPreviousPuzzle.isClicked(touchX, touchY)) {
					mButtonPreviousPuzzle.makeBright();
				}

				if (mButtonNextPuzzle.isClicked(touchX, touchY)) {
					mButtonNextPuzzle.makeBright();
				}

				if (mButtonUndoMove.isClicked(touchX, touchY)) {
					mButtonUndoMove.makeBright();
				}

				if (mButtonRestartPuzzle.isClicked(touchX, touchY)) {
					mButtonRestartPuzzle.makeBright();
				}

				if (mButtonOptions.isClicked(touchX, touchY)) {
					mButtonOptions.makeBright();
				}

			} else if (pSceneTouchEvent.isActionUp()) {
				// touch lifted
				mCurrentPointerID = -1;

				makeAllButtonsDark();

				// The hit tests are independent rather than exclusive, so each button whose area
				// contains the release point fires.
				if (mButtonPreviousPuzzle.isClicked(touchX, touchY)) {
					// play the click sound if sound is enabled
					if (mGamePlayScreen.mSettings.getSoundState()) {
						mGamePlayScreen.mCommonResources.mClickSound.setRate(0.9f);
						mGamePlayScreen.mCommonResources.mClickSound.play();
					}
					// Switching puzzles removes the undo, restart and options buttons, and the
					// guards below then ignore taps on their areas; only attachToScene, on the
					// next show from hidden, brings them back.
					detachUndoRestartOptions();
					mGamePlayScreen.gotoPreviousPuzzle();
				}

				if (mButtonNextPuzzle.isClicked(touchX, touchY)) {
					// play the click sound if sound is enabled
					if (mGamePlayScreen.mSettings.getSoundState()) {
						mGamePlayScreen.mCommonResources.mClickSound.setRate(1.0f);
						mGamePlayScreen.mCommonResources.mClickSound.play();
					}
					detachUndoRestartOptions();
					mGamePlayScreen.gotoNextPuzzle();
				}

				if (mButtonUndoMove.isClicked(touchX, touchY)) {
					// Taps where a detached button would sit are ignored.
					if (mUndoRestartOptionsAttached) {
						// play the click sound if sound is enabled
						if (mGamePlayScreen.mSettings.getSoundState()) {
							mGamePlayScreen.mCommonResources.mClickSound.setRate(0.9f);
							mGamePlayScreen.mCommonResources.mClickSound.play();
						}
						mGamePlayScreen.undoMove();
						// update undo number of moves in button
						mButtonUndoMove.setPrimaryText(Strings.GAMEPLAY_MENU_UNDO_MOVE + " (" + mGamePlayScreen.mGameState.getNumberOfUndoMoves() + ")");
					}
				}

				if (mButtonRestartPuzzle.isClicked(touchX, touchY)) {
					if (mUndoRestartOptionsAttached) {
						// play the click sound if sound is enabled
						if (mGamePlayScreen.mSettings.getSoundState()) {
							mGamePlayScreen.mCommonResources.mClickSound.setRate(0.9f);
							mGamePlayScreen.mCommonResources.mClickSound.play();
						}
						mGamePlayScreen.restartPuzzle();
						// Restarting also starts hiding the menu, while the other buttons leave it
						// open.
						hideMenu();
					}
				}

				if (mButtonOptions.isClicked(touchX, touchY)) {
					if (mUndoRestartOptionsAttached) {
						// open the settings screen
						mGamePlayScreen.mGameScreenController.launchScreen(GameScreenController.SCREEN_SETTINGS);
					}
				}

			} // if is move or up
		} // if is currentID

		// Every touch is reported as handled, whether or not it hit a button.
		return true;
	}

	public int getMenuState() {
		return mMenuState;
	}

	/**
	 * Re-adds the menu after something else removed it from the scene, keeping
	 * mUndoRestartOptionsAttached as it is, so buttons removed by a puzzle switch stay removed.
	 */
	public void reattachToSceneAfterExternalDetachment() {
		mScene.attachChild(mBlackRectangle);
		mButtonNextPuzzle.attachToScene();
		mButtonPreviousPuzzle.attachToScene();

		if (mUndoRestartOptionsAttached) {
			mButtonUndoMove.attachToScene();
			mButtonUndoMove.setPrimaryText(Strings.GAMEPLAY_MENU_UNDO_MOVE + " (" + mGamePlayScreen.mGameState.getNumberOfUndoMoves() + ")");
			mButtonRestartPuzzle.attachToScene();
			mButtonOptions.attachToScene();
		}
	}

	/**
	 * Unlike the reattach path this adds all five buttons and sets the flag, restoring the buttons
	 * a puzzle switch removed.
	 */
	private void attachToScene() {
		mScene.attachChild(mBlackRectangle);
		mButtonNextPuzzle.attachToScene();
		mButtonPreviousPuzzle.attachToScene();

		mButtonUndoMove.attachToScene();
		mButtonUndoMove.setPrimaryText(Strings.GAMEPLAY_MENU_UNDO_MOVE + " (" + mGamePlayScreen.mGameState.getNumberOfUndoMoves() + ")");
		mButtonRestartPuzzle.attachToScene();
		mButtonOptions.attachToScene();

		mUndoRestartOptionsAttached = true;
	}

	/**
	 * The flag keeps the three optional buttons from being detached a second time when a puzzle
	 * switch already removed them.
	 */
	private void detachFromScene() {
		mScene.detachChild(mBlackRectangle);
		mButtonNextPuzzle.detachFromScene();
		mButtonPreviousPuzzle.detachFromScene();

		if (mUndoRestartOptionsAttached) {
			mButtonUndoMove.detachFromScene();
			mButtonRestartPuzzle.detachFromScene();
			mButtonOptions.detachFromScene();
		}
	}

	private void detachUndoRestartOptions() {
		if (mUndoRestartOptionsAttached) {
			mButtonUndoMove.detachFromScene();
			mButtonRestartPuzzle.detachFromScene();
			mButtonOptions.detachFromScene();
			mUndoRestartOptionsAttached = false;
		}
	}

	/**
	 * Calling this while HIDING reverses the slide from the current progress instead of starting
	 * over; attaching happens only when coming from HIDDEN.
	 */
	public void showMenu() {
		if (mMenuState != MENU_STATE_SHOWN) {

			if (mMenuState == MENU_STATE_HIDDEN) {
				// reset showing progress
				process(0f);
				attachToScene();
			}

			// reset the tracked pointer
			mCurrentPointerID = -1;
			// switch to showing state
			mMenuState = MENU_STATE_SHOWING;
		}
	}

	/**
	 * Calling this while SHOWING reverses from the current progress; the actual detach waits until
	 * process reaches zero.
	 */
	public void hideMenu() {
		if (mMenuState != MENU_STATE_HIDDEN) {
			// reset the tracked pointer
			mCurrentPointerID = -1;
			// switch to hiding state
			mMenuState = MENU_STATE_HIDING;
		}
	}


	/**
	 * Must be called every frame; in the two resting states it returns before touching any
	 * position or colour.
	 */
	public void process(final float pSecondsElapsed) {
		switch (mMenuState) {
			case MENU_STATE_SHOWING:
				if (mGamePlayScreen.mSettings.getAnimationsState()) {
					// With a 0.016 s frame the progress grows by 0.08, so it reaches 0.6 in about
					// eight frames.
					mMenuShowingProgress += (pSecondsElapsed * 5f);
				} else {
					// no animation, complete the showing progress now
					mMenuShowingProgress = MENU_SHOWING_STATE_FULLY_SHOWN;
				}
	
				if (mMenuShowingProgress >= MENU_SHOWING_STATE_FULLY_SHOWN) {
					mMenuShowingProgress = MENU_SHOWING_STATE_FULLY_SHOWN;
					mMenuState = MENU_STATE_SHOWN;
					// The ad is shown once the menu is fully open and hidden again in the HIDING
					// branch once it is fully closed.
					mGamePlayScreen.mGameScreenController.showAd();
				}
				break;

			case MENU_STATE_SHOWN:
				// static presentation, nothing to process
				return;

			case MENU_STATE_HIDING:
				if (mGamePlayScreen.mSettings.getAnimationsState()) {
					mMenuShowingProgress -= (pSecondsElapsed * 5f);
				} else {
					// no animation, close immediately
					mMenuShowingProgress = 0f;
				}
	
				if (mMenuShowingProgress <= 0f) {
					mMenuShowingProgress = 0f;
					mMenuState = MENU_STATE_HIDDEN;
					mGamePlayScreen.mGameScreenController.hideAd();
					// Detaching only after the progress hits zero lets the closing slide play out
					// on screen first.
					detachFromScene();
				}
				break;

			case MENU_STATE_HIDDEN:
				// static presentation, nothing to process
				return;
		} // switch

		// positions: the delta progress is 0 when fully shown and 1 when hidden

		// Black background
		mBlackRectangle.setColor(0f, 0f, 0f, ((mMenuShowingProgress / MENU_SHOWING_STATE_FULLY_SHOWN) / 2f));

		// Buttons
		final float menuShowingDeltaProgress = (MENU_SHOWING_STATE_FULLY_SHOWN - mMenuShowingProgress) / MENU_SHOWING_STATE_FULLY_SHOWN;

		// menuShowingDeltaProgress is (0.6 - progress) / 0.6, 1 when hidden and 0 when shown; at
		// progress 0.3 it is 0.5, so this button sits at x = 86 - 175 = -89, partly off the left
		// edge.
		mButtonPreviousPuzzle.setPosition(86f - (350f * menuShowingDeltaProgress), GamePlayScreen.MAP_COORD_Y + 40);
		mButtonNextPuzzle.setPosition(370 + (350f * menuShowingDeltaProgress), GamePlayScreen.MAP_COORD_Y + 40);

		// The lower pair also drops by up to 150 units while sliding sideways, reaching
		// MAP_COORD_Y + 205 when fully shown.
		mButtonUndoMove.setPosition(86f - (350f * menuShowingDeltaProgress), GamePlayScreen.MAP_COORD_Y + 205 + (150f * menuShowingDeltaProgress));
		mButtonRestartPuzzle.setPosition(370 + (350f * menuShowingDeltaProgress), GamePlayScreen.MAP_COORD_Y + 205 + (150f * menuShowingDeltaProgress));
		// The options button moves only vertically, from the camera's bottom edge at delta 1 up to
		// MAP_COORD_Y + 370 at delta 0.
		mButtonOptions.setPosition(170f, GamePlayScreen.MAP_COORD_Y + 370 + (mGamePlayScreen.mCameraHeight - (GamePlayScreen.MAP_COORD_Y + 370)) * menuShowingDeltaProgress);

	}

}
