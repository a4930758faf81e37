/*
 * Builds FlashPlayerActivity through Robolectric with a path extra and reads the page the activity
 * loaded into its WebView, found as the first child of the content view. play and webView are
 * package-visible so that MainActivityTest can reuse them when it checks the sample button.
 */
package com.raldeza.swfplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

public class FlashPlayerActivityTest extends AppTestCase {

    private static ActivityController<FlashPlayerActivity> player(String path) {
        return play(new Intent(RuntimeEnvironment.getApplication(), FlashPlayerActivity.class)
                .putExtra(FlashPlayerActivity.INTENT_EXTRA_PATH, path));
    }

    static ActivityController<FlashPlayerActivity> play(Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the WebView has already
        // been loaded and resumed when a test looks at it.
        return Robolectric.buildActivity(FlashPlayerActivity.class, intent).setup();
    }

    static ShadowWebView webView(FlashPlayerActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the WebView is the first child of android.R.id.content; any other view there
        // makes the cast throw.
        return shadowOf((WebView) content.getChildAt(0));
    }

    @Test
    public void flvPlaysInFlvPage() {
        // ShadowWebView records the last loadData call, so the activity is expected to load the
        // page as data, naming the flv path and the video/x-flv type.
        String page = webView(player("file:///sdcard/movie.flv").get()).getLastLoadData().data;
        assertTrue(page.contains("src=\"file:///sdcard/movie.flv\""));
        assertTrue(page.contains("video/x-flv"));
    }

    @Test
    public void lifecycleReachesWebViewAndTrackerAndBackCloses() {
        ActivityController<FlashPlayerActivity> controller = player("file:///sdcard/a.swf");
        FlashPlayerActivity activity = controller.get();
        ShadowWebView webView = webView(activity);
        controller.pause();
        assertTrue(webView.wasOnPauseCalled());
        // onResume was already reached during setup, so only the pause is new here.
        assertTrue(webView.wasOnResumeCalled());
        // Exactly one onPause line is expected: the activity passes its pause to the tracker once.
        assertEquals(1, trackerLog().stream()
                .filter(line -> line.equals("onPause " + FlashPlayerActivity.class.getName())).count());

        // Back is expected to be consumed and to finish the activity straight away.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        // Destroying the activity must also reach WebView.destroy.
        controller.stop().destroy();
        assertTrue(webView.wasDestroyCalled());
    }
}
