/*
 * Before each test, waits for work queued on AsyncTask's serial executor and then drains the main
 * looper. After each test, clears the Parse, tracker and Settings singletons. The helpers read
 * BelugaTracker's Log lines from ShadowLog, so every assertion built on them depends on that
 * class's line format.
 */
package com.raldeza.swfplay;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.parse.ParseTestState;
import com.raldeza.swfplay.util.BelugaTracker;
import com.raldeza.swfplay.util.Tracker;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs after the app start (SWFPlayer) has finished setting the tracker up, and clears the
 * static state that Robolectric keeps from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void awaitAppStart() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countDown runs only after
        // every task queued before it. If 10 seconds pass first, await returns false and the test
        // goes on anyway.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        // Idling the main looper then runs whatever those tasks posted back to it, such as
        // onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetStaticState() {
        ParseTestState.reset();
        resetTracker();
        // Settings' static sInstance is cleared by reflection, so no instance carries over to the
        // next test.
        ReflectionHelpers.setStaticField(Settings.class, "sInstance", null);
    }

    /** Back to before BelugaTracker.init, with no event waiting. */
    protected static void resetTracker() {
        ReflectionHelpers.setStaticField(BelugaTracker.class, "sInstance", null);
        // The pending queue is cleared too; otherwise events queued in one test would be replayed
        // into the next.
        ReflectionHelpers.<Queue<?>>getStaticField(Tracker.DefaultTracker.class, "sPendingEvents")
                .clear();
        // ShadowLog is emptied so that trackerLog starts with no lines.
        ShadowLog.clear();
    }

    /** What the tracker has written, a line each. */
    protected static List<String> trackerLog() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BelugaTracker")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The tracked events that name category/action/label. */
    protected static long tracked(String event) {
        // Padding with spaces matches the event only as the whole middle field of a line:
        // "push/display/7" finds "event null push/display/7 1 Critical" but not push/display/70.
        return trackerLog().stream().filter(line -> line.contains(" " + event + " ")).count();
    }
}
