// Stand-in for CameraX (androidx.camera:camera-core): base of Preview, ImageCapture and
// ImageAnalysis; knows the camera it is bound to.
package androidx.camera.core;

import androidx.annotation.RestrictTo;
import androidx.camera.core.impl.CameraInternal;

public abstract class UseCase {
    private CameraInternal camera;

    /** The camera this use case is bound to, or null. */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public CameraInternal getCamera() {
        return camera;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void bindToCamera(CameraInternal camera) {
        this.camera = camera;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void unbindFromCamera(CameraInternal camera) {
        if (this.camera == camera) {
            this.camera = null;
        }
    }
}
