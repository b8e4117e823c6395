/*
 * Contract for the object that hosts the current screen. It switches screens by integer code and
 * stores level, difficulty and challenge-mode values. It also exposes storage, settings, shared
 * resources, the scene, camera height, background scrolling and ad display.
 */
package com.pelvito.pushingmachine.interfaces;

import android.content.Context;

import com.pelvito.pushingmachine.CommonResources;
import com.pelvito.pushingmachine.MyApplication;
import com.pelvito.pushingmachine.storage.GameStorage;
import com.pelvito.pushingmachine.storage.Settings;

import org.andengine.entity.scene.Scene;

public interface GameScreenController {

	//Screen constants
	public static final float CAMERA_WIDTH = 720;
	public static final float CAMERA_HEIGHT_MIN = 1080;

	//Screens enumeration
	public static final int SCREEN_MAIN_MENU = 0;
	public static final int SCREEN_DIFFICULTY_LEVELS = 1;
	public static final int SCREEN_GAMEPLAY = 2;
	public static final int SCREEN_PUZZLE_SELECTION = 3;
	public static final int SCREEN_PUZZLE_PACK_SELECTION = 4;
	public static final int SCREEN_SETTINGS = 5;
    public static final int SCREEN_HELP = 6;
    public static final int SCREEN_CREDITS = 7;
    public static final int SCREEN_TEST = 8;
    public static final int SCREEN_PRIVACY_POLICY = 9;

	//controller functions
	public void closeCurrentScreen();
	/**
	 * screenEnum takes one of the SCREEN_ codes above, 0 to 9.
	 */
	public void launchScreen(int screenEnum);
	public MyApplication getMyApplication();
	public GameStorage getGameStorage();
	public Settings getSettings();
	public CommonResources getCommonResources();
	/**
	 * Level, difficulty and challenge-mode values are stored on the controller, so one screen can
	 * set them and another read them back through the matching getters.
	 */
	public void setLevelParam(int level);
	public void setDifficultyParam(int difficulty);
	public int getLevelParam();
	public int getDifficultyParam();
	public void setIsChallengeModeParam(boolean isChallengeMode);
	public boolean getIsChallengeModeParam();
	public Context getContext();
	public Scene getScene();
	public float getCameraHeight();
	public void moveBackgroundX(float deltaX);
	public void showAd();
	public void hideAd();
    public void showInterstitial();
}
