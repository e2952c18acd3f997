// Stand-in for recyclerview-flexibledivider (com.yqritc): a horizontal line below each item of
// a vertical list, inset by the left/right margins.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    private final int mLeftMargin;
    private final int mRightMargin;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        mLeftMargin = builder.mLeftMargin;
        mRightMargin = builder.mRightMargin;
    }

    @Override
    protected int getIntrinsicSize(Drawable drawable) {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected Rect getDividerBound(RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = parent.getPaddingLeft() + mLeftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - mRightMargin;
        int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
        return new Rect(left, top, right, top + mSize);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size) {
        // The offset always goes below the item here, even in a reverse layout, where the library
        // puts it above.
        outRect.set(0, 0, 0, size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        int mLeftMargin;
        int mRightMargin;

        public Builder(Context context) {
            super(context);
        }

        public Builder margin(int leftMargin, int rightMargin) {
            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
            return this;
        }

        public Builder margin(int horizontalMargin) {
            return margin(horizontalMargin, horizontalMargin);
        }

        public Builder marginResId(int leftMarginId, int rightMarginId) {
            return margin(mContext.getResources().getDimensionPixelSize(leftMarginId),
                    mContext.getResources().getDimensionPixelSize(rightMarginId));
        }

        public Builder marginResId(int horizontalMarginId) {
            return marginResId(horizontalMarginId, horizontalMarginId);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
