/*
 * Builds, animates and dismisses the dialog that a game-play screen shows when a puzzle is solved:
 * a red-tinted frame of border sprites, a dark backdrop, a blue body, and text and stars that
 * depend on the mode. showSuccessDialog fills in the texts, attaches the objects to the screen's
 * shared scene and enters the showing state. process is then called with elapsed seconds: it moves
 * a progress value, slides everything in from the right and darkens the backdrop, and saves the
 * record once the dialog is fully shown. The OK button works only after that save, and
 * hideSuccessDialog starts the reverse slide. When progress reaches zero, process detaches
 * everything and tells the screen to go to the next puzzle.
 */
package com.pelvito.pushingmachine.screenobjects;

import com.pelvito.pushingmachine.CommonResources;
import com.pelvito.pushingmachine.Strings;
import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screens.GamePlayScreen;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class GamePlaySuccessDialog {
	/**
	 * The four states of the dialog: show and hide set SHOWING and HIDING, and process completes
	 * them as SHOWN and HIDDEN.
	 */
	public static final int DIALOG_STATE_HIDDEN = 1;
	public static final int DIALOG_STATE_SHOWN = 2;
	public static final int DIALOG_STATE_SHOWING = 3;
	public static final int DIALOG_STATE_HIDING = 4;

	/**
	 * Copied from the screen once and never changed. It decides which content set the constructor
	 * creates, so the other set stays null and every later method must branch on it in the same
	 * way.
	 */
	private boolean mChallengeMode;

	/**
	 * Stored by showSuccessDialog so that saveRecord can write these values later, when process
	 * reaches the shown state.
	 */
	private short mCurrentMoves;
	private short mStarsCount;
	/**
	 * Cleared on every show and set by process after saveRecord has run. A release on OK is
	 * ignored until it is true, so the dialog cannot close before the result is stored.
	 */
	private boolean mScoreSaved;
	
	private GamePlayScreen mGamePlayScreen;
	private CommonResources mCommonResources;
	private Scene mScene;
	
	// dialog borders
	private Sprite mBorderCornerLeftTop; 
	private Sprite mBorderCornerRightTop; 
	private Sprite mBorderCornerRightBottom; 
	private Sprite mBorderCornerLeftBottom;
	
	private Sprite mBorderLeftUp;
	private Sprite mBorderLeftDown;
	private Sprite mBorderTripleCornerLeft;
	private Sprite mBorderRightUp;
	private Sprite mBorderRightDown;
	private Sprite mBorderTripleCornerRight;
	
	private Sprite mBorderDown;
	private Sprite mBorderUp;
	private Sprite mBorderUpUp;
	
	// background
	private Rectangle mBlackRectangle;

	// content
	private Sprite mCenterBottom;
	private Sprite mCenterTop;
	
	private ShadowText mCongratulationsText;
	private ShadowText mYouSolvedPuzzleText;
	private ShadowText mMovesCountText;
	private ShadowText mPreviousRecordText;
	private ShadowText mRecordMovesCountText;
	private ShadowSprite mStar1;
	private ShadowSprite mStar2;
	private ShadowSprite mStar3;
	
	private ShadowText mYouText;
	private ShadowText mSolvedText;
	private ShadowText mThePuzzleText;
	
	private MenuButton mOKButton;
	
	private int mDialogState = DIALOG_STATE_HIDDEN;
	/**
	 * Pointer that started the current press, or -1 for none; events from other pointers are
	 * ignored.
	 */
	private int mCurrentPointerID;
	/**
	 * Progress value at which the dialog counts as fully shown. Progress runs from 0 to this value
	 * and is divided by it to get fractions.
	 */
	private final float DIALOG_SHOWING_STATE_FULLY_SHOWN = 0.6f;
	private float mDialogShowingProgress = 0;
	
	public GamePlaySuccessDialog(GamePlayScreen aGamePlayScreen) {
		mChallengeMode = aGamePlayScreen.mParamIsChallengeMode;
		mGamePlayScreen = aGamePlayScreen;
		mCommonResources = aGamePlayScreen.mCommonResources;
		mScene = aGamePlayScreen.mScene; 
		
		// Opaque red tint shared by every border sprite.
		Color color = new Color(1, 0, 0, 1);
		
		// The four corners reuse one texture, rotated by 0, 90, 180 and 270 degrees. The x values
		// given here are replaced by setX at the end of the constructor.
		mBorderCornerLeftTop = new Sprite (mapCoordX(1) - 18, mapCoordY(1) - 36, mCommonResources.mBorderCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderCornerLeftTop.setColor(color);
		
		mBorderCornerRightTop = new Sprite (mapCoordX(5), mapCoordY(1) - 36, mCommonResources.mBorderCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderCornerRightTop.setRotation(90);
		mBorderCornerRightTop.setColor(color);
		
		mBorderCornerRightBottom = new Sprite (mapCoordX(5), mapCoordY(6), mCommonResources.mBorderCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderCornerRightBottom.setRotation(180);
		mBorderCornerRightBottom.setColor(color);
		
		mBorderCornerLeftBottom = new Sprite (mapCoordX(1) - 18, mapCoordY(6), mCommonResources.mBorderCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderCornerLeftBottom.setRotation(270);
		mBorderCornerLeftBottom.setColor(color);
		
		mBorderLeftUp = new Sprite (mapCoordX(1) - 18, mapCoordY(1) - 19, mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		// Scaling about the top-left corner keeps the top edge in place, so the vertical strip
		// grows downward only.
		mBorderLeftUp.setScaleCenter(0, 0);
		mBorderLeftUp.setScaleY(58f/57);
		mBorderLeftUp.setColor(color);
		
		mBorderLeftDown = new Sprite (mapCoordX(1) - 18, mapCoordY(2) - 2, mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderLeftDown.setScaleCenter(0, 0);
		mBorderLeftDown.setScaleY(230f/57);
		mBorderLeftDown.setColor(color);
		
		// Junction piece between the narrow title strip and the body, on the row 2 line; the
		// right-hand copy is rotated 180 degrees.
		mBorderTripleCornerLeft = new Sprite (mapCoordX(1) - 18, mapCoordY(2) - 18, mCommonResources.mBorderTripleCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderTripleCornerLeft.setColor(color);

		mBorderRightUp = new Sprite (mapCoordX(5), mapCoordY(1) - 19, mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderRightUp.setScaleCenter(0, 0);
		mBorderRightUp.setScaleY(58f/57);
		mBorderRightUp.setColor(color);
		
		mBorderRightDown = new Sprite (mapCoordX(5), mapCoordY(2) - 2, mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderRightDown.setScaleCenter(0, 0);
		mBorderRightDown.setScaleY(230f/57);
		mBorderRightDown.setColor(color);
		
		mBorderTripleCornerRight = new Sprite (mapCoordX(5), mapCoordY(2) - 18, mCommonResources.mBorderTripleCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderTripleCornerRight.setRotation(180);
		mBorderTripleCornerRight.setColor(color);
		
		// Rotating -90 degrees about the top-left corner turns the vertical strip into a
		// horizontal one, so setScaleY then stretches it along x. The +18 puts it below the body's
		// last row.
		mBorderDown = new Sprite (mapCoordX(1), mapCoordY(6) + 18, mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderDown.setScaleCenter(0, 0);
		mBorderDown.setRotationCenter(0, 0);
		mBorderDown.setRotation(-90);
		mBorderDown.setScaleY(230f/57);
		mBorderDown.setColor(color);
		
		mBorderUp = new Sprite (mapCoordX(1), mapCoordY(2), mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderUp.setScaleCenter(0, 0);
		mBorderUp.setRotationCenter(0, 0);
		mBorderUp.setRotation(-90);
		mBorderUp.setScaleY(230f/57);
		mBorderUp.setColor(color);
		
		mBorderUpUp = new Sprite (mapCoordX(1), mapCoordY(1) - 18, mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderUpUp.setScaleCenter(0, 0);
		mBorderUpUp.setRotationCenter(0, 0);
		mBorderUpUp.setRotation(-90);
		mBorderUpUp.setScaleY(230f/57);
		mBorderUpUp.setColor(color);
		
		// background
		mBlackRectangle = new Rectangle(
				aGamePlayScreen.mapCoordX(0) - 18, 
				aGamePlayScreen.mapCoordY(-1) - 36, 
				GameScreenController.CAMERA_WIDTH, GameScreenController.CAMERA_HEIGHT_MIN, 
				mGamePlayScreen.mCommonResources.mVertexBufferObjectManager);
		// Starting alpha; process replaces it with a value derived from progress on each frame it
		// handles.
		mBlackRectangle.setColor(0, 0, 0, DIALOG_SHOWING_STATE_FULLY_SHOWN);
		
		// dialog body
		mCenterBottom = new Sprite(aGamePlayScreen.mapCoordX(1) - 8, aGamePlayScreen.mapCoordY(2) - 8, mCommonResources.mUnmovableBlockTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mCenterBottom.setScaleCenter(0, 0);
		mCenterBottom.setScale(236f/57);
		mCenterBottom.setColor(0.4f, 0.4f, 0.8f, 0.9f);
		
		mCenterTop = new Sprite (aGamePlayScreen.mapCoordX(1) - 8, aGamePlayScreen.mapCoordY(1) - 18, mCommonResources.mUnmovableBlockTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mCenterTop.setScaleCenter(0, 0);
		// The title strip is stretched only horizontally, keeping one block's height.
		mCenterTop.setScale(236f/57, 1);
		mCenterTop.setColor(0.4f, 0.4f, 0.8f, 0.9f);
		
		// content
		mCongratulationsText = new ShadowText(mapCoordX(3), mapCoordY(1) + 10, Strings.getSuccessDialogLongestString(), mCommonResources, ShadowText.FONT_SIZE_LARGE, ShadowText.FONT_ALIGNMENT_CENTER);
		mCongratulationsText.setTextColor(1, 1, 1, 1);
		
		// Challenge mode shows moves, the previous record and three stars. Otherwise only the
		// three words of the plain success message are created.
		if (mChallengeMode) {
			mYouSolvedPuzzleText = new ShadowText(mapCoordX(3), mapCoordY(2) + 95, Strings.SUCCESS_DIALOG_YOUSOLVEDTHEPUZZLEIN, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
			mYouSolvedPuzzleText.setTextColor(1, 1, 1, 1);
			
			// The four-digit count is a placeholder until showSuccessDialog writes the real move
			// count.
			mMovesCountText = new ShadowText(mapCoordX(3), mapCoordY(3) + 15, "9999 " + Strings.SUCCESS_DIALOG_MOVES, mCommonResources, ShadowText.FONT_SIZE_LARGE, ShadowText.FONT_ALIGNMENT_CENTER);
			mMovesCountText.setTextColor(1, 1, 1, 1);

			mPreviousRecordText = new ShadowText(mapCoordX(3), mapCoordY(4) - 10, Strings.SUCCESS_DIALOG_PREVIOUSRECORD, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
			mPreviousRecordText.setTextColor(1, 1, 1, 1);
			
			mRecordMovesCountText = new ShadowText(mapCoordX(3), mapCoordY(4) + 30, "9999 " + Strings.SUCCESS_DIALOG_MOVES, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
			mRecordMovesCountText.setTextColor(1, 1, 1, 1);
			
			// Stars sit 60 px apart; setX later places them at a+168, a+228 and a+288.
			mStar1 = new ShadowSprite(mapCoordX(1) + 150, mapCoordY(2) + 30, mCommonResources.mStarTextureRegion, mCommonResources.mVertexBufferObjectManager);
			mStar1.setScale(1.4f);
			
			mStar2 = new ShadowSprite(mapCoordX(1) + 210, mapCoordY(2) + 30, mCommonResources.mStarTextureRegion, mCommonResources.mVertexBufferObjectManager);
			mStar2.setScale(1.4f);
			
			mStar3 = new ShadowSprite(mapCoordX(1) + 270, mapCoordY(2) + 30, mCommonResources.mStarTextureRegion, mCommonResources.mVertexBufferObjectManager);
			mStar3.setScale(1.4f);

		} else {
			mYouText = new ShadowText(mapCoordX(3), mapCoordY(2) + 70, Strings.SUCCESS_DIALOG_YOU, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
			
			mSolvedText = new ShadowText(mapCoordX(3), mapCoordY(3) + 5, Strings.SUCCESS_DIALOG_SOLVED, mCommonResources, ShadowText.FONT_SIZE_LARGE, ShadowText.FONT_ALIGNMENT_CENTER);
			
			mThePuzzleText = new ShadowText(mapCoordX(3), mapCoordY(3) + 90, Strings.SUCCESS_DIALOG_THE_PUZZLE, mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
		}
		
		// Only the button's y is set here; its x comes from setX.
		mOKButton = new MenuButton(mCommonResources, mScene, MenuButton.TYPE_SOLVED_OK, -1);
		mOKButton.setY(mapCoordY(5) - 20);
		
		// setX is the one place that sets horizontal positions, so this call overrides every x
		// passed above.
		setX(mapCoordX(1) - 18);
	}
	

	/**
	 * Delegates to the screen, so the dialog uses the same field-to-pixel mapping as the board.
	 */
	public float mapCoordX (int aFieldCoord) {
		return mGamePlayScreen.mapCoordX(aFieldCoord);
	}
	
	public float mapCoordY (int aFieldCoord) {
		return mGamePlayScreen.mapCoordY(aFieldCoord);
	}
	
	public int getDialogState () {
		return mDialogState;
	}

	/**
	 * Darkening every button before lighting the one under the finger clears stale highlights on
	 * each event.
	 */
	private void makeAllButtonsDark () {
		mOKButton.makeDark();
	}

	/**
	 * Positions every object from a, the frame's left edge. The right border sits at a+474
	 * (18+456), and all centred texts sit at a+246. For example, a=100 puts the right corners at
	 * 574, the stars at 268, 328 and 388, and the texts at 346.
	 */
	public void setX(float a) {
		mBorderCornerLeftTop.setX(a);
		mBorderCornerRightTop.setX(a + 18 + 456);
		mBorderCornerRightBottom.setX(a + 18 + 456);
		mBorderCornerLeftBottom.setX(a);

		mBorderLeftUp.setX(a);
		mBorderLeftDown.setX(a);
		mBorderTripleCornerLeft.setX(a);
		mBorderRightUp.setX(a + 18 + 456);
		mBorderRightDown.setX(a + 18 + 456);
		mBorderTripleCornerRight.setX(a + 18 + 456);

		mBorderDown.setX(a + 16);
		mBorderUp.setX(a + 16);
		mBorderUpUp.setX(a + 16);
		
		// The backdrop stays pinned at x 0, so only the frame and content slide while the backdrop
		// keeps covering the view.
		mBlackRectangle.setX(0);
		
		mCenterBottom.setX(a + 10);
		mCenterTop.setX(a + 10);

		if (mChallengeMode) {
			mStar1.setX(a + 150 + 18);
			mStar2.setX(a + 210 + 18);
			mStar3.setX(a + 270 + 18);
			
			mMovesCountText.setX(a + 210 + 18 + 18);
			mYouSolvedPuzzleText.setX(a + 210 + 18 + 18);
			mPreviousRecordText.setX(a + 210 + 18 + 18);
			mRecordMovesCountText.setX(a + 210 + 18 + 18);
			
		} else {
			mYouText.setX(a + 210 + 18 + 18);
			mSolvedText.setX(a + 210 + 18 + 18);
			mThePuzzleText.setX(a + 210 + 18 + 18);
		}
		
		mCongratulationsText.setX(a + 210 + 18 + 18);
		
		mOKButton.setX(a + 114);
	}

	/**
	 * Returns true for every event, whatever happens to it.
	 */
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		float touchX = pSceneTouchEvent.getX();
		float touchY = pSceneTouchEvent.getY();

		// A down event claims the gesture for its pointer, so the check below drops events from
		// other fingers.
		if (pSceneTouchEvent.isActionDown()) {
			mCurrentPointerID = pSceneTouchEvent.getPointerID();
		}
		
		if (pSceneTouchEvent.getPointerID() == mCurrentPointerID) {
			// While pressing or dragging, the button is lit only while the touch point is over it.
			if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
				makeAllButtonsDark();
				
				if (mOKButton.isClicked(touchX, touchY)) {
					mOKButton.makeBright();
				}
			} else if (pSceneTouchEvent.isActionUp()) {
				// reset current pointer id
				mCurrentPointerID = -1;
				
				makeAllButtonsDark();
				
				// A release over OK closes the dialog only after the record has been saved;
				// earlier releases just darken the button. When sound is on, the click plays at
				// rate 0.9.
				if (mOKButton.isClicked(touchX, touchY) && mScoreSaved) {
					hideSuccessDialog();
					
					if (mGamePlayScreen.mSettings.getSoundState()) {
						mCommonResources.mClickSound.setRate(0.9f);
						mCommonResources.mClickSound.play();
					}
					
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Attachment order is drawing order: backdrop, then body, then straight borders, then corners
	 * and junctions, with text and button drawn last, on top.
	 */
	public void attachToScene () {
		mScene.attachChild(mBlackRectangle);
		mScene.attachChild(mCenterBottom);
		mScene.attachChild(mCenterTop);
		
		mScene.attachChild(mBorderLeftUp);
		mScene.attachChild(mBorderLeftDown);
		mScene.attachChild(mBorderRightUp);
		mScene.attachChild(mBorderRightDown);
		mScene.attachChild(mBorderDown);
		mScene.attachChild(mBorderUp);
		mScene.attachChild(mBorderUpUp);
		
		mScene.attachChild(mBorderCornerLeftTop);
		mScene.attachChild(mBorderCornerRightTop);
		mScene.attachChild(mBorderCornerRightBottom);
		mScene.attachChild(mBorderCornerLeftBottom);
		
		mScene.attachChild(mBorderTripleCornerLeft);
		mScene.attachChild(mBorderTripleCornerRight);

		mCongratulationsText.attachToScene(mScene);
		
		if (mChallengeMode) {
			mMovesCountText.attachToScene(mScene);
			mYouSolvedPuzzleText.attachToScene(mScene);
			mPreviousRecordText.attachToScene(mScene);
			mRecordMovesCountText.attachToScene(mScene);
			mStar1.attachToScene(mScene);
			mStar2.attachToScene(mScene);
			mStar3.attachToScene(mScene);
		} else {
			mYouText.attachToScene(mScene);
			mSolvedText.attachToScene(mScene);
			mThePuzzleText.attachToScene(mScene);
		}
		
		mOKButton.attachToScene();
	}
	
	/**
	 * Removes the same objects that attachToScene added, using the same mode branch. process calls
	 * it once hiding has finished.
	 */
	private void detachFromScene () {
		mScene.detachChild(mBlackRectangle);
		mScene.detachChild(mCenterBottom);
		mScene.detachChild(mCenterTop);
		
		mScene.detachChild(mBorderCornerLeftTop);
		mScene.detachChild(mBorderCornerRightTop);
		mScene.detachChild(mBorderCornerRightBottom);
		mScene.detachChild(mBorderCornerLeftBottom);
		
		mScene.detachChild(mBorderLeftUp);
		mScene.detachChild(mBorderLeftDown);
		mScene.detachChild(mBorderTripleCornerLeft);
		mScene.detachChild(mBorderRightUp);
		mScene.detachChild(mBorderRightDown);
		mScene.detachChild(mBorderTripleCornerRight);
		
		mScene.detachChild(mBorderDown);
		mScene.detachChild(mBorderUp);
		mScene.detachChild(mBorderUpUp);

		mCongratulationsText.detachFromScene(mScene);
		
		if (mChallengeMode) {
			mMovesCountText.detachFromScene(mScene);
			mYouSolvedPuzzleText.detachFromScene(mScene);
			mPreviousRecordText.detachFromScene(mScene);
			mRecordMovesCountText.detachFromScene(mScene);
			mStar1.detachFromScene(mScene);
			mStar2.detachFromScene(mScene);
			mStar3.detachFromScene(mScene);
		} else {
			mYouText.detachFromScene(mScene);
			mSolvedText.detachFromScene(mScene);
			mThePuzzleText.detachFromScene(mScene);
		}

		mOKButton.detachFromScene();
	}

	/**
	 * A record of 0 or less shows MISSING_VALUE instead of a count. All stars are first dimmed to
	 * grey 0.2, then lit in order: a count of 2 lights stars 1 and 2 and shows WELL_DONE. A count
	 * outside 1 to 3 leaves the congratulations text as it was.
	 */
	public void showSuccessDialog (short aCurrentMoves, short aRecordMoves, short aStarsCount) {
		mCurrentMoves = aCurrentMoves;
		mStarsCount = aStarsCount;
		
		mScoreSaved = false;
		
		if (mChallengeMode) {
			mMovesCountText.setText(aCurrentMoves + " " + Strings.SUCCESS_DIALOG_MOVES);
			
			if (aRecordMoves > 0) {
				mRecordMovesCountText.setText(aRecordMoves + " " + Strings.SUCCESS_DIALOG_MOVES);
			} else {
				mRecordMovesCountText.setText(Strings.MISSING_VALUE);
			}
			
			mStar1.setSpriteColor(0.2f, 0.2f, 0.2f, 1);
			mStar2.setSpriteColor(0.2f, 0.2f, 0.2f, 1);
			mStar3.setSpriteColor(0.2f, 0.2f, 0.2f, 1);
			
			switch (aStarsCount) {
			case 1:
				mCongratulationsText.setText(Strings.SUCCESS_DIALOG_GOOD);
				break;
			case 2:
				mCongratulationsText.setText(Strings.SUCCESS_DIALOG_WELL_DONE);
				break;
			case 3:
				mCongratulationsText.setText(Strings.SUCCESS_DIALOG_PERFECT);
				break;
			}
			
			if (aStarsCount > 0) {
				mStar1.setSpriteColor(1, 1, 1, 1);
			}
			if (aStarsCount > 1) {
				mStar2.setSpriteColor(1, 1, 1, 1);
			}
			if (aStarsCount > 2) {
				mStar3.setSpriteColor(1, 1, 1, 1);
			}
		} else {
			mCongratulationsText.setText(Strings.SUCCESS_DIALOG_EXCELLENT);
		}

		// If the dialog is already shown, only the texts change. If it is hidden, its objects are
		// attached. If it is hiding, its objects are still attached, and process climbs back up
		// from the current progress instead of starting from 0. The pointer reset stops a press
		// already in progress from counting as an OK tap.
		if (mDialogState != DIALOG_STATE_SHOWN) {
			if (mDialogState == DIALOG_STATE_HIDDEN) {
				process(0);
				
				attachToScene();
			} 
		
			mCurrentPointerID = -1;
			
			mDialogState = DIALOG_STATE_SHOWING;
		} 
	}

	/**
	 * Only changes state; process performs the slide-out and detaches the objects when it ends.
	 * Calling this while hidden does nothing.
	 */
	public void hideSuccessDialog () {
		if (mDialogState != DIALOG_STATE_HIDDEN) {
			mCurrentPointerID = -1;
			mDialogState = DIALOG_STATE_HIDING;
		}
	}
	
	/**
	 * Marks the puzzle as passed in storage, keyed by the screen's difficulty and puzzle numbers
	 * and the mode flag. In challenge mode it also stores the move count and stars captured by the
	 * last showSuccessDialog.
	 */
	public void saveRecord () {
		mGamePlayScreen.mGameStorage.
		putPuzzlePassedForLevel(mGamePlayScreen.mStorageDifficultyNumber, mGamePlayScreen.mStoragePuzzleNumber, 
				(short)1, mChallengeMode);
		
		if (mChallengeMode) {
			mGamePlayScreen.mGameStorage.putRecordAndStarsCountForLevel(
					mGamePlayScreen.mStorageDifficultyNumber, 
					mGamePlayScreen.mStoragePuzzleNumber, 
					mCurrentMoves, mStarsCount);
		}
	}
	
	/**
	 * Expected once per frame. Progress moves 5 units per second, so a 0.05 s frame adds 0.25, and
	 * the full 0.6 is reached after 0.12 s. With animations off, it jumps straight to its end
	 * value.
	 */
	public void process (float aSecondsElapsed) {
		if (mDialogState == DIALOG_STATE_SHOWN) {
			// The flag makes the save happen once per display, even though process keeps running
			// in the shown state.
			if (!mScoreSaved) {
				saveRecord();
				mScoreSaved = true;
			}
		} else if (mDialogState == DIALOG_STATE_SHOWING) {
			if (mGamePlayScreen.mSettings.getAnimationsState()) {
				mDialogShowingProgress += aSecondsElapsed * 5.0f;
			} else {
				mDialogShowingProgress = DIALOG_SHOWING_STATE_FULLY_SHOWN;
			}
			
			if (mDialogShowingProgress >= DIALOG_SHOWING_STATE_FULLY_SHOWN) {
				mDialogShowingProgress = DIALOG_SHOWING_STATE_FULLY_SHOWN;
				mDialogState = DIALOG_STATE_SHOWN;
				
				// The ad is shown once when fully shown and hidden once when fully hidden, pairing
				// with the call below.
				mGamePlayScreen.mGameScreenController.showAd();
			}			
		} else if (mDialogState == DIALOG_STATE_HIDING){
			if (mGamePlayScreen.mSettings.getAnimationsState()) {
				mDialogShowingProgress -= aSecondsElapsed * 5.0f;
			} else {
				mDialogShowingProgress = 0;
			}
			
			if (mDialogShowingProgress <= 0) {
				mDialogShowingProgress = 0;
				mDialogState = DIALOG_STATE_HIDDEN;
				
				mGamePlayScreen.mGameScreenController.hideAd();
				
				// Objects are detached before the screen moves to the next puzzle and is then told
				// the dialog is gone.
				detachFromScene();
				
				mGamePlayScreen.gotoNextPuzzle();
				
				mGamePlayScreen.onSuccessDialogHidden();
			}			
		} else {
			// do nothing otherwise
			return;
		}
		
		// Backdrop alpha is half the progress fraction, so it rises from 0 to 0.5; progress 0.3
		// gives 0.3/0.6/2 = 0.25.
		mBlackRectangle.setColor(0, 0, 0, mDialogShowingProgress / DIALOG_SHOWING_STATE_FULLY_SHOWN / 2);
		
		// slide the dialog in from the right as progress grows
		float dialogShowingDeltaProgress = (DIALOG_SHOWING_STATE_FULLY_SHOWN - mDialogShowingProgress) / DIALOG_SHOWING_STATE_FULLY_SHOWN;
		// The delta is 1 at progress 0, so the dialog sits 600 px to the right of its place. At 0 it
		// is in place. For example, progress 0.3 gives 0.5, an offset of 300 px.
		setX(mapCoordX(1) - 18 + dialogShowingDeltaProgress * 600);
	}
}
