/*
 * The callbacks a plug-in receives from PluginWrapper, which calls each one on every registered
 * listener in the order the listeners were added.
 */
package org.cocos2dx.plugin;

import android.content.Intent;

/**
 * A plug-in that wants the host activity's results and lifecycle registers itself with
 * PluginWrapper.addListener.
 */
public interface PluginListener {
    void onResume();

    void onPause();

    void onDestroy();

    /**
     * Returns true when the result was meant for this plug-in.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
