/*
 * Checks the puzzle rules of GameState without any screen. load feeds a level written as text to
 * loadLevel through a GameStorage whose level stream is overridden. loadRow builds a level around
 * one row, and row reads row 3 back as cell codes. The level text is the minimum move count, a
 * blank line, eight destination rows, a blank line and eight map rows of six cells. In the map, .
 * < ^ > v T @ read as 0, 10, 11, 12, 13, 1 and 3, and pipe cells read as 22.
 */
package com.pelvito.pushingmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvito.pushingmachine.storage.GameStorage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStateTest {

	/**
	 * Eight rows of six empty cells, each ending in a newline; substring(7) drops one row to make
	 * seven.
	 */
	private static final String NO_DESTINATION = "......\n......\n......\n......\n......\n......\n......\n......\n";

	private final GameState mState = new GameState();

	/** Loads a level file's text through GameState.loadLevel, as the game reads its assets. */
	private boolean load(final String file) {
		GameStorage storage = new GameStorage(RuntimeEnvironment.getApplication()) {
			@Override
			public InputStream getInputStreamForLevelFile(int diff, int level) {
				// For any difficulty and level the override returns the given text, or null to act
				// as a missing file.
				return file == null ? null : new ByteArrayInputStream(file.getBytes());
			}
		};
		return mState.loadLevel(storage, 0, 1);
	}

	/** A level whose row 3 is the given row, with destinations from the destination row 3. */
	private void loadRow(String destinationRow, String row) {
		String empty = "......\n";
		assertTrue(load("1\n\n" + empty + empty + empty + destinationRow + "\n" + empty + empty + empty + empty
				+ "\n" + empty + empty + empty + row + "\n" + empty + empty + empty + empty));
	}

	private String row() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < GameState.MAP_WIDTH; i++)
			builder.append(mState.getCell(i, 3)).append(' ');
		return builder.toString().trim();
	}

	@Test
	public void aPushIntoFreeCellsExtendsThePipeUpToTheGridEdge() {
		loadRow("......", "> . . . . .");
		mState.handleClick(0, 3);
		// The device at column 0 (code 12) fills every free cell to its right with pipe, five
		// cells up to the grid edge.
		assertEquals("12 22 22 22 22 22", row());
		assertEquals(5, mState.getPipeLength(0, 3));
		assertEquals(1, mState.getNumberOfUndoMoves());
	}

	@Test
	public void aPushedBlockSlidesUpToTheFirstObstacle() {
		loadRow("......", "> T . . @ .");
		mState.handleClick(0, 3);
		// The block moves from column 1 to column 3, stopping next to the @ at column 4, and the
		// pipe fills columns 1 and 2.
		assertEquals("12 22 22 1 3 0", row());
		loadRow("......", "> . T . . .");
		mState.handleClick(0, 3);
		assertEquals("the grid edge stops it too", "12 22 22 22 22 1", row());
	}

	@Test
	public void aBlockedPushChangesNothingAndTakesNoUndo() {
		loadRow("......", "> T @ . . .");
		mState.handleClick(0, 3);
		assertEquals("12 1 3 0 0 0", row());
		assertEquals(0, mState.getNumberOfUndoMoves());
	}

	@Test
	public void aDeviceIsPushedOnlyWhileItsPipeIsIn() {
		loadRow("......", "> > . . @ .");
		mState.handleClick(0, 3);
		// The second device has its pipe in, so it slides like a block from column 1 to column 3
		// against the @.
		assertEquals("12 22 22 12 3 0", row());
		loadRow("......", "> . > . . .");
		// Once its pipe is out, the device at column 2 stays put and stops the push after one pipe
		// cell.
		mState.handleClick(2, 3);
		mState.handleClick(0, 3);
		assertEquals("12 22 12 22 22 22", row());
	}

	@Test
	public void aSecondTapPullsThePipeBack() {
		loadRow("......", "> T . . @ .");
		mState.handleClick(0, 3);
		mState.handleClick(0, 3);
		// Pulling the pipe in leaves the pushed block where it is, and both taps count as undo
		// moves.
		assertEquals("12 0 0 1 3 0", row());
		assertEquals(0, mState.getPipeLength(0, 3));
		assertEquals(2, mState.getNumberOfUndoMoves());
	}

	@Test
	public void undoGoesBackAtMostFiveMoves() {
		loadRow("......", "> . . . . .");
		// Seven taps alternate out and in, ending with the pipe out; only the last five moves are
		// kept.
		for (int move = 0; move < 7; move++)
			mState.handleClick(0, 3);
		assertEquals(GameState.MAX_UNDO_MOVES, mState.getNumberOfUndoMoves());
		// Each undo steps back one tap: first to the state after six taps (pipe in), then to the
		// state after five (pipe out).
		mState.undoMove();
		assertEquals(0, mState.getPipeLength(0, 3));
		mState.undoMove();
		assertEquals(5, mState.getPipeLength(0, 3));
		for (int undo = 0; undo < 3; undo++)
			mState.undoMove();
		assertEquals("the state before the third move", 0, mState.getPipeLength(0, 3));
		assertEquals(0, mState.getNumberOfUndoMoves());
		// With no undo moves left, undoMove changes nothing.
		mState.undoMove();
		assertEquals(0, mState.getPipeLength(0, 3));
	}

	@Test
	public void loadLevelRefusesAMissingShortOrMalformedFile() {
		assertFalse(load(null));
		// The first line must be a number.
		assertFalse(load("x\n\n" + NO_DESTINATION + "\n" + NO_DESTINATION));
		assertFalse("seven rows", load("1\n\n" + NO_DESTINATION + "\n" + NO_DESTINATION.substring(7)));
		assertFalse("a row of seven", load("1\n\n.......\n" + NO_DESTINATION.substring(7) + "\n" + NO_DESTINATION));
		assertFalse("a row of five", load("1\n\n" + NO_DESTINATION + "\n.....\n" + NO_DESTINATION.substring(7)));
		// A map row may separate its cells with spaces; the first map line is row 0, read left to
		// right as columns 0 to 5.
		assertTrue(load("4\n\n" + NO_DESTINATION + "\n" + "v ^ < > T @\n" + NO_DESTINATION.substring(7)));
		assertEquals(4, mState.mMinPossibleMoves);
		assertEquals("13 11 10 12 1 3", mState.getCell(0, 0) + " " + mState.getCell(1, 0) + " " + mState.getCell(2, 0)
				+ " " + mState.getCell(3, 0) + " " + mState.getCell(4, 0) + " " + mState.getCell(5, 0));
	}

	@Test
	public void solvedWhenEveryTargetBlockStandsOnADestination() {
		loadRow("T....T", "T....T");
		assertTrue(mState.isSolved());
		// Both ends of destination row 3 are marked with T; moving the second block to column 4
		// leaves column 5 uncovered.
		loadRow("T....T", "T...T.");
		assertFalse(mState.isSolved());
		loadRow("......", "> . . . . .");
		assertTrue("no target blocks", mState.isSolved());
	}
}
