/*
 * Combines an ordered list of ResourceHandler objects into one handler. Query methods succeed if
 * any member does, handleResource uses the first member that accepts the URL, and
 * handleRequestContext passes the context through every accepting member in turn. Iteration over
 * the list is guarded by a private lock object.
 */
package dolphin.net.resource;

import dolphin.webkit.WebResourceResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class ResourceHandlerChain implements ResourceHandler {
    
    /**
     * Insertion order is the order in which handlers are consulted.
     */
    private List<ResourceHandler> mHandlers;
    
    /**
     * Null until setResourceType is called; it is not derived from the members.
     */
    private String mResourceType;
    
    /**
     * Lock held while iterating mHandlers.
     */
    private Object mHandlerSyncRoot;

    public ResourceHandlerChain() {
        mHandlers = new ArrayList<ResourceHandler>();
        mHandlerSyncRoot = new Object();
    }

    /**
     * @return true if any handler in the chain should handle the url.
     */
    @Override
    public boolean shouldHandleResource(String url) {
        synchronized(mHandlerSyncRoot) {
            // With no handlers, every query returns false.
            for (ResourceHandler handler : mHandlers) {
                if (handler.shouldHandleResource(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean shouldHandleRequestContext(ResourceRequestContext requestContext) {
        synchronized(mHandlerSyncRoot) {
            for (ResourceHandler handler : mHandlers) {
                if (handler.shouldHandleRequestContext(requestContext)) {
                    return true;
                }
            }
        }
        return false;
    }

    // return new WebResourceResponse that has already translated by the
    // first ResourceHandler which can handle the resource.
    @Override
    public WebResourceResponse handleResource(String url) {
        synchronized(mHandlerSyncRoot) {
            for (ResourceHandler handler : mHandlers) {
                // If two handlers accept the same URL, only the earlier one's response is
                // returned; null comes back when none accepts.
                if (handler.shouldHandleResource(url)) {
                    return handler.handleResource(url);
                }
            }
        }
        return null;
    }

    @Override
    public Collection<String> getSupportedMimeTypes() {
        // Duplicates across handlers are kept, and callers cannot modify the returned view.
        ArrayList<String> result = new ArrayList<String>();
        synchronized(mHandlerSyncRoot) {
            for(ResourceHandler handler : mHandlers) {
                result.addAll(handler.getSupportedMimeTypes());
            }
        }
        return Collections.unmodifiableCollection(result);
    }

    @Override
    public boolean isSupported(String mimeType) {
        synchronized(mHandlerSyncRoot) {
            for(ResourceHandler handler : mHandlers) {
                if (handler.isSupported(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String resourceType() {
        return mResourceType;
    }
    
    void addHandler(ResourceHandler handler) {
        // Appends to the end, so a handler added later is reached only after all earlier ones.
        this.mHandlers.add(handler);
    }

    // return new ResourceRequestContext that
    // has already translated, by all handlers
    // who needs to handle the request context.
    @Override
    public ResourceRequestContext handleRequestContext(
            ResourceRequestContext requestContext) {
        synchronized(mHandlerSyncRoot) {
            for (ResourceHandler handler : mHandlers) {
                // Each check sees the context as already rewritten by earlier handlers, so those
                // changes can decide whether a later handler accepts. With no match, the input
                // comes back unchanged.
                if (handler.shouldHandleRequestContext(requestContext)) {
                    requestContext = handler.handleRequestContext(requestContext);
                }
            }
        }
        return requestContext;
    }

    public void setResourceType(String resourceTypes) {
        mResourceType = resourceTypes;
    }

}
