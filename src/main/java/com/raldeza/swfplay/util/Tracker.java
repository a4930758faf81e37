/*
 * Forwards analytics events and activity lifecycle calls to BelugaTracker, covering the time
 * before it is initialized. Events recorded too early wait in a concurrent queue until
 * trackPendingEvents is called after initialization. Lifecycle calls instead retry themselves on
 * the main thread every 8 seconds until initialization has happened. Priorities are mapped from
 * this class's enum to BelugaTracker's at send time.
 */
package com.raldeza.swfplay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Tracker class for application track.
 */
public class Tracker {
    public static final String CATEGORY_PUSH_NOTIFICATION = "push";
    public static final String CATEGORY_LAUNCH = "launch";
    public static final String CATEGORY_PILOT = "pilot";
    /**
     * ACTION_PUSH_CLICK and ACTION_CLICK share the value "click", so their events cannot be told
     * apart by the action string.
     */
    public static final String ACTION_PUSH_CLICK = "click";
    public static final String ACTION_PUSH_DISPLAY = "display";
    public static final String ACTION_PUSH_CANCEL = "cancel";
    public static final String ACTION_SHOW = "show";
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_FIRST_LAUNCH = "first_launch";
    public static final String LABEL_GAME = "game";
    public static final String LABEL_NO_DOLPHIN = "no_dolphin";
    public static final String LABEL_HAS_DOLPHIN = "has_dolphin";
    public static final String LABEL_DOWNLOAD_DOLPHIN = "download_dolphin";

    public enum Priority {
        Critical, Normal
    };

    public static class DefaultTracker {
        /**
         * Shared by all callers and threads; it holds events recorded before BelugaTracker was
         * initialized, in arrival order.
         */
        private static ConcurrentLinkedQueue<Event> sPendingEvents = new ConcurrentLinkedQueue<Event>();
        /**
         * Bound to the main looper, so retries run on the UI thread whichever thread started them.
         */
        private static Handler sHandler = new Handler(Looper.getMainLooper());

        /**
         * Retry interval in milliseconds for the lifecycle methods below.
         */
        public static final long BELUGA_ANALYTICS_START_DELAY = 8000;

        /**
         * Captures every trackEvent argument so a queued event can be replayed unchanged.
         */
        private static class Event {
            String appId;
            String category;
            String action;
            String label;
            int value;
            Priority priority;

            public Event(String appId, String category, String action, String label, int value,
                    Priority priority) {
                this.appId = appId;
                this.category = category;
                this.action = action;
                this.label = label;
                this.value = value;
                this.priority = priority;
            }

            public void track() {
                DefaultTracker.trackEvent(appId, category, action, label, value, priority);
            }
        }

        /**
         * Does nothing until BelugaTracker is initialized; then it drains the queue oldest first,
         * and each event goes through trackEvent, which now sends it directly. This class never
         * calls it itself, so queued events stay queued until a caller does.
         */
        public static void trackPendingEvents() {
            if (BelugaTracker.initialized()) {
                while (!sPendingEvents.isEmpty()) {
                    Event event = sPendingEvents.poll();
                    event.track();
                }
            }
        }

        /**
         * Public form without an app id; it passes null.
         */
        public static void trackEvent(final String category, final String action,
                final String label, final int value, final Priority priority) {
            trackEvent(null, category, action, label, value, priority);
        }

        static void trackEvent(final String appId, final String category, final String action,
                final String label, final int value, final Priority priority) {
            if (BelugaTracker.initialized()) {
                // Critical maps to Critical; any other value, including null, maps to Normal, e.g.
                // Priority.Normal becomes BelugaTracker.Priority.Normal.
                BelugaTracker.Priority p = BelugaTracker.Priority.Critical;
                if (Priority.Critical == priority) {
                    p = BelugaTracker.Priority.Critical;
                } else {
                    p = BelugaTracker.Priority.Normal;
                }
                BelugaTracker.getInstance().trackEvent(appId, category, action, label, value, p);
            } else {
                sPendingEvents
                        .add(new Event(appId, category, action, label, value, priority));
            }
        }

        /**
         * Shorthand that sends value 1 at Critical priority with no app id.
         */
        public static void trackEvent(String category, String action, String label) {
            trackEvent(category, action, label, 1, Priority.Critical);
        }

        /**
         * Each retry holds the context for another 8000 ms, and the attempts repeat without limit
         * until initialized() returns true. The same pattern is used by trackOnResume and
         * trackOnPause.
         */
        public static void trackOnCreate(final Context context) {
            if (BelugaTracker.initialized()) {
                BelugaTracker.getInstance().trackOnCreate(context);
            } else {
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        trackOnCreate(context);
                    }
                }, BELUGA_ANALYTICS_START_DELAY);
            }
        }

        public static void trackOnResume(final Context context) {
            if (BelugaTracker.initialized()) {
                BelugaTracker.getInstance().trackOnResume(context);
            } else {
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        trackOnResume(context);
                    }
                }, BELUGA_ANALYTICS_START_DELAY);
            }
        }

        public static void trackOnPause(final Context context) {
            if (BelugaTracker.initialized()) {
                BelugaTracker.getInstance().trackOnPause(context);
            } else {
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        trackOnPause(context);
                    }
                }, BELUGA_ANALYTICS_START_DELAY);
            }
        }
    }
}
