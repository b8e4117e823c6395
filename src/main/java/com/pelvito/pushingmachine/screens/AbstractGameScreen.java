/*
 * Base class for the game's screens. onScreenCreated copies the shared scene, resources, storage,
 * settings and launch parameters from the controller into public fields, plays the click sound and
 * logs a screen view; subclasses call super first so these fields are set before they build
 * anything. onStopped moves every child of the shared scene into mSpritesList and detaches it, and
 * onRestarted attaches them again in the same order, so a screen can give the scene to another
 * screen and get its own entities back.
 */
package com.pelvito.pushingmachine.screens;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvito.pushingmachine.CommonResources;
import com.pelvito.pushingmachine.MyApplication;
import com.pelvito.pushingmachine.interfaces.GameScreen;
import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.storage.GameStorage;
import com.pelvito.pushingmachine.storage.Settings;

import java.util.LinkedList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;

public abstract class AbstractGameScreen implements GameScreen {

	public Context mContext;
	public MyApplication mApplication;
	public float mCameraHeight;
	public GameStorage mGameStorage;
	public GameScreenController mGameScreenController;
	public CommonResources mCommonResources;
	public Settings mSettings;
	public Scene mScene;
	public int mParamDifficulty;
	public int mParamLevel;
	public boolean mParamIsChallengeMode;

	// Scene children kept aside while another screen is shown on top
	public LinkedList<IEntity> mSpritesList = new LinkedList<IEntity>();

	// =========================================================================
	// Interface
	// =========================================================================
	
	@Override
	public void onScreenCreated(GameScreenController pGameScreenController) {
		mCameraHeight = pGameScreenController.getCameraHeight();
		mCommonResources = pGameScreenController.getCommonResources();
		mScene = pGameScreenController.getScene();
		mGameScreenController = pGameScreenController;
		mGameStorage = pGameScreenController.getGameStorage();
		mSettings = pGameScreenController.getSettings();
		mParamDifficulty = pGameScreenController.getDifficultyParam();
		mParamLevel = pGameScreenController.getLevelParam();
		mParamIsChallengeMode = pGameScreenController.getIsChallengeModeParam();
		mContext=pGameScreenController.getContext();
		mApplication=pGameScreenController.getMyApplication();
	
		// The click plays at rate 1.0 when a screen opens and at 0.9 when one is returned to, so
		// the two events sound different.
		if (mSettings.getSoundState()){
			mCommonResources.mClickSound.setRate(1.0f);
			mCommonResources.mClickSound.play();
		}
		
		trackWithAnalytics();
	}

	@Override
	public void onStopped() {
		// Children are copied in index order with addLast, so onRestarted reattaches them in their
		// original draw order.
		for (int i=0; i<mScene.getChildCount(); i++)
			mSpritesList.addLast(mScene.getChildByIndex(i));
		// Detaching happens only after the copy loop, because detaching inside it would shift the
		// indexes the loop reads.
		mScene.detachChildren();
	}

	@Override
	public void onRestarted() {
		if (mSettings.getSoundState()){
			mCommonResources.mClickSound.setRate(0.9f);
			mCommonResources.mClickSound.play();
		}

		// Taking from the front restores the original order, and the list ends empty, so the next
		// onStopped starts from nothing.
		while (!mSpritesList.isEmpty()){
			mScene.attachChild(mSpritesList.getFirst());
			mSpritesList.removeFirst();
		}
		
		trackWithAnalytics();
	}
	
	
	/**
	 * Logs nothing if the application has no analytics instance. The screen name is the runtime
	 * subclass's simple name, for example CreditsScreen.
	 */
	private void trackWithAnalytics(){
		FirebaseAnalytics firebaseAnalytics = mApplication.getFirebaseAnalytics();
		if (firebaseAnalytics == null)
			return;
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}
	
	/**
	 * Logs a custom event named moves with the given count under moves_count, and skips it when
	 * analytics is null.
	 */
	protected void movesEvent(long moves){
		FirebaseAnalytics firebaseAnalytics = mApplication.getFirebaseAnalytics();
		if (firebaseAnalytics == null)
			return;
		Bundle bundle = new Bundle();
		bundle.putLong("moves_count", moves);
		firebaseAnalytics.logEvent("moves", bundle);
	}
	

	@Override
	public void onScreenDestroyed() {
		// Removes every entity from the shared scene when the screen is closed for good.
		mScene.detachChildren();
	}

}
