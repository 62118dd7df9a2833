package androidx.camera.core;

/**
 * Stand-in for CameraX (the camera is a device these machines lack): the camera that
 * ProcessCameraProvider.bindToLifecycle returns. The project calls none of its members.
 */
public interface Camera {
}
