/*
 * Checks that pushes on the gameplay screen move the screen objects in its per-cell arrays,
 * indexed [column][row]. The first challenge puzzle is used, where row 3 holds a device at column
 * 0 and a target block at column 1.
 */
package com.pelvito.pushingmachine.screenobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelvito.pushingmachine.GameTestCase;
import com.pelvito.pushingmachine.screens.GamePlayScreen;

import org.junit.Test;

public class DeviceBlockTest extends GameTestCase {

	@Test
	public void aPushedBlockMovesInTheScreensGridArrays() {
		openFirstPuzzle(true);
		GamePlayScreen screen = gamePlay();
		Object block = screen.mTargetBlocksArray[1][3];
		DeviceBlock device = screen.mDeviceBlocksArray[0][3];
		tapCell(0, 3);
		assertNull(screen.mTargetBlocksArray[1][3]);
		// The block lands at the grid edge and the pushing device keeps its cell.
		assertEquals(block, screen.mTargetBlocksArray[5][3]);
		assertEquals(device, screen.mDeviceBlocksArray[0][3]);
	}

	@Test
	public void aPushedDeviceMovesInTheArraysAndTakesItsNewCell() {
		openFirstPuzzle(true);
		GamePlayScreen screen = gamePlay();
		// Replaces the block at column 1 with a device (code 12) at column 2 and redraws, so the
		// tap pushes a device to the edge.
		screen.mGameState.setCell(1, 3, (byte) 0);
		screen.mGameState.setCell(2, 3, (byte) 12);
		screen.redrawAfterLevelStateChange();
		DeviceBlock pushed = screen.mDeviceBlocksArray[2][3];
		tapCell(0, 3);
		assertNull(screen.mDeviceBlocksArray[2][3]);
		assertEquals(pushed, screen.mDeviceBlocksArray[5][3]);
		assertEquals(5, pushed.mCellX);
		// The sprite's x matches the screen's grid coordinate for column 5.
		assertEquals(screen.mapCoordX(5), pushed.getX(), 0.01f);
	}
}
