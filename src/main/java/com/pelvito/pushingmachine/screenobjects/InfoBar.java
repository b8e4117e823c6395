package com.pelvito.pushingmachine.screenobjects;

import com.pelvito.pushingmachine.CommonResources;
import com.pelvito.pushingmachine.Strings;
import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screens.AbstractGameScreen;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/*
 * Auxiliary class for different information bars at the bottom of some screens. 
 *
 */
public class InfoBar {
	
	private Scene mScene;
	
	private CommonResources	mCommonResources;
	
	/*
	 * Information bar
	 */
	private Sprite mInfoBarCenter;
	private ShadowText mInfoText;
	private ShadowText mInfoText2;
	
	/**
	 * Builds the bar for one screen; bartheme is that screen's id and picks the caption and whether
	 * a second line exists. Themes not listed in the switch keep the longest info string as their
	 * text and get no second line.
	 */
	public InfoBar(AbstractGameScreen screen, CommonResources commonResources, Scene scene, int bartheme) {
		
		mScene = scene;
		mCommonResources = commonResources;
		
		mInfoBarCenter = new Sprite(-3.0f, -28.5f,
								mCommonResources.mPushingPipeTextureRegion, mCommonResources.mVertexBufferObjectManager);
		mInfoBarCenter.setScaleCenter(0, 28.0f);
		// the help bar is lower than the others
		if (bartheme == GameScreenController.SCREEN_HELP) {
			mInfoBarCenter.setScale(6.368421f, 1.4f);
		} else {
			mInfoBarCenter.setScale(6.368421f, 2.0f);
		}		
		mInfoBarCenter.setColor(0.2f, 0.5f, 1.0f, 0.95f);

		// The text is created with the longest possible caption so it can later hold any shorter
		// one through setText.
		mInfoText = new ShadowText(360.0f, 10.0f,
				Strings.getInfoBarTextLongestString(), mCommonResources, ShadowText.FONT_SIZE_LARGE, ShadowText.FONT_ALIGNMENT_CENTER);  
		mInfoText.setTextColor(1, 1, 1, 0.8f);
		
		switch (bartheme) {
		case GameScreenController.SCREEN_DIFFICULTY_LEVELS:
			mInfoText.setText(Strings.INFOBAR_SELECT_DIFFICULTY);
			// Only the difficulty, puzzle and puzzle set screens create the second line, so
			// mInfoText2 stays null for every other theme.
			mInfoText2 = new ShadowText(360.0f, 73.0f,
					Strings.getGameModeLongestString(), mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
			mInfoText2.setTextColor(1, 1, 1, 0.5f);
			mInfoText2.setText(screen.mParamIsChallengeMode ? Strings.INFOBAR_CHALLENGE_MODE : Strings.INFOBAR_RELAX_MODE);
			break;
		case GameScreenController.SCREEN_PUZZLE_SELECTION:
			mInfoText.setText(Strings.INFOBAR_SELECT_PUZZLE);
			mInfoText2 = new ShadowText(360.0f, 73.0f,
					Strings.getDifficultyLongestString(), mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
			mInfoText2.setTextColor(1, 1, 1, 0.5f);
			mInfoText2.setText(screen.mGameStorage.getDiffNameForID(screen.mParamDifficulty));
			break;
			
		case GameScreenController.SCREEN_PUZZLE_PACK_SELECTION:
			mInfoText.setText(Strings.INFOBAR_SELECT_PUZZLE_SET);
			mInfoText2 = new ShadowText(360.0f, 73.0f,
					Strings.getDifficultyLongestString(), mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
			mInfoText2.setTextColor(1, 1, 1, 0.5f);
			mInfoText2.setText(screen.mGameStorage.getDiffNameForID(screen.mParamDifficulty));
			break;
			
		case GameScreenController.SCREEN_PRIVACY_POLICY:
			mInfoText.setY(25.0f);
			mInfoText.setText(Strings.INFOBAR_PRIVACY_POLICY);
			break;
		case GameScreenController.SCREEN_CREDITS:
			mInfoText.setY(25.0f);
			mInfoText.setText(Strings.INFOBAR_CREDITS);
			break;
		case GameScreenController.SCREEN_HELP:
			mInfoText.setY(8.0f);
			mInfoText.setText(Strings.INFOBAR_HELP);
			break;
		case GameScreenController.SCREEN_SETTINGS:
			mInfoText.setY(25.0f);
			mInfoText.setText(Strings.INFOBAR_SETTINGS);
			break;
		default:
			break;
		}
	}

	public void attachToScene() {
		mScene.attachChild(mInfoBarCenter);
		mInfoText.attachToScene(mScene);		
		// mInfoText2 exists only for the difficulty, puzzle and puzzle set screens.
		if (mInfoText2 != null)
			mInfoText2.attachToScene(mScene);
	}
	
	public void detachFromScreen() {
		mScene.detachChild(mInfoBarCenter);
		mInfoText.detachFromScene(mScene);		
		if (mInfoText2 != null)
			mInfoText2.detachFromScene(mScene);
	}

}
