/*
 * Lets script turn Firebase Performance collection on or off and time named code sections. A start
 * creates and starts a Trace and files it under its key in one static map shared by all callers.
 * The matching stop takes it out and stops it. Both trace methods lock the class, so calls from
 * different threads see one map.
 */
package org.cocos2dx.plugin;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Firebase Performance for script: collection on or off, and custom code traces kept by key from
 * start to stop.
 */
public class FirebasePerformanceMonitoring {
    private static final Map<String, Trace> sTraces = new HashMap<String, Trace>();

    public static void setFirebasePerformanceMonitoringEnable(boolean enable) {
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(enable);
    }

    /**
     * Starting a key that is already running starts it again from now.
     */
    public static synchronized void startCustomCodeTraceForKey(String key) {
        Trace trace = FirebasePerformance.getInstance().newTrace(key);
        trace.start();
        // An earlier trace under the same key is dropped from the map without being stopped.
        sTraces.put(key, trace);
    }

    /**
     * A key that was never started is ignored.
     */
    public static synchronized void stopCustomCodeTraceForKey(String key) {
        Trace trace = sTraces.remove(key);
        if (trace != null) {
            trace.stop();
        }
    }
}
