/*
 * A lazily created singleton: getInstance gives null until init has run once, and later init calls
 * keep the first instance and ignore their context. Tests read its output back through ShadowLog
 * under this tag, so they depend on the exact text of each line.
 */
package com.raldeza.swfplay.util;

import android.content.Context;
import android.util.Log;

/**
 * Analytics tracker. The analytics server it would send to is not part of this project: each
 * event and lifecycle call is written to the Android log, one line each.
 */
public class BelugaTracker {

    private static final String TAG = "BelugaTracker";

    public enum Priority {
        Critical, Normal
    }

    /**
     * The field is volatile so that initialized and getInstance, which take no lock, see the
     * instance published by the synchronized init.
     */
    private static volatile BelugaTracker sInstance;

    private BelugaTracker() {
    }

    /**
     * Sets the tracker up; until then initialized() is false and Tracker.DefaultTracker queues.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new BelugaTracker();
        }
    }

    public static boolean initialized() {
        return sInstance != null;
    }

    public static BelugaTracker getInstance() {
        return sInstance;
    }

    public void trackEvent(String appId, String category, String action, String label, int value,
            Priority priority) {
        // The tests match this format: for example, "event null pilot/click/game 1 Critical" is
        // appId, then category/action/label joined by slashes, then value and priority. Changing
        // it breaks their string checks.
        Log.i(TAG, "event " + appId + " " + category + "/" + action + "/" + label + " " + value
                + " " + priority);
    }

    public void trackOnCreate(Context context) {
        Log.i(TAG, "onCreate " + context.getClass().getName());
    }

    public void trackOnResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public void trackOnPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }
}
