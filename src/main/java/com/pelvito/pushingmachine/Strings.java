package com.pelvito.pushingmachine;

import android.content.Context;

/**
 * Holds every user-facing text as a static field, filled from the app's string resources. All
 * fields are null until initStrings has run, so it must be called before any screen or getter
 * reads them.
 */
public class Strings {

	//UI Strings
	//MainMenu
	public static String MAIN_MENU_CHALLENGE;
	public static String MAIN_MENU_RELAX;
	public static String MAIN_MENU_SETTINGS;
	public static String MAIN_MENU_HELP;
	public static String MAIN_MENU_CREDITS;
	public static String MAIN_MENU_PRIVACY_POLICY;
	public static String MAIN_MENU_PRIVACY_POLICY_INNER;
	
	//DifficultySelection
	public static String DIFFICULTY_MENU_PRACTICE;
	/**
	 * Every difficulty field from here down is also listed in getDifficultyLongestString, so a new
	 * one must be added there as well.
	 */
	public static String DIFFICULTY_MENU_BEGINNER; 
	public static String DIFFICULTY_MENU_AMATEUR;
	public static String DIFFICULTY_MENU_AVERAGE;
	public static String DIFFICULTY_MENU_EXPERIENCED;
	public static String DIFFICULTY_MENU_SKILLED; 
	public static String DIFFICULTY_MENU_PROFESSIONAL;
	public static String DIFFICULTY_MENU_EXPERT; 
	public static String DIFFICULTY_MENU_GENIUS; 
	public static String DIFFICULTY_MENU_EXTREME;
	public static String DIFFICULTY_MENU_ULTIMATE;
	public static String DIFFICULTY_MENU_IMPOSSIBLE; 
	
	//InfoBar
	public static String INFOBAR_SELECT_DIFFICULTY;
	/**
	 * The info bar texts are measured by two getters, getInfoBarTextLongestString and
	 * getGameModeLongestString.
	 */
	public static String INFOBAR_SELECT_PUZZLE_SET;
	public static String INFOBAR_SELECT_PUZZLE;
	public static String INFOBAR_SETTINGS;
	public static String INFOBAR_HELP;
	public static String INFOBAR_CREDITS;
	public static String INFOBAR_PRIVACY_POLICY;
	public static String INFOBAR_CHALLENGE_MODE;
	public static String INFOBAR_RELAX_MODE;
	
	//DifficultyStatistics
	//Puzzle 50 / 53, Solved: 34(64% percent )\n Average: 7 moves, Record: 14
	public static String STATISTICS_SOLVED;
	/**
	 * Measured together with STATISTICS_SOLVED in getStatisticsLongestString.
	 */
	public static String STATISTICS_UNSOLVED;
	
	//GamePlay texts
	//Puzzle: P1.15 
	public static String GAMEPLAY_PUZZLE;
	//Moves used: 18
	public static String GAMEPLAY_MOVES;
	//Puzzle record: 18
	public static String GAMEPLAY_RECORD;
	//Puzzle state: Not solved
	public static String GAMEPLAY_STATE;
	//GamePlay Menu
	public static String GAMEPLAY_MENU;
	public static String GAMEPLAY_MENU_NEXT_PUZZLE;
	public static String GAMEPLAY_MENU_PREVIOUS_PUZZLE;
	public static String GAMEPLAY_MENU_UNDO_MOVE;
	public static String GAMEPLAY_MENU_RESTART_PUZZLE;
	public static String GAMEPLAY_MENU_SETTINGS;
	
	//Success dialog
	//Good
	//Excellent
	//Well done!
	//Perfect
	public static String SUCCESS_DIALOG_GOOD;
	public static String SUCCESS_DIALOG_EXCELLENT;
	public static String SUCCESS_DIALOG_WELL_DONE;
	public static String SUCCESS_DIALOG_PERFECT;
	//You solved the puzzle in
	public static String SUCCESS_DIALOG_YOUSOLVEDTHEPUZZLEIN;
	//moves
	public static String SUCCESS_DIALOG_MOVES;
	//Previous record was: x moves
	public static String SUCCESS_DIALOG_PREVIOUSRECORD;
	//You
	public static String SUCCESS_DIALOG_YOU;
	//solved
	public static String SUCCESS_DIALOG_SOLVED;
	//the puzzle
	public static String SUCCESS_DIALOG_THE_PUZZLE;
	//OK
	public static String SUCCESS_DIALOG_OK;
	
	
	//Settings menu
	//Sound
	public static String SETTINGS_SOUND;
	//Vibrations
	public static String SETTINGS_VIBRATIONS;
	//Animations
	public static String SETTINGS_ANIMATIONS;
	//Reset statistics
	public static String SETTINGS_RESET_STATISTICS;
	/**
	 * Also measured together by getSettingsONOFFLongestString.
	 */
	public static String SETTINGS_ON;
	public static String SETTINGS_OFF;
	
	//Animated logo strings
	public static String ANIMATED_LOGO_PUSHING;
	public static String ANIMATED_LOGO_MACHINE;
	
	//Credits strings
	public static String CREDITS_PROGRAMMING;
	public static String CREDITS_GRAPHICS;
	public static String CREDITS_LEVELDESIGN;
	public static String CREDITS_GAMEAUTHOR;
	
	/**
	 * Seven separate sound effect credit lines. Each is filled from its own resource in
	 * initStrings and must be kept in step with it.
	 */
	public static String CREDITS_SOUNDEFFECTS1;
	public static String CREDITS_SOUNDEFFECTS2;
	public static String CREDITS_SOUNDEFFECTS3;
	public static String CREDITS_SOUNDEFFECTS4;
	public static String CREDITS_SOUNDEFFECTS5;
	public static String CREDITS_SOUNDEFFECTS6;
	public static String CREDITS_SOUNDEFFECTS7;
	
	//Help Strings
	//In Pushing machine, every time something is pushed, other things are also pushed. That is the reason to plan your moves to solve the puzzle efficiently.
	public static String HELP_LINE1;
	//Tap, hold an item to push or pull, from one to infinite steps, depending on which way that item is facing.
	public static String HELP_LINE2;
	//The item can also collide with other items, depending on how hard and what's directions they are moving.
	public static String HELP_LINE3;
	//Use the undo button if you think that your move was bad.
	public static String HELP_LINE4;
	//Challenge mode gives you more points if you solve the puzzle with less moves.
	public static String HELP_LINE5;
	//On the relax mode, you can play the puzzle with no time pressure.
	public static String HELP_LINE6;
	//Puzzles are quite hard, but... are you up to challenge? :)
	public static String HELP_LINE7;
	
	/**
	 * Shared text, loaded the same way as the others.
	 */
	public static String MISSING_VALUE;
	
	//-------------------------------------------------------------------------------------------------

	
	public static void initStrings(Context context)
	{
		
		
		//UI Strings
		//MainMenu
		MAIN_MENU_CHALLENGE = context.getResources().getString(R.string.main_menu_challenge);
		// Each lookup resolves against the resources of the given context, so the texts follow
		// whatever locale that context has when this runs. Calling initStrings again overwrites
		// every field, which picks up a new locale.
		MAIN_MENU_RELAX = context.getResources().getString(R.string.main_menu_relax);
		MAIN_MENU_SETTINGS = context.getResources().getString(R.string.main_menu_settings);
		MAIN_MENU_HELP = context.getResources().getString(R.string.main_menu_help);
		MAIN_MENU_CREDITS = context.getResources().getString(R.string.main_menu_credits);
		MAIN_MENU_PRIVACY_POLICY = context.getResources().getString(R.string.main_menu_privacy_policy);
		MAIN_MENU_PRIVACY_POLICY_INNER = context.getResources().getString(R.string.main_menu_privacy_policy_view);
		
		//DifficultySelection
		DIFFICULTY_MENU_PRACTICE = context.getResources().getString(R.string.difficulty_menu_practice);
		DIFFICULTY_MENU_BEGINNER = context.getResources().getString(R.string.difficulty_menu_beginner); 
		DIFFICULTY_MENU_AMATEUR = context.getResources().getString(R.string.difficulty_menu_amateur);
		DIFFICULTY_MENU_AVERAGE = context.getResources().getString(R.string.difficulty_menu_average);
		DIFFICULTY_MENU_EXPERIENCED = context.getResources().getString(R.string.difficulty_menu_experienced);
		DIFFICULTY_MENU_SKILLED = context.getResources().getString(R.string.difficulty_menu_skilled); 
		DIFFICULTY_MENU_PROFESSIONAL = context.getResources().getString(R.string.difficulty_menu_professional);
		DIFFICULTY_MENU_EXPERT = context.getResources().getString(R.string.difficulty_menu_expert); 
		DIFFICULTY_MENU_GENIUS = context.getResources().getString(R.string.difficulty_menu_genius); 
		DIFFICULTY_MENU_EXTREME = context.getResources().getString(R.string.difficulty_menu_extreme);
		DIFFICULTY_MENU_ULTIMATE = context.getResources().getString(R.string.difficulty_menu_ultimate);
		DIFFICULTY_MENU_IMPOSSIBLE = context.getResources().getString(R.string.difficulty_menu_impossible); 
		
		//InfoBar
		INFOBAR_SELECT_DIFFICULTY = context.getResources().getString(R.string.infobar_select_difficulty);
		INFOBAR_SELECT_PUZZLE_SET = context.getResources().getString(R.string.infobar_select_puzzle_set);
		INFOBAR_SELECT_PUZZLE = context.getResources().getString(R.string.infobar_select_puzzle);
		INFOBAR_SETTINGS = context.getResources().getString(R.string.infobar_settings);
		INFOBAR_HELP = context.getResources().getString(R.string.infobar_help);
		INFOBAR_CREDITS = context.getResources().getString(R.string.infobar_credits);
		INFOBAR_PRIVACY_POLICY = context.getResources().getString(R.string.infobar_privacy_policy);
		INFOBAR_CHALLENGE_MODE = context.getResources().getString(R.string.infobar_challenge_mode);
		INFOBAR_RELAX_MODE = context.getResources().getString(R.string.infobar_relax_mode);
		
		//DifficultyStatistics
		//Puzzle 50 / 53, Solved: 34(64% percent )\n Average: 7 moves, Record: 14
		STATISTICS_SOLVED = context.getResources().getString(R.string.statistics_solved);
		STATISTICS_UNSOLVED = context.getResources().getString(R.string.statistics_unsolved);
		
		//GamePlay texts
		GAMEPLAY_PUZZLE = context.getResources().getString(R.string.gameplay_puzzle);
		GAMEPLAY_MOVES = context.getResources().getString(R.string.gameplay_moves);
		GAMEPLAY_RECORD = context.getResources().getString(R.string.gameplay_record);
		GAMEPLAY_STATE = context.getResources().getString(R.string.gameplay_state);
		GAMEPLAY_MENU = context.getResources().getString(R.string.gameplay_menu);
		GAMEPLAY_MENU_NEXT_PUZZLE = context.getResources().getString(R.string.gameplay_menu_next_puzzle);
		GAMEPLAY_MENU_PREVIOUS_PUZZLE = context.getResources().getString(R.string.gameplay_menu_previous_puzzle);
		GAMEPLAY_MENU_UNDO_MOVE = context.getResources().getString(R.string.gameplay_menu_undo_move);
		GAMEPLAY_MENU_RESTART_PUZZLE = context.getResources().getString(R.string.gameplay_menu_restart_puzzle);
		GAMEPLAY_MENU_SETTINGS = context.getResources().getString(R.string.gameplay_menu_settings);
		
		//Success dialog
		//Good
		//Excellent
		//Well done!
		//Perfect
		SUCCESS_DIALOG_GOOD = context.getResources().getString(R.string.success_dialog_good);
		SUCCESS_DIALOG_EXCELLENT = context.getResources().getString(R.string.success_dialog_excellent);
		SUCCESS_DIALOG_WELL_DONE = context.getResources().getString(R.string.success_dialog_well_done);
		SUCCESS_DIALOG_PERFECT = context.getResources().getString(R.string.success_dialog_perfect);
		//You solved the puzzle in
		SUCCESS_DIALOG_YOUSOLVEDTHEPUZZLEIN = context.getResources().getString(R.string.success_dialog_yousolvedthepuzzlein);
		//moves
		SUCCESS_DIALOG_MOVES = context.getResources().getString(R.string.success_dialog_moves);
		//Previous record was: x moves
		SUCCESS_DIALOG_PREVIOUSRECORD = context.getResources().getString(R.string.success_dialog_previousrecord);
		//You
		SUCCESS_DIALOG_YOU = context.getResources().getString(R.string.success_dialog_you);
		//solved
		SUCCESS_DIALOG_SOLVED = context.getResources().getString(R.string.success_dialog_solved);
		//the puzzle
		SUCCESS_DIALOG_THE_PUZZLE = context.getResources().getString(R.string.success_dialog_thepuzzle);
		//OK
		SUCCESS_DIALOG_OK = context.getResources().getString(R.string.success_dialog_ok);
		
		//Settings menu
		SETTINGS_SOUND = context.getResources().getString(R.string.settings_sound);
		SETTINGS_VIBRATIONS = context.getResources().getString(R.string.settings_vibrations);
		SETTINGS_ANIMATIONS = context.getResources().getString(R.string.settings_animations);
		SETTINGS_RESET_STATISTICS = context.getResources().getString(R.string.settings_reset_statistics);
		SETTINGS_ON = context.getResources().getString(R.string.settings_on);
		SETTINGS_OFF = context.getResources().getString(R.string.settings_off);
		
		//Animated logo strings
		ANIMATED_LOGO_PUSHING = context.getResources().getString(R.string.animated_logo_pushing);
		ANIMATED_LOGO_MACHINE = context.getResources().getString(R.string.animated_logo_machine);
		
		//Credits strings
		CREDITS_PROGRAMMING = context.getResources().getString(R.string.credits_programming);
		CREDITS_GRAPHICS = context.getResources().getString(R.string.credits_graphicsanimatinos);
		CREDITS_LEVELDESIGN = context.getResources().getString(R.string.credits_leveldesing);
		CREDITS_GAMEAUTHOR = context.getResources().getString(R.string.credits_gameauthor);
		
		// The number suffix is what pairs each field with its resource.
		CREDITS_SOUNDEFFECTS1 = context.getResources().getString(R.string.credits_soundeffects1);
		CREDITS_SOUNDEFFECTS2 = context.getResources().getString(R.string.credits_soundeffects2);
		CREDITS_SOUNDEFFECTS3 = context.getResources().getString(R.string.credits_soundeffects3);
		CREDITS_SOUNDEFFECTS4 = context.getResources().getString(R.string.credits_soundeffects4);
		CREDITS_SOUNDEFFECTS5 = context.getResources().getString(R.string.credits_soundeffects5);
		CREDITS_SOUNDEFFECTS6 = context.getResources().getString(R.string.credits_soundeffects6);
		CREDITS_SOUNDEFFECTS7 = context.getResources().getString(R.string.credits_soundeffects7);
		
		
		//In Pushing machine, every time something is pushed, other things are also pushed. That is the reason to plan your moves to solve the puzzle efficiently.
		HELP_LINE1 = context.getResources().getString(R.string.help_line1);
		//Tap, hold an item to push or pull, from one to infinite steps, depending on which way that item is facing.
		HELP_LINE2 = context.getResources().getString(R.string.help_line2);
		//The item can also collide with other items, depending on how hard and what's directions they are moving.
		HELP_LINE3 = context.getResources().getString(R.string.help_line3);
		//Use the undo button if you think that your move was bad.
		HELP_LINE4 = context.getResources().getString(R.string.help_line4);
		//Challenge mode gives you more points if you solve the puzzle with less moves.
		HELP_LINE5 = context.getResources().getString(R.string.help_line5);
		//On the relax mode, you can play the puzzle with no time pressure.
		HELP_LINE6 = context.getResources().getString(R.string.help_line6);
		//Puzzles are quite hard, but... are you up to challenge? :)
		HELP_LINE7 = context.getResources().getString(R.string.help_line7);
		
		MISSING_VALUE = context.getResources().getString(R.string.missing_value);
		
	}
	
	/**
	 * Length here is the count of UTF-16 chars, not the drawn width, so the longest string by
	 * count may not be the widest on screen. On a tie the first one in the array wins, because the
	 * test is a strict less-than. An empty array gives back "". A null element throws a
	 * NullPointerException, which is what happens if any getter below runs before initStrings.
	 */
	private static String getLongestString(String strings[])
	{
		// Starting from "" lets any non-empty entry replace it. If every entry is empty, "" is
		// returned rather than the first element.
		String longestString = "";
		for(int i = 0; i < strings.length; i++)
			if(longestString.length() < strings[i].length())
				longestString = strings[i];	
		return longestString;
	}
	
	/**
	 * Returns whichever of the on and off labels has more chars. Callers can use it to size the
	 * toggle text once, so it fits both states.
	 */
	public static String getSettingsONOFFLongestString()
	{
		return getLongestString(new String[] { SETTINGS_ON, SETTINGS_OFF});
	}
	
	/**
	 * All twelve difficulty names, from practice to impossible, are measured together. If a new
	 * difficulty field is added, it must go into this array too, or a longer name may not fit the
	 * space sized from this result.
	 */
	public static String getDifficultyLongestString()
	{
		return getLongestString(new String[] { 
				DIFFICULTY_MENU_PRACTICE, 
				DIFFICULTY_MENU_BEGINNER, 
				DIFFICULTY_MENU_AMATEUR, 
				DIFFICULTY_MENU_AVERAGE, 
				DIFFICULTY_MENU_EXPERIENCED,
				DIFFICULTY_MENU_SKILLED,
				DIFFICULTY_MENU_PROFESSIONAL,
				DIFFICULTY_MENU_EXPERT,
				DIFFICULTY_MENU_GENIUS,
				DIFFICULTY_MENU_EXTREME,
				DIFFICULTY_MENU_ULTIMATE,
				DIFFICULTY_MENU_IMPOSSIBLE
				} );
	}
	
	/**
	 * Covers only the four rating words. The other success dialog pieces, such as the moves and
	 * record texts, are not part of this comparison.
	 */
	public static String getSuccessDialogLongestString()
	{
		return getLongestString(new String[] {
				SUCCESS_DIALOG_GOOD,
				SUCCESS_DIALOG_EXCELLENT,
				SUCCESS_DIALOG_WELL_DONE,
				SUCCESS_DIALOG_PERFECT
		} );
	}
	
	/**
	 * The two mode labels are measured on their own, apart from the other info bar texts below.
	 */
	public static String getGameModeLongestString()
	{
		return getLongestString( new String[] { INFOBAR_CHALLENGE_MODE, INFOBAR_RELAX_MODE } );
	}
	
	/**
	 * Covers seven info bar texts. The mode labels are handled by getGameModeLongestString instead.
	 */
	public static String getInfoBarTextLongestString()
	{
		return getLongestString(new String[] {
				INFOBAR_SELECT_DIFFICULTY, 
				INFOBAR_SELECT_PUZZLE_SET, 
				INFOBAR_SELECT_PUZZLE, 
				INFOBAR_SETTINGS, 
				INFOBAR_HELP, 
				INFOBAR_CREDITS,
				INFOBAR_PRIVACY_POLICY});
	}
	
	/**
	 * Compares the solved and unsolved statistics lines as raw resource strings. Any text or
	 * numbers filled in later are not counted, so a long puzzle count can be wider than this
	 * result.
	 */
	public static String getStatisticsLongestString()
	{
		return getLongestString(new String[] {
				STATISTICS_SOLVED,
				STATISTICS_UNSOLVED
		});
	}
	
}
