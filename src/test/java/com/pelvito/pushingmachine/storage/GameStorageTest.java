/*
 * Checks GameStorage on a Robolectric application: zero defaults, best records, stars and solved
 * counts with their difficulty totals, the interstitial flag driven by moves, and level-file
 * lookup. createStorage initialises Strings and then builds a fresh GameStorage before each test.
 * Reading through a second GameStorage on the same context shows that a value was stored, not just
 * held by the first object.
 */
package com.pelvito.pushingmachine.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelvito.pushingmachine.Strings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStorageTest {

	private final Context mContext = RuntimeEnvironment.getApplication();
	private GameStorage mStorage;

	@Before
	public void createStorage() {
		Strings.initStrings(mContext);
		mStorage = new GameStorage(mContext);
	}

	@Test
	public void aFirstRunStartsFromZeroes() {
		assertEquals(0, mStorage.getMovesCount());
		assertEquals(0, mStorage.getRecordForLevel(GameStorage.DIFFICULTY_IMPOSSIBLE, 225));
		assertEquals(0, mStorage.getStarsCountForLevel(GameStorage.DIFFICULTY_AMATEUR, 900));
		assertEquals(0, mStorage.getPuzzlePassedForLevel(GameStorage.DIFFICULTY_PRACTICE, 75, false));
		assertEquals(0, mStorage.getStarsCountForDifficulty(GameStorage.DIFFICULTY_GENIUS));
		assertEquals(0, mStorage.getPuzzlePassedForDifficulty(GameStorage.DIFFICULTY_BEGINNER, true));
		assertFalse(mStorage.getShouldShowInterstitial());
	}

	@Test
	public void aRecordIsReplacedOnlyByABetterOne() {
		// Lower is better: 12 after 10 leaves 10, then 8 replaces it and is read back through a
		// new GameStorage.
		mStorage.putRecordAndStarsCountForLevel(1, 7, (short) 10, (short) 1);
		mStorage.putRecordAndStarsCountForLevel(1, 7, (short) 12, (short) 1);
		assertEquals(10, mStorage.getRecordForLevel(1, 7));
		mStorage.putRecordAndStarsCountForLevel(1, 7, (short) 8, (short) 1);
		assertEquals(8, new GameStorage(mContext).getRecordForLevel(1, 7));
	}

	@Test
	public void starsAndSolvedCountsOnlyGrowWithTheirDifficultyTotals() {
		// Level 1 keeps its 2 stars over a later 1; with level 5 at 3, difficulty 2 totals 2 + 3 =
		// 5 and difficulty 3 has just its 1.
		mStorage.putRecordAndStarsCountForLevel(2, 1, (short) 9, (short) 2);
		mStorage.putRecordAndStarsCountForLevel(2, 1, (short) 9, (short) 1);
		mStorage.putRecordAndStarsCountForLevel(2, 5, (short) 9, (short) 3);
		mStorage.putRecordAndStarsCountForLevel(3, 1, (short) 9, (short) 1);
		assertEquals(2, mStorage.getStarsCountForLevel(2, 1));
		assertEquals(5, mStorage.getStarsCountForDifficulty(2));
		assertEquals(1, mStorage.getStarsCountForDifficulty(3));

		// Passing level 1 twice counts once, so with level 4 the count for the true flag is 2,
		// while the false flag's count stays 0.
		mStorage.putPuzzlePassedForLevel(2, 1, (short) 1, true);
		mStorage.putPuzzlePassedForLevel(2, 1, (short) 1, true);
		mStorage.putPuzzlePassedForLevel(2, 4, (short) 1, true);
		GameStorage reopened = new GameStorage(mContext);
		assertEquals(2, reopened.getPuzzlePassedForDifficulty(2, true));
		assertEquals(0, reopened.getPuzzlePassedForDifficulty(2, false));
		assertEquals(5, reopened.getStarsCountForDifficulty(2));
	}

	@Test
	public void everyThousandthMoveAsksForAnInterstitialUntilItIsShown() {
		// Moves 0 to 998 make 999 calls and raise nothing; the next call, the 1000th, sets the
		// flag.
		for (int move = 0; move < 999; move++)
			mStorage.increaseMovesCount();
		assertFalse(mStorage.getShouldShowInterstitial());
		mStorage.increaseMovesCount();
		assertTrue(mStorage.getShouldShowInterstitial());
		// After the save a reopened storage reads 1000 and still wants the interstitial;
		// setInterstitialShown clears the flag for later instances too.
		mStorage.saveMovesCount();
		GameStorage reopened = new GameStorage(mContext);
		assertEquals(1000, reopened.getMovesCount());
		assertTrue(reopened.getShouldShowInterstitial());
		reopened.setInterstitialShown();
		assertFalse(new GameStorage(mContext).getShouldShowInterstitial());
	}

	@Test
	public void aLevelFileIsFoundUnderItsDifficultyName() throws Exception {
		assertTrue(mStorage.getInputStreamForLevelFile(GameStorage.DIFFICULTY_PRACTICE, 1) != null);
		// A level without a file gives null rather than throwing.
		assertEquals(null, mStorage.getInputStreamForLevelFile(GameStorage.DIFFICULTY_PRACTICE, 4));
	}
}
