/*
 * Runs a full-screen scanner: CameraX shows the rear camera in a PreviewView and feeds frames to
 * an ML Kit barcode scanner. The first barcode decoded is returned as RESULT_OK with a
 * "scanned_result" extra. The back button returns RESULT_CANCELED, and an analysis failure
 * finishes without setting a result, which the caller also sees as cancelled. bindPreview does the
 * binding and is called by a lifecycle observer on ON_START and again by onResume once a provider
 * exists; ON_STOP, onPause and onDestroy unbind. Captions come from the QR_text_back and
 * QR_text_center intent extras.
 */
package org.cocos2dx.plugin;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.Image;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.plugin.qrcode.R;

public class QRScanActivity extends AppCompatActivity {
    private ImageButton backButton;
    private PreviewView previewView;
    private ExecutorService cameraExecutor;
    private BarCodeOverlay overlayView;

    private BarcodeScanner barcodeScanner;

    private TextView textBack;
    private TextView textCenter;

    private ImageButton lightButton;
    private Camera camera;

    private boolean scanned = false;
    /**
     * Set only inside bindPreview's listener, so it stays null until the first bind completes;
     * unbindCamera, onResume and onPause check for that.
     */
    ProcessCameraProvider cameraProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to whichever orientation it has at launch, so the preview does not
        // rotate while scanning.
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // These local strings shadow the TextView fields of the same names, and the
        // this.-qualified names below are the views. Missing extras leave both strings empty.
        String textCenter = "";
        String textBack = "";


        Bundle extras = getIntent().getExtras();
        try{
            if(extras != null){
                textBack = extras.getString("QR_text_back", "");
                textCenter = extras.getString("QR_text_center", "");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


        setContentView(R.layout.activity_qrscan);

        backButton = findViewById(R.id.buttonBack);
        cameraExecutor = Executors.newSingleThreadExecutor();
        barcodeScanner = BarcodeScanning.getClient();

        this.textBack = findViewById(R.id.textBack);
        this.textCenter = findViewById(R.id.textCenter);
        this.lightButton = findViewById(R.id.light_button);
        this.lightButton.setVisibility(View.INVISIBLE);

        this.textBack.setText(textBack);
        // The centre caption is parsed as HTML, and LinkMovementMethod makes any links in it
        // clickable.
        this.textCenter.setText(Html.fromHtml(textCenter, Html.FROM_HTML_MODE_LEGACY));
        this.textCenter.setMovementMethod(LinkMovementMethod.getInstance());

        backButton.setOnClickListener(v -> {
            Intent resultIntent = new Intent();
            // An explicit RESULT_CANCELED, which QRScan reports as code 1.
            setResult(RESULT_CANCELED, resultIntent);
            finish();
        });


        // Ties camera binding to the visible period: bind when started, release when stopped.
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    bindPreview();
                } else if (event == Lifecycle.Event.ON_STOP) {
                    unbindCamera();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding before closing the scanner stops new frames from reaching it.
        unbindCamera();
        barcodeScanner.close();
    }

    private void unbindCamera() {
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }

    private void bindPreview() {

        if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            //Activity has destroyed
            return;
        }
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        cameraProviderFuture.addListener(() -> {
            try {
                // Kiểm tra tránh bind camera khi activity/fragment bị destroy trong lúc init
                if (isFinishing() || isDestroyed()) return;

                cameraProvider = cameraProviderFuture.get();
                // Unbinding before building new use cases means repeated calls, such as ON_START
                // followed by onResume, replace the previous binding instead of adding to it.
                cameraProvider.unbindAll();
                // Preview window
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(((PreviewView) findViewById(R.id.previewView)).getSurfaceProvider());


                // KEEP_ONLY_LATEST drops frames that arrive during analysis, and CameraX delivers
                // the next frame only after the current ImageProxy is closed. As a result, at most
                // one ML Kit call is in flight.
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();

                // The analyzer runs on the main executor, the same thread as the lifecycle
                // callbacks that bind and unbind.
                imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this), imageProxy -> {
                    Image mediaImage = imageProxy.getImage();
                    if (mediaImage != null) {
                        // Passes the frame's rotation so ML Kit reads the image upright whatever
                        // the sensor orientation.
                        InputImage inputImage = InputImage.fromMediaImage(
                                mediaImage,
                                imageProxy.getImageInfo().getRotationDegrees()
                        );
                        // Closing the ImageProxy in the complete listener covers success and
                        // failure alike; a frame left open would stop delivery of later frames.
                        barcodeScanner.process(inputImage)
                                .addOnSuccessListener(barcodes -> {
                                    // An empty list skips the loop, and the next frame is tried.
                                    // Otherwise only the first barcode counts: its raw value
                                    // becomes the result, and the camera is unbound before finish
                                    // so no more frames are analysed.
                                    for (Barcode barcode : barcodes) {
                                        String textScan = barcode.getRawValue();
                                        // Xử lý kết quả quét được ở đây
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("scanned_result", textScan);
                                        setResult(RESULT_OK, resultIntent);

                                        cameraProvider.unbindAll();
                                        finish();
                                        break;
                                    }
                                })
                                .addOnFailureListener(e -> {
                                    // Finishes without setResult, so the result stays
                                    // RESULT_CANCELED and QRScan sends code 1.
                                    finish();
                                    Log.e("MLKit", "Scan thất bại: " + e.getMessage());
                                })
                                .addOnCompleteListener(task -> imageProxy.close());
                    } else {
                        // A frame with no backing Image is still closed so analysis continues.
                        imageProxy.close();
                    }
                });
                // Rear camera only
                CameraSelector cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build();

                cameraProvider.unbindAll();
                // Binding to this activity lets CameraX follow its lifecycle, and the selector
                // accepts only the back lens.
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);

            } catch (ExecutionException | InterruptedException e) {
                // A failed provider lookup becomes an unchecked exception thrown on the main
                // thread.
                throw new RuntimeException(e);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraProvider != null) {
            // After a pause, rebinds the same way ON_START does; because bindPreview unbinds
            // first, running both on one resume leaves a single binding.
            bindPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraProvider != null) {
            // Releases the camera while paused; onResume binds it again.
            cameraProvider.unbindAll();
        }
    }
}
