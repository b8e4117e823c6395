/*
 * Loads and holds the textures, font, vibrator and sounds that the rest of the game reads straight
 * from these public fields. loadAll must run before any of them is used: it takes the activity's
 * managers first, because the font methods need mFontManager and mTextureManager. It then adds the
 * sixteen image assets to one atlas, builds it, and cuts two extra regions out of the built
 * pushing-block image. Last, it picks a font size, looks up the vibrator and loads three sounds.
 */
package com.pelvito.pushingmachine;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Vibrator;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.font.exception.FontException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;

/** Contains shared resources (textures, font, sounds, vibrator).
 */
public class CommonResources {
  public ITextureRegion mTargetBlockTextureRegion;  
  public ITextureRegion mUnmovableBlockTextureRegion;    
  public ITextureRegion mDestinationBlockTextureRegion;
  public ITextureRegion mPushingBlockTextureRegion;
  public ITextureRegion mPushingPipeTextureRegion;
  public ITextureRegion mCogTextureRegion;
  public ITextureRegion mBorderTextureRegion;
  public ITextureRegion mUnmovableBlockTripleOutsideTextureRegion;    
  public ITextureRegion mUnmovableBlockDoubleOutsideTextureRegion;
  public ITextureRegion mBorderCornerTextureRegion;
  public ITextureRegion mBorderTripleCornerTextureRegion;
  public ITextureRegion mStarTextureRegion;
  public ITextureRegion mArrowTextureRegion;
  public ITextureRegion mUndoTextureRegion;
  public ITextureRegion mRestartTextureRegion;
  public ITextureRegion mSettingsTextureRegion;
  
  /**
   * Left 92x114 pixels of the pushing-block image, cut out in loadAll after the atlas is built.
   */
  public ITextureRegion mDeviceTextureRegion;
  /**
   * 20x114 strip of the pushing-block image starting at column 91, so it shares one pixel column
   * with mDeviceTextureRegion.
   */
  public ITextureRegion mDevicePushingPartTextureRegion;
     
  public Font mFont;
  
  public TextureManager mTextureManager;
  public FontManager mFontManager;
  
  /**
   * Size of the latest font attempt: the size in use after a successful search, or 35 when no size
   * from 45 down to 36 fit.
   */
  public int mFontSize;

  public VertexBufferObjectManager mVertexBufferObjectManager;
  public Vibrator mVibrator = null;

  /**
   * The three sounds stay null if loadAll's IOException is caught; a failure on one sound also
   * leaves the sounds after it null.
   */
  public Sound mMachineSound = null;
  public Sound mClickSound = null;
  public Sound mOvationSound = null;
  
  /**
   * Single 512x512 atlas backing every texture region above; regions get their positions only when
   * it is built.
   */
  public BuildableBitmapTextureAtlas mBuildableBitmapTextureAtlas;

  /**
   * Tries sizes 45 down to 36 and keeps the first one whose glyphs for every character in the test
   * string fit into a 256x512 font texture. Returns false if even size 36 does not fit; mFont then
   * holds the last attempt, unloaded, with mFontSize left at 35.
   */
  public boolean loadFont256x512() {
    mFontSize = 45;
    boolean properFontSize = false;
    // Runs at most ten times, for sizes 45 down to 36, and stops at the first size whose letters
    // all prepare without error.
    while (!properFontSize && mFontSize > 35) {
      mFont = FontFactory.create(
        mFontManager, mTextureManager,
        256, 512, BitmapTextureFormat.RGBA_8888, 
        TextureOptions.BILINEAR,
        Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
        mFontSize,
        true,
        Color.WHITE_ABGR_PACKED_INT
      );
      // Each retry creates and loads a new font; a rejected one is unloaded before the next try.
      mFont.load();
      // Every character the font must be able to draw; a FontException on any of them rejects the
      // whole size.
      String text = "-.,weruoaszxcvnmqtyi:pdfghklb" +
               "QWERTYUIOPASDFGHJKLZXCVBNM" +
               "1234567890j()!\"/% ";
      // Assumed to fit until a letter fails; the first failure clears this, unloads the font,
      // lowers the size and leaves the letter loop.
      properFontSize = true;
      for (int i=0; i<text.length(); i++) {
        try {
          mFont.prepareLetters(text.charAt(i));
        } catch (FontException e) {
          properFontSize = false;
          mFont.unload();
          mFontSize--;
          break;
        }
      }
    }
    return properFontSize;
  }   // loadFont256x512

  /**
   * Same size search as loadFont256x512, but with a 256x256 font texture. It returns false when
   * even size 36 fails, and loadAll then retries with the taller texture.
   */
  public boolean loadFont256x256() {
    mFontSize = 45;
    boolean properFontSize = false;
    while (!properFontSize && mFontSize > 35) {
      mFont = FontFactory.create(
        mFontManager, mTextureManager,
        256, 256, BitmapTextureFormat.RGBA_8888, 
        TextureOptions.BILINEAR,
        Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
        mFontSize,
        true,
        Color.WHITE_ABGR_PACKED_INT
      );
      mFont.load();
      String text = "-.,weruoaszxcvnmqtyi:pdfghklb" +
               "QWERTYUIOPASDFGHJKLZXCVBNM" +
               "1234567890j()!\"/% ";
      properFontSize = true;
      for (int i=0; i<text.length(); i++) {
        try {
          mFont.prepareLetters(text.charAt(i));
        } catch (FontException e) {
          properFontSize = false;
          mFont.unload();
          mFontSize--;
          break;
        }
      }
    }
    return properFontSize;
  }   // loadFont256x256

  public void loadAll(BaseGameActivity activity) {
    Strings.initStrings(activity);
    mVertexBufferObjectManager = activity.getVertexBufferObjectManager();
    mTextureManager = activity.getTextureManager();
    mFontManager = activity.getFontManager();
    // Created empty; the createFromAsset calls below only queue images, and nothing is placed
    // until build runs.
    mBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
      mTextureManager, 512, 512, 
      BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA
    );
    // Adding textures
    mTargetBlockTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/target_block.png");
    mUnmovableBlockTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/unmovable_block.png");
    mPushingBlockTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/pushing_block.png");
    mDestinationBlockTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/target_block_destination.png");
    mPushingPipeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/pushing_pipe.png");
    mCogTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/cog.png");    
    mBorderTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/border.png");
    mUnmovableBlockTripleOutsideTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/unmovable_triple_outside.png");
    mUnmovableBlockDoubleOutsideTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/unmovable_double_outside.png");
    mBorderCornerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/border_corner.png");
    mBorderTripleCornerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/border_triple_corner.png");
    mStarTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/star.png");
    mArrowTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/arrow.png");
    mUndoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/undo.png");
    mRestartTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/restart.png");
    mSettingsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableBitmapTextureAtlas, activity.getAssets(), "gfx/settings.png");

    try {
      // Packs every queued image into the atlas. This must come before the getTextureX/getTextureY
      // calls below, because region positions are set during the build.
      this.mBuildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 2, 2));
    } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
        // A failed build is only printed, and loading goes on with whatever positions the regions
        // hold.
        e.printStackTrace();
    }    

    // cutting texture parts from buildable atlas
    mDeviceTextureRegion = TextureRegionFactory.extractFromTexture(
      mBuildableBitmapTextureAtlas, 
      (int) mPushingBlockTextureRegion.getTextureX(),
      (int) mPushingBlockTextureRegion.getTextureY(),
      92, 114
    );
    // X offset is 92 - 1 = 91 past the image's left edge. For an image placed at x=10, the device
    // region covers columns 10..101 and this strip covers 101..120.
    mDevicePushingPartTextureRegion = TextureRegionFactory.extractFromTexture(
      mBuildableBitmapTextureAtlas, 
      (int) mPushingBlockTextureRegion.getTextureX() + 92 - 1,
      (int) mPushingBlockTextureRegion.getTextureY(),
      20, 114
    );

    // Sent to the texture manager only after both extracted regions exist, so all regions share
    // this one loaded texture.
    mTextureManager.loadTexture(mBuildableBitmapTextureAtlas);
    // The smaller 256x256 texture is tried first; the 256x512 one is used only when no size from
    // 45 to 36 fits in it.
    if (!loadFont256x256())
      loadFont256x512();

    mVibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);

    // Set before the createSoundFromAsset calls so the bare file names below are looked up under
    // mfx/.
    SoundFactory.setAssetBasePath("mfx/");
    try {
      // Loaded in this order inside one try, so an IOException on an earlier file skips the later
      // ones.
      mMachineSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "machine_sound.ogg");
      mClickSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "click.ogg");
      mOvationSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "ovation.ogg");
    } catch (IOException e) {
    }
  }
}
