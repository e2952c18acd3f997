// Stand-in for CameraX (androidx.camera:camera-core): a focus/metering request on one point.
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

/**
 * Keeps a single point and mode mask, with CameraX's defaults of AF, AE and AWB and a 5000 ms
 * auto-cancel.
 */
public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public static final int FLAG_AE = 1 << 1;
    public static final int FLAG_AWB = 1 << 2;

    private final MeteringPoint point;
    private final int meteringMode;
    private final long autoCancelDurationInMillis;

    FocusMeteringAction(Builder builder) {
        point = builder.point;
        meteringMode = builder.meteringMode;
        autoCancelDurationInMillis = builder.autoCancelDurationInMillis;
    }

    public MeteringPoint getMeteringPoint() {
        return point;
    }

    public int getMeteringMode() {
        return meteringMode;
    }

    public long getAutoCancelDurationInMillis() {
        return autoCancelDurationInMillis;
    }

    public static class Builder {
        final MeteringPoint point;
        final int meteringMode;
        long autoCancelDurationInMillis = 5000;

        public Builder(MeteringPoint point) {
            this(point, FLAG_AF | FLAG_AE | FLAG_AWB);
        }

        public Builder(MeteringPoint point, int meteringMode) {
            this.point = point;
            this.meteringMode = meteringMode;
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit timeUnit) {
            // Takes any duration, even zero or negative, unlike CameraX, which rejects values
            // below 1.
            autoCancelDurationInMillis = timeUnit.toMillis(duration);
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}
