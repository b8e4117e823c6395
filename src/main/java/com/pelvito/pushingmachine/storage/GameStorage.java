/*
 * Stores the player's progress in a private SharedPreferences file: the move counter with its
 * interstitial flag, and per-level and per-difficulty stars, best records and puzzle-passed
 * counts. Each array is saved as a comma-separated string of shorts under a key built from the
 * difficulty ID and, for puzzle data, the challenge-mode flag. Each kind of array is cached in
 * memory one slot at a time, tagged with the difficulty and mode it was loaded for, and the load
 * methods reload it whenever a different difficulty or mode is asked for. Getters and the put
 * methods call these loaders first. The put methods then change the cached array and write it
 * straight back.
 */
package com.pelvito.pushingmachine.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.pelvito.pushingmachine.Strings;

import java.io.IOException;
import java.io.InputStream;

public class GameStorage {
	
	/**
	 * Every 1000th move sets the interstitial flag; for example, the move that brings the count
	 * from 999 to 1000 sets it.
	 */
	private static final int SHOW_INTERSTITIAL_EVERY_MOVES = 1000;
	
	private static final String SHARED_PREFERENCES_NAME = "pushing_machine_storage";
	
	public static final String SHARED_PREFERENCE_MOVES_COUNT = "moves_count";
	public static final String SHARED_PREFERENCE_SHOW_INTERSTITIAL = "show_interstitial";
	public static final String SHARED_PREFERENCE_STARS_COUNT_FOR_SPECIFIC = "stars_count_for_specific";
	public static final String SHARED_PREFERENCE_RECORDS_FOR_SPECIFIC = "records_for_specific";
	public static final String SHARED_PREFERENCE_PUZZLE_PASSED_FOR_SPECIFIC = "puzzle_passed_for_specific";
	public static final String SHARED_PREFERENCE_STARS_COUNT_FOR_ALL = "stars_count_for_all";
	public static final String SHARED_PREFERENCE_PUZZLE_PASSED_FOR_ALL = "puzzle_passed_for_all";
	
	public static final int DIFFICULTY_PRACTICE = 0;
	public static final int DIFFICULTY_BEGINNER = 1;
	public static final int DIFFICULTY_AMATEUR = 2;
	public static final int DIFFICULTY_AVERAGE = 3;
	public static final int DIFFICULTY_EXPERIENCED = 4;
	public static final int DIFFICULTY_SKILLED = 5;
	public static final int DIFFICULTY_PROFESSIONAL = 6;
	public static final int DIFFICULTY_EXPERT = 7;
	public static final int DIFFICULTY_GENIUS = 8;
	public static final int DIFFICULTY_EXTREME = 9;
	public static final int DIFFICULTY_ULTIMATE = 10;
	public static final int DIFFICULTY_IMPOSSIBLE = 11;
	public static final int DIFFICULTIES_COUNT = 12;
	
	public static final int LEVELCOUNT_DIFF_PRACTICE = 75;
	public static final int LEVELCOUNT_DIFF_BEGINNER = 150;
	public static final int LEVELCOUNT_DIFF_AMATEUR = 900;
	public static final int LEVELCOUNT_DIFF_AVERAGE = 900;
	public static final int LEVELCOUNT_DIFF_EXPERIENCED = 900;
	public static final int LEVELCOUNT_DIFF_SKILLED = 900;
	public static final int LEVELCOUNT_DIFF_PROFESSIONAL = 900;
	public static final int LEVELCOUNT_DIFF_EXPERT = 900;
	public static final int LEVELCOUNT_DIFF_GENIUS = 750;
	public static final int LEVELCOUNT_DIFF_EXTREME = 375;
	public static final int LEVELCOUNT_DIFF_ULTIMATE = 225;
	public static final int LEVELCOUNT_DIFF_IMPOSSIBLE = 225;
	
	/**
	 * Cached per-level array for one difficulty and mode. The _DiffID and _ModeID fields record
	 * which key it came from; the constructor sets the ID to -1, meaning nothing is loaded.
	 */
	private short[] mPuzzlePassedForSpecific;
	private int mPuzzlePassedForSpecific_DiffID;
	private boolean mPuzzlePassedForSpecific_ModeID;
	
	private short[] mPuzzlePassedForAll;
	private boolean mPuzzlePassedForAll_ModeID;
	
	private short[] mRecordsForSpecific;
	private int mRecordsForSpecific_DiffID;
	
	private short[] mStarsCountForSpecific;
	private int mStarsCountForSpecific_DiffID;
	
	/**
	 * Per-difficulty star totals indexed directly by difficulty ID (0–11), unlike the per-level
	 * arrays, which are indexed by level − 1.
	 */
	private short[] mStarsCountForAll;
	
	private AssetManager mAssetManager;
	private SharedPreferences mSharedPreferences;
	
	/**
	 * The value -1 means the count has not yet been read from preferences, and a null Boolean
	 * means the same for the flag; getMovesCount and getShouldShowInterstitial fill the caches on
	 * first use.
	 */
	private long cachedMovesCount = -1l;
	private Boolean cachedShowInterstitial = null;
	
	public GameStorage(Context context) {
		mAssetManager = context.getAssets();
		mStarsCountForSpecific_DiffID = -1;
		mRecordsForSpecific_DiffID = -1;
		mPuzzlePassedForSpecific_DiffID = -1;
		mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		// The presence of the stars-for-all key marks the file as initialised; if it is absent,
		// every key is written as zeroes so the loaders find data.
		if (mSharedPreferences.getString(getStarsCountForAllPrefName(), null) == null) {
			initSharedPrefsFile();
		}
	}
	
	public long getMovesCount() {
		if (cachedMovesCount == -1l) {
			cachedMovesCount = mSharedPreferences.getLong(SHARED_PREFERENCE_MOVES_COUNT, 0);
		}
		return cachedMovesCount;
	}
	
	public boolean getShouldShowInterstitial() {
		if (cachedShowInterstitial == null) {
			cachedShowInterstitial = mSharedPreferences.getBoolean(SHARED_PREFERENCE_SHOW_INTERSTITIAL, false);
		}
		return cachedShowInterstitial;
	}
	
	public void setInterstitialShown() {
		cachedShowInterstitial = false;
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean(SHARED_PREFERENCE_SHOW_INTERSTITIAL, cachedShowInterstitial);
		editor.commit();
	}
	
	/**
	 * Calling getMovesCount first loads the stored value, so the cached -1 is never incremented.
	 * The new count and flag stay in memory until saveMovesCount persists them.
	 */
	public void increaseMovesCount() {
		getMovesCount();
		cachedMovesCount++;
		if (cachedMovesCount % SHOW_INTERSTITIAL_EVERY_MOVES == 0) {
			cachedShowInterstitial = true;
		}
	}
	
	public void saveMovesCount() {
		// Both getters run first so that the long and the Boolean are loaded. Without them a -1
		// count could be saved, or a null flag unboxed in putBoolean.
		getMovesCount();
		getShouldShowInterstitial();
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putLong(SHARED_PREFERENCE_MOVES_COUNT, cachedMovesCount);
		editor.putBoolean(SHARED_PREFERENCE_SHOW_INTERSTITIAL, cachedShowInterstitial);
		editor.commit();
	}
	
	/**
	 * Builds keys such as "stars_count_for_specific3" for difficulty 3.
	 */
	private String getStarsCountForSpecificPrefName(int diffID) {
		return SHARED_PREFERENCE_STARS_COUNT_FOR_SPECIFIC + diffID;
	}
	
	private String getRecordsForSpecificPrefName(int diffID) {
		return SHARED_PREFERENCE_RECORDS_FOR_SPECIFIC + diffID;
	}
	
	/**
	 * Builds keys such as "puzzle_passed_for_specific2_true" for difficulty 2 in challenge mode;
	 * each mode has its own key.
	 */
	private String getPuzzlePassedForSpecificPrefName(int diffID, boolean challengeMode) {
		return SHARED_PREFERENCE_PUZZLE_PASSED_FOR_SPECIFIC + diffID + "_" + challengeMode;
	}
	
	private String getStarsCountForAllPrefName() {
		return SHARED_PREFERENCE_STARS_COUNT_FOR_ALL;
	}
	
	private String getPuzzlePassedForAllPrefName(boolean challengeMode) {
		return SHARED_PREFERENCE_PUZZLE_PASSED_FOR_ALL + "_" + challengeMode;
	}
	
	/**
	 * Maps a difficulty ID to its display name, which also serves as the folder name under levels/
	 * in the assets. IDs outside 0–11 give an empty string.
	 */
	public String getDiffNameForID(int diffID) {
		switch (diffID) {
			case DIFFICULTY_PRACTICE:
				return Strings.DIFFICULTY_MENU_PRACTICE;
			case DIFFICULTY_BEGINNER:
				return Strings.DIFFICULTY_MENU_BEGINNER;
			case DIFFICULTY_AMATEUR:
				return Strings.DIFFICULTY_MENU_AMATEUR;
			case DIFFICULTY_AVERAGE:
				return Strings.DIFFICULTY_MENU_AVERAGE;
			case DIFFICULTY_EXPERIENCED:
				return Strings.DIFFICULTY_MENU_EXPERIENCED;
			case DIFFICULTY_SKILLED:
				return Strings.DIFFICULTY_MENU_SKILLED;
			case DIFFICULTY_PROFESSIONAL:
				return Strings.DIFFICULTY_MENU_PROFESSIONAL;
			case DIFFICULTY_EXPERT:
				return Strings.DIFFICULTY_MENU_EXPERT;
			case DIFFICULTY_GENIUS:
				return Strings.DIFFICULTY_MENU_GENIUS;
			case DIFFICULTY_EXTREME:
				return Strings.DIFFICULTY_MENU_EXTREME;
			case DIFFICULTY_ULTIMATE:
				return Strings.DIFFICULTY_MENU_ULTIMATE;
			case DIFFICULTY_IMPOSSIBLE:
				return Strings.DIFFICULTY_MENU_IMPOSSIBLE;
		}
		return "";
	}
	
	/**
	 * Joins values with commas and no trailing separator; for example, {0, 3, 1} becomes "0,3,1".
	 */
	private String arrayToString(short[] array) {
		StringBuilder builder = new StringBuilder();
		for (int a = 0; a < array.length; a++) {
			builder.append(array[a]);
			if (a != array.length - 1) builder.append(',');
		}
		return builder.toString();
	}
	
	/**
	 * Returns null for null or empty input. Entries that fail to parse become 0, so "2,x,5" gives
	 * {2, 0, 5}.
	 */
	private short[] stringToArray(String data) {
		if (TextUtils.isEmpty(data)) return null;
		String[] splitted = data.split(",");
		short[] result = new short[splitted.length];
		for (int a = 0; a < result.length; a++) {
			try {
				result[a] = Short.parseShort(splitted[a]);
			} catch (NumberFormatException e) {
				result[a] = 0;
			}
		}
		return result;
	}
	
	private void loadStarsCountForSpecificArray(int diffID) {
		// Reloads only when nothing is cached or the cache belongs to another difficulty. If the
		// key is missing, the cache and its ID are left as they were.
		if (mStarsCountForSpecific == null || mStarsCountForSpecific_DiffID != diffID) {
			String data = mSharedPreferences.getString(getStarsCountForSpecificPrefName(diffID), null);
			if (data == null) {
				return;
			}
			mStarsCountForSpecific = stringToArray(data);
			mStarsCountForSpecific_DiffID = diffID;
		}
	}
	
	private void loadRecordForSpecificArray(int diffID) {
		if (mRecordsForSpecific == null || mRecordsForSpecific_DiffID != diffID) {
			String data = mSharedPreferences.getString(getRecordsForSpecificPrefName(diffID), null);
			if (data == null) {
				return;
			}
			mRecordsForSpecific = stringToArray(data);
			mRecordsForSpecific_DiffID = diffID;
		}
	}
	
	private void loadPuzzlePassedForSpecificArray(int diffID, boolean challengeMode) {
		// The cache is valid only when both the difficulty and the mode match, because each pair
		// is stored under its own key.
		if (mPuzzlePassedForSpecific == null || mPuzzlePassedForSpecific_DiffID != diffID || mPuzzlePassedForSpecific_ModeID != challengeMode) {
			String data = mSharedPreferences.getString(getPuzzlePassedForSpecificPrefName(diffID, challengeMode), null);
			if (data == null) {
				return;
			}
			mPuzzlePassedForSpecific = stringToArray(data);
			mPuzzlePassedForSpecific_DiffID = diffID;
			mPuzzlePassedForSpecific_ModeID = challengeMode;
		}
	}
	
	private void loadStarsCountForAllArray() {
		if (mStarsCountForAll == null) {
			String data = mSharedPreferences.getString(getStarsCountForAllPrefName(), null);
			if (data == null) {
				return;
			}
			mStarsCountForAll = stringToArray(data);
		}
	}
	
	private void loadPuzzlePassedForAllArray(boolean challengeMode) {
		// Holds one mode's difficulty totals at a time; switching the mode reloads from the other
		// key.
		if (mPuzzlePassedForAll == null || mPuzzlePassedForAll_ModeID != challengeMode) {
			String data = mSharedPreferences.getString(getPuzzlePassedForAllPrefName(challengeMode), null);
			if (data == null) {
				return;
			}
			mPuzzlePassedForAll = stringToArray(data);
			mPuzzlePassedForAll_ModeID = challengeMode;
		}
	}
	
	private void initSharedPrefsFile() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// Each difficulty gets one zero per level; practice, for example, gets 75 comma-separated
		// zeroes. Both challenge-mode variants are written for the puzzle data.
		for (int a = 0; a < DIFFICULTIES_COUNT; a++) {
			String zeroes = arrayToString(new short[getLevelsCountForDiff(a)]);
			editor.putString(getStarsCountForSpecificPrefName(a), zeroes);
			editor.putString(getRecordsForSpecificPrefName(a), zeroes);
			editor.putString(getPuzzlePassedForSpecificPrefName(a, true), zeroes);
			editor.putString(getPuzzlePassedForSpecificPrefName(a, false), zeroes);
		}
		// The three difficulty-total arrays hold one zero per difficulty, 12 in all.
		String zeroes = arrayToString(new short[DIFFICULTIES_COUNT]);
		editor.putString(getStarsCountForAllPrefName(), zeroes);
		editor.putString(getPuzzlePassedForAllPrefName(true), zeroes);
		editor.putString(getPuzzlePassedForAllPrefName(false), zeroes);
		editor.commit();
	}
	
	/**
	 * Levels are numbered from 1, so level 1 reads index 0. The result is 0 when no array could be
	 * loaded.
	 */
	public short getStarsCountForLevel(int diff, int level) {
		loadStarsCountForSpecificArray(diff);
		if (mStarsCountForSpecific != null) {
			return mStarsCountForSpecific[level - 1];
		}
		return 0;
	}
	
	public short getRecordForLevel(int diff, int level) {
		loadRecordForSpecificArray(diff);
		if (mRecordsForSpecific != null) {
			return mRecordsForSpecific[level - 1];
		}
		return 0;
	}
	
	public short getPuzzlePassedForLevel(int diff, int level, boolean challengeMode) {
		loadPuzzlePassedForSpecificArray(diff, challengeMode);
		if (mPuzzlePassedForSpecific != null) {
			return mPuzzlePassedForSpecific[level - 1];
		}
		return 0;
	}
	
	/**
	 * Reads the star total for a whole difficulty, indexed by difficulty ID rather than by level.
	 */
	public short getStarsCountForDifficulty(int diff) {
		loadStarsCountForAllArray();
		if (mStarsCountForAll != null) {
			return mStarsCountForAll[diff];
		}
		return 0;
	}
	
	public short getPuzzlePassedForDifficulty(int diff, boolean challengeMode) {
		loadPuzzlePassedForAllArray(challengeMode);
		if (mPuzzlePassedForAll != null) {
			return mPuzzlePassedForAll[diff];
		}
		return 0;
	}
	
	public int getLevelsCountForDiff(int diff) {
		switch (diff) {
			case DIFFICULTY_PRACTICE:
				return LEVELCOUNT_DIFF_PRACTICE;
			case DIFFICULTY_BEGINNER:
				return LEVELCOUNT_DIFF_BEGINNER;
			case DIFFICULTY_AMATEUR:
				return LEVELCOUNT_DIFF_AMATEUR;
			case DIFFICULTY_AVERAGE:
				return LEVELCOUNT_DIFF_AVERAGE;
			case DIFFICULTY_EXPERIENCED:
				return LEVELCOUNT_DIFF_EXPERIENCED;
			case DIFFICULTY_SKILLED:
				return LEVELCOUNT_DIFF_SKILLED;
			case DIFFICULTY_PROFESSIONAL:
				return LEVELCOUNT_DIFF_PROFESSIONAL;
			case DIFFICULTY_EXPERT:
				return LEVELCOUNT_DIFF_EXPERT;
			case DIFFICULTY_GENIUS:
				return LEVELCOUNT_DIFF_GENIUS;
			case DIFFICULTY_EXTREME:
				return LEVELCOUNT_DIFF_EXTREME;
			case DIFFICULTY_ULTIMATE:
				return LEVELCOUNT_DIFF_ULTIMATE;
			case DIFFICULTY_IMPOSSIBLE:
				return LEVELCOUNT_DIFF_IMPOSSIBLE;
		}
		return 0;
	}
	
	/**
	 * Opens the asset at "levels/<difficulty name>/<level>". An IOException is swallowed and null
	 * is returned, so callers must check for null.
	 */
	public InputStream getInputStreamForLevelFile(int diff, int level) {
		InputStream result = null;
		try {
			String filename = "levels/" + getDiffNameForID(diff) + "/" + level;
			result = mAssetManager.open(filename);
		} catch (IOException e) {}
		return result;
	}
	
	/**
	 * A record of 0 means none is set yet, and a lower record replaces the stored one. Stars only
	 * go up: with 1 stored and 3 given, the difference of 2 is added to both the level and the
	 * difficulty total; with 3 stored and 1 given, nothing changes. All three arrays are written
	 * back even when nothing changed.
	 */
	public void putRecordAndStarsCountForLevel(int diff, int level, short record, short starsCount) {
		loadStarsCountForSpecificArray(diff);
		loadRecordForSpecificArray(diff);
		loadStarsCountForAllArray();
		if (mStarsCountForSpecific != null && mRecordsForSpecific != null && mStarsCountForAll != null) {
			short oldBestRecord = mRecordsForSpecific[level - 1];
			if (oldBestRecord == 0 || record < oldBestRecord) {
				mRecordsForSpecific[level - 1] = record;
			}
			short oldStarsCount = mStarsCountForSpecific[level - 1];
			short newStarsCount = (short) (starsCount - oldStarsCount);
			if (newStarsCount > 0) {
				mStarsCountForSpecific[level - 1] += newStarsCount;
				mStarsCountForAll[diff] += newStarsCount;
			}
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			// The keys come from the cached IDs, which the loaders above have just aligned with
			// diff whenever the key existed.
			editor.putString(getStarsCountForSpecificPrefName(mStarsCountForSpecific_DiffID), arrayToString(mStarsCountForSpecific));
			editor.putString(getRecordsForSpecificPrefName(mRecordsForSpecific_DiffID), arrayToString(mRecordsForSpecific));
			editor.putString(getStarsCountForAllPrefName(), arrayToString(mStarsCountForAll));
			editor.commit();
		}
	}
	
	/**
	 * Works like the star update: only a higher passed count is accepted, and the increase is
	 * added to both the level entry and the difficulty total for the same mode before both arrays
	 * are committed.
	 */
	public void putPuzzlePassedForLevel(int diff, int level, short passedCount, boolean challengeMode) {
		loadPuzzlePassedForSpecificArray(diff, challengeMode);
		loadPuzzlePassedForAllArray(challengeMode);
		if (mPuzzlePassedForSpecific != null && mPuzzlePassedForAll != null) {
			short oldPassedCount = mPuzzlePassedForSpecific[level - 1];
			short newPassedCount = (short) (passedCount - oldPassedCount);
			if (newPassedCount > 0) {
				mPuzzlePassedForSpecific[level - 1] += newPassedCount;
				mPuzzlePassedForAll[diff] += newPassedCount;
			}
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString(getPuzzlePassedForSpecificPrefName(mPuzzlePassedForSpecific_DiffID, mPuzzlePassedForSpecific_ModeID), arrayToString(mPuzzlePassedForSpecific));
			editor.putString(getPuzzlePassedForAllPrefName(mPuzzlePassedForAll_ModeID), arrayToString(mPuzzlePassedForAll));
			editor.commit();
		}
	}
	
}
