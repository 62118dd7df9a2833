/*
 * Keeps one static listener list for the whole process and relays each host callback through it in
 * the order the listeners were added. The host activity drives the on* methods. Plug-ins join and
 * leave with addListener and removeListener, and runOnMainThread lets them post work to the UI
 * thread's looper.
 */
package org.cocos2dx.plugin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the host activity's results and lifecycle to every registered PluginListener. The
 * listeners are walked over a snapshot, so a listener may remove itself while it is being called.
 */
public class PluginWrapper {
    private static final List<PluginListener> sListeners = new CopyOnWriteArrayList<PluginListener>();

    public static void addListener(PluginListener listener) {
        // Adding the same listener twice makes it receive every callback twice. removeListener
        // takes out only the first copy.
        sListeners.add(listener);
    }

    public static void removeListener(PluginListener listener) {
        sListeners.remove(listener);
    }

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Every listener gets the result; returns true when one of them handled it.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (PluginListener listener : sListeners) {
            // The code uses |= rather than || so every listener still runs after one has handled
            // the result. For example, answers false, true, false give true.
            handled |= listener.onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (PluginListener listener : sListeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void onResume() {
        for (PluginListener listener : sListeners) {
            listener.onResume();
        }
    }

    public static void onPause() {
        for (PluginListener listener : sListeners) {
            listener.onPause();
        }
    }

    public static void onDestroy() {
        for (PluginListener listener : sListeners) {
            listener.onDestroy();
        }
    }
}
