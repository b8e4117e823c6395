package com.pelvito.pushingmachine;

import android.content.Context;

import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screens.GamePlayScreen;
import com.pelvito.pushingmachine.start.GameDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game as its launcher does; the helpers tap through it by scene coordinates. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

	// main menu buttons
	protected static final float MENU_X = 300;
	/**
	 * Scene coordinates, 720 wide and measured from the top, as the driver takes them.
	 */
	protected static final float CHALLENGE_Y = 300;
	protected static final float RELAX_Y = 440;
	protected static final float SETTINGS_Y = 560;
	protected static final float HELP_Y = 670;
	protected static final float PRIVACY_Y = 780;
	protected static final float CREDITS_Y = 890;
	// the first button on the difficulty, pack and puzzle screens
	protected static final float FIRST_ROW_Y = 180;
	protected static final float FIRST_PUZZLE_X = 150;
	// the gameplay menu's cog and buttons
	protected static final float COG_X = 640, COG_Y = 70;
	protected static final float LEFT_X = 200, RIGHT_X = 480, TOP_Y = 260, MIDDLE_Y = 420;
	protected static final float OPTIONS_X = 340, OPTIONS_Y = 590;
	protected static final float OK_X = 300, OK_Y = 760;

	protected GameDriver driver = new GameDriver();
	protected MainActivity activity;

	@Before
	public void startGame() {
		activity = driver.start();
	}

	protected List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (String line : driver.screen())
			if (line.startsWith("text \""))
				texts.add(line.substring(6, line.lastIndexOf('"')));
		return texts;
	}

	protected boolean shows(String text) {
		return texts().contains(text);
	}

	/** The x of the first text shown with these words. */
	protected float xOf(String text) {
		for (String line : driver.screen())
			if (line.startsWith("text \"" + text + "\" "))
				return Float.parseFloat(line.substring(line.lastIndexOf(' ') + 1, line.lastIndexOf(',')));
		throw new AssertionError(text + " is not shown");
	}

	protected int count(String prefix) {
		int count = 0;
		for (String line : driver.screen())
			if (line.startsWith(prefix))
				count++;
		return count;
	}

	/** Puzzle 1 of the first difficulty, through the main menu, difficulty, pack and puzzle screens. */
	protected void openFirstPuzzle(boolean challenge) {
		driver.tap(MENU_X, challenge ? CHALLENGE_Y : RELAX_Y);
		// The first row on the difficulty screen, then the first row on the pack screen.
		driver.tap(MENU_X, FIRST_ROW_Y);
		driver.tap(MENU_X, FIRST_ROW_Y);
		driver.tap(FIRST_PUZZLE_X, FIRST_ROW_Y);
	}

	/** Taps the grid cell at column i, row j and lets the pipe finish moving. */
	protected void tapCell(int i, int j) {
		// Cells are 114 units square from x 18; adding 57, half a cell, taps the centre, so column
		// 0 is x 75.
		driver.tap(18 + 114 * i + 57, GamePlayScreen.MAP_COORD_Y + 114 * j + 57);
		// One second covers the pipe's animation.
		driver.waitSeconds(1);
	}

	protected GamePlayScreen gamePlay() {
		return (GamePlayScreen) activity.getScreenForID(GameScreenController.SCREEN_GAMEPLAY);
	}

	protected void storeMovesCount(long moves) {
		// Writes the counter straight into the storage preferences; the restart makes the game
		// read it, and its logs are dropped.
		activity.getSharedPreferences("pushing_machine_storage", Context.MODE_PRIVATE).edit()
				.putLong("moves_count", moves).commit();
		activity = driver.restart();
		driver.newLogs();
	}
}
