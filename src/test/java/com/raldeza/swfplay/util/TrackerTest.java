/*
 * Checks Tracker.DefaultTracker while BelugaTracker is not yet set up: events wait in order until
 * trackPendingEvents replays them, and a lifecycle call is retried on the main looper until init
 * has run.
 */
package com.raldeza.swfplay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.raldeza.swfplay.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

public class TrackerTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eventsWaitForSetupAndReplayInOrder() {
        // Undoes the init that app start already ran, so the tracker counts as not set up.
        resetTracker();
        Tracker.DefaultTracker.trackEvent("pilot", "click", "game");
        Tracker.DefaultTracker.trackEvent("push", "display", "7");
        assertTrue(trackerLog().isEmpty());

        BelugaTracker.init(app);
        Tracker.DefaultTracker.trackPendingEvents();
        assertEquals(Arrays.asList(
                "event null pilot/click/game 1 Critical",
                "event null push/display/7 1 Critical"), trackerLog());
    }

    @Test
    public void lifecycleCallsRetryEveryEightSecondsUntilSetup() {
        resetTracker();
        Tracker.DefaultTracker.trackOnResume(app);
        // Eight seconds of looper time fire one retry, which finds no tracker and logs nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(trackerLog().isEmpty());

        BelugaTracker.init(app);
        // After init, the next retry, within eight more seconds, logs exactly one onResume line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(1, trackerLog().stream()
                .filter(line -> line.startsWith("onResume ")).count());
    }
}
