/*
 * A lazily made singleton that holds two app-start chores: reporting the first launch once and
 * storing the installed versionCode. trackFirstLaunchInfo relies on Settings' appInited flag to
 * run only once. It hands its event to Tracker.DefaultTracker, which queues it while the tracker
 * is not yet set up.
 */
package com.raldeza.swfplay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.raldeza.swfplay.Settings;

public class FirstLaunchManager {

    private static final String TAG = "FirstLaunchManager";

    private static final String PREF_KEY_VERSION_CODE = "version_code";

    private static FirstLaunchManager sInstance;

    public static synchronized FirstLaunchManager getInstance() {
        if (sInstance == null) {
            sInstance = new FirstLaunchManager();
        }
        return sInstance;
    }

    /**
     * On the first launch only, sends launch/first_launch labelled with whether a proper browser
     * is installed.
     */
    public void trackFirstLaunchInfo(Context context) {
        Settings settings = Settings.getInstance(context);
        if (settings.appInited()) {
            return;
        }
        // The flag is set before the event is sent, so the event goes out at most once, even if
        // the steps after this one never complete.
        settings.setAppInited();
        // MainActivityTest expects the label no_dolphin by default and has_dolphin once the first
        // browser package is installed.
        String label = Util.hasProperDolphin(context) ? Tracker.LABEL_HAS_DOLPHIN
                : Tracker.LABEL_NO_DOLPHIN;
        Tracker.DefaultTracker.trackEvent(Tracker.CATEGORY_LAUNCH, Tracker.ACTION_FIRST_LAUNCH,
                label);
    }

    public void saveVersionCode(Context context) {
        try {
            // The version code is read from this app's own package, so the catch below only logs.
            int versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(context).edit();
            editor.putInt(PREF_KEY_VERSION_CODE, versionCode);
            // The editor is handed to PreferenceHelper to save. MainActivityTest reads the value
            // back under "version_code".
            PreferenceHelper.getInstance().save(editor);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Package not found: " + context.getPackageName());
        }
    }
}
