/* Stand-in for AndEngine's Sound: keeps whether it plays and at what rate; no audio is made. */
package org.andengine.audio.sound;

public class Sound {

	private boolean mPlaying;
	private float mRate = 1.0f;

	public void play() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public void setRate(float pRate) {
		mRate = pRate;
	}
}
