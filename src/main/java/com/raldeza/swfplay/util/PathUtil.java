/*
 * Persists the most recently used path in a private preferences file and checks whether a path
 * exists on disk. savePath writes through PreferenceHelper, so the write may finish after the call
 * returns.
 */
package com.raldeza.swfplay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

public class PathUtil {

    private static final String PREF_FILE_NAME = "path_pref_file";

    private static final String PREF_KEY_LAST_PATH = "last_path";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" both for a null context and when no path has been saved, so callers need not
     * handle null.
     */
    public static String getLastPath(Context context) {
        if (context != null) {
            SharedPreferences pref = getSharedPreferences(context);
            return pref.getString(PREF_KEY_LAST_PATH, "");
        }
        return "";
    }

    public static void savePath(Context context, String path) {
        // A null context or an empty path is ignored, which leaves the previously saved value in
        // place.
        if (context != null && !TextUtils.isEmpty(path)) {
            SharedPreferences preferences = getSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PREF_KEY_LAST_PATH, path);
            PreferenceHelper.getInstance().save(editor);
        }
    }

    public static boolean isValidPath(String path) {

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // Also true for directories, since File.exists does not tell them apart from files.
        File f = new File(path);
        return f.exists();
    }

}
