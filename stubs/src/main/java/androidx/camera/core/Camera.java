// Stand-in for CameraX (androidx.camera:camera-core): a bound camera, giving access to its
// control and information.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
