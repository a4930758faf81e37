/*
 * Stand-in for the dolphin.webkit browser engine, which no registry serves: it keeps the
 * resources it is given.
 */
package dolphin.webkit;

import android.content.Context;

public class WebKitResources {

    private static Context sContext;

    private static String sResourcePath;

    public static void setResources(Context context, String resourcePath) {
        sContext = context;
        sResourcePath = resourcePath;
    }
}
