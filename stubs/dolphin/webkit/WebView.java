/*
 * Stand-in for the dolphin.webkit browser engine, which no registry serves: it hands each call on
 * to android.webkit.WebView.
 */
package dolphin.webkit;

import android.content.Context;
import android.view.View;

/**
 * Wraps an Android WebView built from the context; getSettings always returns one wrapper over
 * that view's settings.
 */
public class WebView {

    private final android.webkit.WebView mView;

    private final WebSettings mSettings;

    public WebView(Context context) {
        mView = new android.webkit.WebView(context);
        mSettings = new WebSettings(mView.getSettings());
    }

    public View viewImpl() {
        return mView;
    }

    public void setBackgroundColor(int color) {
        mView.setBackgroundColor(color);
    }

    public void setWebViewClient(WebViewClient client) {
        mView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        mView.setWebChromeClient(client);
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void loadData(String data, String mimeType, String encoding) {
        mView.loadData(data, mimeType, encoding);
    }

    public void onPause() {
        mView.onPause();
    }

    public void onResume() {
        mView.onResume();
    }

    public void destroy() {
        mView.destroy();
    }
}
