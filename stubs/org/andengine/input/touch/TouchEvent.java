/* Stand-in for AndEngine's TouchEvent: one pointer's down, move or up, in scene units. */
package org.andengine.input.touch;

public class TouchEvent {

	/**
	 * No cancel action, which AndEngine's TouchEvent has.
	 */
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;

	private final int mAction;
	private final int mPointerID;
	private final float mX;
	private final float mY;

	public TouchEvent(int pAction, int pPointerID, float pX, float pY) {
		mAction = pAction;
		mPointerID = pPointerID;
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public int getPointerID() {
		return mPointerID;
	}

	public boolean isActionDown() {
		return mAction == ACTION_DOWN;
	}

	public boolean isActionMove() {
		return mAction == ACTION_MOVE;
	}

	public boolean isActionUp() {
		return mAction == ACTION_UP;
	}
}
