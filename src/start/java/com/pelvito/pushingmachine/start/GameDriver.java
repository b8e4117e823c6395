package com.pelvito.pushingmachine.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvito.pushingmachine.CommonResources;
import com.pelvito.pushingmachine.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the host's part for MainActivity under Robolectric: starts it, hands it touches in scene
 * units through its render surface and the back key, lets time pass on the main looper, and reads
 * what it shows. Used by the start command and by the tests.
 */
public class GameDriver {

	/** One frame of the engine, let pass after each touch or key. */
	private static final long FRAME_MILLIS = 17;

	/**
	 * Kept so restart can take this same activity through pause, stop and destroy.
	 */
	private ActivityController<MainActivity> mController;
	private MainActivity mActivity;
	/**
	 * Index into ShadowLog's list up to which newLogs has already returned lines.
	 */
	private int mLogsSeen;
	/**
	 * Down time of the current gesture, carried by every move and up event, so down must come
	 * first.
	 */
	private long mDownTime;

	public MainActivity start() {
		mController = Robolectric.buildActivity(MainActivity.class).setup();
		mActivity = mController.get();
		return mActivity;
	}

	/** Pauses, destroys and starts the activity anew; what it saved stays. */
	public MainActivity restart() {
		// The old activity goes through pause, stop and destroy as on a device, so what it writes
		// on the way out is in place for the new one.
		mController.pause().stop().destroy();
		return start();
	}

	public MainActivity activity() {
		return mActivity;
	}

	public void down(float x, float y) {
		mDownTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(float x, float y) {
		down(x, y);
		up(x, y);
	}

	/** A finger put down at the first point, drawn to the second in steps, and lifted there. */
	public void swipe(float fromX, float fromY, float toX, float toY) {
		down(fromX, fromY);
		// Ten moves, each a tenth of the way; from 600 to 200 the finger steps 40 units at a time.
		for (int step = 1; step <= 10; step++)
			move(fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10);
		up(toX, toY);
	}

	public void back() {
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Lets one frame pass so the scene has reacted to the key before the next command.
		waitSeconds(FRAME_MILLIS / 1000.0);
	}

	public void waitSeconds(double seconds) {
		// Runs the main looper's tasks due within the span and moves its clock on; 0.017 s rounds
		// to 17 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	private void touch(int action, float x, float y) {
		// Looked up on each touch because a restart builds a new view tree.
		View view = find(mActivity.getWindow().getDecorView(), RenderSurfaceView.class);
		// Scene units to pixels: the scene is 720 wide and camera height tall, so x 360 on a
		// 1440-pixel view lands on pixel 720.
		MotionEvent event = MotionEvent.obtain(mDownTime, SystemClock.uptimeMillis(), action,
				x * view.getWidth() / 720.0f, y * view.getHeight() / mActivity.getCameraHeight(), 0);
		view.dispatchTouchEvent(event);
		// Returns the event to the pool once dispatched; it must not be used after this.
		event.recycle();
		waitSeconds(FRAME_MILLIS / 1000.0);
	}

	public boolean isBannerShown() {
		// Throws NullPointerException if the view tree holds no AdView.
		return find(mActivity.getWindow().getDecorView(), AdView.class).getVisibility() == View.VISIBLE;
	}

	/**
	 * What the scene shows, in drawing order: each Text with its position (a text's drop shadow,
	 * the same text drawn just before it, is left out), and the stars, blocks and devices.
	 */
	public List<String> screen() {
		List<String> lines = new ArrayList<String>();
		Scene scene = mActivity.getScene();
		CommonResources resources = mActivity.getCommonResources();
		for (int i = 0; i < scene.getChildCount(); i++) {
			IEntity entity = scene.getChildByIndex(i);
			if (entity instanceof Text) {
				String text = ((Text) entity).getText().toString();
				IEntity next = i + 1 < scene.getChildCount() ? scene.getChildByIndex(i + 1) : null;
				// A text followed by an identical text is the shadow under it, so only the later
				// one is listed.
				if (!(next instanceof Text && ((Text) next).getText().toString().equals(text)))
					lines.add("text \"" + text + "\" " + position((Text) entity));
			} else if (entity instanceof Sprite) {
				Sprite sprite = (Sprite) entity;
				ITextureRegion region = sprite.getTextureRegion();
				// Stars with no red are left out, and above half red counts as lit.
				if (region == resources.mStarTextureRegion && sprite.getColor().getRed() > 0)
					lines.add((sprite.getColor().getRed() > 0.5f ? "star lit " : "star dim ") + position(sprite));
				else if (region == resources.mTargetBlockTextureRegion)
					lines.add("block " + position(sprite));
				else if (region == resources.mDevicePushingPartTextureRegion)
					lines.add("pusher " + position(sprite));
			}
		}
		return lines;
	}

	private static String position(org.andengine.entity.Entity entity) {
		// Positions are rounded to whole units so small float drift does not change the printed
		// screen.
		return Math.round(entity.getX()) + "," + Math.round(entity.getY());
	}

	/** The lines that the ad and analytics stand-ins logged since the last call. */
	public List<String> newLogs() {
		List<String> lines = new ArrayList<String>();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		// Starts where the previous call stopped, so each line is returned once.
		for (int i = mLogsSeen; i < logs.size(); i++) {
			ShadowLog.LogItem item = logs.get(i);
			if (item.tag.equals(MobileAds.TAG) || item.tag.equals(FirebaseAnalytics.TAG))
				lines.add(item.tag + ": " + item.msg);
		}
		mLogsSeen = logs.size();
		return lines;
	}

	/** The activities started since the last call, from the activity or the application. */
	public List<Intent> startedActivities() {
		List<Intent> intents = new ArrayList<Intent>();
		Intent intent;
		// Each started intent is taken off the application's queue, so a later call does not
		// return it again.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			intents.add(intent);
		return intents;
	}

	/**
	 * Depth-first in child order; returns the first match, or null when there is none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
