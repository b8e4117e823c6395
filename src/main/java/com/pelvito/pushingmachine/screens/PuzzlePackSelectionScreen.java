/*
 * Lists the puzzle packs of one difficulty, 75 levels per pack, as buttons in pages of four
 * stacked rows, and lets the player swipe between pages or tap a pack to open its level list.
 * onScreenCreated creates the buttons from the stored level count, fills their texts from
 * GameStorage and positions them, and onRestarted refreshes the texts. Touch handling and onUpdate
 * share the strip offset, the target page and the owning pointer id. Drags move the strip
 * directly, release picks the target page, and while no finger is down onUpdate slides the strip
 * and the background toward that page.
 */
package com.pelvito.pushingmachine.screens;

import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screenobjects.InfoBar;
import com.pelvito.pushingmachine.screenobjects.MenuButton;
import com.pelvito.pushingmachine.screenobjects.PuzzlePackButton;
import com.pelvito.pushingmachine.storage.GameStorage;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class PuzzlePackSelectionScreen extends AbstractGameScreen {
    /**
     * Horizontal distance between pages; page s sits at strip offset -s * 546.
     */
    private static final int sSubscreenWidth = 546;
    private InfoBar mInfoBar;
    private PuzzlePackButton[] mPuzzlePackButtons;
    private int mCurrentSubscreen;
    /**
     * Horizontal offset of the whole strip of pages. 0 shows page 0, and negative values reveal
     * later pages.
     */
    private float mButtonsPosition = 0;
    /**
     * X of the previous handled event of the current gesture, used to compute drag deltas.
     */
    private float mLastClickX;
    private int mCurrentPointerID;
    /**
     * Becomes true once the current gesture moves more than 40 pixels horizontally. From then on
     * the gesture scrolls instead of selecting.
     */
    private boolean mSwipingMode;
    private int mSubscreenCount;
    private int mButtonsCount;

    /**
     * Places button k at x = offset + 114 + page * 546, where page is k / 4; for example, with
     * offset -546, button 5 on page 1 lands at x 114. Only x changes, because rows were fixed at
     * creation. The inner break fires only on the last page, so the outer loop ends there too.
     */
    public void repositionButtons() {
        int k = 0;
        for (int i = 0; i < mSubscreenCount; i++) {
            for (int j = 0; j < 4; j++) {
                mPuzzlePackButtons[k].setX(mButtonsPosition + 114 + i * sSubscreenWidth);

                k++;
                if (k >= mButtonsCount)
                    break;
            }
        }
    }

    /**
     * Pack i covers levels 75*i + 1 to 75*(i+1), so pack 1 covers levels 76 to 150. In challenge
     * mode the stars of those levels are summed and shown against 3 per level, which is 225. Both
     * modes show the passed share as an integer percent rounded down: 30 passed levels give
     * 30*100/75 = 40%.
     */
    public void updateTexts() {
        for (int i = 0; i < mPuzzlePackButtons.length; i++) {
            final int packFirstLevel = 75 * (i + 1) - 74;
            final int packLastLevel = 75 * (i + 1);
            if (mParamIsChallengeMode) {
                short starsPerPack = 0;
                for (int j = packFirstLevel; j <= packLastLevel; j++) {
                    starsPerPack += mGameStorage.getStarsCountForLevel(mParamDifficulty, j);
                }
                mPuzzlePackButtons[i].mStarsText.setText(starsPerPack + "/" + (packLastLevel - packFirstLevel + 1) * 3);
            }

            int solvedLevelsCount = 0;
            for (int j = packFirstLevel; j <= packLastLevel; j++) {
                // Each level adds its stored passed value, and the sum is used as the passed
                // count.
                solvedLevelsCount += mGameStorage.getPuzzlePassedForLevel(mParamDifficulty, j, mParamIsChallengeMode);
            }
            mPuzzlePackButtons[i].mSolvedPercentText.setText(solvedLevelsCount * 100 / (packLastLevel - packFirstLevel + 1) + "%");
        }

    }

    @Override
    public void onScreenCreated(GameScreenController gameScreenController) {
        super.onScreenCreated(gameScreenController);
        mButtonsPosition = 0;
        mCurrentPointerID = -1;
        mCurrentSubscreen = 0;

        // Integer division drops any remainder below 75 levels, so those levels get no pack.
        mButtonsCount = mGameStorage.getLevelsCountForDiff(mParamDifficulty) / 75;
        // Rounds up to whole pages: 5 packs need (5+3)/4 = 2 pages.
        mSubscreenCount = (mButtonsCount + 3) / 4;

        mPuzzlePackButtons = new PuzzlePackButton[mButtonsCount];

        int k = 0;
        for (int i = 0; i < mSubscreenCount; i++) {
            for (int j = 0; j < 4; j++) {
                // The difficulty band (below experienced, below genius, the rest) picks the button
                // artwork.
                if (mParamDifficulty < GameStorage.DIFFICULTY_EXPERIENCED) {
                    mPuzzlePackButtons[k] = new PuzzlePackButton(mCommonResources, mScene, MenuButton.TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_1, (k + 1) * 75,
                                                                 mParamIsChallengeMode);
                } else if (mParamDifficulty < GameStorage.DIFFICULTY_GENIUS) {
                    mPuzzlePackButtons[k] = new PuzzlePackButton(mCommonResources, mScene, MenuButton.TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_2, (k + 1) * 75,
                                                                 mParamIsChallengeMode);
                } else {
                    mPuzzlePackButtons[k] = new PuzzlePackButton(mCommonResources, mScene, MenuButton.TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_3, (k + 1) * 75,
                                                                 mParamIsChallengeMode);
                }
                // Row j is placed 190 pixels below the previous one, starting at y 140, and the
                // same rows repeat on every page.
                mPuzzlePackButtons[k].setY(190 * j + 140);
                mPuzzlePackButtons[k].attachToScene();
                k++;
                if (k >= mButtonsCount)
                    break;
            }
        }

        // Both calls index every button, so they run only after the creation loop.
        updateTexts();
        repositionButtons();

        mInfoBar = new InfoBar(this, mCommonResources, mScene, GameScreenController.SCREEN_PUZZLE_PACK_SELECTION);
        mInfoBar.attachToScene();

        gameScreenController.showAd();
    }

    @Override
    public void onRestarted() {
        super.onRestarted();
        updateTexts();
        mGameScreenController.showAd();
    }

    private void makeAllButtonsDark() {
        for (int i = 0; i < mPuzzlePackButtons.length; i++)
            mPuzzlePackButtons[i].makeDark();
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();

        // Only the pointer that started the latest gesture is followed; events from other fingers
        // fall through to the final return.
        if (pSceneTouchEvent.isActionDown()) {
            mCurrentPointerID = pSceneTouchEvent.getPointerID();
        }

        if (pSceneTouchEvent.getPointerID() == mCurrentPointerID) {
            if (pSceneTouchEvent.isActionDown()) {
                mLastClickX = x;
                mSwipingMode = false;
                makeAllButtonsDark();
                for (int i = 0; i < mPuzzlePackButtons.length; i++)
                    if (mPuzzlePackButtons[i].isClicked(x, y))
                        mPuzzlePackButtons[i].makeBright();
            } else if (pSceneTouchEvent.isActionMove()) {
                // A drag counts as a swipe only after it moves more than 40 pixels horizontally
                // from the press point, and until then it keeps highlighting buttons. When the
                // threshold is crossed, mLastClickX is reset so that the strip does not jump by
                // those first 40 pixels.
                if (!mSwipingMode) {
                    makeAllButtonsDark();
                    final float diff = x - mLastClickX;
                    if (Math.abs(diff) > 40) {
                        mLastClickX = x;
                        mSwipingMode = true;
                        makeAllButtonsDark();
                    }
                }

                if (!mSwipingMode) {
                    for (int i = 0; i < mPuzzlePackButtons.length; i++)
                        if (mPuzzlePackButtons[i].isClicked(x, y))
                            mPuzzlePackButtons[i].makeBright();
                } else {
                    // The strip may overshoot by half a page at each end. It is clamped at 273 on
                    // the left and at -(pages - 0.5) * 546 on the right, which is -819 with 2
                    // pages. The background follows at 30 percent of the drag only when neither
                    // clamp applied.
                    mButtonsPosition += x - mLastClickX;
                    if (mButtonsPosition > sSubscreenWidth / 2)
                        mButtonsPosition = sSubscreenWidth / 2;
                    else if (mButtonsPosition < -((mSubscreenCount - 0.5f) * sSubscreenWidth))
                        mButtonsPosition = -((mSubscreenCount - 0.5f) * sSubscreenWidth);
                    else {
                        mGameScreenController.moveBackgroundX((x - mLastClickX) * 0.3f);
                    }
                    mLastClickX = x;
                    repositionButtons();
                }
            } else if (pSceneTouchEvent.isActionUp()) {
                mCurrentPointerID = -1;

                // A release that never became a swipe opens the level list of the pack under the
                // finger, starting at that pack's first level, 1 + 75 * i.
                if (!mSwipingMode) {
                    makeAllButtonsDark();
                    for (int i = 0; i < mPuzzlePackButtons.length; i++)
                        if (mPuzzlePackButtons[i].isClicked(x, y)) {
                            mGameScreenController.setDifficultyParam(mParamDifficulty);
                            mGameScreenController.setLevelParam(1 + 75 * i);
                            mGameScreenController.setIsChallengeModeParam(mParamIsChallengeMode);
                            mGameScreenController.launchScreen(GameScreenController.SCREEN_PUZZLE_SELECTION);
                            break;
                        }
                } else {
                    // After a swipe, the page advances when the strip ended more than half a page
                    // (273 pixels) beyond the current page's position in that direction; otherwise
                    // the page stays. The index is then kept within 0 to pages - 1, and onUpdate
                    // animates the snap.
                    if (mButtonsPosition - getButtonsPositionForSubscreenID(mCurrentSubscreen) < -(sSubscreenWidth / 2))
                        mCurrentSubscreen++;
                    else if (mButtonsPosition - getButtonsPositionForSubscreenID(mCurrentSubscreen) > sSubscreenWidth /
                            2)
                        mCurrentSubscreen--;
                    if (mCurrentSubscreen < 0)
                        mCurrentSubscreen = 0;
                    if (mCurrentSubscreen > mSubscreenCount - 1)
                        mCurrentSubscreen = mSubscreenCount - 1;
                }
            }
        }
        return true;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        // Runs only while no gesture is active. The strip moves toward the target page at 2000
        // pixels per second, for example 32 pixels in a 0.016 s frame. If a step would pass the
        // target, the strip lands on it exactly, which makes the float inequality false and stops
        // the animation.
        if ((mCurrentPointerID == -1) &&
            (getButtonsPositionForSubscreenID(mCurrentSubscreen) != mButtonsPosition)) {
            float directionAndSpeed = Math.signum(getButtonsPositionForSubscreenID(mCurrentSubscreen) - mButtonsPosition);
            float diff = directionAndSpeed * pSecondsElapsed * 2000;
            if (Math.abs(diff) > Math.abs(getButtonsPositionForSubscreenID(mCurrentSubscreen) - mButtonsPosition))
                mButtonsPosition = getButtonsPositionForSubscreenID(mCurrentSubscreen);
            else {
                mButtonsPosition = mButtonsPosition + diff;
                // The background follows the snap at 30 percent, except on the final landing step.
                mGameScreenController.moveBackgroundX(diff * 0.3f);
            }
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
