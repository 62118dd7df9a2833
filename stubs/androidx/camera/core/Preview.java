package androidx.camera.core;

/**
 * Stand-in for CameraX (the camera is a device these machines lack): the preview use case. No
 * picture is rendered, so the surface provider it is given is not used.
 */
public final class Preview extends UseCase {
    private Preview() {
    }

    /**
     * Empty here, unlike CameraX, which streams frames to the provider.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
