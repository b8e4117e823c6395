/*
 * Walks the puzzle flow: swiping between difficulty subscreens and between pack and puzzle pages,
 * solving puzzles, and the stars, records and progress that follow. It also covers the gameplay
 * menu's buttons, the back key and when the interstitial ad shows. Positions come from
 * GameTestCase, and results are read from GameStorage and the gameplay screen's fields.
 */
package com.pelvito.pushingmachine.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelvito.pushingmachine.GameTestCase;
import com.pelvito.pushingmachine.storage.GameStorage;

import java.util.List;

import org.junit.Test;

public class PuzzleScreensTest extends GameTestCase {

	/**
	 * Logged each time the interstitial is shown.
	 */
	private static final String SHOWN = "MobileAds: interstitial shown YOUR_INTERSTITIAL_AD_UNIT_ID";

	private void swipeLeft() {
		// A drag of 400 units to the left, then one second for the page to snap.
		driver.swipe(600, 500, 200, 500);
		driver.waitSeconds(1);
	}

	private void toggleMenu() {
		driver.tap(COG_X, COG_Y);
		driver.waitSeconds(0.5);
	}

	@Test
	public void difficultiesAreSwipedBetweenSnappedSubscreensAndOpenTheirPacks() {
		driver.tap(MENU_X, CHALLENGE_Y);
		float practiceX = xOf("Practice");
		// A 150-unit drag is too short and springs back. A full swipe moves the subscreens by 546
		// units, and the third subscreen is the last, so three swipes move only two.
		driver.swipe(600, 500, 450, 500);
		driver.waitSeconds(1);
		assertEquals("a short swipe snaps back", practiceX, xOf("Practice"), 0.5f);
		swipeLeft();
		assertEquals(practiceX - 546, xOf("Practice"), 0.5f);
		assertTrue(xOf("Experienced") > 0 && xOf("Experienced") < 720);
		swipeLeft();
		swipeLeft();
		assertEquals("the last subscreen stops the swipe", practiceX - 2 * 546, xOf("Practice"), 0.5f);

		// The first-row tap opens the packs of the subscreen in view, Genius.
		driver.tap(MENU_X, FIRST_ROW_Y);
		assertTrue(shows("Select puzzle set"));
		assertTrue(shows("Genius"));
		assertTrue(shows("676 - 750"));
	}

	@Test
	public void packsAreSwipedByPagesAndOpenTheirPuzzles() {
		driver.tap(MENU_X, CHALLENGE_Y);
		swipeLeft();
		driver.tap(MENU_X, FIRST_ROW_Y);
		assertTrue(shows("Experienced"));
		assertTrue(xOf("1 - 75") > 0);
		// The first page of packs ends at 300, so after a swipe the first row holds 301 - 375 and
		// opens puzzles from 301.
		swipeLeft();
		assertTrue(xOf("1 - 75") < 0);
		assertTrue(xOf("301 - 375") > 0 && xOf("301 - 375") < 720);
		driver.tap(MENU_X, FIRST_ROW_Y);
		assertTrue(shows("Select puzzle"));
		assertTrue(shows("301"));
		assertFalse(shows("300"));
	}

	@Test
	public void puzzlesAreSwipedByPagesWithOnlyTheButtonsOnScreenAttached() {
		driver.tap(MENU_X, CHALLENGE_Y);
		driver.tap(MENU_X, FIRST_ROW_Y);
		driver.tap(MENU_X, FIRST_ROW_Y);
		// The first page holds puzzles 1 to 15. Buttons of other pages are detached from the
		// scene, so shows() does not find them until their page is in view.
		assertTrue(shows("1") && shows("15"));
		assertFalse(shows("17") || shows("75"));
		swipeLeft();
		assertFalse(shows("1"));
		assertTrue(shows("16") && shows("30"));
		driver.tap(FIRST_PUZZLE_X, FIRST_ROW_Y);
		assertTrue(shows("Puzzle:"));
		assertEquals(16, gamePlay().mStoragePuzzleNumber);
	}

	@Test
	public void solvingAPuzzleShowsItsStarsSavesTheResultAndOkOpensTheNext() {
		openFirstPuzzle(true);
		// Before solving, the record reads "-".
		assertTrue(shows("-"));
		// A single push solves puzzle 1 and rates it Perfect, with three stars and a 30 ms
		// vibration.
		tapCell(0, 3);
		assertEquals(30, shadowOf(activity.getCommonResources().mVibrator).getMilliseconds());
		assertTrue(shows("Perfect"));
		assertTrue(shows("1 moves"));
		assertEquals(3, count("star lit"));
		GameStorage storage = activity.getGameStorage();
		assertEquals(1, storage.getRecordForLevel(0, 1));
		assertEquals(3, storage.getStarsCountForLevel(0, 1));
		assertEquals(1, storage.getPuzzlePassedForLevel(0, 1, true));

		// OK closes the dialog and, after a second, opens the next puzzle.
		driver.tap(OK_X, OK_Y);
		driver.waitSeconds(1);
		assertFalse(shows("Perfect"));
		assertEquals(2, gamePlay().mStoragePuzzleNumber);

		// Backing out, the puzzle list shows the three stars, and both the pack and the difficulty
		// screens show 3/225 and 1%.
		driver.back();
		assertEquals(3, count("star lit"));
		driver.back();
		assertTrue(shows("3/225") && shows("1%"));
		driver.back();
		assertTrue(shows("3/225") && shows("1%"));
	}

	@Test
	public void aMoveVibratesOnlyWithVibrationsOn() {
		activity.getSettings().setVibrationsState(false);
		openFirstPuzzle(true);
		tapCell(0, 3);
		assertFalse(shadowOf(activity.getCommonResources().mVibrator).isVibrating());
		assertEquals(0, shadowOf(activity.getCommonResources().mVibrator).getMilliseconds());
	}

	@Test
	public void relaxModeMarksTheSolvedPuzzle() {
		// Relax results are stored apart from challenge results: the same solve marks only the
		// relax pass.
		openFirstPuzzle(false);
		assertTrue(shows("Not solved"));
		tapCell(0, 3);
		assertTrue(shows("Excellent") && shows("solved"));
		assertEquals(1, activity.getGameStorage().getPuzzlePassedForLevel(0, 1, false));
		assertEquals(0, activity.getGameStorage().getPuzzlePassedForLevel(0, 1, true));
		driver.tap(OK_X, OK_Y);
		driver.waitSeconds(1);
		driver.back();
		assertEquals(1, count("text \"Solved\""));
		driver.back();
		assertTrue(shows("1%"));
	}

	@Test
	public void starsComeFromTheMinimumOverTheMovesAndOnlyABetterRecordCounts() {
		openFirstPuzzle(true);
		toggleMenu();
		// The top-right menu button moves to puzzle 2, and five taps solve it for two stars. OK
		// then opens puzzle 3, so top-left returns to puzzle 2, which shows its record of 5.
		driver.tap(RIGHT_X, TOP_Y);
		toggleMenu();
		tapCell(0, 2);
		tapCell(3, 0);
		tapCell(3, 0);
		tapCell(0, 2);
		tapCell(0, 2);
		assertTrue(shows("Well done!"));
		assertEquals(2, count("star lit"));
		driver.tap(OK_X, OK_Y);
		driver.waitSeconds(1);

		toggleMenu();
		driver.tap(LEFT_X, TOP_Y);
		toggleMenu();
		assertTrue(shows("5"));
		assertEquals(2, count("star lit"));
		// Three taps rate Perfect and replace the stored record and stars with 3 and 3.
		tapCell(3, 0);
		tapCell(3, 0);
		tapCell(0, 2);
		assertTrue(shows("Perfect") && shows("5 moves"));
		driver.waitSeconds(0.5);
		assertEquals(3, activity.getGameStorage().getRecordForLevel(0, 2));
		assertEquals(3, activity.getGameStorage().getStarsCountForLevel(0, 2));
	}

	@Test
	public void theMenuMovesBetweenPuzzlesAndDifficultiesUndoesRestartsAndOpensOptions() {
		openFirstPuzzle(true);
		toggleMenu();
		driver.tap(LEFT_X, TOP_Y);
		assertEquals(1, gamePlay().mStoragePuzzleNumber);
		// Top-left on puzzle 1 stays put. From puzzle 75, top-right opens puzzle 1 of the next
		// difficulty and top-left returns to 75 of the previous one, all with the menu still open.
		gamePlay().mStoragePuzzleNumber = 75;
		driver.tap(RIGHT_X, TOP_Y);
		assertTrue(shows("Beginner"));
		assertEquals(1, gamePlay().mStoragePuzzleNumber);
		driver.tap(LEFT_X, TOP_Y);
		assertTrue(shows("Practice") && shows("75"));

		gamePlay().mStoragePuzzleNumber = 1;
		driver.tap(RIGHT_X, TOP_Y);
		toggleMenu();
		// The first tap pushes the pipe at (3, 0) out six cells and the second pulls it in. One
		// undo brings it back out, and restart returns the level to its start.
		tapCell(3, 0);
		tapCell(3, 0);
		toggleMenu();
		assertTrue(shows("Undo (2)"));
		driver.tap(LEFT_X, MIDDLE_Y);
		assertTrue(shows("Undo (1)") && shows("1"));
		assertEquals(6, gamePlay().mGameState.getPipeLength(3, 0));
		driver.tap(RIGHT_X, MIDDLE_Y);
		driver.waitSeconds(0.5);
		assertEquals(0, gamePlay().mGameState.getPipeLength(3, 0));
		assertFalse(shows("Undo (0)"));

		// The toggle here reopens the menu, which restart closed, so that the Options button can
		// be reached.
		toggleMenu();
		driver.tap(OPTIONS_X, OPTIONS_Y);
		assertTrue(shows("Sound"));
		driver.back();
		assertTrue(shows("Options") && shows("Puzzle:"));
	}

	@Test
	public void backHidesTheMenuThenTheDialogThenClosesThePuzzle() {
		openFirstPuzzle(true);
		// Back first closes the menu, whose Next label disappears, then closes the results dialog
		// and leaves the puzzle on screen, and only then leaves the puzzle.
		toggleMenu();
		driver.back();
		driver.waitSeconds(0.5);
		assertFalse(shows("Next"));
		tapCell(0, 3);
		assertTrue(shows("Perfect"));
		driver.back();
		driver.waitSeconds(1);
		assertFalse(shows("Perfect"));
		assertTrue(shows("Puzzle:"));
		driver.back();
		assertTrue(shows("Select puzzle"));
	}

	@Test
	public void theInterstitialShowsAfterTheDialogOnceEveryThousandMovesAndIsLoadedAnew() {
		// From 999 stored moves the one-move solve reaches 1000. The interstitial waits until OK,
		// is then shown, dismissed and loaded again, and the flag in storage is cleared.
		storeMovesCount(999);
		openFirstPuzzle(true);
		tapCell(0, 3);
		assertFalse(driver.newLogs().contains(SHOWN));
		driver.tap(OK_X, OK_Y);
		driver.waitSeconds(1);
		List<String> logs = driver.newLogs();
		int shown = logs.indexOf(SHOWN);
		int dismissed = logs.indexOf("MobileAds: interstitial dismissed YOUR_INTERSTITIAL_AD_UNIT_ID");
		assertTrue(shown >= 0 && dismissed > shown);
		assertTrue(logs.indexOf("MobileAds: interstitial loaded YOUR_INTERSTITIAL_AD_UNIT_ID") > dismissed);
		assertFalse(activity.getGameStorage().getShouldShowInterstitial());

		// Solving puzzle 2 adds moves without reaching another thousand, so no interstitial
		// follows.
		tapCell(3, 0);
		tapCell(3, 0);
		tapCell(0, 2);
		driver.tap(OK_X, OK_Y);
		driver.waitSeconds(1);
		assertFalse(driver.newLogs().contains(SHOWN));
	}
}
