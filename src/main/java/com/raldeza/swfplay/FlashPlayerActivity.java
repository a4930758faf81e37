/*
 * Plays a SWF file in a full-screen WebView from the dolphin.webkit library. onCreate registers
 * that library's resources from the app's own APK, builds the view, turns on plugins and file
 * access, then loads an HTML page that FlashHelper builds around the path from the launching
 * intent. The lifecycle callbacks pass pause, resume and destroy on to the WebView, and Back
 * finishes the activity.
 */
package com.raldeza.swfplay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import com.raldeza.swfplay.util.FlashHelper;
import com.raldeza.swfplay.util.Tracker;

import dolphin.webkit.WebChromeClient;
import dolphin.webkit.WebKitResources;
import dolphin.webkit.WebSettings;
import dolphin.webkit.WebView;
import dolphin.webkit.WebViewClient;

public class FlashPlayerActivity extends Activity {
	
	/**
	 * Holds the SWF location as a URL. Callers pass either an android_asset URL or FILE_PREF
	 * followed by a file system path.
	 */
	public static final String INTENT_EXTRA_PATH = "path";
	public static final String FILE_PREF = "file://";
	
	private static final String TAG = "FlashPlayerActivity";
	
	private WebView mWebview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before initWebView so the library's resources are registered before its WebView is
		// constructed.
		WebKitResources.setResources(this, getApplicationContext().getApplicationInfo().publicSourceDir);
		String flashPath = getIntent().getStringExtra(INTENT_EXTRA_PATH);
		initWebView();
		updateSettings();
		playFlash(flashPath);
		
	}
	
	private void initWebView() {
		mWebview = new WebView(this);
		mWebview.setBackgroundColor(Color.BLACK);
		mWebview.setWebViewClient(new WebViewClient());
		mWebview.setWebChromeClient(new WebChromeClient());
		// setContentView gets the Android view from viewImpl() rather than the WebView object
		// itself.
		setContentView(mWebview.viewImpl());
	}
	
	private void updateSettings() {
		WebSettings settings = mWebview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setAllowFileAccess(true);
		settings.setFlashGameModeEnabled(true);
		settings.setEnableDoubleTapInMobileSite(false);
	}

	private void playFlash(String filePath) {
		
		String htmlText = FlashHelper.getFlashPageData(this, filePath);
		
		// The page is passed inline as a string, so no URL is loaded for the HTML itself.
		mWebview.loadData(htmlText, "text/html", "utf-8");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Tracker.DefaultTracker.trackOnPause(this);
		mWebview.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Tracker.DefaultTracker.trackOnResume(this);
		mWebview.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebview.destroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down finishes the player and returns true, so super.onKeyDown never sees the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
}
