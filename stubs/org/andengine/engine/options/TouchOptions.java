/* Stand-in for AndEngine's TouchOptions: the render surface hands on every pointer either way. */
package org.andengine.engine.options;

public class TouchOptions {

	private boolean mNeedsMultiTouch;

	public TouchOptions setNeedsMultiTouch(boolean pNeedsMultiTouch) {
		mNeedsMultiTouch = pNeedsMultiTouch;
		return this;
	}
}
