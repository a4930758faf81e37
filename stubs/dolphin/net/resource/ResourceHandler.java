/*
 * Stand-in for the dolphin.webkit browser engine, which no registry serves: what a resource
 * handler answers.
 */
package dolphin.net.resource;

import dolphin.webkit.WebResourceResponse;

import java.util.Collection;

public interface ResourceHandler {

    boolean shouldHandleResource(String url);

    boolean shouldHandleRequestContext(ResourceRequestContext requestContext);

    WebResourceResponse handleResource(String url);

    Collection<String> getSupportedMimeTypes();

    boolean isSupported(String mimeType);

    String resourceType();

    ResourceRequestContext handleRequestContext(ResourceRequestContext requestContext);
}
