/*
 * Stand-in for AndEngine's RenderSurfaceView: a plain view, nothing is rendered. It hands its
 * touches to the engine in scene units, the camera stretched over the view.
 */
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

public class RenderSurfaceView extends View {

	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	/** Without a GL surface the listener gets no surface callbacks, so only the engine is kept. */
	public void setRenderer(Engine pEngine, BaseGameActivity pRendererListener) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		int action;
		switch (pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				action = TouchEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++)
					onTouch(TouchEvent.ACTION_MOVE, pMotionEvent, i);
				return true;
			// Cancel and outside arrive as up here; AndEngine keeps them as their own actions.
			default:
				action = TouchEvent.ACTION_UP;
				break;
		}
		onTouch(action, pMotionEvent, pMotionEvent.getActionIndex());
		return true;
	}

	private void onTouch(int pAction, MotionEvent pMotionEvent, int pPointerIndex) {
		Camera camera = mEngine.getCamera();
		float x = camera.getXMin() + pMotionEvent.getX(pPointerIndex) / getWidth() * camera.getWidth();
		float y = camera.getYMin() + pMotionEvent.getY(pPointerIndex) / getHeight() * camera.getHeight();
		mEngine.onTouch(new TouchEvent(pAction, pMotionEvent.getPointerId(pPointerIndex), x, y));
	}
}
