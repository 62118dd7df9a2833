package androidx.camera.core;

/**
 * Stand-in for CameraX (the camera is a device these machines lack): what is known of a frame.
 */
public interface ImageInfo {
    int getRotationDegrees();
}
