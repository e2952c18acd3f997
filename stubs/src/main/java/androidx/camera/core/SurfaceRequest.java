// Stand-in for CameraX (androidx.camera:camera-core): a camera's request for a surface to draw
// its preview into (never made here: there is no camera).
package androidx.camera.core;

import android.util.Size;

public final class SurfaceRequest {
    private final Size resolution;

    SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public boolean willNotProvideSurface() {
        return true;
    }
}
