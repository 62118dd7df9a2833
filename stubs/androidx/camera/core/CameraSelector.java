package androidx.camera.core;

/**
 * Stand-in for CameraX (the camera is a device these machines lack): chooses the lens. The
 * stand-in device has only its rear camera, so the choice is not kept.
 */
public final class CameraSelector {
    public static final int LENS_FACING_BACK = 1;

    private CameraSelector() {
    }

    public static final class Builder {
        /**
         * Ignores the lens here; CameraX filters cameras by it.
         */
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
