// Stand-in for CameraX (androidx.camera:camera-core): turns view coordinates into MeteringPoints.
package androidx.camera.core;

import android.graphics.PointF;

public abstract class MeteringPointFactory {
    private static final float DEFAULT_POINT_SIZE = 0.15f;

    protected MeteringPointFactory() {
    }

    /** Maps (x, y) to normalized 0..1 coordinates. */
    protected abstract PointF convertPoint(float x, float y);

    public final MeteringPoint createPoint(float x, float y) {
        return createPoint(x, y, DEFAULT_POINT_SIZE);
    }

    public final MeteringPoint createPoint(float x, float y, float size) {
        PointF point = convertPoint(x, y);
        return new MeteringPoint(point.x, point.y, size);
    }

    public static float getDefaultPointSize() {
        return DEFAULT_POINT_SIZE;
    }
}
