/*
 * Stand-in for the dolphin.webkit browser engine, which no registry serves: it hands on to
 * android.webkit.WebSettings, and keeps the settings that Android lacks as values.
 */
package dolphin.webkit;

/**
 * Forwards four settings to Android's WebSettings; plugin, flash-game and double-tap values are
 * only stored, never read.
 */
public class WebSettings {

    public enum PluginState {
        ON
    }

    private final android.webkit.WebSettings mSettings;

    private PluginState mPluginState;

    private boolean mFlashGameModeEnabled;

    private boolean mEnableDoubleTapInMobileSite;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    public void setPluginState(PluginState state) {
        mPluginState = state;
    }

    public void setFlashGameModeEnabled(boolean enabled) {
        mFlashGameModeEnabled = enabled;
    }

    public void setEnableDoubleTapInMobileSite(boolean enabled) {
        mEnableDoubleTapInMobileSite = enabled;
    }
}
