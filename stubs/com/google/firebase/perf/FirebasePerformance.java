package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Firebase Performance Monitoring, which needs Google Play services and Google's
 * servers. While collection is on, each stopped trace is logged and kept, so a run can read what
 * would have been sent.
 */
public final class FirebasePerformance {
    private static final FirebasePerformance sInstance = new FirebasePerformance();

    public final List<Trace> recordedTraces = new CopyOnWriteArrayList<Trace>();
    private volatile boolean collectionEnabled = true;

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return sInstance;
    }

    /**
     * Held in memory only; Firebase keeps this setting across app restarts.
     */
    public void setPerformanceCollectionEnabled(boolean enable) {
        collectionEnabled = enable;
    }

    public boolean isPerformanceCollectionEnabled() {
        return collectionEnabled;
    }

    public Trace newTrace(String traceName) {
        return new Trace(this, traceName);
    }
}
