package com.google.mlkit.vision.common;

import android.media.Image;

/**
 * Stand-in for ML Kit (its decoder is native Android code, which cannot load on a JVM): a camera
 * picture to be decoded. ZXing finds codes at any rotation, so the rotation is not kept.
 */
public final class InputImage {
    private final Image mediaImage;

    private InputImage(Image mediaImage) {
        this.mediaImage = mediaImage;
    }

    /**
     * Accepts any image format; ML Kit requires YUV_420_888 or JPEG.
     */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image);
    }

    public Image getMediaImage() {
        return mediaImage;
    }
}
