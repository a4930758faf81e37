/*
 * Sets up the Parse SDK with this app's keys and tags the current installation with the version
 * code, locale, channel and enabled flag from PushServiceConfig, then saves it in the background.
 * setDeviceEnabled later changes only the enabled flag and saves again.
 */
package com.raldeza.swfplay.Parse;

import android.content.Context;

import com.parse.Parse;
import com.parse.ParseInstallation;

public class TakoParsePush {

    private static final String TAG = "TakoParsePush";

    private static final String APPLICATION_ID = "YOUR_PARSE_APPLICATION_ID";
    private static final String CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";

    private static final String KEY_VERSION_CODE = "appVersionCode";
    private static final String KEY_LOCALE = "appLocale";
    private static final String KEY_CHANNEL = "appChannel";
    private static final String KEY_ENABLED = "deviceEnabled";

    public static void init(Context context) {
        Parse.initialize(context.getApplicationContext(),
            APPLICATION_ID, CLIENT_KEY);
        // Parse.initialize has to run first, because the installation object is only available
        // once the SDK is set up.
        ParseInstallation pi = ParseInstallation.getCurrentInstallation();
        pi.put(KEY_VERSION_CODE, PushServiceConfig.getAppVersionCode());
        pi.put(KEY_LOCALE, PushServiceConfig.getLocale());
        pi.put(KEY_CHANNEL, PushServiceConfig.getAppChannel());
        pi.put(KEY_ENABLED, PushServiceConfig.isPushNotificationEnabled());
        // saveInBackground returns at once and uploads off the calling thread, so a failed save is
        // not reported here.
        pi.saveInBackground();
    }

    public static void setDeviceEnabled(boolean enabled) {
        ParseInstallation pi = ParseInstallation.getCurrentInstallation();
        pi.put(KEY_ENABLED, enabled);
        pi.saveInBackground();
    }

}
