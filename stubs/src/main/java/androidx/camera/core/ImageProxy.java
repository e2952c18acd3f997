// Stand-in for CameraX (androidx.camera:camera-core): one camera frame handed to an analyzer
// (none are produced here).
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getWidth();

    int getHeight();

    int getFormat();
}
