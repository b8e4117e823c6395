/*
 * Runs MainActivity from its start through GameTestCase and checks the main menu, the stacking of
 * screens, the back key, the banner, and the logged analytics and ad events. Screens are reached
 * by tapping scene coordinates and checked through the texts, sprites and log lines that
 * GameDriver reads.
 */
package com.pelvito.pushingmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.pelvito.pushingmachine.interfaces.GameScreenController;

import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends GameTestCase {

	@Test
	public void startLoadsTheResourcesAndOpensTheAnimatedMainMenuWithAds() {
		assertTrue(activity.getCameraHeight() >= 1080);
		CommonResources resources = activity.getCommonResources();
		assertNotNull(resources.mFont);
		assertNotNull(resources.mOvationSound);
		assertNotNull(resources.mVibrator);
		for (String label : new String[] { "Challenge", "Relax", "Settings", "Help", "Privacy policy", "Credits", "PUSHING", "MACHINE" })
			assertTrue(label, shows(label));
		// Both lines are logged during start: the interstitial is loaded and the main menu reports
		// its screen view.
		List<String> logs = driver.newLogs();
		assertTrue(logs.contains("MobileAds: interstitial loaded YOUR_INTERSTITIAL_AD_UNIT_ID"));
		assertTrue(logs.contains("FirebaseAnalytics: screen_view screen_name=MainMenuScreen"));
		assertTrue(driver.isBannerShown());

		// Two snapshots taken 0.3 seconds apart differ because the logo's positions in screen()
		// change over time.
		List<String> before = driver.screen();
		driver.waitSeconds(0.3);
		assertNotEquals("the logo moves", before, driver.screen());
	}

	/** Sprites in a button's bright colour. */
	private int litButtons() {
		// Counts scene sprites whose colour is exactly red 1.0 and blue 0.8, the colour of a
		// pressed button here. The exact float comparison works only while the colour is set from
		// these same constants.
		int lit = 0;
		Scene scene = activity.getScene();
		for (int i = 0; i < scene.getChildCount(); i++)
			if (scene.getChildByIndex(i) instanceof Sprite && ((Sprite) scene.getChildByIndex(i)).getColor().getBlue() == 0.8f
					&& ((Sprite) scene.getChildByIndex(i)).getColor().getRed() == 1.0f)
				lit++;
		return lit;
	}

	@Test
	public void aMenuButtonLightsUnderTheFingerAndFiresWhenItLiftsThere() {
		assertEquals(0, litButtons());
		// Pressing lights the Settings button and sliding the finger off to y 1000 dims it.
		// Lifting there fires nothing, so the main menu stays; only a press and lift on the button
		// opens Settings.
		driver.down(MENU_X, SETTINGS_Y);
		assertEquals(1, litButtons());
		driver.move(MENU_X, 1000);
		assertEquals(0, litButtons());
		driver.up(MENU_X, 1000);
		assertTrue(shows("Challenge"));

		driver.tap(MENU_X, SETTINGS_Y);
		assertTrue(shows("Sound"));
		assertFalse(shows("Challenge"));
	}

	@Test
	public void challengeAndRelaxOpenTheDifficultiesInTheirMode() {
		driver.tap(MENU_X, CHALLENGE_Y);
		assertTrue(shows("Challenge mode"));
		// The 0/225 progress label appears in challenge mode only.
		assertTrue(shows("0/225"));
		driver.back();
		driver.tap(MENU_X, RELAX_Y);
		assertTrue(shows("Relax mode"));
		assertFalse(shows("0/225"));
	}

	@Test
	public void backClosesTheScreenShowsTheOneBelowAndEndsOnTheMainMenu() {
		driver.tap(MENU_X, HELP_Y);
		// Clears the logs from opening Help so that only the screen view logged on going back is
		// checked.
		driver.newLogs();
		driver.back();
		assertTrue(shows("Challenge"));
		assertTrue(driver.newLogs().contains("FirebaseAnalytics: screen_view screen_name=MainMenuScreen"));
		assertFalse(activity.isFinishing());
		// Back on the main menu finishes the activity instead of showing another screen.
		driver.back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void launchedScreensStackAndClosingRestartsTheOneBelow() {
		// launchScreen pushes screens onto a stack, and closeCurrentScreen pops one and shows the
		// screen below again. Closing the main menu finishes the activity.
		activity.launchScreen(GameScreenController.SCREEN_SETTINGS);
		activity.launchScreen(GameScreenController.SCREEN_CREDITS);
		assertTrue(shows(Strings.CREDITS_PROGRAMMING));
		assertFalse(shows("Sound"));
		activity.closeCurrentScreen();
		assertTrue(shows("Sound"));
		assertFalse(shows(Strings.CREDITS_PROGRAMMING));
		activity.closeCurrentScreen();
		assertTrue(shows("Challenge"));
		activity.closeCurrentScreen();
		assertTrue(activity.isFinishing());
		// A further close after finishing is made only to show that it does not throw.
		activity.closeCurrentScreen();
	}

	@Test
	public void theBannerIsHiddenDuringPlayAndTheMovesAreSavedOnPause() {
		openFirstPuzzle(true);
		// A started puzzle hides the banner. Opening the gameplay menu with the cog shows it, and
		// back hides menu and banner again, each after a half-second animation wait.
		assertFalse(driver.isBannerShown());
		driver.tap(COG_X, COG_Y);
		driver.waitSeconds(0.5);
		assertTrue("shown again with the gameplay menu", driver.isBannerShown());
		driver.back();
		driver.waitSeconds(0.5);
		assertFalse(driver.isBannerShown());

		tapCell(0, 3);
		// restart pauses the activity, which saves the count of moves; the fresh instance reads 1
		// back from storage.
		activity = driver.restart();
		assertEquals(1, activity.getGameStorage().getMovesCount());
	}

	@Test
	public void theBannerShowsOnlyOnceLoadedAndAskedFor() {
		// Only create runs here, so the main looper has not yet run the banner's load when
		// visibility is first read. The banner is the second child of the content view's first
		// child.
		MainActivity created = Robolectric.buildActivity(MainActivity.class).create().get();
		View banner = ((android.view.ViewGroup) ((android.view.ViewGroup) created.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		assertEquals("asked for by the main menu, not loaded yet", View.GONE, banner.getVisibility());
		// Idling the looper lets the load finish, so the banner the main menu asked for becomes
		// visible.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		created.hideAd();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void screenViewsAreLoggedAndAMovesEventEveryThousandMoves() {
		// Starts from 998 stored moves. The two taps on puzzle 2 make 999 and 1000, and only
		// reaching 1000 logs the moves event.
		storeMovesCount(998);
		openFirstPuzzle(false);
		assertTrue(driver.newLogs().contains("FirebaseAnalytics: screen_view screen_name=GamePlayScreen"));
		driver.tap(COG_X, COG_Y);
		driver.waitSeconds(0.5);
		// The right button in the menu's top row switches to the next puzzle.
		driver.tap(RIGHT_X, TOP_Y);
		driver.tap(COG_X, COG_Y);
		driver.waitSeconds(0.5);
		tapCell(3, 0);
		assertFalse(driver.newLogs().contains("FirebaseAnalytics: moves moves_count=1000"));
		tapCell(3, 0);
		assertTrue(driver.newLogs().contains("FirebaseAnalytics: moves moves_count=1000"));
	}

	@Test
	public void theTestScreenShowsTheTextureAtlasUntilBack() {
		activity.launchScreen(GameScreenController.SCREEN_TEST);
		Scene scene = activity.getScene();
		boolean atlasShown = false;
		for (int i = 0; i < scene.getChildCount(); i++) {
			IEntity child = scene.getChildByIndex(i);
			// The atlas is recognised as a sprite whose texture region is 512 wide.
			atlasShown |= child instanceof Sprite && ((Sprite) child).getTextureRegion().getWidth() == 512;
		}
		assertTrue(atlasShown);
		assertFalse(shows("Challenge"));
		driver.back();
		assertTrue(shows("Challenge"));
	}
}
