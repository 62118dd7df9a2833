package androidx.camera.core;

import android.media.Image;

/**
 * Stand-in for CameraX (the camera is a device these machines lack): one camera frame handed to
 * an ImageAnalysis.Analyzer. It must be closed before the next frame is handed on.
 */
public interface ImageProxy extends AutoCloseable {
    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
