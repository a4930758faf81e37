/*
 * Fixed values that describe this app to the push service. TakoParsePush copies the version code,
 * locale, channel and enabled flag into the installation record, and ParseMsgReceiver checks the
 * enabled flag before it handles any push.
 */
package com.raldeza.swfplay.Parse;

import android.content.Context;

import com.raldeza.swfplay.R;

public class PushServiceConfig {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName() {
        return "";
    }

    public static int getAppVersionCode() {
        return 1;
    }

    public static String getAppChannel() {
        return "ofw";
    }

    public static String getLocale() {
        return "ja_JP";
    }

    public static int getApplicationIconId() {
        return R.drawable.ic_launcher;
    }

    public static boolean isPushNotificationEnabled() {
        return true;
    }
}
