/*
 * Bridges a script's QR-scan request to the camera. scanQr reads the back-button and caption texts
 * from a JSON string, then either launches QRScanActivity or first asks for camera permission.
 * Permission and activity results come back through the PluginListener callbacks, which the
 * constructor registers with PluginWrapper and onDestroy unregisters. A grant leads to showCamera
 * and a denial to a localized retry dialog. The scan outcome goes back to script as a custom event
 * with a code and message, and the context passed in must be an Activity because getActivity casts
 * it.
 */
package org.cocos2dx.plugin;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class QRScan implements PluginListener {
    public static final int ACTION_RET_SUCCEED = 0;
    public static final int ACTION_RET_FAILED = 1;
    private static final String LOG_TAG = "CocosQRScan";
    private static boolean bDebug = true;
    public final int PluginType = 6;
    private final String SCAN_QR_EVENT = "SCAN_QR_EVENT";
    /**
     * Separate request codes let onActivityResult and onRequestPermissionsResult recognise their
     * own results.
     */
    private static final int REQUEST_QR_SCAN_CODE = 20251011;
    private static final int REQUEST_CAMERA_CODE = 2025101;
    /**
     * These defaults persist between calls, so a later call whose JSON fails to parse reuses the
     * previous call's texts.
     */
    private String textBack = "Scan QR Code";
    private String textCenter = "Download & install Gamebox PC to get a login QR code";
    public Context mContext;

    public QRScan(Context context) {
        PluginWrapper.addListener(this);
        mContext = context;
    }

    public static void LogD(String msg) {
        if (bDebug) {
            Log.d(LOG_TAG, msg);
        }
    }
    /**
     * Expects JSON like {"strBack":"Back","strCenter":"Point at the code"}. Keys are read in
     * order, so if strCenter is missing, textBack is already updated while textCenter keeps its
     * old value. A parse error is only printed and the scan still proceeds.
     */
    public void scanQr(String options) {
        try {
            JSONObject objParam = new JSONObject(options);
            this.textBack = objParam.getString("strBack");
            this.textCenter = objParam.getString("strCenter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.isPermissionGranted()) {
            this.showCamera();
        } else {
            this.requestPermission();
        }
    }

    public void requestPermission() {
        if (!isPermissionGranted()) {
            // Posted through PluginWrapper to the main thread, so the system permission prompt
            // starts there whatever thread called.
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
                }
            });
        }
    }

    public boolean isPermissionGranted() {
        return this.mContext.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void showCamera() {
        // The texts travel as intent extras that QRScanActivity reads in onCreate.
        Intent it = new Intent(this.mContext, QRScanActivity.class);
        it.putExtra("QR_text_back", this.textBack);
        it.putExtra("QR_text_center", this.textCenter);
        this.getActivity().startActivityForResult(it, REQUEST_QR_SCAN_CODE);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is claimed, by returning true. A scan yields code 0 with the
        // scanned_result extra, while a back press, a failed analysis or a missing intent all
        // yield code 1 with an empty message.
        if (requestCode == REQUEST_QR_SCAN_CODE) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                this.sendEvent(SCAN_QR_EVENT, ACTION_RET_SUCCEED, data.getStringExtra("scanned_result"));
            } else {
                this.sendEvent(SCAN_QR_EVENT, ACTION_RET_FAILED, "");
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_CODE) {
            // Rechecks the permission rather than reading grantResults. On denial the dialog's
            // positive button calls requestPermission again, so the user can retry as often as
            // they like.
            if (this.isPermissionGranted()) {
                this.showCamera();
            } else {
                // Picks the Vietnamese text when the default locale's language is "vi", and
                // English otherwise; showMessageGrantCancel applies the same test to its button
                // labels.
                String message = Locale.getDefault().getLanguage().compareTo("vi") == 0 ? "Bạn cần cấp quyền máy ảnh sử dụng tính năng này" : "You need to allow access Camera permissions";
                this.showMessageGrantCancel(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermission();
                    }
                });
            }
        }
    }

    private void showMessageGrantCancel(String message, DialogInterface.OnClickListener okListener) {
        String grant = "GRANT";
        String cancel = "CANCEL";
        if (Locale.getDefault().getLanguage().compareTo("vi") == 0) {
            grant = "Cấp quyền";
            cancel = "Bỏ qua";
        }
        // The negative button's empty listener just lets the dialog close, which ends the flow
        // without sending any event.
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(grant, okListener)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    /**
     * Builds a payload such as {"code":0,"msg":"ABC123"} and hands dispatchCustomEvent to
     * Cocos2dxHelper.runOnGLThread, so script listeners for SCAN_QR_EVENT receive it on the GL
     * thread.
     */
    private void sendEvent(final String keyEvent, final int code, final String msg) {
        try {
            JSONObject data = new JSONObject();
            data.put("code", code);
            data.put("msg", msg);
            LogD("Send Event: " + keyEvent + " - " + data);
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.dispatchCustomEvent(keyEvent, data.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        PluginWrapper.removeListener(this);
    }

    public String getPluginVersion() {
        return "1.0.0";
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * A non-Activity context throws ClassCastException here, which makes requestPermission and
     * showCamera fail too.
     */
    private Activity getActivity() {
        return (Activity) this.mContext;
    }
}
