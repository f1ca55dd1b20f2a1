package com.torrivia.torrivia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. A single instance keeps the application context it was first
 * built with (the application builds it first thing in onCreate), so later callers may pass any
 * context, even null or an Activity that has no base context yet, and get the same instance.
 * Note the method names' spelling "Prefernce", used throughout the app.
 */
public class SharedPrefUtils {

    private static final String PREF_NAME = "torrivia_preferences";

    private static SharedPrefUtils sInstance;

    private final Context mContext;
    private final SharedPreferences mSharedPreferences;

    private SharedPrefUtils(Context context) {
        mContext = context.getApplicationContext();
        mSharedPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds the instance over the application's context. The application calls it first thing in
     * its onCreate.
     */
    public static synchronized void init(Context context) {
        sInstance = new SharedPrefUtils(context);
    }

    /**
     * The context is used only when no instance exists yet.
     */
    public static synchronized SharedPrefUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPrefUtils(context);
        }
        return sInstance;
    }

    /**
     * The application context kept by the instance, for code that is given no context.
     */
    public static Context getAppContext() {
        return getInstance(null).mContext;
    }

    public void saveStringPrefernce(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String fetchStringPrefernce(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public void saveIntegerPrefernce(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public int fetchIntegerPrefernce(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public void saveFloatPrefernce(String key, float value) {
        mSharedPreferences.edit().putFloat(key, value).apply();
    }

    public float fetchFloatPrefernce(String key, float defaultValue) {
        return mSharedPreferences.getFloat(key, defaultValue);
    }

    public void saveLongPrefernce(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    public long fetchLongPrefernce(String key, long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Removes every stored value (sign-out). A caller that must keep a value reads it first and
     * saves it again afterwards, as sign-out does with "headerApiKey".
     */
    public void clearAllData() {
        mSharedPreferences.edit().clear().apply();
    }
}
