/*
 * Checks ResourceHandlerChain with three PrefixHandlers added in order, and with no handlers at
 * all. A url lookup is expected to stop at the first handler that accepts it, a request context to
 * pass only through the handlers that accept it, each one getting the previous one's output, and
 * mime types to be gathered in the order the handlers were added.
 */
package dolphin.net.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dolphin.webkit.WebResourceResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ResourceHandlerChainTest {

    /** Accepts urls and contexts that start with its prefix, and notes what it was asked. */
    private static class PrefixHandler implements ResourceHandler {
        /**
         * An empty prefix accepts every url, since every string starts with "".
         */
        final String prefix;
        final WebResourceResponse response = new WebResourceResponse();
        /**
         * Records every url offered, which shows whether the chain went past earlier handlers.
         */
        final List<String> asked = new ArrayList<String>();
        /**
         * Shared by all handlers in a test, so its order shows which handlers the chain called, in
         * turn.
         */
        final List<ResourceRequestContext> handled;
        final String mimeType;

        PrefixHandler(String prefix, String mimeType, List<ResourceRequestContext> handled) {
            this.prefix = prefix;
            this.mimeType = mimeType;
            this.handled = handled;
        }

        public boolean shouldHandleResource(String url) {
            asked.add(url);
            return url.startsWith(prefix);
        }

        public boolean shouldHandleRequestContext(ResourceRequestContext requestContext) {
            // Only the handler with prefix "none:" turns contexts down; every other handler
            // accepts all.
            return !prefix.equals("none:");
        }

        public WebResourceResponse handleResource(String url) {
            return response;
        }

        public Collection<String> getSupportedMimeTypes() {
            return Arrays.asList(mimeType);
        }

        public boolean isSupported(String type) {
            return mimeType.equals(type);
        }

        public String resourceType() {
            return null;
        }

        public ResourceRequestContext handleRequestContext(ResourceRequestContext requestContext) {
            handled.add(requestContext);
            // Returns a new context each time, so a later handler receives this one instead of the
            // original, and the handled list can tell them apart.
            return new ResourceRequestContext();
        }
    }

    @Test
    public void firstAcceptingHandlerAnswersAndContextPassesThroughAcceptingHandlers() {
        List<ResourceRequestContext> handled = new ArrayList<ResourceRequestContext>();
        PrefixHandler swf = new PrefixHandler("swf:", "application/x-shockwave-flash", handled);
        PrefixHandler none = new PrefixHandler("none:", "text/plain", handled);
        PrefixHandler any = new PrefixHandler("", "video/x-flv", handled);
        ResourceHandlerChain chain = new ResourceHandlerChain();
        chain.addHandler(swf);
        chain.addHandler(none);
        chain.addHandler(any);

        assertSame(swf.response, chain.handleResource("swf:game"));
        // swf accepted first, so none was never asked.
        assertTrue(none.asked.isEmpty());
        // "flv:movie" passes swf and none and reaches any, whose empty prefix matches.
        assertSame(any.response, chain.handleResource("flv:movie"));

        ResourceRequestContext request = new ResourceRequestContext();
        ResourceRequestContext answer = chain.handleRequestContext(request);
        // Two handlers accept the context: swf and any; none declines.
        assertEquals(2, handled.size());
        assertSame(request, handled.get(0));
        // The chain's answer is any's new context, which no handler received, while any itself
        // received swf's output.
        assertFalse(handled.contains(answer));

        assertEquals(Arrays.asList("application/x-shockwave-flash", "text/plain", "video/x-flv"),
                new ArrayList<String>(chain.getSupportedMimeTypes()));
        assertTrue(chain.isSupported("video/x-flv"));
        assertFalse(chain.isSupported("image/png"));
    }

    @Test
    public void emptyChainAnswersNothing() {
        ResourceHandlerChain chain = new ResourceHandlerChain();
        ResourceRequestContext request = new ResourceRequestContext();
        // With no handler to answer, handleResource gives null.
        assertNull(chain.handleResource("swf:game"));
        // The request comes back unchanged, and no url is accepted.
        assertSame(request, chain.handleRequestContext(request));
        assertFalse(chain.shouldHandleResource("swf:game"));
    }
}
