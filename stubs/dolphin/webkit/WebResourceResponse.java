/*
 * Stand-in for the dolphin.webkit browser engine, which no registry serves: the answer a
 * resource handler gives for a url.
 */
package dolphin.webkit;

public class WebResourceResponse {
}
