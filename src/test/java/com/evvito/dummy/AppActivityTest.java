/*
 * Checks the host's forwarding end to end under Robolectric. A QR scan's result travels from the
 * activity through PluginWrapper to QRScan and out to script as an event. Once the activity is
 * destroyed, the same request code reaches no listener.
 */
package com.evvito.dummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

/** The host activity hands its results to the plug-ins until it is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void resultsReachQRScanUntilTheHostIsDestroyed() throws Exception {
        // The event queue is static and shared by all tests, so anything left from earlier tests
        // is cleared first.
        Cocos2dxJavascriptJavaBridge.dispatchedEvents.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity host = controller.get();
        // Granting the camera up front lets scanQr start the scanner at once, with no permission
        // dialog in between.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        host.qrScan.scanQr("{}");
        ShadowActivity shadow = shadowOf(host);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("scanned_result", "abc"));
        assertEquals("SCAN_QR_EVENT {\"code\":0,\"msg\":\"abc\"}",
                Cocos2dxJavascriptJavaBridge.dispatchedEvents.poll(5, TimeUnit.SECONDS));

        controller.pause().stop().destroy();
        // False means no listener claimed the result, so QRScan no longer listens once the host's
        // onDestroy has run.
        assertFalse(PluginWrapper.onActivityResult(scan.requestCode, Activity.RESULT_OK, new Intent()));
        // The short poll shows that no event was dispatched for the late result.
        assertNull(Cocos2dxJavascriptJavaBridge.dispatchedEvents.poll(200, TimeUnit.MILLISECONDS));
    }
}
