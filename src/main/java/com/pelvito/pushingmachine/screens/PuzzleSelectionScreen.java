/*
 * Shows the 75 levels of one pack as buttons in five pages of 3 by 5, numbered from mParamLevel,
 * and lets the player swipe between pages or tap a level to start it. onScreenCreated creates all
 * buttons, sets their passed or star state from GameStorage and positions them, and onRestarted
 * refreshes that state. Touch handling and onUpdate share the strip offset, the target page and
 * the owning pointer id: drags move the strip, release chooses a page, and onUpdate slides toward
 * it while no finger is down. Buttons outside the camera width are detached from the scene as the
 * strip moves.
 */
package com.pelvito.pushingmachine.screens;

import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screenobjects.InfoBar;
import com.pelvito.pushingmachine.screenobjects.MenuButton;
import com.pelvito.pushingmachine.screenobjects.PuzzleSelectionButton;
import com.pelvito.pushingmachine.storage.GameStorage;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class PuzzleSelectionScreen extends AbstractGameScreen {
    /**
     * Width of one page; page s sits at strip offset -s * 608.
     */
    private static final int sSubscreenWidth = 608;
    private InfoBar mInfoBar;
    /**
     * The array holds five pages of five rows and three columns. Index k = page*15 + row*3 +
     * column, and button k shows level mParamLevel + k.
     */
    private PuzzleSelectionButton[] mPuzzleSelectionButtons = new PuzzleSelectionButton[3 * 5 * 5];
    private int mCurrentSubscreen;
    private float mButtonsPosition;
    private float mLastClickX;
    private int mCurrentPointerID;
    private boolean mSwipingMode;

    /**
     * Column l of page i goes to x = offset + 95 + 190*l + 608*i, so at offset 0 page 0 uses x 95,
     * 285 and 475 and page 1 starts at 703. A button counts as visible when x is at most
     * CAMERA_WIDTH - 1 and x + 150 is not below 0. It is attached or detached only when that state
     * changes.
     */
    public void repositionButtons() {
        int k = 0;
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                for (int l = 0; l < 3; l++) {
                    float x = mButtonsPosition + 95 + l * 190 + i * sSubscreenWidth;
                    mPuzzleSelectionButtons[k].setX(x);
                    // Only buttons inside the visible area stay attached
                    if (mPuzzleSelectionButtons[k].isAttached()) {
                        if ((x > GameScreenController.CAMERA_WIDTH - 1) || (x + 114 + 36 < 0))
                            mPuzzleSelectionButtons[k].detachFromScene();
                    } else {
                        // The empty statement leaves a detached button detached while it is still
                        // offscreen.
                        if ((x > GameScreenController.CAMERA_WIDTH - 1) || (x + 114 + 36 < 0))
                            ;
                        else
                            mPuzzleSelectionButtons[k].attachToScene();
                    }
                    k++;
                }
            }
        }
    }

    @Override
    public void onScreenCreated(GameScreenController gameScreenController) {
        super.onScreenCreated(gameScreenController);
        mButtonsPosition = 0;
        mCurrentSubscreen = 0;

        int k = 0;
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                for (int l = 0; l < 3; l++) {
                    if (mParamDifficulty < GameStorage.DIFFICULTY_EXPERIENCED) {
                        // The difficulty band picks the artwork in the same way as on the pack
                        // screen.
                        mPuzzleSelectionButtons[k] = new PuzzleSelectionButton(mCommonResources, mScene, MenuButton.TYPE_PUZZLE_SELECTION_DIFF_PACK_1, k +
                                mParamLevel, mParamIsChallengeMode);
                    } else if (mParamDifficulty < GameStorage.DIFFICULTY_GENIUS) {
                        mPuzzleSelectionButtons[k] = new PuzzleSelectionButton(mCommonResources, mScene, MenuButton.TYPE_PUZZLE_SELECTION_DIFF_PACK_2, k +
                                mParamLevel, mParamIsChallengeMode);
                    } else {
                        mPuzzleSelectionButtons[k] = new PuzzleSelectionButton(mCommonResources, mScene, MenuButton.TYPE_PUZZLE_SELECTION_DIFF_PACK_3, k +
                                mParamLevel, mParamIsChallengeMode);
                    }
                    // Rows are 152 pixels apart, starting at y 140. No button is attached here;
                    // repositionButtons attaches only the visible ones.
                    mPuzzleSelectionButtons[k].setY(j * 152 + 140);
                    k++;
                }
            }
        }

        // Button state is filled before the first reposition, and both steps index all 75 buttons
        // created above.
        updateButtonStates();

        repositionButtons();

        mInfoBar = new InfoBar(this, mCommonResources, mScene, GameScreenController.SCREEN_PUZZLE_SELECTION);
        mInfoBar.attachToScene();

        gameScreenController.showAd();
    }

    @Override
    public void onRestarted() {
        super.onRestarted();
        updateButtonStates();
        mGameScreenController.showAd();
    }

    /**
     * In challenge mode each button shows its level's stored star count. Otherwise a button is
     * marked passed only when the stored non-challenge passed value is exactly 1.
     */
    void updateButtonStates() {
        if (mParamIsChallengeMode) {
            for (int i = 0; i < 5 * 5 * 3; i++) {
                final short starsCount = mGameStorage.getStarsCountForLevel(mParamDifficulty, mParamLevel + i);
                mPuzzleSelectionButtons[i].setStarsCount(starsCount);
            }
        } else {
            for (int i = 0; i < 5 * 5 * 3; i++) {
                if (mGameStorage.getPuzzlePassedForLevel(mParamDifficulty, mParamLevel + i, false) == 1)
                    mPuzzleSelectionButtons[i].setPassed(true);
                else
                    mPuzzleSelectionButtons[i].setPassed(false);
            }
        }
    }

    private void makeAllButtonsDark() {
        for (int i = 0; i < mPuzzleSelectionButtons.length; i++)
            mPuzzleSelectionButtons[i].makeDark();
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();

        if (pSceneTouchEvent.isActionDown()) {
            mCurrentPointerID = pSceneTouchEvent.getPointerID();
        }

        // Events from any pointer other than the one that made the latest press are ignored.
        if (pSceneTouchEvent.getPointerID() == mCurrentPointerID) {
            if (pSceneTouchEvent.isActionDown()) {
                mLastClickX = x;
                mSwipingMode = false;
                makeAllButtonsDark();

                for (int i = 0; i < mPuzzleSelectionButtons.length; i++)
                    if (mPuzzleSelectionButtons[i].isClicked(x, y))
                        mPuzzleSelectionButtons[i].makeBright();
            } else if (pSceneTouchEvent.isActionMove()) {
                if (!mSwipingMode) {
                    makeAllButtonsDark();
                    final float diff = x - mLastClickX;
                    // The same 40-pixel threshold applies as on the pack screen, so until it is
                    // crossed the press keeps highlighting the level under the finger.
                    if (Math.abs(diff) > 40) {
                        mLastClickX = x;
                        mSwipingMode = true;
                        makeAllButtonsDark();
                    }
                }

                if (!mSwipingMode) {
                    for (int i = 0; i < mPuzzleSelectionButtons.length; i++)
                        if (mPuzzleSelectionButtons[i].isClicked(x, y))
                            mPuzzleSelectionButtons[i].makeBright();
                } else {
                    // The strip is clamped at half a page past each end: 304 on the left and -4.5
                    // * 608 = -2736 on the right. Here the background moves by 30 percent of the
                    // drag even when the strip is clamped.
                    mButtonsPosition += x - mLastClickX;
                    if (mButtonsPosition > sSubscreenWidth / 2)
                        mButtonsPosition = sSubscreenWidth / 2;
                    else if (mButtonsPosition < -((4.5f) * sSubscreenWidth))
                        mButtonsPosition = -((4.5f) * sSubscreenWidth);

                    mGameScreenController.moveBackgroundX((x - mLastClickX) * 0.3f);
                    mLastClickX = x;
                    repositionButtons();
                }
            } else if (pSceneTouchEvent.isActionUp()) {
                mCurrentPointerID = -1;

                // A tap that never became a swipe opens the gameplay screen for level mParamLevel
                // + i, with the same difficulty and mode.
                if (!mSwipingMode) {
                    makeAllButtonsDark();
                    for (int i = 0; i < mPuzzleSelectionButtons.length; i++)
                        if (mPuzzleSelectionButtons[i].isClicked(x, y)) {
                            mGameScreenController.setDifficultyParam(mParamDifficulty);
                            mGameScreenController.setLevelParam(mParamLevel + i);
                            mGameScreenController.setIsChallengeModeParam(mParamIsChallengeMode);
                            mGameScreenController.launchScreen(GameScreenController.SCREEN_GAMEPLAY);
                            break;
                        }
                } else {
                    // Ending more than half a page (304 pixels) beyond the current page turns the
                    // page in that direction, and the result is kept within pages 0 to 4.
                    if (mButtonsPosition - getButtonsPositionForSubscreenID(mCurrentSubscreen) < -(sSubscreenWidth / 2))
                        mCurrentSubscreen++;
                    else if (mButtonsPosition - getButtonsPositionForSubscreenID(mCurrentSubscreen) > sSubscreenWidth /
                            2)
                        mCurrentSubscreen--;
                    if (mCurrentSubscreen < 0)
                        mCurrentSubscreen = 0;
                    if (mCurrentSubscreen > 4)
                        mCurrentSubscreen = 4;
                }
            }
        }
        return true;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        // While no finger is down, the strip slides toward the target page at 2000 pixels per
        // second and lands exactly on it when the next step would overshoot. Unlike the pack
        // screen, the background is not moved during this slide.
        if ((mCurrentPointerID == -1) &&
            (getButtonsPositionForSubscreenID(mCurrentSubscreen) != mButtonsPosition)) {
            float directionAndSpeed = Math.signum(getButtonsPositionForSubscreenID(mCurrentSubscreen) - mButtonsPosition);
            float diff = directionAndSpeed * pSecondsElapsed * 2000;
            if (Math.abs(diff) > Math.abs(getButtonsPositionForSubscreenID(mCurrentSubscreen) - mButtonsPosition))
                mButtonsPosition = getButtonsPositionForSubscreenID(mCurrentSubscreen);
            else
                mButtonsPosition = mButtonsPosition + diff;
            repositionButtons();
        }
    }

    @Override
    public void onBackButtonPressed() {
        mGameScreenController.closeCurrentScreen();
    }

    private float getButtonsPositionForSubscreenID(int s) {
        return -(s * sSubscreenWidth);
    }

    @Override
    public boolean needsMovingBackground() {
        return true;
    }
}
