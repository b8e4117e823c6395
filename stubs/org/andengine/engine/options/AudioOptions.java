/* Stand-in for AndEngine's AudioOptions: sounds are made whether or not this is set. */
package org.andengine.engine.options;

public class AudioOptions {

	private boolean mNeedsSound;

	public AudioOptions setNeedsSound(boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
		return this;
	}
}
