/*
 * Drives MainActivity through Robolectric and checks its link text, tracked events, saved version
 * code and the intents its buttons start. Events are counted with AppTestCase.tracked, so each
 * count depends on the exact category/action/label text in the BelugaTracker log.
 */
package com.raldeza.swfplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensWithUnderlinedStoreLink() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CharSequence text = ((TextView) activity.findViewById(R.id.try_link)).getText();
        assertEquals(app.getString(R.string.try_online), text.toString());
        // Exactly one UnderlineSpan over the whole text, so the link is underlined as a single
        // span.
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), UnderlineSpan.class).length);
    }

    @Test
    public void firstLaunchIsTrackedOnceAndEveryResumeIsShown() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // pause followed by resume adds a second resume, giving two show events, while
        // first_launch stays at one.
        first.pause().resume();
        assertEquals(1, tracked("launch/first_launch/no_dolphin"));
        assertEquals(2, tracked("pilot/show/download_dolphin"));

        // By the time the activity is destroyed, the version code is expected to be stored; the
        // test app's versionCode is 1, as AppStartTest also expects.
        first.pause().stop().destroy();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("version_code", 0));
        // A second MainActivity in the same test finds the first launch already recorded, so no
        // second first_launch event appears.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, tracked("launch/first_launch/no_dolphin"));
    }

    @Test
    public void firstLaunchTellsAnInstalledBrowser() {
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.dolphin.browser.android.jp";
        // installPackage makes PackageManager.getPackageInfo find that package, which turns the
        // first-launch label into has_dolphin.
        shadowOf(app.getPackageManager()).installPackage(browser);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, tracked("launch/first_launch/has_dolphin"));
    }

    @Test
    public void sampleButtonPlaysBundledGame() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.try_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("file:///android_asset/game.swf",
                started.getStringExtra(FlashPlayerActivity.INTENT_EXTRA_PATH));
        // The started intent is fed back through FlashPlayerActivityTest.play to check the whole
        // path from button to page, including that the $FLASH_PATH$ placeholder is replaced.
        FlashPlayerActivity player = FlashPlayerActivityTest.play(started).get();
        String page = FlashPlayerActivityTest.webView(player).getLastLoadData().data;
        assertTrue(page.contains("src=\"file:///android_asset/game.swf\""));
        assertTrue(page.contains("application/x-shockwave-flash"));
        assertFalse(page.contains("$FLASH_PATH$"));
    }

    @Test
    public void storeLinkOpensListingWithReferrer() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.try_online).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        Uri uri = started.getData();
        assertEquals("market", uri.getScheme());
        assertEquals("com.dolphin.browser.android.jp", uri.getQueryParameter("id"));
        assertEquals("channel_id=SWF&utm_source=SWF&utm_medium=SWF&utm_campaign=SWF",
                uri.getQueryParameter("referrer"));
        // The click is counted apart from the show events that resume sends.
        assertEquals(1, tracked("pilot/click/download_dolphin"));
    }
}
