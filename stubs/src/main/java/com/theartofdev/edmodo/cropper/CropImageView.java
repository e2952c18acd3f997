// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper): shows a
// bitmap with a crop window on top (starting 10% inside the picture; drag inside to move it,
// near a corner to resize it); getCroppedImage() returns the part of the bitmap under the window.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {
    private final ImageView mImageView;
    private final CropOverlay mOverlay;
    private Bitmap mBitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mOverlay = new CropOverlay(context);
        addView(mOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        mOverlay.resetWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mOverlay.resetWindow();
    }

    /** The part of the bitmap under the crop window, or null without a bitmap. */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        RectF image = imageRect();
        if (image == null || image.width() <= 0 || image.height() <= 0) {
            return mBitmap;
        }
        RectF window = new RectF(mOverlay.mWindow);
        if (!window.intersect(image)) {
            return mBitmap;
        }
        float scaleX = mBitmap.getWidth() / image.width();
        float scaleY = mBitmap.getHeight() / image.height();
        int left = clamp(Math.round((window.left - image.left) * scaleX), 0, mBitmap.getWidth() - 1);
        int top = clamp(Math.round((window.top - image.top) * scaleY), 0, mBitmap.getHeight() - 1);
        int width = clamp(Math.round(window.width() * scaleX), 1, mBitmap.getWidth() - left);
        int height = clamp(Math.round(window.height() * scaleY), 1, mBitmap.getHeight() - top);
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Where the bitmap is drawn, in this view's coordinates. */
    RectF imageRect() {
        if (mImageView.getDrawable() == null || mBitmap == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, mImageView.getDrawable().getIntrinsicWidth(),
                mImageView.getDrawable().getIntrinsicHeight());
        Matrix matrix = mImageView.getImageMatrix();
        matrix.mapRect(rect);
        rect.offset(mImageView.getLeft() + mImageView.getPaddingLeft(), mImageView.getTop() + mImageView.getPaddingTop());
        return rect;
    }

    private final class CropOverlay extends View {
        final RectF mWindow = new RectF();
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mShadePaint = new Paint();
        private final Path mShade = new Path();
        private final float mTouchRadius;
        private final float mMinSize;
        private boolean mWindowSet;
        private int mDragMode;
        private float mLastX;
        private float mLastY;

        CropOverlay(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(2 * density);
            mShadePaint.setColor(0xAA000000);
            mTouchRadius = 24 * density;
            mMinSize = 40 * density;
        }

        void resetWindow() {
            mWindowSet = false;
            invalidate();
        }

        private void ensureWindow() {
            if (mWindowSet) {
                return;
            }
            RectF image = imageRect();
            if (image == null || image.width() <= 0) {
                return;
            }
            float padX = image.width() * 0.1f;
            float padY = image.height() * 0.1f;
            mWindow.set(image.left + padX, image.top + padY, image.right - padX, image.bottom - padY);
            mWindowSet = true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            ensureWindow();
            if (!mWindowSet) {
                return;
            }
            // Only a shaded surround and a plain border are drawn here, whereas the library also
            // draws corner marks and guidelines on the crop window.
            mShade.reset();
            mShade.setFillType(Path.FillType.EVEN_ODD);
            mShade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mShade.addRect(mWindow, Path.Direction.CW);
            canvas.drawPath(mShade, mShadePaint);
            canvas.drawRect(mWindow, mBorderPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            ensureWindow();
            if (!mWindowSet) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDragMode = hitTest(x, y);
                    mLastX = x;
                    mLastY = y;
                    return mDragMode != 0;
                case MotionEvent.ACTION_MOVE:
                    drag(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                    return true;
                default:
                    mDragMode = 0;
                    return true;
            }
        }

        // 1 move, 2 top-left, 3 top-right, 4 bottom-left, 5 bottom-right
        private int hitTest(float x, float y) {
            if (near(x, y, mWindow.left, mWindow.top)) {
                return 2;
            }
            if (near(x, y, mWindow.right, mWindow.top)) {
                return 3;
            }
            if (near(x, y, mWindow.left, mWindow.bottom)) {
                return 4;
            }
            if (near(x, y, mWindow.right, mWindow.bottom)) {
                return 5;
            }
            // Edges between the corners cannot be dragged here. A touch on an edge inside the
            // window moves it, and one outside is ignored. In the library, each side of the window
            // can be dragged on its own.
            return mWindow.contains(x, y) ? 1 : 0;
        }

        private boolean near(float x, float y, float px, float py) {
            return Math.abs(x - px) <= mTouchRadius && Math.abs(y - py) <= mTouchRadius;
        }

        private void drag(float dx, float dy) {
            RectF bounds = imageRect();
            if (bounds == null) {
                return;
            }
            switch (mDragMode) {
                case 1:
                    dx = Math.max(bounds.left - mWindow.left, Math.min(bounds.right - mWindow.right, dx));
                    dy = Math.max(bounds.top - mWindow.top, Math.min(bounds.bottom - mWindow.bottom, dy));
                    mWindow.offset(dx, dy);
                    break;
                case 2:
                    mWindow.left = Math.max(bounds.left, Math.min(mWindow.right - mMinSize, mWindow.left + dx));
                    mWindow.top = Math.max(bounds.top, Math.min(mWindow.bottom - mMinSize, mWindow.top + dy));
                    break;
                case 3:
                    mWindow.right = Math.min(bounds.right, Math.max(mWindow.left + mMinSize, mWindow.right + dx));
                    mWindow.top = Math.max(bounds.top, Math.min(mWindow.bottom - mMinSize, mWindow.top + dy));
                    break;
                case 4:
                    mWindow.left = Math.max(bounds.left, Math.min(mWindow.right - mMinSize, mWindow.left + dx));
                    mWindow.bottom = Math.min(bounds.bottom, Math.max(mWindow.top + mMinSize, mWindow.bottom + dy));
                    break;
                case 5:
                    mWindow.right = Math.min(bounds.right, Math.max(mWindow.left + mMinSize, mWindow.right + dx));
                    mWindow.bottom = Math.min(bounds.bottom, Math.max(mWindow.top + mMinSize, mWindow.bottom + dy));
                    break;
                default:
                    break;
            }
        }
    }
}
