/*
 * Runs the whole QR flow under Robolectric. Script calls scanQr on the host's QRScan, and the
 * camera permission is either asked for or already held. QRScanActivity then opens with the
 * script's options, frames are fed in through ProcessCameraProvider.deliverFrame, and the
 * scanner's result is handed back to the host so QRScan dispatches a SCAN_QR_EVENT. Other tests
 * cover a frame without a code, the refusal dialog in two locales, the back button and the overlay
 * geometry. Each test gets a fresh host and an empty event queue.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.evvito.dummy.AppActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.plugin.qrcode.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Script's scanQr, the permission dialog, the scanner screen and its overlay. */
@RunWith(RobolectricTestRunner.class)
public class QRScanTest {
    /**
     * These are the options as scanQr receives them. strBack becomes the back button's label, and
     * strCenter is HTML whose anchor turns into a URLSpan on the centre text.
     */
    private static final String OPTIONS = "{\"strBack\":\"Back to game\",\"strCenter\":\"Open <a href=\\\"https://example.com\\\">the site</a>\"}";
    private ActivityController<AppActivity> hostController;
    private AppActivity host;

    @Before
    public void startHost() {
        Cocos2dxJavascriptJavaBridge.dispatchedEvents.clear();
        hostController = Robolectric.buildActivity(AppActivity.class).setup();
        host = hostController.get();
    }

    @After
    public void stopHost() {
        hostController.pause().stop().destroy();
        // One test switches the default locale to Vietnamese, so it is reset here; an @After
        // method runs even when an assertion failed.
        Locale.setDefault(Locale.US);
    }

    /** Answers the pending camera request as the system would, after the user chose. */
    private void answerCameraRequest(boolean grant) {
        // Runs pending main-thread work first, so any permission request queued there has been
        // made before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        if (grant) {
            // The application must hold the permission as well, because calling the result
            // callback alone changes no permission state that Robolectric reports.
            shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // The answer goes through the host's own override, so it takes the same PluginWrapper path
        // a device answer would.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    private QRScanActivity openScanner(ShadowActivity.IntentForResult scan) {
        // The scanner is built from the very intent QRScan started for a result, so it gets the
        // extras QRScan put in it.
        return Robolectric.buildActivity(QRScanActivity.class, scan.intent).setup().get();
    }

    private String nextEvent() throws InterruptedException {
        // This is a blocking poll, so an event dispatched a little later still counts. Null after
        // five seconds means none came.
        return Cocos2dxJavascriptJavaBridge.dispatchedEvents.poll(5, TimeUnit.SECONDS);
    }

    private static byte[] qrFrame(String text, int size) throws Exception {
        // Encodes the text and turns the matrix into the luminance bytes deliverFrame takes. A
        // dark module becomes 0 and a light one 255, row by row at index y * size + x. A 300 by
        // 300 frame is therefore 90000 bytes.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] luminance = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                luminance[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return luminance;
    }

    @Test
    public void scanFromScriptAsksForTheCameraAndSendsTheCode() throws Exception {
        host.qrScan.scanQr(OPTIONS);
        answerCameraRequest(true);

        ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(QRScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        QRScanActivity scanner = openScanner(scan);
        assertEquals("Back to game", ((TextView) scanner.findViewById(R.id.textBack)).getText().toString());
        // Runs the scanner's pending main-thread work before any frame is delivered. With no
        // analyzer set yet, deliverFrame would return false.
        shadowOf(Looper.getMainLooper()).idle();

        ProcessCameraProvider camera = ProcessCameraProvider.getInstance(scanner).get();
        // True only means the frame was accepted rather than dropped, not that a code was found.
        // The idle that follows lets the result come through.
        assertTrue(camera.deliverFrame(qrFrame("login:1234", 300), 300, 300));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scanner.isFinishing());
        // After a successful read the scanner accepts no further frame, so one scan gives exactly
        // one result.
        assertFalse(camera.deliverFrame(qrFrame("login:1234", 300), 300, 300));
        ShadowActivity scannerShadow = shadowOf(scanner);
        assertEquals(Activity.RESULT_OK, scannerShadow.getResultCode());
        // Robolectric does not route a finished activity's result back by itself, so the scanner's
        // code and intent are handed to the host here.
        shadowOf(host).receiveResult(scan.intent, scannerShadow.getResultCode(), scannerShadow.getResultIntent());
        assertEquals("SCAN_QR_EVENT {\"code\":0,\"msg\":\"login:1234\"}", nextEvent());
    }

    @Test
    public void aFrameWithNoCodeKeepsScanning() throws Exception {
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.qrScan.scanQr(OPTIONS);
        QRScanActivity scanner = openScanner(shadowOf(host).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idle();

        ProcessCameraProvider camera = ProcessCameraProvider.getInstance(scanner).get();
        // A frame of all 255 is plain white, so no code can be found in it.
        byte[] blank = new byte[300 * 300];
        Arrays.fill(blank, (byte) 255);
        assertTrue(camera.deliverFrame(blank, 300, 300));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(scanner.isFinishing());
        // Accepted again means the blank frame was closed after analysis and the analyzer is still
        // set, so scanning goes on.
        assertTrue(camera.deliverFrame(blank, 300, 300));
    }

    @Test
    public void refusedCameraShowsTheDialogAndGrantAsksAgain() {
        host.qrScan.scanQr(OPTIONS);
        answerCameraRequest(false);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("You need to allow access Camera permissions", shadowOf(dialog).getMessage().toString());
        assertEquals("GRANT", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ShadowActivity.PermissionsRequest refused = shadowOf(host).getLastRequestedPermission();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button only dismisses: the last permission request is still the refused
        // one.
        assertSame(refused, shadowOf(host).getLastRequestedPermission());

        // The dialog's strings follow the default locale, as the Vietnamese text below shows.
        // stopHost puts the locale back.
        Locale.setDefault(new Locale("vi"));
        answerCameraRequest(false);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Bạn cần cấp quyền máy ảnh sử dụng tính năng này", shadowOf(dialog).getMessage().toString());
        assertEquals("Cấp quyền", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        refused = shadowOf(host).getLastRequestedPermission();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new request object proves that the positive button asked for the camera again.
        // Granting it then lets the scanner start.
        assertNotSame(refused, shadowOf(host).getLastRequestedPermission());
        answerCameraRequest(true);
        assertEquals(QRScanActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backButtonCancelsTheScan() throws Exception {
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.qrScan.scanQr(OPTIONS);
        ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
        QRScanActivity scanner = openScanner(scan);

        TextView center = scanner.findViewById(R.id.textCenter);
        // strCenter is parsed as HTML, so its anchor becomes a URLSpan that carries the href.
        URLSpan[] links = ((Spanned) center.getText()).getSpans(0, center.getText().length(), URLSpan.class);
        assertEquals("https://example.com", links[0].getURL());
        assertEquals(View.INVISIBLE, scanner.findViewById(R.id.light_button).getVisibility());

        scanner.findViewById(R.id.buttonBack).performClick();
        // Back finishes the scanner at once with RESULT_CANCELED and no scanned text.
        assertTrue(scanner.isFinishing());
        ShadowActivity scannerShadow = shadowOf(scanner);
        assertEquals(Activity.RESULT_CANCELED, scannerShadow.getResultCode());
        shadowOf(host).receiveResult(scan.intent, scannerShadow.getResultCode(), scannerShadow.getResultIntent());
        // A cancel reaches script as code 1 with an empty msg, while a success is code 0 with the
        // text.
        assertEquals("SCAN_QR_EVENT {\"code\":1,\"msg\":\"\"}", nextEvent());
    }

    @Test
    public void overlayCentresAn800PixelWindow() {
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.qrScan.scanQr(OPTIONS);
        QRScanActivity scanner = openScanner(shadowOf(host).getNextStartedActivityForResult());
        BarCodeOverlay overlay = scanner.findViewById(R.id.overlayView);
        // The 1080 by 1920 layout stands for a portrait screen. The rect is read only after a
        // draw, not from layout alone.
        overlay.layout(0, 0, 1080, 1920);

        overlay.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        // The expected rect is an 800-pixel square centred on the screen. Left is (1080 - 800) / 2
        // = 140 and top is (1920 - 800) / 2 = 560, so right is 940 and bottom is 1360.
        assertEquals(new RectF(140, 560, 940, 1360), overlay.getFrameRect());
    }
}
