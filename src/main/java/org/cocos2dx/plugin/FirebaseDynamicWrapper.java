/*
 * Keeps a dynamic-link entry point that only logs an error and does nothing else.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.util.Log;

public class FirebaseDynamicWrapper {
    public static void updateDynamicLink(Activity activity) {
        Log.e("ZPS_Firebase", "DynamicLink da dung support. Vui long su dung phuong thuc khac");
    }
}
