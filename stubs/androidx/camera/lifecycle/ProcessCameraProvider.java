package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for CameraX's provider (the camera is a device these machines lack). It binds use
 * cases to a lifecycle owner; deliverFrame is the device side, which hands a luminance frame to
 * each bound ImageAnalysis while the owner is started.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider sInstance = new ProcessCameraProvider();

    private final List<UseCase> boundUseCases = new ArrayList<UseCase>();
    private LifecycleOwner owner;

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(sInstance);
    }

    /**
     * Ignores the selector and appends use cases even if already bound; CameraX picks a camera by
     * the selector and throws for a use case bound to another owner.
     */
    public synchronized Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        owner = lifecycleOwner;
        boundUseCases.addAll(Arrays.asList(useCases));
        return new Camera() {
        };
    }

    public synchronized void unbindAll() {
        boundUseCases.clear();
        owner = null;
    }

    /**
     * Device side: returns true when a bound analyzer took the frame.
     */
    public synchronized boolean deliverFrame(byte[] luminance, int width, int height) {
        boolean taken = false;
        if (owner != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            for (UseCase useCase : boundUseCases) {
                if (useCase instanceof ImageAnalysis) {
                    taken |= ((ImageAnalysis) useCase).deliverFrame(luminance, width, height);
                }
            }
        }
        return taken;
    }
}
