/*
 * Hosts the game: it sets up the AndEngine camera and scene, owns a stack of game screens and acts
 * as the controller those screens call back into. launchScreen pushes a screen and
 * closeCurrentScreen pops it, notifying the screens in turn and attaching the shared moving
 * background only for screens that ask for it; popping the last screen finishes the activity.
 * Touches, the back key and per-frame updates all reach the top screen under a lock on the stack,
 * with the back key deferred to the update thread through a flag. It also runs a bottom banner ad
 * shown or hidden on request, a reloading interstitial ad, and parameters that screens hand to one
 * another.
 */
package com.pelvito.pushingmachine;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pelvito.pushingmachine.interfaces.GameScreen;
import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screenobjects.MovingBackground;
import com.pelvito.pushingmachine.screens.CreditsScreen;
import com.pelvito.pushingmachine.screens.DifficultyLevelsScreen;
import com.pelvito.pushingmachine.screens.GamePlayScreen;
import com.pelvito.pushingmachine.screens.HelpScreen;
import com.pelvito.pushingmachine.screens.MainMenuScreen;
import com.pelvito.pushingmachine.screens.PrivacyPolicyScreen;
import com.pelvito.pushingmachine.screens.PuzzlePackSelectionScreen;
import com.pelvito.pushingmachine.screens.PuzzleSelectionScreen;
import com.pelvito.pushingmachine.screens.SettingsScreen;
import com.pelvito.pushingmachine.screens.TestScreen;
import com.pelvito.pushingmachine.storage.GameStorage;
import com.pelvito.pushingmachine.storage.Settings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class MainActivity extends SimpleBaseGameActivity implements IOnSceneTouchListener, GameScreenController
{
	/**
	 * Set in onCreateEngineOptions before the scene exists; -1 until then.
	 */
	private float mCameraHeight = -1;

	private Scene mScene;
	private CommonResources mCommonResources;

	private FrameLayout mMainFrameLayout;
	private Camera mCamera;
	
	private GameStorage mGameStorage;
	private Settings mSettings;
	
	private AdView mPrimaryAdView;
	private boolean mAdLoaded;
	private boolean mAdNeedsReloading;
	private boolean mAdShown;
	private InterstitialAd mInterstitialAd;
	
	private MovingBackground mMovingBackground;

	private GameScreen mGamePlayScreen;
	private GameScreen mMainMenuScreen;
	private GameScreen mPuzzleSelectionScreen;
	private GameScreen mPuzzlePackSelectionScreen;
	private GameScreen mDifficultyLevelsScreen;
	private GameScreen mSettingsScreen;
	private GameScreen mHelpScreen;
	private GameScreen mCreditsScreen;
	private GameScreen mPrivacyPolicyScreen;
	private GameScreen mTestScreen;
	
	private GameScreen mCurrentScreen;
	/**
	 * Screens in launch order, top last; also the lock guarding it, mCurrentScreen and
	 * mHandleBackButton between the UI thread and the engine's update thread.
	 */
	private LinkedList<GameScreen> mGameScreenStack = new LinkedList<GameScreen>();
	
	/**
	 * Set by onKeyDown and consumed by the next onUpdate, so the screen's back handling runs on
	 * the update thread.
	 */
	private boolean mHandleBackButton = false;
	/**
	 * Set after super.onDestroy so ad runnables that run afterwards skip touching views.
	 */
	private boolean isDestroyed = false;
	
	/**
	 * These three hold values one screen leaves for another through the setters and getters below;
	 * nothing here resets them, so a reader sees the last value written.
	 */
	private int mDifficultyScreenParam;
	private int mLevelScreenParam;
	private boolean mIsChallengeModeScreenParam;
	
	private long mTimeAdLastTimeLoaded = -1;
	
	/**
	 * Lock for the check-and-flip of mAdShown in showAd and hideAd.
	 */
	private Object mAdSynchronisationObject = new Object();

	/**
	 * Posts to the UI thread and loads an interstitial only when none is held. When one loads it
	 * is kept and given a callback, so dismissing it clears the field and starts the next load,
	 * keeping one ad ready after each showing. A failed load leaves the field null and starts
	 * nothing further here.
	 */
	private void requestNewInterstitial()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				AdRequest adRequest = new AdRequest.Builder().build();
				
				if (mInterstitialAd == null)
				{
					InterstitialAd.load(MainActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback()
					{
						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError)
						{
							super.onAdFailedToLoad(loadAdError);
						}

						@Override
						public void onAdLoaded(InterstitialAd interstitialAd)
						{
							super.onAdLoaded(interstitialAd);
							
							mInterstitialAd = interstitialAd;
							mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
							{
								@Override
								public void onAdDismissedFullScreenContent()
								{
									super.onAdDismissedFullScreenContent();
									mInterstitialAd = null;
									MainActivity.this.requestNewInterstitial();
								}
							});
						}
					});
				}
			}
		});
	}
	
	/**
	 * Does nothing when no interstitial has loaded; otherwise shows it and records the showing in
	 * storage. The field stays set until the dismissal callback clears it.
	 */
	@Override
	public void showInterstitial()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (mInterstitialAd != null)
				{
					mInterstitialAd.show(MainActivity.this);
					
					if (mGameStorage != null)
					{
						mGameStorage.setInterstitialShown();
					}
				}
			}
		});
	}
	
	/**
	 * Passes touches to the top screen; with no screen the event is reported as unhandled.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		synchronized(mGameScreenStack)
		{
			if (mCurrentScreen != null)
			{
				return mCurrentScreen.onSceneTouchEvent(pScene, pSceneTouchEvent);
			}
		}
		
		return false;
	}
	
	/**
	 * Sizes the camera to the display's aspect: the longer side goes in width and the shorter in
	 * height whatever the current rotation, and the camera height is CAMERA_WIDTH scaled by that
	 * ratio. A 1080 by 1920 display gives height 1080 and width 1920, so the camera height is
	 * about 1.78 times CAMERA_WIDTH; a result below CAMERA_HEIGHT_MIN is raised to it.
	 */
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		
		int height;
		int width;
		
		if (display.getWidth() > display.getHeight())
		{
			height = display.getHeight();
			width = display.getWidth();
		}
		else
		{
			height = display.getWidth();
			width = display.getHeight();
		}

		// The cast makes the division floating point; integer division would turn 1920 / 1080 into
		// 1.
		mCameraHeight = (width / (float) height) * CAMERA_WIDTH;
		
		if (mCameraHeight < CAMERA_HEIGHT_MIN)
		{
			mCameraHeight = CAMERA_HEIGHT_MIN;
		}

		mCamera = new Camera(0.0f, 0.0f, CAMERA_WIDTH, mCameraHeight);
		
		// The resolution policy gets the same ratio as the camera, so unless the minimum clamp
		// changed the height the scene matches the display's aspect.
		EngineOptions engineOption = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, mCameraHeight), mCamera);
		engineOption.getTouchOptions().setNeedsMultiTouch(true);
		engineOption.getAudioOptions().setNeedsSound(true);
		return engineOption;
	}
	
	/**
	 * Runs before onCreateScene in the engine's startup, so the resources, storage and settings
	 * built here are ready for the moving background and the screens.
	 */
	@Override
	protected void onCreateResources()  
	{
		mCommonResources = new CommonResources();
		mCommonResources.loadAll(this);
		
		mGameStorage = new GameStorage(this);
		
		mSettings = new Settings(this);
	}

	@Override
	protected Scene onCreateScene()
	{
		mScene = new Scene();

		mScene.setOnSceneTouchListener(this);
		// Each frame either delivers a pending back press or advances the background and screen,
		// never both, so the back press is handled before the screen's next update.
		mScene.registerUpdateHandler(new IUpdateHandler()
		{
		    @Override
		    public void onUpdate(float secondsElapsed)
		    {
    			synchronized(mGameScreenStack)
		    	{
			        if (mCurrentScreen != null)
			        {
			        	if (mHandleBackButton == true)
			        	{
			        		mHandleBackButton = false;
			        		mCurrentScreen.onBackButtonPressed();
			        	}
			        	else
			        	{
			        		if (mMovingBackground.isAttached() == true)
			        		{
			        			mMovingBackground.process(secondsElapsed);
			        		}
			        		
			        		mCurrentScreen.onUpdate(secondsElapsed);
			        	}
		        	}
		    	}
		    }

		    @Override
		    public void reset() {}
		});

		// Must exist before launchScreen below, which attaches or detaches it.
		mMovingBackground = new MovingBackground(mCommonResources, mScene, mCameraHeight, mSettings);
		
		// Each screen is built once; launching the same ID again reuses the same instance.
		mGamePlayScreen = new GamePlayScreen();
		mMainMenuScreen = new MainMenuScreen();
		mDifficultyLevelsScreen = new DifficultyLevelsScreen();
		mPuzzleSelectionScreen = new PuzzleSelectionScreen();
		mPuzzlePackSelectionScreen = new PuzzlePackSelectionScreen();
		mSettingsScreen = new SettingsScreen();
		mHelpScreen = new HelpScreen();
		mPrivacyPolicyScreen = new PrivacyPolicyScreen();
		mCreditsScreen = new CreditsScreen();
		mTestScreen = new TestScreen();
		
		// start with the main menu
		launchScreen(SCREEN_MAIN_MENU);
		
		// The completion callback is empty and the code does not wait for it before requesting the
		// interstitial below.
		MobileAds.initialize(this, new OnInitializationCompleteListener()
		{
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) { }
		});
		
		// Ad requests from the listed devices are served as test ads.
		List<String> testDeviceIds = new ArrayList<String>();
		testDeviceIds.add("YOUR_TEST_DEVICE_ID");
		
		RequestConfiguration configuration =
		        new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
		MobileAds.setRequestConfiguration(configuration);		
		
		requestNewInterstitial();
		
		return mScene;
	}

	/**
	 * Maps a screen ID to its single instance; any other ID returns null.
	 */
	public GameScreen getScreenForID(int iScreenID)
	{
		switch (iScreenID) 
		{
			case SCREEN_MAIN_MENU:
				return mMainMenuScreen;
				
			case SCREEN_DIFFICULTY_LEVELS:
				return mDifficultyLevelsScreen;
				
			case SCREEN_GAMEPLAY:
				return mGamePlayScreen;				
				
			case SCREEN_PUZZLE_SELECTION:
				return mPuzzleSelectionScreen;
				
			case SCREEN_PUZZLE_PACK_SELECTION:
				return mPuzzlePackSelectionScreen;	
				
			case SCREEN_SETTINGS:
				return mSettingsScreen;	
				
			case SCREEN_HELP:
				return mHelpScreen;	
				
			case SCREEN_CREDITS:
				return mCreditsScreen;
				
			case SCREEN_TEST:
				return mTestScreen;
				
			case SCREEN_PRIVACY_POLICY:
				return mPrivacyPolicyScreen;
	
			default:
				return null;
		}
	}
	
	/**
	 * Stops the current screen, detaching the background first, then pushes the new one, attaches
	 * the background if it asks, and calls onScreenCreated before making it current. The stopped
	 * screen stays lower in the stack and is resumed by closeCurrentScreen.
	 */
	@Override
	public void launchScreen(int iScreenID)
	{
		synchronized(mGameScreenStack)
		{
			if (mCurrentScreen != null)
			{
				if (mMovingBackground.isAttached() == true)
				{
					mMovingBackground.detachFromScreen();
				}
				
				mCurrentScreen.onStopped();
			}
			
			// An unknown id returns null, and the call below would then throw.
			GameScreen gameScreenToLaunch = getScreenForID(iScreenID);
			mGameScreenStack.addLast(gameScreenToLaunch);
			
			if (gameScreenToLaunch.needsMovingBackground() == true)
			{
				mMovingBackground.attachToScreen();
			}
			
			gameScreenToLaunch.onScreenCreated(this);
			
			mCurrentScreen = gameScreenToLaunch;
		}
	}
	
	/**
	 * Pops the top screen. If none is left the activity finishes without onScreenDestroyed being
	 * called. Otherwise the popped screen is destroyed, the new top becomes current, gets the
	 * background if it needs it, and receives onRestarted.
	 */
	@Override
	public void closeCurrentScreen()
	{
		synchronized(mGameScreenStack)
		{
			if (mCurrentScreen != null)
			{
				mGameScreenStack.removeLast();
				
				if (mGameScreenStack.isEmpty() == true)
				{
					mCurrentScreen = null;
					finish();
				}
				else
				{
					if (mMovingBackground.isAttached() == true)
					{
						mMovingBackground.detachFromScreen();
					}
					
					// Called before mCurrentScreen is reassigned, so it reaches the screen just
					// removed from the stack.
					mCurrentScreen.onScreenDestroyed();
					
					mCurrentScreen = mGameScreenStack.getLast();
					
					if (mCurrentScreen.needsMovingBackground() == true)
					{
						mMovingBackground.attachToScreen();
					}
					
					mCurrentScreen.onRestarted();
				}
			}
		}
	}
	
	/**
	 * Returning true consumes the back key; for other keys, or with no current screen, the default
	 * handling runs.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		synchronized(mGameScreenStack)
		{
			if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
			{
				// the back press is handled on the update thread
				if (mCurrentScreen != null)
				{
					mHandleBackButton = true;
					return true;
				}
			}
			
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	@Override
    protected void onDestroy()
	{
		super.onDestroy();
		
		isDestroyed = true;
	}
	
	/**
	 * Builds the view tree by hand: the render surface fills a frame layout and the banner ad is
	 * layered at its bottom.
	 */
	@Override
	protected void onSetContentView()
	{
		mMainFrameLayout = new FrameLayout(this);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);

		mMainFrameLayout.addView(this.mRenderSurfaceView, SimpleBaseGameActivity.createSurfaceViewLayoutParams());
		
		this.setContentView(mMainFrameLayout, frameLayoutParams);
		
		mPrimaryAdView = new AdView(this);
		mPrimaryAdView.setAdSize(AdSize.SMART_BANNER);
		mPrimaryAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		
		AdRequest adRequest = new AdRequest.Builder().build();
		mPrimaryAdView.loadAd(adRequest);
		
		// Both outcomes refresh visibility; a failure also marks the banner for reloading, which
		// updateAdVisibility starts at once.
		mPrimaryAdView.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
				mAdLoaded = true;
				updateAdVisibility();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError)
			{
				super.onAdFailedToLoad(loadAdError);
				mAdLoaded = false;
				mAdNeedsReloading = true;
				updateAdVisibility();
			}
		});
		
		FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		
		// only add the ad view if it is not there yet
		if (mMainFrameLayout.getChildCount() == 1)
		{
			mMainFrameLayout.addView(mPrimaryAdView, adViewLayoutParams);
		}
	}
	
	/**
	 * Shows the banner only when an ad has loaded and showAd has been called; otherwise the view
	 * is GONE and takes no space. The reload flag is cleared before the new request, so each
	 * failure issues one request.
	 */
	public void updateAdVisibility()
	{
		if (mAdLoaded == true && mAdShown == true)
		{
			mPrimaryAdView.setVisibility(View.VISIBLE);
		}
		else
		{
			mPrimaryAdView.setVisibility(View.GONE);
		}
		
		if (mAdNeedsReloading == true)
		{
			mAdNeedsReloading = false;
			
			AdRequest adRequest = new AdRequest.Builder().build();
			mPrimaryAdView.loadAd(adRequest);
		}
	}
	
	/**
	 * Only a change of mAdShown posts work, so repeated calls queue one update; the view itself
	 * changes on the UI thread.
	 */
	@Override
	public void showAd()
	{
		synchronized (mAdSynchronisationObject)
		{
			if (mAdShown == true)
			{
				return;
			}
			else
			{
				mAdShown = true;
			}
			
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (isDestroyed)
					{
						return;
					}
					
					updateAdVisibility();				
				}
			});
		}
	}
	
	/**
	 * Mirror of showAd: clears mAdShown once and refreshes the banner on the UI thread.
	 */
	@Override
	public void hideAd()
	{
		synchronized (mAdSynchronisationObject)
		{
			if (mAdShown == false)
			{
				return;
			}
			else
			{
				mAdShown = false;
			}
			
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (isDestroyed)
					{
						return;
					}
					
					updateAdVisibility();
				}
			});
		}
	}
	
	@Override
	public Scene getScene()
	{
		return mScene;
	}
	
	@Override
	public CommonResources getCommonResources()
	{
		return mCommonResources;
	}
	
	@Override
	public float getCameraHeight()
	{
		return mCameraHeight;
	}
	
	/**
	 * Lets screens scroll the shared background horizontally.
	 */
	@Override
	public void moveBackgroundX(float distance)
	{
		mMovingBackground.moveX(distance);
	}
	
	@Override
	public GameStorage getGameStorage()
	{
		return mGameStorage;
	}
	
	@Override
	public int getDifficultyParam()
	{
		return mDifficultyScreenParam;
	}
	
	@Override
	public int getLevelParam()
	{
		return mLevelScreenParam;
	}
	
	@Override
	public boolean getIsChallengeModeParam()
	{
		return mIsChallengeModeScreenParam;
	}
	
	@Override
	public void setDifficultyParam(int difficulty)
	{
		mDifficultyScreenParam = difficulty;
	}
	
	@Override
	public void setLevelParam(int level)
	{
		mLevelScreenParam = level;
	}
	
	@Override
	public void setIsChallengeModeParam(boolean isChallengeMode)
	{
		mIsChallengeModeScreenParam = isChallengeMode;
	}
	
	@Override
	public Settings getSettings()
	{
		return mSettings;
	}
	
	/**
	 * The cast throws ClassCastException if the application object is not a MyApplication.
	 */
	@Override
	public MyApplication getMyApplication()
	{
		return (MyApplication) getApplication();
	}
	
	/**
	 * Saves the move count whenever the activity pauses; storage is still null if the pause comes
	 * before onCreateResources.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		
		if (mGameStorage != null)
		{
			mGameStorage.saveMovesCount();
		}
	}
	
	/**
	 * The activity itself serves as the context screens use.
	 */
	@Override
	public Context getContext()
	{
		return this;
	}
}
