package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX (the camera is a device these machines lack): the analysis use case. The
 * device side hands it luminance frames through deliverFrame; as with STRATEGY_KEEP_ONLY_LATEST,
 * a frame that comes while the previous one is still open is dropped.
 */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    private Executor executor;
    private Analyzer analyzer;
    private boolean frameOpen;

    private ImageAnalysis() {
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    /** Frames are always dropped while one is open, the only strategy the project asks for. */
    public static final class Builder {
        /**
         * The strategy is ignored in this stub, whereas CameraX keeps it. Here a frame is always
         * dropped while another is open.
         */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /**
     * Device side: hands one 8-bit luminance frame (width * height bytes, row by row) to the
     * analyzer on its executor. Returns false when the frame is dropped.
     */
    public synchronized boolean deliverFrame(byte[] luminance, int width, int height) {
        if (analyzer == null || frameOpen) {
            return false;
        }
        frameOpen = true;
        Analyzer target = analyzer;
        FrameProxy frame = new FrameProxy(new LuminanceImage(luminance, width, height));
        executor.execute(() -> target.analyze(frame));
        return true;
    }

    private synchronized void frameClosed() {
        frameOpen = false;
    }

    private final class FrameProxy implements ImageProxy, ImageInfo {
        private final Image image;
        private boolean closed;

        FrameProxy(Image image) {
            this.image = image;
        }

        @Override
        public Image getImage() {
            return closed ? null : image;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public int getRotationDegrees() {
            // Always 0 in this stub, whereas CameraX reports the rotation that turns the frame
            // upright.
            return 0;
        }

        @Override
        public void close() {
            if (!closed) {
                closed = true;
                image.close();
                frameClosed();
            }
        }
    }

    /** A single-plane Y8 picture, as a camera gives its luminance plane. */
    private static final class LuminanceImage extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;

        LuminanceImage(byte[] luminance, int width, int height) {
            this.width = width;
            this.height = height;
            ByteBuffer buffer = ByteBuffer.wrap(luminance).asReadOnlyBuffer();
            this.planes = new Plane[]{new Plane() {
                @Override
                public int getRowStride() {
                    return width;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer.duplicate();
                }
            }};
        }

        @Override
        public int getFormat() {
            // A single Y8 plane here, whereas CameraX analysis frames default to YUV_420_888 with
            // three planes.
            return ImageFormat.Y8;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            // Always 0 here, whereas a real camera frame carries its capture time.
            return 0;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }
}
