// Stand-in for CameraX (androidx.camera:camera-core): a camera's zoom ratio and range.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    float getLinearZoom();
}
