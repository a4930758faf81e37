/*
 * Helpers for locale lookup, matching specific package names, deciding from an install status code
 * whether the required app counts as present, and copying a bundled asset into a directory.
 */
package com.raldeza.swfplay.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Utility class for common functions.
 */
public class Util {
    
    private static final String TAG = "Util";
    
    private static final int IO_BUFFER_SIZE = 4 * 1024;

    /**
     * get locale, falling back to Locale.JAPAN
     */
    public static Locale getLocale(Context context) {
        // Falls back to Locale.JAPAN when a null context, resources or configuration raises
        // NullPointerException.
        Locale locale = null;
        try {
            locale = context.getResources().getConfiguration().locale;
        } catch (NullPointerException ex) {
            locale = Locale.JAPAN;
        }
        return locale;
    }
    
    public static String getLanguage(Context context) {
        Locale loc = Util.getLocale(context);
        return loc.getLanguage();
    }
    
    /**
     * True only for exactly two fixed package names; the comparison is case-sensitive and null
     * gives false.
     */
    public static boolean isDolphin(final String packageName) {
        if ("com.dolphin.browser.android.jp".equals(packageName)) {
            return true;
        }
        if ("mobi.mgeek.TunnyBrowser".equals(packageName)) {
            return true;
        }
        return false;
    }
    
    public static boolean hasProperDolphin(final Context context) {
        // Status 1 or -1 is always accepted; 2 or -2 only when the language code does not end in
        // "ja", e.g. status 2 with "en" gives true but with "ja" gives false. Any other code gives
        // false.
        int installed_state = DolphinInstallStatus.getStatus(context);
        
        if (installed_state == 1 || installed_state == -1) {
            return true;
        } else if (installed_state == 2 || installed_state == -2) {
            // only accepted when the language is not Japanese
            final String lang = getLanguage(context);
            if (!lang.endsWith("ja")) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Writes only the len bytes each read returned, so a final short chunk is not padded; it stops
     * at end of stream.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        final byte[] buf = new byte[IO_BUFFER_SIZE];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    /**
     * Any exception while opening the asset, creating the file or copying is logged and reported
     * as false. The streams are closed by try-with-resources.
     */
    public static boolean copyAssetToDir(Context context, String assetFileName, String targetDir,
            String targetFileName) {
        boolean succeed = false;
        try {
            File dir = new File(targetDir);
            // The result of mkdirs is not checked; dir.exists below decides whether copying goes
            // ahead.
            dir.mkdirs();

            AssetManager am = context.getAssets();
            try (InputStream input = am.open(assetFileName)) {
                if (input != null && dir.exists()) {
                    // The target is the directory's absolute path joined with targetFileName, e.g.
                    // "/data/x" and "a.htm" give "/data/x/a.htm"; an existing file is overwritten.
                    File target = new File(dir.getAbsolutePath() + "/" + targetFileName);
                    try (FileOutputStream output = new FileOutputStream(target)) {
                        copyStream(input, output);
                    }

                    Log.d(TAG, "copyAssetToDir succeed assetFile:" + assetFileName 
                            + ", dest:" + targetDir + ", fileName:" + targetFileName);
                    succeed = true;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "copyAssetToDir failed assetFile:" + assetFileName 
                    + ", dest:" + targetDir + ", fileName:" + targetFileName);
        }

        return succeed;
    }
}
