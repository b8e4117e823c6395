/*
 * Draws the game's logo: two words between mirrored pusher machines inside a bordered panel, built
 * from shared texture regions and placed in a scene. The constructor creates every sprite at the
 * origin and sets its fixed scale, rotation and color. setX and setY then lay each piece out
 * relative to the panel's top-left corner. process is meant to run every frame and moves the
 * pistons, pipes, cogs and text width along one sine phase. setX must run before process, because
 * process rebuilds the pushing parts' x from the stored mPosX.
 */
package com.pelvito.pushingmachine.screenobjects;

import com.pelvito.pushingmachine.CommonResources;
import com.pelvito.pushingmachine.Strings;
import com.pelvito.pushingmachine.storage.Settings;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class Logo {
	
	/**
	 * mPushingFactorX is the animation phase in radians, kept below 2π; mPushingFactorY is its
	 * sine, from -1 to 1, and drives every animated value in process.
	 */
	private float mPushingFactorX = 0;
	private float mPushingFactorY = 0;
	
	private float mPosX;
	private float mPosY;
	
	private Settings mSettings;
	
	private Scene mScene;
	private CommonResources mCommonResources;
	
	private Sprite mBorderCornerLeftTop;
	private Sprite mBorderCornerRightTop;
	private Sprite mBorderCornerRightBottom;
	private Sprite mBorderCornerLeftBottom;
	
	private Sprite mBorderLeft;
	private Sprite mBorderRight;
	private Sprite mBorderUp;
	private Sprite mBorderDown;
	
	private ShadowText mTextPushing;
	private ShadowText mTextMachine;
	
	private float mTextPushingPrimaryScaleX;
	private float mTextMachinePrimaryScaleX;
	
	private Sprite mDeviceSpriteLeft;
	private Sprite mPushingPartSpriteLeft;
	private Sprite mPipeSpriteLeft;
	private Sprite mCogSpriteLeft;
	
	private Sprite mDeviceSpriteRight;
	private Sprite mPushingPartSpriteRight;
	private Sprite mPipeSpriteRight;
	private Sprite mCogSpriteRight;
	
	private Sprite mCenter;
	
	public Logo(CommonResources commonResources, Scene scene, Settings settings) {
		mSettings = settings;
		mCommonResources = commonResources;
		mScene = scene;
		
		Color borderColor = new Color(0.5f, 0.5f, 0.0f, 1.0f); 
		
		mBorderCornerLeftTop = new Sprite(0, 0, mCommonResources.mBorderCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderCornerLeftTop.setColor(borderColor);
		
		mBorderCornerRightTop = new Sprite(0, 0, mCommonResources.mBorderCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderCornerRightTop.setRotation(90.0f);
		mBorderCornerRightTop.setColor(borderColor);
		mBorderCornerRightBottom = new Sprite(0, 0, mCommonResources.mBorderCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderCornerRightBottom.setRotation(180.0f);
		mBorderCornerRightBottom.setColor(borderColor);
		mBorderCornerLeftBottom = new Sprite(0, 0, mCommonResources.mBorderCornerTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderCornerLeftBottom.setRotation(270.0f);
		mBorderCornerLeftBottom.setColor(borderColor);
		
		
		mBorderLeft = new Sprite(0, 0, mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderLeft.setScaleCenter(0.0f, 0.0f);
		mBorderLeft.setScaleY(1.3333334f);
		mBorderLeft.setColor(borderColor);
		mBorderRight = new Sprite(0, 0, mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderRight.setScaleCenter(0.0f, 0.0f);
		mBorderRight.setScaleY(1.3333334f);
		mBorderRight.setColor(borderColor);
		
		mBorderUp = new Sprite(0, 0, mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderUp.setColor(borderColor);
		mBorderUp.setScaleCenter(0.0f, 0.0f);
		mBorderUp.setRotationCenter(0.0f, 0.0f);
		mBorderUp.setRotation(-90.0f);
		mBorderUp.setScaleY(5.736842f);
		mBorderDown = new Sprite(0, 0, mCommonResources.mBorderTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mBorderDown.setColor(borderColor);
		mBorderDown.setScaleCenter(0.0f, 0.0f);
		mBorderDown.setRotationCenter(0.0f, 0.0f);
		mBorderDown.setRotation(-90.0f);
		mBorderDown.setScaleY(5.736842f);
		
		mTextPushing = new ShadowText(0, 0, Strings.ANIMATED_LOGO_PUSHING,
										   mCommonResources, ShadowText.FONT_SIZE_LARGE, ShadowText.FONT_ALIGNMENT_CENTER);
		mTextPushing.setShadowColor(0, 0, 0, 1.0f);
		mTextPushing.setTextColor(1.0f, 1.0f, 0, 0.9f);
		mTextMachine = new ShadowText(0, 0, Strings.ANIMATED_LOGO_MACHINE,
				   mCommonResources, ShadowText.FONT_SIZE_LARGE, ShadowText.FONT_ALIGNMENT_CENTER);
		mTextMachine.setShadowColor(0, 0, 0, 1.0f);
		mTextMachine.setTextColor(1.0f, 1.0f, 0, 0.9f);
		
		// text size will be changed from time to time
		mTextPushingPrimaryScaleX = 200.0f / mTextPushing.getWidthScaled();
		mTextMachinePrimaryScaleX = 200.0f / mTextMachine.getWidthScaled();
		mTextPushing.setScaleX(mTextPushingPrimaryScaleX);
		mTextMachine.setScaleX(mTextMachinePrimaryScaleX);
		mTextPushing.setScaleY(1.4f);
		mTextMachine.setScaleY(1.4f);
		
		mDeviceSpriteLeft = new Sprite(0, 0, mCommonResources.mDeviceTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mPushingPartSpriteLeft = new Sprite(0, 0, mCommonResources.mDevicePushingPartTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mPipeSpriteLeft = new Sprite(0, 0, mCommonResources.mPushingPipeTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mCogSpriteLeft = new Sprite(0, 0, mCommonResources.mCogTextureRegion, mCommonResources.mVertexBufferObjectManager);
		
		mPipeSpriteLeft.setScaleCenterX(0.0f);
		mPipeSpriteLeft.setScaleX(1.412f);
		
		mDeviceSpriteRight = new Sprite(0, 0, mCommonResources.mDeviceTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mPushingPartSpriteRight = new Sprite(0, 0, mCommonResources.mDevicePushingPartTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mPipeSpriteRight = new Sprite(0, 0, mCommonResources.mPushingPipeTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mCogSpriteRight = new Sprite(0, 0, mCommonResources.mCogTextureRegion, mCommonResources.mVertexBufferObjectManager);
		
		// The right-hand machine is a mirror of the left one. A negative x-scale flips the device
		// and pipe about their left edge, so they extend leftwards from the x that setX gives
		// them. The pushing part keeps its default scale center and flips in place.
		mDeviceSpriteRight.setScaleCenterX(0.0f);
		mDeviceSpriteRight.setScaleX(-1.0f);
		mPushingPartSpriteRight.setScaleX(-1.0f);
		mPipeSpriteRight.setScaleCenterX(0.0f);
		mPipeSpriteRight.setScaleX(-1.412f);
		
		mCenter = new Sprite(0, 0, mCommonResources.mUnmovableBlockTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mCenter.setScaleCenter(0, 0);
		mCenter.setScale(5.859649f, 1.3333334f);
		mCenter.setColor(0.3f, 0.6f, 0.3f, 0.9f);
	}
	
	public void setX(float x) {
		mBorderCornerLeftTop.setX(x);
		// The panel is 684 px wide and a corner piece is 18 px, so the right corners and border
		// start at x + 666.
		mBorderCornerRightTop.setX(684.0f + x - 18.0f);
		mBorderCornerRightBottom.setX(684.0f + x - 18.0f);
		mBorderCornerLeftBottom.setX(x);
		
		mBorderLeft.setX(x);
		mBorderRight.setX(684.0f + x - 18.0f);
		mBorderUp.setX(x + 15.0f);
		mBorderDown.setX(x + 15.0f);
		
		// 342 is half of the 684 panel width, so the centered text sits over the middle of the
		// panel.
		mTextPushing.setX(x + 342.0f);
		mTextMachine.setX(x + 342.0f);
		
		mDeviceSpriteLeft.setX(x + 20.0f);
		mPushingPartSpriteLeft.setX(x + 20.0f + 202.0f);
		mCogSpriteLeft.setX(x + 20.0f + 18.0f);
		
		mPipeSpriteLeft.setX(x + 20.0f + 50.0f);
		
		mDeviceSpriteRight.setX(x + 664.0f);
		mCogSpriteRight.setX(x + 664.0f - 18.0f - 68.0f);
		// The right pushing part's rest x is mirrored from the left one's (x + 222), and process
		// moves it the other way from there.
		mPushingPartSpriteRight.setX(x + 682.0f - 240.0f);
		
		mPipeSpriteRight.setX(x + 664.0f - 50.0f);
		
		mCenter.setX(x + 8.0f);
		
		mPosX = x;
	}
	
	public void setY(float y) {
		mBorderCornerLeftTop.setY(y);
		mBorderCornerRightTop.setY(y);
		// The bottom corners start 168 px (150 + 18) below the top, and the bottom border lies 18
		// px lower at y + 186.
		mBorderCornerRightBottom.setY(y + 150.0f + 18.0f);
		mBorderCornerLeftBottom.setY(y + 150.0f + 18.0f);
		
		mBorderLeft.setY(y + 17.0f);
		mBorderRight.setY(y + 17.0f);
		mBorderUp.setY(y + 18.0f);
		mBorderDown.setY(y + 150.0f + 36.0f);
		
		mTextPushing.setY(y + 15);
		mTextMachine.setY(y + 85);
		
		mDeviceSpriteLeft.setY(y + 40.0f);
		mPushingPartSpriteLeft.setY(y + 40.0f);
		mCogSpriteLeft.setY(y + 40.0f + 23.0f);
		
		mPipeSpriteLeft.setY(y + 40.0f);
		
		mDeviceSpriteRight.setY(y + 40.0f);
		mCogSpriteRight.setY(y + 40.0f + 23.0f);
		mPushingPartSpriteRight.setY(y + 40.0f);
		
		mPipeSpriteRight.setY(y + 40.0f);
		
		mCenter.setY(y + 17.0f);
		
		mPosY = y;
	}
	
	public void setPosition(float x, float y) {
		setX(x);
		setY(y);
	}
	
	/**
	 * Sprites drawn later cover earlier ones, so the order here sets the layering. The green
	 * center comes first as the backdrop, each pipe goes before its device so the device covers
	 * the pipe's end, and the corners come last so they sit over the border ends.
	 */
	public void attachToScene() {
		mScene.attachChild(mCenter);
		mScene.attachChild(mBorderLeft);
		mScene.attachChild(mBorderRight);
		mScene.attachChild(mBorderUp);
		mScene.attachChild(mBorderDown);
		
		mTextPushing.attachToScene(mScene);
		mTextMachine.attachToScene(mScene);
		
		mScene.attachChild(mPipeSpriteLeft);
		mScene.attachChild(mDeviceSpriteLeft);
		mScene.attachChild(mPushingPartSpriteLeft);
		mScene.attachChild(mCogSpriteLeft);
		
		mScene.attachChild(mPipeSpriteRight);
		mScene.attachChild(mDeviceSpriteRight);
		mScene.attachChild(mCogSpriteRight);
		mScene.attachChild(mPushingPartSpriteRight);
		
		mScene.attachChild(mBorderCornerLeftTop);
		mScene.attachChild(mBorderCornerRightTop);
		mScene.attachChild(mBorderCornerRightBottom);
		mScene.attachChild(mBorderCornerLeftBottom);
	}

	public void detachFromScene() {
		mScene.detachChild(mCenter);
		mScene.detachChild(mBorderCornerLeftTop);
		mScene.detachChild(mBorderCornerRightTop);
		mScene.detachChild(mBorderCornerRightBottom);
		mScene.detachChild(mBorderCornerLeftBottom);
		
		mScene.detachChild(mBorderLeft);
		mScene.detachChild(mBorderRight);
		mScene.detachChild(mBorderUp);
		mScene.detachChild(mBorderDown);
		
		mTextPushing.detachFromScene(mScene);
		mTextMachine.detachFromScene(mScene);
		
		mScene.detachChild(mDeviceSpriteLeft);
		mScene.detachChild(mPushingPartSpriteLeft);
		mScene.detachChild(mCogSpriteLeft);
		mScene.detachChild(mPipeSpriteLeft);
		mScene.detachChild(mDeviceSpriteRight);
		mScene.detachChild(mCogSpriteRight);
		mScene.detachChild(mPushingPartSpriteRight);
		mScene.detachChild(mPipeSpriteRight);
	}

	/**
	 * Each second adds 3 radians to the phase, so one full push takes about 2.1 s. For example,
	 * with the factor at -1 the text scales to 0.6 of its base width, each pipe stretches to 1.762
	 * (1.412 + 0.35), each pushing part moves 39.9 px toward the center, and the left cog turns to
	 * 100°. With the factor at 1 everything is at rest and the right cog is at 100°.
	 */
	public void process(float elapsedTime) {
		
		if (mSettings.getAnimationsState()) {		
			mPushingFactorX += elapsedTime * 3.0f;
			if (mPushingFactorX > 2 * Math.PI) {
				mPushingFactorX -= 2 * Math.PI;
			}
			
			mPushingFactorY = (float)Math.sin(mPushingFactorX);
		} else {
			// With animations off, the factor is held at 1, so the logo stays in its rest pose
			// with the text at full base width.
			mPushingFactorY = 1.0f;
		}		
		
		mTextPushing.setScaleX(mTextPushingPrimaryScaleX * (0.6f + (mPushingFactorY + 1.0f) / 5));
		mTextMachine.setScaleX(mTextMachinePrimaryScaleX * (0.6f + (mPushingFactorY + 1.0f) / 5));
		
		mPipeSpriteLeft.setScaleX(1.412f + (-mPushingFactorY + 1.0f) / 2 * 0.35f);
		// The x is rebuilt from mPosX each frame instead of being changed relative to the current
		// x, so the offset never builds up and later setX calls still apply.
		mPushingPartSpriteLeft.setX(mPosX + 20.0f + 202.0f + (-mPushingFactorY + 1.0f) / 2 * 39.9f);
		mCogSpriteLeft.setRotation((-mPushingFactorY + 1.0f) / 2 * 100.0f);
		
		mPipeSpriteRight.setScaleX(-1.412f - (-mPushingFactorY + 1.0f) / 2 * 0.35f);
		mPushingPartSpriteRight.setX(mPosX + 682.0f - 240.0f - (-mPushingFactorY + 1.0f) / 2 * 39.9f);
		mCogSpriteRight.setRotation((mPushingFactorY + 1.0f) / 2 * 100.0f);
	}
	
}
