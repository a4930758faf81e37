/*
 * Stand-in for the dolphin.webkit browser engine, which no registry serves: the request that
 * resource handlers pass on.
 */
package dolphin.net.resource;

public class ResourceRequestContext {
}
