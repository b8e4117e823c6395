/*
 * Callbacks a game screen implements for lifecycle, back-button, touch input and per-frame
 * updates; onScreenCreated passes in the controller it can call back.
 */
package com.pelvito.pushingmachine.interfaces;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public interface GameScreen {
	public void onScreenCreated(GameScreenController controller);
	public void onRestarted();
	public void onScreenDestroyed();
	public void onStopped();
    public void onBackButtonPressed();
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	public void onUpdate(float pSecondsElapsed);
	public boolean needsMovingBackground();
}
