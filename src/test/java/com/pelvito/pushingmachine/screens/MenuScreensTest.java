/*
 * Covers the settings, help, credits and privacy screens reached from the main menu. It reads the
 * shown texts and, for the privacy button, the activities that get started.
 */
package com.pelvito.pushingmachine.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.pelvito.pushingmachine.GameTestCase;
import com.pelvito.pushingmachine.Strings;
import com.pelvito.pushingmachine.storage.Settings;

import java.util.List;

import org.junit.Test;

public class MenuScreensTest extends GameTestCase {

	@Test
	public void settingsAreSwitchedShownAndKeptAcrossRestarts() {
		driver.tap(MENU_X, SETTINGS_Y);
		// All three settings start ON; y 230 and y 510 toggle sound and animations, the first and
		// third rows.
		assertEquals(3, count("text \"ON\""));
		driver.tap(MENU_X, 230);
		driver.tap(MENU_X, 510);
		assertEquals(2, count("text \"OFF\""));

		// The switched states survive a restart because Settings stores them; tapping y 230 again
		// turns sound back on.
		activity = driver.restart();
		assertFalse(activity.getSettings().getSoundState());
		assertTrue(activity.getSettings().getVibrationsState());
		assertFalse(activity.getSettings().getAnimationsState());
		driver.tap(MENU_X, SETTINGS_Y);
		assertEquals(2, count("text \"OFF\""));
		driver.tap(MENU_X, 230);
		assertEquals(1, count("text \"OFF\""));
	}

	@Test
	public void settingsStartOnAndEachInstanceReadsWhatAnotherStored() {
		// Clearing the stored settings shows that each one defaults to on, and a second Settings
		// instance reads the first one's change.
		activity.getSharedPreferences("pushing_machine_storage_settings", 0).edit().clear().commit();
		Settings first = new Settings(activity);
		assertTrue(first.getSoundState() && first.getVibrationsState() && first.getAnimationsState());
		first.setVibrationsState(false);
		Settings second = new Settings(activity);
		assertFalse(second.getVibrationsState());
		assertTrue(second.getSoundState() && second.getAnimationsState());
	}

	@Test
	public void helpShowsTheHelpPage() {
		driver.tap(MENU_X, HELP_Y);
		assertTrue(shows("Help"));
		for (String line : new String[] { Strings.HELP_LINE1, Strings.HELP_LINE4, Strings.HELP_LINE7 })
			assertTrue(line, shows(line));
	}

	@Test
	public void creditsShowsTheCreditsPage() {
		driver.tap(MENU_X, CREDITS_Y);
		assertTrue(shows("Credits"));
		assertTrue(shows(Strings.CREDITS_PROGRAMMING));
		// The game author's name appears three times on the credits page.
		assertEquals(3, count("text \"" + Strings.CREDITS_GAMEAUTHOR + "\""));
		assertTrue(shows(Strings.CREDITS_SOUNDEFFECTS7));
	}

	@Test
	public void thePrivacyButtonOpensThePolicyAddressInABrowser() {
		driver.tap(MENU_X, PRIVACY_Y);
		assertTrue(shows("Privacy policy"));
		// Pressing the link at y 320 and lifting at y 600 starts nothing; a tap on it starts one
		// ACTION_VIEW intent for the policy address.
		driver.down(MENU_X, 320);
		driver.up(MENU_X, 600);
		assertTrue(driver.startedActivities().isEmpty());

		driver.tap(MENU_X, 320);
		List<Intent> started = driver.startedActivities();
		assertEquals(1, started.size());
		assertEquals(Intent.ACTION_VIEW, started.get(0).getAction());
		assertEquals(Uri.parse("https://docs.example/privacy-policy"), started.get(0).getData());
	}
}
