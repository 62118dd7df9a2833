package org.cocos2dx.lib;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the Cocos2d-x engine's JavaScript bridge, which is not served anywhere. In the game
 * each event reaches script; here each one is logged and kept, as "name data", so a run can read
 * what script would have received.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final BlockingQueue<String> dispatchedEvents = new LinkedBlockingQueue<String>();

    public static void dispatchCustomEvent(String eventName, String data) {
        Log.i("Cocos2dxJSBridge", "dispatchCustomEvent " + eventName + " " + data);
        dispatchedEvents.add(eventName + " " + data);
    }
}
