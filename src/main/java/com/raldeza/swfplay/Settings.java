/*
 * Process-wide singleton over a private SharedPreferences file that holds one flag marking app
 * initialization as done. appInited reads false until setAppInited stores true.
 */
package com.raldeza.swfplay;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

    private static volatile Settings sInstance;

    private SharedPreferences mPref;

    private Settings(Context context) {
        mPref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static Settings getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance. Only the first caller's context is ever used.
        if (null == sInstance) {
            synchronized (Settings.class) {
                if (null == sInstance) {
                    sInstance = new Settings(context);
                }
            }
        }
        return sInstance;
    }

    public void setAppInited() {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(APP_INITED, true);
        // commit writes synchronously and blocks the caller until the value is saved.
        editor.commit();
    }

    public boolean appInited() {
        return mPref.getBoolean(APP_INITED, false);
    }

    private static final String PREFERENCES_NAME = "swfplayer_preferences";

    private static final String APP_INITED = "app_inited";
}
