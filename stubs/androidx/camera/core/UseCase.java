package androidx.camera.core;

/**
 * Stand-in for CameraX (the camera is a device these machines lack): the base of the use cases
 * that ProcessCameraProvider binds.
 */
public abstract class UseCase {
}
