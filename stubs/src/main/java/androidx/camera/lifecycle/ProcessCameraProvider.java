// Stand-in for CameraX (androidx.camera:camera-lifecycle): binds use cases to a camera for the
// life of a LifecycleOwner. There is no camera here: bindToLifecycle returns an inert Camera
// (zoom fixed at 1x, focus/zoom/torch futures fail with OperationCanceledException), the
// preview stays black, no frames are analyzed, and takePicture reports onError. Use cases are
// unbound when the owner is destroyed.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One shared instance keeps the bound use cases in a list. bindToLifecycle ignores the selector
 * and makes a fresh inert camera on every call, and unbind or unbindAll detach the use cases
 * again.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> boundUseCases = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /**
     * Completes at once and ignores the context.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
                                  UseCase... useCases) {
        // Each call gets its own camera, so a use case bound again moves to the new camera, and
        // the earlier owner's destroy still unbinds it; CameraX throws if the use case is bound to
        // another lifecycle.
        final InertCamera camera = new InertCamera();
        final List<UseCase> cases = new ArrayList<>();
        if (useCases != null) {
            for (UseCase useCase : useCases) {
                if (useCase != null) {
                    cases.add(useCase);
                }
            }
        }
        for (UseCase useCase : cases) {
            useCase.bindToCamera(camera);
            if (!boundUseCases.contains(useCase)) {
                boundUseCases.add(useCase);
            }
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unbind(cases.toArray(new UseCase[0]));
                }
            });
        }
        return camera;
    }

    public boolean isBound(UseCase useCase) {
        return boundUseCases.contains(useCase);
    }

    public void unbind(UseCase... useCases) {
        if (useCases == null) {
            return;
        }
        for (UseCase useCase : Arrays.asList(useCases)) {
            if (useCase != null && boundUseCases.remove(useCase)) {
                CameraInternal camera = useCase.getCamera();
                if (camera != null) {
                    useCase.unbindFromCamera(camera);
                }
            }
        }
    }

    public void unbindAll() {
        unbind(boundUseCases.toArray(new UseCase[0]));
    }

    private static final class InertCamera implements CameraInternal, CameraControl, CameraInfo {
        private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(new ZoomState() {
            @Override
            public float getZoomRatio() {
                return 1f;
            }

            @Override
            public float getMaxZoomRatio() {
                return 1f;
            }

            @Override
            public float getMinZoomRatio() {
                return 1f;
            }

            @Override
            public float getLinearZoom() {
                return 0f;
            }
        });

        private static <T> ListenableFuture<T> notActive() {
            return Futures.immediateFailedFuture(
                    new CameraControl.OperationCanceledException("Camera is not active."));
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public void open() {
        }

        @Override
        public void close() {
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoomState;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            return notActive();
        }

        @Override
        public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
            return notActive();
        }

        @Override
        public ListenableFuture<Void> cancelFocusAndMetering() {
            return notActive();
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            return notActive();
        }

        @Override
        public ListenableFuture<Void> setLinearZoom(float linearZoom) {
            return notActive();
        }
    }
}
