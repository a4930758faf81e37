/*
 * Sets up push first on the main thread, then uses an AsyncTask worker thread to initialize
 * BelugaTracker, record the app start and send queued Tracker events.
 */
package com.raldeza.swfplay;

import android.app.Application;
import android.os.AsyncTask;

import com.raldeza.swfplay.Parse.TakoParsePush;
import com.raldeza.swfplay.util.BelugaTracker;
import com.raldeza.swfplay.util.Tracker;

public class SWFPlayer extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TakoParsePush.init(this);
        initBelugaTrackerAsync(); // runs off the main thread
    }

    private void initBelugaTrackerAsync() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Initialization comes first within the same background task, so both Tracker
                // calls run after it has finished.
                BelugaTracker.init(SWFPlayer.this);
                Tracker.DefaultTracker.trackOnCreate(SWFPlayer.this);
                Tracker.DefaultTracker.trackPendingEvents();
                return null;
            }
        }.execute();
    }
}
