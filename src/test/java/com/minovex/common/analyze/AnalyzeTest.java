/*
 * Checks that a service event and a UI event are both written to the log under Analyze.TAG, each
 * with the bracketed id of its kind and its three fields joined by " / ". Clearing ShadowLog first
 * means only this test's entries are searched. The logged helper looks for an exact message match
 * among that tag's entries.
 */
package com.minovex.common.analyze;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyzeTest {

    @Test
    public void trackedEventIsLoggedWithTheIdOfItsKind() {
        ShadowLog.clear();
        Analyze.trackService("call_reminder", "call_show", null);
        Analyze.trackUI("home_page", "search_click", null);
        // A null third field is expected to print as the word null.
        assertTrue(logged("[YOUR_SERVICE_GA_ID] event call_reminder / call_show / null"));
        assertTrue(logged("[YOUR_UI_GA_ID] event home_page / search_click / null"));
    }

    private static boolean logged(String msg) {
        // Only entries under Analyze.TAG are searched, and the whole message must match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Analyze.TAG)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
