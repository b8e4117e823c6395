/*
 * Builds a framed, tinted menu button out of AndEngine sprites and shadowed text, and chooses its
 * colours, size, label and any icon or second label from an integer type code. The constructor
 * first fills the style fields through setButtonParameters. It then creates four corner sprites,
 * four edge sprites, a centre sprite whose texture depends on the width in blocks, the texts and
 * the icon, all at the origin. Nothing is laid out until setX, setY or setPosition places every
 * part relative to the stored top-left corner, and isClicked tests against that same corner.
 * attachToScene and detachFromScene add and remove the parts on the scene given at construction,
 * while makeBright and makeDark recolour only the centre sprite.
 */
package com.pelvito.pushingmachine.screenobjects;

import com.pelvito.pushingmachine.CommonResources;
import com.pelvito.pushingmachine.Strings;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

/***********************************************************************************************************************

	MenuButton
	----------
	Class implementing menu button.
	When you create button, you can specify the type of the button, which will determine how the button looks like,
	as well as its text.
	Arbitrary selected type can be changed on the fly by calling one of the methods, e.g. setPrimaryText,
	but this approach should be used only when it is necessary considering programming flow.
	For simple change, it should be better to create a new button with initially selected type and then dispose
	the old one.

***********************************************************************************************************************/

public class MenuButton {

	// Button types //
	// ------------ //

	public static final int TYPE_NEXT_PUZZLE = 0;						// Load next puzzle
	public static final int TYPE_PREVIOUS_PUZZLE = 1;					// Load previous puzzle
	public static final int TYPE_UNDO_MOVE = 2;							// Undo last move
	public static final int TYPE_RESTART_PUZZLE = 3;					// Restart puzzle

	public static final int TYPE_GAMEPLAY_OPTIONS = 4;					// Puzzle options
	public static final int TYPE_SOLVED_OK = 5;							// Confirm level solved

	/**
	 * Codes are grouped in tens per screen, and the gaps between groups are not used. None of the
	 * switches in setButtonParameters, setX or setY has a default branch, so a new code needs a
	 * case in each of them.
	 */
	public static final int TYPE_CHALLENGE = 10;						// Main menu, Challenge button
	public static final int TYPE_RELAX = 11;							// Main menu, Relax button
	public static final int TYPE_MAINMENU_OPTIONS = 12;					// Main menu, Options button
	public static final int TYPE_HELP = 13;								// Main menu, Help button
	public static final int TYPE_CREDITS = 14;							// Main menu, Credits button
	public static final int TYPE_PRIVACY_POLICY = 15;                   // Main menu, Privacy Policy button
    public static final int TYPE_PRIVACY_POLICY_INNER = 16;             // Privacy Policy button, larger text

	public static final int TYPE_DIFF_PRACTICE = 20;					// Difficulty menu, Practice button
	public static final int TYPE_DIFF_BEGINNER = 21;					// Difficulty menu, Beginner button
	public static final int TYPE_DIFF_AMATEUR = 22;						// Difficulty menu, Amateur button
	public static final int TYPE_DIFF_AVERAGE = 23;						// Difficulty menu, Average button
	public static final int TYPE_DIFF_EXPERIENCED = 24;					// Difficulty menu, Experienced button
	public static final int TYPE_DIFF_SKILLED = 25;						// Difficulty menu, Skilled button
	public static final int TYPE_DIFF_PROFESSIONAL = 26;				// Difficulty menu, Professional button
	public static final int TYPE_DIFF_EXPERT = 27;						// Difficulty menu, Expert button
	public static final int TYPE_DIFF_GENIUS = 28;						// Difficulty menu, Genius button
	public static final int TYPE_DIFF_EXTREME = 29;						// Difficulty menu, Extreme button
	public static final int TYPE_DIFF_ULTIMATE = 30;					// Difficulty menu, Ultimate button
	public static final int TYPE_DIFF_IMPOSSIBLE = 31;					// Difficulty menu, Impossible button

	/**
	 * For these three codes the constructor's number argument becomes the label, so number 17
	 * shows as "17".
	 */
	public static final int TYPE_PUZZLE_SELECTION_DIFF_PACK_1 = 40;			// Puzzle selection button (number), difficulty pack 1
	public static final int TYPE_PUZZLE_SELECTION_DIFF_PACK_2 = 41;			// Puzzle selection button (number), difficulty pack 2
	public static final int TYPE_PUZZLE_SELECTION_DIFF_PACK_3 = 42;			// Puzzle selection button (number), difficulty pack 3

	/**
	 * For these codes, number is the last puzzle of the range the label shows (see the text switch
	 * in setButtonParameters).
	 */
	public static final int TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_1 = 50;	// Puzzle range selection button, difficulty pack 1
	public static final int TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_2 = 51;	// Puzzle range selection button, difficulty pack 2
	public static final int TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_3 = 52;	// Puzzle range selection button, difficulty pack 3

	public static final int TYPE_SETTINGS_SOUND = 60;					// Settings menu, sound button
	public static final int TYPE_SETTINGS_VIBRATION = 61;				// Settings menu, vibration button
	public static final int TYPE_SETTINGS_ANIMATION = 62;				// Settings menu, animation button
	public static final int TYPE_SETTINGS_RESET_STATISTICS = 63;		// Settings menu, reset statistics button


	// View elements //
	// ------------- //

	private Sprite mBorderCornerLeftTop;
	private Sprite mBorderCornerRightTop;
	private Sprite mBorderCornerRightBottom;
	private Sprite mBorderCornerLeftBottom;
	private Sprite mBorderLeft;
	private Sprite mBorderRight;
	private Sprite mBorderUp;
	private Sprite mBorderDown;
	private Sprite mButtonCenter;
	/**
	 * The primary label; the constructor creates it for every type.
	 */
	private ShadowText mText;
	/**
	 * The right-hand label on the sound, vibration and animation rows; it stays null for every
	 * other type, which is why attach and detach check it.
	 */
	private ShadowText mSecondaryText;
	/**
	 * Created only for the five in-game toolbar types (options, restart, undo, previous, next) and
	 * null otherwise.
	 */
	private ShadowSprite mIcon;


	// Properties //
	// ---------- //

	private CommonResources mCommonResources;
	/**
	 * The scene these parts are attached to and detached from; it is fixed at construction.
	 */
	private Scene mScene;

	/**
	 * Selects the layout cases in setX and setY; it is never changed after construction.
	 */
	private int mType;
	/**
	 * The top-left corner last given to setX/setY. Both start at 0 and isClicked reads them, so
	 * hit-testing before positioning measures from the origin.
	 */
	private float posX;
	private float posY;
	/**
	 * Width in 114-pixel steps, multiplied in setX, isClicked and the edge scales. The shown types
	 * use only 1 to 4, and the constructor builds a centre sprite only for those values.
	 */
	private int mButtonWidthBlocks;
	/**
	 * Inner height of the button; the frame adds 18 pixels above and 18 below, so the full height
	 * is this value plus 36.
	 */
	private int mButtonHeightPixels;
	/**
	 * One tint shared by all eight frame sprites.
	 */
	private Color mBorderColor;
	private Color mTextColor;
	/**
	 * The centre tint that makeDark applies.
	 */
	private Color mDarkColor;
	private Color mBrightColor;
	/**
	 * Read only by the constructor, so a later setPrimaryText call does not update this field.
	 */
	private String mPrimaryText;
	private int mPrimaryTextSize;
	private int mPrimaryTextAlignment;


	//************************************************************************************************************************
	//
	//		MenuButton :: setButtonParameters
	//		---------------------------------
	//		Sets up all parameters for specified button type.
	//
	//************************************************************************************************************************

	private void setButtonParameters(int type, int number) {

		// Border color setup //

		switch (type) {
		// The border tint depends on the group: the gameplay toolbar, the main menu, the
		// difficulty menu in three bands of four levels, and the settings rows.
		case TYPE_NEXT_PUZZLE:
		case TYPE_PREVIOUS_PUZZLE:
		case TYPE_UNDO_MOVE:
		case TYPE_RESTART_PUZZLE:
		case TYPE_GAMEPLAY_OPTIONS:
		case TYPE_SOLVED_OK:
			mBorderColor = new Color(0.3f, 0.3f, 0.5f, 1.0f);
			break;

		case TYPE_CHALLENGE:
		case TYPE_RELAX:
		case TYPE_MAINMENU_OPTIONS:
		case TYPE_HELP:
		case TYPE_CREDITS:
		case TYPE_PRIVACY_POLICY:
        case TYPE_PRIVACY_POLICY_INNER:
			mBorderColor = new Color(1.0f, 0.0f, 0.0f, 1.0f);
			break;

		case TYPE_DIFF_PRACTICE:
		case TYPE_DIFF_BEGINNER:
		case TYPE_DIFF_AMATEUR:
		case TYPE_DIFF_AVERAGE:
			mBorderColor = new Color(0.6f, 0.6f, 0.2f, 1.0f);
			break;

		case TYPE_DIFF_EXPERIENCED:
		case TYPE_DIFF_SKILLED:
		case TYPE_DIFF_PROFESSIONAL:
		case TYPE_DIFF_EXPERT:
			mBorderColor = new Color(0.4f, 0.4f, 0.8f, 1.0f);
			break;

		case TYPE_DIFF_GENIUS:
		case TYPE_DIFF_EXTREME:
		case TYPE_DIFF_ULTIMATE:
		case TYPE_DIFF_IMPOSSIBLE:
			mBorderColor = new Color(0.4f, 0.3f, 0.3f, 1.0f);
			break;

		// The pack 1, 2 and 3 borders repeat the colours of Practice to Average, Experienced to
		// Expert and Genius to Impossible, in that order.
		case TYPE_PUZZLE_SELECTION_DIFF_PACK_1:
			mBorderColor = new Color(0.6f, 0.6f, 0.2f, 1.0f);
			break;

		case TYPE_PUZZLE_SELECTION_DIFF_PACK_2:
			mBorderColor = new Color(0.4f, 0.4f, 0.8f, 1.0f);
			break;

		case TYPE_PUZZLE_SELECTION_DIFF_PACK_3:
			mBorderColor = new Color(0.4f, 0.3f, 0.3f, 1.0f);
			break;

		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_1:
			mBorderColor = new Color(0.6f, 0.6f, 0.2f, 1.0f);
			break;

		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_2:
			mBorderColor = new Color(0.4f, 0.4f, 0.8f, 1.0f);
			break;

		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_3:
			mBorderColor = new Color(0.4f, 0.3f, 0.3f, 1.0f);
			break;

		case TYPE_SETTINGS_SOUND:
		case TYPE_SETTINGS_VIBRATION:
		case TYPE_SETTINGS_ANIMATION:
		case TYPE_SETTINGS_RESET_STATISTICS:
			mBorderColor = new Color(0.4f, 0.4f, 0.7f, 1.0f);
			break;
		}


		// Button dimensions setup //

		switch (type) {
		// The block width picks the centre texture in the constructor: 1 and 4 use the pipe
		// texture, 2 and 3 the block textures. For example, Challenge is 3 blocks by 90, which
		// gives a frame of 3*114+36 = 378 by 90+36 = 126 pixels.
		case TYPE_NEXT_PUZZLE:
		case TYPE_PREVIOUS_PUZZLE:
		case TYPE_UNDO_MOVE:
		case TYPE_RESTART_PUZZLE:
			mButtonWidthBlocks = 2;
			mButtonHeightPixels = 114;
			break;

		case TYPE_GAMEPLAY_OPTIONS:
			mButtonWidthBlocks = 3;
			mButtonHeightPixels = 114;
			break;

		// The success dialog button is as wide as the toolbar buttons but shorter, at 80 pixels
		// high.
		case TYPE_SOLVED_OK:
			mButtonWidthBlocks = 2;
			mButtonHeightPixels = 80;
			break;

		case TYPE_CHALLENGE:
		case TYPE_RELAX:
			mButtonWidthBlocks = 3;
			mButtonHeightPixels = 90;
			break;

		case TYPE_MAINMENU_OPTIONS:
		case TYPE_HELP:
		case TYPE_CREDITS:
		case TYPE_PRIVACY_POLICY:
        // The inner privacy button keeps the main-menu frame size and differs only in font size
        // and label height.
        case TYPE_PRIVACY_POLICY_INNER:
			mButtonWidthBlocks = 3;
			mButtonHeightPixels = 60;
			break;

		case TYPE_DIFF_PRACTICE:
		case TYPE_DIFF_BEGINNER:
		case TYPE_DIFF_AMATEUR:
		case TYPE_DIFF_AVERAGE:
		case TYPE_DIFF_EXPERIENCED:
		case TYPE_DIFF_SKILLED:
		case TYPE_DIFF_PROFESSIONAL:
		case TYPE_DIFF_EXPERT:
		case TYPE_DIFF_GENIUS:
		case TYPE_DIFF_EXTREME:
		case TYPE_DIFF_ULTIMATE:
		case TYPE_DIFF_IMPOSSIBLE:
			mButtonWidthBlocks = 4;
			mButtonHeightPixels = 60;
			break;

		case TYPE_PUZZLE_SELECTION_DIFF_PACK_1:
		case TYPE_PUZZLE_SELECTION_DIFF_PACK_2:
			mButtonWidthBlocks = 1;
			mButtonHeightPixels = 60;
			break;

		case TYPE_PUZZLE_SELECTION_DIFF_PACK_3:
			mButtonWidthBlocks = 1;
			mButtonHeightPixels = 60;
			break;

		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_1:
		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_2:
		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_3:
			mButtonWidthBlocks = 4;
			mButtonHeightPixels = 60;
			break;

		case TYPE_SETTINGS_SOUND:
		case TYPE_SETTINGS_VIBRATION:
		case TYPE_SETTINGS_ANIMATION:
		case TYPE_SETTINGS_RESET_STATISTICS:
			mButtonWidthBlocks = 4;
			mButtonHeightPixels = 70;
			break;
		}


		// Text color setup //

		switch (type) {
		case TYPE_NEXT_PUZZLE:
		case TYPE_PREVIOUS_PUZZLE:
		case TYPE_UNDO_MOVE:
		case TYPE_RESTART_PUZZLE:
		case TYPE_GAMEPLAY_OPTIONS:
		case TYPE_SOLVED_OK:
			// mTextColor tints the primary label at the end of the constructor, and mDarkColor
			// tints the centre through makeDark.
			mTextColor = new Color(1.0f, 1.0f, 1.0f, 0.8f);
			mDarkColor = new Color(0.2f, 0.2f, 0.2f, 0.6f);
			mBrightColor = new Color(1.0f, 1.0f, 0.8f, 0.9f);
			break;

		case TYPE_CHALLENGE:
		case TYPE_RELAX:
		case TYPE_MAINMENU_OPTIONS:
		case TYPE_HELP:
		case TYPE_CREDITS:
		case TYPE_PRIVACY_POLICY:
        case TYPE_PRIVACY_POLICY_INNER:
			mTextColor = new Color(1.0f, 1.0f, 1.0f, 0.8f);
			mDarkColor = new Color(0.4f, 0.4f, 0.8f, 0.9f);
			mBrightColor = new Color(1.0f, 1.0f, 0.8f, 0.9f);
			break;

		case TYPE_DIFF_PRACTICE:
		case TYPE_DIFF_BEGINNER:
		case TYPE_DIFF_AMATEUR:
		case TYPE_DIFF_AVERAGE:
			mTextColor = new Color(1.0f, 0.8f, 0.8f, 0.9f);
			mDarkColor = new Color(0.6f, 0.6f, 0.2f, 0.9f);
			mBrightColor = new Color(1.0f, 1.0f, 0.8f, 0.9f);
			break;

		case TYPE_DIFF_EXPERIENCED:
		case TYPE_DIFF_SKILLED:
		case TYPE_DIFF_PROFESSIONAL:
		case TYPE_DIFF_EXPERT:
			mTextColor = new Color(0.9f, 0.9f, 0.0f, 0.9f);
			mDarkColor = new Color(0.4f, 0.4f, 0.8f, 0.9f);
			mBrightColor = new Color(1.0f, 1.0f, 0.8f, 0.9f);
			break;

		case TYPE_DIFF_GENIUS:
		case TYPE_DIFF_EXTREME:
		case TYPE_DIFF_ULTIMATE:
		case TYPE_DIFF_IMPOSSIBLE:
			mTextColor = new Color(1.0f, 1.0f, 1.0f, 0.8f);
			mDarkColor = new Color(0.4f, 0.3f, 0.3f, 0.9f);
			mBrightColor = new Color(1.0f, 1.0f, 0.8f, 0.9f);
			break;

		// Each selection pack takes the label and centre colours of its matching difficulty band,
		// just as its border colour does.
		case TYPE_PUZZLE_SELECTION_DIFF_PACK_1:
		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_1:
			mTextColor = new Color(1.0f, 0.8f, 0.8f, 0.9f);
			mDarkColor = new Color(0.6f, 0.6f, 0.2f, 0.9f);
			mBrightColor = new Color(1.0f, 1.0f, 0.8f, 0.9f);
			break;

		case TYPE_PUZZLE_SELECTION_DIFF_PACK_2:
		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_2:
			mTextColor = new Color(0.9f, 0.9f, 0.0f, 0.9f);
			mDarkColor = new Color(0.4f, 0.4f, 0.8f, 0.9f);
			mBrightColor = new Color(1.0f, 1.0f, 0.8f, 0.9f);
			break;

		case TYPE_PUZZLE_SELECTION_DIFF_PACK_3:
		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_3:
			mTextColor = new Color(1.0f, 1.0f, 1.0f, 0.8f);
			mDarkColor = new Color(0.4f, 0.3f, 0.3f, 0.9f);
			mBrightColor = new Color(1.0f, 1.0f, 0.8f, 0.9f);
			break;

		case TYPE_SETTINGS_SOUND:
		case TYPE_SETTINGS_VIBRATION:
		case TYPE_SETTINGS_ANIMATION:
		case TYPE_SETTINGS_RESET_STATISTICS:
			mTextColor = new Color(1.0f, 1.0f, 1.0f, 0.8f);
			mDarkColor = new Color(0.4f, 0.4f, 0.4f, 0.9f);
			mBrightColor = new Color(1.0f, 1.0f, 0.8f, 0.9f);
			break;
		}

		// Text size setup //

		switch (type) {
		// Every label is centred except those of the three settings toggles, which are
		// left-aligned so the second label can sit at x + 400.
		case TYPE_NEXT_PUZZLE:
		case TYPE_PREVIOUS_PUZZLE:
		case TYPE_UNDO_MOVE:
		case TYPE_RESTART_PUZZLE:
		case TYPE_GAMEPLAY_OPTIONS:
			mPrimaryTextSize = ShadowText.FONT_SIZE_SMALL;
			mPrimaryTextAlignment = ShadowText.FONT_ALIGNMENT_CENTER;
			break;

		case TYPE_SOLVED_OK:
			mPrimaryTextSize = ShadowText.FONT_SIZE_LARGE;
			mPrimaryTextAlignment = ShadowText.FONT_ALIGNMENT_CENTER;
			break;

		case TYPE_CHALLENGE:
		case TYPE_RELAX:
		case TYPE_MAINMENU_OPTIONS:
		case TYPE_HELP:
		case TYPE_CREDITS:
		case TYPE_PRIVACY_POLICY:
			mPrimaryTextSize = ShadowText.FONT_SIZE_LARGE;
			mPrimaryTextAlignment = ShadowText.FONT_ALIGNMENT_CENTER;
			break;

        // The inner privacy button uses the small font, unlike the main-menu one, and setY places
        // its label at y + 30 instead of y + 13.
        case TYPE_PRIVACY_POLICY_INNER:
			mPrimaryTextSize = ShadowText.FONT_SIZE_SMALL;
			mPrimaryTextAlignment = ShadowText.FONT_ALIGNMENT_CENTER;
			break;

		case TYPE_DIFF_PRACTICE:
		case TYPE_DIFF_BEGINNER:
		case TYPE_DIFF_AMATEUR:
		case TYPE_DIFF_AVERAGE:
		case TYPE_DIFF_EXPERIENCED:
		case TYPE_DIFF_SKILLED:
		case TYPE_DIFF_PROFESSIONAL:
		case TYPE_DIFF_EXPERT:
		case TYPE_DIFF_GENIUS:
		case TYPE_DIFF_EXTREME:
		case TYPE_DIFF_ULTIMATE:
		case TYPE_DIFF_IMPOSSIBLE:
			mPrimaryTextSize = ShadowText.FONT_SIZE_LARGE;
			mPrimaryTextAlignment = ShadowText.FONT_ALIGNMENT_CENTER;
			break;

		case TYPE_PUZZLE_SELECTION_DIFF_PACK_1:
		case TYPE_PUZZLE_SELECTION_DIFF_PACK_2:
		case TYPE_PUZZLE_SELECTION_DIFF_PACK_3:
			mPrimaryTextSize = ShadowText.FONT_SIZE_LARGE;
			mPrimaryTextAlignment = ShadowText.FONT_ALIGNMENT_CENTER;
			break;

		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_1:
		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_2:
		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_3:
			mPrimaryTextSize = ShadowText.FONT_SIZE_LARGE;
			mPrimaryTextAlignment = ShadowText.FONT_ALIGNMENT_CENTER;
			break;

		case TYPE_SETTINGS_SOUND:
		case TYPE_SETTINGS_VIBRATION:
		case TYPE_SETTINGS_ANIMATION:
			mPrimaryTextSize = ShadowText.FONT_SIZE_LARGE;
			mPrimaryTextAlignment = ShadowText.FONT_ALIGNMENT_LEFT;
			break;

		case TYPE_SETTINGS_RESET_STATISTICS:
			mPrimaryTextSize = ShadowText.FONT_SIZE_LARGE;
			mPrimaryTextAlignment = ShadowText.FONT_ALIGNMENT_CENTER;
			break;

		}


		// Text setup //

		switch (type) {
		case TYPE_NEXT_PUZZLE:
			mPrimaryText = Strings.GAMEPLAY_MENU_NEXT_PUZZLE;
			break;

		case TYPE_PREVIOUS_PUZZLE:
			mPrimaryText = Strings.GAMEPLAY_MENU_PREVIOUS_PUZZLE;
			break;

		case TYPE_UNDO_MOVE:
			// The label gets a fixed " (3)" suffix at construction; setPrimaryText can replace the
			// whole label later.
			mPrimaryText = Strings.GAMEPLAY_MENU_UNDO_MOVE + " (3)";
			break;

		case TYPE_RESTART_PUZZLE:
			mPrimaryText = Strings.GAMEPLAY_MENU_RESTART_PUZZLE;
			break;

		case TYPE_GAMEPLAY_OPTIONS:
			mPrimaryText = Strings.GAMEPLAY_MENU_SETTINGS;
			break;

		case TYPE_SOLVED_OK:
			mPrimaryText = Strings.SUCCESS_DIALOG_OK;
			break;

		case TYPE_CHALLENGE:
			mPrimaryText = Strings.MAIN_MENU_CHALLENGE;
			break;

		case TYPE_RELAX:
			mPrimaryText = Strings.MAIN_MENU_RELAX;
			break;

		case TYPE_MAINMENU_OPTIONS:
			mPrimaryText = Strings.MAIN_MENU_SETTINGS;
			break;

		case TYPE_HELP:
			mPrimaryText = Strings.MAIN_MENU_HELP;
			break;

		case TYPE_CREDITS:
			mPrimaryText = Strings.MAIN_MENU_CREDITS;
			break;

		case TYPE_PRIVACY_POLICY:
			mPrimaryText = Strings.MAIN_MENU_PRIVACY_POLICY;
			break;

        case TYPE_PRIVACY_POLICY_INNER:
            mPrimaryText = Strings.MAIN_MENU_PRIVACY_POLICY_INNER;
            break;

		case TYPE_DIFF_PRACTICE:
			mPrimaryText = Strings.DIFFICULTY_MENU_PRACTICE;
			break;

		case TYPE_DIFF_BEGINNER:
			mPrimaryText = Strings.DIFFICULTY_MENU_BEGINNER;
			break;

		case TYPE_DIFF_AMATEUR:
			mPrimaryText = Strings.DIFFICULTY_MENU_AMATEUR;
			break;

		case TYPE_DIFF_AVERAGE:
			mPrimaryText = Strings.DIFFICULTY_MENU_AVERAGE;
			break;

		case TYPE_DIFF_EXPERIENCED:
			mPrimaryText = Strings.DIFFICULTY_MENU_EXPERIENCED;
			break;

		case TYPE_DIFF_SKILLED:
			mPrimaryText = Strings.DIFFICULTY_MENU_SKILLED;
			break;

		case TYPE_DIFF_PROFESSIONAL:
			mPrimaryText = Strings.DIFFICULTY_MENU_PROFESSIONAL;
			break;

		case TYPE_DIFF_EXPERT:
			mPrimaryText = Strings.DIFFICULTY_MENU_EXPERT;
			break;

		case TYPE_DIFF_GENIUS:
			mPrimaryText = Strings.DIFFICULTY_MENU_GENIUS;
			break;

		case TYPE_DIFF_EXTREME:
			mPrimaryText = Strings.DIFFICULTY_MENU_EXTREME;
			break;

		case TYPE_DIFF_ULTIMATE:
			mPrimaryText = Strings.DIFFICULTY_MENU_ULTIMATE;
			break;

		case TYPE_DIFF_IMPOSSIBLE:
			mPrimaryText = Strings.DIFFICULTY_MENU_IMPOSSIBLE;
			break;

		case TYPE_PUZZLE_SELECTION_DIFF_PACK_1:
			// Concatenating with an empty string turns the int into its decimal text, so 7 becomes
			// "7".
			mPrimaryText = "" + number;
			break;

		case TYPE_PUZZLE_SELECTION_DIFF_PACK_2:
			mPrimaryText = "" + number;
			break;

		case TYPE_PUZZLE_SELECTION_DIFF_PACK_3:
			mPrimaryText = "" + number;
			break;

		// 'number' is the last puzzle of a range of 75 puzzles
		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_1:
			// Java does the int subtraction number - 74 before the concatenation, so number 150
			// gives "76 - 150", a range of 75 puzzles. A number below 75 would show a start of
			// zero or less.
			mPrimaryText = number - 74 + " - " + number;
			break;

		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_2:
			mPrimaryText = number - 74 + " - " + number;
			break;

		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_3:
			mPrimaryText = number - 74 + " - " + number;
			break;

		case TYPE_SETTINGS_SOUND:
			mPrimaryText = Strings.SETTINGS_SOUND;
			break;

		case TYPE_SETTINGS_VIBRATION:
			mPrimaryText = Strings.SETTINGS_VIBRATIONS;
			break;

		case TYPE_SETTINGS_ANIMATION:
			mPrimaryText = Strings.SETTINGS_ANIMATIONS;
			break;

		case TYPE_SETTINGS_RESET_STATISTICS:
			mPrimaryText = Strings.SETTINGS_RESET_STATISTICS;
			break;
		}
	}


	//************************************************************************************************************************
	//
	//		MenuButton :: MenuButton
	//		------------------------
	//		Constructor for MenuButton class.
	//
	//************************************************************************************************************************

	public MenuButton(CommonResources commonResources, Scene scene, int type, int number) {

		mCommonResources = commonResources;
		mScene = scene;
		mType = type;

		// Order matters: setButtonParameters must run before any sprite is built, because the
		// colours, sizes and texts it fills are read right below.
		setButtonParameters(mType, number);


		// Border parts //

		mBorderCornerLeftTop = new Sprite(		0, 					0, 
				mCommonResources.mBorderCornerTextureRegion,
				mCommonResources.mVertexBufferObjectManager
				);
		// Every sprite starts at (0, 0), and only setX and setY move them, so nothing is in place
		// until both have run.
		mBorderCornerLeftTop.setColor(mBorderColor);

		mBorderCornerRightTop = new Sprite(  	0, 				0, 
				mCommonResources.mBorderCornerTextureRegion,
				mCommonResources.mVertexBufferObjectManager
				);
		// The one corner texture serves all four corners, turned by 90, 180 and 270 degrees to
		// face each one.
		mBorderCornerRightTop.setRotation(90.0f);
		mBorderCornerRightTop.setColor(mBorderColor);

		mBorderCornerRightBottom = new Sprite(  	0, 				0, 
				mCommonResources.mBorderCornerTextureRegion,
				mCommonResources.mVertexBufferObjectManager
				);
		mBorderCornerRightBottom.setRotation(180.0f);
		mBorderCornerRightBottom.setColor(mBorderColor);
		
		mBorderCornerLeftBottom = new Sprite(  	0, 				0, 
				mCommonResources.mBorderCornerTextureRegion,
				mCommonResources.mVertexBufferObjectManager
				);
		mBorderCornerLeftBottom.setRotation(270.0f);
		mBorderCornerLeftBottom.setColor(mBorderColor);
		
		mBorderLeft = new Sprite(		0, 					0, 
				mCommonResources.mBorderTextureRegion,
				mCommonResources.mVertexBufferObjectManager
				);
		// Scaling from the top-left keeps the top of the edge at the y that setY sets while the
		// edge stretches downward.
		mBorderLeft.setScaleCenter(0, 0);
		// 0.01754386 equals 2/114, so this scale is (height + 2) / 114, the same factor the block
		// centre uses. For height 60 it is 62/114, about 0.544.
		mBorderLeft.setScaleY(mButtonHeightPixels / 114.0f + 0.01754386f);
		mBorderLeft.setColor(mBorderColor);

		mBorderRight = new Sprite(  	0, 				0, 
				mCommonResources.mBorderTextureRegion,
				mCommonResources.mVertexBufferObjectManager
				);
		mBorderRight.setScaleCenter(0, 0);
		mBorderRight.setScaleY(mButtonHeightPixels / 114.0f + 0.01754386f);
		mBorderRight.setColor(mBorderColor);

		mBorderUp = new Sprite(  			0, 					0, 
				mCommonResources.mBorderTextureRegion,
				mCommonResources.mVertexBufferObjectManager
				);
		mBorderUp.setColor(mBorderColor);
		mBorderUp.setScaleCenter(0, 0);
		// Turning -90 degrees about the top-left lays the sprite's vertical axis along x, so the
		// scaleY below stretches the top edge across the width.
		mBorderUp.setRotationCenter(0, 0);
		mBorderUp.setRotation(-90);
		// 0.03508772 equals 4/114, so the factor is blocks + 4/114; for 3 blocks that is about
		// 3.035.
		mBorderUp.setScaleY(mButtonWidthBlocks + 0.03508772f);

		mBorderDown = new Sprite(  		0, 				0, 
				mCommonResources.mBorderTextureRegion,
				mCommonResources.mVertexBufferObjectManager
				);
		mBorderDown.setColor(mBorderColor);
		mBorderDown.setScaleCenter(0, 0);
		mBorderDown.setRotationCenter(0, 0);
		mBorderDown.setRotation(-90);
		mBorderDown.setScaleY(mButtonWidthBlocks + 0.03508772f);

		// Inner area of the button //

		if (mButtonWidthBlocks == 1) {
			// A one-block centre uses the pipe texture scaled about y = 28 instead of the top.
			// setY offsets for that, and setX checks the texture to pick its x offset.
			mButtonCenter = new Sprite( 		0, 								0,
					mCommonResources.mPushingPipeTextureRegion, 
					mCommonResources.mVertexBufferObjectManager);
			mButtonCenter.setScaleCenter(0, 28);
			// The horizontal factor is blocks + 4/114, as for the top edge, and the vertical
			// factor is height / 57; for height 60 that is about 1.053.
			mButtonCenter.setScale(mButtonWidthBlocks + 0.03508772f, mButtonHeightPixels / 57.0f);
		}
		
		// This test is not an else of the width-1 test, but the widths exclude each other, so only
		// one centre is created.
		if (mButtonWidthBlocks == 2) {
			mButtonCenter = new Sprite( 		0, 				0,
					mCommonResources.mUnmovableBlockDoubleOutsideTextureRegion, 
					mCommonResources.mVertexBufferObjectManager);
			mButtonCenter.setScaleCenter(0, 0);
			// For height 114 the factor is 116/114, about 1.018. The fixed scaleX is 115/114.
			mButtonCenter.setScaleY( (mButtonHeightPixels + 2) / 114.0f);
			mButtonCenter.setScaleX(1.0087719f);
		} else if (mButtonWidthBlocks == 3) {
			mButtonCenter = new Sprite( 		0, 				0,
					mCommonResources.mUnmovableBlockTripleOutsideTextureRegion, 
					mCommonResources.mVertexBufferObjectManager);
			mButtonCenter.setScaleCenter(0, 0);
			mButtonCenter.setScaleY( (mButtonHeightPixels + 2) / 114.0f);
			// The fixed scaleX 1.0058479 equals 344/342.
			mButtonCenter.setScaleX(1.0058479f);
		} else if (mButtonWidthBlocks == 4) {
			mButtonCenter = new Sprite( 		0, 								0,
					mCommonResources.mPushingPipeTextureRegion, 
					mCommonResources.mVertexBufferObjectManager);
			mButtonCenter.setScaleCenter(0, 28);
			// The four-block centre uses the same pipe texture and formula as the one-block case;
			// for 4 blocks the horizontal factor is about 4.035.
			mButtonCenter.setScale(mButtonWidthBlocks + 0.03508772f, mButtonHeightPixels / 57.0f);
		}


		// Button texts //

		mText = new ShadowText( 			0, 				0, 
				mPrimaryText,
				mCommonResources,
				mPrimaryTextSize, 
				mPrimaryTextAlignment);

		// Only the three settings toggles get a second label, which setSecondaryText changes
		// later. Toolbar types break at once, and all other types fall through with mSecondaryText
		// left null.
		switch (type) {
		case TYPE_UNDO_MOVE:
		case TYPE_GAMEPLAY_OPTIONS:
		case TYPE_RESTART_PUZZLE:
		case TYPE_PREVIOUS_PUZZLE:
		case TYPE_NEXT_PUZZLE:
			break;

		case TYPE_SETTINGS_SOUND:
			mSecondaryText = new ShadowText( 			0, 				0, 
					Strings.getSettingsONOFFLongestString(),
					mCommonResources,
					ShadowText.FONT_SIZE_LARGE, 
					ShadowText.FONT_ALIGNMENT_CENTER);
			// The right-hand label gets a fixed yellow tint that does not depend on mTextColor.
			mSecondaryText.setTextColor(1.0f, 1.0f, 0.0f, 0.8f);
			break;

		case TYPE_SETTINGS_VIBRATION:
			mSecondaryText = new ShadowText( 			0, 				0, 
					Strings.getSettingsONOFFLongestString(),
					mCommonResources,
					ShadowText.FONT_SIZE_LARGE, 
					ShadowText.FONT_ALIGNMENT_CENTER);
			mSecondaryText.setTextColor(1.0f, 1.0f, 0.0f, 0.8f);
			break;

		case TYPE_SETTINGS_ANIMATION:
			mSecondaryText = new ShadowText( 			0, 				0, 
					Strings.getSettingsONOFFLongestString(),
					mCommonResources,
					ShadowText.FONT_SIZE_LARGE, 
					ShadowText.FONT_ALIGNMENT_CENTER);
			mSecondaryText.setTextColor(1.0f, 1.0f, 0.0f, 0.8f);
			break;
		}


		// Button icons //

		switch (type) {
		// Icons exist only for the options, restart, undo, previous and next buttons, each tinted
		// the same yellow; setX and setY position them.
		case TYPE_GAMEPLAY_OPTIONS:
			mIcon = new ShadowSprite( 			0, 				0, 
					mCommonResources.mSettingsTextureRegion,
					mCommonResources.mVertexBufferObjectManager);
			mIcon.setScale(0.9f);
			mIcon.setSpriteColor(1.0f, 1.0f, 0.0f, 0.8f);
			break;

			case TYPE_RESTART_PUZZLE:
				mIcon = new ShadowSprite( 			0, 				0, 
						mCommonResources.mRestartTextureRegion,
						mCommonResources.mVertexBufferObjectManager);
				// A negative x scale mirrors the texture horizontally.
				mIcon.setScale(-0.6f, 0.6f);
				mIcon.setSpriteColor(1.0f, 1.0f, 0.0f, 0.8f);
				break;

		case TYPE_UNDO_MOVE:
			mIcon = new ShadowSprite( 			0, 				0, 
					mCommonResources.mUndoTextureRegion,
					mCommonResources.mVertexBufferObjectManager);
			mIcon.setScale(0.7f);
			mIcon.setSpriteColor(1.0f, 1.0f, 0.0f, 0.8f);
			break;

			case TYPE_PREVIOUS_PUZZLE:
				mIcon = new ShadowSprite( 			0, 				0, 
						mCommonResources.mArrowTextureRegion,
						mCommonResources.mVertexBufferObjectManager);
				// The Previous button reuses the Next arrow texture, mirrored by the -0.65 x
				// scale.
				mIcon.setScale(-0.65f, 0.65f);
				mIcon.setSpriteColor(1.0f, 1.0f, 0.0f, 0.8f);
				break;

		case TYPE_NEXT_PUZZLE:
			mIcon = new ShadowSprite( 			0, 				0, 
					mCommonResources.mArrowTextureRegion,
					mCommonResources.mVertexBufferObjectManager);
			mIcon.setScale(0.65f);
			mIcon.setSpriteColor(1.0f, 1.0f, 0.0f, 0.8f);
			break;
		}


		// Initial text color setup //
		if (mText != null) {
			// mText is always built above, so this label tint applies to every type.
			mText.setTextColor(
					mTextColor.getRed(),
					mTextColor.getGreen(),
					mTextColor.getBlue(),
					mTextColor.getAlpha()
					);
		}

		
		// The button starts with its centre in the dark tint; attachToScene applies it again.
		makeDark();
	}


	//************************************************************************************************************************
	//
	//		MenuButton :: setPrimaryText
	//		----------------------------
	//		Sets/changes primary button text
	//
	//************************************************************************************************************************

	public void setPrimaryText(String text) {

		// Only the ShadowText content changes; mPrimaryText and the frame size stay as built.
		mText.setText(text);

	}


	//************************************************************************************************************************
	//
	//		MenuButton :: setSecondaryText
	//		------------------------------
	//		Sets/changes secondary button text
	//
	//************************************************************************************************************************

	public void setSecondaryText(String text) {

		// mSecondaryText exists only for the sound, vibration and animation types. Calling this for any
		// other type throws a NullPointerException.
		mSecondaryText.setText(text);

	}




	//************************************************************************************************************************
	//
	//		MenuButton :: setX / setY / setPosition
	//		---------------------------------------
	//		Sets position of all parts of the button
	//
	//************************************************************************************************************************

	public void setX(float x) {

		// posX is stored first so that isClicked matches the drawn frame. The right-side parts sit
		// at x + blocks * 114 + 18, so x = 100 with 2 blocks puts them at 346.
		posX = x;
		mBorderCornerLeftTop.setX(x);
		mBorderCornerRightTop.setX(mButtonWidthBlocks * 114 + x + 18.0f);
		mBorderCornerRightBottom.setX(mButtonWidthBlocks * 114 + x + 18.0f);
		mBorderCornerLeftBottom.setX(x);
		mBorderLeft.setX(x);
		mBorderRight.setX(mButtonWidthBlocks * 114 + x + 18.0f);
		// The top and bottom edges start 16 pixels in, past the left corner.
		mBorderUp.setX(x + 16);
		mBorderDown.setX(x + 16);

		// Pipe-textured centres (widths 1 and 4) start at x + 16 and block-textured ones at x +
		// 17; the texture region tells the two apart.
		if (mButtonCenter.getTextureRegion() == mCommonResources.mPushingPipeTextureRegion)
			mButtonCenter.setX(x + 16);
		else
			mButtonCenter.setX(x + 17);
		
		// Centred labels sit at half the frame width, blocks*114+36. That gives x + 75 for 1
		// block, 132 for 2, 189 for 3 and 246 for 4. mIcon and mSecondaryText are touched only for
		// the types that create them.
		switch (mType) {
		case TYPE_UNDO_MOVE:
		case TYPE_NEXT_PUZZLE:
		case TYPE_PREVIOUS_PUZZLE:
		case TYPE_RESTART_PUZZLE:
			mText.setX(x + 132);
			mIcon.setX(x + 75);
			break;

		case TYPE_GAMEPLAY_OPTIONS:
			mText.setX(x + 189);
			mIcon.setX(x + 153);
			break;

		case TYPE_SOLVED_OK:
			mText.setX(x + 132);
			break;

		case TYPE_CHALLENGE:
		case TYPE_RELAX:
		case TYPE_MAINMENU_OPTIONS:
		case TYPE_HELP:
		case TYPE_CREDITS:
		case TYPE_PRIVACY_POLICY:
        case TYPE_PRIVACY_POLICY_INNER:
			mText.setX(x + 189);
			break;

		case TYPE_DIFF_PRACTICE:
		case TYPE_DIFF_BEGINNER:
		case TYPE_DIFF_AMATEUR:
		case TYPE_DIFF_AVERAGE:
		case TYPE_DIFF_EXPERIENCED:
		case TYPE_DIFF_SKILLED:
		case TYPE_DIFF_PROFESSIONAL:
		case TYPE_DIFF_EXPERT:
		case TYPE_DIFF_GENIUS:
		case TYPE_DIFF_EXTREME:
		case TYPE_DIFF_IMPOSSIBLE:
		case TYPE_DIFF_ULTIMATE:
			mText.setX(x + 246);
			break;

		case TYPE_PUZZLE_SELECTION_DIFF_PACK_1:
		case TYPE_PUZZLE_SELECTION_DIFF_PACK_2:
		case TYPE_PUZZLE_SELECTION_DIFF_PACK_3:
			mText.setX(x + 75);
			break;

		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_1:
		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_2:
		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_3:
			mText.setX(x + 246);
			break;

		case TYPE_SETTINGS_SOUND:
			// The left-aligned label starts near the left edge, and the ON/OFF label sits at x +
			// 400 on the 492-pixel row of a 4-block button.
			mText.setX(x + 30);
			mSecondaryText.setX(x + 400);
			break;

		case TYPE_SETTINGS_VIBRATION:
			mText.setX(x + 30);
			mSecondaryText.setX(x + 400);
			break;

		case TYPE_SETTINGS_ANIMATION:
			mText.setX(x + 30);
			mSecondaryText.setX(x + 400);
			break;

		case TYPE_SETTINGS_RESET_STATISTICS:
			mText.setX(x + 246);
			break;

		}
	}

	public void setY(float y) {
		// posY is stored for isClicked. The bottom corners go to y + height + 18 and the bottom
		// edge to y + height + 36, so y = 200 with height 60 gives 278 and 296.
		posY = y;
		mBorderCornerLeftTop.setY(y);
		mBorderCornerRightTop.setY(y);
		mBorderCornerRightBottom.setY(mButtonHeightPixels + y + 18.0f);
		mBorderCornerLeftBottom.setY(mButtonHeightPixels + y + 18.0f);
		// The side edges start at y + 17, below the top corners.
		mBorderLeft.setY(y + 17);
		mBorderRight.setY(y + 17);
		mBorderUp.setY(y + 18);
		mBorderDown.setY(mButtonHeightPixels + y + 36.0f);

		// The pipe centre is scaled about its own y = 28, so it is moved up 28.5 from y + 18 (y =
		// 200 gives 189.5); the block centre sits at y + 17.
		if (mButtonCenter.getTextureRegion() == mCommonResources.mPushingPipeTextureRegion)
			mButtonCenter.setY(y + 18 - 28.5f);
		else 
			mButtonCenter.setY(y + 17);
		
		switch (mType) {
		case TYPE_UNDO_MOVE:
		case TYPE_NEXT_PUZZLE:
		case TYPE_PREVIOUS_PUZZLE:
		case TYPE_RESTART_PUZZLE:
			// Toolbar labels sit low, at y + 90, under their icon.
			mText.setY(y + 90);
			// The toolbar icon starts at the top y of the frame, while the options icon is moved
			// down 20.
			mIcon.setY(y);
			break;

		case TYPE_GAMEPLAY_OPTIONS:
			mText.setY(y + 90);
			mIcon.setY(y + 20);
			break;

		case TYPE_SOLVED_OK:
			mText.setY(y + 27);
			break;

		case TYPE_CHALLENGE:
		case TYPE_RELAX:
			mText.setY(y + 32);
			break;

		case TYPE_MAINMENU_OPTIONS:
		case TYPE_HELP:
		case TYPE_CREDITS:
		case TYPE_PRIVACY_POLICY:
			mText.setY(y + 13);
			break;

        case TYPE_PRIVACY_POLICY_INNER:
			mText.setY(y + 30);
			break;

		case TYPE_DIFF_PRACTICE:
		case TYPE_DIFF_BEGINNER:
		case TYPE_DIFF_AMATEUR:
		case TYPE_DIFF_AVERAGE:
		case TYPE_DIFF_EXPERIENCED:
		case TYPE_DIFF_SKILLED:
		case TYPE_DIFF_PROFESSIONAL:
		case TYPE_DIFF_EXPERT:
		case TYPE_DIFF_GENIUS:
		case TYPE_DIFF_EXTREME:
		case TYPE_DIFF_IMPOSSIBLE:
		case TYPE_DIFF_ULTIMATE:
			mText.setY(y + 15);
			break;

		case TYPE_PUZZLE_SELECTION_DIFF_PACK_1:
		case TYPE_PUZZLE_SELECTION_DIFF_PACK_2:
			mText.setY(y + 15);
			break;

		case TYPE_PUZZLE_SELECTION_DIFF_PACK_3:
			mText.setY(y + 15);
			break;

		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_1:
		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_2:
		case TYPE_PUZZLE_PACK_SELECTION_DIFF_PACK_3:
			mText.setY(y + 15);
			break;

		case TYPE_SETTINGS_SOUND:
			mText.setY(y + 20);
			// The ON/OFF label shares the row's y, so both labels read on one line.
			mSecondaryText.setY(y + 20);
			break;

		case TYPE_SETTINGS_VIBRATION:
			mText.setY(y + 20);
			mSecondaryText.setY(y + 20);
			break;

		case TYPE_SETTINGS_ANIMATION:
			mText.setY(y + 20);
			mSecondaryText.setY(y + 20);
			break;

		case TYPE_SETTINGS_RESET_STATISTICS:
			mText.setY(y + 20);
			break;

		}
	}

	public void setPosition(float x, float y) {
		// setX and setY change separate coordinates, so calling them in this order gives the same
		// result as the reverse.
		setX(x);
		setY(y);
	}


	//************************************************************************************************************************
	//
	//		MenuButton :: attachToScene
	//		---------------------------
	//		Attach button to its scene
	//
	//************************************************************************************************************************

	public void attachToScene() {

		// In AndEngine's default order, children attached later draw over earlier ones. Attaching
		// the centre first leaves the frame, texts and icon on top of it.
		mScene.attachChild(mButtonCenter);

		mScene.attachChild(mBorderLeft);
		mScene.attachChild(mBorderRight);
		mScene.attachChild(mBorderUp);
		mScene.attachChild(mBorderDown);

		mScene.attachChild(mBorderCornerLeftTop);
		mScene.attachChild(mBorderCornerRightTop);
		mScene.attachChild(mBorderCornerRightBottom);
		mScene.attachChild(mBorderCornerLeftBottom);
		
		// Each text and the icon attach their own parts to the scene, and null parts are skipped
		// for types that lack them.
		if (mText != null)
			mText.attachToScene(mScene);
		
		if (mSecondaryText != null)
			mSecondaryText.attachToScene(mScene);
		
		if (mIcon != null)
			mIcon.attachToScene(mScene);

		// Resets the centre to its dark tint, so a button shown again after makeBright starts
		// dark.
		makeDark();
	}


	//************************************************************************************************************************
	//
	//		MenuButton :: detachFromScene
	//		-----------------------------
	//		Detach button from its scene
	//
	//************************************************************************************************************************

	public void detachFromScene() {

		// Removes the same parts attachToScene added and leaves the tint as it is; the next
		// attachToScene calls makeDark.
		mScene.detachChild(mBorderCornerLeftTop);
		mScene.detachChild(mBorderCornerRightTop);
		mScene.detachChild(mBorderCornerRightBottom);
		mScene.detachChild(mBorderCornerLeftBottom);

		mScene.detachChild(mBorderLeft);
		mScene.detachChild(mBorderRight);
		mScene.detachChild(mBorderUp);
		mScene.detachChild(mBorderDown);

		mScene.detachChild(mButtonCenter);

		if (mText != null)
			mText.detachFromScene(mScene);
		
		if (mSecondaryText != null)
			mSecondaryText.detachFromScene(mScene);
		
		if (mIcon != null)
			mIcon.detachFromScene(mScene);
	}


	//************************************************************************************************************************
	//
	//		MenuButton :: isClicked
	//		-----------------------
	//		Indicates whether the coordinates are within the button or not
	//
	//************************************************************************************************************************

	public boolean isClicked(float x, float y) {
		// The hit box covers the whole frame from (posX, posY) to posX + blocks*114 + 36 and posY
		// + height + 36. The left and top edges count as hits; the right and bottom edges do not.
		// A 1-block, 60-pixel button at (10, 20) accepts x from 10 to just under 160 and y from 20
		// to just under 116.
		if (x < posX)
			return false;
		if (x >= posX + mButtonWidthBlocks * 114 + 36.0f)
			return false;
		if (y < posY)
			return false;
		if (y >= posY + mButtonHeightPixels + 36.0f)
			return false;

		// Button has been clicked //
		return true;
	}


	//************************************************************************************************************************
	//
	//		MenuButton :: makeBright
	//		------------------------
	//		Make the button bright
	//
	//************************************************************************************************************************

	public void makeBright() {
		// Only the centre sprite is retinted, to a fixed value that is the same for every type;
		// the frame, texts and icon keep their colours.
		mButtonCenter.setColor(1.0f, 1.0f, 0.8f, 0.9f);
	}


	//************************************************************************************************************************
	//
	//		MenuButton :: makeDark
	//		----------------------
	//		Make the button dark
	//
	//************************************************************************************************************************

	public void makeDark() {
		// Restores the per-type mDarkColor from setButtonParameters. The constructor and
		// attachToScene both call this.
		mButtonCenter.setColor(mDarkColor);
	}
}
