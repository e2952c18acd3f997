// Stand-in for CameraX (androidx.camera:camera-view): where the camera preview is shown. A
// plain black FrameLayout (no camera frames here); its metering point factory maps view
// coordinates to 0..1.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = request -> {
        // No frames to show.
    };

    private final MeteringPointFactory meteringPointFactory = new MeteringPointFactory() {
        @Override
        protected PointF convertPoint(float x, float y) {
            float width = Math.max(1, getWidth());
            float height = Math.max(1, getHeight());
            return new PointF(Math.max(0f, Math.min(1f, x / width)), Math.max(0f, Math.min(1f, y / height)));
        }
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public MeteringPointFactory getMeteringPointFactory() {
        return meteringPointFactory;
    }
}
