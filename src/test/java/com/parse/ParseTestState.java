/*
 * Sits in package com.parse beside ParseCorePlugins and ParsePlugins; AppTestCase calls reset
 * after every test.
 */
package com.parse;

/**
 * Robolectric keeps Parse's static state between tests, and each test's app start calls
 * Parse.initialize again: this clears it.
 */
public final class ParseTestState {

    public static void reset() {
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
