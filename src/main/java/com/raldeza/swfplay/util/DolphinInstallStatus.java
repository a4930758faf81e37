/*
 * Reports which of two browser packages is installed by asking the PackageManager for each in
 * turn.
 */
package com.raldeza.swfplay.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class DolphinInstallStatus {

    /**
     * 1 when the Japanese browser package is installed, 2 when the English one is, 0 when neither.
     */
    public static int getStatus(Context context) {
        // The first package is checked first, so with both installed the result is 1.
        if (isInstalled(context, "com.dolphin.browser.android.jp")) {
            return 1;
        }
        if (isInstalled(context, "mobi.mgeek.TunnyBrowser")) {
            return 2;
        }
        return 0;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
