/*
 * Stand-in for the dolphin.webkit browser engine, which no registry serves: Android's own client.
 */
package dolphin.webkit;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
