// Stand-in for CameraX (androidx.camera:camera-core): the CameraX configuration an Application
// or Activity may provide (CameraXConfig.Provider).
package androidx.camera.core;

public final class CameraXConfig {
    public interface Provider {
        CameraXConfig getCameraXConfig();
    }

    CameraXConfig() {
    }

    public static final class Builder {
        public CameraXConfig build() {
            return new CameraXConfig();
        }
    }
}
