package androidx.camera.core;

/**
 * Stand-in for CameraX (the camera is a device these machines lack): the preview use case. No
 * picture is rendered; it only keeps the surface provider it is given.
 */
public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
