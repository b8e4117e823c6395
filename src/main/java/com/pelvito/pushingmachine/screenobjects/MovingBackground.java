/*
 * Fills the screen with a grid of block sprites that slides left and up to form an endless
 * background. process moves a shared offset each frame and wraps it into one 114 px tile. This
 * keeps the grid covering the screen, while moveX can push it sideways from outside.
 */
package com.pelvito.pushingmachine.screenobjects;

import com.pelvito.pushingmachine.CommonResources;
import com.pelvito.pushingmachine.storage.Settings;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class MovingBackground {

	/*
	 * Background constants
	 */
	private final static float SPEED_X = -100.0f;
	private final static float SPEED_Y = -50.0f;
	private float mPosX;
	private float mPosY;
	private int mBlocksVertical = 11;
	private final static int BLOCKS_HORIZONTAL	= 8;
	private Settings mSettings;
	private Scene mScene;
	private boolean mIsAttached;
	public boolean isAttached() {return mIsAttached;}	

	private Sprite[][] mBlocks;

	public MovingBackground(CommonResources commonResources, Scene scene, float screenHeight, Settings settings) {
		mSettings = settings;
		// One extra row covers the gap left as the grid slides up. For example, a height of 800
		// gives ceil(7.02) + 1 = 9 rows.
		mBlocksVertical = (int)Math.ceil(screenHeight / 114.0f) + 1;
		mScene = scene;
		mBlocks = new Sprite[BLOCKS_HORIZONTAL][mBlocksVertical];
		
		for (int i = 0; i < BLOCKS_HORIZONTAL; i++)
			for (int j = 0; j < mBlocksVertical; j++) {
				mBlocks[i][j] = new Sprite(0, 0, commonResources.mUnmovableBlockTextureRegion, commonResources.mVertexBufferObjectManager);
			}

		// Running process with zero time places the blocks on the grid before they are first
		// attached.
		process(0);
	}
	
	public void moveX(float deltaX) {
		if (mSettings.getAnimationsState()) {
			mPosX += deltaX;
		}
	}

	public void attachToScreen() {

		for (int i = 0; i < BLOCKS_HORIZONTAL; i++) {
			for (int j = 0; j < mBlocksVertical; j++) {
				mScene.attachChild(mBlocks[i][j]);
			}
		}		
		mIsAttached = true;
	}

	public void detachFromScreen() {

		for (int i = 0; i < BLOCKS_HORIZONTAL; i++) {
			for (int j = 0; j < mBlocksVertical; j++) {
				mScene.detachChild(mBlocks[i][j]);
			}
		}
		mIsAttached = false;
	}

	public void process(float elapsedTime) {
		// Cut off too long times
		if (elapsedTime > 0.02f) elapsedTime = 0.02f;

		if (mSettings.getAnimationsState()) {
			mPosX += SPEED_X * elapsedTime;
			mPosY += SPEED_Y * elapsedTime;
		}
		
		// The offsets are kept within one tile, so x ends up in [-114, 0]. Only y below -114 is
		// wrapped, because the y offset is only ever moved by the negative SPEED_Y.
		while (mPosX < -114.0f)
			mPosX += 114.0f;
		while (mPosX > 0)
			mPosX -= 114.0f;
		while (mPosY < -114.0f)
			mPosY += 114.0f;
		for (int i = 0; i < BLOCKS_HORIZONTAL; i++) {
			for (int j = 0; j < mBlocksVertical; j++) {
				mBlocks[i][j].setPosition(mPosX + i * 114, mPosY + j * 114);
			}
		}		
	}

}
