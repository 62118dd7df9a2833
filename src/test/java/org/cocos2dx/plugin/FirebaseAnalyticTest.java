/*
 * Drives the FirebaseAnalytic plug-in that AppActivity creates and reads back what the Firebase
 * classes recorded: the logged events with their parameter bundles, the dynamic-link state and the
 * kept traces. A fresh host is built before each test and destroyed after it, so listeners from
 * one test's host do not answer in the next.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;

import com.evvito.dummy.AppActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Events, dynamic links and performance traces through the plug-in the host creates. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseAnalyticTest {
    private ActivityController<AppActivity> hostController;
    private AppActivity host;

    @Before
    public void startHost() {
        hostController = Robolectric.buildActivity(AppActivity.class).setup();
        host = hostController.get();
    }

    @After
    public void stopHost() {
        hostController.pause().stop().destroy();
    }

    @Test
    public void logEventKeepsEachParamKindAndDropsBadInput() {
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(host).loggedEvents;
        // The recorded list lives on the FirebaseAnalytics instance and outlives a single test, so
        // it is emptied first.
        events.clear();
        host.firebaseAnalytic.logEvent("{\"name\":\"level_up\",\"params\":{\"hero\":\"ann\",\"win\":true,"
                + "\"ratio\":0.5,\"coins\":12,\"big\":9000000000,\"extra\":{\"a\":1},\"list\":[1],\"none\":null}}");
        host.firebaseAnalytic.logEvent("{\"name\":\"level_up\"}");
        host.firebaseAnalytic.logEvent("not json");

        // Only the first call logs. A body without params and text that is not JSON are both
        // dropped.
        assertEquals(1, events.size());
        assertEquals("level_up", events.get(0).first);
        Bundle params = events.get(0).second;
        assertEquals("ann", params.getString("hero"));
        assertTrue(params.getBoolean("win"));
        assertEquals(0.5, params.getDouble("ratio"), 0);
        // Whole numbers are stored as long even when small, so 12 comes back as 12L. 9000000000 is
        // beyond int range and keeps its value.
        assertEquals(12L, params.get("coins"));
        assertEquals(9000000000L, params.getLong("big"));
        // A nested object is kept as its JSON text, while the array and the null are left out.
        // Eight params go in and six come out.
        assertEquals("{\"a\":1}", params.getString("extra"));
        assertEquals(6, params.size());
    }

    @Test
    public void dynamicLinksAreNoLongerCreated() {
        FirebaseAnalytic plugin = host.firebaseAnalytic;
        // dynamicLink is static, so a value set on the class is what the plug-in instance returns.
        FirebaseAnalytic.dynamicLink = "https://game.example/invite";
        assertEquals("https://game.example/invite", plugin.getDynamicLink());
        plugin.resetDynamicLink();
        assertEquals("", plugin.getDynamicLink());

        // createDynamicLink refuses all input, valid JSON or not. After the reset, the result
        // reports no creation, no success and empty links.
        assertFalse(plugin.createDynamicLink("{\"link\":\"https://game.example\"}"));
        assertFalse(plugin.createDynamicLink("bad"));
        plugin.resetCreateDynamicLink();
        assertEquals("{\"isCreating\":false,\"isSuccess\":false,\"shortLink\":\"\",\"previewLink\":\"\"}",
                plugin.resultCreateDynamicLink());
    }

    @Test
    public void traceIsRecordedOnlyWhileCollectionIsOn() {
        List<Trace> traces = FirebasePerformance.getInstance().recordedTraces;
        traces.clear();
        host.firebaseAnalytic.disableFPM();
        host.firebaseAnalytic.startCustomCodeTraceForKey("load");
        host.firebaseAnalytic.stopCustomCodeTraceForKey("load");
        assertTrue(traces.isEmpty());

        host.firebaseAnalytic.enableFPM();
        host.firebaseAnalytic.startCustomCodeTraceForKey("load");
        host.firebaseAnalytic.stopCustomCodeTraceForKey("load");
        // A second stop of the same key finds nothing in the map and does nothing, so exactly one
        // trace is recorded.
        host.firebaseAnalytic.stopCustomCodeTraceForKey("load");
        assertEquals(1, traces.size());
        assertEquals("load", traces.get(0).getName());
    }
}
