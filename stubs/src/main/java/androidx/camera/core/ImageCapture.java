// Stand-in for CameraX (androidx.camera:camera-core): the still capture use case. There is no
// camera, so takePicture always reports OnImageSavedCallback.onError (ERROR_INVALID_CAMERA) on
// the given executor; flash mode and target rotation are kept.
package androidx.camera.core;

import android.location.Location;
import android.net.Uri;
import android.util.Size;
import android.view.Surface;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Only flash mode and target rotation pass from the builder into the use case; the capture mode,
 * resolution and aspect ratio settings are dropped, whereas CameraX applies them.
 */
public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAPTURE_FAILED = 2;
    public static final int ERROR_CAMERA_CLOSED = 3;
    public static final int ERROR_INVALID_CAMERA = 4;

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    private int flashMode;
    private int targetRotation;

    ImageCapture(Builder builder) {
        flashMode = builder.flashMode;
        targetRotation = builder.targetRotation;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    public void takePicture(OutputFileOptions outputFileOptions, Executor executor,
                            final OnImageSavedCallback imageSavedCallback) {
        // Even when bound, the error is ERROR_INVALID_CAMERA, with the second message, because the
        // bound camera is inert; the output file is never written.
        final String message = getCamera() == null
                ? "Not bound to a valid Camera"
                : "No camera available on this device";
        executor.execute(() -> imageSavedCallback.onError(
                new ImageCaptureException(ERROR_INVALID_CAMERA, message, null)));
    }

    public static final class Builder {
        int flashMode = FLASH_MODE_OFF;
        int targetRotation = Surface.ROTATION_0;

        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(this);
        }
    }

    public static final class Metadata {
        private boolean reversedHorizontal;
        private boolean reversedVertical;
        private Location location;

        public boolean isReversedHorizontal() {
            return reversedHorizontal;
        }

        public void setReversedHorizontal(boolean reversedHorizontal) {
            this.reversedHorizontal = reversedHorizontal;
        }

        public boolean isReversedVertical() {
            return reversedVertical;
        }

        public void setReversedVertical(boolean reversedVertical) {
            this.reversedVertical = reversedVertical;
        }

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location;
        }
    }

    public static final class OutputFileOptions {
        private final File file;
        private final Metadata metadata;

        OutputFileOptions(File file, Metadata metadata) {
            this.file = file;
            this.metadata = metadata;
        }

        public File getFile() {
            return file;
        }

        public Metadata getMetadata() {
            return metadata;
        }

        public static final class Builder {
            private final File file;
            private Metadata metadata = new Metadata();

            public Builder(File file) {
                this.file = file;
            }

            public Builder setMetadata(Metadata metadata) {
                this.metadata = metadata;
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file, metadata);
            }
        }
    }

    public static class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }
}
