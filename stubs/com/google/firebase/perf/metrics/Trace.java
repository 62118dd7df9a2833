package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.perf.FirebasePerformance;

/**
 * Stand-in for a Firebase Performance trace (the service needs Google Play services and Google's
 * servers): it times itself from start to stop and is recorded when collection is on.
 */
public class Trace {
    private final FirebasePerformance performance;
    private final String name;
    private long startMillis = -1;
    private long durationMillis = -1;

    public Trace(FirebasePerformance performance, String name) {
        this.performance = performance;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Calling again restarts the timer; Firebase ignores a second start.
     */
    public void start() {
        startMillis = SystemClock.elapsedRealtime();
    }

    /**
     * A trace that was never started, or is stopped twice, is not recorded.
     */
    public void stop() {
        if (startMillis < 0 || durationMillis >= 0) {
            return;
        }
        durationMillis = SystemClock.elapsedRealtime() - startMillis;
        if (performance.isPerformanceCollectionEnabled()) {
            Log.i("FirebasePerformance", "trace " + name + " " + durationMillis + " ms");
            performance.recordedTraces.add(this);
        }
    }
}
