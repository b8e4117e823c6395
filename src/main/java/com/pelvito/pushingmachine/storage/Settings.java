/*
 * Stores three on/off preferences (sound, vibrations, animations) in a private SharedPreferences
 * file and keeps a boolean copy of each in memory. The constructor reads all three once, so
 * getters return the cached value without touching storage. Each setter writes its key and then
 * updates the matching cache field. An instance's getters do not see values written to the same
 * file by other code after it was built.
 */
package com.pelvito.pushingmachine.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings
{
    /**
     * Name of the preference file; the key constants below are public so other code can read the
     * same entries.
     */
    private static final String SHARED_PREFERENCES_NAME = "pushing_machine_storage_settings";

    public static final String SHARED_PREFERENCE_SOUND_ON_OFF = "sound_on_off";

    public static final String SHARED_PREFERENCE_VIBRATIONS_ON_OFF = "vibrations_on_off";

    public static final String SHARED_PREFERENCE_ANIMATIONS_ON_OFF = "animations_on_off";

    private SharedPreferences mSharedPreferences;

    private Context mContext;

    // cached copies of the stored states
    private boolean mSoundStateCached;

    private boolean mVibrationsStateCached;

    private boolean mAnimationsStateCached;

    public Settings(Context context)
    {
        mContext     = context;

        mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        // An absent key reads as true, so every option counts as on until it is first stored as
        // off.
        mSoundStateCached = mSharedPreferences.getBoolean(SHARED_PREFERENCE_SOUND_ON_OFF, true);

        mVibrationsStateCached = mSharedPreferences.getBoolean(SHARED_PREFERENCE_VIBRATIONS_ON_OFF, true);

        mAnimationsStateCached = mSharedPreferences.getBoolean(SHARED_PREFERENCE_ANIMATIONS_ON_OFF, true);
    }

    public boolean getSoundState()
    {
        return mSoundStateCached;
    }

    public void setSoundState(boolean soundOnOff)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putBoolean(SHARED_PREFERENCE_SOUND_ON_OFF, soundOnOff);

        // commit() writes synchronously before the cached copy is updated on the next line; the
        // other two setters follow the same order.
        editor.commit();

        mSoundStateCached = soundOnOff;
    }

    public boolean getVibrationsState()
    {
        return mVibrationsStateCached;
    }

    public void setVibrationsState(boolean vibrationsOnOff)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putBoolean(SHARED_PREFERENCE_VIBRATIONS_ON_OFF, vibrationsOnOff);

        editor.commit();

        mVibrationsStateCached = vibrationsOnOff;
    }

    public boolean getAnimationsState()
    {
        return mAnimationsStateCached;
    }

    public void setAnimationsState(boolean animationsOnOff)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putBoolean(SHARED_PREFERENCE_ANIMATIONS_ON_OFF, animationsOnOff);

        editor.commit();

        mAnimationsStateCached = animationsOnOff;
    }
}
