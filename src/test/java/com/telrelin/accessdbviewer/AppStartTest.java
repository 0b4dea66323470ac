/*
 * Checks that the application Robolectric creates is the MyApplication singleton, and that a
 * tracked interaction is logged under the GAv4 tag carrying the stored first-use time after &cd1=
 * and the category after &ec=.
 */
package com.telrelin.accessdbviewer;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndItsHitsCarryTheFirstUseTime() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());

        app.trackInteraction("Open", "tap", "file");

        long firstUse = AppPrefs.AppPrefsAccessor.getFirstUseTime(app);
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            // The flag is or-ed over every logged line, so one matching hit anywhere is enough to
            // pass.
            sent |= item.msg.contains("&cd1=" + firstUse) && item.msg.contains("&ec=Open");
        }
        assertTrue(sent);
    }
}
