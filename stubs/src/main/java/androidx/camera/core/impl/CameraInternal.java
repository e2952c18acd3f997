// Stand-in for CameraX (androidx.camera:camera-core): the camera a use case is bound to, as seen
// by the library (open/close).
package androidx.camera.core.impl;

import androidx.annotation.RestrictTo;
import androidx.camera.core.Camera;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface CameraInternal extends Camera {
    void open();

    void close();
}
