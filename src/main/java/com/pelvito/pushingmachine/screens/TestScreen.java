/*
 * Shows a screen with a solid green-grey background and one sprite cut from the shared texture
 * atlas. It reacts to nothing but the back button, which closes the screen. Touches are consumed
 * and ignored.
 */
package com.pelvito.pushingmachine.screens;

import com.pelvito.pushingmachine.interfaces.GameScreenController;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;

public class TestScreen extends AbstractGameScreen {

	@Override
	public void onScreenCreated(GameScreenController controller) {
		super.onScreenCreated(controller);
		mScene.setBackground(new Background(0.3f, 0.5f, 0.3f));
		// Takes the 512×512 area at the atlas origin and draws it at scene position (0, 0).
		TextureRegion test = TextureRegionFactory.extractFromTexture(mCommonResources.mBuildableBitmapTextureAtlas, 0, 0, 512, 512);
		Sprite testSprite = new Sprite(0, 0, test, mCommonResources.mVertexBufferObjectManager);
		mScene.attachChild(testSprite);
	}

	@Override
	public void onBackButtonPressed() {
		mGameScreenController.closeCurrentScreen();
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {}

	@Override
	public boolean needsMovingBackground() {
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning true consumes each touch without acting on it.
		return true;
	}

}
