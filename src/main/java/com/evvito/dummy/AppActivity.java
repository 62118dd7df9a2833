/*
 * Hosts the game's plug-ins. onCreate builds the QR scanner and the analytics plug-in, which
 * script and the tests reach through the public fields, and asks FirebaseDynamicWrapper to update
 * the dynamic link from this activity. After that, every activity result, permission answer and
 * lifecycle step goes to PluginWrapper. PluginWrapper passes it on to whatever listeners the
 * plug-ins registered.
 */
package com.evvito.dummy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.plugin.FirebaseAnalytic;
import org.cocos2dx.plugin.FirebaseDynamicWrapper;
import org.cocos2dx.plugin.PluginWrapper;
import org.cocos2dx.plugin.QRScan;

/**
 * The game's activity, in the part that the engine's activity plays for the plug-ins: it creates
 * them for script and hands them its results and lifecycle through PluginWrapper.
 */
public class AppActivity extends Activity {
    public QRScan qrScan;
    public FirebaseAnalytic firebaseAnalytic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are built only after super.onCreate, so each plug-in gets an activity that is
        // already set up.
        qrScan = new QRScan(this);
        firebaseAnalytic = new FirebaseAnalytic(this);
        FirebaseDynamicWrapper.updateDynamicLink(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PluginWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginWrapper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginWrapper.onPause();
    }

    @Override
    protected void onDestroy() {
        // Listeners hear onDestroy before the activity tears itself down. AppActivityTest checks
        // that after this no plug-in claims a result.
        PluginWrapper.onDestroy();
        super.onDestroy();
    }
}
