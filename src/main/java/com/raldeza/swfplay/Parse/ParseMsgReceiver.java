/*
 * Receives Parse push broadcasts and, while PushServiceConfig reports push as enabled, handles
 * only those whose JSON in the com.parse.Data extra carries a non-negative id. Receive, open and
 * dismiss actions go to the matching base-class handlers, and each one is reported to Tracker
 * under "push" with the id as the label. Opening a notification runs the payload as a PushCommand.
 * The icon and activity overrides supply the launcher icon and MainActivity.
 */
package com.raldeza.swfplay.Parse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.parse.ParsePushBroadcastReceiver;
import com.raldeza.swfplay.MainActivity;
import com.raldeza.swfplay.R;
import com.raldeza.swfplay.util.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseMsgReceiver extends ParsePushBroadcastReceiver {

    private static final String TAG = "ParseMsgReceiver";

    private static final String TMP_ICON_FILE = "temp_notification_icon";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushServiceConfig.isPushNotificationEnabled()) {
            String msg = intent.getStringExtra("com.parse.Data");
            if (TextUtils.isEmpty(msg)) {
                Log.d(TAG, "Push message is empty.");
            } else {
                // The INVALID_ID default makes a missing id, a non-numeric id or unparsable JSON
                // count as invalid.
                long id = getLongFromData(msg, "id", PushCommand.INVALID_ID);
                // An id of 0 passes this check; only negative values are rejected.
                if (id < 0) {
                    Log.d(TAG, "Invalid push message id: " + id);
                } else {
                    String action = intent.getAction();
                    // Stays empty for any action other than the three below, so the tracked event
                    // then has an empty type.
                    String type = "";
                    if ("com.parse.push.intent.RECEIVE".equals(action)) {
                        onPushReceive(context, intent);
                        type = "display";
                    } else if ("com.parse.push.intent.OPEN".equals(action)) {
                        onPushOpen(context, intent);
                        type = "click";
                    } else if ("com.parse.push.intent.DELETE".equals(action)) {
                        onPushDismiss(context, intent);
                        type = "cancel";
                    }
                    Tracker.DefaultTracker.trackEvent("push", type, String.valueOf(id));
                }
            }
        }
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        String msg = intent.getStringExtra("com.parse.Data");
        // Reparses the same extra and lets PushCommand.execute open the message URL in a browser.
        PushCommand.parse(msg).execute(context);
    }

    @Override
    protected Class<? extends Activity> getActivity(Context context, Intent intent) {
        return MainActivity.class;
    }

    @Override
    protected int getSmallIconId(Context context, Intent intent) {
        return R.drawable.ic_launcher;
    }

    @Override
    protected Bitmap getLargeIcon(Context context, Intent intent) {
        return BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher);
    }

    /**
     * Returns defValue when data is null, when the JSON is malformed, or when optLong finds no
     * usable number under the key.
     */
    private long getLongFromData(String data, String key, long defValue) {
        long retVal = defValue;
        if (data != null) {
            try {
                JSONObject object = new JSONObject(data);
                retVal = object.optLong(key, defValue);
            } catch (JSONException e) {
                Log.d(TAG, "Failed to parse data: " + e.getMessage());
            }
        }
        return retVal;
    }

    /**
     * Builds "[key:value]" text for each extra, leaving the value blank when it is null, and
     * returns "" for a null bundle. For example, a bundle {a=1} gives
     * "onHandleIntent(extras):[a:1]".
     */
    private static String getBundleDetail(Bundle extras) {
        if (null == extras) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("onHandleIntent(extras):");
        for (String key : extras.keySet()) {
            sb.append("[");
            sb.append(key);
            sb.append(":");
            Object object = extras.get(key);
            if (null != object) {
                sb.append(object.toString());
            }
            sb.append("]");
        }
        return sb.toString();
    }
}
