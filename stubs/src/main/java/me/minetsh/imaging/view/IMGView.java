// Stand-in for Imaging (me.minetsh:imaging): shows a bitmap (fitted to the view) and, in
// IMGMode.MOSAIC, lets the finger paint mosaic strokes over it; the brush width comes from
// setSmallType (0 small, 1 middle, 2 big). Strokes can be undone, redone and reset; each new
// stroke is reported to the MosaicListener; getResultBitmap() renders the picture with its
// strokes at full size. Only the editing the app uses is here (no doodle, text or clip).
package me.minetsh.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.minetsh.imaging.core.IMGMode;

public class IMGView extends FrameLayout {
    public interface MosaicListener {
        void onMosaicChanged();
    }

    private static final float[] BRUSH_WIDTH_DP = {12f, 24f, 40f};

    private static final class Stroke {
        final Path path = new Path();
        final float width;

        Stroke(float width) {
            this.width = width;
        }
    }

    private Bitmap mBitmap;
    private Bitmap mMosaicBitmap;
    private IMGMode mMode = IMGMode.NONE;
    private int mSmallType = 1;
    private MosaicListener mMosaicListener;
    private final List<Stroke> mStrokes = new ArrayList<>();
    private final List<Stroke> mRedoStrokes = new ArrayList<>();
    private Stroke mCurrent;
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mPoint = new float[2];

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mStrokes.clear();
        mRedoStrokes.clear();
        mMosaicBitmap = bitmap == null ? null : pixelate(bitmap);
        if (mMosaicBitmap != null) {
            mStrokePaint.setShader(new BitmapShader(mMosaicBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            mStrokePaint.setShader(null);
        }
        invalidate();
    }

    private static Bitmap pixelate(Bitmap source) {
        int block = Math.max(8, Math.min(source.getWidth(), source.getHeight()) / 40);
        int smallW = Math.max(1, source.getWidth() / block);
        int smallH = Math.max(1, source.getHeight() / block);
        Bitmap small = Bitmap.createScaledBitmap(source, smallW, smallH, false);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
    }

    public void setMode(IMGMode mode) {
        mMode = mode == null ? IMGMode.NONE : mode;
    }

    public IMGMode getMode() {
        return mMode;
    }

    /** Brush width: 0 small, 1 middle, 2 big. */
    public void setSmallType(int type) {
        mSmallType = Math.max(0, Math.min(BRUSH_WIDTH_DP.length - 1, type));
    }

    public void setMosaicListener(MosaicListener listener) {
        mMosaicListener = listener;
    }

    public void undo() {
        if (!mStrokes.isEmpty()) {
            mRedoStrokes.add(mStrokes.remove(mStrokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!mRedoStrokes.isEmpty()) {
            mStrokes.add(mRedoStrokes.remove(mRedoStrokes.size() - 1));
            invalidate();
        }
    }

    public boolean isUndoEmpty() {
        return mStrokes.isEmpty();
    }

    public boolean isRedoEmpty() {
        return mRedoStrokes.isEmpty();
    }

    /** Removes every stroke (and the redo history). */
    public void reset() {
        mStrokes.clear();
        mRedoStrokes.clear();
        mCurrent = null;
        invalidate();
    }

    /** The picture with its mosaic strokes, at the bitmap's size; null without a picture. */
    public Bitmap getResultBitmap() {
        if (mBitmap == null) {
            return null;
        }
        Bitmap result = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        drawStrokes(canvas);
        return result;
    }

    private void drawStrokes(Canvas canvas) {
        if (mMosaicBitmap == null) {
            return;
        }
        for (Stroke stroke : mStrokes) {
            mStrokePaint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, mStrokePaint);
        }
        if (mCurrent != null) {
            mStrokePaint.setStrokeWidth(mCurrent.width);
            canvas.drawPath(mCurrent.path, mStrokePaint);
        }
    }

    private void updateMatrix() {
        mMatrix.reset();
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mMatrix.invert(mInverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        updateMatrix();
        canvas.save();
        canvas.concat(mMatrix);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        drawStrokes(canvas);
        canvas.restore();
    }

    private void toBitmapPoint(MotionEvent event) {
        mPoint[0] = event.getX();
        mPoint[1] = event.getY();
        mInverse.mapPoints(mPoint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode != IMGMode.MOSAIC || mBitmap == null) {
            return super.onTouchEvent(event);
        }
        updateMatrix();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float scale = mMatrix.mapRadius(1f);
                float widthPx = BRUSH_WIDTH_DP[mSmallType] * getResources().getDisplayMetrics().density;
                mCurrent = new Stroke(scale > 0 ? widthPx / scale : widthPx);
                toBitmapPoint(event);
                mCurrent.path.moveTo(mPoint[0], mPoint[1]);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    toBitmapPoint(event);
                    mCurrent.path.lineTo(mPoint[0], mPoint[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mCurrent != null) {
                    toBitmapPoint(event);
                    mCurrent.path.lineTo(mPoint[0], mPoint[1]);
                    mStrokes.add(mCurrent);
                    mRedoStrokes.clear();
                    mCurrent = null;
                    invalidate();
                    performClick();
                    if (mMosaicListener != null) {
                        mMosaicListener.onMosaicChanged();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mCurrent = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
