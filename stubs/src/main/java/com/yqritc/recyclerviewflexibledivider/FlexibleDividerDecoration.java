// Stand-in for recyclerview-flexibledivider (com.yqritc): base of the divider decorations. Each
// item except the last (unless showLastDivider()) gets an offset of the divider's size and the
// divider is drawn in it, with a color/paint, a drawable, or the theme's listDivider.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected static final int DEFAULT_SIZE = 2;

    protected final Paint mPaint;
    protected final Drawable mDrawable;
    protected final int mSize;
    protected final boolean mShowLastDivider;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        if (builder.mPaint != null) {
            mPaint = builder.mPaint;
            mDrawable = null;
        } else if (builder.mColorSet) {
            mPaint = new Paint();
            mPaint.setColor(builder.mColor);
            mDrawable = null;
        } else if (builder.mDrawable != null) {
            mPaint = null;
            mDrawable = builder.mDrawable;
        } else {
            TypedArray a = builder.mContext.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            Drawable themeDivider = a.getDrawable(0);
            a.recycle();
            if (themeDivider != null) {
                mPaint = null;
                mDrawable = themeDivider;
            } else {
                mPaint = new Paint();
                mPaint.setColor(0xFFDDDDDD);
                mDrawable = null;
            }
        }
        int size = builder.mSize;
        if (size < 0) {
            if (mPaint != null && mPaint.getStrokeWidth() > 0) {
                size = (int) mPaint.getStrokeWidth();
            } else if (mDrawable != null && getIntrinsicSize(mDrawable) > 0) {
                size = getIntrinsicSize(mDrawable);
            } else {
                size = DEFAULT_SIZE;
            }
        }
        mSize = size;
        mShowLastDivider = builder.mShowLastDivider;
    }

    /** Size of a drawable across the divider line (height or width). */
    protected abstract int getIntrinsicSize(Drawable drawable);

    /** Where the divider of child goes, in parent coordinates. */
    protected abstract Rect getDividerBound(RecyclerView parent, View child);

    /** Sets the offset the divider takes next to the item. */
    protected abstract void setItemOffsets(Rect outRect, int size);

    private boolean hasDivider(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // Only the final adapter position counts as last here. The library also treats the whole
        // last row of a grid as last and follows reverse layouts.
        return mShowLastDivider || position < count - 1;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(parent, position)) {
                continue;
            }
            Rect bounds = getDividerBound(parent, child);
            if (mDrawable != null) {
                mDrawable.setBounds(bounds);
                mDrawable.draw(c);
            } else if (mPaint != null) {
                c.drawRect(bounds, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(parent, position)) {
            setItemOffsets(outRect, mSize);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        final Context mContext;
        Paint mPaint;
        int mColor;
        boolean mColorSet;
        Drawable mDrawable;
        int mSize = -1;
        boolean mShowLastDivider;

        public Builder(Context context) {
            mContext = context;
        }

        public T paint(Paint paint) {
            mPaint = paint;
            return (T) this;
        }

        public T color(int color) {
            mColor = color;
            mColorSet = true;
            return (T) this;
        }

        public T colorResId(int colorId) {
            return color(ContextCompat.getColor(mContext, colorId));
        }

        public T drawable(int id) {
            return drawable(ContextCompat.getDrawable(mContext, id));
        }

        public T drawable(Drawable drawable) {
            mDrawable = drawable;
            return (T) this;
        }

        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        public T sizeResId(int sizeId) {
            return size(mContext.getResources().getDimensionPixelSize(sizeId));
        }

        public T showLastDivider() {
            mShowLastDivider = true;
            return (T) this;
        }
    }
}
