/*
 * Feeds ParseMsgReceiver push intents by hand, with the JSON payload in the com.parse.Data extra,
 * and checks the notification, tracked event or started activity each action leads to. RECEIVE,
 * OPEN and DELETE map to the display, click and cancel events, labelled with the payload's id.
 * Payloads that are empty, lack an id or carry id -1 must post no notification and start nothing.
 */
package com.raldeza.swfplay.Parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.parse.ParseInstallation;
import com.raldeza.swfplay.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class ParseMsgReceiverTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    private void deliver(String action, String data) {
        // onReceive is called directly, so no broadcast delivery or manifest registration is
        // involved.
        new ParseMsgReceiver().onReceive(app, new Intent(action).putExtra("com.parse.Data", data));
    }

    @Test
    public void receivedIsShownAndTracked() {
        deliver("com.parse.push.intent.RECEIVE", "{\"alert\":\"New game\",\"id\":7}");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // One RECEIVE gives exactly one notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals(1, tracked("push/display/7"));
    }

    @Test
    public void openedStartsUrlInFirstBrowserAndIsTracked() {
        deliver("com.parse.push.intent.OPEN", "{\"url\":\"http://example.com/\",\"id\":8,\"type\":3}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://example.com/"), started.getData());
        // checkActivities is off by default in Robolectric, so the start is not checked against
        // installed apps, and the receiver is expected to aim at the first browser package by
        // name.
        assertEquals("com.dolphin.browser.android.jp", started.getPackage());
        // The started intent is also expected to carry the from-push flag and the payload's type,
        // 3 here.
        assertTrue(started.getBooleanExtra(PushCommand.EXTRA_FROM_PUSH, false));
        assertEquals(3, started.getIntExtra(PushCommand.EXTRA_PUSH_TYPE, 0));
        assertEquals(1, tracked("push/click/8"));
    }

    @Test
    public void openedFallsBackToTheBrowserThatTakesIt() {
        // With checkActivities on, starting an intent that no installed activity resolves throws,
        // so the receiver is expected to fall back to a browser that does take the url.
        shadowOf(app).checkActivities(true);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("mobi.mgeek.TunnyBrowser", "Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        // The filter mirrors what a browser declares for viewing http links, so the url resolves
        // only to this component.
        packages.addIntentFilterForActivity(browser, filter);

        deliver("com.parse.push.intent.OPEN", "{\"url\":\"http://example.com/\",\"id\":8}");
        assertEquals("mobi.mgeek.TunnyBrowser", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void dismissedIsTrackedAndInvalidMessagesAreDropped() {
        deliver("com.parse.push.intent.DELETE", "{\"id\":9}");
        assertEquals(1, tracked("push/cancel/9"));

        deliver("com.parse.push.intent.RECEIVE", "");
        deliver("com.parse.push.intent.RECEIVE", "{\"alert\":\"no id\"}");
        deliver("com.parse.push.intent.OPEN", "{\"url\":\"http://example.com/\",\"id\":-1}");
        assertFalse(trackerLog().stream().anyMatch(line -> line.contains(" push/display/")));
        // size counts the notifications currently posted on the shadow manager.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushSwitchSetsInstallationFlag() {
        // setDeviceEnabled is expected to write the flag to the current installation at once;
        // AppStartTest sees it true after start.
        TakoParsePush.setDeviceEnabled(false);
        assertFalse(ParseInstallation.getCurrentInstallation().getBoolean("deviceEnabled"));
    }
}
