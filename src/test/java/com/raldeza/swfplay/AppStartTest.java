/*
 * Checks what app start leaves behind: the Parse installation tagged with version code 1, locale
 * ja_JP, channel and the push flag set, plus an onCreate line for SWFPlayer in the tracker log. It
 * runs after AppTestCase has waited for that start to finish.
 */
package com.raldeza.swfplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.parse.ParseInstallation;

import org.junit.Test;

public class AppStartTest extends AppTestCase {

    @Test
    public void startTagsInstallationAndSetsTrackerUp() {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        assertEquals(1, installation.getInt("appVersionCode"));
        assertEquals("ja_JP", installation.getString("appLocale"));
        assertEquals("ofw", installation.getString("appChannel"));
        assertTrue(installation.getBoolean("deviceEnabled"));
        assertTrue(trackerLog().contains("onCreate " + SWFPlayer.class.getName()));
    }
}
