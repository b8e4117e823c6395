/* Stand-in for AndEngine's EngineOptions: what the game asks of the engine when it starts. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Unlike AndEngine's, offers no getters for fullscreen, orientation or resolution policy; they are
 * only stored.
 */
public class EngineOptions {

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final RatioResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
		mResolutionPolicy = pResolutionPolicy;
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public TouchOptions getTouchOptions() {
		return mTouchOptions;
	}

	public AudioOptions getAudioOptions() {
		return mAudioOptions;
	}
}
