package com.pelvito.pushingmachine.screenobjects;

import com.pelvito.pushingmachine.CommonResources;
import com.pelvito.pushingmachine.interfaces.Blocks;
import com.pelvito.pushingmachine.screens.GamePlayScreen;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * One pushing device on the maze grid. It is drawn as four sprites that move together, and its
 * pipe length is tracked in cells.
 */
public class DeviceBlock implements Blocks {
	
	//blocks' sprites
	private Sprite mDeviceSprite;
	private Sprite mPushingPartSprite;
	private Sprite mPipeSprite;
	private Sprite mCogSprite;

	//position status
	public int mCellX;
	public int mCellY;
	/**
	 * Unit step along the push axis; exactly one of dirX and dirY becomes nonzero for a device id,
	 * and both stay 0 for any other id.
	 */
	private int dirX = 0;
	private int dirY = 0;
	
	//device status
	private int mDeviceBlockID;
	/**
	 * Pipe extension measured in cells, fractional while it animates. One cell is 114 px.
	 */
	private float mDeviceStateCurrent;
	private int mDeviceStateDestination;
	private Sprite mTargetBlockToBePushed;
	private DeviceBlock mDeviceBlockToBePushed;
	private float mPipeMovingSpeed;
	
	//access to the activity and the Scene
    private CommonResources mCommonResources;
	private GamePlayScreen mGamePlayScreen;
	private Scene mScene;
	
	//////////////////////////////////////////
	///Functions
	//////////////////////////////////////////
	/**
	 * 
	 * @param x is x-coordinate of cell in maze array. NOT actual coord on the scene
	 * @param y is y-coordinate of cell in maze array. NOT actual coord on the scene
	 */
	public DeviceBlock(int x, int y, int blockID, GamePlayScreen gamePlayScreen, int currentState) {
		mGamePlayScreen = gamePlayScreen;
		mCommonResources = gamePlayScreen.mCommonResources;
		mScene = mGamePlayScreen.mScene;
		
		mCellX = x;
		mCellY = y;
		mDeviceBlockID = blockID;
		mDeviceStateCurrent = currentState;
		
		//setup sprites
		mDeviceSprite = new Sprite(
				mGamePlayScreen.mapCoordX(x),
				mGamePlayScreen.mapCoordY(y),
				mCommonResources.mDeviceTextureRegion, 
				mCommonResources.mVertexBufferObjectManager);
		// 91 px into the cell plus 114 px per extended cell, so with state 2 the head sits 91 +
		// 228 = 319 px from the cell origin.
		mPushingPartSprite = new Sprite(
				mGamePlayScreen.mapCoordX(x) + 91 + mDeviceStateCurrent*GamePlayScreen.BLOCK_SIZE,
				mGamePlayScreen.mapCoordY(y),
				mCommonResources.mDevicePushingPartTextureRegion, 
				mCommonResources.mVertexBufferObjectManager);
		mPipeSprite = new Sprite(
				mGamePlayScreen.mapCoordX(x) + 50,
				mGamePlayScreen.mapCoordY(y),
				mCommonResources.mPushingPipeTextureRegion, 
				mCommonResources.mVertexBufferObjectManager);
		mCogSprite = new Sprite(
				mGamePlayScreen.mapCoordX(x) + 18,
				mGamePlayScreen.mapCoordY(y) + 23,
				mCommonResources.mCogTextureRegion, 
				mCommonResources.mVertexBufferObjectManager);
		// The pipe scales from its left edge, so growing it stretches it away from the device
		// body.
		mPipeSprite.setScaleCenterX(0);

		//depending on the direction, device sprite has to be rotated
		mPipeSprite.setRotationCenter(7, 57);
		mDeviceSprite.setRotationCenter(57, 57);
		// This runs before mDeviceStateDestination is set, so a nonzero starting state goes
		// through the moving-gap branch once.
		setCurrentPipeLength(mDeviceStateCurrent);
		
		switch (mDeviceBlockID){
		case C_DEV_L:
			//this is a device pushing to the left -> rotated
			mDeviceSprite.setRotation(180);
			mPushingPartSprite.setRotation(180);
			mPipeSprite.setRotation(180);
			
			//device has to be mirrored
			mDeviceSprite.setScaleY(-1);
			mPushingPartSprite.setScaleY(-1);
			mPipeSprite.setScaleY(-1);
			
			//device will be pushing on X axis
			dirX = -1;
			// The cog is mirrored inside the 114 px cell: 114 - 68 (cog size) - offset.
			mCogSprite.setPosition(
					mGamePlayScreen.mapCoordX(x) + GamePlayScreen.BLOCK_SIZE - 68 - 18,
					mGamePlayScreen.mapCoordY(y) + GamePlayScreen.BLOCK_SIZE - 68 - 23);
			break;
		case C_DEV_U:
			//this is a device pushing up
			mDeviceSprite.setRotation(270);
			mPushingPartSprite.setRotation(270);
			mPipeSprite.setRotation(270);

			//device has to be mirrored
			mDeviceSprite.setScaleY(-1);
			mPushingPartSprite.setScaleY(-1);
			mPipeSprite.setScaleY(-1);
			
			//device will be pushing on Y axis
			dirY = -1;
			mCogSprite.setPosition(
					mGamePlayScreen.mapCoordX(x) + 23,
					mGamePlayScreen.mapCoordY(y) + GamePlayScreen.BLOCK_SIZE - 68 - 18);
			break;
		case C_DEV_R:
			//this is a device pushing right
			dirX = 1;
			break;
		case C_DEV_D:
			//this is a device pushing down
			mDeviceSprite.setRotation(90);
			mPushingPartSprite.setRotation(90);
			mPipeSprite.setRotation(90);

			//device will be pushing on Y axis
			dirY = 1;
			mCogSprite.setPosition(
					mGamePlayScreen.mapCoordX(x) + GamePlayScreen.BLOCK_SIZE - 68 - 23,
					mGamePlayScreen.mapCoordY(y) + 18);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Pipe goes first so the device body is drawn over its base; the cog goes last so it sits on
	 * top.
	 */
	public void attachToScene(){
		mScene.attachChild(mPipeSprite);
		mScene.attachChild(mDeviceSprite);
		mScene.attachChild(mPushingPartSprite);
		mScene.attachChild(mCogSprite);
	}
	
	public void detachFromScene(){
		mScene.detachChild(mPipeSprite);
		mScene.detachChild(mDeviceSprite);
		mScene.detachChild(mPushingPartSprite);
		mScene.detachChild(mCogSprite);
	}
	
	/**
	 * Needed for smooth animation of the entire maze shift
	 */
	public void setX(float x){
		// Kept in step with the constructor offsets, so sprites keep their layout while the maze
		// shifts.
		mDeviceSprite.setX(x);
		mPushingPartSprite.setX(x + 91 + mDeviceStateCurrent*GamePlayScreen.BLOCK_SIZE);
		mPipeSprite.setX(x + 50);
		switch (mDeviceBlockID){
		case C_DEV_L:
			mCogSprite.setX(x + GamePlayScreen.BLOCK_SIZE - 68 - 18);
			break;
		case C_DEV_U:
			mCogSprite.setX(x + 23);
			break;
		case C_DEV_R:
			mCogSprite.setX(x + 18);
			break;
		case C_DEV_D:
			mCogSprite.setX(x + GamePlayScreen.BLOCK_SIZE - 68 - 23);
			break;
		default:
			break;
		}
	}
	
	public void setY(float y){
		mDeviceSprite.setY(y);
		mPushingPartSprite.setY(y);
		mPipeSprite.setY(y);
		switch (mDeviceBlockID){
		case C_DEV_L:
			mCogSprite.setY(y + GamePlayScreen.BLOCK_SIZE - 68 - 23);
			break;
		case C_DEV_U:
			mCogSprite.setY(y + GamePlayScreen.BLOCK_SIZE - 68 - 18);
			break;
		case C_DEV_R:
			mCogSprite.setY(y + 23);
			break;
		case C_DEV_D:
			mCogSprite.setY(y + 18);
			break;
		default:
			break;
		}
	}
	
	public float getX(){
		return mDeviceSprite.getX();
	}
	
	public float getY(){
		return mDeviceSprite.getY();
	}
	
	public void setCurrentPipeLength(float destination){
		
		// Px gap left between the pushing head and the pushed block: 6 while moving, 0 once at the
		// destination, so the block snaps flush.
		int gap = 0;
		//this variable will serve as a gap to ensure that everything works smoothly
		
		if (destination == mDeviceStateDestination){
			//when device stops, everything has to fall into place
			gap = 0;
		} else {
			//we need a safe gap between pushing part of the device and blocks
			gap = 6;
		}
		// The cog turns 30 degrees per cell of extension, using the previous state.
		mCogSprite.setRotation(mDeviceStateCurrent * 30);
		mDeviceStateCurrent = destination;
		mPushingPartSprite.setPosition(
				mGamePlayScreen.mapCoordX(mCellX) + mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE + 91,
				mGamePlayScreen.mapCoordY(mCellY));
		// The rotation center is offset back to the device center (57,57) so that rotated devices
		// swing the head around the body.
		mPushingPartSprite.setRotationCenter(-34 - mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE,57);
		
		// A pipe scale of 0.447 at state 0 grows by 1.0 per cell, e.g. state 2 gives 2.447.
		mPipeSprite.setScaleX(0.4473684f + mDeviceStateCurrent);
		
		// A block is only moved forward, never pulled back, so a retracting pipe leaves it where
		// it was.
		if (mTargetBlockToBePushed != null)
			switch (mDeviceBlockID){
			case C_DEV_L:
				if (mGamePlayScreen.mapCoordX(mCellX) - mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE + gap < mTargetBlockToBePushed.getX() + GamePlayScreen.BLOCK_SIZE)
					mTargetBlockToBePushed.setX(
							mGamePlayScreen.mapCoordX(mCellX) - mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE - GamePlayScreen.BLOCK_SIZE + gap);
				break;
			case C_DEV_U:
				if (mGamePlayScreen.mapCoordY(mCellY) - mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE + gap < mTargetBlockToBePushed.getY() + GamePlayScreen.BLOCK_SIZE)
					mTargetBlockToBePushed.setY(
							mGamePlayScreen.mapCoordY(mCellY) - mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE - GamePlayScreen.BLOCK_SIZE + gap);
				break;
			case C_DEV_R:
				if (mGamePlayScreen.mapCoordX(mCellX + 1) + mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE - gap > mTargetBlockToBePushed.getX())
					mTargetBlockToBePushed.setX(
							mGamePlayScreen.mapCoordX(mCellX + 1) + mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE - gap);
				break;
			case C_DEV_D:
				if (mGamePlayScreen.mapCoordY(mCellY + 1) + mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE - gap > mTargetBlockToBePushed.getY())
					mTargetBlockToBePushed.setY(
							mGamePlayScreen.mapCoordY(mCellY + 1) + mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE - gap);
				break;
			}
		
		if (mDeviceBlockToBePushed != null)
			switch (mDeviceBlockID){
			case C_DEV_L:
				if (mGamePlayScreen.mapCoordX(mCellX) - mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE + gap < mDeviceBlockToBePushed.getX() + GamePlayScreen.BLOCK_SIZE)
					mDeviceBlockToBePushed.setX(
							mGamePlayScreen.mapCoordX(mCellX) - mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE - GamePlayScreen.BLOCK_SIZE + gap);
				break;
			case C_DEV_U:
				if (mGamePlayScreen.mapCoordY(mCellY) - mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE + gap < mDeviceBlockToBePushed.getY() + GamePlayScreen.BLOCK_SIZE)
					mDeviceBlockToBePushed.setY(
							mGamePlayScreen.mapCoordY(mCellY) - mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE - GamePlayScreen.BLOCK_SIZE + gap);
				break;
			case C_DEV_R:
				if (mGamePlayScreen.mapCoordX(mCellX + 1) + mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE  - gap > mDeviceBlockToBePushed.getX())
					mDeviceBlockToBePushed.setX(
							mGamePlayScreen.mapCoordX(mCellX + 1) + mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE - gap);
				break;
			case C_DEV_D:
				if (mGamePlayScreen.mapCoordY(mCellY + 1) + mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE - gap > mDeviceBlockToBePushed.getY())
					mDeviceBlockToBePushed.setY(
							mGamePlayScreen.mapCoordY(mCellY + 1) + mDeviceStateCurrent * GamePlayScreen.BLOCK_SIZE - gap);
				break;
			}
	}
	
	/**
	 * This function involves checks if there are any objects in the way.
	 * @param destination is absolute value of the destination in cell sizes where device will get the pipe.
	 * 			E.g. if there was a ball 2 cells away, destination will be 2.
	 */
	public void startProcessing(int destination){
		// Destination is an absolute pipe length in cells, not a delta.
		mDeviceStateDestination = destination;
		
		// The cell distance to travel picks the speed; longer strokes move faster, in cells per
		// second.
		int distance = (int) Math.abs(mDeviceStateDestination - mDeviceStateCurrent);
		
		//following code picks the speed of the pipe movement depending on the pipe length
		switch (distance){
		case 1: 
			mPipeMovingSpeed = 9;
			break;
		case 2:
			mPipeMovingSpeed = 12;
			break;
		case 3:
			mPipeMovingSpeed = 15;
			break;
		case 4:
			mPipeMovingSpeed = 18;
			break;
		case 5:
			mPipeMovingSpeed = 20;
			break;
		case 6:
			mPipeMovingSpeed = 22;
			break;
		case 7:
			mPipeMovingSpeed = 24;
			break;
		default:
			mPipeMovingSpeed = 20;
			break;
		}
		
		//code for the machine noise
		if (distance != 0 && mGamePlayScreen.mSettings.getSoundState() && mGamePlayScreen.mSettings.getAnimationsState())
		{
			if (mDeviceStateDestination == 0){
				mCommonResources.mMachineSound.setRate(1.2f + (System.currentTimeMillis()%10 - 5)/200f + (mPipeMovingSpeed - 20f)/80f);
			} else {
				mCommonResources.mMachineSound.setRate(1 + (System.currentTimeMillis()%10 - 5)/200f + (mPipeMovingSpeed - 20f)/80f);
			}
			mCommonResources.mMachineSound.play();
		}
		
		if (mDeviceStateDestination > mDeviceStateCurrent)
		{
			//if we are moving out, there may be a target block in the way
			for (int i = 1; i <= mDeviceStateDestination; i++){
				if (mGamePlayScreen.mTargetBlocksArray[mCellX + i*dirX][mCellY + i*dirY] != null)
				{
					mTargetBlockToBePushed = mGamePlayScreen.mTargetBlocksArray
							[mCellX + i*dirX][mCellY + i*dirY];
					break;
							
				}
				if (mGamePlayScreen.mDeviceBlocksArray
						[mCellX + i*dirX][mCellY + i*dirY] != null)
				{
					mDeviceBlockToBePushed = mGamePlayScreen.mDeviceBlocksArray
							[mCellX + i*dirX][mCellY + i*dirY];
					break;
				}
			}
		}
	}

	//return true if processing finished
	public boolean process(float deltaTime){
		
		// Positive while extending, negative while retracting.
		float distToGoal = mDeviceStateDestination - mDeviceStateCurrent;

		float speedThisFrame;
		if (mGamePlayScreen.mSettings.getAnimationsState())
		{
			speedThisFrame = mPipeMovingSpeed * deltaTime;	
		}
		else
		{
			// With animations off the step always overshoots, so the move finishes in this one
			// call.
			speedThisFrame = Math.abs(distToGoal) + 1;
		}
		// Finishing snaps to the exact destination so that float drift never builds up.
		if (Math.abs(distToGoal) < speedThisFrame)
		{
			//device moving state has to be set to destination
			setCurrentPipeLength(mDeviceStateDestination);
			
			//blocks arrays have to be modified
			//target block first
			if (mTargetBlockToBePushed != null)
			{
				// Moves an occupant one cell past the scanned cell. Scanning upward means a block
				// moved to i+1 is met again at i+1 and shifted once more, which is how it ends
				// just past the pipe tip.
				for (int i = 1; i <= mDeviceStateDestination; i++)
				{
					if (mGamePlayScreen.mTargetBlocksArray[mCellX + i*dirX][mCellY + i*dirY] != null)
					{
						mGamePlayScreen.mTargetBlocksArray[mCellX + (i+1)*dirX][mCellY + (i+1)*dirY] = 
							mGamePlayScreen.mTargetBlocksArray[mCellX + i*dirX][mCellY + i*dirY];
						mGamePlayScreen.mTargetBlocksArray[mCellX + i*dirX][mCellY + i*dirY] = null;
					}
				}
				mTargetBlockToBePushed = null;
			}
			
			//device block second
			if (mDeviceBlockToBePushed != null)
			{
				for (int i = 1; i <= mDeviceStateDestination; i++)
				{
					if (mGamePlayScreen.mDeviceBlocksArray[mCellX + i*dirX][mCellY + i*dirY] != null)
					{
						mGamePlayScreen.mDeviceBlocksArray[mCellX + (i+1)*dirX][mCellY + (i+1)*dirY] = 
								mGamePlayScreen.mDeviceBlocksArray[mCellX + i*dirX][mCellY + i*dirY];
						mGamePlayScreen.mDeviceBlocksArray[mCellX + i*dirX][mCellY + i*dirY] = null;
						// The pushed device's own cell coordinates have to match its new array
						// slot.
						mDeviceBlockToBePushed.mCellX = mCellX + (i+1)*dirX;
						mDeviceBlockToBePushed.mCellY = mCellY + (i+1)*dirY;
					}
				}
				mDeviceBlockToBePushed = null;
			}
			
			if (mGamePlayScreen.mSettings.getSoundState() && mGamePlayScreen.mSettings.getAnimationsState())
			{
				mCommonResources.mMachineSound.stop();
			}
			return true;
		} else {
			
			//everything is like before, just moving
			setCurrentPipeLength(mDeviceStateCurrent + Math.signum(distToGoal) * speedThisFrame);
			return false;
		}
	}

}
