/*
 * Runs one puzzle screen. onScreenCreated builds the header, border and text sprites once and then
 * calls loadLevel, which fills GameState from storage and redraws. A redraw detaches the whole
 * scene and reattaches layers from back to front. A tap on the grid becomes a cell coordinate in a
 * queue of at most three. handleClick takes one entry only while no device is animating, and
 * onUpdate advances that animation and then checks for a solve or pulls the next click. The menu
 * and the success dialog act as overlays that receive touches first, and the touch, update and
 * back handlers coordinate through locks on them and on the queue.
 */
package com.pelvito.pushingmachine.screens;

import android.graphics.Point;

import com.pelvito.pushingmachine.GameState;
import com.pelvito.pushingmachine.Strings;
import com.pelvito.pushingmachine.interfaces.Blocks;
import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screenobjects.DeviceBlock;
import com.pelvito.pushingmachine.screenobjects.GamePlayMenu;
import com.pelvito.pushingmachine.screenobjects.GamePlaySuccessDialog;
import com.pelvito.pushingmachine.screenobjects.ShadowSprite;
import com.pelvito.pushingmachine.screenobjects.ShadowText;
import com.pelvito.pushingmachine.storage.GameStorage;

import java.util.LinkedList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class GamePlayScreen extends AbstractGameScreen implements Blocks {
//constants
	private final static int MAP_COORD_X = 18;
	/**
	 * Static and mutable, so every instance sees the value written by the most recently created
	 * screen. mapCoordY and the touch-to-cell mapping both read it.
	 */
	public static int MAP_COORD_Y = 150; // recomputed in onScreenCreated
	/**
	 * Cell size in pixels on both axes. For example, column 2 starts at 2*114+18 = 246.
	 */
	public static final int BLOCK_SIZE = 114;

//elements
	private ShadowSprite mStar1;
	private ShadowSprite mStar2;
	private ShadowSprite mStar3;
	private ShadowSprite mMenuCog;
	private Sprite mBorderUpUp;
	private Sprite mBorderLeftUp;
	private Sprite mBorderLeftDown;
	private Sprite mBorderTripleCornerLeft;
	private Sprite mBorderTripleCornerRight;
	private Sprite mBorderCornerLeftBottom;
	private Sprite mBorderDown;
	private Sprite mBorderRightUp;
	private Sprite mBorderRightDown;
	private Sprite mBorderCornerRightBottom;
	private Sprite mBorderCornerRightTop;
	private Sprite mBorderUp;
	private Sprite mBorderCornerLeftTop;
	private Rectangle mBlackBottom;
	private Rectangle mBlackTop;
	private Sprite mMenuButton;
	private Sprite mUnmovLevel;
	private Sprite mUnmovMoves;
	private ShadowText mPuzzleText;
	private ShadowText mPuzzleNumberText;
	private ShadowText mDifficultyText;
	private ShadowText mMovesText;
	private ShadowText mMovesNumberText;
	private ShadowText mRecordText;
	private ShadowText mRecordNumberText;
	private ShadowText mMenuText;
	private ShadowText mLevelSolvedText;
	private ShadowText mLevelSolvedStateText;
	
	/**
	 * Both arrays are indexed [x][y] and sized MAP_WIDTH by MAP_HEIGHT. Each redraw rebuilds them,
	 * and an entry is null where that cell holds no block of that kind.
	 */
	public Sprite[][] mTargetBlocksArray;
	public DeviceBlock[][] mDeviceBlocksArray;

	/**
	 * Device whose animation is running. While it is non-null, handleClick leaves the queue
	 * untouched, and onUpdate sets it back to null when process reports completion.
	 */
	private DeviceBlock mCurrentlyAnimatedDevice;
	/**
	 * Pointer of the touch being tracked, or -1 when none is. Events from other pointers are
	 * ignored.
	 */
	private int mCurrentPointerID;
	private GamePlayMenu mGamePlayMenu;
	private GamePlaySuccessDialog mGamePlaySuccessDialog;

	/**
	 * Puzzle index within the difficulty, starting at 1.
	 */
	public int mStoragePuzzleNumber;
	public int mStorageDifficultyNumber;
	
	/**
	 * Moves in the current attempt. loadLevel resets it to 0, handleClick caps it at 9999, and
	 * undoMove decrements it.
	 */
	private int mMovesCount;
	
//buffored clicks
	private LinkedList<Point> mClicksQueue = new LinkedList<>();
	
//level state storage
	public GameState mGameState;
	
	/**
	 * Dims all three stars, then brightens the first starsCount of them. For example, 2 lights
	 * stars 1 and 2 only, 0 or less leaves all dark, and more than 3 acts like 3. Call it only in
	 * challenge mode, because the stars are created only then.
	 */
	public void setStarsCount(int starsCount) {
		mStar1.setSpriteColor(0.2f, 0.2f, 0.2f, 1.0f);
		mStar2.setSpriteColor(0.2f, 0.2f, 0.2f, 1.0f);
		mStar3.setSpriteColor(0.2f, 0.2f, 0.2f, 1.0f);
		if(starsCount>0) {
			mStar1.setSpriteColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		if(starsCount>1) {
			mStar2.setSpriteColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		if(starsCount>2) {
			mStar3.setSpriteColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	/**
	 * The level count is read for the current difficulty before any change. For example, with 30
	 * levels, puzzle 30 becomes 31 > 30, so the screen moves to puzzle 1 of the next difficulty.
	 */
	public void gotoNextPuzzle() {
		int levelsInDifficulty = mGameStorage.getLevelsCountForDiff(mStorageDifficultyNumber);
		mStoragePuzzleNumber++;
		if (mStoragePuzzleNumber > levelsInDifficulty) {
			// On the last puzzle of the last difficulty, the screen stays there and reloads instead
			// of advancing.
			if (mStorageDifficultyNumber < GameStorage.DIFFICULTY_IMPOSSIBLE) {
				mStorageDifficultyNumber++;
				mStoragePuzzleNumber = 1;
				loadLevel();
			} else {
				mStoragePuzzleNumber = levelsInDifficulty;
				restartPuzzle();
			}
		} else
			loadLevel();
	}

	/**
	 * Reloads the same puzzle through loadLevel, which zeroes the move count and redraws from
	 * freshly loaded state.
	 */
	public void restartPuzzle() {
		loadLevel();
	}

	/**
	 * For example, puzzle 1 of a difficulty above practice becomes 0, so the screen jumps to the
	 * previous difficulty at its last puzzle, as counted by storage.
	 */
	public void gotoPreviousPuzzle() {
		mStoragePuzzleNumber--;
		if (mStoragePuzzleNumber < 1) {
			// Before puzzle 1, the screen moves to the last puzzle of the previous difficulty. At
			// practice it stays on puzzle 1 and reloads.
			if (mStorageDifficultyNumber > GameStorage.DIFFICULTY_PRACTICE) {
				mStorageDifficultyNumber--;
				mStoragePuzzleNumber = mGameStorage.getLevelsCountForDiff(mStorageDifficultyNumber);
				loadLevel();
			} else {
				mStoragePuzzleNumber = 1;
				restartPuzzle();
			}
		} else
			loadLevel();
	}

	/**
	 * Does nothing when GameState holds no undo history. Otherwise it reverts one move, lowers the
	 * counter and rebuilds every block from the restored state.
	 */
	public void undoMove() {
		if (mGameState.getNumberOfUndoMoves() > 0) {
			mGameState.undoMove();
			mMovesCount--;
			if (mParamIsChallengeMode)
				mMovesNumberText.setText("" + mMovesCount);
			redrawAfterLevelStateChange();
		}
	}

	/**
	 * Pixel x of the left edge of column x. Indices outside the grid are allowed, and the borders
	 * use column 6 as the right edge, e.g. mapCoordX(6) = 702.
	 */
	public float mapCoordX(int x) {// when reverted will enable to
									// approximate on input click
		return (x * BLOCK_SIZE + MAP_COORD_X);
	}

	/**
	 * Pixel y of the top of row y. Row -1 is the header row above the grid, so with MAP_COORD_Y at
	 * 150, mapCoordY(-1) = 36.
	 */
	public float mapCoordY(int y) {// when reverted will enable to
									// approximate on input click
		return (y * BLOCK_SIZE + MAP_COORD_Y);
	}

	/**
	 * The gameplay screen uses a static coloured background.
	 */
	@Override
	public boolean needsMovingBackground() {
		return false;
	}

	/**
	 * Consumes at most one queued click and only while nothing animates. A move counts only if the
	 * pipe length at that cell changes; otherwise the click is dropped uncounted. A counted move
	 * starts the device animation, and when onUpdate finishes it, it calls this again, so the
	 * queue drains one move at a time. The queue lock is the one onUpdate takes.
	 */
	public void handleClick() {
		synchronized (mClicksQueue) {
			if ((mCurrentlyAnimatedDevice == null) && (mClicksQueue.size() > 0)) {
				Point coord = mClicksQueue.getFirst();
				mClicksQueue.removeFirst();

				int oldLength = mGameState.getPipeLength(coord.x, coord.y);
				mGameState.handleClick(coord.x, coord.y);
				int newLength = mGameState.getPipeLength(coord.x, coord.y);

				if (oldLength != newLength) {
					// The lifetime counter in storage grows on every counted move, and every
					// 1000th move fires movesEvent.
					mGameStorage.increaseMovesCount();
					if(mGameStorage.getMovesCount() % 1000l == 0l)
						movesEvent(mGameStorage.getMovesCount());
					mMovesCount++;
					// The counter holds at 9999, the widest value the moves text was created with.
					if (mMovesCount > 9999)
						mMovesCount = 9999;
					if (mParamIsChallengeMode)
						mMovesNumberText.setText(mMovesCount + "");
					// The block at the tapped cell becomes the animating device, and it is started
					// with the pipe length GameState now reports.
					mCurrentlyAnimatedDevice = mDeviceBlocksArray[coord.x][coord.y];
					mCurrentlyAnimatedDevice.startProcessing(newLength);
					if (mCommonResources.mVibrator != null && mSettings.getVibrationsState()) {
						mCommonResources.mVibrator.vibrate(30);
					}
				}
				// else ignore
			}
		}
	}

	/**
	 * Taps beyond three pending ones are dropped. A tap that arrives while the screen is idle is
	 * handled at once through handleClick.
	 */
	public void addClickToTheQueue(int x, int y) {
		if (mClicksQueue.size() < 3) {
			mClicksQueue.addLast(new Point(x, y));
			handleClick();
		}
	}

	/**
	 * Clears references to the previous draw so the arrays hold only blocks created by the next
	 * redraw.
	 */
	public void clearBlockArrays() {
		for (int x = 0; x < GameState.MAP_WIDTH; x++)
			for (int y = 0; y < GameState.MAP_HEIGHT; y++) {
				mTargetBlocksArray[x][y] = null;
				mDeviceBlocksArray[x][y] = null;
			}
	}

	/**
	 * AndEngine draws children in attach order, so blocks are reattached from back to front. The
	 * order is destination cells, fixed blocks, the header frame and indicators, borders, target
	 * blocks, devices, texts and finally any visible menu. This runs after every load and undo,
	 * and it creates new block sprites each time.
	 */
	public void redrawAfterLevelStateChange() {
		clearBlockArrays();
//redraw
		mScene.detachChildren();

//destination blocks (background)
		for (int x = 0; x < GameState.MAP_WIDTH; x++)
			for (int y = 0; y < GameState.MAP_HEIGHT; y++)
				if (mGameState.getDestinationCell(x, y) == C_DESTN)
					mScene.attachChild(new Sprite(mapCoordX(x), mapCoordY(y),
							mCommonResources.mDestinationBlockTextureRegion, mCommonResources.mVertexBufferObjectManager));

//normal unmovable blocks (background)
		for (int x = 0; x < GameState.MAP_WIDTH; x++)
			for (int y = 0; y < GameState.MAP_HEIGHT; y++)
				if (mGameState.getCell(x, y) == C_UNMOV)
					mScene.attachChild(new Sprite(mapCoordX(x), mapCoordY(y),
							mCommonResources.mUnmovableBlockTextureRegion, mCommonResources.mVertexBufferObjectManager));

//unmovable borders (foreground)
		mScene.attachChild(mBlackTop);
		mScene.attachChild(mBlackBottom);
		mScene.attachChild(mUnmovLevel);
		mScene.attachChild(mUnmovMoves);
		mScene.attachChild(mMenuButton);
		mMenuCog.attachToScene(mScene);
		if(mParamIsChallengeMode) {
			//attach stars
			mStar1.attachToScene(mScene);
			mStar2.attachToScene(mScene);
			mStar3.attachToScene(mScene);
		} else {
			//attach solved
			mLevelSolvedText.attachToScene(mScene);
			mLevelSolvedStateText.attachToScene(mScene);
		}
		// Border strips go on after the black bars and header pieces so they are drawn over those
		// edges.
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

//target blocks
		for (int x = 0; x < GameState.MAP_WIDTH; x++)
			for (int y = 0; y < GameState.MAP_HEIGHT; y++)
				if (mGameState.getCell(x, y) == C_TARGT) {
					// Target sprites are kept in the array as well as attached to the scene.
					mTargetBlocksArray[x][y] = new Sprite(mapCoordX(x), mapCoordY(y),
							mCommonResources.mTargetBlockTextureRegion, mCommonResources.mVertexBufferObjectManager);
					mScene.attachChild(mTargetBlocksArray[x][y]);
				}

//device blocks (foreground)
		for (int x = 0; x < GameState.MAP_WIDTH; x++)
			for (int y = 0; y < GameState.MAP_HEIGHT; y++) {
				// Any of the four device directions gets a DeviceBlock. It is built from the
				// current pipe length and attaches itself through this screen.
				if ((mGameState.getCell(x, y) == C_DEV_R)
						|| (mGameState.getCell(x, y) == C_DEV_D)
						|| (mGameState.getCell(x, y) == C_DEV_U)
						|| (mGameState.getCell(x, y) == C_DEV_L)) {
					mDeviceBlocksArray[x][y] = new DeviceBlock(x, y, mGameState.getCell(x, y), this,
							mGameState.getPipeLength(x, y));
					mDeviceBlocksArray[x][y].attachToScene();
				}
			}

//moves and elements numbers
		mPuzzleText.attachToScene(mScene);
		mPuzzleNumberText.attachToScene(mScene);
		mDifficultyText.attachToScene(mScene);
		
		if(mParamIsChallengeMode) {
			mMovesText.attachToScene(mScene);
			mMovesNumberText.attachToScene(mScene);
			mRecordText.attachToScene(mScene);
			mRecordNumberText.attachToScene(mScene);
		}

		mMenuText.attachToScene(mScene);

//rebind menu to screen if need be
		synchronized (mGamePlayMenu) {
			// An open or animating menu was detached above and has to be put back on top.
			if (mGamePlayMenu.getMenuState() != GamePlayMenu.MENU_STATE_HIDDEN)
				mGamePlayMenu.reattachToSceneAfterExternalDetachment();

		}
	}

	/**
	 * Resets the counter and header texts, then loads GameState. That load must happen before
	 * redrawAfterLevelStateChange, because the redraw reads cells and pipe lengths from it. In
	 * challenge mode it also refreshes the stars and the record.
	 */
	public void loadLevel() {
		//update moves
		mMovesCount = 0;
		if(mParamIsChallengeMode)
			mMovesNumberText.setText("" + mMovesCount);
		//update level and difficulty
		mPuzzleNumberText.setText("" + mStoragePuzzleNumber);
		mDifficultyText.setText(mGameStorage.getDiffNameForID(mStorageDifficultyNumber));
		//update solved text
		if(!mParamIsChallengeMode) {
			// A puzzle counts as solved only when the stored passed flag equals 1.
			boolean solved = mGameStorage.getPuzzlePassedForLevel(mStorageDifficultyNumber, mStoragePuzzleNumber, false) == 1;
			if(solved)
				mLevelSolvedText.setText(Strings.STATISTICS_SOLVED);
			else
				mLevelSolvedText.setText(Strings.STATISTICS_UNSOLVED);
		}
		//load new level state from storage
		mGameState.loadLevel(mGameStorage, mStorageDifficultyNumber, mStoragePuzzleNumber);
		
		if(mParamIsChallengeMode) {
			//update stars
			int starsCount = mGameStorage.getStarsCountForLevel(mStorageDifficultyNumber, mStoragePuzzleNumber);
			int record = mGameStorage.getRecordForLevel(mStorageDifficultyNumber, mStoragePuzzleNumber);
		
			setStarsCount(starsCount);
			// A record of 0 means none is stored, so a placeholder string is shown instead of a
			// number.
			if(record==0)
				mRecordNumberText.setText(Strings.MISSING_VALUE);
			else
				mRecordNumberText.setText("" + record);
		}
		
		redrawAfterLevelStateChange();
	}
	
	/**
	 * Highlight tint used while a finger rests on the menu button.
	 */
	private void makeMenuButtonBright() {
		mMenuButton.setColor(1.0f, 1.0f, 0.8f);
	}
	
	/**
	 * Idle tint, matching the colour the button is given in onScreenCreated.
	 */
	private void makeMenuButtonDark() {
		mMenuButton.setColor(0.4f, 0.4f, 0.7f);
	}

	/**
	 * MAP_COORD_Y is recomputed first because every later position is derived from it. For
	 * example, a camera 100 px taller than CAMERA_HEIGHT_MIN gives round(100/2)+150 = 200. The
	 * menu, dialog and all sprites must exist before loadLevel, since the redraw attaches them and
	 * locks on the menu.
	 */
	@Override
	public void onScreenCreated(GameScreenController gameScreenController) {
		super.onScreenCreated(gameScreenController);
		
		mTargetBlocksArray = new Sprite[GameState.MAP_WIDTH][GameState.MAP_HEIGHT];
		mDeviceBlocksArray = new DeviceBlock[GameState.MAP_WIDTH][GameState.MAP_HEIGHT];
		mCurrentPointerID = -1;
		MAP_COORD_Y = Math.round((mCameraHeight - GameScreenController.CAMERA_HEIGHT_MIN)/2.0f) + 150;
		mScene.setBackground(new Background(0.3f, 0.5f, 0.3f));
		mGameState = new GameState();

		// moves/elements numbers
		//top row
		mPuzzleText = new ShadowText(mapCoordX(0) + 20, mapCoordY(-1) - 15, Strings.GAMEPLAY_PUZZLE, mCommonResources,
				ShadowText.FONT_SIZE_LARGE, ShadowText.FONT_ALIGNMENT_LEFT);
		mPuzzleText.setTextColor(1.0f, 1.0f, 1.0f, 0.65f);
		
		// The initial text is replaced by loadLevel before the first draw.
		mPuzzleNumberText = new ShadowText(mapCoordX(0) + 200, mapCoordY(-1) - 15, "900", mCommonResources,
				ShadowText.FONT_SIZE_LARGE, ShadowText.FONT_ALIGNMENT_LEFT);
		mPuzzleNumberText.setTextColor(1.0f, 1.0f, 1.0f, 0.65f);
		
		//bottom row
		mDifficultyText = new ShadowText(mapCoordX(0) + 20, mapCoordY(-1) + 50, Strings.getDifficultyLongestString(), mCommonResources,
				ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
		mDifficultyText.setTextColor(0.8f, 0.8f, 0.8f, 0.65f);
		
		if(mParamIsChallengeMode) {
			//middle row top
			mMovesText = new ShadowText(mapCoordX(3) + 20, mapCoordY(-1) - 15, Strings.GAMEPLAY_MOVES, mCommonResources,
					ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
			mMovesText.setTextColor(0.8f, 0.8f, 0.8f, 0.65f);
			
			mMovesNumberText = new ShadowText(mapCoordX(3) + 140, mapCoordY(-1) - 15, "9999", mCommonResources,
					ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
			mMovesNumberText.setTextColor(1.0f, 1.0f, 1.0f, 0.65f);
			
			// middle row bottom
			mRecordText = new ShadowText(mapCoordX(3) + 20, mapCoordY(-1) + 20, Strings.GAMEPLAY_RECORD, mCommonResources,
					ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
			mRecordText.setTextColor(0.8f, 0.8f, 0.8f, 0.65f);
			
			mRecordNumberText = new ShadowText(mapCoordX(3) + 140, mapCoordY(-1) + 20, "9999", mCommonResources,
					ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
			mRecordNumberText.setTextColor(1.0f, 1.0f, 1.0f, 0.65f);
		} else {
			mLevelSolvedStateText = new ShadowText(mapCoordX(3) + 20, mapCoordY(-1) - 10, Strings.GAMEPLAY_STATE, mCommonResources,
					ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
			mLevelSolvedStateText.setTextColor(0.8f, 0.8f, 0.8f, 0.65f);
			
			mLevelSolvedText = new ShadowText(mapCoordX(3) + 20, mapCoordY(-1) + 25, Strings.getStatisticsLongestString(), mCommonResources,
					ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
			mLevelSolvedText.setTextColor(1.0f, 1.0f, 1.0f, 0.65f);
		}

// menu texts
		mMenuText = new ShadowText(mapCoordX(5) + 20, mapCoordY(-1) - 15, Strings.GAMEPLAY_MENU, mCommonResources,
				ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_LEFT);
		mMenuText.setTextColor(1.0f, 1.0f, 1.0f, 0.65f);

// boundaries
		mBlackTop = new Rectangle(0, 0, GameScreenController.CAMERA_WIDTH, mapCoordY(-1) - MAP_COORD_X, mCommonResources.mVertexBufferObjectManager);
		mBlackTop.setColor(0.0f,0.0f,0.0f);

		// The bar covers everything below row 8 to the bottom of the camera. With MAP_COORD_Y at
		// 150 it starts at 8*114+150 = 1062.
		mBlackBottom = new Rectangle(0, mapCoordY(8), GameScreenController.CAMERA_WIDTH, mCameraHeight - mapCoordY(8),
				mCommonResources.mVertexBufferObjectManager);
		mBlackBottom.setColor(0.0f,0.0f,0.0f);
		
		mUnmovLevel = new Sprite(mapCoordX(0), mapCoordY(-1) - MAP_COORD_X, mCommonResources.mUnmovableBlockTripleOutsideTextureRegion,
				mCommonResources.mVertexBufferObjectManager);
		mUnmovLevel.setColor(0.4f, 0.4f, 0.4f);
		
		mUnmovMoves = new Sprite(mapCoordX(3), mapCoordY(-1) - MAP_COORD_X, mCommonResources.mUnmovableBlockDoubleOutsideTextureRegion,
				mCommonResources.mVertexBufferObjectManager);
		mUnmovMoves.setColor(0.4f, 0.4f, 0.4f);

		// This header cell is the button's touch area. onSceneTouchEvent tests x in [mapCoordX(5),
		// mapCoordX(6)) and y in [mapCoordY(-1)-18, mapCoordY(0)-18).
		mMenuButton = new Sprite(mapCoordX(5), mapCoordY(-1) - MAP_COORD_X, mCommonResources.mUnmovableBlockTextureRegion,
				mCommonResources.mVertexBufferObjectManager);
		mMenuButton.setColor(0.4f, 0.4f, 0.7f);
		
		mMenuCog = new ShadowSprite(mapCoordX(5) + 23.0f, mapCoordY(-1) - MAP_COORD_X + 38.0f,
				mCommonResources.mCogTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mMenuCog.setSpriteColor(1.0f, 1.0f, 1.0f, 0.85f);
		
		if(mParamIsChallengeMode) {
		
		// The stars sit 30 px apart at three-quarter scale, under the record line.
		mStar1 = new ShadowSprite(mapCoordX(3) + 20 + 50, mapCoordY(-1) + 20 + 36,
				mCommonResources.mStarTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mStar1.setSpriteColor(1.0f, 1.0f, 1.0f, 0.75f);
		mStar1.setScale(0.75f);
		mStar2 = new ShadowSprite(mapCoordX(3) + 20 + 30 + 50, mapCoordY(-1) + 20 + 36,
				mCommonResources.mStarTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mStar2.setSpriteColor(1.0f, 1.0f, 1.0f, 0.75f);
		mStar2.setScale(0.75f);
		mStar3 = new ShadowSprite(mapCoordX(3) + 20 + 30 + 30 + 50, mapCoordY(-1) + 20 + 36,
				mCommonResources.mStarTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mStar3.setSpriteColor(1.0f, 1.0f, 1.0f, 0.75f);
		mStar3.setScale(0.75f);
		}

// borders
		mBorderCornerLeftTop = new Sprite(mapCoordX(0) - MAP_COORD_X, mapCoordY(-1) - MAP_COORD_X - MAP_COORD_X,
				mCommonResources.mBorderCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderCornerLeftTop.setColor(0.8f,1.0f,0.8f);
		
		mBorderCornerRightTop = new Sprite(mapCoordX(6), mapCoordY(-1) - MAP_COORD_X - MAP_COORD_X,
				mCommonResources.mBorderCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderCornerRightTop.setRotation(90.0f);
		mBorderCornerRightTop.setColor(0.8f,1.0f,0.8f);
		
		mBorderCornerRightBottom = new Sprite(mapCoordX(6), mapCoordY(8),
				mCommonResources.mBorderCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderCornerRightBottom.setRotation(180.0f);
		mBorderCornerRightBottom.setColor(0.8f,1.0f,0.8f);
		
		mBorderCornerLeftBottom = new Sprite(mapCoordX(0) - MAP_COORD_X, mapCoordY(8),
				mCommonResources.mBorderCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderCornerLeftBottom.setRotation(270.0f);
		mBorderCornerLeftBottom.setColor(0.8f,1.0f,0.8f);
		
//bordering lines
		mBorderLeftUp = new Sprite(mapCoordX(0) - MAP_COORD_X, mapCoordY(-1) - MAP_COORD_X - 1, 
				mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderLeftUp.setScaleCenter(0.0f, 0.0f);
		mBorderLeftUp.setScaleY(1.0175439f);
		mBorderLeftUp.setColor(0.8f,1.0f,0.8f);
		
		mBorderLeftDown = new Sprite(mapCoordX(0) - MAP_COORD_X, mapCoordY(0) - 4.0f, 
				mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderLeftDown.setScaleCenter(0.0f, 0.0f);
		mBorderLeftDown.setScaleY(8.070175f);
		mBorderLeftDown.setColor(0.8f,1.0f,0.8f);
		
		mBorderTripleCornerLeft = new Sprite(mapCoordX(0) - MAP_COORD_X, mapCoordY(0) - MAP_COORD_X, 
				mCommonResources.mBorderTripleCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderTripleCornerLeft.setColor(0.8f,1.0f,0.8f);
		
		mBorderRightUp = new Sprite(mapCoordX(6), mapCoordY(-1) - MAP_COORD_X - 1, 
				mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderRightUp.setScaleCenter(0.0f, 0.0f);
		mBorderRightUp.setScaleY(1.0175439f);
		mBorderRightUp.setColor(0.8f,1.0f,0.8f);
		
		mBorderRightDown = new Sprite(mapCoordX(6), mapCoordY(0) - 4.0f, 
				mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderRightDown.setScaleCenter(0.0f, 0.0f);
		mBorderRightDown.setScaleY(8.070175f);
		mBorderRightDown.setColor(0.8f,1.0f,0.8f);
		
		mBorderTripleCornerRight = new Sprite(mapCoordX(6), mapCoordY(0) - MAP_COORD_X, 
				mCommonResources.mBorderTripleCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderTripleCornerRight.setRotation(180);
		mBorderTripleCornerRight.setColor(0.8f,1.0f,0.8f);
		
		mBorderDown = new Sprite(mapCoordX(0) - 3.0f, mapCoordY(8) + MAP_COORD_X, 
				mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderDown.setScaleCenter(0.0f, 0.0f);
		mBorderDown.setRotationCenter(0.0f, 0.0f);
		// Rotating -90 degrees around the top-left corner turns the strip's y axis horizontal, so
		// setScaleY stretches it along the row.
		mBorderDown.setRotation(-90);
		mBorderDown.setScaleY(6.0526314f);
		mBorderDown.setColor(0.8f,1.0f,0.8f);
		
		mBorderUp = new Sprite(mapCoordX(0) - 3.0f, mapCoordY(0), 
				mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderUp.setScaleCenter(0.0f, 0.0f);
		mBorderUp.setRotationCenter(0.0f, 0.0f);
		mBorderUp.setRotation(-90);
		mBorderUp.setScaleY(6.0526314f);
		mBorderUp.setColor(0.8f,1.0f,0.8f);
		
		mBorderUpUp = new Sprite(mapCoordX(0) - 3.0f, mapCoordY(-1) - MAP_COORD_X, 
				mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderUpUp.setScaleCenter(0.0f, 0.0f);
		mBorderUpUp.setRotationCenter(0.0f, 0.0f);
		mBorderUpUp.setRotation(-90);
		mBorderUpUp.setScaleY(6.0526314f);
		mBorderUpUp.setColor(0.8f,1.0f,0.8f);

		// Both overlays must exist before loadLevel, because redrawAfterLevelStateChange
		// synchronizes on the menu.
		mGamePlayMenu = new GamePlayMenu(this);

		mGamePlaySuccessDialog = new GamePlaySuccessDialog(this);

//load real level
		mStoragePuzzleNumber = mParamLevel;
		mStorageDifficultyNumber = mParamDifficulty;
		loadLevel();
		
		gameScreenController.hideAd();
	}

	/**
	 * Tracks a single pointer from its down event to its up event. While the dialog is hidden,
	 * down and move events tint the menu button bright only inside its bounds. Routing then goes
	 * to the menu if it is not hidden, else to the dialog if it is not hidden, else to the grid on
	 * a down event. The locks are taken menu first, then dialog, the same order
	 * onBackButtonPressed uses.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		synchronized (mGamePlayMenu) {
			synchronized (mGamePlaySuccessDialog) {
		
			if (pSceneTouchEvent.isActionDown())
				mCurrentPointerID = pSceneTouchEvent.getPointerID();
			if (pSceneTouchEvent.getPointerID() == mCurrentPointerID) {
					
				if (mGamePlaySuccessDialog.getDialogState() == GamePlaySuccessDialog.DIALOG_STATE_HIDDEN
						&& (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())) {
					makeMenuButtonDark();
					if (pSceneTouchEvent.getX() >= mapCoordX(5)
							&& pSceneTouchEvent.getX() < mapCoordX(6)
							&& pSceneTouchEvent.getY() >= mapCoordY(-1) - MAP_COORD_X
							&& pSceneTouchEvent.getY() < mapCoordY(0) - MAP_COORD_X) {
						makeMenuButtonBright();
					}
				}
				if (pSceneTouchEvent.isActionUp()) {
					makeMenuButtonDark();
					// The menu toggles only when the finger lifts inside the button, and only
					// while the success dialog is hidden.
					if (mGamePlaySuccessDialog.getDialogState() == GamePlaySuccessDialog.DIALOG_STATE_HIDDEN
							&& pSceneTouchEvent.getX() >= mapCoordX(5)
							&& pSceneTouchEvent.getX() < mapCoordX(6)
							&& pSceneTouchEvent.getY() >= mapCoordY(-1) - MAP_COORD_X
							&& pSceneTouchEvent.getY() < mapCoordY(0) - MAP_COORD_X) {
						
					// A hidden or hiding menu is treated as closed, so a tap opens it. Any
					// other state closes it.
					if(mGamePlayMenu.getMenuState() == GamePlayMenu.MENU_STATE_HIDDEN || mGamePlayMenu.getMenuState() == GamePlayMenu.MENU_STATE_HIDING) {
						//show
							if (mSettings.getSoundState()) {
								mCommonResources.mClickSound.setRate(1.0f);
								mCommonResources.mClickSound.play();
							}
							mGamePlayMenu.showMenu();
						} else {
							//hide
							if (mSettings.getSoundState()) {
								mCommonResources.mClickSound.setRate(0.9f);
								mCommonResources.mClickSound.play();
							}
							mGamePlayMenu.hideMenu();
						}
					}
				}
				if (mGamePlayMenu.getMenuState() != GamePlayMenu.MENU_STATE_HIDDEN)
					mGamePlayMenu.onSceneTouchEvent(pScene, pSceneTouchEvent);
				else
					if (mGamePlaySuccessDialog.getDialogState() != GamePlaySuccessDialog.DIALOG_STATE_HIDDEN)
						mGamePlaySuccessDialog.onSceneTouchEvent(pScene, pSceneTouchEvent);
					else
						if (pSceneTouchEvent.isActionDown()) {
							// Integer division maps pixels to cells. For example, with MAP_COORD_Y
							// at 150, a touch at (250, 400) gives ((250-18)/114, (400-150)/114) =
							// (2, 2). The explicit >= checks are needed because division truncates
							// toward zero, so x = 10 would otherwise give column 0.
							int coord_x = (Math.round(pSceneTouchEvent.getX()) - MAP_COORD_X) / BLOCK_SIZE;
							int coord_y = (Math.round(pSceneTouchEvent.getY()) - MAP_COORD_Y) / BLOCK_SIZE;
							if (pSceneTouchEvent.getX() >= MAP_COORD_X
									&& pSceneTouchEvent.getY() >= MAP_COORD_Y && coord_x >= 0
									&& coord_x < GameState.MAP_WIDTH && coord_y >= 0
									&& coord_y < GameState.MAP_HEIGHT) {
								addClickToTheQueue(coord_x, coord_y);
							}
						}
				// Releasing the tracked finger frees the screen to follow the next pointer that
				// goes down.
				if (pSceneTouchEvent.isActionUp())
					mCurrentPointerID = -1;
			}
		}
		return true;
		}
	}

	/**
	 * Pending taps are discarded so no move lands after the solve. In challenge mode the rating is
	 * minimum moves divided by moves taken. For example, with a minimum of 9, taking 10 moves
	 * gives 0.9 and three stars, 18 moves gives 0.5 and two, and 19 moves gives one. Outside
	 * challenge mode the dialog receives -1 for every value.
	 */
	public void handleLevelSolved() {
		mClicksQueue.clear();
		if(mSettings.getSoundState())
			mCommonResources.mOvationSound.play();
		synchronized (mGamePlaySuccessDialog) {
			if(mParamIsChallengeMode) {
				int record = mGameStorage.getRecordForLevel(mStorageDifficultyNumber, mStoragePuzzleNumber);
				float percentage = mGameState.mMinPossibleMoves/((float)mMovesCount);
				int starsCount = percentage >= 0.9f ? 3 : (percentage >= 0.5f ? 2 : 1);
				mGamePlaySuccessDialog.showSuccessDialog((short)(mMovesCount > 9999 ? 9999 : mMovesCount), (short)record, (short)starsCount);
			} else {
				mGamePlaySuccessDialog.showSuccessDialog((short)-1, (short)-1, (short)-1);
			}
		}
	}

	/**
	 * Once process returns true, the device is released and the machine sound stopped. The solve
	 * check runs only then, before the next queued click is taken, so the puzzle is judged on each
	 * finished move.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		synchronized (mClicksQueue) {
			if (mCurrentlyAnimatedDevice != null)
				if (mCurrentlyAnimatedDevice.process(pSecondsElapsed)) {
					mCurrentlyAnimatedDevice = null;
					mCommonResources.mMachineSound.stop();

				if (mGameState.isSolved())
					handleLevelSolved();
				else
					handleClick();
				}
			
		}
		synchronized (mGamePlayMenu) {
			// The menu and dialog are advanced only while they are not hidden. Each uses its
			// own lock, which touch handling also takes.
			if (mGamePlayMenu.getMenuState() != GamePlayMenu.MENU_STATE_HIDDEN)
				mGamePlayMenu.process(pSecondsElapsed);
		}
		synchronized (mGamePlaySuccessDialog) {
			if (mGamePlaySuccessDialog.getDialogState() != GamePlaySuccessDialog.DIALOG_STATE_HIDDEN)
				mGamePlaySuccessDialog.process(pSecondsElapsed);
		}
	}

	/**
	 * With the menu open, back hides the menu. With the menu hidden and the dialog showing, it
	 * hides the dialog. Otherwise, including while the menu is still hiding, it closes the screen.
	 */
	@Override
	public void onBackButtonPressed() {
		synchronized (mGamePlayMenu) {
			synchronized (mGamePlaySuccessDialog) {
			if(mGamePlayMenu.getMenuState() == GamePlayMenu.MENU_STATE_HIDDEN || mGamePlayMenu.getMenuState() == GamePlayMenu.MENU_STATE_HIDING) {
				if(mGamePlaySuccessDialog.getDialogState() != GamePlaySuccessDialog.DIALOG_STATE_HIDDEN && mGamePlayMenu.getMenuState() != GamePlayMenu.MENU_STATE_HIDING) {
					//hide
					mGamePlaySuccessDialog.hideSuccessDialog();
					if (mSettings.getSoundState()) {
						mCommonResources.mClickSound.setRate(0.9f);
						mCommonResources.mClickSound.play();
					}
				} else {
					mGameScreenController.closeCurrentScreen();
				}
			} else {
				//hide
				mGamePlayMenu.hideMenu();
				if (mSettings.getSoundState()) {
					mCommonResources.mClickSound.setRate(0.9f);
					mCommonResources.mClickSound.play();
				}
			}
			}
		}
	}

	/**
	 * Shows an interstitial only when storage reports that one is due.
	 */
	public void onSuccessDialogHidden() {
		if(mGameStorage.getShouldShowInterstitial())
			mGameScreenController.showInterstitial();
	}

}
